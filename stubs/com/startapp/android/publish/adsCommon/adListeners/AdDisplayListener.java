package com.startapp.android.publish.adsCommon.adListeners;

/**
 * Stand-in for StartApp's display listener (an ad service, not rebuilt).
 */
public interface AdDisplayListener {

    void adHidden();
}
