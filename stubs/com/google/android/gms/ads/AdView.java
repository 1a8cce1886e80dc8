package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import adserver.NoAdServer;

/**
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): loadAd fills it with a
 * placeholder for a non-empty ad unit id and fails for an empty one, through adserver.NoAdServer.
 */
public class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoAdServer.request(adUnitId, () -> {
            NoAdServer.fill(this, "AdMob");
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(3));
    }
}
