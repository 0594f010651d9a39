/*
 * Backs a searchable grid of subcategories. The constructor points both originalList and
 * filteredList at the given list. The Filter from getFilter builds a new filteredList of
 * case-insensitive name matches taken from originalList. getCount, getItem and getView all read
 * filteredList, so positions always refer to what is on screen. Tapping a cell opens
 * ChildCategoryActivity with the subcategory's child categories, or IndividualLinkActivity with
 * its ids when it has none.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.ChildCategoryData.ChildCategoryActivity;
import com.galririx.livebpl.tv.IndividualLinkData.IndividualLinkActivity;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.SubCategoryData.Subcategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridAdapterSubCat extends ArrayAdapter<Subcategory> {

    List<Subcategory> originalList;
    Context context;
    private Handler mHandler;
    AppCompatActivity activity;
    List<Subcategory> filteredList;

    public GridAdapterSubCat(Context context, int textViewResourceId, List<Subcategory> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.originalList = objects;
        mHandler = new Handler();
        activity = (AppCompatActivity) context;
        filteredList = originalList;

    }


    /**
     * Uses filteredList rather than ArrayAdapter's own count, so the grid shrinks to the search
     * result; before any search it is the full list.
     */
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A Filter runs performFiltering off the main thread and then publishResults on it, so
        // only publishResults changes filteredList and refreshes the grid.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list for the result; an empty query hands back originalList
                // itself, which restores the full grid.
                filteredList = (ArrayList<Subcategory>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Subcategory> filteredArrList = new ArrayList<>();

                if (originalList == null) {
                    originalList = new ArrayList<>(filteredList);
                }

                // A null or empty query skips matching and returns the whole list unchanged.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    // The query and each name are both lowercased, so this is a case-insensitive
                    // substring test: typing "Sport" matches a subcategory named "Live Sports"
                    // because "live sports" contains "sport".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String name = originalList.get(i).getSubCatName();
                        if (name.toLowerCase().contains(constraint.toString())) {
                            // Each match is a new Subcategory built from the original's seven
                            // fields in the constructor's argument order, so the search adds
                            // nothing to originalList and removes nothing from it.
                            Subcategory match = new Subcategory(
                                    originalList.get(i).getSubCatName(),
                                    originalList.get(i).getThumbnail(),
                                    originalList.get(i).getId(),
                                    originalList.get(i).getSubcatid(),
                                    originalList.get(i).getMaincatid(),
                                    originalList.get(i).getChildcategories(),
                                    originalList.get(i).getGridColor());

                            filteredArrList.add(match);
                        }
                    }

                    // The count is the number of matches; zero matches leaves an empty grid.
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }

                return results;
            }
        };
    }

    @Nullable
    @Override
    public Subcategory getItem(int position) {
        return filteredList.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        final Subcategory item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelImage = convertView.findViewById(R.id.channel_image);
            holder.channelName = convertView.findViewById(R.id.channel_name);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            holder.backgroundColor = convertView.findViewById(R.id.background_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.channelName.setText(item.getSubCatName());

        Glide.with(this.context)
                .load(item.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // The listener captures item from this bind, so after filtering a tap opens the
        // subcategory actually shown in the cell.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null child category list decides the route: the list is passed whole as a
                // Serializable extra under child_category; otherwise the subcategory's three ids
                // go to the link screen.
                if (item.getChildcategories() != null) {
                    Intent viewChildCategories = new Intent(context, ChildCategoryActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("child_category", (Serializable) item.getChildcategories());
                    viewChildCategories.putExtras(args);
                    context.startActivity(viewChildCategories);
                } else {
                    Intent viewLinks = new Intent(context, IndividualLinkActivity.class);

                    // main_id, sub_cat and main_cat are the extra keys the link screen receives,
                    // and they must match what that activity reads.
                    viewLinks.putExtra("main_id", item.getId());
                    viewLinks.putExtra("sub_cat", item.getSubcatid());
                    viewLinks.putExtra("main_cat", item.getMaincatid());

                    context.startActivity(viewLinks);
                }

            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView channelImage;
        TextView channelName;
        LinearLayout mainLayout;
        RelativeLayout backgroundColor;
    }

}
