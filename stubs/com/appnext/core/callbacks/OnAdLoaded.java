package com.appnext.core.callbacks;

/**
 * Stand-in for AppNext's load callback (an ad service, not rebuilt).
 */
public interface OnAdLoaded {

    void adLoaded(String placementId);
}
