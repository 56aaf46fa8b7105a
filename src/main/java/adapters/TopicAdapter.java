/*
 * Shows TopicItems in a two-line list row, with the title on top and the content below.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import models.TopicItem;

/**
 * Rows show an item's title and its content.
 */
public class TopicAdapter extends ArrayAdapter<TopicItem> {
    public TopicAdapter(Context context, ArrayList<TopicItem> items) {
        // simple_list_item_2 holds two TextViews, so ArrayAdapter is told that text1 is the one it
        // fills; getView then overwrites both lines from the item.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
        return view;
    }
}
