/*
 * Routes a tap on a JSON playlist row to a screen. Web pages and host entries go to
 * WebViewActivity, YouTube links go to TubeActivity with the video id, and everything else goes to
 * VideoActivity. The item is taken at the tapped position from the list given at construction, so
 * that list must match the adapter's rows. The web and video paths go through openOrShowAd, while
 * the YouTube path starts TubeActivity directly.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valvomex.tdt.free.model.JSONItem;

import java.util.ArrayList;

class PlaylistJsonClickListener implements JsonItemAdapter.JsonItemClickListener
{
    final PlaylistActivity activity;
    /**
     * A raw list whose elements are cast to JSONItem on each tap, so an element of any other type
     * ends in the generic catch below.
     */
    final ArrayList list;

    PlaylistJsonClickListener(final PlaylistActivity activity, final ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int position, View v)
    {
        try
        {
            final JSONItem item = (JSONItem) this.list.get(position);

            // Host entries and .php/.html pages without a YouTube link open in a WebView
            if (item.getIsHost() != null || ((item.getUrl() != null && ((item.getUrl().contains(".php") || item.getUrl().contains(".html")) && item.getYoutube() == null))))
            {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.channel_website), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, WebViewActivity.class);
                intent.putExtra("URL_WEBVIEW", item.getUrl());
                // The intent is kept on the activity as well as passed to openOrShowAd, so the
                // activity holds it while that call runs.
                this.activity.intent = intent;
                try
                {
                    // A failure here is printed and stays inside this branch, so the outer catch
                    // never shows the error toast for it.
                    this.activity.openOrShowAd(intent);
                }
                catch (final Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            else if ((item.getYoutube() != null && (item.getYoutube().contains("youtube.com") || item.getYoutube().contains("youtu.be"))) || (item.getUrl() != null && (item.getUrl().contains("youtube.com") || item.getUrl().contains("youtu.be"))))
            {
                // The v parameter of a youtube.com link, or everything after ".be/".
                String videoId = null;
                // Check order: url wins over youtube, and youtube.com wins over youtu.be. Example:
                // "watch?v=abc&t=30" gives "abc", and "youtu.be/abc" gives "abc".
                if (item.getUrl() != null && item.getUrl().contains("youtube.com"))
                {
                    // getQueryParameter gives null when the link has no v parameter, and that null
                    // is still sent on as the id.
                    videoId = Uri.parse(item.getUrl()).getQueryParameter("v");
                }
                else if (item.getYoutube() != null && item.getYoutube().contains("youtube.com"))
                {
                        videoId = Uri.parse(item.getYoutube()).getQueryParameter("v");
                }
                else if (item.getUrl() != null && item.getUrl().contains("youtu.be"))
                {
                    // Everything after the first ".be/" is taken, so "youtu.be/xyz?t=5" gives
                    // "xyz?t=5" with its query kept.
                    videoId = item.getUrl().substring(item.getUrl().indexOf(".be/") + 4);
                }
                else if (item.getYoutube() != null && item.getYoutube().contains("youtu.be"))
                {
                        videoId = item.getYoutube().substring(item.getYoutube().indexOf(".be/") + 4);
                }

                System.out.println("URL YOUTUBE: " + videoId);
                Intent intent = new Intent(this.activity, TubeActivity.class);
                intent.putExtra("url", videoId);
                this.activity.startActivity(intent);
            }
            else
            {
                System.out.println("URL VIDEO: " + item.getUrl());
                // Any item that is neither a web page nor a YouTube link ends here. That includes
                // an item whose url is null, which is passed on as a null Url extra.
                Intent intent = new Intent(this.activity, VideoActivity.class);
                intent.putExtra("Name", item.getName());
                intent.putExtra("Url", item.getUrl());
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
        catch (final NullPointerException ex)
        {
            // A NullPointerException, such as one from a null list element, shows the error_url
            // toast. Every other exception is only printed.
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.error_url), Toast.LENGTH_SHORT).show();
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
