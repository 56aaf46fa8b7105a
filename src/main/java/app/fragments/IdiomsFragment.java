package app.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import app.data.AppData;
import app.models.WordItem;
import data.ContentStore;

/**
 * The word list over the idioms, then the phrasal verbs.
 */
public class IdiomsFragment extends WordListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArrayList<WordItem> words = new ArrayList<>(ContentStore.idioms);
        words.addAll(ContentStore.phrasalVerbs);
        AppData.words = words;
        super.onCreate(savedInstanceState);
    }
}
