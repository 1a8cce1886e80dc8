/*
 * Shows a list of JSONGroup rows in a RecyclerView, each with its name and a count of its
 * stations, and passes taps on to one listener. onCreateViewHolder inflates a row, and its holder
 * wires click and long-click on the whole row; onBindViewHolder hands the group at that position
 * to bind. setGroups swaps the backing list and redraws every row. The click listener is static,
 * so setClickListener on any instance sets it for all adapters and holders, and it must be set
 * before the first tap, since onClick calls it directly.
 */
package com.valvomex.tdt.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvomex.tdt.free.model.JSONGroup;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private List<JSONGroup> groups;
    /**
     * Static, so the static holder class can reach it without a reference to its adapter; every
     * adapter instance shares this one value.
     */
    private static GroupClickListener clickListener;
    private Context context;
    private List<JSONGroup> filteredGroups;

    public GroupAdapter(List<JSONGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        if (filteredGroups != null) {
            return filteredGroups.indexOf(groups.get(position));
        }
        return position;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        JSONGroup group = groups.get(position);
        if (group != null) {
            holder.bind(group);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(view);
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView nameView;
        TextView videosView;

        GroupViewHolder(View itemView) {
            super(itemView);
            // Listening on the whole row makes a tap anywhere in it count, not only on the name
            // text.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            videosView = (TextView) itemView.findViewById(R.id.item_videos);
        }

        /**
         * The count comes from the stations list, so 12 stations shows "12 videos". Any exception,
         * such as missing stations, leaves the count empty rather than a recycled row's value.
         */
        void bind(JSONGroup group) {
            try {
                nameView.setText(group.getName());
                videosView.setText(group.getStations().size() + " videos");
            } catch (Exception e) {
                videosView.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the list; the listeners look the
            // group up again by this position in their own lists.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Setting the name selected is what lets a marquee-styled TextView scroll a long name;
            // returning false reports the long press as not handled.
            nameView.setSelected(true);
            return false;
        }
    }

    void setGroups(List<JSONGroup> items) {
        groups = items;
        // Reports a full data change, so every visible row is rebound rather than only the changed
        // ones.
        notifyDataSetChanged();
    }

    public void setClickListener(GroupClickListener clickListener) {
        // Writes the static field, so the last call from any adapter wins for all of them.
        this.clickListener = clickListener;
    }

    public interface GroupClickListener {
        void onItemClick(int position, View v);
    }
}
