/*
 * Base for screens that show a plain list of labels and open another screen on a tap. A subclass
 * supplies labels() for the rows and intentFor(position) for the screen to start. onCreateView
 * inflates practice_fragment, and onViewCreated fills its lvPractice list and wires the taps.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mirezo.preparation.R;

/**
 * A list of labels; a tap starts the screen for the chosen position.
 */
public abstract class ChoiceListFragment extends Fragment {
    protected abstract String[] labels();

    protected abstract Intent intentFor(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.lvPractice);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The tapped row's position is its index into labels(), so intentFor must read
                // positions in that same order.
                startActivity(intentFor(position));
            }
        });
    }
}
