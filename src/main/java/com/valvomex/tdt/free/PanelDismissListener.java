/*
 * Closes a panel layout when its button is pressed, then passes the panel's entity to the splash
 * activity's handlePanel.
 */
package com.valvomex.tdt.free;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvomex.tdt.free.model.PanelEntity;

class PanelDismissListener implements View.OnClickListener
{
    final SplashActivity.ConfigFetchTask fetchTask;
    final RelativeLayout layout;
    final PanelEntity entry;

    PanelDismissListener(final SplashActivity.ConfigFetchTask fetchTask, final RelativeLayout layout, final PanelEntity entry)
    {
        this.fetchTask = fetchTask;
        this.layout = layout;
        this.entry = entry;
    }

    @Override
    public void onClick(final View btn)
    {
        // The layout is hidden before handlePanel runs, so that call sees it already gone.
        this.layout.setVisibility(View.GONE);
        this.fetchTask.activity.handlePanel(this.entry);
    }
}
