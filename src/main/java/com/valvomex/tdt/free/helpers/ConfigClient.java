package com.valvomex.tdt.free.helpers;

/**
 * Holds the key that SplashActivity decrypts its config page URL (R.string.url) with. The app's
 * own encoding of that URL is not part of this source and is not rebuilt here: decrypt decodes
 * nothing and throws, so SplashActivity takes its own catch and opens MainActivity.
 */
public class ConfigClient {

    private final String key;

    public ConfigClient(String key) {
        this.key = key;
    }

    public String decrypt(String text) {
        throw new UnsupportedOperationException("The config URL's encoding is not available");
    }
}
