package com.google.android.gms.ads;

import android.content.Context;

import adserver.NoAdServer;

/**
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt): it loads for a
 * non-empty ad unit id, fails for an empty one, and once shown reports that it was closed.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoAdServer.request(adUnitId, () -> adListener.onAdLoaded(), () -> adListener.onAdFailedToLoad(3));
    }

    public void show() {
        NoAdServer.later(() -> adListener.onAdClosed());
    }
}
