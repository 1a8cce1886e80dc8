/*
 * Opens PlaylistActivity for a tapped JSON group, passing its position, the type tag "JSON" and
 * the group's name. The name is read from GroupListActivity's static jsonPlaylist at the same
 * position, so that list must line up with the adapter's rows.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.view.View;

class JsonGroupClickListener implements GroupAdapter.GroupClickListener{

    final GroupListActivity activity;

    JsonGroupClickListener(GroupListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("TYPE", "JSON");
        intent.putExtra("NAMEGROUP", GroupListActivity.jsonPlaylist.getGroups().get(position).getName());
        activity.startActivity(intent);
    }
}
