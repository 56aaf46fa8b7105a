/*
 * Supplies a view pager with text pages for one writing topic, picked by startMode as an index
 * into ContentStore.writingTopics: page 0 shows the topic's title and every later position shows
 * its content. Each page is a TextPage that gets its text through a fragment arguments bundle and
 * builds its own scrolling view.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import data.ContentStore;
import models.TopicItem;

/**
 * The pages of one writing topic: page 0 its question, page 1 its model answer.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final int count;
    private final int startMode;

    public TabPagerAdapter(FragmentManager fm, int count, int startMode) {
        super(fm);
        this.count = count;
        this.startMode = startMode;
    }

    @Override
    public Fragment getItem(int position) {
        // This is read on each call, so ContentStore.writingTopics must already be loaded and must
        // hold index startMode.
        TopicItem topic = ContentStore.writingTopics.get(startMode);
        TextPage page = new TextPage();
        Bundle args = new Bundle();
        // The text goes into the arguments so that the framework can rebuild the page after
        // recreation without this adapter; that is also why TextPage is a public static class.
        args.putString("text", position == 0 ? topic.getTitle() : topic.getContent());
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    public static class TextPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setText(getArguments().getString("text"));
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(text);
            return scroll;
        }
    }
}
