/*
 * Hosts a two-tab screen, question and model answer, over a ViewPager whose TabPagerAdapter
 * receives the tab count and the writing mode from the intent. Page swipes update the selected tab
 * through the page-change listener, and tab taps move the pager, keeping both in step.
 */
package com.mirezo.preparation.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirezo.preparation.R;

import base.BaseActivity;

import adapters.TabPagerAdapter;

import utils.ActivityHelper;

public class IeltsWritingDetail extends BaseActivity {

	private String[] tabTitles = { "Question", "Model Answer" };
	private int startMode = 0;
	private ActivityHelper helper = null;

	@Override
	public int getLayoutId() {
		return R.layout.main_toefl_practice_activity;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		if (this.helper != null) {
			this.helper.onBackFromDetail();
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// Defaults to mode 0 when the extra is absent; the value is only handed on to the
			// adapter.
			startMode = extra.getInt("writing_mode", 0);
		}
		final TabLayout tabLayout = findViewById(R.id.tab_layout);
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));// question
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));// model

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// Created on every onCreate so onBackPressed always has a helper to notify.
		helper = new ActivityHelper(this);
		// Using a view pager
		final ViewPager pager = findViewById(R.id.pager);
		// Tabs must be added before this point, because the adapter is sized from getTabCount,
		// which is 2 here.
		final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
				tabLayout.getTabCount(), startMode);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tab's position is used as the page index, so tab order must match the
				// adapter's page order.
				pager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
	}
}
