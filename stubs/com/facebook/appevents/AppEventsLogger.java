package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for Facebook's app event logger, which SplashActivity calls (an analytics service, not
 * rebuilt): it logs nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
