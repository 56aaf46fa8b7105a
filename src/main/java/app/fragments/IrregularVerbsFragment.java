/*
 * Points the shared word list at the irregular verbs list itself before the base word list
 * fragment's onCreate runs.
 */
package app.fragments;

import android.os.Bundle;

import app.data.AppData;
import data.ContentStore;

/**
 * The word list over the irregular verbs.
 */
public class IrregularVerbsFragment extends WordListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppData.words = ContentStore.irregularVerbs;
        super.onCreate(savedInstanceState);
    }
}
