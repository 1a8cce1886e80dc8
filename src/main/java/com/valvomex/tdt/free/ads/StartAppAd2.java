/*
 * Puts StartApp behind AdNetwork, acting as its load listener, display listener and banner
 * listener and forwarding each event to the inherited listener. The AdEventListener imported here
 * is StartApp's, not this package's interface of the same name, which is the type the listener
 * field holds.
 */
package com.valvomex.tdt.free.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * StartApp, set up by SplashActivity with StartAppSDK.init. The id is the ad tag; the banner loads
 * itself.
 */
public class StartAppAd2 extends AdNetwork implements AdEventListener, AdDisplayListener, BannerListener {

    private StartAppAd interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        return new Banner(activity, id, this);
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(id, this);
    }

    @Override
    public void showInterstitial() {
        // Passing this as the display listener is what makes adHidden, and so onAdClosed, fire
        // when StartApp hides the ad.
        interstitial.showAd(this);
    }

    @Override
    public void onReceiveAd() {
        listener.onAdLoaded();
    }

    @Override
    public void onFailedToReceiveAd() {
        listener.onAdFailed();
    }

    @Override
    public void adHidden() {
        listener.onAdClosed();
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        listener.onNextAd();
    }
}
