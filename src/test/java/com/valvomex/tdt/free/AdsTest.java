/*
 * Robolectric tests of the ad flow across screens, all driven by one panel saved in preferences
 * before each test. They check that a failed first banner gives way to the next network on each
 * screen, that the ads button opens the panel's URL, that a station tap waits for the interstitial
 * before opening the player, and how the splash screen picks, delays or skips its interstitial.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvomex.tdt.free.model.PanelEntity;
import com.valvomex.tdt.free.parser.M3uParser;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Tests build other panels by replacing the exact substrings admob,startapp and ad1,sa1, so
     * editing those values here would silently turn those replacements into no-ops.
     */
    private static final String PANEL = "{\"activeAds\":true,\"banners\":\"admob,facebook\",\"bannersId\":\",fb1\","
            + "\"interstitials\":\"admob,startapp\",\"intersId\":\"ad1,sa1\",\"urlButtonAds\":\"http://127.0.0.1:1/ads\","
            + "\"crossPackage\":\"\",\"listUrlExample\":[]}";

    /**
     * Runs before each test: the screens read the panel from PREFERENCES, and
     * GroupListActivity.m3uGroups is filled straight from Lists.M3U so the M3U station screen has
     * groups to show.
     */
    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        PreferencesStore.save(RuntimeEnvironment.getApplication(), "PREFERENCES", PANEL);
        GroupListActivity.m3uGroups = new M3uParser().parse(Lists.M3U);
    }

    /** The banner layout holds admob's failed banner, then facebook's filled one. */
    private static void assertFacebookBannerAfterAdmob(Activity activity) throws Exception {
        ViewGroup banners = activity.findViewById(R.id.layoutBanner);
        Host.waitFor(() -> banners.getChildCount() == 2 && ((TextView) banners.getChildAt(1)).length() > 0);
        assertEquals(com.google.android.gms.ads.AdView.class, banners.getChildAt(0).getClass());
        assertEquals(0, ((TextView) banners.getChildAt(0)).length());
        assertEquals(com.facebook.ads.AdView.class, banners.getChildAt(1).getClass());
        assertEquals("Facebook ad", ((TextView) banners.getChildAt(1)).getText().toString());
    }

    private static Intent station() {
        // Group News of Lists.M3U, whose position 1 is World NEWS at world.ts.
        return new Intent().putExtra("TYPE", "M3U").putExtra("POSITION", 0).putExtra("NAMEGROUP", "News");
    }

    @Test
    public void bannerChainsMoveToFacebookOnEveryScreen() throws Exception {
        assertFacebookBannerAfterAdmob(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertFacebookBannerAfterAdmob(Robolectric.buildActivity(PlaylistActivity.class, station()).setup().get());
        assertFacebookBannerAfterAdmob(Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("Name", "A").putExtra("Url", "http://127.0.0.1:1/a.mp4")).setup().get());
        assertFacebookBannerAfterAdmob(Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("URL_WEBVIEW", "http://127.0.0.1:1/page.php")).setup().get());
    }

    @Test
    public void adsButtonOpensItsUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View adsButton = main.findViewById(R.id.buttonAds);
        assertEquals(View.VISIBLE, adsButton.getVisibility());
        adsButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:1/ads", intent.getDataString());
    }

    @Test
    public void stationTapShowsTheInterstitialThenOpensThePlayer() throws Exception {
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, station()).setup().get();
        // A single looper round, since the condition holds at once.
        Host.waitFor(() -> true);
        RecyclerView stations = playlist.findViewById(R.id.playlist_recycler);
        // Called only for its measure and layout pass, which creates the view holders looked up
        // next; the returned texts are ignored.
        Host.texts(stations);
        stations.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts nothing at once; the player comes only after the interstitial has run.
        assertNull(shadowOf(playlist).peekNextStartedActivity());
        Host.waitFor(() -> shadowOf(playlist).peekNextStartedActivity() != null);
        Intent player = shadowOf(playlist).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/world.ts", player.getStringExtra("Url"));

        // When every interstitial fails to load, the screen stays open and a tap opens the player.
        PreferencesStore.save(playlist, "PREFERENCES", PANEL.replace("admob,startapp", "admob").replace("ad1,sa1", ",x"));
        PlaylistActivity failed = Robolectric.buildActivity(PlaylistActivity.class, station()).setup().get();
        Host.waitFor(() -> true);
        // Failed interstitial loads must not move the screen on by themselves.
        assertNull(shadowOf(failed).peekNextStartedActivity());
        stations = failed.findViewById(R.id.playlist_recycler);
        Host.texts(stations);
        stations.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://127.0.0.1:1/world.ts", shadowOf(failed).getNextStartedActivity().getStringExtra("Url"));
    }

    /**
     * Starts a splash screen, drops whatever it started on its own, then hands it a panel with the
     * given interstitial names and ids, so the next started activity comes only from handlePanel.
     */
    private SplashActivity splashWith(String interstitials, String intersId) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        String panel = PANEL.replace("admob,startapp", interstitials).replace("ad1,sa1", intersId);
        splash.handlePanel(new Gson().fromJson(panel, PanelEntity.class));
        return splash;
    }

    @Test
    public void splashShowsTheFirstLoadedInterstitialAfterTwoSeconds() throws Exception {
        SplashActivity splash = splashWith("admob,startapp", "ad1,sa1");
        long start = System.currentTimeMillis();
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Host.waitFor advances the looper 20 ms and sleeps about 20 ms each round, so a
        // wall-clock check can show the two-second wait.
        assertEquals(true, System.currentTimeMillis() - start >= 2000);
        // Index 0 means the first listed network, admob, supplied the interstitial.
        assertEquals(0, splash.networkIndex);
        Host.next(splash, MainActivity.class);

        SplashActivity second = splashWith("admob,startapp", ",sa1");
        Host.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // With admob's id blanked, the test expects the splash to have moved on to startapp.
        assertEquals("startapp", second.networkNames[second.networkIndex]);
        Host.next(second, MainActivity.class);

        SplashActivity last = splashWith("admob", ",x");
        Host.waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
        // One past the single listed network, after that network failed.
        assertEquals(1, last.networkIndex);
        Host.next(last, MainActivity.class);

        // No interstitial listed, or only a name that no network has, opens MainActivity at once.
        Host.next(splashWith("", "ad1"), MainActivity.class);
        // The test expects the capitalised AdMob to count as an unknown name, so names are
        // compared with their case.
        Host.next(splashWith("AdMob", "ad1"), MainActivity.class);
    }
}
