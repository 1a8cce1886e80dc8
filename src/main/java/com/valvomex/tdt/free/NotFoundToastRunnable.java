/*
 * Shows the short not-found-URL toast on whatever thread runs it, using the activity of the
 * LoadPlaylistTask it was given.
 */
package com.valvomex.tdt.free;

import android.widget.Toast;

class NotFoundToastRunnable implements Runnable
{
    final MainActivity.LoadPlaylistTask owner;

    NotFoundToastRunnable(final MainActivity.LoadPlaylistTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.not_found_url), Toast.LENGTH_SHORT).show();
    }
}
