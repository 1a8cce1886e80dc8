/*
 * Feeds a RecyclerView with JSONItem rows, each showing a name and an image. Rows come from the
 * items list, which JsonItemFilter edits in place, so getItemCount and binding read whatever that
 * list holds now. Taps on any row go to one click listener held in a static field, shared by every
 * instance of the adapter.
 */
package com.valvomex.tdt.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvomex.tdt.free.model.JSONItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import lib.graphics.color.util.ColorPalette;

public class JsonItemAdapter extends RecyclerView.Adapter<JsonItemAdapter.JsonItemHolder> implements Filterable
{
    final Context context;
    private ColorPalette config = ColorPalette.DEFAULT;
    /**
     * Holds the list passed to the constructor, not a copy. Filtering clears and refills it, so
     * the caller's list changes too.
     */
    List<JSONItem> items;
    /**
     * The field is static, so setting it on one adapter replaces it for all. It must be set before
     * the first tap, because JsonItemHolder.onClick calls it without a null check.
     */
    private static JsonItemClickListener clickListener;

    public JsonItemAdapter(final ArrayList<JSONItem> items, final Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public Filter getFilter()
    {
        return new JsonItemFilter(this);
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position)
    {
        return 0;
    }

    @Override
    public JsonItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new JsonItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final JsonItemHolder holder, final int position)
    {
        holder.nameView.setText(this.items.get(position).getName());

        // An empty image string shows the launcher icon directly. Otherwise Picasso loads the
        // image and shows the same icon until it arrives.
        if(this.items.get(position).getImage().isEmpty())
        {
            holder.imageView.setImageResource(R.drawable.ic_launcher);
        }
        else
        {
            final RequestCreator request = Picasso.get().load(this.items.get(position).getImage());
            request.placeholder(R.drawable.ic_launcher);
            request.into(holder.imageView);
        }
    }

    public void setClickListener(JsonItemClickListener clickListener)
    {
        JsonItemAdapter.clickListener = clickListener;
    }

    public interface JsonItemClickListener
    {
        void onItemClick(int position, View v);
    }

    public static class JsonItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView nameView;
        ImageView imageView;

        JsonItemHolder(final View view)
        {
            super(view);
            view.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
            nameView = (TextView) view.findViewById(R.id.item_name);
            imageView = (ImageView) view.findViewById(R.id.cimg);
        }

        @Override
        public void onClick(final View v)
        {
            // Passes the row's current adapter position straight to the shared listener; that
            // position can be RecyclerView.NO_POSITION during a layout change.
            JsonItemAdapter.clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(final View v)
        {
            // Marks the name view selected and returns false, leaving the long press unconsumed.
            nameView.setSelected(true);
            return false;
        }
    }
}
