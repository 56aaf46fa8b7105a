/*
 * Runs a timed 20-question multiple-choice practice over a slice of ContentCache.questions, and
 * can then replay the same slice in a read-only review. onCreate picks the slice from the
 * id_practice extra and wires the option group and the Next button. Unless the reviewed extra is
 * set, it also starts a 601-second countdown. Picking an option runs checkAnswer, which colors the
 * correct option blue and a wrong pick red. Next records the pick, adds to the static score and
 * moves both question counters forward. The last Next or the end of the countdown opens
 * showResultDialog, which stores a higher score in SharedPreferences and can relaunch this screen
 * in review mode with the recorded answers.
 */
package com.mirezo.preparation.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.mirezo.preparation.R;

import java.util.concurrent.TimeUnit;

import data.ContentCache;
import utils.ActivityHelper;
import utils.AppLinks;

/**
 * Two answer codings meet here: stored answers, getCorrectAnswerIndex and isCorrectAnswer use 1 to
 * 4 for options A to D, with 0 meaning none. checkAnswer instead takes the 0-based position of the
 * checked button in the option group, so it compares against the correct index minus one.
 */
public class IeltsPracticeActivity extends BaseActivity {

    private boolean unusedFlag = false;
    /**
     * Shared by every instance of this screen and never reset by onCreate. onPause sets it back to
     * 0 when the screen is finishing or being recreated, so a brief pause keeps the running score.
     * The review button also zeroes it before starting the next instance.
     */
    static int score = 0;

    /**
     * Read from the reviewed extra in onCreate; when true there is no timer, no sound and no
     * scoring, and the stored answers are only shown.
     */
    Boolean reviewMode = false;

    /**
     * Counts Next presses outside review mode and is the slot in resultFlags where the next answer
     * is written, so it stays equal to currentQuestion - 1 at each press.
     */
    int answeredCount = 0;

    /**
     * Best score for this practice as read from preferences in onCreate; showResultDialog compares
     * the new score against it to decide whether to save.
     */
    int savedScore;

    /**
     * Starts at the field default of 0 and is only refreshed from preferences inside
     * showResultDialog.
     */
    int bestScore;
    /**
     * Per-question answers in the 1 to 4 coding (0 = none), indexed by currentQuestion - 1. In
     * review mode it is the array passed in the selectedarray extra.
     */
    int[] selectedAnswers;
    private boolean unusedToggle = false;

    /**
     * Absolute index into ContentCache.questions of the question on screen, always getStartIndex()
     * + currentQuestion - 1. Static, so onCreate recomputes it for each new instance.
     */
    static int questionIndex;

    /**
     * Selects both the slice of questions (see getStartIndex) and the preferences key under which
     * the best score is kept.
     */
    private int practiceId = 0;
    private RadioGroup optionGroup;
    private String[] questionLabels;
    private int currentQuestion = 1;       // human-friendly (1..totalQuestions)
    private int totalQuestions = 20;        // default total shown: 20

    /**
     * Size of the answer arrays; it must be at least totalQuestions, because Next writes one slot
     * per question.
     */
    private int maxAnswers = 50;
    private ActivityHelper adManager = null;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;
    private MediaPlayer mediaPlayer;

    private CountDownTimer timer;
    /**
     * Used only to build the subtitle labels and to split practiceId into Part 1, 2 or 3 in
     * onCreate.
     */
    private int questionsPerPart = 30; // Default part size
    private TextView bestView;
    private TextView timerView;
    /**
     * Answers recorded by Next in the 1 to 4 coding. This same array is passed to showResultDialog
     * by both the Next button and the timer, and from there to the review instance.
     */
    private int[] resultFlags;

    /**
     * Called once from onCreate in review mode to show the first question. The correct option is
     * found through the static questionIndex, while questionIdx only indexes selectedAnswers.
     */
    private void restoreAnswerState(int questionIdx) {
        int correctIndex = getCorrectAnswerIndex();
        // show correct option highlighted
        switch (correctIndex) {
            case 1: optionA.setTextColor(Color.BLUE); break;
            case 2: optionB.setTextColor(Color.BLUE); break;
            case 3: optionC.setTextColor(Color.BLUE); break;
            case 4: optionD.setTextColor(Color.BLUE); break;
            default: break;
        }

        // Checking a button here fires the group listener attached earlier in onCreate. In review
        // mode that listener calls checkAnswer only when a stored answer exists, so an unanswered
        // question stays without red.
        int userAns = selectedAnswers[questionIdx];
        if (userAns == 0) {
            optionA.setChecked(false);
            optionB.setChecked(false);
            optionC.setChecked(false);
            optionD.setChecked(false);
            return;
        }
        switch (userAns) {
            case 1: optionA.setChecked(true); break;
            case 2: optionB.setChecked(true); break;
            case 3: optionC.setChecked(true); break;
            case 4: optionD.setChecked(true); break;
        }
    }

    /**
     * Used by Next in review mode after the counters have advanced. Every option is repainted,
     * blue for the correct one and black for the rest, so colors from the previous question do not
     * carry over. The stored pick is then checked and turned red if it differs. For example, with
     * correct 2 and stored 4, B is blue and D is checked and red.
     */
    private void showReviewColors(int questionIdx) {
        int correctAns = getCorrectAnswerIndex();
        int typechoose = selectedAnswers[questionIdx];
        Log.d("datnm", "review correctAns = " + correctAns + " typechoose = " + typechoose);

        // highlight the correct option in blue and others black
        switch (correctAns) {
            case 1:
                optionA.setTextColor(Color.BLUE);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                optionD.setTextColor(Color.BLACK);
                break;
            case 2:
                optionB.setTextColor(Color.BLUE);
                optionA.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                optionD.setTextColor(Color.BLACK);
                break;
            case 3:
                optionC.setTextColor(Color.BLUE);
                optionB.setTextColor(Color.BLACK);
                optionD.setTextColor(Color.BLACK);
                optionA.setTextColor(Color.BLACK);
                break;
            case 4:
                optionD.setTextColor(Color.BLUE);
                optionB.setTextColor(Color.BLACK);
                optionC.setTextColor(Color.BLACK);
                optionA.setTextColor(Color.BLACK);
                break;
        }

        // show the user choice (if any)
        if (typechoose == 0) {
            optionA.setChecked(false);
            optionB.setChecked(false);
            optionC.setChecked(false);
            optionD.setChecked(false);
            return;
        }

        switch (typechoose) {
            case 1:
                optionA.setChecked(true);
                if (typechoose != correctAns) {
                    optionA.setTextColor(Color.RED);
                } else {
                    optionA.setTextColor(Color.BLUE);
                }
                break;
            case 2:
                optionB.setChecked(true);
                if (typechoose != correctAns) {
                    optionB.setTextColor(Color.RED);
                } else {
                    optionB.setTextColor(Color.BLUE);
                }
                break;
            case 3:
                optionC.setChecked(true);
                if (typechoose != correctAns) {
                    optionC.setTextColor(Color.RED);
                } else {
                    optionC.setTextColor(Color.BLUE);
                }
                break;
            case 4:
                optionD.setChecked(true);
                if (typechoose != correctAns) {
                    optionD.setTextColor(Color.RED);
                } else {
                    optionD.setTextColor(Color.BLUE);
                }
                break;
        }
    }

    /**
     * Called by Next outside review mode before the next question is shown, undoing the blue and
     * red left by checkAnswer.
     */
    public void resetOptionColors() {
        optionA.setTextColor(Color.BLACK);
        optionB.setTextColor(Color.BLACK);
        optionC.setTextColor(Color.BLACK);
        optionD.setTextColor(Color.BLACK);
    }

    /**
     * Keeps the new timer in the field so onFinish, the exit dialog, Next and onDestroy can cancel
     * it. Ticks arrive once per second.
     */
    public void startTimer(long milisleft) {
        (timer = new CountDownTimer(milisleft, 1000) {
            @Override
            public void onTick(long millis) {
                // Update timer view
                // Shows minutes within the hour and seconds within the minute, so hours are
                // dropped. For example, 601000 ms shows as "10:01".
                timerView.setText(
                        ""
                                + String.format(
                                "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millis)
                                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis)
                                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the result dialog is shown with whatever answers Next
                // has recorded so far; questions never reached keep 0 in resultFlags.
                timerView.setText("00:00");
                if (timer != null) {
                    timer.cancel();
                }
                // show result when time runs out
                showResultDialog(resultFlags);
            }
        }).cancel();
        timer.start();
    }

    /**
     * The bound check uses questionIdx, which callers pass as currentQuestion - 1, but the correct
     * answer is looked up through questionIndex. Example: correct option C gives correctAns 3.
     * Tapping the third button gives choice 2, which matches and plays the correct sound outside
     * review mode; tapping the first gives choice 0 and paints A red.
     */
    public void checkAnswer(int questionIdx, int choice) {
        if (questionIdx < ContentCache.questions.size()) {
            int correctAns = getCorrectAnswerIndex();

            switch (correctAns) {
                case 1:
                    optionA.setTextColor(Color.BLUE);
                    break;
                case 2:
                    optionB.setTextColor(Color.BLUE);
                    break;
                case 3:
                    optionC.setTextColor(Color.BLUE);
                    break;
                case 4:
                    optionD.setTextColor(Color.BLUE);
                    break;
            }

            if (choice == correctAns - 1) {
                if (!reviewMode) {
                    int soundId = R.raw.correct;
                    playSound(this, soundId);
                }
            } else {

                switch (choice) {
                    case 0:
                        optionA.setTextColor(Color.RED);
                        break;
                    case 1:
                        optionB.setTextColor(Color.RED);
                        break;
                    case 2:
                        optionC.setTextColor(Color.RED);
                        break;
                    case 3:
                        optionD.setTextColor(Color.RED);
                        break;
                }

                if (!reviewMode) {
                    int soundId = R.raw.wrong;
                    playSound(this, soundId);
                }
            }

            // In review mode the stored pick is checked again, so the visible selection matches
            // selectedAnswers rather than whatever triggered this call.
            if (reviewMode) {
                // retrieve saved choice for this question and set it checked
                switch (selectedAnswers[questionIdx]) {
                    case 0:
                        optionA.setChecked(false);
                        optionB.setChecked(false);
                        optionC.setChecked(false);
                        optionD.setChecked(false);
                        break;
                    case 1:
                        optionA.setChecked(true);
                        break;
                    case 2:
                        optionB.setChecked(true);
                        break;
                    case 3:
                        optionC.setChecked(true);
                        break;
                    case 4:
                        optionD.setChecked(true);
                        break;
                }
            }
        }
    }

    /**
     * Shown for the system back key and the toolbar home button instead of leaving at once.
     * Confirming cancels the countdown first, so onFinish cannot open the result dialog once the
     * screen has finished.
     */
    public void showExitDialog() {
        String exit_confirmation = getResources().getString(R.string.exit_test_confirmation);
        final Dialog dialog_exit = new Dialog(this);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setContentView(R.layout.exit_dialog);

        TextView des = dialog_exit.findViewById(R.id.tvDescription);
        des.setText(exit_confirmation);

        TextView yes = dialog_exit.findViewById(R.id.bt_yes);
        TextView no = dialog_exit.findViewById(R.id.bt_no);

        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });

        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog_exit != null) {
                    dialog_exit.cancel();
                    dialog_exit.dismiss();
                }
            }
        });

        dialog_exit.show();
    }

    /**
     * Entered from the last Next or from the timer's onFinish. A higher score is written before
     * bestScore is reread, so the reread sees the new value. Example: saved 12, score 15 gives a
     * save, bestScore 15, Best Score 15 and the New label shown. Saved 12, score 8 gives no save,
     * bestScore 12 and Best Score 12.
     */
    public void showResultDialog(final int[] selectedarray) {
        String subsrcibe = "You got " + score + " out of " + totalQuestions;

        if (score > savedScore) {
            saveScore();
        }
        SharedPreferences settings = getSharedPreferences("MyPrefsFileGrammarPractice", MODE_PRIVATE);
        if (settings != null) {
            if (score > bestScore) {
                bestScore = settings.getInt(AppLinks.scoreKey(practiceId), 0);
            }
        }
        final Dialog dialog_exit = new Dialog(this);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setContentView(R.layout.review_answer_dialog);
        // Not cancelable, so the dialog can only be left through Review or Exit.
        dialog_exit.setCancelable(false);

        TextView tvDiem = dialog_exit.findViewById(R.id.tvDiem);
        TextView tvBest = dialog_exit.findViewById(R.id.tvBest);
        TextView tvNew = dialog_exit.findViewById(R.id.tvNew);

        TextView des = dialog_exit.findViewById(R.id.tvDescription);
        des.setText(subsrcibe);
        final int maxscore = Math.max(savedScore, bestScore);
        int total = Math.max(score, maxscore);

        if(score > savedScore)
        {
            tvNew.setVisibility(View.VISIBLE);
        }
        tvDiem.setText("- New Score:  " + score);
        tvBest.setText("- Best Score:  " + total);
        TextView btReview = dialog_exit.findViewById(R.id.bt_review);
        TextView btExit = dialog_exit.findViewById(R.id.bt_exit);

        // Starts a fresh instance in review mode with the recorded answers and the same practice
        // id. Score and questionIndex are reset here because both are static and would otherwise
        // carry into the new instance.
        btReview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog_exit.cancel();

                questionIndex = getStartIndex();
                score = 0;
                Intent i = new Intent(IeltsPracticeActivity.this,
                        IeltsPracticeActivity.class);
                i.putExtra("reviewed", true);
                i.putExtra("selectedarray", selectedarray);
                i.putExtra("id_practice", practiceId);
                startActivity(i);
                finish();
                if (adManager != null) {
                    adManager.onClose();
                }
            }
        });
        btExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                if (adManager != null) {
                    adManager.onClose();
                }
            }
        });
        dialog_exit.show();
    }

    /**
     * Nulls the field after release, so playSound and onDestroy can call this again without
     * touching a released player.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.toefl_test_activity;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final TextView tvQuestion = findViewById(R.id.tvQuestion);
        TextView current_cau = findViewById(R.id.current_cau);
        TextView total_cau = findViewById(R.id.total_cau);
        optionGroup = findViewById(R.id.radioGroup1);

        bestView = findViewById(R.id.txtBest);
        timerView = findViewById(R.id.tvTimer);

        optionA = findViewById(R.id.radio0);
        optionB = findViewById(R.id.radio1);
        optionC = findViewById(R.id.radio2);
        optionD = findViewById(R.id.radio3);

        final Button next = findViewById(R.id.btNext);

        // getInt falls back to 0 when no id was passed, so the first practice is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            practiceId = extras.getInt("id_practice", 0);
        }

        if (adManager == null) {
            adManager = new ActivityHelper(this);
        }

        // read reviewed flag if present
        if(getIntent().getExtras()!=null){
            // getBoolean gives false when the key is absent, so a normal launch starts in test
            // mode.
            reviewMode =getIntent().getExtras().getBoolean("reviewed" );
        }

        // defaults
        totalQuestions = 20;
        // With totalQuestions fixed at 20, practiceId 3 starts at question 60 of the cache.
        questionIndex = getStartIndex();

        // build practice labels
        questionLabels = new String[questionsPerPart];
        // Builds 30 labels numbered 1 to 30; the subtitle below picks one by position within the
        // part.
        for (int i = 0; i < questionLabels.length; i++) {
            questionLabels[i] = getResources().getString(R.string.ielts_practice) + " " + (i + 1);
        }

        // differentiate which part and group within the part
        int practiceIdPart = 0;
        String partLabel = "";
        // Splits practiceId into a part and a position in that part, 30 per part. Example:
        // practiceId 45 gives Part 2 and position 15, so the subtitle uses the label numbered 16.
        // The subtitle lookup needs the position in 0..29, which holds for practiceId 0 to 89.
        if (practiceId >= 0 && practiceId < questionsPerPart) {
            partLabel = "Part 1";
            practiceIdPart = practiceId;
        } else if (practiceId >= questionsPerPart && practiceId < 2 * questionsPerPart) {
            partLabel = "Part 2";
            practiceIdPart = practiceId - questionsPerPart;
        } else {
            partLabel = "Part 3";
            practiceIdPart = practiceId - 2 * questionsPerPart;
        }

        // Set toolbar labels
        getSupportActionBar().setTitle(partLabel);
        getSupportActionBar().setSubtitle(questionLabels[practiceIdPart]);

        // initialize progress to start
        answeredCount = 0;
        currentQuestion = 1;

        // saved score prefs
        savedScore = score;
        // The file and key must match saveScore and
        // showResultDialog, or the saved best is not found.
        SharedPreferences settings = getSharedPreferences("MyPrefsFileGrammarPractice", MODE_PRIVATE);
        if (settings != null) {
            savedScore = settings.getInt(AppLinks.scoreKey(practiceId), 0);
        }

        // bestScore is still 0 here, so this shows the saved best when it is positive and the
        // score does not exceed it. Otherwise it shows the score if positive, and 0 failing both.
        // Example: saved 14, score 0 shows 14.
        if ((savedScore > 0) && (score <= savedScore) && (savedScore > bestScore)) {
            bestView.setText(savedScore + "");
        } else if (score > bestScore) {
            bestView.setText(score + "");
        } else {
            bestView.setText(bestScore + "");
        }

        // selectedAnswers holds the chosen option per question (1..4, 0 = none)
        selectedAnswers = new int[maxAnswers];
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // getIntArray returns null when the extras have no selectedarray, as on a normal
            // launch, which the check below replaces with an empty array.
            selectedAnswers = extra.getIntArray("selectedarray");
        }
        if (selectedAnswers == null) {
            selectedAnswers = new int[maxAnswers];
        }

        // init resultFlags
        resultFlags = new int[maxAnswers];
        for (int i = 0; i < resultFlags.length; i++) {
            resultFlags[i] = 0;
        }

        // setup timer & UI for review mode
        if (reviewMode == false) {
            // 601000 ms; the first tick displays about 10:00.
            startTimer(1000 * 601);
        } else {
            timerView.setText("00:00");
        }

        if (reviewMode == true) {
            // In review mode Next is shown from the start, so the user can step through questions
            // without picking anything.
            next.setVisibility(View.VISIBLE);
        }
        if (AppLinks.optionalFeatureEnabled) {
            setupOptionalFeature();
        }

        // Listen to radio selection to enable Next when user answers
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // choose is the checked button's position in the group, or -1 when checkedId names
                // no child, such as after a clear. It is used as checkAnswer's 0-based choice.
                RadioButton checkedButton = group.findViewById(checkedId);
                int choose = optionGroup.indexOfChild(checkedButton);
                int typechoose = selectedAnswers[currentQuestion - 1];

                if (next != null) {
                    next.setVisibility(View.VISIBLE);
                }

                if (choose >= 0) {
                    // In normal mode, check the answer immediately.
                    // In review mode, only check when the question had been answered.
                    if (!reviewMode || typechoose > 0) {
                        checkAnswer(currentQuestion - 1, choose);
                    }

                    // Lock the options once answered outside review mode
                    if (!reviewMode) {
                        // Disabling the options keeps the pick fixed until Next reads it with
                        // getCheckedRadioButtonId.
                        setOptionsEnabled(false);
                    }
                }
            }
        });

        // Guards against an empty cache. The indexed reads also need the cache to hold at least
        // getStartIndex() + totalQuestions entries.
        if (ContentCache.questions.size() > 0) {
            if (currentQuestion <= totalQuestions) {
                tvQuestion.setText(ContentCache.questions.get(questionIndex).text);
                optionA.setText(ContentCache.questions.get(questionIndex).choiceA);
                optionB.setText(ContentCache.questions.get(questionIndex).choiceB);
                optionC.setText(ContentCache.questions.get(questionIndex).choiceC);
                optionD.setText(ContentCache.questions.get(questionIndex).choiceD);

                // update progress counters
                current_cau.setText(currentQuestion + "");
                total_cau.setText(totalQuestions + "");

                if(reviewMode){
                    restoreAnswerState(currentQuestion -1);
                }
            }
        }

        // The answers are recorded in resultFlags, so a test that runs out of time shows them too.
        final int[] selected = resultFlags;

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (next != null && !reviewMode) {
                    next.setVisibility(View.GONE);
                }
                // Options are unlocked for the next question; they were disabled after the
                // previous pick.
                setOptionsEnabled(true);

                // Maps the checked button to the 1 to 4 coding and scores it against the current
                // questionIndex before the counters advance. When nothing is checked,
                // getCheckedRadioButtonId returns -1 and the branch before the last stores 0 with
                // no point. Example: picking B where the correct answer is B stores 2 and adds one
                // to score.
                int SelectedRadioButton = optionGroup.getCheckedRadioButtonId();
                if (!reviewMode) {
                    if (SelectedRadioButton == optionA.getId()) {
                        selected[answeredCount] = 1;
                        answeredCount++;
                        if (currentQuestion <= totalQuestions) {
                            if (isCorrectAnswer(1)) {
                                score++;
                            }
                        }
                    } else if (SelectedRadioButton == optionB.getId()) {
                        selected[answeredCount] = 2;
                        answeredCount++;
                        if (currentQuestion <= totalQuestions) {
                            if (isCorrectAnswer(2)) {
                                score++;
                            }
                        }
                    } else if (SelectedRadioButton == optionC.getId()) {
                        selected[answeredCount] = 3;
                        answeredCount++;
                        if (currentQuestion <= totalQuestions) {
                            if (isCorrectAnswer(3)) {
                                score++;
                            }
                        }
                    } else if (SelectedRadioButton != optionD.getId()) {
                        selected[answeredCount] = 0;
                        answeredCount++;
                    } else {
                        selected[answeredCount] = 4;
                        answeredCount++;
                        if (currentQuestion <= totalQuestions) {
                            if (isCorrectAnswer(4)) {
                                score++;
                            }
                        }
                    }
                }

                // advance index
                currentQuestion++;
                questionIndex++;

                if (reviewMode) {
                    if (currentQuestion <= totalQuestions) {
                        // Colors are repainted against the new questionIndex before the text
                        // changes. This is safe because both use the same index.
                        showReviewColors(currentQuestion - 1);
                    }
                }

                if (!reviewMode) {
                    resetOptionColors();
                    // clearRadioSelection removes the listener so the clear does not run
                    // checkAnswer. A listener must therefore be attached again, or later picks
                    // would not be checked.
                    clearRadioSelection();

                    // Reattach the answer listener for the next question
                    optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton checkedButton = group.findViewById(checkedId);
                            int choose = optionGroup.indexOfChild(checkedButton);
                            if (next != null) {
                                next.setVisibility(View.VISIBLE);
                            }
                            if (choose >= 0) {
                                checkAnswer(currentQuestion - 1, choose);
                                setOptionsEnabled(false);
                            }
                        }
                    });
                }

                if (ContentCache.questions.size() > 0) {
                    // only update if we haven't exceeded totalQuestions
                    if (currentQuestion <= totalQuestions) {
                        current_cau.setText(currentQuestion + "");
                        tvQuestion.setText(ContentCache.questions.get(questionIndex).text);

                        optionA.setText(ContentCache.questions.get(questionIndex).choiceA);
                        optionB.setText(ContentCache.questions.get(questionIndex).choiceB);
                        optionC.setText(ContentCache.questions.get(questionIndex).choiceC);
                        optionD.setText(ContentCache.questions.get(questionIndex).choiceD);
                    }
                }

                // Final screen handling (user pressed Next on the last question)
                if (currentQuestion == totalQuestions && !reviewMode) {
                    next.setText("Finish Test");
                }
                if (currentQuestion == totalQuestions && reviewMode) {
                    next.setText("Finish Review");
                }

                // Runs on the press after the last question, when currentQuestion reaches 21. The
                // countdown is cancelled so its onFinish cannot open a second result dialog.
                if (currentQuestion >= (totalQuestions + 1) && !reviewMode) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    showResultDialog(selected);
                }

                // Ends the review without a dialog, resetting the static state for the next run.
                if (reviewMode && currentQuestion >= (totalQuestions + 1)) {
                    if (score > savedScore) {
                        saveScore();
                    }
                    score = 0;
                    questionIndex = getStartIndex();
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here keeps onFinish from opening the result dialog after the
        // screen is destroyed.
        releaseMediaPlayer();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the toolbar back button to behave like exit dialog
        final int itemId = item.getItemId();
        // The toolbar back arrow goes through the same exit confirmation as the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (isFinishing() || isChangingConfigurations()) {
            score = 0;
        }
        super.onPause();
    }

    /**
     * The listener is detached first so clearCheck does not trigger answer checking; callers
     * attach a new listener afterwards.
     */
    public void clearRadioSelection() {
        optionGroup.setOnCheckedChangeListener(null); // Disable listener
        optionGroup.clearCheck();
    }

    public void setOptionsEnabled(boolean enabled) {
        optionA.setEnabled(enabled);
        optionB.setEnabled(enabled);
        optionC.setEnabled(enabled);
        optionD.setEnabled(enabled);
    }

    /**
     * Compares the stored correct answer text with each option's text in order A to D and returns
     * the first match as 1 to 4. It returns 0 when none match, which no choice can equal. Example:
     * an answer equal to choiceC's text gives 3.
     */
    public int getCorrectAnswerIndex() {
        return ContentCache.questions.get(questionIndex).correctAnswer.equals(ContentCache.questions.get(questionIndex).choiceA) ? 1
                : ContentCache.questions.get(questionIndex).correctAnswer.equals(ContentCache.questions.get(questionIndex).choiceB) ? 2
                : ContentCache.questions.get(questionIndex).correctAnswer.equals(ContentCache.questions.get(questionIndex).choiceC) ? 3
                : ContentCache.questions.get(questionIndex).correctAnswer.equals(ContentCache.questions.get(questionIndex).choiceD) ? 4 : 0;
    }

    /**
     * Example: practiceId 2 gives 40, so this practice covers cache entries 40 to 59.
     */
    public int getStartIndex() {
        // start index for current practiceId block (inside the entire set)
        return totalQuestions * practiceId;
    }

    /**
     * choose uses the 1 to 4 coding and is judged against the current questionIndex.
     */
    public boolean isCorrectAnswer(int choose) {
        return getCorrectAnswerIndex() == choose;
    }

    protected void playSound(Context context, int soundId) {
        // Any earlier sound is stopped and released first, so at most one player is held.
        // MediaPlayer.create returns null when the resource cannot be played, hence the check.
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(context, soundId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Overwrites the stored value unconditionally; callers only call it when score exceeds
     * savedScore. commit writes synchronously before returning.
     */
    public void saveScore() {
        // Store the current score for this practice
        SharedPreferences settings = getSharedPreferences(
                "MyPrefsFileGrammarPractice", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(AppLinks.scoreKey(practiceId), score);
        editor.commit();
    }

}
