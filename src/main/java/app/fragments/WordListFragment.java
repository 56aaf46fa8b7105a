/*
 * Lists every word in AppData.words with its phonetic, meaning and example, and filters them from
 * an action-bar SearchView. onCreate records the list size, onCreateView inflates the layout and
 * enables the options menu, and onViewCreated copies the entries into WordItems for a WordAdapter
 * that the search listener filters.
 */
package app.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.mirezo.preparation.R;
import com.mirezo.preparation.activities.MainActivity;

import java.util.ArrayList;

import app.adapters.WordAdapter;
import app.data.AppData;
import app.models.WordItem;

public class WordListFragment extends Fragment {

    /**
     * Set from AppData.words.size() in onCreate; buildItems reads exactly this many entries.
     */
    private int itemCount;
    private WordAdapter resultAdapter;
    private SearchView searchView;
    private ListView listView;
    View view;


    /**
     * Copies four fields per entry into a new WordItem, in list order.
     */
    private ArrayList<WordItem> buildItems() {
        ArrayList<WordItem> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            WordItem ir = new WordItem();
            ir.setWord(AppData.words.get(i).word);
            ir.setPhonetic(AppData.words.get(i).phonetic);
            ir.setMeaning(AppData.words.get(i).meaning);
            ir.setExample(AppData.words.get(i).example);
            items.add(ir);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is taken once; entries added later are left out, and if the list shrinks before
        // onViewCreated, get(i) fails.
        itemCount = AppData.words.size();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any existing items so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        // The action bar's themed context styles the SearchView; a host other than MainActivity
        // fails the cast.
        searchView = new SearchView(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(searchMenuItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem,searchView);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        // Keeps the search field expanded rather than collapsed to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnSearchClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // The trimmed query goes to the adapter; both null checks skip work if the list is
                // not built yet.
                if (resultAdapter != null) resultAdapter.filter(s.toString().trim());
                if (listView != null) listView.invalidate();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // false leaves submission to the SearchView's default handling.
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.word_list_fragment, container, false);
        // Enables onCreateOptionsMenu above; it is called here on each view creation rather than
        // in onCreate.
        setHasOptionsMenu(true);

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView =  view.findViewById(R.id.lvPractice);


        ArrayList<WordItem> items = buildItems();

        resultAdapter = new WordAdapter(getActivity(), items);

        listView.setAdapter(resultAdapter);
        // Built-in ListView text filtering is off; the search listener is the only filter path.
        listView.setTextFilterEnabled(false);

    }
}
