package com.facebook;

import android.content.Context;

/**
 * Stand-in for the start of Facebook's SDK, under the name SplashActivity calls (a sign-in and ad
 * service, not rebuilt): it does nothing.
 */
public class q {

    public static void c(Context context) {
    }
}
