/*
 * Shows M3UItem rows in a RecyclerView, each with a name and an icon loaded by Picasso.
 * M3UItemFilter edits the items list in place. Taps reach one click listener held in a static
 * field shared by all instances, so setClickListener must run before the first tap.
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

import com.valvomex.tdt.free.model.M3UItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import lib.graphics.color.util.ColorPalette;

public class M3UItemAdapter extends RecyclerView.Adapter<M3UItemAdapter.M3UItemHolder> implements Filterable
{
    final Context context;
    /**
     * Holds the constructor's list itself. Filtering clears and refills it, which also changes the
     * caller's list.
     */
    List<M3UItem> items;
    private static M3UItemClickListener clickListener;
    private ColorPalette config = ColorPalette.DEFAULT;

    public M3UItemAdapter(final ArrayList<M3UItem> items, final Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public Filter getFilter()
    {
        return new M3UItemFilter(this);
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position)
    {
        // Every row uses one view type, so any holder can be recycled for any row.
        return 0;
    }

    @Override
    public M3UItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new M3UItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final M3UItemHolder holder, final int position)
    {
        holder.nameView.setText(this.items.get(position).getItemName());
        // An empty icon string shows the launcher icon and skips loading.
        if(this.items.get(position).getItemIcon().isEmpty())
        {
            holder.imageView.setImageResource(R.drawable.ic_launcher);
        }
        else
        {
            try
            {
                // The URL is cut at the first " group-title"; for example, "a.png
                // group-title=News" gives "a.png". Without that marker, indexOf returns -1,
                // substring(0, -1) throws StringIndexOutOfBoundsException, and the catch below
                // loads the whole string.
                final String url = this.items.get(position).getItemIcon().substring(0, this.items.get(position).getItemIcon().indexOf(" group-title"));
                final RequestCreator request = Picasso.get().load(url);
                request.placeholder(R.drawable.ic_launcher);
                request.into(holder.imageView);
            }
            catch (final StringIndexOutOfBoundsException ex)
            {
                // The fallback uses the full icon string as the URL, with the same placeholder.
                final RequestCreator request = Picasso.get().load(this.items.get(position).getItemIcon());
                request.placeholder(R.drawable.ic_launcher);
                request.into(holder.imageView);
            }
            catch(final Exception ex)
            {
                // Any other exception is only printed, and the image view keeps whatever it showed
                // before.
                ex.printStackTrace();
            }
        }
    }

    public void setClickListener(M3UItemClickListener clickListener)
    {
        M3UItemAdapter.clickListener = clickListener;
    }

    public interface M3UItemClickListener
    {
        void onItemClick(int position, View v);
    }

    public static class M3UItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView nameView;
        ImageView imageView;

        M3UItemHolder(final View view)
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
            // Passes the current adapter position, possibly RecyclerView.NO_POSITION, to the
            // shared listener.
            M3UItemAdapter.clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(final View v)
        {
            // Marks the name selected without consuming the long press.
            nameView.setSelected(true);
            return false;
        }
    }
}
