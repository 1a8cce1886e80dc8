/*
 * Sends a tapped M3U playlist row to TubeActivity with just the video id when its URL is a YouTube
 * link, and to VideoActivity through openOrShowAd otherwise. The item is taken at the tapped
 * position from the list given at construction.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvomex.tdt.free.model.M3UItem;

import java.util.ArrayList;

class PlaylistM3UClickListener implements M3UItemAdapter.M3UItemClickListener
{
    final PlaylistActivity activity;
    final ArrayList list;

    PlaylistM3UClickListener(final PlaylistActivity activity, final ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int position, View v)
    {
        try
        {
            final M3UItem item = (M3UItem) this.list.get(position);

            // A null item URL throws here. Like every failure in this method, it is only printed
            // by the outer catch, with no toast.
            if (item.getItemUrl().contains("youtube.com") || item.getItemUrl().contains("youtu.be"))
            {
                String videoId = null;
                // youtube.com is checked before youtu.be. The id is the v parameter or the text
                // after ".be/"; for example, "watch?v=abc&t=30" gives "abc".
                if (item.getItemUrl().contains("youtube.com"))
                {
                    videoId = Uri.parse(item.getItemUrl()).getQueryParameter("v");
                }
                else if (item.getItemUrl().contains("youtu.be"))
                {
                    // For "youtu.be/xyz" the id is "xyz". Any text after it, such as a query,
                    // stays in the id.
                    videoId = item.getItemUrl().substring(item.getItemUrl().indexOf(".be/") + 4);
                }
                System.out.println("URL YOUTUBE: " + videoId);
                Intent intent = new Intent(this.activity, TubeActivity.class);
                intent.putExtra("url", videoId);
                this.activity.startActivity(intent);
            }
            else
            {
                System.out.println("URL VIDEO: " + item.getItemUrl());
                Intent intent = new Intent(this.activity, VideoActivity.class);
                intent.putExtra("Name", item.getItemName());
                intent.putExtra("Url", item.getItemUrl());
                // The intent is stored on the activity before openOrShowAd is called. Exceptions
                // from that call are printed and go no further.
                this.activity.intent = intent;

                try
                {
                    this.activity.openOrShowAd(intent);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
