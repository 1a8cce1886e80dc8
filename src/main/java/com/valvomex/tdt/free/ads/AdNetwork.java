package com.valvomex.tdt.free.ads;

import android.app.Activity;
import android.view.View;

/**
 * One ad network's banners and interstitials. It reports to listener: a failed banner gives
 * onNextAd; an interstitial gives onAdLoaded, onAdFailed and, once shown and closed, onAdClosed.
 */
public abstract class AdNetwork {

    public AdEventListener listener;

    public abstract View createBanner(Activity activity, String id);

    public abstract void loadInterstitial(Activity activity, String id);

    public abstract void showInterstitial();
}
