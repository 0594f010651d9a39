/*
 * Robolectric tests that drive the app from its splash activity into the bottom-tab home screen.
 * They check the category load, the stored ad locations, the splash dialog, the Events tab's three
 * slots and feed list, the live-score screen and the Channels banner. Each test resets static
 * state in freshStatics, launches through AppTestBase helpers and polls with waitFor until the
 * asynchronous loads land, then asserts on views, toasts and the next started intent. Some tests
 * change the JSON from data() before launch, and the screens then show short, failed or edited
 * feeds. The helpers feed, row and text are shared by all tests here.
 */
package com.galririx.livebpl.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.Fragments.MainCategoryFragment;
import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;
import com.galririx.livebpl.tv.MainFootBall.MainScreen;
import com.galririx.livebpl.tv.MainFootBall.RssFragment;
import com.galririx.livebpl.tv.MainFootBall.StreamingData.StreamingFragment;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch, home, the Events tab, live scores and the ad choice.
 */
public class LaunchAndHomeTest extends AppTestBase {

    /**
     * Expected link URLs are this prefix followed by a plus-joined page name, as in PAGE +
     * "Redcliff+v+Westmoor".
     */
    static final String PAGE = "http://127.0.0.1:8089/page?name=";

    /**
     * Statics outlive a single test in the same JVM, so they are reset here before each one.
     */
    @Before
    public void freshStatics() {
        // The splash launch fills this list, and tests assert its size as 3 or as empty, so a list
        // left over from an earlier test would break those counts.
        SplashAddActivty.MainCatList = new ArrayList<>();
        MainScreen.startedFlag = true;
    }

    /** Waits for the fragment in frame_container to show its feed in recyclerView. */
    static <T extends android.support.v4.app.Fragment> RecyclerView feed(BottomTabs tabs, Class<T> type) throws Exception {
        // This waits for a fragment of the given type in the frame, then takes its recyclerView.
        // The cast fails if that id names another kind of view.
        final RecyclerView list = (RecyclerView) find(waitForFrame(tabs, type), R.id.recyclerView);
        // getItemCount is called without a null check, so the adapter must already be set once the
        // fragment is in the frame.
        waitFor("the feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /** The row the list's adapter binds for the position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is passed for every position, so this only fits adapters whose rows share
        // one holder layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Binding runs the adapter's own bind code for the position, so click listeners set there
        // are on the returned view and performClick on it acts like a real tap.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        // Trimming keeps padding spaces in bound text from breaking equality checks.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void launchPostsTokenFillsCategoriesOpensBottomTabsAndFinishes() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the splash
        // begins its category load.
        final SplashAddActivty splash = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        // The next activity starts only after the asynchronous load, so the test polls instead of
        // asserting at once.
        waitFor("BottomTabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        assertEquals(BottomTabs.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Three categories arrive, in the same order the More grid shows them: Live TV, Cricket,
        // Football.
        assertEquals(3, SplashAddActivty.MainCatList.size());
        assertEquals("Cricket", SplashAddActivty.MainCatList.get(1).getMainCatName());
    }

    @Test
    public void homeStoresAdLocationsShowsSplashDialogThenEventsTab() throws Exception {
        BottomTabs tabs = launchHome();
        waitForFrame(tabs, RssFragment.class);
        AdsLocationPreferences prefs = new AdsLocationPreferences(tabs);
        // After home loads, the "ads_location" preferences hold seven entries, one for each
        // location from first to seventh.
        assertEquals(7, tabs.getSharedPreferences("ads_location", 0).getAll().size());
        assertEquals("admob", prefs.getFirstLocation());
        assertEquals("noad", prefs.getSixLocation());
        assertEquals("Events", tabs.getSupportActionBar().getTitle());

        // The splash dialog is the most recent alert dialog. Its heading and detail come from the
        // splash info in the served data.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Final tonight", text(dialog.getWindow().getDecorView(), R.id.splashHeading));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.splashTextDetail).startsWith("Northbridge meet"));
        // The link button starts an ACTION_VIEW intent for the splash button link, and the cross
        // icon dismisses the dialog.
        dialog.findViewById(R.id.spashButtonLick).performClick();
        Intent link = nextStarted(tabs);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(PAGE + "T20+League+final", link.getDataString());
        dialog.findViewById(R.id.cross_icon_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventsTabFillsSlotsAndListAndOpensLinksAndLiveScreens() throws Exception {
        BottomTabs tabs = launchHome();
        RecyclerView list = feed(tabs, RssFragment.class);
        View events = frame(tabs).getView();
        // The feed holds four items. The first, middle and last slots show the yesterday, today
        // and tomorrow labels.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Yesterday, full time", text(events, R.id.first_tv));
        assertEquals("Today, 3:00 pm", text(events, R.id.middle_tv));
        assertEquals("Tomorrow, 7:30 pm", text(events, R.id.last_tv));

        // The tomorrow slot and a tapped row both open AdvancedWebview, with the page link passed
        // in the "url" extra.
        events.findViewById(R.id.tommorow_rl).performClick();
        Intent web = nextStarted(tabs);
        assertEquals(AdvancedWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(PAGE + "Redcliff+v+Westmoor", web.getStringExtra("url"));
        row(list, 3).performClick();
        assertEquals(PAGE + "Kingsport+v+Eastvale", nextStarted(tabs).getStringExtra("url"));
        // The live TV slot starts the splash activity again.
        events.findViewById(R.id.live_tv_rl).performClick();
        assertEquals(SplashAddActivty.class.getName(), nextStarted(tabs).getComponent().getClassName());

        // The live score slot swaps a StreamingFragment into the frame, with the feed constant
        // under the "Streaming" argument.
        events.findViewById(R.id.live_score_rl).performClick();
        StreamingFragment live = waitForFrame(tabs, StreamingFragment.class);
        assertEquals(Constant.LiveScoreFeed, live.getArguments().getString("Streaming"));
    }

    @Test
    public void liveScoresShowTheLiveFeedWithTeamsAndScoresSplit() throws Exception {
        BottomTabs tabs = launchHome();
        find(waitForFrame(tabs, RssFragment.class), R.id.live_score_rl).performClick();
        RecyclerView list = feed(tabs, StreamingFragment.class);
        // The live feed fills the first slot with its own label, and its first row is split into
        // the two teams and their scores.
        assertEquals("Live, 34 min", text(frame(tabs).getView(), R.id.first_tv));
        View match = row(list, 0);
        assertEquals("Lakeside", text(match, R.id.tvFirstTeam));
        assertEquals("1", text(match, R.id.tvFirstTeamScore));
        assertEquals("0", text(match, R.id.tvSecondTeamScore));
        assertEquals("Redcliff", text(match, R.id.tvSecondTeam));
    }

    @Test
    public void seventhLocationPicksTheChannelsBannerAndNoInterstitialShows() throws Exception {
        BottomTabs tabs = launchHome();
        waitForFrame(tabs, RssFragment.class);
        // The seventh location is set after home has loaded and before the switch to Channels, so
        // the channels fragment reads "startapp" when it is created.
        new AdsLocationPreferences(tabs).setSevenLocation("startapp");
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_channel);
        MainCategoryFragment channels = waitForFrame(tabs, MainCategoryFragment.class);
        assertEquals(View.VISIBLE, find(channels, R.id.start_add_ly).getVisibility());
        assertEquals(View.GONE, find(channels, R.id.admob_ly).getVisibility());
        // No activity is started, so picking the banner does not also launch an interstitial
        // screen.
        assertNull(nextStarted(tabs));
    }

    @Test
    public void splashClosesItselfAfterSplashTimeAndAnEmptyLinkToasts() throws Exception {
        // With a blank button link, tapping the button only shows the "Empty Link" toast.
        data().getAsJsonObject("splashinfo").addProperty("splashbuttonlink", "");
        BottomTabs tabs = launchHome();
        waitForFrame(tabs, RssFragment.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.spashButtonLick).performClick();
        assertEquals("Empty Link", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(tabs));
        // The dialog is still open after 2 seconds of looper time and closed after 3 in total, so
        // it closes itself between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortOrFailedFeedsShowWhatTheyHaveAndASlotWithoutAnItemSaysSo() throws Exception {
        JsonArray events = data().getAsJsonObject("feeds").getAsJsonObject("events").getAsJsonArray("items");
        // Only the first event is kept, so only the first slot has an item. The today slot then
        // falls back to the "No link available" toast.
        while (events.size() > 1) {
            events.remove(1);
        }
        events.get(0).getAsJsonObject().addProperty("title", "- Kick-off delayed -");
        // Removing the livescore feed makes the live fetch fail, which shows the failure toast and
        // leaves the live screen's slots without links.
        data().getAsJsonObject("feeds").remove("livescore");
        BottomTabs tabs = launchHome();
        RecyclerView list = feed(tabs, RssFragment.class);
        View slots = frame(tabs).getView();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Yesterday, full time", text(slots, R.id.first_tv));
        // A title that starts or ends with a dash holds no score: it shows whole.
        assertEquals("- Kick-off delayed -", text(row(list, 0), R.id.titleTv));
        slots.findViewById(R.id.today_rl).performClick();
        assertEquals("No link available", ShadowToast.getTextOfLatestToast());

        slots.findViewById(R.id.live_score_rl).performClick();
        StreamingFragment live = waitForFrame(tabs, StreamingFragment.class);
        waitFor("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Failed to fetchRss RSS feed!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        find(live, R.id.yesterday_rl).performClick();
        assertEquals("No link available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(tabs));
    }

    @Test
    public void titleWithADashSplitsIntoTeamsAndScoresOtherTitlesShowWhole() throws Exception {
        // Row 0 has a title with a dash between the team parts, so it shows the split layout. Row
        // 3 has none, so it shows the whole title with its publish date.
        RecyclerView list = feed(launchHome(), RssFragment.class);
        View split = row(list, 0);
        assertEquals(View.VISIBLE, split.findViewById(R.id.with_slash_ly).getVisibility());
        assertEquals(View.GONE, split.findViewById(R.id.empty_slash_ly).getVisibility());
        assertEquals("Northbridge 2 1 Kingsport", text(split, R.id.tvFirstTeam) + " " + text(split, R.id.tvFirstTeamScore)
                + " " + text(split, R.id.tvSecondTeamScore) + " " + text(split, R.id.tvSecondTeam));
        View whole = row(list, 3);
        assertEquals(View.GONE, whole.findViewById(R.id.with_slash_ly).getVisibility());
        assertEquals(View.VISIBLE, whole.findViewById(R.id.empty_slash_ly).getVisibility());
        assertEquals("Kingsport v Eastvale", text(whole, R.id.titleTv));
        assertEquals("Saturday, 5:00 pm", text(whole, R.id.tvPubDate));
    }

    @Test
    public void refusedTokenToastsAndOpensNothing() throws Exception {
        // The real token is restored in finally, so a failed assertion cannot leave "wrong-token"
        // behind for later tests in the JVM.
        String token = Constant.Token;
        Constant.Token = "wrong-token";
        try {
            SplashAddActivty splash = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
            waitFor("the error toast", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Failed to load categories".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // A refused token leaves no activity started, keeps the splash open and leaves the
            // category list empty.
            assertNull(nextStarted(splash));
            assertFalse(splash.isFinishing());
            assertTrue(SplashAddActivty.MainCatList.isEmpty());
        } finally {
            Constant.Token = token;
        }
    }
}
