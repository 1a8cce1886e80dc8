package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener (an ad service, not rebuilt).
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDismissed(Ad ad);
}
