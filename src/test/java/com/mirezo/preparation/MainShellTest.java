/*
 * Robolectric tests of the main activity's shell: the first start, drawer navigation, the drawer
 * and menu actions that start outside intents, the back-press sequence, and the banner's
 * visibility. Started intents are read back with nextStarted in the order they were started, so
 * each action is followed by one read. Some state outlives an activity. A rating given once
 * carries over to a later start, and BillingClient's paid flag is static, so the donation test
 * sets it back.
 */
package com.mirezo.preparation;

import static android.os.Looper.getMainLooper;
import static com.mirezo.preparation.TestSupport.nextStarted;
import static com.mirezo.preparation.TestSupport.select;
import static com.mirezo.preparation.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.mirezo.preparation.activities.MainActivity;
import com.mirezo.preparation.iap.DonationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.AppData;
import app.fragments.EssayTabsFragment;
import app.fragments.GrammarTensesFragment;
import app.fragments.IdiomsFragment;
import app.fragments.IeltsWordsFragment;
import app.fragments.IeltsWritingFragment;
import app.fragments.IrregularVerbsFragment;
import app.fragments.PrivacyPolicyFragment;
import app.fragments.SpeakTopicFragment;
import app.fragments.TestFragment;
import billing.BillingClient;
import data.ContentCache;
import data.ContentStore;
import utils.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Test
    public void startShowsThePracticeListAndLoadsTheContent() throws Exception {
        MainActivity activity = startMain().get();
        assertEquals("IELTS Test Practice", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.lvPractice);
        // 90 practice rows, and practice p owns questions p * 20 to p * 20 + 19, so a complete
        // load holds 90 * 20 = 1800 questions.
        assertEquals(90, list.getCount());
        // Row 89 is the last, so the list ends with Part 3's practice 30.
        assertEquals("Part 3 - IELTS Practice 30", list.getItemAtPosition(89));
        assertEquals(1800, ContentCache.questions.size());
        assertEquals(156, AppData.essays.size());
        assertEquals(8, ContentStore.ieltsWords.size());
        assertEquals(10, AppLinks.speakTopics.size());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity activity = startMain().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // ids, screens and titles are parallel arrays indexed together. The last item returns to
        // the start screen's title.
        int[] ids = {R.id.nav_essays, R.id.nav_ielts_words, R.id.nav_irregular, R.id.nav_idioms, R.id.nav_ielts_writing,
                R.id.nav_speak_topic, R.id.nav_grammartest, R.id.drawer_policy, R.id.nav_test};
        Class<?>[] screens = {EssayTabsFragment.class, IeltsWordsFragment.class, IrregularVerbsFragment.class,
                IdiomsFragment.class, IeltsWritingFragment.class, SpeakTopicFragment.class, GrammarTensesFragment.class,
                PrivacyPolicyFragment.class, TestFragment.class};
        String[] titles = {"Essays", "IELTS Words", "Irregular Verbs", "Idioms and Phrasal Verbs", "IELTS Writing",
                "IELTS Speaking Topics", "Grammar in Use", "Privacy Policy", "IELTS Test Practice"};
        for (int i = 0; i < ids.length; i++) {
            // The drawer is opened without animation, so it is fully open before each selection.
            drawer.openDrawer(GravityCompat.START, false);
            select(activity, ids[i]);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(screens[i], shown.getClass());
            assertEquals(titles[i], activity.getTitle());
            // settle lets the drawer finish closing, and every selection must close it.
            TestSupport.settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void rateShareFeedbackAndThanksStartTheirIntents() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.drawer_rate_us);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page for this package and thanks the user with a toast in the
        // same step.
        assertTrue(rate.getDataString().endsWith("id=com.mirezo.preparation"));
        assertEquals("Thank you for your review!", ShadowToast.getTextOfLatestToast());
        select(activity, R.id.drawer_feedback);
        assertEquals("mailto:feedback@example.com", nextStarted().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share wraps its intent in a chooser, so the inner intent is read from EXTRA_INTENT. Its
        // text is the same page link that rating opens.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(rate.getDataString(), nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());

        select(activity, R.id.action_thanks);
        // The thanks action opens the donation screen as a separate activity.
        DonationActivity donation = TestSupport.openStarted(DonationActivity.class);
        donation.findViewById(R.id.btDonate).performClick();
        assertEquals("Nothing was paid.", ((TextView) donation.findViewById(R.id.tvDonation)).getText().toString());
        // The paid flag is static, so it is switched back right after the click to keep it out of
        // later tests. The text set during the click stays.
        BillingClient.setPaidForTest(true);
        donation.findViewById(R.id.btDonate).performClick();
        BillingClient.setPaidForTest(false);
        assertEquals("Thank you for your donation!", ((TextView) donation.findViewById(R.id.tvDonation)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingThenNeedsTwoPresses() throws Exception {
        MainActivity activity = startMain().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press only closes the drawer.
        activity.onBackPressed();
        TestSupport.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // The second press shows the rating dialog. Its rate button dismisses it and opens the
        // store page.
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.bt_rate).performClick();
        assertFalse(rating.isShowing());
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Once rating is done, back only shows the toast and waits for a second press.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the earlier press no longer counts, so two fresh presses are needed: one
        // arms the exit, the next finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Rating is remembered: a new start goes straight to the double press.
        MainActivity again = startMain().get();
        again.onBackPressed();
        // The latest dialog is still the old one, so the new activity showed no rating dialog.
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingDialogExitLeaves() throws Exception {
        MainActivity activity = startMain().get();
        activity.onBackPressed();
        // On a fresh start the first back press opens the rating dialog, and its exit button
        // finishes the activity at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsWhenLoadedAndHidesWhileTheDrawerIsOpen() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        View frame = activity.findViewById(R.id.frame_adview);
        assertEquals(View.VISIBLE, frame.getVisibility());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Idling runs the drawer callbacks before each visibility check. The frame hides while the
        // drawer is open and shows again once it closes.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, frame.getVisibility());
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(activity.findViewById(R.id.adView_mainActivity));
        // Takes the activity through pause, resume and teardown, so the banner's lifecycle calls
        // run without an exception.
        controller.pause().resume().pause().stop().destroy();
    }
}
