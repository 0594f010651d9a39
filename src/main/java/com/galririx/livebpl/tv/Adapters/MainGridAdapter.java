/*
 * Backs a searchable grid of main categories. categories keeps the full list, and
 * filteredCategories is the list on screen; both start as the constructor's list. The Filter from
 * getFilter replaces filteredCategories with categories whose names contain the query, ignoring
 * case. getCount, getItem and getView read only filteredCategories. A tap opens
 * SubCategoryActivity with the category's subcategories, or IndividualLinkActivity with its ids
 * when there are none.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.galririx.livebpl.tv.IndividualLinkData.IndividualLinkActivity;
import com.galririx.livebpl.tv.MainCategoryData.Category;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.SubCategoryData.SubCategoryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainGridAdapter extends ArrayAdapter<Category> {

    List<Category> categories;
    Context context;
    List<Category> filteredCategories;

    public MainGridAdapter(Context context, int textViewResourceId, List<Category> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.categories = objects;
        // Both fields refer to the same list until a filter result is published, so the grid first
        // shows every category.
        filteredCategories = categories;


    }


    /**
     * Counts the shown list, so after a search the grid has exactly as many cells as matches.
     */
    public int getCount() {
        return filteredCategories.size();
    }


    @Override
    public Filter getFilter() {
        // performFiltering runs off the main thread and returns its result; publishResults then
        // applies it on the main thread, which is the only place the shown list changes.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list and redraws; an empty query returns categories itself,
                // which puts every category back.
                filteredCategories = (ArrayList<Category>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Category> filteredArrList = new ArrayList<>();

                if (categories == null) {
                    categories = new ArrayList<>(filteredCategories);
                }

                // With no query there is nothing to match, so the full list is the result.
                if (constraint == null || constraint.length() == 0) {
                    results.count = categories.size();
                    results.values = categories;
                } else {
                    // Lowercases the query once and each name as it is compared: "league" matches
                    // "Premier League" because "premier league" contains "league".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < categories.size(); i++) {
                        String name = categories.get(i).getMainCatName();
                        if (name.toLowerCase().contains(constraint.toString())) {
                            // A match is rebuilt as a new Category from the original's fields,
                            // including its subcategory list, so searching never changes the
                            // entries in categories.
                            Category match = new Category(
                                    categories.get(i).getMainCatName(),
                                    categories.get(i).getThumbnail(),
                                    categories.get(i).getId(),
                                    categories.get(i).getSubcatid(),
                                    categories.get(i).getMaincatid(),
                                    categories.get(i).getSubcategories(),
                                    categories.get(i).getGridColor());

                            filteredArrList.add(match);
                        }
                    }

                    // The result count equals the number of matches; zero gives an empty grid.
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }

                return results;
            }
        };
    }

    @Nullable
    @Override
    public Category getItem(int position) {
        return filteredCategories.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Category category = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new cell is inflated and its views cached in a ViewHolder on the tag; a recycled cell
        // reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelImage = convertView.findViewById(R.id.channel_image);
            holder.channelName = convertView.findViewById(R.id.channel_name);
            holder.backgroundColor = convertView.findViewById(R.id.background_color);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.channelName.setText(category.getMainCatName());

        // loader_image is shown until the thumbnail loads, a half-size version is requested first,
        // and both source and resized images are cached on disk.
        Glide.with(this.context)
                .load(category.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // Re-set on each bind and bound to this call's category, so a reused or filtered cell
        // opens the category it now shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category with a subcategory list opens the subcategory screen, which gets the
                // whole list as a Serializable extra under the key value; otherwise it goes
                // straight to the link screen.
                if (category.getSubcategories() != null) {
                    Intent viewSubCat = new Intent(context, SubCategoryActivity.class);

                    Bundle args = new Bundle();
                    args.putSerializable("value", (Serializable) category.getSubcategories());

                    viewSubCat.putExtras(args);
                    context.startActivity(viewSubCat);
                } else {
                    Intent viewLinks = new Intent(context, IndividualLinkActivity.class);

                    // The same three extra keys are used by the subcategory grid, so the link
                    // screen is opened the same way from either level.
                    viewLinks.putExtra("main_id", category.getId());
                    viewLinks.putExtra("sub_cat", category.getSubcatid());
                    viewLinks.putExtra("main_cat", category.getMaincatid());

                    context.startActivity(viewLinks);
                }
            }
        });
        return convertView;
    }


    private class ViewHolder {
        ImageView channelImage;
        TextView channelName;
        RelativeLayout backgroundColor;
        LinearLayout mainLayout;
    }

}
