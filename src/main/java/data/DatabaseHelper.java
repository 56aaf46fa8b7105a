package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.models.EssayItem;
import app.models.QuestionItem;
import app.models.WordItem;
import models.TopicItem;

/**
 * The app's database, built on first run from the schema and data in assets/ielts.sql.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ielts.db";
    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("ielts.sql")) {
            // One statement per piece: each ends with ';' at the end of a line.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\\s*\\n")) {
                if (!sql.trim().isEmpty()) db.execSQL(sql);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the app's data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        getWritableDatabase();
    }

    public void openDatabase() {
        database = getReadableDatabase();
    }

    private Cursor query(String sql, String... args) {
        if (database == null) openDatabase();
        return database.rawQuery(sql, args);
    }

    private ArrayList<WordItem> getWords(String category) {
        ArrayList<WordItem> items = new ArrayList<>();
        try (Cursor c = query("SELECT word, phonetic, meaning, example FROM words WHERE category = ? ORDER BY rowid", category)) {
            while (c.moveToNext()) {
                WordItem item = new WordItem();
                item.setWord(c.getString(0));
                item.setPhonetic(c.getString(1));
                item.setMeaning(c.getString(2));
                item.setExample(c.getString(3));
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<WordItem> getIeltsWords() {
        return getWords("ielts");
    }

    public ArrayList<WordItem> getPhrases(String category) {
        return getWords(category);
    }

    public ArrayList<WordItem> getIrregularVerbs() {
        return getWords("irregular");
    }

    private ArrayList<EssayItem> getEssays(String level) {
        ArrayList<EssayItem> items = new ArrayList<>();
        try (Cursor c = query("SELECT title, content FROM essays WHERE level = ? ORDER BY rowid", level)) {
            while (c.moveToNext()) {
                EssayItem item = new EssayItem();
                item.setId(items.size());
                item.setTitle(c.getString(0));
                item.setContent(c.getString(1));
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<EssayItem> getEssays() {
        return getEssays("advanced");
    }

    public ArrayList<EssayItem> getBasicEssays() {
        return getEssays("basic");
    }

    private ArrayList<TopicItem> getTopics(String kind) {
        ArrayList<TopicItem> items = new ArrayList<>();
        try (Cursor c = query("SELECT topic, title, content FROM topics WHERE kind = ? ORDER BY rowid", kind)) {
            while (c.moveToNext()) {
                TopicItem item = new TopicItem();
                item.setTopic(c.getString(0));
                item.setTitle(c.getString(1));
                item.setContent(c.getString(2));
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<TopicItem> getWritingTopics() {
        return getTopics("writing");
    }

    public ArrayList<TopicItem> getSpeakTopics() {
        return getTopics("speaking");
    }

    private ArrayList<QuestionItem> getQuestions(String kind) {
        ArrayList<QuestionItem> items = new ArrayList<>();
        try (Cursor c = query("SELECT text, choice_a, choice_b, choice_c, choice_d, answer FROM questions"
                + " WHERE kind = ? ORDER BY rowid", kind)) {
            while (c.moveToNext()) {
                QuestionItem item = new QuestionItem();
                item.text = c.getString(0);
                item.choiceA = c.getString(1);
                item.choiceB = c.getString(2);
                item.choiceC = c.getString(3);
                item.choiceD = c.getString(4);
                item.correctAnswer = c.getString(5);
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<QuestionItem> getGrammarTests() {
        return getQuestions("grammar");
    }

    public ArrayList<QuestionItem> getTestQuestions() {
        return getQuestions("test");
    }
}
