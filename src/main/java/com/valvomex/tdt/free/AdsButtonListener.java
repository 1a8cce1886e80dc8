/*
 * Opens the activity's panel ads URL in whatever app handles ACTION_VIEW for it; the URL is read
 * from the panel on each click, not stored here.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the panel's ads URL.
 */
class AdsButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    AdsButtonListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View btn)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.panel.getUrlButtonAds()));
        this.activity.startActivity(intent);
    }
}
