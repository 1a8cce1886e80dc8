/*
 * Opens GroupListActivity for a tapped playlist row. It tells that activity the playlist's
 * position in MainActivity.playlists and whether the list is JSON or M3U.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.view.View;

class MainItemClickListener implements MyListAdapter.MyListClickListener
{
    final MainActivity activity;

    MainItemClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v)
    {
        // A playlist counts as JSON when it has a JSON playlist object. Any other entry is sent as
        // M3U together with its list name.
        if(MainActivity.playlists.get(position).getJsonPlayList() != null)
        {
            final Intent intent = new Intent(this.activity, GroupListActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("TYPE", "JSON");
            this.activity.startActivity(intent);
        }
        else
        {

            final Intent intent = new Intent(this.activity, GroupListActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("NAME", MainActivity.playlists.get(position).getListName());
            intent.putExtra("TYPE", "M3U");
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position, View view)
    {
    }
}
