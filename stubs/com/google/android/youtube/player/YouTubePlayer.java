package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (tied to the YouTube app on a phone and
 * served by no registry): just what VideoFragment calls.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
