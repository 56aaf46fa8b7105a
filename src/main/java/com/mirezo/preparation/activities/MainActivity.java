/*
 * Hosts the main screen: a navigation drawer swaps content fragments into one container and sets
 * the toolbar title, while a worker thread fills static content holders from the database. A
 * banner ad is loaded only when AppLinks.adsEnabled is set. It is hidden while the drawer is open
 * and shown again when it closes, and its pause, resume and destroy follow the activity lifecycle.
 * Back presses close the drawer first, then show a rating dialog until the user chooses to rate,
 * and after that need a second press within two seconds to exit.
 */
package com.mirezo.preparation.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.mirezo.preparation.R;
import com.mirezo.preparation.iap.DonationActivity;

import app.fragments.EssayTabsFragment;
import app.fragments.GrammarTensesFragment;
import app.fragments.IdiomsFragment;
import app.fragments.IeltsWordsFragment;
import app.fragments.IeltsWritingFragment;
import app.fragments.IrregularVerbsFragment;
import app.fragments.PrivacyPolicyFragment;
import app.fragments.SpeakTopicFragment;
import app.fragments.TestFragment;

import app.data.AppData;

import data.ContentCache;
import data.ContentStore;
import data.DatabaseHelper;

import utils.ActivityHelper;
import utils.AppLinks;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;

    private AdView adView;
    private AdRequest adRequest;
    /**
     * Set by a back press once the rating dialog is no longer shown, and cleared by a delayed task
     * 2000 ms later; a back press while it is true leaves the activity.
     */
    private boolean exitPending = false;

    private ActivityHelper activityHelper;

    /**
     * Kept in a field so choosing the grammar entry again reuses the same fragment instance
     * instead of building a new one; onCreate also creates it ahead of time.
     */
    private GrammarTensesFragment grammarFragment = null;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // A transaction is begun for every selection, but only the branches that call
        // replaceFragment commit it; the rate, feedback and donation branches leave it
        // uncommitted.
        FragmentTransaction ft = null;
        int id = menuItem.getItemId();
        ft = getSupportFragmentManager().beginTransaction();

        if (id == R.id.nav_test) {
            replaceFragment(ft, new TestFragment());
            setTitle(getResources().getString(R.string.ielts_test_practice));
        } else if (id == R.id.nav_essays) {
            replaceFragment(ft, new EssayTabsFragment());
            setTitle(getResources().getString(R.string.essays));
        } else if (id == R.id.nav_ielts_words) {
            replaceFragment(ft, new IeltsWordsFragment());
            setTitle(getResources().getString(R.string.ielts_words));
        } else if (id == R.id.nav_irregular) {
            replaceFragment(ft, new IrregularVerbsFragment());
            setTitle(getResources().getString(R.string.irregular));
        } else if (id == R.id.nav_idioms) {
            replaceFragment(ft, new IdiomsFragment());
            setTitle(getResources().getString(R.string.idioms_phrase));
        } else if (id == R.id.nav_ielts_writing) {
            replaceFragment(ft, new IeltsWritingFragment());
            setTitle(getResources().getString(R.string.ielts_writing));
        } else if (id == R.id.nav_speak_topic) {
            replaceFragment(ft, new SpeakTopicFragment());
            setTitle(getResources().getString(R.string.ielts_speak_topic));
        } else if (id == R.id.nav_grammartest) {
            if (grammarFragment == null) grammarFragment = new GrammarTensesFragment();
            replaceFragment(ft, grammarFragment);
            setTitle(getResources().getString(R.string.grammar_in_use));
        } else if (id == R.id.drawer_rate_us) {
            AppLinks.rateApp(this);
            String thank_for_your_review = getResources().getString(R.string.thank_for_your_review);
            Toast.makeText(this, thank_for_your_review, Toast.LENGTH_SHORT).show();
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(GravityCompat.START);

            return true;
        } else if (id == R.id.drawer_feedback) {
            AppLinks.sendFeedback(this);
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(GravityCompat.START);

            return true;
        } else if (id == R.id.drawer_policy) {
            replaceFragment(ft, new PrivacyPolicyFragment());
            setTitle(getResources().getString(R.string.privacy_policy));
        } else if (id == R.id.action_thanks) {
            Intent intent = new Intent(this, DonationActivity.class);
            startActivity(intent);
        }

        // Reached by every fragment branch and by the donation branch, so the drawer closes after
        // the choice; returning true marks the item as handled.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    // Load all content from the database
    public void loadContent() {
        // Runs on the worker thread started in onCreate, so it must not touch views. The database
        // is created before it is opened, each getter result replaces the matching static field,
        // and the helper is closed at the end.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.createDatabase();
        dbHelper.openDatabase();

        ContentStore.ieltsWords = dbHelper.getIeltsWords();
        // Idioms and phrasal verbs come from the same query method and differ only in the category
        // string passed in.
        ContentStore.idioms = dbHelper.getPhrases("idioms");
        ContentStore.phrasalVerbs = dbHelper.getPhrases("phrasalverb");

        ContentStore.irregularVerbs = dbHelper.getIrregularVerbs();
        AppData.essays = dbHelper.getEssays();
        ContentStore.writingTopics = dbHelper.getWritingTopics();

        ContentStore.grammarTests = dbHelper.getGrammarTests();
        ContentCache.questions = dbHelper.getTestQuestions();

        AppLinks.speakTopics = dbHelper.getSpeakTopics();

        dbHelper.close();
    }

    // Ads Support
    public void initAds() {
        adView = findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().build();
        // The listener is set before loadAd so that a finished load is seen; only then is the ad
        // frame made visible and slid up from the bottom.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout mainLayout = findViewById(R.id.frame_adview);
                mainLayout.setVisibility(View.VISIBLE);

                Animation bottomUp = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                mainLayout.startAnimation(bottomUp);
            }
        });

        if (adView != null) adView.loadAd(adRequest);
    }

    /**
     * Called from the drawer toggle even when ads are disabled. In that case adView is null and
     * the frame is only ever hidden.
     */
    public void setAdVisible(boolean isVisible) {
        // The null check comes before any change when showing, but after the frame is hidden when
        // hiding; moving it would change which views are touched when there is no ad view.
        if (isVisible) {
            FrameLayout mainLayout = findViewById(R.id.frame_adview);
            if (adView == null) return;
            if (mainLayout != null) mainLayout.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        } else {
            FrameLayout mainLayout = findViewById(R.id.frame_adview);
            if (mainLayout != null) mainLayout.setVisibility(View.GONE);
            if (adView == null) return;
            adView.setVisibility(View.GONE);
        }
    }

//	Rating Zone
    public void showRatingDialog() {
        final String message = getResources().getString(R.string.rating_confirmation);

        // Built without a title bar from the rating layout, with the description text replaced by
        // the rating_confirmation string.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);

        TextView tvTest = dialog.findViewById(R.id.tvDescription);
        tvTest.setText(message);

        TextView okBtn = dialog.findViewById(R.id.bt_rate);
        TextView cancelBtn = dialog.findViewById(R.id.bt_exit);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }

                // ---[ Set "prevent show dialog" at first run to TRUE ]----------------------------
                SharedPreferences pref = getSharedPreferences("PREFERENCE_EXIT", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Clearing isFirstRunExit stops onBackPressed from showing this dialog again, also
                // after restarts because the value lives in preferences; apply writes it
                // asynchronously.
                editor.putBoolean("isFirstRunExit", false);
                editor.apply();
                AppLinks.rateApp(MainActivity.this);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing exit only closes the activity and leaves the preference unchanged, so
                // the dialog appears again on a back press in a later session.
                MainActivity.this.finish();
            }
        });

        // Show the dialog
        dialog.show();
    }

    // Helpers
    public void replaceFragment(FragmentTransaction ft, Fragment f) {
        // Replaces whatever fragment is in the container and commits the caller's transaction, so
        // a transaction can be passed here only once.
        ft.replace(R.id.fragment_container, f);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        // Back handling has three stages, checked in order: an open drawer is closed and nothing
        // else happens; while isFirstRunExit is still true, which is its default when unset, the
        // rating dialog is shown; otherwise a double press is needed to leave.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;

        } else {
            SharedPreferences pref = getSharedPreferences("PREFERENCE_EXIT", MODE_PRIVATE);
            boolean isFirstRunExit = pref.getBoolean("isFirstRunExit", true);

            if (isFirstRunExit) {
                showRatingDialog();

            } else {
                if (exitPending) {
                    super.onBackPressed();
                    return;
                }

                // Example: a press at 0 ms sets the flag and shows the toast; a second press at
                // 1500 ms finds it set and calls super, while a second press at 2500 ms finds it
                // already reset and starts the cycle again.
                this.exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Database
        Thread loadThread = new Thread() {
            @Override
            public void run() {
                loadContent();
            }
        };
        loadThread.start();

        // Initial fragments
        if (grammarFragment == null) grammarFragment = new GrammarTensesFragment();
        // The test screen is the starting content, matching the nav_test title set just below.
        Fragment testFragment = new TestFragment();

        // Add fragment to activity
        setTitle(getResources().getString(R.string.ielts_test_practice));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, testFragment);
        ft.commit();

        // Drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        // Besides keeping the toolbar icon in sync, the toggle hides the banner while the drawer
        // is open and restores it when the drawer closes.
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawerLayout,
                        toolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        setAdVisible(false);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        setAdVisible(true);
                    }
                };

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null); // disable fixed color icon

        activityHelper = new ActivityHelper(this);

        // Load banner ads
        if (AppLinks.adsEnabled) initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) adView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home goes through onBackPressed, so it gets the same drawer, rating dialog and
                // double-press handling as the back key.
                onBackPressed();
                return true;

            case R.id.action_rate:
                AppLinks.rateApp(this);
                return true;

            case R.id.action_share:
                AppLinks.shareApp(this);
                return true;

            case R.id.action_feedback:
                AppLinks.sendFeedback(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // adView is set only by initAds, which onCreate calls only when AppLinks.adsEnabled is
        // true, so with ads off these lifecycle calls are skipped.
        if (adView != null) adView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) adView.resume();
    }
}
