/*
 * Lists the speaking topic titles from the topic_title string array and opens SpeakTopicDetail for
 * the tapped one; row 0 is sent as "1".
 */
package app.fragments;

import android.content.Intent;

import com.mirezo.preparation.R;
import com.mirezo.preparation.activities.SpeakTopicDetail;

public class SpeakTopicFragment extends ChoiceListFragment {
    @Override
    protected String[] labels() {
        return getResources().getStringArray(R.array.topic_title);
    }

    @Override
    protected Intent intentFor(int position) {
        // SpeakTopicDetail reads a one-based position held in a String.
        return new Intent(getActivity(), SpeakTopicDetail.class).putExtra("idPositionTopic", String.valueOf(position + 1));
    }
}
