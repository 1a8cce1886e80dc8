/*
 * Shows the groups of one playlist that MainActivity has already parsed, in a grid of 3 columns in
 * portrait and 4 otherwise. The TYPE extra chooses the JSON or the M3U path, and the POSITION
 * extra indexes MainActivity's static playlists list, with 0 as the default. The chosen data goes
 * into static fields that PlaylistActivity reads later to list the stations of a tapped group, so
 * a group screen has to load before its station screen opens. Any exception while loading shows
 * the alert_fail_groups toast and finishes the activity.
 */
package com.valvomex.tdt.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvomex.tdt.free.model.JSONPlayList;
import com.valvomex.tdt.free.model.M3UGroup;

import java.util.ArrayList;

public class GroupListActivity extends AppCompatActivity {

    RecyclerView groupRecycler;
    GroupAdapter jsonGroupAdapter;
    /**
     * JSONPlayList model
     */
    static JSONPlayList jsonPlaylist;
    /**
     * ArrayList of M3UGroups
     */
    static ArrayList<M3UGroup> m3uGroups;
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouplist);

        initViews();
    }

    /**
     * Show the corresponding list of groups
     */
    private void loadGroups(String typeOfGroup, Intent intent) {
        // A TYPE other than "JSON" or "M3U" matches neither branch and leaves the grid empty. A
        // missing TYPE reaches this call as null, outside both try blocks.
        if (typeOfGroup.equals("JSON")) {
            try {
                // This reads getIntent() instead of the parameter, but initViews passes
                // getIntent(), so both are the same intent. A POSITION past the end of playlists
                // throws here and lands in the catch below.
                jsonPlaylist = MainActivity.playlists.get(getIntent().getIntExtra("POSITION", 0)).getJsonPlayList();
                // A null playlist gets the default name here and then throws at getGroups below,
                // which also ends in the catch, toast and finish.
                if (jsonPlaylist != null && !jsonPlaylist.getName().equals("")) {
                    nameView.setText(jsonPlaylist.getName());
                } else {
                    nameView.setText(getResources().getString(R.string.default_name));
                }
                // The adapter is attached to the recycler only after the click listener is set, so
                // the first bound rows already respond to taps.
                jsonGroupAdapter = new GroupAdapter(jsonPlaylist.getGroups(), GroupListActivity.this);
                jsonGroupAdapter.notifyDataSetChanged();
                jsonGroupAdapter.setClickListener(new JsonGroupClickListener(this));
                groupRecycler.setAdapter(jsonGroupAdapter);
                jsonGroupAdapter.setGroups(jsonPlaylist.getGroups());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.alert_fail_groups), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (typeOfGroup.equals("M3U")) {
            try {
                // The shared m3uGroups field is overwritten on every M3U load. PlaylistActivity
                // later indexes into it by group POSITION.
                m3uGroups = MainActivity.playlists.get(getIntent().getIntExtra("POSITION", 0)).getListGroups();

                // M3U lists take their title from the NAME extra, while JSON lists take it from
                // the parsed playlist itself. A null or empty NAME falls back to default_name.
                String nameList = intent.getStringExtra("NAME");
                if (nameList != null && !nameList.equals("")) {
                    nameView.setText(intent.getStringExtra("NAME"));
                } else {
                    nameView.setText(getResources().getString(R.string.default_name));
                }
                M3UGroupAdapter m3UGroupAdapter = new M3UGroupAdapter(m3uGroups, GroupListActivity.this);
                m3UGroupAdapter.notifyDataSetChanged();
                m3UGroupAdapter.setClickListener(new M3uGroupClickListener(this));
                groupRecycler.setAdapter(m3UGroupAdapter);
                m3UGroupAdapter.setGroups(m3uGroups);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.alert_fail_groups), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void initViews() {
        groupRecycler = (RecyclerView) findViewById(R.id.grouplist_recycler);
        nameView = (TextView) findViewById(R.id.namePlayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        groupRecycler.setLayoutManager(layoutManager);
        groupRecycler.setHasFixedSize(true);
        // The grid replaces the LinearLayoutManager set just above. The column count is fixed from
        // the orientation at creation time.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            groupRecycler.setLayoutManager(new GridLayoutManager(GroupListActivity.this, 3));
        } else {
            groupRecycler.setLayoutManager(new GridLayoutManager(GroupListActivity.this, 4));
        }
        Intent intent = getIntent();
        String typeOfGroup = intent.getStringExtra("TYPE");
        // This runs last because loadGroups writes into nameView and groupRecycler, which must
        // already be looked up.
        loadGroups(typeOfGroup, intent);
    }

}
