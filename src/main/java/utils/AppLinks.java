/*
 * Holds app-wide switches and the speaking topics list as mutable static fields, and builds store,
 * share and feedback intents from the running package name and string resources. It also offers
 * two loaders: best practice scores from shared preferences and basic essays from DatabaseHelper.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.mirezo.preparation.R;

import java.util.ArrayList;

import app.models.EssayItem;
import data.DatabaseHelper;
import models.TopicItem;

/**
 * The app's switches, its store, share and feedback links, and small shared loaders.
 */
public class AppLinks {
    public static boolean adsEnabled = true;
    public static boolean enabled = true;
    public static boolean optionalFeatureEnabled = true;

    public static ArrayList<TopicItem> speakTopics = new ArrayList<>();

    private static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto address limits the choice to email apps; with none
        // installed, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    /**
     * The preferences key of one practice's best score.
     */
    public static String scoreKey(int practiceId) {
        // Practice 5 maps to "best_score_5", and loadValues reads slot i under the key of id i.
        return "best_score_" + practiceId;
    }

    /**
     * Fills each slot with the saved best score of the practice at that index.
     */
    public static void loadValues(Context context, int[] values) {
        SharedPreferences settings =
                context.getSharedPreferences("MyPrefsFileGrammarPractice", Context.MODE_PRIVATE);
        for (int i = 0; i < values.length; i++) {
            // A practice with no saved score reads 0.
            values[i] = settings.getInt(scoreKey(i), 0);
        }
    }

    /**
     * Reads the basic essays: title i goes to words[i] and its content to meanings[i + 1].
     */
    public static void loadEssays(Context context, int count, String[] words, String[] meanings) {
        // Opens and closes its own helper on every call, creating the database first if needed.
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.createDatabase();
        dbHelper.openDatabase();
        ArrayList<EssayItem> essays = dbHelper.getBasicEssays();
        dbHelper.close();
        // The loop stops at count or at the number of essays, whichever is smaller, so later slots
        // keep their old values. meanings needs one slot more than words, and meanings[0] is left
        // untouched.
        for (int i = 0; i < count && i < essays.size(); i++) {
            words[i] = essays.get(i).title;
            meanings[i + 1] = essays.get(i).content;
        }
    }
}
