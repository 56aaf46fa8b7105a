/*
 * Shows grammar topics as an expandable list and opens GrammarTensesDetail for a tapped child.
 * onCreate loads the group titles and one child string array per group from resources and numbers
 * the groups; onViewCreated hands these to GrammarAdapter and installs the click handler, which
 * passes the tapped group and child positions to the detail screen.
 */
package app.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.mirezo.preparation.R;
import com.mirezo.preparation.activities.GrammarTensesDetail;

import app.adapters.GrammarAdapter;

public class GrammarTensesFragment extends Fragment {
    private ExpandableListView expandableListView;
    private String[] groupNames;
    private String[] groupIds;
    private String[][] childNames;
    private String[] pastTenseItems;
    private String[] presentTenseItems;
    private String[] futureTenseItems;
    private String[] commonMistakeItems;
    private String[] otherGrammarItems;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options-menu callback below, which empties the menu for this screen.
        setHasOptionsMenu(true);

        groupNames = getResources().getStringArray(R.array.list_grammar_title);
        pastTenseItems = getResources().getStringArray(R.array.past_tense);
        presentTenseItems = getResources().getStringArray(R.array.present_tense);
        futureTenseItems = getResources().getStringArray(R.array.future_tense);
        commonMistakeItems = getResources().getStringArray(R.array.common_mistakes);
        otherGrammarItems = getResources().getStringArray(R.array.other_gram);
        // Holds fourteen child arrays in a fixed order; the adapter gets this matrix and
        // groupNames as separate arguments, so nothing here checks that their lengths agree.
        childNames = new String[][]{
                pastTenseItems,
                presentTenseItems,
                futureTenseItems,
                getResources().getStringArray(R.array.articles),
                getResources().getStringArray(R.array.idioms),
                getResources().getStringArray(R.array.phrases),
                getResources().getStringArray(R.array.plural),
                getResources().getStringArray(R.array.infinitive),
                getResources().getStringArray(R.array.conditional),
                getResources().getStringArray(R.array.active_voice),
                getResources().getStringArray(R.array.question_tag),
                getResources().getStringArray(R.array.relative_clauses),
                commonMistakeItems,
                otherGrammarItems
        };

        int length = groupNames.length;
        groupIds = new String[length];

        // Ids are one-based strings: with 14 titles they run from "1" to "14".
        for (int i = 0; i < groupIds.length; i++) {
            groupIds[i] = String.valueOf(i + 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Clears items that other screens added, so this screen shows no options menu items.
        if (menu != null) {

            menu.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.list_grammar_inuse, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        expandableListView = view.findViewById(R.id.expandableListView);

        expandableListView.setAdapter(new GrammarAdapter(groupIds, groupNames, childNames, getActivity()));

        // Removes the default expand/collapse indicator from group rows.
        expandableListView.setGroupIndicator(null);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), GrammarTensesDetail.class);
                Bundle b = new Bundle();
                // Positions are the zero-based group and child indexes from the list.
                b.putInt("id_group_position", groupPosition);
                b.putInt("id_child_position", childPosition);
                intent.putExtras(b);

                // makeSceneTransitionAnimation needs API 21 or later and gives the launch a scene
                // transition.
                startActivity(intent,
                        ActivityOptions
                                .makeSceneTransitionAnimation(getActivity())
                                .toBundle());

                // Returning false reports the click as not consumed.
                return false;
            }

        });
    }


}
