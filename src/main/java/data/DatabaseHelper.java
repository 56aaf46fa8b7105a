/*
 * Opens ielts.db and, on first creation, runs the SQL statements in the ielts.sql asset to build
 * and fill it. Callers call createDatabase and openDatabase, then the getters. Each getter goes
 * through read(): one parameterized query and one row mapper that builds a model per row. Rows
 * come back in rowid order, so lists follow the order of the asset file. One readable database
 * stays in a field until close().
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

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
        // The version stays 1, so SQLiteOpenHelper runs onCreate only when the file does not exist
        // yet; a changed asset reaches only a new database.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The \A delimiter makes Scanner return the whole asset as one token, so an empty asset
        // makes next() throw. A ';' in the middle of a line does not split.
        try (InputStream in = context.getAssets().open("ielts.sql")) {
            // One statement per piece: each ends with ';' at the end of a line.
            for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";\\s*\\n")) {
                // Blank pieces, such as whitespace after the last separator, are skipped.
                if (!sql.trim().isEmpty()) db.execSQL(sql);
            }
        } catch (IOException e) {
            // Throwing makes the open fail. SQLiteOpenHelper runs onCreate in a transaction, so
            // nothing half-built is kept and the next open tries again.
            throw new IllegalStateException("Cannot read the app's data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        // Opening the database writably is what triggers onCreate on first use.
        getWritableDatabase();
    }

    public void openDatabase() {
        database = getReadableDatabase();
    }

    private interface Row<T> {
        T read(Cursor c);
    }

    /** Runs a query and turns each row into an item. */
    private <T> ArrayList<T> read(String sql, Row<T> row, String... args) {
        // Opens lazily, so a getter works even when openDatabase was not called.
        if (database == null) openDatabase();
        ArrayList<T> items = new ArrayList<>();
        // The args bind to the '?' placeholders, and the cursor closes when the loop ends,
        // including on an exception.
        try (Cursor c = database.rawQuery(sql, args)) {
            while (c.moveToNext()) items.add(row.read(c));
        }
        return items;
    }

    private ArrayList<WordItem> getWords(String category) {
        return read("SELECT word, phonetic, meaning, example FROM words WHERE category = ? ORDER BY rowid", c -> {
            WordItem item = new WordItem();
            item.setWord(c.getString(0));
            item.setPhonetic(c.getString(1));
            item.setMeaning(c.getString(2));
            item.setExample(c.getString(3));
            return item;
        }, category);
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
        ArrayList<EssayItem> items = read("SELECT title, content FROM essays WHERE level = ? ORDER BY rowid", c -> {
            EssayItem item = new EssayItem();
            item.setTitle(c.getString(0));
            item.setContent(c.getString(1));
            return item;
        }, level);
        // Ids are positions within one level, so basic and advanced essays both start at 0: the
        // third advanced essay gets id 2.
        for (int i = 0; i < items.size(); i++) items.get(i).setId(i);
        return items;
    }

    public ArrayList<EssayItem> getEssays() {
        return getEssays("advanced");
    }

    public ArrayList<EssayItem> getBasicEssays() {
        return getEssays("basic");
    }

    private ArrayList<TopicItem> getTopics(String kind) {
        return read("SELECT topic, title, content FROM topics WHERE kind = ? ORDER BY rowid", c -> {
            TopicItem item = new TopicItem();
            item.setTopic(c.getString(0));
            item.setTitle(c.getString(1));
            item.setContent(c.getString(2));
            return item;
        }, kind);
    }

    public ArrayList<TopicItem> getWritingTopics() {
        return getTopics("writing");
    }

    public ArrayList<TopicItem> getSpeakTopics() {
        return getTopics("speaking");
    }

    private ArrayList<QuestionItem> getQuestions(String kind) {
        return read("SELECT text, choice_a, choice_b, choice_c, choice_d, answer FROM questions WHERE kind = ? ORDER BY rowid", c -> {
            QuestionItem item = new QuestionItem();
            item.text = c.getString(0);
            item.choiceA = c.getString(1);
            item.choiceB = c.getString(2);
            item.choiceC = c.getString(3);
            item.choiceD = c.getString(4);
            item.correctAnswer = c.getString(5);
            return item;
        }, kind);
    }

    public ArrayList<QuestionItem> getGrammarTests() {
        return getQuestions("grammar");
    }

    public ArrayList<QuestionItem> getTestQuestions() {
        return getQuestions("test");
    }
}
