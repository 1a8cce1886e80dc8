package com.appnext.core.callbacks;

/**
 * Stand-in for AppNext's close callback (an ad service, not rebuilt).
 */
public interface OnAdClosed {

    void onAdClosed();
}
