/*
 * Checks MainActivity's rate prompt, built with the codemybrainsout rating dialog, and the name
 * filters of the two station adapters. secondSession starts MainActivity twice: it asserts that no
 * dialog appears on the first start and that the titled rate dialog shows on the second. The
 * rating tests then set the bar and expect either a store intent or the feedback form followed by
 * a thanks toast. The filter helper blocks until an adapter has published its results, so the
 * asserts see the filtered list.
 */
package com.valvomex.tdt.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvomex.tdt.free.model.JSONItem;
import com.valvomex.tdt.free.model.M3UItem;
import com.valvomex.tdt.free.parser.JsonPlaylistParser;
import com.valvomex.tdt.free.parser.M3uParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RateAndFilterTest {

    /**
     * The rating bar's id in the library's dialog layout, not in the app's R.
     */
    private static final int RATING_BAR = com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar;

    private MainActivity startMain() {
        // Clears the remembered dialog so getLatestDialog only reports dialogs from this start.
        ShadowDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts MainActivity twice and returns the second, whose start shows the rate dialog. */
    private MainActivity secondSession() {
        startMain();
        // The first start shows nothing, because the prompt waits for a second session in the same
        // test.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.rate_app_title),
                ((TextView) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_title)).getText().toString());
        return main;
    }

    @Test
    public void fiveStarsClearTheThresholdAndOpenTheStore() {
        MainActivity main = secondSession();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(RATING_BAR)).setRating(5);
        // Five stars clears the threshold, so the dialog closes and the store opens on the app's
        // own package.
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.valvomex.tdt.free", store.getDataString());
    }

    @Test
    public void oneStarLeadsToTheFormAndSubmittingItThanks() {
        MainActivity main = secondSession();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(RATING_BAR)).setRating(1);
        // One star keeps the dialog open and swaps it to the feedback form instead of going to the
        // store.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("More channels");
        // Submitting closes the dialog, and the thanks string is shown as a toast.
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the adapter's filter and waits until it has published its results. */
    private static void filter(Filterable adapter, String query) throws InterruptedException {
        AtomicBoolean published = new AtomicBoolean();
        // Filtering runs off the calling thread; the listener only fires once results are
        // published, and the AtomicBoolean carries that signal to the polling wait.
        adapter.getFilter().filter(query, count -> published.set(true));
        Host.waitFor(published::get);
    }

    @Test
    public void filtersKeepTheStationsWhoseNameHoldsTheQuery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<M3UItem> m3uItems = new ArrayList<>();
        new M3uParser().parse(Lists.M3U).forEach(group -> m3uItems.addAll(group.getPlaylistItems()));
        M3UItemAdapter m3u = new M3UItemAdapter(m3uItems, context);
        // An empty query keeps all three fixture stations.
        filter(m3u, "");
        assertEquals(3, m3u.getItemCount());
        // The query has spaces around it and a different case, yet still matches "News 24" and
        // "World NEWS": the query is trimmed, case is ignored, and list order is kept.
        filter(m3u, " news ");
        List<String> names = new ArrayList<>();
        m3u.items.forEach(item -> names.add(item.getItemName()));
        assertEquals(List.of("News 24", "World NEWS"), names);

        ArrayList<JSONItem> jsonItems = new JsonPlaylistParser().parse(Lists.JSON).getGroups().get(0).getStations();
        JsonItemAdapter json = new JsonItemAdapter(jsonItems, context);
        // The JSON adapter follows the same rule and keeps only "Dos News" from the first group.
        filter(json, " news ");
        assertEquals(1, json.getItemCount());
        assertEquals("Dos News", json.items.get(0).getName());
    }
}
