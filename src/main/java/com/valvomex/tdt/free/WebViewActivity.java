/*
 * Shows a web page from the intent's "URL_WEBVIEW" extra in a WebView with JavaScript on, under a
 * loading dialog, and adds a banner from the ad panel saved by the splash screen. onCreate shows
 * the dialog and sets up the WebView, then reads the panel and loads the first banner when ads are
 * on; onNextAd walks the comma-separated network and id lists one pair at a time.
 * WebViewPageClient is given this activity, and onDestroy dismisses the dialog.
 */
package com.valvomex.tdt.free;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valvomex.tdt.free.ads.AdEventListener;
import com.valvomex.tdt.free.ads.AdMobAd;
import com.valvomex.tdt.free.ads.AppNextAd;
import com.valvomex.tdt.free.ads.FacebookAd;
import com.valvomex.tdt.free.ads.StartAppAd2;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.valvomex.tdt.free.model.PanelEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class WebViewActivity extends AppCompatActivity implements AdEventListener {

    private WebView webView;
    private RelativeLayout bannerLayout;
    private PanelEntity panel;
    private String[] networkNames;
    private String[] adUnitIds;
    private int networkIndex = 0;
    /**
     * Shown in onCreate before the page starts loading and dismissed in onDestroy.
     */
    ProgressDialog loadingDialog;

    /**
     * Reads the panel JSON saved by SplashActivity under "PREFERENCES"; any failure leaves a fresh
     * PanelEntity, and a stored null gives a null panel, which onCreate checks.
     */
    private void loadPanel(){
        Type entityType = new PanelEntityTypeToken(this).getType();
        Gson gson = new Gson();

        try{
            String token = PreferencesStore.load(WebViewActivity.this, "PREFERENCES");
            panel = gson.fromJson(token, entityType);
        } catch (Exception e){
            panel = new PanelEntity();
        }
    }

    private void loadAdsFromPanel(){
        networkIndex = 0;
        if(panel.isActiveAds()){
            if(panel.getBanners() != null && !panel.getBanners().equals("") && panel.getBannersId() != null && !panel.getBannersId().equals("")){
                // names[i] pairs with ids[i]; if either string is null or empty no banner is
                // tried.
                networkNames = panel.getBanners().split(",");
                adUnitIds = panel.getBannersId().split(",");
                try{
                    String network = networkNames[0];
                    String id = adUnitIds[0];
                    loadAd(network, id);
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onNextAd() {
        try{
            networkIndex = networkIndex + 1;
            // Past the last pair the index read throws and the chain stops quietly, leaving
            // whatever banners were already added.
            loadAd(networkNames[networkIndex], adUnitIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    public void setupWebView() {
        String uri = getIntent().getStringExtra("URL_WEBVIEW");
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media in the page start without a tap, so an embedded player can play on its own.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(uri);
        webView.setWebViewClient(new WebViewPageClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getResources().getString(R.string.loading_website));
        // A tap outside the dialog does not dismiss it; Back still can, since it stays cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        setupWebView();

        bannerLayout = (RelativeLayout) findViewById(R.id.layoutBanner);

        loadPanel();
        if(panel != null && panel.isActiveAds()){
            loadAdsFromPanel();
        }
    }

    /**
     * The loading dialog goes with the screen, so closing or rotating it mid-load leaks no window.
     */
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Adds one banner for the named network to bannerLayout; an unknown name adds nothing and does
     * not move on, and only onNextAd reacts to the loaders' callbacks.
     */
    private void loadAd(String adNetwork, String id){
        switch (adNetwork){
            case "admob":
                AdMobAd admobLoader = new AdMobAd();
                admobLoader.listener = this;
                // This network's banner needs an AdRequest before it shows anything; the other
                // three are added as createBanner returns them.
                com.google.android.gms.ads.AdView googleBanner = (com.google.android.gms.ads.AdView) admobLoader.createBanner(this, id);
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = builder.build();
                googleBanner.loadAd(adRequest);
                bannerLayout.addView(googleBanner);
                break;

            case "appnext":
                AppNextAd appnextLoader = new AppNextAd();
                appnextLoader.listener = this;
                bannerLayout.addView(appnextLoader.createBanner(this, id));
                break;

            case "startapp":
                StartAppAd2 startappLoader = new StartAppAd2();
                startappLoader.listener = this;
                bannerLayout.addView(startappLoader.createBanner(this, id));
                break;

            case "facebook":
                FacebookAd facebookLoader = new FacebookAd();
                facebookLoader.listener = this;
                bannerLayout.addView(facebookLoader.createBanner(this, id));
                break;

            default:break;
        }
    }
}
