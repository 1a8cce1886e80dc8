/*
 * Home screen that downloads playlist URLs, tells JSON from M3U, and appends each parsed result to
 * the static playlists list that GroupListActivity reads by position. onCreate first reads a
 * PanelEntity stored as JSON in preferences and queues one LoadPlaylistTask per example URL in it.
 * initViews then queues one task per saved DBItemUrl row. Each task writes the download to a new
 * cache file on a worker thread and follows one "moved here" page. Back on the UI thread it parses
 * the file, adds a MyListItem and refreshes the adapter. Banners come from the panel's
 * comma-separated type and id lists and are tried in order through onNextAd.
 */
package com.valvomex.tdt.free;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvomex.tdt.free.ads.AdEventListener;
import com.valvomex.tdt.free.ads.AdMobAd;
import com.valvomex.tdt.free.ads.AdNetwork;
import com.valvomex.tdt.free.ads.AppNextAd;
import com.valvomex.tdt.free.ads.FacebookAd;
import com.valvomex.tdt.free.ads.StartAppAd2;
import com.valvomex.tdt.free.storage.PreferencesStore;
import com.valvomex.tdt.free.parser.JsonPlaylistParser;
import com.valvomex.tdt.free.parser.M3uParser;
import com.valvomex.tdt.free.model.DBItemUrl;
import com.valvomex.tdt.free.model.M3UGroup;
import com.valvomex.tdt.free.model.MyListItem;
import com.valvomex.tdt.free.model.PanelEntity;
import com.google.android.gms.ads.AdRequest;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity implements AdEventListener, d.c.a.a.a.b_2.a_2 {

    RecyclerView listRecycler;
    private MyListAdapter listAdapter;
    ImageView addButton;
    WebView webView;
    /**
     * Static so GroupListActivity can read the parsed lists by index. initViews replaces it with a
     * new empty list each time this activity is created.
     */
    static List<MyListItem> playlists;
    RelativeLayout infoLayout;
    PanelEntity panel;
    d.c.a.a.a.b_2 adManager;
    InputStream inputStream;
    private File cacheFile;
    /**
     * Layout donde se cargará el banner de anuncios
     */
    private RelativeLayout bannerLayout;
    private CoordinatorLayout snackbarLayout;
    private Button adsButton;
    private BottomNavigationView bottomNavigation;
    /**
     * Objeto de lista de items de url desde db
     */
    private List<DBItemUrl> dbItems;
    /**
     * Row being built for the next download. onPostExecute sets its source name, and it is saved
     * and replaced only when the save condition there holds.
     */
    private DBItemUrl currentItem;
    /**
     * Tipos de anuncios
     */
    private String adTypes[], adIds[];
    /**
     * M3uParser instance
     */
    final M3uParser m3uParser = new M3uParser();
    /**
     * JsonPlaylistParser
     */
    final JsonPlaylistParser jsonParser = new JsonPlaylistParser();
    boolean skipSave = true;
    private boolean loading = false;
    AlertDialog alertDialog;
    private int pageCount = 1;
    /**
     * Shared index into adTypes and adIds. showFirstAd resets it to 0 and onNextAd advances it.
     */
    private int adIndex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        adManager.a(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerLayout = (RelativeLayout) findViewById(R.id.layoutBanner);
        snackbarLayout = (CoordinatorLayout) findViewById(R.id.layoutSnackbar);
        // This must run before initViews, which reads panel. Tasks queued here only reach
        // onPostExecute after onCreate returns on the main thread, and by then initViews has
        // created playlists and listAdapter.
        loadPreferences();

        // Antes de mostrar los anuncios vemos si esta activa esta opcion
        if (panel != null && panel.isActiveAds()) {
            showFirstAd();
        }
        initViews();
        bindListeners();
        showRateDialog();
    }

    /**
     * Bind Listeners
     */
    private void bindListeners() {
        bottomNavigation.setOnNavigationItemSelectedListener(new NavigationListener(this));
        addButton.setOnClickListener(new AddUrlDialogListener(this));
    }
    /**
     * Obtiene los elementos de la vista (xml)
     */
    private void initViews() {
        adsButton = (Button) findViewById(R.id.buttonAds);
        // panel is never null here, because loadPreferences either parses it or, on any exception,
        // creates a new PanelEntity. The ads button shows only for a non-empty URL.
        if (panel.getUrlButtonAds() != null && !panel.getUrlButtonAds().equals("")) {
            adsButton.setVisibility(View.VISIBLE);
            adsButton.setOnClickListener(new AdsButtonListener(this));
        }

        addButton = (ImageView) findViewById(R.id.ivAdd);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        listRecycler = (RecyclerView) findViewById(R.id.recyclerViewLists);
        listRecycler.setHasFixedSize(true);
        listRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        infoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutInfo);
        // Created before the tasks from loadPreferences deliver results, so their playlists.add
        // calls have a list to fill.
        playlists = new ArrayList<>();
        listAdapter = new MyListAdapter(playlists, this);
        currentItem = new DBItemUrl();
        try {
            // A failed table read leaves dbItems null, and the check below turns that into an
            // empty list, so loadSavedLists just queues nothing.
            dbItems = SugarRecord.listAll(DBItemUrl.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbItems == null) {
            dbItems = new ArrayList<>();
        }
        loadSavedLists();
    }

    /**
     * Show saved urls
     */
    private void loadSavedLists() {
        for (int i = 0; i < dbItems.size(); i++) {
            // Each row is downloaded again with "loadingDB", so onPostExecute takes the display
            // name from the matching row instead of the default.
            new LoadPlaylistTask().execute(dbItems.get(i).getDbUrlItem(),"loadingDB");
        }
        // The adapter is attached while the list may still be empty. Tasks add items later and
        // notify it from onPostExecute.
        listAdapter.notifyDataSetChanged();
        listAdapter.setClickListener(new MainItemClickListener(this));
        listRecycler.setAdapter(listAdapter);
    }

    /**
     * Cargamos settings con el panel de urls
     */
    private void loadPreferences() {

        Type type = new PanelEntityToken(this).getType();
        Gson gson = new Gson();
        try {
            // A missing or malformed stored value either throws inside fromJson or leaves panel or
            // its URL array null. In every case the loop line then throws and the catch installs
            // an empty PanelEntity.
            panel = gson.fromJson(PreferencesStore.load(MainActivity.this, "PREFERENCES"), type);
            System.out.println("stop");
            for (int i = 0; i < panel.getListUrlExample().length; i++) {
                // Example URLs use "ImportingList", which gives them the default name and keeps
                // them out of the saved-URL table.
                new LoadPlaylistTask().execute(panel.getListUrlExample()[i], "ImportingList");
            }
        } catch (Exception e) {
            panel = new PanelEntity();
        }
    }

    /**
     * Para mostrar el anuncio inicial a la entrada
     */
    private void showFirstAd() {
        adIndex = 0;
        if (panel.isActiveAds()) {
            if (panel.getBanners() != null && !panel.getBanners().equals("")) {
                if (panel.getBannersId() != null && !panel.getBannersId().equals("")) {
                    // The two lists pair up by position. For example, banners "admob,facebook"
                    // with ids "x,y" first try admob with x, and if that fails onNextAd tries
                    // facebook with y.
                    adTypes = panel.getBanners().split(",");
                    adIds = panel.getBannersId().split(",");
                    try {
                        // If the id list is shorter, the missing index throws and is only logged,
                        // so no banner is tried.
                        showAd(adTypes[adIndex], adIds[adIndex]);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Muestra popup de votación para la app
     */
    private void showRateDialog() {
        RatingDialog.Builder dialog = new RatingDialog.Builder(this);

        dialog.threshold(3.0F);

        dialog.session(2);

        dialog.title(getResources().getString(R.string.rate_app_title));

        dialog.onRatingBarFormSumbit(new RateDialogListener(this));

        dialog.build().show();
    }

    /**
     * Mostramos siguiente anuncio en el caso de que el anterior no se haya podido cargar
     */
    @Override
    public void onNextAd() {
        try {
            // This moves to the next pair in the lists. Past the last pair, the index error is
            // logged and no further banner is attempted, while adIndex stays past the end.
            adIndex++;
            showAd(adTypes[adIndex], adIds[adIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Comprueba si la respuesta es un JSON
     */
    private boolean isJson(String response) {

        try {
            // Returns true when Gson parses the whole text without a JsonParseException. The
            // result picks the branch in onPostExecute, and anything else is treated as M3U.
            JsonParser jsonParser = new JsonParser();
            jsonParser.parse(response);
            return true;
        } catch (JsonParseException e) {
            return false;
        }

    }

    /**
     * Cargamos el anuncio correspondiente de mapas de anuncios
     */
    private void showAd(String bannerType, String bannerId) {


        // A type that matches no case adds no view and sets no listener, so onNextAd is never
        // called and the fallback chain stops at that entry.
        switch (bannerType) {
            case "facebook":
                AdNetwork facebookNetwork = new FacebookAd();
                // The listener is set before the banner is created, so a failing network can call
                // back into onNextAd to try the next entry.
                facebookNetwork.listener = MainActivity.this;
                bannerLayout.addView(facebookNetwork.createBanner(MainActivity.this, bannerId));

                break;
            case "admob":
                AdNetwork admobNetwork = new AdMobAd();
                admobNetwork.listener = MainActivity.this;
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) admobNetwork.createBanner(MainActivity.this, bannerId);

                // Only the admob case builds and sends the load request here. The other cases rely
                // on createBanner to load.
                AdRequest.Builder adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                bannerLayout.addView(adView);
                break;
            case "appnext":
                AdNetwork appnextNetwork = new AppNextAd();
                appnextNetwork.listener = MainActivity.this;
                bannerLayout.addView(appnextNetwork.createBanner(MainActivity.this, bannerId));
                break;
            case "startapp":
                AdNetwork startAppNetwork = new StartAppAd2();
                startAppNetwork.listener = MainActivity.this;
                bannerLayout.addView(startAppNetwork.createBanner(MainActivity.this, bannerId));
                break;

        }
    }

    /**
     * Check the url and parse the content
     */
    @SuppressLint("StaticFieldLeak")
    class LoadPlaylistTask extends AsyncTask<String, Integer, File> {

        /**
         * ProgressDialog
         */
        private ProgressDialog progressDialog;
        /**
         * params[0] is the URL and params[1] the list type: "ImportingList", "loadingDB", or
         * anything else for a URL the user added.
         */
        final MainActivity activity = MainActivity.this;

        private String url;
        private String listType;

        LoadPlaylistTask() {
            super();
            // The dialog is built in the constructor, so each task must be created on the UI
            // thread, as every caller here does.
            this.progressDialog = new ProgressDialog(MainActivity.this);
        }

        /**
         * On background
         *
         * @return the cached file, or null if it could not be downloaded
         */
        @Override
        protected File doInBackground(String... params) {
            try {
                url = params[0];
                listType = params[1];
                if (url.contains("pastebin.com") && !url.contains("raw")) {
                    url = "http://pastebin.com/raw/" + url.substring(url.indexOf("bin.com/") + 8);
                }
                InputStream input = new URL(url).openStream();
                System.out.println("TIME: " + Calendar.getInstance().getTimeInMillis());
                // The name ends in the current time in milliseconds, so each download writes a new
                // file. The file is kept in the shared cacheFile field, which this method returns.
                cacheFile = new File(getCacheDir(), "cacheFile.m3u" + Calendar.getInstance().getTimeInMillis());
                OutputStream output = new FileOutputStream(cacheFile);
                try {
                    byte[] buffer = new byte[4096];
                    int bytesRead = 0;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.flush();
                } finally {
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the first download returns null, which onPostExecute turns into
                // the not_found_url toast.
                return null;
            }

            try {
                // Checking if moved
                Scanner scanner = new Scanner(cacheFile);
                // The "\A" delimiter makes next() return the whole file as one token. An empty
                // file throws NoSuchElementException, which the last catch only logs before the
                // cache file is returned anyway.
                String data = scanner.useDelimiter("\\A").next();
                scanner.close();
                // A "moved here" page is followed once. The text from the first href to the first
                // "\">" is the target, "&amp;" becomes "&" by dropping "amp;", and the cache file
                // is overwritten with the target's content.
                if (data.contains("moved here")) {
                    String substringUrl = data.substring(data.indexOf("a href=\"") + 8, data.indexOf("\">"));
                    String completeUrl = substringUrl.replace("amp;", "");
                    InputStream input = new URL(completeUrl).openStream();
                    OutputStream output = new FileOutputStream(cacheFile);
                    try {
                        byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        while ((bytesRead = input.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                        output.flush();
                    } finally {
                        output.close();
                        input.close();
                    }
                }
            } catch (FileNotFoundException e) {
                // Toasts must run on the UI thread, so this is posted there. The null return then
                // also triggers the toast in onPostExecute.
                runOnUiThread(new NotFoundToastRunnable(this));
                e.printStackTrace();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                // A redirect that can't be downloaded leaves no playlist in the cache file.
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                // Unlike the catches above, this one falls through, so the file is returned and
                // parsed as it stands.
                e.printStackTrace();
            }
            return cacheFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts. onPostExecute dismisses it on both the success
            // path and the null path.
            progressDialog.setMessage(getResources().getString(R.string.loading_check));
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(File playlistFile) {
            super.onPostExecute(playlistFile);
            progressDialog.dismiss();
            if (playlistFile != null) {
                try {
                    inputStream = new FileInputStream(playlistFile);

                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        result.write(buffer, 0, length);
                    }
                    inputStream.close();
                    // The file is decoded as UTF-8 only to test for JSON. The M3U branch reopens
                    // the file and reads it again with a Scanner.
                    String jsonText = result.toString("UTF-8");
                    if (isJson(jsonText)) {
                        // Si el archivo es JSON
                        MyListItem item = new MyListItem();
                        item.setJsonPlayList(jsonParser.parse(jsonText));
                        playlists.add(item);
                    } else {

                        // Si el archivo es M3U
                        MyListItem item2 = new MyListItem();
                        inputStream = new FileInputStream(playlistFile);
                        ArrayList<M3UGroup> listGroups = m3uParser.parse(new Scanner(inputStream).useDelimiter("\\A").next());
                        inputStream.close();
                        if (listType.equals("ImportingList")) {
                            item2.setListName(getResources().getString(R.string.default_name));
                            currentItem.setSourceName(item2.getListName());
                        } else if (listType.equals("loadingDB")) {
                            // Finds the saved row by the possibly rewritten URL. If no row
                            // matches, get(0) throws, the catch below logs it, and that playlist
                            // is not added.
                            DBItemUrl dbItemUrl = SugarRecord.find(DBItemUrl.class, "DB_URL_ITEM = ?", url).get(0);
                            item2.setListName(dbItemUrl.getSourceName());
                        } else {
                            item2.setListName(getResources().getString(R.string.default_name));
                            currentItem.setSourceName(item2.getListName());
                        }
                        item2.setListGroups(listGroups);
                        playlists.add(item2);
                    }

                    // Runs only after a successful add, so a parse failure leaves both the count
                    // and the list unchanged.
                    pageCount++;
                    listAdapter.notifyDataSetChanged();

                    listRecycler.setAdapter(listAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Save url
                if (!skipSave && !listType.equals("ImportingList")) {
                    currentItem.setDbUrlItem(url);
                    currentItem.save();
                    currentItem = new DBItemUrl();
                }

            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
