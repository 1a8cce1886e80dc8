/*
 * Puts AppNext behind AdNetwork, registering this object as the banner listener and as the three
 * interstitial callbacks, then forwarding each event to the inherited listener. createBanner
 * starts loading before it returns the view, and showInterstitial needs the object that
 * loadInterstitial created.
 */
package com.valvomex.tdt.free.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * AppNext. Its banner loads itself.
 */
public class AppNextAd extends AdNetwork implements OnAdLoaded, OnAdError, OnAdClosed, BannerListener {

    private Interstitial interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(id);
        bannerView.setBannerListener(this);
        bannerView.loadAd();
        return bannerView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        // Each call replaces the previous interstitial, so showInterstitial shows the one
        // requested last.
        interstitial = new Interstitial(activity, id);
        interstitial.setOnAdLoadedCallback(this);
        interstitial.setOnAdErrorCallback(this);
        interstitial.setOnAdClosedCallback(this);
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        interstitial.showAd();
    }

    @Override
    public void adLoaded(String placementId) {
        listener.onAdLoaded();
    }

    @Override
    public void adError(String error) {
        listener.onAdFailed();
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }

    /**
     * The banner failure path: it asks for the next network instead of reporting an interstitial
     * failure.
     */
    @Override
    public void onError(String error) {
        listener.onNextAd();
    }
}
