package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError (an ad service, not rebuilt).
 */
public class AdError {

    public static final AdError NO_FILL = new AdError();
}
