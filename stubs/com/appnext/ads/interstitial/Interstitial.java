package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import adserver.NoAdServer;

/**
 * Stand-in for AppNext's interstitial (an ad service, not rebuilt): it loads for a non-empty
 * placement id, fails for an empty one, and once shown reports that it was closed.
 */
public class Interstitial {

    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void loadAd() {
        NoAdServer.request(placementId, () -> onAdLoaded.adLoaded(placementId), () -> onAdError.adError("No Ads"));
    }

    public void showAd() {
        NoAdServer.later(onAdClosed::onAdClosed);
    }
}
