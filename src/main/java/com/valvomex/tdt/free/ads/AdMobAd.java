/*
 * Puts AdMob behind AdNetwork: createBanner returns an AdView with its ad unit and listener set
 * but no request made, while loadInterstitial builds, wires and starts loading a new interstitial.
 * Banner and interstitial each get an AdMobListener that turns AdMob callbacks into calls on the
 * inherited listener field, which must be set before any callback arrives.
 */
package com.valvomex.tdt.free.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Google AdMob. Its banner is returned unloaded: the caller loads it with its own AdRequest.
 */
public class AdMobAd extends AdNetwork {

    private InterstitialAd interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        adView.setAdListener(new AdMobListener(this));
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(id);
        interstitial.setAdListener(new AdMobListener(this));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitial() {
        // Must follow loadInterstitial, since the field is null until then.
        interstitial.show();
    }

    /**
     * Tells banner events from interstitial events only by whether loadInterstitial has run: while
     * interstitial is null a failure is taken as the banner's and gives onNextAd, and a load is
     * not reported; once it exists, loads and failures are reported as the interstitial's.
     */
    static class AdMobListener extends AdListener {
        final AdMobAd network;

        AdMobListener(AdMobAd network) {
            this.network = network;
        }

        @Override
        public void onAdLoaded() {
            if (network.interstitial != null) {
                network.listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (network.interstitial != null) {
                network.listener.onAdFailed();
            } else {
                network.listener.onNextAd();
            }
        }

        @Override
        public void onAdClosed() {
            network.listener.onAdClosed();
        }
    }
}
