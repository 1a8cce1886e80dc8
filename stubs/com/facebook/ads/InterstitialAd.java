package com.facebook.ads;

import android.content.Context;

import adserver.NoAdServer;

/**
 * Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt): it loads for
 * a non-empty placement id, fails for an empty one, and once shown reports that it was dismissed.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoAdServer.request(placementId, () -> adListener.onAdLoaded(this), () -> adListener.onError(this, AdError.NO_FILL));
    }

    public void show() {
        NoAdServer.later(() -> adListener.onInterstitialDismissed(this));
    }
}
