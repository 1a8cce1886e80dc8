package com.startapp.android.publish.adsCommon.adListeners;

/**
 * Stand-in for StartApp's load listener (an ad service, not rebuilt).
 */
public interface AdEventListener {

    void onReceiveAd();

    void onFailedToReceiveAd();
}
