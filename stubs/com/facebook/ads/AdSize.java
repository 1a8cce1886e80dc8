package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize (an ad service, not rebuilt).
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
