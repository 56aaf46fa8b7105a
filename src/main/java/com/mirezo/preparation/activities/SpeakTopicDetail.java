/*
 * Lists the speaking topics of one category. The caller passes a one-based category number as a
 * string extra, which selects a title from the topic_title array. Rows of AppLinks.speakTopics
 * whose topic equals that title become the list items. The toolbar shows the section name with the
 * category title as subtitle, and back adds a slide-out transition and notifies the
 * ActivityHelper.
 */
package com.mirezo.preparation.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.mirezo.preparation.R;

import base.BaseActivity;

import adapters.TopicAdapter;

import java.util.ArrayList;

import models.TopicItem;

import utils.ActivityHelper;
import utils.AppLinks;

public class SpeakTopicDetail extends BaseActivity {
    private ListView listView;
    private TopicAdapter topicAdapter;

    // Get parent position
    private int topicIndex = 0;
    private ActivityHelper activityHelper = null;

    @Override
    public int getLayoutId() {
        return R.layout.tense_favo_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super so the exit animation applies to the finishing activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        if(activityHelper != null) activityHelper.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = findViewById(R.id.lvPractice);

        // Getting the data from caller
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            topicIndex = Integer.parseInt(extras.getString("idPositionTopic", "0"));

        // Get topic title from Resources
        String[] topicTitle = getResources().getStringArray(R.array.topic_title);
        getSupportActionBar().setTitle(getResources().getString(R.string.ielts_speak_topic));
        getSupportActionBar().setSubtitle(topicTitle[topicIndex - 1]);

        if(activityHelper == null) activityHelper = new ActivityHelper(this);

        // Update data to ListView
        ArrayList<TopicItem> topics = new ArrayList<TopicItem>();
        boolean isBlocked = false;
        int k = -1;

        // Collects only the first contiguous run of matching rows: k holds the last match, so the
        // first non-match after any match ends the loop. Example: matches at rows 4, 5 and 6 are
        // added and row 7 stops the scan, so a later match at row 10 is never added.
        for (int i = 0; i < AppLinks.speakTopics.size(); i ++) {
            // Match the category of items
            if (AppLinks.speakTopics.get(i).getTopic().equals(topicTitle[topicIndex - 1])) {
                TopicItem item = new TopicItem();
                item.setTitle(AppLinks.speakTopics.get(i).getTitle());
                item.setContent(AppLinks.speakTopics.get(i).getContent());

                topics.add(item);

                isBlocked = true;
                k = i;
            }

            // Stop once the matching block has ended
            if (i > k && isBlocked == true) break;
        }

        topicAdapter = new TopicAdapter(this, topics);
        listView.setAdapter(topicAdapter);
    }
}
