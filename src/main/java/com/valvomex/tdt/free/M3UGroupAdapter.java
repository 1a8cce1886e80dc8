/*
 * Shows M3UGroup rows in a RecyclerView, each with the group name and a count of its playlist
 * items. setGroups can replace the groups list, and it then redraws the whole list. Taps reach a
 * single click listener kept in a static field that all instances share.
 */
package com.valvomex.tdt.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvomex.tdt.free.model.M3UGroup;

import java.util.List;

public class M3UGroupAdapter extends RecyclerView.Adapter<M3UGroupAdapter.M3UGroupHolder>
{
    private Context context;
    private List<M3UGroup> groups;
    private List<M3UGroup> filteredGroups;
    /**
     * Must be set before the first tap, since M3UGroupHolder.onClick calls it without a null
     * check. Setting it on any instance replaces it for all.
     */
    private static M3UGroupClickListener clickListener;

    public M3UGroupAdapter(final List<M3UGroup> groups, final Context context)
    {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return this.groups.size();
    }

    @Override
    public long getItemId(final int position)
    {
        // When filteredGroups is null, the id is just the position. Otherwise it is the group's
        // index in filteredGroups, or -1 if that list does not contain it.
        return (this.filteredGroups != null) ? this.filteredGroups.indexOf(this.groups.get(position)) : position;
    }

    @Override
    public void onBindViewHolder(final M3UGroupHolder holder, final int position)
    {
        final M3UGroup group = this.groups.get(position);
        // A null entry leaves the holder unbound, so a recycled view keeps the text it showed
        // before.
        if (group != null)
        {
            holder.bind(group);
        }
    }

    @Override
    public M3UGroupHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new M3UGroupHolder(view);
    }

    void setGroups(final List<M3UGroup> groups)
    {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setClickListener(M3UGroupClickListener clickListener)
    {
        M3UGroupAdapter.clickListener = clickListener;
    }

    public interface M3UGroupClickListener
    {
        void onItemClick(int position, View v);
    }

    public static class M3UGroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView nameView;
        TextView videosView;

        M3UGroupHolder(final View view)
        {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            nameView = (TextView) view.findViewById(R.id.item_name);
            videosView = (TextView) view.findViewById(R.id.item_videos);
        }

        void bind(final M3UGroup group)
        {
            // Any exception from the group's getters or the views is caught and dropped, and the
            // views stay as they were.
            try
            {
                this.nameView.setText(group.getGroupName());
                // The count is the size of the group's item list followed by " videos"; for
                // example, three items give "3 videos".
                this.videosView.setText(group.getPlaylistItems().size() + " videos");
            } catch (Exception ex)
            {
            }
        }

        @Override
        public void onClick(final View v)
        {
            M3UGroupAdapter.clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(final View v)
        {
            this.nameView.setSelected(true);
            return false;
        }
    }
}
