/*
 * Backs a view pager whose page at each position lists one subject's video titles and opens the
 * matching link when a row is tapped. TITLES and LINKS are parallel tables of string-array
 * resources, indexed by page position. Each VideoPage keeps only that index in its arguments and
 * looks both arrays up when it needs them.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;

import com.mirezo.preparation.R;

/**
 * One page per subject tab, each listing that subject's video lessons.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both tables have six entries, so count must not exceed six.
     */
    private static final int[] TITLES = {R.array.videos_grammar, R.array.videos_vocabulary, R.array.videos_speaking,
            R.array.videos_writing, R.array.videos_reading, R.array.videos_listening};
    private static final int[] LINKS = {R.array.links_grammar, R.array.links_vocabulary, R.array.links_speaking,
            R.array.links_writing, R.array.links_reading, R.array.links_listening};
    private final int count;

    public TabsPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        VideoPage page = new VideoPage();
        Bundle args = new Bundle();
        args.putInt("subject", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    public static class VideoPage extends ListFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                    getResources().getStringArray(TITLES[getArguments().getInt("subject")])));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // The row position indexes the links array, so each subject's links array must list
            // its entries in the same order as its titles array.
            String link = getResources().getStringArray(LINKS[getArguments().getInt("subject")])[position];
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
