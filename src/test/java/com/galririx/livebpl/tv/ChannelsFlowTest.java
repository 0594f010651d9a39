/*
 * Drives the app against the local server, from launch through BottomTabs down to the playing
 * screens, checking what each grid and list shows and which intent each tap starts. The helpers
 * chain together: home launches the app and waits for the Events tab, and tab switches the bottom
 * navigation and waits for the new fragment. Then tap clicks a cell and returns the intent it
 * started, and start builds the activity that intent names after checking its class. Each test
 * gets fresh data from the server's file. Tests that edit Constant's token or URLs put them back
 * in a finally block.
 */
package com.galririx.livebpl.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galririx.livebpl.tv.AllPlayListVideoData.AllPlayListVideoActivity;
import com.galririx.livebpl.tv.ChildCategoryData.ChildCategoryActivity;
import com.galririx.livebpl.tv.Fragments.AllPlayListFragment;
import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.Fragments.ChannelPlayListFragment;
import com.galririx.livebpl.tv.Fragments.ChildCategoryFragment;
import com.galririx.livebpl.tv.Fragments.FilmonFragment;
import com.galririx.livebpl.tv.Fragments.IndividualFragment;
import com.galririx.livebpl.tv.Fragments.MainCategoryFragment;
import com.galririx.livebpl.tv.Fragments.MoreFragment;
import com.galririx.livebpl.tv.IndividualLinkData.IndividualLinkActivity;
import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;
import com.galririx.livebpl.tv.MainFootBall.MainScreen;
import com.galririx.livebpl.tv.MainFootBall.RssFragment;
import com.galririx.livebpl.tv.SubCategoryData.SubCategoryActivity;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Channels tab and the way from a category down to a playing link.
 */
public class ChannelsFlowTest extends AppTestBase {

    /**
     * Prefix of the page URLs the server gives for links; names in the query use + for spaces, as
     * in "Eastvale+vs+Lakeside".
     */
    static final String PAGE = "http://127.0.0.1:8089/page?name=";

    @Before
    public void freshProcess() {
        // The flag is static, so it is set again before every test, whatever an earlier test left.
        MainScreen.startedFlag = true;
    }

    /** BottomTabs once its Events tab is in, so that no late answer replaces the tab chosen next. */
    static BottomTabs home() throws Exception {
        BottomTabs tabs = launchHome();
        waitForFrame(tabs, RssFragment.class);
        return tabs;
    }

    /**
     * Selecting the item makes BottomTabs swap its fragment; waitForFrame returns the fragment
     * once its view exists, or fails on the base class's timeout.
     */
    static <T extends Fragment> T tab(BottomTabs tabs, int item, Class<T> type) throws Exception {
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(item);
        return waitForFrame(tabs, type);
    }

    static GridView moreGrid(BottomTabs tabs) throws Exception {
        return (GridView) find(tab(tabs, R.id.navigation_more, MoreFragment.class), R.id.grid_view);
    }

    /** Taps the cell and returns the intent the tap started. */
    static Intent tap(AppCompatActivity host, AdapterView<?> view, int position) {
        tapCell(view, position);
        return nextStarted(host);
    }

    static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        // Fails at once if the tap started some other screen, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen has issued its requests before this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list of the fragment of that type in the host's frame, once it has items. */
    static ListView list(AppCompatActivity host, Class<? extends Fragment> type) throws Exception {
        ListView list = (ListView) find(waitForFrame(host, type), R.id.recyclerView_main_channels);
        waitForItems(list);
        return list;
    }

    /** The names the cells show. */
    static List<String> names(AdapterView<?> view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // A null convertView inflates a fresh cell each time, so the names come from the
            // adapter's data, not from whatever cells are on screen.
            TextView name = (TextView) view.getAdapter().getView(i, null, (ViewGroup) view).findViewById(R.id.channel_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    static void assertOpensLinks(Intent intent, String... ids) {
        assertEquals(IndividualLinkActivity.class.getName(), intent.getComponent().getClassName());
        // Compares the three ids in the order main_id, sub_cat, main_cat; for example, the second
        // subcategory cell must send "5", "0", "2".
        assertEquals(Arrays.asList(ids), Arrays.asList(intent.getStringExtra("main_id"),
                intent.getStringExtra("sub_cat"), intent.getStringExtra("main_cat")));
    }

    /** The action bar's search box, expanded as a tap on the search icon does. */
    static SearchView search(AppCompatActivity activity) throws Exception {
        final Toolbar bar = (Toolbar) activity.findViewById(R.id.action_bar);
        // The menu may be built on a later looper pass than setup, so the item is waited for.
        waitFor("the search item", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getMenu().findItem(R.id.action_search) != null;
            }
        });
        MenuItem item = bar.getMenu().findItem(R.id.action_search);
        // Expanding the item does what a tap on the search icon does and makes the query box live.
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    static void waitForCount(final AdapterView<?> view, final int count) throws Exception {
        waitFor(count + " items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls for the exact count, because the filter may be applied after the query
                // text changes.
                return view.getAdapter().getCount() == count;
            }
        });
    }

    static SubCategoryActivity cricket() throws Exception {
        BottomTabs tabs = home();
        // Cell 1 of the More grid opens SubCategoryActivity with the subcategories the tests below
        // expect.
        return start(SubCategoryActivity.class, tap(tabs, moreGrid(tabs), 1));
    }

    static GridView grid(AppCompatActivity activity) {
        return (GridView) activity.findViewById(R.id.grid_view);
    }

    static IndividualLinkActivity matchStreams() throws Exception {
        SubCategoryActivity sub = cricket();
        // Subcategory cell 0 has children, so it opens ChildCategoryActivity, whose first child
        // then opens the link screen.
        ChildCategoryActivity child = start(ChildCategoryActivity.class, tap(sub, grid(sub), 0));
        return start(IndividualLinkActivity.class, tap(child, list(child, ChildCategoryFragment.class), 0));
    }

    static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    static String loadedUrl(AppCompatActivity activity) {
        // Robolectric's shadow records the last URL loaded instead of fetching it.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void channelsTabShowsFirstCategoryChannelsAndSearchIsCaseInsensitiveSubstringEmptyRestores() throws Exception {
        BottomTabs tabs = home();
        GridView grid = (GridView) find(tab(tabs, R.id.navigation_channel, MainCategoryFragment.class), R.id.grid_view);
        waitForItems(grid);
        // The Channels tab lists the channels of the first main category, in order.
        assertEquals(Arrays.asList("Pitch One HD", "Boundary Sports", "Goal Line TV"), names(grid));
        SearchView search = search(tabs);
        // An uppercase query still finds "Goal Line TV", so matching ignores case and accepts any
        // substring.
        search.setQuery("LINE", false);
        waitForCount(grid, 1);
        assertEquals(Arrays.asList("Goal Line TV"), names(grid));
        // An empty query brings back all three channels.
        search.setQuery("", false);
        waitForCount(grid, 3);
    }

    @Test
    public void subCategoriesShowFromValueAndOpenChildrenOrLinks() throws Exception {
        SubCategoryActivity sub = cricket();
        assertEquals(Arrays.asList("T20 League", "Highlights"), names(grid(sub)));
        Intent children = tap(sub, grid(sub), 0);
        assertEquals(ChildCategoryActivity.class.getName(), children.getComponent().getClassName());
        // The tapped subcategory passes its two children on as a serializable extra.
        assertEquals(2, ((List<?>) children.getSerializableExtra("child_category")).size());
        // Cell 1 has no children, so it goes straight to the link screen with its ids.
        assertOpensLinks(tap(sub, grid(sub), 1), "5", "0", "2");
    }

    @Test
    public void childCategoriesShowAndOpenLinksWithTheChildIds() throws Exception {
        SubCategoryActivity sub = cricket();
        ChildCategoryActivity child = start(ChildCategoryActivity.class, tap(sub, grid(sub), 0));
        ListView list = list(child, ChildCategoryFragment.class);
        assertEquals(Arrays.asList("Match Streams", "Radio"), names(list));
        // A child sends the ids it carries, here 7, 4 and 2.
        assertOpensLinks(tap(child, list, 1), "7", "4", "2");
    }

    @Test
    public void linkScreenChainsItsRequestsAndShowsIndividualLinks() throws Exception {
        IndividualLinkActivity links = matchStreams();
        ListView list = list(links, IndividualFragment.class);
        assertEquals(Arrays.asList("Northbridge vs Kingsport", "Eastvale vs Lakeside", "Redcliff vs Westmoor"), names(list));
        // This title marks the individual-links variant of the screen; the channel and other-link
        // variants below show other titles.
        assertEquals("All Channel", title(links));
    }

    @Test
    public void individualLinkTapPlaysItsLinkInTheWebView() throws Exception {
        IndividualLinkActivity links = matchStreams();
        AdvancedWebview web = start(AdvancedWebview.class, tap(links, list(links, IndividualFragment.class), 1));
        // The second link's page loads, with the link's name in the query.
        assertEquals(PAGE + "Eastvale+vs+Lakeside", loadedUrl(web));
    }

    @Test
    public void channelOpensItsPlaylistsThenVideosThenThePlayerOnTheEmbedPage() throws Exception {
        SubCategoryActivity sub = cricket();
        // Cell 1's ids yield channels rather than links, so the same activity shows a channel list
        // under another title.
        IndividualLinkActivity links = start(IndividualLinkActivity.class, tap(sub, grid(sub), 1));
        ListView channels = list(links, IndividualFragment.class);
        assertEquals(Arrays.asList("Six Hitters", "Wicket Replay"), names(channels));
        assertEquals("All Channels Others", title(links));
        // Tapping a channel swaps the frame to ChannelPlayListFragment in the same activity, with
        // the channel's id as an argument.
        tapCell(channels, 1);
        ListView playlists = list(links, ChannelPlayListFragment.class);
        assertEquals("15", frame(links).getArguments().getString("play_list_id"));
        assertEquals(Arrays.asList("Hat-tricks"), names(playlists));
        AllPlayListVideoActivity videos = start(AllPlayListVideoActivity.class, tap(links, playlists, 0));
        ListView list = list(videos, AllPlayListFragment.class);
        assertEquals(Arrays.asList("Spin hat-trick", "Pace hat-trick"), names(list));
        YouTubePlayer player = start(YouTubePlayer.class, tap(videos, list, 1));
        // The player builds the embed address from the video id passed in the intent.
        assertEquals("https://www.youtube.com/embed/cR2tVh7Ls9Q", loadedUrl(player));
    }

    @Test
    public void otherLinkShowsItsFilmonStreamsAndAStreamPlaysInTheWebView() throws Exception {
        BottomTabs tabs = home();
        // More cell 2 is an other link, shown by the same activity under the title "All Channels".
        IndividualLinkActivity links = start(IndividualLinkActivity.class, tap(tabs, moreGrid(tabs), 2));
        ListView others = list(links, IndividualFragment.class);
        assertEquals(Arrays.asList("Football Live One", "Football Live Two"), names(others));
        assertEquals("All Channels", title(links));
        tapCell(others, 0);
        ListView streams = list(links, FilmonFragment.class);
        // The Filmon fragment gets the link's URL as an argument and loads its streams from that
        // URL.
        assertEquals("http://127.0.0.1:8089/filmon?id=1", frame(links).getArguments().getString("url"));
        assertEquals(Arrays.asList("Football Live One HD", "Football Live One SD"), names(streams));
        assertEquals(PAGE + "Football+Live+One+SD", loadedUrl(start(AdvancedWebview.class, tap(links, streams, 1))));
    }

    static GridView channelsGrid(BottomTabs tabs) throws Exception {
        return (GridView) find(tab(tabs, R.id.navigation_channel, MainCategoryFragment.class), R.id.grid_view);
    }

    /**
     * Builds the link screen's intent directly, without the taps, for tests that control when
     * answers arrive.
     */
    static Intent linksOf(String mainId, String subCat, String mainCat) {
        return new Intent(RuntimeEnvironment.getApplication(), IndividualLinkActivity.class)
                .putExtra("main_id", mainId).putExtra("sub_cat", subCat).putExtra("main_cat", mainCat);
    }

    /** Opens the Channels tab afresh and waits until its load has ended and its dialog closed. */
    static void channelsTabClosesItsDialog(BottomTabs tabs) throws Exception {
        // Switching away first makes the Channels tab load again, so each call starts a new load.
        tab(tabs, R.id.navigation_event, RssFragment.class);
        tab(tabs, R.id.navigation_channel, MainCategoryFragment.class);
        // The newest dialog is taken as the one the new load shows.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("the dialog to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    @Test
    public void aSearchTypedBeforeTheSubcategoryGridShowsFiltersIt() throws Exception {
        BottomTabs tabs = home();
        // The Channels tab shows the first category: here one with subcategories.
        Collections.swap(SplashAddActivty.MainCatList, 0, 1);
        // The swap changes the shared static list for the rest of this test only; the next test's
        // launch replaces the list.
        GridView grid = channelsGrid(tabs);
        search(tabs).setQuery("high", false);
        // Advances the main looper's clock by two seconds, running any delayed posts due within
        // that time before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForCount(grid, 1);
        assertEquals(Arrays.asList("Highlights"), names(grid));
    }

    @Test
    public void aRefusedOrMalformedAnswerEndsTheLoadAndTheNextLoadWorks() throws Exception {
        BottomTabs tabs = home();
        // Saved so that the finally block can restore each value the test replaces.
        String token = Constant.Token;
        String links = Constant.IndividualLinks;
        String channels = Constant.Channel;
        try {
            // The server refuses this token, so the load must end and close its dialog without
            // data.
            Constant.Token = "wrong-token";
            channelsTabClosesItsDialog(tabs);
            // Nothing loaded, so there is nothing to filter.
            search(tabs).setQuery("goal", false);
            Constant.Token = token;
            // An HTML page where JSON is due, first for the links, then for the channels.
            Constant.IndividualLinks = Constant.BASE_URL + "page?action=individuallinks";
            channelsTabClosesItsDialog(tabs);
            Constant.IndividualLinks = links;
            Constant.Channel = Constant.BASE_URL + "page?action=channels";
            channelsTabClosesItsDialog(tabs);
            // A one-element array lets the anonymous Callable hand the activity back out, since it
            // can only capture final locals.
            final IndividualLinkActivity[] screen = new IndividualLinkActivity[1];
            // The screen's requests wait until it is built; then all its answers are delivered
            // before the check, including the HTML answer for channels, since Channel still points
            // at the page.
            answerAfter(new Callable<Void>() {
                @Override
                public Void call() {
                    screen[0] = start(IndividualLinkActivity.class, linksOf("5", "0", "2"));
                    return null;
                }
            });
            // The pull-to-refresh spinner must be off once the bad answer has been handled.
            assertFalse(((SwipeRefreshLayout) find(frame(screen[0]), R.id.swRefresh_main_channels)).isRefreshing());
        } finally {
            Constant.Token = token;
            Constant.IndividualLinks = links;
            Constant.Channel = channels;
        }
        // With the real values back, a fresh load fills the Channels grid with all three channels.
        tab(tabs, R.id.navigation_event, RssFragment.class);
        GridView grid = channelsGrid(tabs);
        waitForItems(grid);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void aCategoryWithLinksAndChannelsShowsItsLinks() throws Exception {
        // Edits the server's data before launch so that the first main category gets a link as
        // well as its channels.
        JsonObject link = data().getAsJsonArray("individuallinks").get(0).getAsJsonObject();
        link.addProperty("catid", "1");
        link.addProperty("subcatid", "0");
        link.addProperty("maincatid", "0");
        BottomTabs tabs = home();
        GridView grid = channelsGrid(tabs);
        waitForItems(grid);
        // With both present, the grid shows the link instead of the channels.
        assertEquals(Arrays.asList("Northbridge vs Kingsport"), names(grid));
        // More cell 0 opens the same category on the link screen, which also shows the link.
        IndividualLinkActivity links = start(IndividualLinkActivity.class, tap(tabs, moreGrid(tabs), 0));
        assertEquals(Arrays.asList("Northbridge vs Kingsport"), names(list(links, IndividualFragment.class)));
        assertEquals("All Channel", title(links));
    }

    @Test
    public void answersThatArriveAfterTheUserLeftTheScreenChangeNothing() throws Exception {
        // Each block starts a screen and leaves it before its answers come, then lets the answers
        // through; nothing may fail while they are delivered.
        answerAfter(new Callable<Void>() {
            @Override
            public Void call() {
                Robolectric.buildActivity(IndividualLinkActivity.class, linksOf("6", "4", "2")).setup().pause().stop().destroy();
                return null;
            }
        });
        final IndividualLinkActivity links = start(IndividualLinkActivity.class, linksOf("5", "0", "2"));
        final ListView channels = list(links, IndividualFragment.class);
        answerAfter(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                tapCell(channels, 1);
                waitForFrame(links, ChannelPlayListFragment.class);
                // Back returns to IndividualFragment while the playlist answer is still held.
                links.onBackPressed();
                return null;
            }
        });
        // The late playlist answer must not bring the playlist fragment back.
        assertTrue(frame(links) instanceof IndividualFragment);
        answerAfter(new Callable<Void>() {
            @Override
            public Void call() {
                Intent videos = new Intent(links, AllPlayListVideoActivity.class).putExtra("play_list_video_id", "106");
                Robolectric.buildActivity(AllPlayListVideoActivity.class, videos).setup().pause().stop().destroy();
                return null;
            }
        });
    }

    @Test
    public void aStreamAnswerWithoutDataShowsNoStreams() throws Exception {
        // Points the first other link at the ranking path, whose answer holds no stream data.
        data().getAsJsonArray("otherlinks").get(0).getAsJsonObject().addProperty("link", "/ranking");
        BottomTabs tabs = home();
        final IndividualLinkActivity links = start(IndividualLinkActivity.class, tap(tabs, moreGrid(tabs), 2));
        final ListView others = list(links, IndividualFragment.class);
        answerAfter(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                tapCell(others, 0);
                waitForFrame(links, FilmonFragment.class);
                return null;
            }
        });
        // No adapter is set, so the list stays empty rather than showing blank rows.
        assertNull(((ListView) find(frame(links), R.id.recyclerView_main_channels)).getAdapter());
    }

    @Test
    public void loadsAndRefreshesStartNoNetworkThreads() throws Exception {
        BottomTabs tabs = home();
        IndividualLinkActivity links = matchStreams();
        final ListView list = list(links, IndividualFragment.class);
        // Counted after the first loads, so that the later loads are compared with this number.
        int threads = networkThreads();
        final Object shown = list.getAdapter();
        ((IndividualFragment) frame(links)).onRefresh();
        waitFor("the refreshed links", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new adapter object marks the refresh as done.
                return list.getAdapter() != shown;
            }
        });
        // Opening the Channels tab adds one more load.
        waitForItems(channelsGrid(tabs));
        // Every request goes through the one queue from Constant, so the dispatcher count must not
        // grow.
        assertTrue(networkThreads() <= threads);
    }
}
