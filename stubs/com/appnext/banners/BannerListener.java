package com.appnext.banners;

/**
 * Stand-in for AppNext's banner listener (an ad service, not rebuilt).
 */
public interface BannerListener {

    void onError(String error);
}
