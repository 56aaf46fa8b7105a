/*
 * Labels each practice row and opens IeltsPracticeActivity with the zero-based practice id.
 */
package app.fragments;

import android.content.Intent;

import com.mirezo.preparation.R;
import com.mirezo.preparation.activities.IeltsPracticeActivity;

/**
 * The 90 practices, ids 0..89, in three parts of 30.
 */
public class TestFragment extends ChoiceListFragment {
    @Override
    protected String[] labels() {
        String[] labels = new String[90];
        for (int i = 0; i < labels.length; i++) {
            // Index 31 gives part 31 / 30 + 1 = 2 and number 31 % 30 + 1 = 2; index 89 gives part
            // 3, number 30.
            labels[i] = "Part " + (i / 30 + 1) + " - " + getString(R.string.ielts_practice) + " " + (i % 30 + 1);
        }
        return labels;
    }

    @Override
    protected Intent intentFor(int position) {
        return new Intent(getActivity(), IeltsPracticeActivity.class).putExtra("id_practice", position);
    }
}
