package com.appnext.banners;

import android.content.Context;
import android.widget.TextView;

import adserver.NoAdServer;

/**
 * Stand-in for AppNext's banner view (an ad service, not rebuilt): loadAd fills it with a
 * placeholder for a non-empty placement id and fails for an empty one.
 */
public class BannerView extends TextView {

    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd() {
        NoAdServer.request(placementId, () -> NoAdServer.fill(this, "AppNext"), () -> bannerListener.onError("No Ads"));
    }
}
