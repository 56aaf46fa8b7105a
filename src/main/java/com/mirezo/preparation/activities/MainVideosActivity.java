/*
 * Shows a six-tab screen in which a TabLayout and a ViewPager stay in step. Swiping the pager
 * moves the tab indicator through TabLayoutOnPageChangeListener, and tapping a tab moves the pager
 * through the selection listener. The toolbar offers up navigation plus rate, share and feedback
 * actions.
 */
package com.mirezo.preparation.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirezo.preparation.R;

import base.BaseActivity;

import adapters.TabsPagerAdapter;

import utils.AppLinks;

public class MainVideosActivity extends BaseActivity {
    // Tabs titles
    private String[] tabTitles = new String[] { "Grammar", "Vocabulary", "Speaking", "Writing", "Reading", "Listening" };

    @Override
    public int getLayoutId() {
        return R.layout.main_toefl_practice_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Initialize the tab layout
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[5]));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Initialize the adapter
        final ViewPager viewPager = findViewById(R.id.pager);
        // The adapter receives the tab count, so it has to be built after all tabs are added.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Set the onPageChange listener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Reselecting or leaving a tab does nothing; only a new selection moves the pager to that
        // tab's position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Unlike the other items, home breaks instead of returning, so after onBackPressed the
            // item is also passed to the superclass handler.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_rate:
                AppLinks.rateApp(this);
                return true;

            case R.id.action_share:
                AppLinks.shareApp(this);
                return true;

            case R.id.action_feedback:
                AppLinks.sendFeedback(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
