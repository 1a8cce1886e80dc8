/*
 * Runs SplashActivity's config fetch against a local HTTP server and checks what it saves and
 * shows. Host.serve answers from the pages map; setUp starts the server and the splash screen,
 * which moves straight on to MainActivity. fetch publishes a config page, runs ConfigFetchTask on
 * it, and waits until the PREFERENCES entry is saved. The panel JSON sits between #HODOR# markers,
 * and the tests cover a cross-promotion panel, ads turned off, a page without markers, and example
 * lists that MainActivity imports from the saved panel.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valvomex.tdt.free.model.DBItemUrl;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.orm.SugarRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashPanelTest {

    /**
     * The server reads this map on each request, so tests can add pages after it has started.
     */
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        server = Host.serve(pages);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The hidden config URL can't be decoded, so the splash opens MainActivity at once.
        Host.next(splash, MainActivity.class);
    }

    @After
    public void tearDown() {
        // A zero delay frees the server at once before the next test starts another one.
        server.stop(0);
    }

    private void fetch(String page) throws Exception {
        pages.put("/config", page);
        // ConfigFetchTask is an inner class, so it needs the splash instance; it runs in the
        // background, which is why fetch then waits.
        splash.new ConfigFetchTask().execute(Host.url(server, "/config"));
        // Waiting for the saved entry, rather than sleeping, ends as soon as the task has stored
        // its result.
        Host.waitFor(() -> PreferencesStore.load(splash, "PREFERENCES") != null);
    }

    @Test
    public void crossPanelOpensStoreAndItsCloseHandsThePanelOn() throws Exception {
        fetch("<html><body><p>#HODOR#{\"activeAds\":false,\"crossPackage\":\"com.example.game\","
                + "\"crossImage\":\"" + Host.url(server, "/cross.png") + "\"}#HODOR#</p></body></html>");
        // The saved value is the JSON found between the markers, not the HTML around it.
        assertTrue(PreferencesStore.load(splash, "PREFERENCES").contains("\"crossPackage\":\"com.example.game\""));
        View frameCross = splash.findViewById(R.id.frameCross);
        assertEquals(View.VISIBLE, frameCross.getVisibility());
        // The cross image is downloaded from the URL given in crossImage.
        Host.waitFor(() -> Host.requested.contains("/cross.png"));

        splash.findViewById(R.id.downloadButton).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        // Closing the panel hides it and passes control on to MainActivity.
        splash.findViewById(R.id.closeCross).performClick();
        assertEquals(View.GONE, frameCross.getVisibility());
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void panelWithAdsOffOpensMain() throws Exception {
        fetch("#HODOR#{\"activeAds\":false,\"crossPackage\":\"\",\"banners\":\"admob\"}#HODOR#");
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void pageWithoutMarkersSavesNullAndOpensMain() throws Exception {
        fetch("<html><body>no panel here</body></html>");
        // With no markers, the text "null" is saved rather than nothing, which also lets fetch's
        // wait finish.
        assertEquals("null", PreferencesStore.load(splash, "PREFERENCES"));
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void panelExampleListsAreImportedButNotSaved() throws Exception {
        pages.put("/example.m3u", Lists.M3U);
        // The panel is saved directly instead of fetched; MainActivity reads listUrlExample and
        // downloads each list it names.
        PreferencesStore.save(splash, "PREFERENCES", "{\"listUrlExample\":[\"" + Host.url(server, "/example.m3u") + "\"]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // playlists is static, so the imported list is read from the class rather than from main.
        Host.waitFor(() -> MainActivity.playlists.size() == 1);
        assertEquals(main.getString(R.string.default_name), MainActivity.playlists.get(0).getListName());
        assertEquals(2, MainActivity.playlists.get(0).getListGroups().size());
        // No DBItemUrl rows exist, so the example list was not stored in the database.
        assertEquals(0, SugarRecord.count(DBItemUrl.class));
    }
}
