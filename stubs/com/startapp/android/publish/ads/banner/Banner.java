package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.TextView;

import adserver.NoAdServer;

/**
 * Stand-in for StartApp's banner (an ad service, not rebuilt): it loads itself when built, filled
 * with a placeholder for a non-empty ad tag and failed for an empty one.
 */
public class Banner extends TextView {

    public Banner(Activity activity, String adTag, BannerListener listener) {
        super(activity);
        NoAdServer.request(adTag, () -> NoAdServer.fill(this, "StartApp"), () -> listener.onFailedToReceiveAd(this));
    }
}
