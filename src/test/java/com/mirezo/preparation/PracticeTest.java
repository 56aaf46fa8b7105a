/*
 * Robolectric tests of a 20-question timed practice: opening it from the main list, answering and
 * scoring, review mode, the countdown and back handling. Practice p uses questions p * 20 to p *
 * 20 + 19, and correctOption uses this to find the right choice on each screen. startPractice
 * builds the practice activity from the intent recorded by the list click. The result, review and
 * exit flows are then read from the latest dialog or the next started activity.
 */
package com.mirezo.preparation;

import static android.os.Looper.getMainLooper;
import static com.mirezo.preparation.TestSupport.nextStarted;
import static com.mirezo.preparation.TestSupport.openStarted;
import static com.mirezo.preparation.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirezo.preparation.activities.IeltsPracticeActivity;
import com.mirezo.preparation.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.models.QuestionItem;
import data.ContentCache;
import utils.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Radio ids in choice order, so index 0 is choiceA and 3 is choiceD. correctOption's result
     * indexes this array.
     */
    private static final int[] OPTIONS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};

    private ActivityController<IeltsPracticeActivity> startPractice(int practiceId) throws Exception {
        MainActivity main = startMain().get();
        ListView list = main.findViewById(R.id.lvPractice);
        shadowOf(list).performItemClick(practiceId);
        // The list click only records an intent, so the practice activity is built from it here.
        // Idling then runs any work it posted during start-up.
        ActivityController<IeltsPracticeActivity> controller = Robolectric.buildActivity(IeltsPracticeActivity.class, nextStarted()).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private IeltsPracticeActivity openPractice(int practiceId) throws Exception {
        return startPractice(practiceId).get();
    }

    private static int correctOption(int question) {
        QuestionItem q = ContentCache.questions.get(question);
        // Returns 0 to 3 for the choice whose text equals the correct answer, or -1 if none does,
        // which would make an OPTIONS lookup throw.
        return Arrays.asList(q.choiceA, q.choiceB, q.choiceC, q.choiceD).indexOf(q.correctAnswer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Answers all 20 questions of the practice, the first one wrongly, and returns the result dialog. */
    private static Dialog answerAll(Activity activity, int practiceId) {
        for (int n = 0; n < 20; n++) {
            int right = correctOption(practiceId * 20 + n);
            // (right + 1) % 4 takes the next option round, so right = 3 wraps to 0, and the pick
            // always differs from the correct one.
            activity.findViewById(OPTIONS[n == 0 ? (right + 1) % 4 : right]).performClick();
            activity.findViewById(R.id.btNext).performClick();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void practiceListOpensTheChosenPractice() throws Exception {
        // Position 45 is Part 2's practice 16: Part 2 takes positions 30 to 59, and 45 - 30 + 1 =
        // 16. Its first question is 45 * 20 = 900.
        IeltsPracticeActivity activity = openPractice(45);
        assertEquals("Part 2", activity.getSupportActionBar().getTitle());
        assertEquals("IELTS Practice 16", activity.getSupportActionBar().getSubtitle());
        QuestionItem first = ContentCache.questions.get(900);
        assertEquals(first.text, text(activity, R.id.tvQuestion));
        assertEquals(first.choiceD, text(activity, R.id.radio3));
    }

    @Test
    public void answersAreCheckedScoredAndTheBestScoreIsSaved() throws Exception {
        IeltsPracticeActivity activity = openPractice(3);
        // The countdown starts at ten minutes.
        assertTrue(text(activity, R.id.tvTimer).startsWith("10:0"));
        int right = correctOption(60);
        RadioButton wrong = activity.findViewById(OPTIONS[(right + 1) % 4]);
        // Next stays hidden until an option is chosen.
        assertFalse(activity.findViewById(R.id.btNext).isShown());
        wrong.performClick();
        assertTrue(activity.findViewById(R.id.btNext).isShown());
        // A wrong pick turns red, the right answer shows in blue, and the picked option is
        // disabled.
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertEquals(Color.BLUE, ((RadioButton) activity.findViewById(OPTIONS[right])).getCurrentTextColor());
        assertFalse(wrong.isEnabled());
        activity.findViewById(R.id.btNext).performClick();
        assertEquals("2", text(activity, R.id.current_cau));
        assertEquals(ContentCache.questions.get(61).text, text(activity, R.id.tvQuestion));
        // Moving on re-enables the options for the new question.
        assertTrue(wrong.isEnabled());

        for (int n = 1; n < 20; n++) {
            activity.findViewById(OPTIONS[correctOption(60 + n)]).performClick();
            // On the last question the button reads Finish Test.
            if (n == 19) assertEquals("Finish Test", ((Button) activity.findViewById(R.id.btNext)).getText().toString());
            activity.findViewById(R.id.btNext).performClick();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        // One wrong answer gives 19 of 20, and 19 is also saved under scoreKey(3) as the best
        // score.
        assertEquals("You got 19 out of 20", text(result, R.id.tvDescription));
        assertEquals("- Best Score:  19", text(result, R.id.tvBest));
        assertEquals(19, activity.getSharedPreferences("MyPrefsFileGrammarPractice", 0).getInt(AppLinks.scoreKey(3), 0));

        // The result's Exit closes the test and shows the interstitial ad.
        result.findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewShowsTheStoredAnswersUntilFinishReview() throws Exception {
        IeltsPracticeActivity activity = openPractice(7);
        // Review closes the finished test and starts a new practice activity.
        answerAll(activity, 7).findViewById(R.id.bt_review).performClick();
        assertTrue(activity.isFinishing());
        IeltsPracticeActivity review = openStarted(IeltsPracticeActivity.class);
        assertTrue(review.findViewById(R.id.btNext).isShown());
        int right = correctOption(140);
        RadioButton stored = review.findViewById(OPTIONS[(right + 1) % 4]);
        assertTrue(stored.isChecked());
        assertEquals(Color.BLUE, ((RadioButton) review.findViewById(OPTIONS[right])).getCurrentTextColor());
        // The review opens on question 140 = 7 * 20 with the stored wrong answer checked and the
        // right one in blue. Its timer stays at 00:00.
        assertEquals("00:00", text(review, R.id.tvTimer));
        // 19 presses reach question 159, the last of practice 7, which was answered correctly.
        for (int n = 1; n < 20; n++) review.findViewById(R.id.btNext).performClick();
        assertTrue(((RadioButton) review.findViewById(OPTIONS[correctOption(159)])).isChecked());
        assertEquals("Finish Review", ((Button) review.findViewById(R.id.btNext)).getText().toString());
        review.findViewById(R.id.btNext).performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void timeRunningOutOpensTheResultWithTheAnswersSoFar() throws Exception {
        ActivityController<IeltsPracticeActivity> controller = startPractice(0);
        IeltsPracticeActivity activity = controller.get();
        activity.findViewById(OPTIONS[correctOption(0)]).performClick();
        activity.findViewById(R.id.btNext).performClick();
        // A brief pause, such as a call, keeps the score.
        controller.pause().resume();
        // 602 seconds runs past the ten-minute countdown, so the result must appear without
        // another answer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(602));
        assertEquals("00:00", text(activity, R.id.tvTimer));
        Dialog result = ShadowDialog.getLatestDialog();
        // Only the first question was answered, so the score is 1 out of 20.
        assertEquals("You got 1 out of 20", text(result, R.id.tvDescription));
        result.findViewById(R.id.bt_review).performClick();
        IeltsPracticeActivity review = openStarted(IeltsPracticeActivity.class);
        assertTrue(((RadioButton) review.findViewById(OPTIONS[correctOption(0)])).isChecked());
    }

    @Test
    public void aClosedTestStopsItsCountdown() throws Exception {
        startPractice(2).pause().stop().destroy();
        // After destroy, even a wait longer than the whole countdown must not show a result
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(602));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeLeavingTheTest() throws Exception {
        IeltsPracticeActivity activity = openPractice(1);
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the test running. Yes, in the second dialog, finishes
        // the activity.
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
