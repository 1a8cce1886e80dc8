/*
 * Puts Facebook Audience Network behind AdNetwork with this object as the listener of both the
 * banner and the interstitial, so each callback works out from its Ad argument which one it is
 * about. Banners start loading in createBanner at the 50 dp height.
 */
package com.valvomex.tdt.free.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network. Its banner is returned already loading.
 */
public class FacebookAd extends AdNetwork implements InterstitialAdListener {

    private InterstitialAd interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity, id, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(this);
        adView.loadAd();
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new InterstitialAd(activity, id);
        interstitial.setAdListener(this);
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        interstitial.show();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Banner errors move on to the next network; an error from any other ad counts as an
        // interstitial failure.
        if (ad instanceof AdView) {
            listener.onNextAd();
        } else {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A loaded banner is not reported; only the current interstitial counts.
        if (ad == interstitial) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        listener.onAdClosed();
    }
}
