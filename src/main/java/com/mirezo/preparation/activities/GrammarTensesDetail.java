/*
 * Shows one grammar lesson in a WebView, chosen by the group and child positions passed in the
 * launching intent. onCreate loads saved progress values into an 80-slot array, picks the title
 * and URL arrays for the group, computes a running item index from a per-group offset, then sets
 * the toolbar title and loads the child's URL. Going back plays a slide-out animation and reports
 * to the helper.
 */
package com.mirezo.preparation.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.mirezo.preparation.R;

import base.BaseActivity;

import utils.ActivityHelper;
import utils.AppLinks;

public class GrammarTensesDetail extends BaseActivity {

	private int[] progress;
	private String[] detailUrls;
	private String[] titles;
	private int groupPosition = 0;
	private int childPosition = 0;
	private int itemIndex = 0;
	private ActivityHelper helper = null;
	@Override
	public int getLayoutId() {
		return R.layout.detail_gram;
	}
	@Override
	public void onBackPressed() {
		// The slide transition is set after super.onBackPressed finishes the activity, so it
		// replaces the default exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
		if (this.helper!=null) {
			this.helper.onBackFromDetail();
		}
		
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		WebView webView = findViewById(R.id.webView1);
		// Every slot starts at zero, so any slot that loadValues leaves untouched reads as zero.
		progress = new int[80];
		for (int i = 0; i < 80; i++) {
			progress[i] = 0;
		}
		AppLinks.loadValues(this, progress);
		Bundle extra = getIntent().getExtras();
		// Missing extras, or missing keys, leave both positions at zero, which opens the first
		// item of the first group.
		if (extra != null) {
			 groupPosition = extra.getInt("id_group_position");
			 childPosition = extra.getInt("id_child_position");
		}
		// The helper is created once here and reused by onBackPressed.
		if(this.helper==null){
			this.helper = new ActivityHelper(this);
		}
		// Each group adds a fixed offset to childPosition so items across groups share one index
		// range; for example group 2, child 1 gives itemIndex 12, and group 13, child 0 gives 47.
		switch (groupPosition) {
		case 0:
			this.detailUrls = this.getResources().getStringArray(
					R.array.past_tense_detail);
			this.titles = this.getResources().getStringArray(R.array.past_tense);
			itemIndex = childPosition;
			break;
		case 1:
			this.detailUrls = this.getResources().getStringArray(
					R.array.present_tense_detail);
			this.titles = this.getResources().getStringArray(R.array.present_tense);
			itemIndex = childPosition + 4;
			break;
		case 2:
			this.detailUrls = this.getResources().getStringArray(
					R.array.future_tense_detail);
			this.titles = this.getResources().getStringArray(R.array.future_tense);
			itemIndex = childPosition + 11;
			break;
		case 3:
			this.detailUrls = this.getResources().getStringArray(
					R.array.articles_detail);
			this.titles = this.getResources().getStringArray(R.array.articles);
			itemIndex = childPosition + 15;
			break;
			
		case 4:
			this.detailUrls = this.getResources().getStringArray(
					R.array.idioms_detail);
			this.titles = this.getResources().getStringArray(R.array.idioms);
			itemIndex = childPosition + 18;
			break;
		case 5:
			this.detailUrls = this.getResources().getStringArray(
					R.array.phrases_detail);
			this.titles = this.getResources().getStringArray(R.array.phrases);
			itemIndex = childPosition + 20;
			break;
		case 6:
			this.detailUrls = this.getResources().getStringArray(
					R.array.plural_detail);
			this.titles = this.getResources().getStringArray(R.array.plural);
			itemIndex = childPosition + 23;
			break;
		case 7:
			this.detailUrls = this.getResources().getStringArray(
					R.array.infinitive_detail);
			this.titles = this.getResources().getStringArray(R.array.infinitive);
			itemIndex = childPosition + 24;
			break;
		case 8:
			this.detailUrls = this.getResources().getStringArray(
					R.array.conditional_detail);
			this.titles = this.getResources().getStringArray(R.array.conditional);
			itemIndex = childPosition + 26;
			break;
		case 9:
			this.detailUrls = this.getResources().getStringArray(
					R.array.active_voice_detail);
			this.titles = this.getResources().getStringArray(R.array.active_voice);
			itemIndex = childPosition + 31;
			break;
		case 10:
			this.detailUrls = this.getResources().getStringArray(
					R.array.question_tag_detail);
			this.titles = this.getResources().getStringArray(R.array.question_tag);
			itemIndex = childPosition + 34;
			break;
		case 11:
			this.detailUrls = this.getResources().getStringArray(
					R.array.relative_clauses_detail);
			this.titles = this.getResources().getStringArray(R.array.relative_clauses);
			itemIndex = childPosition + 37;
			break;
		case 12:
			this.detailUrls = this.getResources().getStringArray(
					R.array.common_mistakes_detail);
			this.titles = this.getResources().getStringArray(R.array.common_mistakes);
			itemIndex = childPosition + 41;
			break;
		case 13:
			this.detailUrls = this.getResources().getStringArray(
					R.array.other_gram_detail);
			this.titles = this.getResources().getStringArray(R.array.other_gram);
			itemIndex = childPosition + 47;
			break;

		}
		// childPosition indexes both arrays directly, so it must be in range for the chosen group;
		// a groupPosition outside 0 to 13 leaves both arrays null and these lookups throw.
		String title = titles[childPosition];
		getSupportActionBar().setTitle(title);
		webView.loadUrl(detailUrls[childPosition]);
		// onEnabled is called only when the shared AppLinks flag is set at creation time.
		if (AppLinks.enabled) {
			onEnabled();
		}
	}

}
