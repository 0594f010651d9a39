/*
 * Robolectric tests for the More tab grid and its search, the ranking screen with its batting and
 * bowling pagers, the exit question on Back, and how rankings cope with recreation or malformed
 * data. Navigation helpers come from ChannelsFlowTest through static imports and from AppTestBase.
 * ranking opens the ranking screen, page waits for a pager page's view, and row and badge read a
 * ranking row's text and its image resource. backAsksExitAndYesFinishes and assertNoProgressShows
 * are shared checks. The last tests change data() or delay the answer before opening rankings.
 */
package com.galririx.livebpl.tv;

import static com.galririx.livebpl.tv.ChannelsFlowTest.assertOpensLinks;
import static com.galririx.livebpl.tv.ChannelsFlowTest.home;
import static com.galririx.livebpl.tv.ChannelsFlowTest.moreGrid;
import static com.galririx.livebpl.tv.ChannelsFlowTest.names;
import static com.galririx.livebpl.tv.ChannelsFlowTest.search;
import static com.galririx.livebpl.tv.ChannelsFlowTest.tab;
import static com.galririx.livebpl.tv.ChannelsFlowTest.tap;
import static com.galririx.livebpl.tv.ChannelsFlowTest.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.Fragments.MainCategoryFragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.RankingFragment;
import com.galririx.livebpl.tv.MainFootBall.MainScreen;
import com.galririx.livebpl.tv.MainFootBall.RssFragment;
import com.galririx.livebpl.tv.SubCategoryData.SubCategoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The More tab, the rankings and the exit question.
 */
public class MoreAndRankingTest extends AppTestBase {

    @Before
    public void freshProcess() {
        // The static flag is reset before each test so that no earlier test's value carries over.
        MainScreen.startedFlag = true;
    }

    /** Opens the More tab and taps its Ranking row. */
    static RankingFragment ranking(BottomTabs tabs) throws Exception {
        moreGrid(tabs);
        // The ranking row is searched for inside the current frame, after the More grid has
        // loaded.
        find(frame(tabs), R.id.ranking_rl).performClick();
        return waitForFrame(tabs, RankingFragment.class);
    }

    /** The page fragment's own view, once the pager has made it. */
    static View page(final ViewPager pager, int position) throws Exception {
        // Selecting the item first makes the pager create and attach the page. The fragment
        // getItem returns must be that attached one, or its view stays null and the wait never
        // succeeds.
        pager.setCurrentItem(position);
        final Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        waitFor("page " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView() != null;
            }
        });
        return page.getView();
    }

    static String row(View row) {
        // Rank, name and points are joined by single spaces, in the "1 <name> 886" shape that the
        // expected strings use.
        return ((TextView) row.findViewById(R.id.rank_id)).getText() + " " + ((TextView) row.findViewById(R.id.player_name)).getText()
                + " " + ((TextView) row.findViewById(R.id.points_id)).getText();
    }

    static int badge(View row) {
        // The badge is compared by the drawable resource id Robolectric records for the image.
        return shadowOf(((ImageView) row.findViewById(R.id.image_id)).getDrawable()).getCreatedFromResId();
    }

    /** One Back press (down, then up) shows one question; Yes finishes the activity. */
    static void backAsksExitAndYesFinishes(BottomTabs tabs) {
        // Counting dialogs before the key pair proves that one full Back press adds exactly one
        // question, not one for each key event.
        int shown = ShadowDialog.getShownDialogs().size();
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertFalse(tabs.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted to the main looper by the Yes click before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void moreTabGridsAllCategoriesSearchNarrowsTapsOpenThemRankingRowShowsRankings() throws Exception {
        BottomTabs tabs = home();
        GridView grid = moreGrid(tabs);
        assertEquals(Arrays.asList("Live TV", "Cricket", "Football"), names(grid));
        Intent sub = tap(tabs, grid, 1);
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        // Cricket's tap passes its two subcategories to SubCategoryActivity in the "value" extra.
        assertEquals(2, ((List<?>) sub.getSerializableExtra("value")).size());
        // Typing "foot" without submitting narrows the three categories to Football alone.
        search(tabs).setQuery("foot", false);
        waitForCount(grid, 1);
        assertOpensLinks(tap(tabs, grid, 0), "3", "0", "0");
        // The ranking row still opens rankings after a search has narrowed the grid.
        find(frame(tabs), R.id.ranking_rl).performClick();
        waitForFrame(tabs, RankingFragment.class);
    }

    @Test
    public void rankingPagesListRankNamePointsAndTheBadgeOfTheTeamIdOrTheAppIcon() throws Exception {
        RankingFragment ranking = ranking(home());
        final ViewPager batting = (ViewPager) find(ranking, R.id.viewpager);
        // Rankings load asynchronously, so the pager has no adapter until they arrive.
        waitFor("the rankings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return batting.getAdapter() != null;
            }
        });
        assertEquals("Batting", ((TextView) find(ranking, R.id.batting_ranking)).getText().toString());
        assertEquals("Bowling", ((TextView) find(ranking, R.id.bowling_ranking)).getText().toString());
        ListView odi = (ListView) page(batting, 0).findViewById(R.id.lv);
        // Batting ODI's third player has team id 99, which has no badge.
        assertEquals(R.drawable.app_icon, badge(odi.getAdapter().getView(2, null, odi)));
        // Index 0 holds the batting pager and index 1 the bowling pager. Expected values are
        // flattened as p * 3 + i, so bowling T20 (p 1, i 2) uses index 5.
        ViewPager[] pagers = {batting, (ViewPager) find(ranking, R.id.viewpager_bowling)};
        String[] titles = {"ODI", "Test", "T20"};
        String[] firstRows = {"1 A. Karim 886", "1 M. Okafor 902", "1 D. Brandt 798", "1 F. Rana 735", "1 C. Abbott 889", "1 Y. Ahmed 760"};
        int[] badges = {R.drawable.one, R.drawable.five, R.drawable.eleven, R.drawable.fiftyfour, R.drawable.five, R.drawable.eleven};
        for (int p = 0; p < 2; p++) {
            if (p == 1) {
                // The bowling pager shows after a tap on its header.
                find(ranking, R.id.bowling_ranking_rl).performClick();
            }
            for (int i = 0; i < 3; i++) {
                assertEquals(titles[i], pagers[p].getAdapter().getPageTitle(i));
                ListView list = (ListView) page(pagers[p], i).findViewById(R.id.lv);
                // Every page of both pagers has exactly three rows.
                assertEquals(3, list.getAdapter().getCount());
                View first = list.getAdapter().getView(0, null, list);
                assertEquals(firstRows[p * 3 + i], row(first));
                assertEquals(badges[p * 3 + i], badge(first));
            }
        }
    }

    @Test
    public void backOnTheChannelsTabAndOnRankingsAsksBeforeExitAndYesFinishes() throws Exception {
        BottomTabs tabs = home();
        // Waiting for the channels grid makes sure Back is pressed while that tab is loaded.
        waitForItems((GridView) find(tab(tabs, R.id.navigation_channel, MainCategoryFragment.class), R.id.grid_view));
        backAsksExitAndYesFinishes(tabs);
        // A second home activity is needed because the first one is already finishing.
        BottomTabs other = home();
        ranking(other);
        backAsksExitAndYesFinishes(other);
    }

    static void assertNoProgressShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** Waits until the ranking pager has its pages. */
    static ViewPager rankings(final RankingFragment ranking) throws Exception {
        waitFor("the rankings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) find(ranking, R.id.viewpager)).getAdapter() != null;
            }
        });
        return (ViewPager) find(ranking, R.id.viewpager);
    }

    @Test
    public void rankingsLeftForAnotherTabShowTheirPagesAgainOnBack() throws Exception {
        BottomTabs tabs = home();
        // The rankings are opened and loaded, then the test leaves for Events, and Back must bring
        // back a ranking screen that rebuilds its pages.
        rankings(ranking(tabs));
        tab(tabs, R.id.navigation_event, RssFragment.class);
        tabs.onBackPressed();
        ViewPager batting = rankings(waitForFrame(tabs, RankingFragment.class));
        final View odi = batting.findViewById(R.id.lv);
        waitFor("the ODI page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts only once its list is attached and visible, not just inflated.
                return odi != null && odi.isShown();
            }
        });
        assertEquals("1 A. Karim 886", row(((ListView) odi).getAdapter().getView(0, null, (ListView) odi)));
    }

    @Test
    public void rankingsTurnedBeforeTheirAnswerCloseTheirDialog() throws Exception {
        // A controller is used so the test can recreate the activity while rankings are open.
        final ActivityController<BottomTabs> home = launchHomeController();
        waitForFrame(home.get(), RssFragment.class);
        // Inside answerAfter, the ranking screen is opened and the activity recreated. Afterwards
        // no progress dialog may still be showing.
        answerAfter(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ranking(home.get());
                home.recreate();
                return null;
            }
        });
        assertNoProgressShows();
    }

    @Test
    public void rankingsWithTooFewOrMalformedCategoriesCloseTheDialogAndShowNoPages() throws Exception {
        final BottomTabs tabs = home();
        // Two bad shapes are tried in turn: an array holding only the batting category, and a
        // plain string. Each must close the dialog and leave the pager with no adapter.
        JsonArray batting = new JsonArray();
        batting.add(data().getAsJsonArray("rankings").get(0));
        for (JsonElement rankings : new JsonElement[] {batting, new JsonPrimitive("soon")}) {
            data().add("rankings", rankings);
            // A one-slot array lets the anonymous callable hand back the fragment it opens.
            final RankingFragment[] ranking = new RankingFragment[1];
            answerAfter(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    ranking[0] = ranking(tabs);
                    return null;
                }
            });
            assertNoProgressShows();
            assertNull(((ViewPager) find(ranking[0], R.id.viewpager)).getAdapter());
        }
    }
}
