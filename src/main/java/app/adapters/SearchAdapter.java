package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list whose rows can be narrowed to those whose key contains a query.
 */
public abstract class SearchAdapter<T> extends ArrayAdapter<T> {
    private final ArrayList<T> allItems;

    SearchAdapter(Context context, int layout, ArrayList<T> items) {
        super(context, layout, android.R.id.text1, new ArrayList<>(items));
        allItems = items;
    }

    protected abstract String key(T item);

    /**
     * Keeps the items whose key contains the query, ignoring case; an empty query shows all again.
     */
    public void filter(String query) {
        String lower = query.toLowerCase(Locale.getDefault());
        setNotifyOnChange(false);
        clear();
        for (T item : allItems) {
            if (key(item).toLowerCase(Locale.getDefault()).contains(lower)) add(item);
        }
        notifyDataSetChanged();
    }
}
