package data;

import java.util.ArrayList;

import app.models.QuestionItem;
import app.models.WordItem;
import models.TopicItem;

/**
 * Content read from the database at start; each list stays empty until it is loaded.
 */
public class ContentStore {
    public static ArrayList<WordItem> ieltsWords = new ArrayList<>();
    public static ArrayList<WordItem> idioms = new ArrayList<>();
    public static ArrayList<WordItem> phrasalVerbs = new ArrayList<>();
    public static ArrayList<WordItem> irregularVerbs = new ArrayList<>();
    public static ArrayList<TopicItem> writingTopics = new ArrayList<>();
    public static ArrayList<QuestionItem> grammarTests = new ArrayList<>();
}
