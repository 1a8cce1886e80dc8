/*
 * Tests the screens that play a station against a local HTTP server: VideoActivity buffering,
 * failing and replaying, PlaylistActivity opening web and YouTube stations, and TubeActivity's
 * video fragment. setUp serves a one-segment HLS playlist at /live.m3u8; the /gone.mp4 test
 * expects the 404 error toast for that path. play starts VideoActivity with Name and Url extras
 * and keeps its controller in player so a test can drive the lifecycle. tapWebStation loads the
 * JSON fixture into GroupListActivity's static playlist, with the fixture's host replaced by the
 * server's URL, then opens the Web group and taps one row.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.valvomex.tdt.free.helpers.VideoFragment;
import com.valvomex.tdt.free.model.M3UItem;
import com.valvomex.tdt.free.parser.JsonPlaylistParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {

    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        server = Host.serve(pages);
        // A minimal media playlist with one ten-second segment and an end tag; segment0.ts is
        // relative, so the player requests /segment0.ts from the same server.
        pages.put("/live.m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:10.0,\nsegment0.ts\n#EXT-X-ENDLIST\n");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Kept as a field so a test can pause, stop and resume the same activity that play built.
     */
    private ActivityController<VideoActivity> player;

    private VideoActivity play(String path) {
        player = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("Name", "Uno").putExtra("Url", Host.url(server, path))).setup();
        return player.get();
    }

    @Test
    public void playerBuffersTheUrlAndA404ClosesWithAnError() throws Exception {
        VideoActivity video = play("/gone.mp4");
        View spinner = video.findViewById(R.id.progress_bar);
        // Waits for either outcome, so the next assert can show the spinner was visible before the
        // error closed the screen.
        Host.waitFor(() -> spinner.getVisibility() == View.VISIBLE || video.isFinishing());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Host.waitFor(video::isFinishing);
        // After the error, the spinner is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertTrue(Host.requested.contains("/gone.mp4"));
        assertEquals(video.getString(R.string.error_404), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streamTheExtractorsCantReadIsRetriedAsHlsAndPlaysAgainOnReturn() throws Exception {
        VideoActivity video = play("/live.m3u8");
        // A request for the segment shows the stream was read as HLS and not left to fail.
        Host.waitFor(() -> Host.requested.contains("/segment0.ts"));
        assertFalse(video.isFinishing());

        // Leaving the screen releases the player; coming back to it plays the stream again.
        Host.requested.clear();
        // Requests are cleared first, so only those made after the full leave-and-return cycle
        // count as playing again.
        player.pause().stop().restart().start().resume();
        Host.waitFor(() -> Host.requested.contains("/live.m3u8"));
    }

    /** Opens the Web group of the JSON list in PlaylistActivity and taps the station at position. */
    private PlaylistActivity tapWebStation(int position) {
        GroupListActivity.jsonPlaylist = new JsonPlaylistParser().parse(Lists.JSON.replace("http://127.0.0.1:1", Host.url(server, "")));
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("TYPE", "JSON").putExtra("POSITION", 1).putExtra("NAMEGROUP", "Web")).setup().get();
        RecyclerView stations = playlist.findViewById(R.id.playlist_recycler);
        Host.texts(stations);
        stations.findViewHolderForAdapterPosition(position).itemView.performClick();
        return playlist;
    }

    @Test
    public void phpStationOpensTheWebPage() {
        PlaylistActivity playlist = tapWebStation(0);
        // The website toast is shown before WebViewActivity starts.
        assertEquals(playlist.getString(R.string.channel_website), ShadowToast.getTextOfLatestToast());
        WebViewActivity web = Host.next(playlist, WebViewActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(Host.url(server, "/page.php"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The test calls the WebViewClient's onPageFinished itself, which should close the loading
        // dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, Host.url(server, "/page.php"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void youtubeStationOpensTheVideoFragment() {
        PlaylistActivity playlist = tapWebStation(1);
        // Recreating the screen, as a rotation does, keeps a single video fragment.
        TubeActivity tube = Robolectric.buildActivity(TubeActivity.class, shadowOf(playlist).getNextStartedActivity())
                .setup().recreate().get();
        // After recreate there is still exactly one fragment, so the activity does not add a
        // second one when it is restored.
        assertEquals(1, tube.getSupportFragmentManager().getFragments().size());
        VideoFragment fragment = (VideoFragment) tube.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("abc123", fragment.getArguments().getString("videoId"));
        // The API key is one of four values, so the test accepts any of them.
        assertTrue(Arrays.asList("YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3", "YOUR_API_KEY_4")
                .contains(fragment.getArguments().getString("apiKey")));
        assertTrue(Host.texts(tube.getWindow().getDecorView()).contains("YouTube video abc123"));

        // An M3U station's id is its v parameter, wherever that stands in the query.
        M3UItem item = new M3UItem();
        item.setItemUrl("https://www.youtube.com/watch?feature=share&v=xyz");
        // Here v is the second query parameter, after feature=share; the started intent's "url"
        // extra holds just the id.
        new PlaylistM3UClickListener(playlist, new ArrayList<>(List.of(item))).onItemClick(0, null);
        assertEquals("xyz", shadowOf(playlist).getNextStartedActivity().getStringExtra("url"));
    }
}
