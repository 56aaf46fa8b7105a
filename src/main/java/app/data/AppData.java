package app.data;

import java.util.ArrayList;

import app.models.EssayItem;
import app.models.WordItem;

/**
 * The advanced essays, and the words of the word list on screen; empty until loaded.
 */
public class AppData {
    public static ArrayList<EssayItem> essays = new ArrayList<>();
    public static ArrayList<WordItem> words = new ArrayList<>();
}
