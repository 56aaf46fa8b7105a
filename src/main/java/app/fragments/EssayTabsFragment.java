/*
 * Hosts two fixed tabs, Basic and Advanced, above a ViewPager filled by EssayPagerAdapter, and
 * keeps tab selection and the visible page in step in both directions.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirezo.preparation.R;

import app.adapters.EssayPagerAdapter;

public class EssayTabsFragment extends Fragment {
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.essay_fragment, container, false);

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Basic"));
        tabLayout.addTab(tabLayout.newTab().setText("Advanced"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity gives both tabs equal width across the bar.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager pager = view.findViewById(R.id.pager);
        // Uses the child fragment manager, since the pages live inside this fragment; the page
        // count passed is the tab count, 2.
        final PagerAdapter adapter = new EssayPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Swiping the pager updates the selected tab.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab's position is used as the page index, so tab order must match the
                // adapter's page order.
                pager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });


    }
}
