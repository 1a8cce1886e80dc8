/*
 * Opens a store page for the package named by the panel entity's getCrossPackage value.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvomex.tdt.free.model.PanelEntity;

class PanelMarketClickListener implements View.OnClickListener
{
    final SplashActivity.ConfigFetchTask fetchTask;
    final PanelEntity entry;

    PanelMarketClickListener(final SplashActivity.ConfigFetchTask fetchTask, final PanelEntity entry)
    {
        this.fetchTask = fetchTask;
        this.entry = entry;
    }

    @Override
    public void onClick(final View btn)
    {
        try
        {
            // The market scheme is tried first. If starting it throws, for example when no app
            // handles that scheme, the same id opens as a Play Store web page. With the package
            // "com.example.app", both URIs end in "details?id=com.example.app".
            final Uri uri = Uri.parse("market://details?id=" + this.entry.getCrossPackage());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.fetchTask.activity.startActivity(intent);
        }
        catch (Exception ex)
        {
            final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.entry.getCrossPackage());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.fetchTask.activity.startActivity(intent);
        }
    }
}
