/*
 * Full-screen ExoPlayer screen for the stream in the intent's "Url" extra, with a banner strip
 * driven by the ad panel the splash screen saved. onCreate reads the URL and views, loads the
 * panel from preferences and, when ads are on, adds the first banner from the panel's comma lists;
 * onNextAd moves on to the next network. onResume builds the player when there is none, and
 * releasePlayer tears it down in onPause on API 23 and below or in onStop above, keeping
 * playWhenReady for the rebuild. A source error that no extractor can read is retried as HLS;
 * other playback errors close the screen.
 */
package com.valvomex.tdt.free;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvomex.tdt.free.ads.AdEventListener;
import com.valvomex.tdt.free.ads.AdMobAd;
import com.valvomex.tdt.free.ads.AppNextAd;
import com.valvomex.tdt.free.ads.FacebookAd;
import com.valvomex.tdt.free.ads.StartAppAd2;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.valvomex.tdt.free.model.PanelEntity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class VideoActivity extends AppCompatActivity implements Player.EventListener, AdEventListener {

    PlayerView playerView;
    private SimpleExoPlayer player;
    private String TAG = "ERROR";

    private MediaSource mediaSource;
    private String url;
    private BandwidthMeter bandwidthMeter;
    private ProgressBar progressBar;
    private boolean playWhenReady;
    /**
     * Index into the parallel networkNames and adUnitIds arrays for the banner being tried;
     * loadAdsFromPanel resets it to 0.
     */
    private int networkIndex = 0;
    private RelativeLayout bannerLayout;
    private PanelEntity panel;
    private String[] networkNames;
    private String[] adUnitIds;

    /**
     * Adds a banner for the named network to bannerLayout; an unknown name adds nothing and does
     * not move on to the next network. Of the listener callbacks, only onNextAd acts here.
     */
    private void loadAd(String adNetwork, String id){
        switch (adNetwork){
            case "admob":
                AdMobAd admobLoader = new AdMobAd();
                admobLoader.listener = this;
                // This network's banner needs an AdRequest before it shows anything, while the
                // other three are added to the layout as createBanner returns them.
                com.google.android.gms.ads.AdView googleBanner = (com.google.android.gms.ads.AdView) admobLoader.createBanner(this, id);
                AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from the registered test device receive test ads.
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = builder.build();
                googleBanner.loadAd(adRequest);
                bannerLayout.addView(googleBanner);
                break;

            case "appnext":
                AppNextAd appnextLoader = new AppNextAd();
                appnextLoader.listener = this;
                bannerLayout.addView(appnextLoader.createBanner(this, id));
                break;

            case "startapp":
                StartAppAd2 startappLoader = new StartAppAd2();
                startappLoader.listener = this;
                bannerLayout.addView(startappLoader.createBanner(this, id));
                break;

            case "facebook":
                FacebookAd facebookLoader = new FacebookAd();
                facebookLoader.listener = this;
                bannerLayout.addView(facebookLoader.createBanner(this, id));
                break;

            default:break;
        }
    }

    /**
     * Reads the panel JSON that SplashActivity saved under "PREFERENCES"; any failure leaves a
     * fresh PanelEntity instead. A stored null gives a null panel, which onCreate checks for.
     */
    private void loadPanel(){
        Type entityType = new VideoPanelToken(this).getType();
        Gson gson = new Gson();

        try{
            String token = PreferencesStore.load(VideoActivity.this, "PREFERENCES");
            panel = gson.fromJson(token, entityType);
        } catch (Exception e){
            panel = new PanelEntity();
        }
    }

    private void loadAdsFromPanel(){
        networkIndex = 0;
        if(panel.isActiveAds()){
            if(panel.getBanners() != null && !panel.getBanners().equals("") && panel.getBannersId() != null && !panel.getBannersId().equals("")){
                // Same format as the splash screen: names[i] pairs with ids[i], and if either
                // string is null or empty no banner is tried.
                networkNames = panel.getBanners().split(",");
                adUnitIds = panel.getBannersId().split(",");
                try{
                    String network = networkNames[0];
                    String id = adUnitIds[0];
                    loadAd(network, id);
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Saving playWhenReady before release lets initPlayer restore play or pause on the next
     * onResume; setting the field to null is what makes onResume rebuild the player.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onNextAd() {
        try{
            networkIndex = networkIndex + 1;
            // Past the last pair the index read throws and the chain stops quietly; a names list
            // longer than the ids list stops at the first missing id.
            loadAd(networkNames[networkIndex], adUnitIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    public void initPlayer(){

        // Needs url and playerView from onCreate, so it can only run after onCreate.
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, trackSelectionFactory))
                .setBandwidthMeter(bandwidthMeter).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        // FILL stretches the video to the view's shape, and the cropping scale mode fills the
        // surface, trimming edges rather than leaving bars.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // HTTP source with the user agent "Google Chrome", 8000 ms connect and read timeouts, and
        // redirects between http and https allowed by the final true.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("Google Chrome", null, 8000, 8000, true);
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, null, defaultHttpDataSourceFactory);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The first try treats the URL as a plain media file; onPlayerError switches to HLS when
        // no extractor recognises it.
        mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        player.prepare(mediaSource);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // releasePlayer's null check makes a later release from onPause or onStop do nothing.
        releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_exo);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getExtras is used without a null check, so the activity must be started with extras.
        url = getIntent().getExtras().getString("Url");
        playerView = (PlayerView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playerView.requestFocus();
        // The first player starts playing as soon as it is ready; later rebuilds use the value
        // saved by releasePlayer.
        playWhenReady = true;

        bannerLayout = (RelativeLayout) findViewById(R.id.layoutBanner);

        loadPanel();
        if(panel != null && panel.isActiveAds()){
            loadAdsFromPanel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 24 and up a paused screen can still be visible, so the player is kept until
        // onStop; on older versions it is released as soon as the screen pauses.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        System.out.println("ERROR COPON"+e.type);
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                Log.e(TAG, "TYPE_SOURCE: " +e.getSourceException().getMessage() );
                // streams the extractors cannot read are retried as HLS
                if(e.getSourceException().getMessage().contains("None of the available extractors")) {
                    // bandwidthMeter is a DefaultBandwidthMeter, which also serves as the transfer
                    // listener; the retry reuses the same player and URL with an HLS source.
                    DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, "Google Chrome", (TransferListener) bandwidthMeter);
                    mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
                    player.prepare(mediaSource);
                }else {
                    // Any other source error closes the screen and shows the error_404 string.
                    finish();
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.error_404), Toast.LENGTH_SHORT).show();
                }
                break;
            // Renderer and unexpected errors are logged and close the screen without a message.
            case ExoPlaybackException.TYPE_RENDERER:
                Log.e(TAG, "TYPE_RENDERER: " +e.getRendererException().getMessage() );
                finish();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                Log.e(TAG, "TYPE_UNEXPECTED: " +e.getUnexpectedException().getMessage() );
                finish();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner shows only while buffering.
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Do nothing.
    }

    /**
     * Builds the player when there is none: on first start, and again when onPause or onStop
     * released it, so playback resumes on return. A setup failure only shows a toast; the activity
     * stays open without a player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            try{
                initPlayer();
            } catch (Exception e){
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Do nothing.
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Do nothing.
    }
}
