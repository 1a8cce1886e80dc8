package com.appnext.core.callbacks;

/**
 * Stand-in for AppNext's error callback (an ad service, not rebuilt).
 */
public interface OnAdError {

    void adError(String error);
}
