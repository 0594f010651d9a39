/*
 * Subclasses supply only getName, getThumbnail and onTap. getView uses the first two to fill a
 * recycled grid_child cell and sends taps to the third. getCount and getItem read filteredList
 * rather than the ArrayAdapter's own storage, so the grid's size and positions follow the latest
 * search result. The Filter rebuilds that list from originalList on each query. showInFrame
 * expects the context to be an AppCompatActivity whose layout has frame_container.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of named items with a thumbnail and a name search, shared by the link and channel grids.
 * originalList keeps every item, and filteredList is what the grid shows. A tap calls onTap.
 */
public abstract class NameSearchGridAdapter<T> extends ArrayAdapter<T> {

    /**
     * The search source. Every query scans this list, so items dropped from the view by one search
     * can match again in a later one.
     */
    List<T> originalList;
    /**
     * Its size is the grid's count. publishResults swaps it for the latest result, and an empty
     * query makes it the same list object as originalList.
     */
    List<T> filteredList;
    protected Context context;

    /**
     * The ArrayAdapter is also given objects, but counts and items are taken from the two lists
     * kept here.
     */
    protected NameSearchGridAdapter(Context context, int textViewResourceId, List<T> objects, List<T> filtered) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.originalList = objects;
        this.filteredList = filtered;
    }

    /**
     * Gives the label text and the text that the search matches against.
     */
    protected abstract String getName(T item);

    protected abstract String getThumbnail(T item);

    /**
     * Runs when a cell is tapped, with the item that the cell showed when it was last bound.
     */
    protected abstract void onTap(T item);

    /**
     * Replaces the current screen in the activity's frame with the fragment; Back returns to it.
     */
    protected void showInFrame(Fragment fragment) {
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Counting filteredList keeps the count in step with getItem. For example, 10 items narrowed
     * to 3 matches give 3 cells.
     */
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs this on the main thread after performFiltering. Assigning the list
                // and then notifying makes the grid redraw with the new count and items.
                filteredList = (List<T>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter calls this on a worker thread, so it only reads originalList and builds a
                // new list.
                FilterResults results = new FilterResults();
                // An empty query shows every item again; otherwise a case-insensitive substring
                // match on the name, in the order of the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = originalList;
                } else {
                    // Lower-casing both sides makes the match case-insensitive. For example, the
                    // query "Sky" keeps "Sky Sports" and "bluesky" but drops "BT Sport".
                    String query = constraint.toString().toLowerCase();
                    ArrayList<T> matches = new ArrayList<>();
                    for (T item : originalList) {
                        if (getName(item).toLowerCase().contains(query)) {
                            matches.add(item);
                        }
                    }
                    results.values = matches;
                }
                return results;
            }
        };
    }

    @Override
    public T getItem(int position) {
        // Positions index filteredList, so position 0 after a search is the first match, not the
        // first item overall.
        return filteredList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final T item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A missing convertView means there is no cell to recycle. The three views are found once
        // and stored in the tag for later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelImage = convertView.findViewById(R.id.channel_image);
            holder.channelName = convertView.findViewById(R.id.channel_name);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.channelName.setText(getName(item));

        // loader_image shows until the thumbnail loads, and a half-size version loads first. The
        // ALL strategy caches both the source and the resized image on disk.
        Glide.with(this.context)
                .load(getThumbnail(item))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // The listener is set on every bind, so after recycling or filtering the tap still reaches
        // the item now in that cell.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(item);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
    }

}
