/*
 * Lists each writing topic's topic name from ContentStore.writingTopics and opens
 * IeltsWritingDetail with the tapped index as the writing_mode extra.
 */
package app.fragments;

import android.content.Intent;

import com.mirezo.preparation.activities.IeltsWritingDetail;

import data.ContentStore;

public class IeltsWritingFragment extends ChoiceListFragment {
    @Override
    protected String[] labels() {
        // There is one label per loaded topic, so an empty list gives an empty screen.
        String[] labels = new String[ContentStore.writingTopics.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ContentStore.writingTopics.get(i).getTopic();
        }
        return labels;
    }

    @Override
    protected Intent intentFor(int position) {
        return new Intent(getActivity(), IeltsWritingDetail.class).putExtra("writing_mode", position);
    }
}
