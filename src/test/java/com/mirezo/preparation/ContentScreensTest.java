/*
 * Robolectric tests that open the main activity through the TestSupport helpers, pick screens from
 * its drawer, and check that each content screen lists, filters and opens the right entries. Rows
 * are read through the adapters, searches go through the toolbar's SearchView, and tab pages are
 * found by the tags the pager gives its fragments. Clicking an entry starts another activity,
 * which openStarted returns. The test then compares that activity's title, subtitle or content
 * with the model item that was clicked. Expected counts come from the shared content stores loaded
 * at start.
 */
package com.mirezo.preparation;

import static com.mirezo.preparation.TestSupport.nextStarted;
import static com.mirezo.preparation.TestSupport.openStarted;
import static com.mirezo.preparation.TestSupport.select;
import static com.mirezo.preparation.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.mirezo.preparation.activities.GrammarTensesDetail;
import com.mirezo.preparation.activities.IeltsEssayDetail;
import com.mirezo.preparation.activities.IeltsWritingDetail;
import com.mirezo.preparation.activities.MainActivity;
import com.mirezo.preparation.activities.MainVideosActivity;
import com.mirezo.preparation.activities.SpeakTopicDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.models.EssayItem;
import app.models.WordItem;
import data.ContentStore;
import models.TopicItem;
import utils.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Every screen reuses the lvPractice id, so the lookup is narrowed to the container that holds
     * the current screen.
     */
    private static ListView shownList(FragmentActivity activity, int container) {
        return activity.findViewById(container).findViewById(R.id.lvPractice);
    }

    /**
     * Passing false sets the text without submitting, so the counts that follow check filtering as
     * the query changes.
     */
    private static void search(MainActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    private static View page(FragmentManager fragments, int position) {
        // Pages are tagged "android:switcher:<pager id>:<position>", as the framework's fragment
        // pager adapters do. A page that has not been created has no fragment, and this call then
        // throws.
        return fragments.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private static String rowText(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it works at
        // any position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    private static FragmentManager essayPages(MainActivity activity) {
        // The essay tabs are child fragments of the screen in fragment_container, so their pages
        // live in that fragment's child manager, not the activity's.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
    }

    @Test
    public void essayTabsListSearchAndOpenEssays() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.nav_essays);
        ListView basic = page(essayPages(activity), 0).findViewById(R.id.lvPractice);
        assertEquals(448, basic.getCount());
        assertEquals(((EssayItem) basic.getItemAtPosition(0)).title, rowText(basic, 0));
        // The upper-case query still matches titles containing "Technology", narrowing 448 rows to
        // 112, so matching ignores case.
        search(activity, "TECHNOLOGY");
        assertEquals(112, basic.getCount());
        assertTrue(((EssayItem) basic.getItemAtPosition(0)).title.contains("Technology"));
        search(activity, "");
        assertEquals(448, basic.getCount());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ListView advanced = page(essayPages(activity), 1).findViewById(R.id.lvPractice);
        assertEquals(156, advanced.getCount());
        EssayItem essay = (EssayItem) advanced.getItemAtPosition(2);
        assertEquals(essay.title, rowText(advanced, 2));
        // Clicking the adapter's row view exercises the row's own click listener, not the list's
        // item click.
        advanced.getAdapter().getView(2, null, advanced).performClick();
        IeltsEssayDetail detail = openStarted(IeltsEssayDetail.class);
        assertEquals(essay.title, detail.getSupportActionBar().getTitle());
        assertEquals(essay.content, ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        detail.onBackPressed();
        // Going back from the detail screen is expected to raise the "Ad" toast.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());

        // The tabs show their lists again on a later visit.
        select(activity, R.id.nav_ielts_words);
        select(activity, R.id.nav_essays);
        assertEquals(448, ((ListView) page(essayPages(activity), 0).findViewById(R.id.lvPractice)).getCount());
    }

    @Test
    public void wordListsShowAndFilterTheirEntries() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.nav_ielts_words);
        ListView words = shownList(activity, R.id.fragment_container);
        // There are eight words in all. "Sign" matches exactly one, "significant", which again
        // shows that case is ignored.
        assertEquals(8, words.getCount());
        search(activity, "Sign");
        assertEquals(1, words.getCount());
        assertEquals("significant", ((WordItem) words.getItemAtPosition(0)).word);
        search(activity, "");
        assertEquals(8, words.getCount());

        select(activity, R.id.nav_irregular);
        assertEquals("go", ((WordItem) shownList(activity, R.id.fragment_container).getItemAtPosition(0)).word);
        select(activity, R.id.nav_idioms);
        ListView idioms = shownList(activity, R.id.fragment_container);
        // Idioms come first, then phrasal verbs, so the first phrasal verb sits at index
        // idioms.size().
        assertEquals(ContentStore.idioms.size() + ContentStore.phrasalVerbs.size(), idioms.getCount());
        assertEquals(ContentStore.phrasalVerbs.get(0).word,
                ((WordItem) idioms.getItemAtPosition(ContentStore.idioms.size())).word);
    }

    @Test
    public void writingTopicOpensWithQuestionAndModelAnswerTabs() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.nav_ielts_writing);
        // The item click passes position 1, which is why the expected topic is
        // writingTopics.get(1).
        shadowOf(shownList(activity, R.id.fragment_container)).performItemClick(1);
        IeltsWritingDetail detail = openStarted(IeltsWritingDetail.class);
        TopicItem topic = ContentStore.writingTopics.get(1);
        // Page 0 shows the topic title and page 1 its content, each as the first child of the
        // page's root view group.
        assertEquals(topic.getTitle(), ((TextView) ((ViewGroup) page(detail.getSupportFragmentManager(), 0)).getChildAt(0)).getText().toString());
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 makes the pager create page 1, which the tag lookup needs.
        assertEquals(topic.getContent(), ((TextView) ((ViewGroup) page(detail.getSupportFragmentManager(), 1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void speakingTopicListsOnlyItsItems() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.nav_speak_topic);
        ListView topics = shownList(activity, R.id.fragment_container);
        shadowOf(topics).performItemClick(2);
        SpeakTopicDetail detail = openStarted(SpeakTopicDetail.class);
        // The clicked list item is the topic name itself, shown as the detail screen's subtitle.
        assertEquals(topics.getItemAtPosition(2), detail.getSupportActionBar().getSubtitle());
        ListView items = detail.findViewById(R.id.lvPractice);
        int expected = 0;
        for (TopicItem item : AppLinks.speakTopics) if (item.getTopic().equals(topics.getItemAtPosition(2))) expected++;
        // The expected count is recomputed from speakTopics by matching topic. Requiring it to be
        // positive stops the test from passing when both lists are empty.
        assertTrue(expected > 0);
        assertEquals(expected, items.getCount());
    }

    @Test
    public void grammarGroupsExpandAndOpenTheirPages() throws Exception {
        MainActivity activity = startMain().get();
        select(activity, R.id.nav_grammartest);
        ExpandableListView groups = activity.findViewById(R.id.expandableListView);
        // Collapsed, the list shows 14 group rows. Expanding group 2 adds its 4 children, making
        // 18.
        assertEquals(14, groups.getCount());
        groups.expandGroup(2);
        assertEquals(18, groups.getCount());
        View row = groups.getAdapter().getView(4, null, groups);
        // Flat position 4 is the second child of group 2: groups 0 to 2 take positions 0 to 2, and
        // their children start at 3. That row opens the "Be Going To" page.
        groups.performItemClick(row, 4, 0);
        GrammarTensesDetail detail = openStarted(GrammarTensesDetail.class);
        assertEquals("Be Going To", detail.getSupportActionBar().getTitle());
        // The page is loaded from the app's assets as a file URL.
        assertEquals("file:///android_asset/grammar/going_to.html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
        // The screen's banner ad sits under its content.
        View banner = ((ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The banner is the second child of the layout root, and it must be both an AdView and
        // shown.
        assertTrue(banner instanceof AdView && banner.isShown());
    }

    @Test
    public void videosShowSixTabsWhosePagesOpenTheirLessons() throws Exception {
        // The videos screen is built directly rather than reached through the drawer.
        MainVideosActivity activity = Robolectric.buildActivity(MainVideosActivity.class).setup().get();
        assertEquals(6, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(5).select();
        // The lesson list uses the platform list id, not lvPractice.
        ListView lessons = page(activity.getSupportFragmentManager(), 5).findViewById(android.R.id.list);
        assertEquals(3, lessons.getCount());
        shadowOf(lessons).performItemClick(0);
        Intent lesson = nextStarted();
        assertEquals(Intent.ACTION_VIEW, lesson.getAction());
        // Lesson 0 on tab 5 opens the first link in links_listening.
        assertEquals(activity.getResources().getStringArray(R.array.links_listening)[0], lesson.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
    }
}
