package com.startapp.android.publish.ads.banner;

import android.view.View;

/**
 * Stand-in for StartApp's banner listener (an ad service, not rebuilt).
 */
public interface BannerListener {

    void onFailedToReceiveAd(View banner);
}
