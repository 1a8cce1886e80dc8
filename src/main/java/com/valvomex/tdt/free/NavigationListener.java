/*
 * Switches MainActivity between its list, web and info views when a bottom navigation item is
 * picked, by toggling which views are visible.
 */
package com.valvomex.tdt.free;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebViewClient;

class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    final MainActivity activity;

    NavigationListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Each case shows one view and hides the other two, and the add button is visible only on
        // the list tab. Unknown ids change nothing.
        switch (item.getItemId())
        {
            case R.id.app_bar_info:
                this.activity.listRecycler.setVisibility(View.GONE);
                this.activity.webView.setVisibility(View.GONE);
                this.activity.infoLayout.setVisibility(View.VISIBLE);
                this.activity.addButton.setVisibility(View.GONE);
                break;
            case R.id.app_bar_list:
                this.activity.listRecycler.setVisibility(View.VISIBLE);
                this.activity.webView.setVisibility(View.GONE);
                this.activity.infoLayout.setVisibility(View.GONE);
                this.activity.addButton.setVisibility(View.VISIBLE);
                break;
            case R.id.app_bar_navigation:
                this.activity.listRecycler.setVisibility(View.GONE);
                this.activity.webView.setVisibility(View.VISIBLE);
                // A new WebViewClient makes pages open inside the WebView, and the default site is
                // reloaded every time this tab is picked.
                this.activity.webView.setWebViewClient(new WebViewClient());
                this.activity.webView.loadUrl(this.activity.getString(R.string.default_website));
                this.activity.infoLayout.setVisibility(View.GONE);
                this.activity.addButton.setVisibility(View.GONE);
                break;
        }
        // Returning false tells BottomNavigationView not to show the item as selected.
        return false;
    }
}
