package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

import adserver.NoAdServer;

/**
 * Stand-in for Facebook Audience Network's banner view (an ad service, not rebuilt): loadAd fills
 * it with a placeholder for a non-empty placement id and fails for an empty one.
 */
public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoAdServer.request(placementId, () -> {
            NoAdServer.fill(this, "Facebook");
            adListener.onAdLoaded(this);
        }, () -> adListener.onError(this, AdError.NO_FILL));
    }
}
