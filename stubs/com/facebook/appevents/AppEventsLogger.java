package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for Facebook's app event logger, under the name SplashActivity calls (an analytics
 * service, not rebuilt): it logs nothing.
 */
public class AppEventsLogger {

    public static void a(Context context) {
    }
}
