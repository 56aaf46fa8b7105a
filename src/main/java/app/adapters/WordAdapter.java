/*
 * Lists WordItems in two-line rows and filters through SearchAdapter by the word alone, so a query
 * never matches a meaning or an example.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.models.WordItem;

/**
 * Rows show the word with its phonetic, then its meaning and example.
 */
public class WordAdapter extends SearchAdapter<WordItem> {
    public WordAdapter(Context context, ArrayList<WordItem> items) {
        super(context, android.R.layout.simple_list_item_2, items);
    }

    @Override
    protected String key(WordItem item) {
        return item.word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Two spaces separate the word from its phonetic, and the second line holds the meaning
        // and the example split by a newline. A null field prints as "null" through string
        // concatenation.
        WordItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.word + "  " + item.phonetic);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.meaning + "\n" + item.example);
        return view;
    }
}
