/*
 * Robolectric tests of the main flow against a local HTTP server holding the Lists pages: splash
 * to main, bottom navigation, adding playlist URLs, reloading saved ones at the next start,
 * opening groups and stations, following a moved page, and a bad group position. Loaded playlists
 * sit in the static MainActivity.playlists and saved URLs in DBItemUrl rows, which the tests
 * count.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valvomex.tdt.free.model.DBItemUrl;
import com.orm.SugarRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * The server's handler looks pages up at request time, so paths put here after serve, like the
     * moved pages, are served at once.
     */
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        pages.put("/list.m3u", Lists.M3U);
        pages.put("/list.json", Lists.JSON);
        server = Host.serve(pages);
        // Built after serve because the link needs the server's port; the server answers by path
        // alone, so the query, with its &amp; escaped ampersand, does not change the page served.
        pages.put("/moved", "<html><body>The document has moved <a href=\"" + Host.url(server, "/list.m3u?a=1&amp;b=2") + "\">moved here</a>.</body></html>");
    }

    @After
    public void tearDown() {
        // Stops the server with no grace period so the test ends at once.
        server.stop(0);
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the add dialog, types the URL and presses its confirm button; the result comes later,
     * so callers wait on MainActivity.playlists.
     */
    private void addUrl(MainActivity main, String url) {
        main.findViewById(R.id.ivAdd).performClick();
        ((EditText) main.alertDialog.findViewById(R.id.editTextUrl)).setText(url);
        main.alertDialog.findViewById(R.id.buttonEditList).performClick();
    }

    @Test
    public void splashOpensMainWithEmptyListAndNavigation() throws Exception {
        // ConfigClient.decrypt always throws, so the splash goes on to MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Host.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(0, main.listRecycler.getAdapter().getItemCount());
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Lists", "Website", "Info")));
    }

    @Test
    public void bottomNavigationSwitchesListWebAndInfo() {
        MainActivity main = startMain();
        View nav = main.findViewById(R.id.bottom_navigation);
        // Each tab shows its own pane and hides the one before it; the add button shows only on
        // the list tab.
        nav.findViewById(R.id.app_bar_navigation).performClick();
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        assertEquals(main.getString(R.string.default_website), shadowOf(main.webView).getLastLoadedUrl());
        assertEquals(View.GONE, main.listRecycler.getVisibility());
        assertEquals(View.GONE, main.addButton.getVisibility());

        nav.findViewById(R.id.app_bar_info).performClick();
        assertEquals(View.VISIBLE, main.infoLayout.getVisibility());
        assertEquals(View.GONE, main.webView.getVisibility());
        assertEquals(View.GONE, main.addButton.getVisibility());

        nav.findViewById(R.id.app_bar_list).performClick();
        assertEquals(View.VISIBLE, main.listRecycler.getVisibility());
        assertEquals(View.GONE, main.infoLayout.getVisibility());
        assertEquals(View.VISIBLE, main.addButton.getVisibility());
    }

    @Test
    public void emptyOrUnreachableUrlShowsNotFound() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.ivAdd).performClick();
        // An empty URL is rejected before any download: a toast, and the dialog stays open.
        main.alertDialog.findViewById(R.id.buttonEditList).performClick();
        assertEquals(main.getString(R.string.not_found_url), ShadowToast.getTextOfLatestToast());
        assertTrue(main.alertDialog.isShowing());

        // Clears the first toast so the wait below sees only the one from the download.
        ShadowToast.reset();
        ((EditText) main.alertDialog.findViewById(R.id.editTextUrl)).setText(Host.url(server, "/missing.m3u"));
        main.alertDialog.findViewById(R.id.buttonEditList).performClick();
        // A non-empty URL closes the dialog before downloading; the server's 404 ends in the same
        // not-found toast, with nothing kept in memory or the database.
        assertFalse(main.alertDialog.isShowing());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.not_found_url), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.playlists.size());
        assertEquals(0, SugarRecord.count(DBItemUrl.class));
    }

    @Test
    public void addedListsAreSavedReloadedAndOpenGroupsAndStations() throws Exception {
        MainActivity main = startMain();
        addUrl(main, Host.url(server, "/list.m3u"));
        // Each wait lets the download finish before the next add.
        Host.waitFor(() -> MainActivity.playlists.size() == 1);
        addUrl(main, Host.url(server, "/list.json"));
        Host.waitFor(() -> MainActivity.playlists.size() == 2);
        List<String> texts = Host.texts(main.listRecycler);
        // My list and Added by URL come from the M3U entry, Spain TV and Ana from the JSON list's
        // name and author.
        assertTrue(texts.toString(), texts.containsAll(List.of("My list", "Added by URL", "Spain TV", "Ana")));
        assertEquals(2, SugarRecord.count(DBItemUrl.class));

        // Both rows are downloaded again on the next start; the M3U entry keeps its stored name.
        MainActivity again = startMain();
        Host.waitFor(() -> MainActivity.playlists.size() == 2);
        texts = Host.texts(again.listRecycler);
        assertTrue(texts.toString(), texts.containsAll(List.of("My list", "Spain TV")));

        // Reload order is not fixed, so the M3U row is the one without a JSON playlist: index 0 if
        // the first has none, otherwise 1.
        int m3u = MainActivity.playlists.get(0).getJsonPlayList() == null ? 0 : 1;
        again.listRecycler.findViewHolderForAdapterPosition(m3u).itemView.performClick();
        GroupListActivity groups = Host.next(again, GroupListActivity.class);
        texts = Host.texts(groups.getWindow().getDecorView());
        // Lists.M3U gives News with 2 stations and Sports with 1, shown as 2 videos and 1 videos.
        assertTrue(texts.toString(), texts.containsAll(List.of("My list", "News", "2 videos", "Sports", "1 videos")));

        RecyclerView groupList = groups.findViewById(R.id.grouplist_recycler);
        // Position 0 is News, the group seen first in the M3U.
        groupList.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlaylistActivity stations = Host.next(groups, PlaylistActivity.class);
        texts = Host.texts(stations.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("News", "News 24", "World NEWS")));
        assertFalse(texts.contains("Sport One"));

        again.listRecycler.findViewHolderForAdapterPosition(1 - m3u).itemView.performClick();
        groups = Host.next(again, GroupListActivity.class);
        texts = Host.texts(groups.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Spain TV", "National", "2 videos", "Web")));
    }

    @Test
    public void movedPageIsFollowedOnce() throws Exception {
        MainActivity main = startMain();
        addUrl(main, Host.url(server, "/moved"));
        Host.waitFor(() -> MainActivity.playlists.size() == 1);
        // Two groups show the moved link was followed to list.m3u.
        assertEquals(2, MainActivity.playlists.get(0).getListGroups().size());

        // A moved page whose target can't be reached adds nothing and reports the URL not found.
        pages.put("/away", "<a href=\"http://127.0.0.1:1/list.m3u\">moved here</a>");
        ShadowToast.reset();
        addUrl(main, Host.url(server, "/away"));
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.not_found_url), ShadowToast.getTextOfLatestToast());
        // Still only the playlist from the first moved page.
        assertEquals(1, MainActivity.playlists.size());
    }

    @Test
    public void badGroupPositionShowsFailureAndCloses() {
        // An empty list leaves position 3 pointing at nothing.
        MainActivity.playlists = new java.util.ArrayList<>();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class,
                new android.content.Intent().putExtra("TYPE", "JSON").putExtra("POSITION", 3)).setup().get();
        assertEquals(groups.getString(R.string.alert_fail_groups), ShadowToast.getTextOfLatestToast());
        // After the toast the screen finishes itself instead of showing groups.
        assertTrue(groups.isFinishing());
    }
}
