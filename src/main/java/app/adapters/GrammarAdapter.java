/*
 * Feeds an ExpandableListView from three parallel arrays: ids and names label the groups, and
 * children[g] holds the rows under group g. Both view builders go through text(). It reuses a
 * recycled view when one is given and otherwise inflates a platform layout whose root is a single
 * TextView.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Groups show their number and name; their children are the group's items.
 */
public class GrammarAdapter extends BaseExpandableListAdapter {
    private final String[] ids;
    private final String[] names;
    private final String[][] children;
    private final Context context;

    public GrammarAdapter(String[] ids, String[] names, String[][] children, Context context) {
        this.ids = ids;
        this.names = names;
        this.children = children;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // names sets the group count, so ids and children must be at least as long as names.
        return names.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return names[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This id is unique only within its group; with hasStableIds false, the list does not rely
        // on these ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Labels a group as id, dot, name: id "3" with name "Tenses" reads "3. Tenses".
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1,
                ids[groupPosition] + ". " + names[groupPosition]);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, children[groupPosition][childPosition]);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        // The cast holds because both layouts passed in have a TextView as their root.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
