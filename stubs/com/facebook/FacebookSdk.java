package com.facebook;

import android.content.Context;

/**
 * Stand-in for the start of Facebook's SDK, which SplashActivity calls (a sign-in and ad service,
 * not rebuilt): it does nothing.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
