/*
 * Lists essay titles and texts held in two parallel arrays that AppLinks.loadEssays receives in
 * onCreate, and filters them from an action-bar SearchView. onViewCreated pairs the arrays into
 * EssayItems for the adapter; onCreate runs first in the lifecycle, so the arrays are allocated
 * and passed to the loader before buildItems reads them.
 */
package app.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import app.adapters.EssayAdapter;
import app.models.EssayItem;
import utils.AppLinks;

public class BasicEssayFragment extends Fragment {
    private int itemCount = 449; //Items basic
    private EssayAdapter resultAdapter;
    private SearchView searchView;
    private ListView listView;
    private String[] words;
    private String[] meanings;
    int[] positions;
    View view;

    private ArrayList<EssayItem> buildItems() {
        ArrayList<EssayItem> items = new ArrayList<>();
        // Stops at itemCount - 1, giving 448 items, and pairs each title with the next meaning
        // slot: i = 0 uses words[0] and meanings[1], i = 447 uses words[447] and meanings[448].
        for (int i = 0; i < itemCount-1; i++) {
            EssayItem ir = new EssayItem();
            ir.setTitle(words[i]);
            ir.setId(i);
            ir.setContent(meanings[i+1]);
            items.add(ir);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        words = new String[itemCount];
        // meanings has one slot more than words, so the i + 1 read in buildItems stays in range.
        meanings = new String[itemCount+1];

        positions = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            positions[i] = i+1;
            // Every meaning slot starts as an empty string, so a slot not set by the loader gives
            // empty content; words gets no such default and stays null where unset.
            meanings[i] = "";
        }
        meanings[itemCount] = "";

        // Gets the count and both arrays; buildItems later reads the arrays directly.
        AppLinks.loadEssays(getActivity(), itemCount, words, meanings);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops existing menu items before inflating the search menu.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        // The SearchView takes the action bar's themed context; the cast assumes a MainActivity
        // host.
        searchView = new SearchView(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(searchMenuItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem,searchView);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setIconifiedByDefault(false);

        searchView.setOnSearchClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // The query is trimmed before filtering; the null checks make a query before
                // onViewCreated a no-op.
                if (resultAdapter != null) resultAdapter.filter(s.toString().trim());
                if (listView != null) listView.invalidate();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // false hands submission to the SearchView's default behaviour.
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

        view = inflater.inflate(R.layout.practice_fragment, container, false);

        return  view;
    }

    @Override
    public void onDestroy() {

        Log.d("appdebug", "BasicEssayFragment.onDestroy");

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView =  view.findViewById(R.id.lvPractice);


        ArrayList<EssayItem> items = buildItems();

        resultAdapter = new EssayAdapter(getActivity(), items);

        listView.setAdapter(resultAdapter);
        // Built-in list text filtering stays off; only the search listener filters.
        listView.setTextFilterEnabled(false);

    }
}
