/*
 * Build it with newInstance: the video id and API key travel in the fragment arguments, onCreate
 * starts player initialisation with the key, and the success callback then loads the video.
 */
package com.valvomex.tdt.free.helpers;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Plays one YouTube video, given by its id, through the YouTube player fragment initialised with
 * an API key.
 */
public class VideoFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    /**
     * Arguments are restored with the fragment, unlike constructor fields; the keys read in
     * onCreate and onInitializationSuccess must match these.
     */
    public static VideoFragment newInstance(String videoId, String apiKey) {
        VideoFragment fragment = new VideoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("videoId", videoId);
        arguments.putString("apiKey", apiKey);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(getArguments().getString("apiKey"), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already has its video, so it is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(getArguments().getString("videoId"));
        }
    }
}
