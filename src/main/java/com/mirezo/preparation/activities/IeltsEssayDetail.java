/*
 * Displays one essay whose title and text arrive as intent extras, and reports to the helper when
 * the user leaves with a slide-out animation.
 */
package com.mirezo.preparation.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirezo.preparation.R;

import base.BaseActivity;

import utils.ActivityHelper;

public class IeltsEssayDetail extends BaseActivity {

	private int essayId = 0;
	private String essayContent = "";
	private String essayTitle = "";
	private TextView contentView;
	private ActivityHelper helper = null;

	@Override
	public int getLayoutId() {
		return R.layout.essay_detail;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		if (this.helper != null) {
			this.helper.onBackFromEssay();
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		contentView = findViewById(R.id.tvContent);
		Bundle extra = getIntent().getExtras();
		// Missing extras keep the empty defaults; a present bundle without a string key sets that
		// field to null, which the title and text view then receive.
		if (extra != null) {
			essayId = extra.getInt("idPosition", 0);
			essayContent = extra.getString("essayContent");
			essayTitle = extra.getString("essayTitle");
		}
		getSupportActionBar().setTitle(essayTitle);
		contentView.setText(essayContent);
		// Created after the content is shown; onBackPressed skips its callback while it is still
		// null.
		if (this.helper == null) {
			this.helper = new ActivityHelper(this);
		}
	}

}
