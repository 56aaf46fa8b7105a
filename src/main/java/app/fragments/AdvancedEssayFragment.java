/*
 * Lists the first 156 essays from AppData.essays in a ListView and filters them from an action-bar
 * SearchView. onCreate enables the options menu; onCreateOptionsMenu builds the SearchView, whose
 * text changes call the adapter's filter; onViewCreated builds the items and sets the adapter. The
 * query listener null-checks the adapter and list, so a query that arrives before onViewCreated is
 * ignored.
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
import app.data.AppData;
import app.models.EssayItem;

public class AdvancedEssayFragment extends Fragment {
    /**
     * Fixed count; buildItems reads this many entries, so AppData.essays needs at least 156 of
     * them or get(i) fails.
     */
    private int itemCount = 156;
    private EssayAdapter resultAdapter;
    private SearchView searchView;
    private ListView listView;
    int[] positions;
    View view;



    /**
     * Makes one item per index from 0 to itemCount - 1, with the zero-based index as id, so entry
     * 0 gets id 0.
     */
    private ArrayList<EssayItem> buildItems() {
        ArrayList<EssayItem> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            EssayItem ir = new EssayItem();
            ir.setTitle(AppData.essays.get(i).title);
            ir.setId(i);
            ir.setContent(AppData.essays.get(i).content);
            items.add(ir);
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        positions = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            // Stores one-based positions, so index 0 holds 1 and index 155 holds 156.
            positions[i] = i+1;
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items already in the menu, so only the inflated search menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        // Uses the action bar's themed context so the view matches the bar; the host must be a
        // MainActivity or the cast throws.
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
                // Trims before filtering, so "  war " filters as "war"; returning true marks the
                // change as handled.
                if (resultAdapter != null) resultAdapter.filter(s.toString().trim());
                if (listView != null) listView.invalidate();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling.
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

        Log.d("appdebug", "AdvancedEssayFragment.onDestroy");

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView =  view.findViewById(R.id.lvPractice);


        ArrayList<EssayItem> items = buildItems();

        resultAdapter = new EssayAdapter(getActivity(), items);

        listView.setAdapter(resultAdapter);
        // The ListView's own type-to-filter is off, so filtering happens only through the search
        // listener.
        listView.setTextFilterEnabled(false);

    }
}
