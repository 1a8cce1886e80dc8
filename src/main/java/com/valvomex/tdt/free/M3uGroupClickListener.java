/*
 * Opens PlaylistActivity for a tapped M3U group with its position, the type tag "M3U" and its
 * name, read from GroupListActivity's static m3uGroups at that position, so that list must line up
 * with the rows.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.view.View;

class M3uGroupClickListener implements M3UGroupAdapter.M3UGroupClickListener{

    final GroupListActivity activity;

    M3uGroupClickListener(GroupListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("TYPE", "M3U");
        intent.putExtra("NAMEGROUP", GroupListActivity.m3uGroups.get(position).getGroupName());
        activity.startActivity(intent);
    }
}
