/*
 * Splash screen that fetches a remote ad configuration, stores it, and tries to show an
 * interstitial before moving on to MainActivity. onCreate starts ConfigFetchTask on a URL
 * decrypted from resources, unless a tun0 or ppp0 interface is up, in which case only a toast
 * appears and the screen stays. onPostExecute saves the panel as JSON under "PREFERENCES" for the
 * other screens, then either shows a cross-promotion frame or calls handlePanel. handlePanel loads
 * the first network from the panel's comma lists; each failure moves networkIndex to the next
 * network and id, and running out opens MainActivity. The first successful load starts a timed
 * delay, and closing the ad opens MainActivity.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvomex.tdt.free.ads.AdEventListener;
import com.valvomex.tdt.free.ads.AdMobAd;
import com.valvomex.tdt.free.ads.AdNetwork;
import com.valvomex.tdt.free.ads.AppNextAd;
import com.valvomex.tdt.free.ads.FacebookAd;
import com.valvomex.tdt.free.ads.StartAppAd2;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.valvomex.tdt.free.helpers.ConfigClient;
import com.valvomex.tdt.free.model.PanelEntity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SplashActivity extends AppCompatActivity implements AdEventListener {

    /**
     * Milliseconds handed to SplashDelayTask when the first ad loads.
     */
    private static final Integer splashDelayMs = 2000;
    private ConfigClient remoteConfig;
    private PanelEntity panel;
    /**
     * Makes sure only the first onAdLoaded starts the delay task; later load events are ignored.
     */
    private boolean delayPending = true;

    private AdNetwork startappLoader;
    private AdNetwork admobLoader;
    private AdNetwork appnextLoader;
    private AdNetwork facebookLoader;

    /**
     * networkNames and adUnitIds are parallel arrays: entry i of each is one network and its id,
     * and networkIndex points at the pair being tried.
     */
    String[] networkNames;
    private String[] adUnitIds;
    int networkIndex = 0;

    /**
     * Collects the names of every interface that is up and returns true when one is named tun0 or
     * ppp0. A failure while listing keeps the names gathered so far, so a failure before any name
     * is added gives false.
     */
    public static boolean isVpnConnected() {
        List<String> networkList = new ArrayList<>();

        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {
            Log.e("UTIL", "isVPNConnected Network List exception");
        }

        return networkList.contains("tun0") || networkList.contains("ppp0");
    }

    /**
     * finish takes the splash off the back stack, so Back from MainActivity does not come back
     * here.
     */
    private void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onAdClosed() {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so the window setup runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        // Turns off the ad library's own splash so only this screen shows.
        StartAppAd.disableSplash();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        setContentView(R.layout.activity_loading);

        // The configuration URL is kept encrypted in resources and decrypted with the config key;
        // a decrypt failure or malformed URL lands in the outer catch and opens MainActivity.
        remoteConfig = new ConfigClient(this.getResources().getString(R.string.config_key));
        String fallbackUrl = this.getResources().getString(R.string.url);
        try {
            URL url = new URL(remoteConfig.decrypt(fallbackUrl));
            if (isVpnConnected()){
                Toast.makeText(this, "There is an internet error connection. Please restart the app.", Toast.LENGTH_LONG).show();
            } else{
                try {
                    new ConfigFetchTask().execute(url.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    openMainActivity();
                }
            }
        } catch (Exception ex) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onAdFailed() {
        try{
            // A failure moves to the next pair: with networks "a,b" and ids "1,2", a failure at
            // index 0 loads b with 2, and a failure at index 1 reads index 2, throws, and opens
            // MainActivity. An ids list shorter than the names list ends the chain the same way.
            networkIndex = networkIndex + 1;
            String networkName = networkNames[networkIndex];
            String networkId = adUnitIds[networkIndex];
            loadAd(networkName, networkId);

        } catch (ArrayIndexOutOfBoundsException e){
            openMainActivity();
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        if (delayPending) {
            delayPending = false;
            // Runs the wait through SplashDelayTask so the UI thread is not blocked.
            new SplashDelayTask().execute(splashDelayMs);
        }
    }

    @Override
    public void onNextAd() {

    }

    /**
     * doInBackground only starts a SplashTimerRunnable thread with the given milliseconds and
     * returns at once, so the wait itself happens on that thread, not in the task.
     */
    class SplashDelayTask extends AsyncTask<Integer, String, String> {
        final SplashActivity activity = SplashActivity.this;

        @Override
        protected String doInBackground(Integer... values) {
            int mils = values[0];
            Thread thread = new Thread(new SplashTimerRunnable(this, mils));
            thread.start();
            return null;
        }
    }

    /**
     * A null panel, one with ads off, or one without interstitials or their ids opens MainActivity
     * straight away.
     */
    void handlePanel(PanelEntity p){
        // The loading frame is shown here whether ads follow or not.
        RelativeLayout frameLoading = (RelativeLayout) findViewById(R.id.frameLoading);
        frameLoading.setVisibility(View.VISIBLE);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        if(p != null && p.isActiveAds()){
            // Both comma lists must be non-empty; interstitials "a,b" with ids "x,y" gives two
            // networks tried in that order.
            if(p.getInterstitials() != null && !p.getInterstitials().equals("") && p.getIntersId() != null && !p.getIntersId().equals("")){
                networkNames = p.getInterstitials().split(",");
                adUnitIds = p.getIntersId().split(",");

                try{
                    String network = networkNames[0];
                    String id = adUnitIds[0];
                    loadAd(network, id);
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                    openMainActivity();
                }

            } else{
                openMainActivity();
            }

        } else{
            openMainActivity();
        }
    }

    class ConfigFetchTask extends AsyncTask<String, String, PanelEntity> {
        final SplashActivity activity = SplashActivity.this;

        @Override
        protected PanelEntity doInBackground(String... values) {
            try {
                // Fetches the page as plain text with a 10 second timeout; ignoreContentType lets
                // Jsoup take a response that is not HTML.
                Connection connection = Jsoup.connect(values[0]);
                connection.data("query", "JavaScript");
                connection.userAgent("Chrome");
                connection.ignoreContentType(true);
                connection.timeout(10000);
                String source = connection.get().text();
                // the configuration JSON sits between "#HODOR#" markers in the page
                String token = source.split("#HODOR#")[1];
                // A page without the marker makes the index 1 read above throw, and the catch
                // returns null.
                Type entityType = new SplashPanelToken(this).getType();
                Gson gson = new Gson();
                // Also kept in the panel field; onPostExecute receives the same object as its
                // argument.
                panel = gson.fromJson(token, entityType);
                return panel;
            } catch (Exception e) {
                Log.e("Configuration", e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(PanelEntity p) {
            try{
                // Saved even when p is null, in which case Gson writes the text null;
                // VideoActivity and WebViewActivity read this key back and check for a null panel.
                Gson gsonSave = new Gson();
                PreferencesStore.save(SplashActivity.this,
                        "PREFERENCES",
                        gsonSave.toJson(p));
            } catch (Exception e){
                e.printStackTrace();
            }
            // A non-empty cross-promotion package shows the promo frame instead of calling
            // handlePanel; the download and close listeners take over from there.
            if(p != null && p.getCrossPackage().length() > 0){
                RelativeLayout frameCross = (RelativeLayout) findViewById(R.id.frameCross);
                frameCross.setVisibility(View.VISIBLE);
                ImageView imageCross = (ImageView) findViewById(R.id.imgCross);
                // Picasso loads the promo image in the background and sets it into the view when
                // done.
                Picasso.get().load(p.getCrossImage()).into(imageCross);
                ImageView downloadButton = (ImageView) findViewById(R.id.downloadButton);
                downloadButton.setOnClickListener(new PanelMarketClickListener(ConfigFetchTask.this,  p));
                Button closeButton = (Button) findViewById(R.id.closeCross);
                closeButton.setOnClickListener(new PanelDismissListener(ConfigFetchTask.this, frameCross, p));

            } else{
                handlePanel(p);
            }

        }
    }

    /**
     * Each call replaces that network's loader field, which showAd later uses. A name other than
     * the four listed counts as a failed load, so the chain moves on to the next network.
     */
    private void loadAd(String adNetwork, String id){
        switch (adNetwork){
            case "admob":
                // Each loader reports back through this activity's AdEventListener methods, so its
                // outcome arrives later in onAdLoaded, onAdFailed or onAdClosed.
                admobLoader = new AdMobAd();
                admobLoader.listener = this;
                admobLoader.loadInterstitial(this, id);
                break;

            case "appnext":
                appnextLoader = new AppNextAd();
                appnextLoader.listener = this;
                appnextLoader.loadInterstitial(this, id);
                break;

            case "startapp":
                startappLoader = new StartAppAd2();
                startappLoader.listener = this;
                startappLoader.loadInterstitial(this, id);
                break;

            case "facebook":
                facebookLoader = new FacebookAd();
                facebookLoader.listener = this;
                facebookLoader.loadInterstitial(this, id);
                break;

            default:
                onAdFailed();
                break;
        }
    }

    /**
     * Shows the interstitial held by the named network's loader field, so loadAd must have run for
     * that same name first; an unknown name does nothing.
     */
    void showAd(String adNetwork){
        switch (adNetwork){
            case "admob":
                admobLoader.showInterstitial();
                break;

            case "appnext":
                appnextLoader.showInterstitial();
                break;

            case "startapp":
                startappLoader.showInterstitial();
                break;

            case "facebook":
                facebookLoader.showInterstitial();
                break;

            default:break;
        }
    }
}
