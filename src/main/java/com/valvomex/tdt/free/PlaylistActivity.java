/*
 * Lists the stations of one group, read from GroupListActivity's static jsonPlaylist or m3uGroups
 * at the POSITION extra, with TYPE choosing which. When the stored panel enables ads, a banner is
 * tried from the comma-separated banner lists, moving on through onNextAd. An interstitial is also
 * preloaded from the interstitial lists, moving on through onAdFailed. openOrShowAd shows the
 * interstitial at the current altAdIndex and falls back to starting the given intent. onAdClosed
 * starts the intent field and reloads the chain from its first entry.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvomex.tdt.free.ads.AdEventListener;
import com.valvomex.tdt.free.ads.AdMobAd;
import com.valvomex.tdt.free.ads.AdNetwork;
import com.valvomex.tdt.free.ads.AppNextAd;
import com.valvomex.tdt.free.ads.FacebookAd;
import com.valvomex.tdt.free.ads.StartAppAd2;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.valvomex.tdt.free.model.PanelEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlaylistActivity extends AppCompatActivity implements AdEventListener {

    RecyclerView playlistRecycler;
    private M3UItemAdapter m3uAdapter;
    private JsonItemAdapter jsonAdapter;
    private TextView nameView;
    ProgressBar progressBar;
    /**
     * Para los anuncios
     */
    private PanelEntity panel;
    /**
     * Layout donde se cargará el banner de anuncios
     */
    private RelativeLayout bannerLayout;
    /**
     * Tipos de anuncios
     */
    private String adTypes[], adIds[];

    /**
     * One slot per network, written by showAltAd when it loads and read by showAltAdType when it
     * shows. A slot stays null until its type has been loaded.
     */
    private AdNetwork admobAd;
    private AdNetwork facebookAd;
    private AdNetwork appnextAd;
    private AdNetwork startAppAd;
    private int adIndex = 0;
    /**
     * Index into altAdTypes and altAdIds. It is reset by showAltAds, advanced by onAdFailed, and
     * read by openOrShowAd.
     */
    private int altAdIndex = 0;
    private String altAdTypes[], altAdIds[];
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        // The list is built before the panel loads. bannerLayout is looked up next, because
        // showAds adds views to it.
        initViews();
        bannerLayout = (RelativeLayout) findViewById(R.id.layoutBanner);
        loadPanel();
        if (panel != null && panel.isActiveAds()) {
            showAds();
            showAltAds();
        }
    }

    private void initViews() {
        playlistRecycler = (RecyclerView) findViewById(R.id.playlist_recycler);
        nameView = (TextView) findViewById(R.id.nameGroup);
        progressBar = (ProgressBar) findViewById(R.id.login_progress);
        setupList();
    }

    /**
     * Muestra el listado según el tipo recibido
     */
    private void setupList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        playlistRecycler.setLayoutManager(layoutManager);
        // The grid replaces the linear manager set just above, with 3 columns in portrait and 4
        // otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            playlistRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            playlistRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        }
        Intent intent = getIntent();
        String typeOfList = intent.getStringExtra("TYPE");
        // A missing TYPE extra arrives as null and makes this call throw during onCreate.
        if (typeOfList.equals("JSON")) {
            showJsonList();
        } else if (typeOfList.equals("M3U")) {
            showM3uList();
        }
    }

    /**
     * Load panel
     */
    private void loadPanel() {

        Type type = new PlaylistPanelToken(this).getType();
        Gson gson = new Gson();
        try {
            panel = gson.fromJson(PreferencesStore.load(PlaylistActivity.this, "PREFERENCES"), type);
        } catch (Exception e) {
            panel = new PanelEntity();
        }
    }

    /**
     * Shows list of JSONStations
     */
    private void showJsonList() {
        int position = getIntent().getIntExtra("POSITION", 0);
        // The lookup sits before the try, so a bad POSITION or an unset jsonPlaylist throws out of
        // onCreate instead of being logged.
        ArrayList items = GroupListActivity.jsonPlaylist.getGroups().get(position).getStations();
        nameView.setText(getIntent().getStringExtra("NAMEGROUP"));
        try {
            jsonAdapter = new JsonItemAdapter(items, PlaylistActivity.this);
            jsonAdapter.notifyDataSetChanged();
            System.out.println("TAMAÑO LISTA: " + items.size());
            jsonAdapter.setClickListener(new PlaylistJsonClickListener(this, items));
            playlistRecycler.setAdapter(jsonAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows list of M3UPlaylistItems
     */
    private void showM3uList() {
        int position = getIntent().getIntExtra("POSITION", 0);
        // Same as the JSON path, but reads m3uGroups, which GroupListActivity fills only when it
        // opened an M3U playlist.
        ArrayList items = GroupListActivity.m3uGroups.get(position).getPlaylistItems();
        nameView.setText(getIntent().getStringExtra("NAMEGROUP"));
        try {
            m3uAdapter = new M3UItemAdapter(items, PlaylistActivity.this);
            m3uAdapter.notifyDataSetChanged();
            System.out.println("TAMAÑO LISTA: " + items.size());
            m3uAdapter.setClickListener(new PlaylistM3UClickListener(this, items));
            playlistRecycler.setAdapter(m3uAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Para mostrar el anuncio inicial a la entrada
     */
    private void showAds() {
        adIndex = 0;
        if (panel.isActiveAds()) {
            if (panel.getBanners() != null && !panel.getBanners().equals("")) {
                if (panel.getBannersId() != null && !panel.getBannersId().equals("")) {
                    adTypes = panel.getBanners().split(",");
                    adIds = panel.getBannersId().split(",");
                    try {
                        showAd(adTypes[adIndex], adIds[adIndex]);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        // With fewer ids than types, this starts the intent field directly in
                        // place of a banner.
                        startIntent(intent);
                    }
                }
            }
        } else {
            startIntent(intent);
        }
    }

    /**
     * Anuncios abiertos en orden antes de abrir la reproducción del stream
     */
    private void showAltAds() {
        // Starting from 0 each time means that after an interstitial closes, the next one again
        // tries the first listed network.
        altAdIndex = 0;
        if (panel.isActiveAds()) {
            if (panel.getInterstitials() != null && !panel.getInterstitials().equals("")) {
                if (panel.getIntersId() != null && !panel.getIntersId().equals("")) {
                    altAdTypes = panel.getInterstitials().split(",");
                    altAdIds = panel.getIntersId().split(",");
                    try {
                        showAltAd(altAdTypes[altAdIndex], altAdIds[altAdIndex]);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        startIntent(intent);
                    }
                }
            }
        } else {
            startIntent(intent);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {
        try {
            // For example, with interstitial types "facebook,admob", a failed facebook load moves
            // on to admob. A failed admob load then reaches index 2, and the catch starts the
            // intent field.
            altAdIndex++;
            showAltAd(altAdTypes[altAdIndex], altAdIds[altAdIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            startIntent(intent);
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        // The intent starts first, and then a new interstitial is preloaded for the next tap.
        startIntent(intent);
        showAltAds();
    }

    /**
     * Cargamos el anuncio correspondiente de mapas de anuncios
     */
    private void showAd(String bannerType, String bannerId) {


        switch (bannerType) {
            case "facebook":
                AdNetwork facebookNetwork = new FacebookAd();
                facebookNetwork.listener = PlaylistActivity.this;
                // The listener is set before creation, so a failing banner calls onNextAd to try
                // the next type in adTypes.
                bannerLayout.addView(facebookNetwork.createBanner(PlaylistActivity.this, bannerId));

                break;
            case "admob":
                AdNetwork admobNetwork = new AdMobAd();
                admobNetwork.listener = PlaylistActivity.this;
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) admobNetwork.createBanner(PlaylistActivity.this, bannerId);

                AdRequest.Builder adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                bannerLayout.addView(adView);
                break;
            case "appnext":
                AdNetwork appnextNetwork = new AppNextAd();
                appnextNetwork.listener = PlaylistActivity.this;
                bannerLayout.addView(appnextNetwork.createBanner(PlaylistActivity.this, bannerId));
                break;
            case "startapp":
                AdNetwork startAppNetwork = new StartAppAd2();
                startAppNetwork.listener = PlaylistActivity.this;
                bannerLayout.addView(startAppNetwork.createBanner(PlaylistActivity.this, bannerId));
                break;
        }
    }

    /**
     * Shows alt ads instances
     */
    private void showAltAd(String intersType, String intersId) {

        switch (intersType) {
            case "facebook":
                facebookAd = new FacebookAd();
                // The instance is stored in its field so that showAltAdType can show this same
                // loaded interstitial later.
                facebookAd.listener = PlaylistActivity.this;
                facebookAd.loadInterstitial(PlaylistActivity.this, intersId);
                break;
            case "admob":
                admobAd = new AdMobAd();
                admobAd.listener = PlaylistActivity.this;
                admobAd.loadInterstitial(PlaylistActivity.this, intersId);
                break;
            case "appnext":
                appnextAd = new AppNextAd();
                appnextAd.listener = PlaylistActivity.this;
                appnextAd.loadInterstitial(PlaylistActivity.this, intersId);
                break;
            case "startapp":
                startAppAd = new StartAppAd2();
                startAppAd.listener = PlaylistActivity.this;
                startAppAd.loadInterstitial(PlaylistActivity.this, intersId);
                break;

        }
    }

    /**
     * When an ad launch error
     */
    @Override
    public void onNextAd() {
        try {
            adIndex++;
            showAd(adTypes[adIndex], adIds[adIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * show alt ad
     */
    final void openOrShowAd(Intent intent) {
        // The catch covers every case where no ad is ready. Empty interstitial lists leave
        // altAdTypes null, the index may be past the end, or the matching network field may still
        // be null. In each case the passed intent starts at once.
        if (panel != null && panel.isActiveAds()) {
            try {
                // Uses the type whose load was requested last, because onAdFailed advances
                // altAdIndex past the types that failed.
                showAltAdType(altAdTypes[altAdIndex]);
            } catch (Exception e) {
                e.printStackTrace();
                startIntent(intent);
            }
        } else {
            startIntent(intent);
        }
    }

    /**
     * Muestra el tipo de anuncio intersticial a mostrar
     */
    private void showAltAdType(String intersType) {
        // A type string that matches no case shows nothing, and nothing starts the intent.
        switch (intersType) {
            case "facebook":

                facebookAd.showInterstitial();

                break;
            case "admob":

                admobAd.showInterstitial();
                break;
            case "appnext":
                appnextAd.showInterstitial();
                break;
            case "startapp":

                startAppAd.showInterstitial();
                break;

        }
    }

    /**
     * Launch activity again. Before any station is tapped there is no intent, and nothing starts.
     */
    private void startIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }
}
