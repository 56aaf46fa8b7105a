package app.fragments;

import android.os.Bundle;

import app.data.AppData;
import data.ContentStore;

/**
 * The word list over the IELTS words.
 */
public class IeltsWordsFragment extends WordListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppData.words = ContentStore.ieltsWords;
        super.onCreate(savedInstanceState);
    }
}
