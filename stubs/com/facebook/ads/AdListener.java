package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdListener (an ad service, not rebuilt).
 */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
