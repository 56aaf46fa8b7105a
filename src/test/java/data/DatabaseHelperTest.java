/*
 * Builds a DatabaseHelper over the Robolectric application, creates and opens its database, then
 * checks the first row or the row count of each content query. It also checks that every test
 * question's answer is among its four choices and that speaking items follow the order of the
 * topic_title array.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirezo.preparation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.models.QuestionItem;
import models.TopicItem;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void readsEveryKindOfContent() {
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        dbHelper.createDatabase();
        dbHelper.openDatabase();
        assertEquals("abundant", dbHelper.getIeltsWords().get(0).word);
        assertEquals("a piece of cake", dbHelper.getPhrases("idioms").get(0).word);
        assertEquals("give up", dbHelper.getPhrases("phrasalverb").get(0).word);
        assertEquals("went / gone", dbHelper.getIrregularVerbs().get(0).meaning);
        assertEquals(156, dbHelper.getEssays().size());
        assertEquals(449, dbHelper.getBasicEssays().size());
        assertEquals(4, dbHelper.getWritingTopics().size());
        assertEquals(3, dbHelper.getGrammarTests().size());

        // Each practice's correct answer is one of its choices, as the practice screen needs.
        ArrayList<QuestionItem> questions = dbHelper.getTestQuestions();
        // Expects 1800 rows, written as the product 90 × 20.
        assertEquals(90 * 20, questions.size());
        for (QuestionItem q : questions) {
            // The question text is the failure message, so a failing row is named.
            assertTrue(q.text, Arrays.asList(q.choiceA, q.choiceB, q.choiceC, q.choiceD).contains(q.correctAnswer));
        }

        // Speaking items belong to the listed topics, each topic's items together and in list order.
        List<String> titles = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.topic_title));
        // Starts at 0, so a topic missing from the array (indexOf gives -1) also fails.
        int last = 0;
        for (TopicItem item : dbHelper.getSpeakTopics()) {
            // With titles [A, B, C], the topics A, A, C give 0, 0, 2 and pass; A, C, B fails at B,
            // because 1 < 2.
            int index = titles.indexOf(item.getTopic());
            assertTrue(item.getTopic(), index >= last);
            last = index;
        }
        // Closes the helper once all the queries are done.
        dbHelper.close();
    }
}
