/*
 * Lists MyListItem playlists in a RecyclerView, each row showing a name and an info line. A row
 * comes from either a JSON playlist, shown with its name and author, or a grouped list, shown with
 * the list name and a default author string. Taps and long presses both reach one listener kept in
 * a static field.
 */
package com.valvomex.tdt.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvomex.tdt.free.model.MyListItem;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyListHolder>
{
    private Context context;
    private List<MyListItem> items;
    /**
     * Shared by every instance. It must be set before any tap or long press, because the holder
     * calls it without a check.
     */
    private static MyListClickListener clickListener;

    public MyListAdapter(final List<MyListItem> items, final Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final MyListHolder holder, final int position)
    {
        // The JSON playlist is checked first, so an item with both a JSON playlist and groups
        // shows the JSON name and author. With neither, no text is set, and a recycled row keeps
        // its old text.
        if (this.items.get(position).getJsonPlayList() != null)
        {
            holder.nameView.setText(this.items.get(position).getJsonPlayList().getName());
            holder.infoView.setText(this.items.get(position).getJsonPlayList().getAuthor());
        }
        else if (this.items.get(position).getListGroups() != null)
        {
            holder.nameView.setText(this.items.get(position).getListName());
            holder.infoView.setText(this.context.getResources().getString(R.string.default_author));
        }
    }

    @Override
    public MyListHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new MyListHolder(view);
    }

    public void setClickListener(MyListClickListener clickListener)
    {
        MyListAdapter.clickListener = clickListener;
    }

    public static class MyListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView nameView;
        TextView infoView;

        MyListHolder(final View view)
        {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            nameView = (TextView) view.findViewById(R.id.tvListName);
            infoView = (TextView) view.findViewById(R.id.tvListInfo);
        }

        @Override
        public void onClick(final View view)
        {
            // Hands on the current adapter position, which may be RecyclerView.NO_POSITION.
            MyListAdapter.clickListener.onItemClick(getAdapterPosition(), view);
        }

        @Override
        public boolean onLongClick(final View view)
        {
            // Forwards the long press but returns false, so the press is not consumed.
            MyListAdapter.clickListener.onItemLongClick(getAdapterPosition(), view);
            return false;
        }
    }

    public interface MyListClickListener
    {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
