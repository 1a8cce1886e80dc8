/*
 * Plays a video in a VideoFragment: the video id comes from the intent's "url" extra, and the
 * fragment is given one API key picked at random. onCreate adds the fragment to R.id.container
 * only on a fresh start.
 */
package com.valvomex.tdt.free;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.valvomex.tdt.free.helpers.VideoFragment;

import java.util.Random;

public class TubeActivity extends AppCompatActivity {

    private VideoFragment videoFragment;

    /**
     * nextInt(keyArray.length) returns 0 to 3 here, so each of the four keys is equally likely on
     * each call.
     */
    public String randomApiKey() {
        String[] keyArray = new String[]{
                "YOUR_API_KEY_1",
                "YOUR_API_KEY_2",
                "YOUR_API_KEY_3",
                "YOUR_API_KEY_4"};
        return keyArray[new Random().nextInt(keyArray.length)];
    }

    public void loadFragment(){
        String videoId = getIntent().getStringExtra("url");
        videoFragment = VideoFragment.newInstance(videoId, randomApiKey());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, videoFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tube);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

}
