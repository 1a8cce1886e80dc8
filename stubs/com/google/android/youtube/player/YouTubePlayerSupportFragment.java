package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's fragment (tied to the YouTube app on a phone and
 * served by no registry). Once its view exists it hands the initialising listener a player, and
 * that player shows which video id it was asked to play; it plays nothing.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    private OnInitializedListener listener;
    private TextView screen;

    public void initialize(String developerKey, OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        listener.onInitializationSuccess(this, this, false);
        return screen;
    }

    @Override
    public void loadVideo(String videoId) {
        screen.setText("YouTube video " + videoId);
    }
}
