/*
 * Lists EssayItems by title in a filterable list that SearchAdapter narrows by title. A tap starts
 * IeltsEssayDetail with the tapped essay's id, title and content as extras.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirezo.preparation.activities.IeltsEssayDetail;

import java.util.ArrayList;

import app.models.EssayItem;

/**
 * Rows show the essay titles; a tap opens the essay.
 */
public class EssayAdapter extends SearchAdapter<EssayItem> {
    public EssayAdapter(Context context, ArrayList<EssayItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    protected String key(EssayItem item) {
        return item.title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final EssayItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
        // The listener is set again on every bind because rows are recycled. It captures this
        // position's item, so a reused row opens the essay it now shows. The id sent is the
        // essay's index within its level.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), IeltsEssayDetail.class)
                        .putExtra("idPosition", item.id)
                        .putExtra("essayTitle", item.title)
                        .putExtra("essayContent", item.content));
            }
        });
        return view;
    }
}
