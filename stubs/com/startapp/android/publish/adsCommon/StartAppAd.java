package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import adserver.NoAdServer;

/**
 * Stand-in for StartApp's interstitial (an ad service, not rebuilt): it loads for a non-empty ad
 * tag, fails for an empty one, and once shown reports that it was hidden. disableSplash turns off
 * nothing, as there is no StartApp splash here.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(String adTag, AdEventListener listener) {
        NoAdServer.request(adTag, listener::onReceiveAd, listener::onFailedToReceiveAd);
    }

    public void showAd(AdDisplayListener listener) {
        NoAdServer.later(listener::adHidden);
    }
}
