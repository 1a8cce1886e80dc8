package com.valvomex.tdt.free.ads;

/**
 * What an activity hears from an ad network.
 */
public interface AdEventListener {

    /** An interstitial has loaded. */
    void onAdLoaded();

    /** An interstitial failed to load. */
    void onAdFailed();

    /** A shown interstitial was closed. */
    void onAdClosed();

    /** A banner failed, so the next network may be tried. */
    void onNextAd();
}
