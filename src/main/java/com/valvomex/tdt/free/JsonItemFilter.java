/*
 * Filters a JsonItemAdapter by name by rewriting the adapter's own items list, then tells the
 * adapter to redraw.
 */
package com.valvomex.tdt.free;

import android.widget.Filter;
import android.widget.Toast;

import com.valvomex.tdt.free.model.JSONItem;

import java.util.ArrayList;
import java.util.List;

class JsonItemFilter extends Filter
{
    final JsonItemAdapter adapter;

    JsonItemFilter(final JsonItemAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults filterResults = new FilterResults();

        // An empty constraint skips the loop and returns the list as it stands.
        if (constraint.length() != 0)
        {
            // Copies the items first, so the loop reads a snapshot while the list itself is
            // cleared and refilled with matches.
            final List<JSONItem> allItems = new ArrayList<>(this.adapter.items);
            this.adapter.items.clear();
            final String filterPattern = constraint.toString().toLowerCase().trim();
            for (final JSONItem item : allItems)
            {
                // Matching is a case-insensitive substring test on the name. For example, the
                // pattern "news" keeps "World News 24".
                if (item.getName().toLowerCase().contains(filterPattern))
                {
                    Toast toast = Toast.makeText(adapter.context, "Google", Toast.LENGTH_SHORT);
                    toast.show();
                    this.adapter.items.add(item);
                }
            }
        }
        filterResults.values = this.adapter.items;
        filterResults.count = this.adapter.items.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        this.adapter.notifyDataSetChanged();
    }
}
