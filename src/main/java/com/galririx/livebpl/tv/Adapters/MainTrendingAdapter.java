/*
 * RecyclerView adapter for a searchable list of main categories whose taps go to a
 * CategoryAdapterListener supplied by the caller instead of starting an activity here.
 * categoryList holds the full list and searchFilter the shown one; both start as the same list,
 * and the Filter replaces searchFilter with case-insensitive name matches. getItemCount,
 * onBindViewHolder and the click handler all read searchFilter. onCreateViewHolder inflates a
 * cell, the holder's constructor attaches its click listener once, and onBindViewHolder then only
 * fills in text and image.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.MainCategoryData.Category;
import com.galririx.livebpl.tv.R;

import java.util.ArrayList;
import java.util.List;

public class MainTrendingAdapter extends RecyclerView.Adapter<MainTrendingAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    private List<Category> categoryList;
    private List<Category> searchFilter;
    /**
     * Receives every tap; a holder calls it with the Category at the tapped position in the shown
     * list.
     */
    private CategoryAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView channelImage;
        TextView channelName;
        RelativeLayout backgroundColor;
        LinearLayout mainLayout;


        /**
         * Views are looked up once per holder. RecyclerView reuses the holder for other positions,
         * so the click handler asks for its position at tap time instead of keeping one.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            channelImage = itemView.findViewById(R.id.channel_image);
            channelName = itemView.findViewById(R.id.channel_name);
            backgroundColor = itemView.findViewById(R.id.background_color);
            mainLayout = itemView.findViewById(R.id.main_ly);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Indexes searchFilter, the list being shown, so a tap during a search reports
                    // the filtered item. A tap while the list is rebound has no position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCategorySelected(searchFilter.get(getAdapterPosition()));
                    }

                }
            });

        }
    }


    public MainTrendingAdapter(Context mContext, List<Category> categoryList, CategoryAdapterListener listener) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        // The shown list starts as the full list itself, so both fields are one object until a
        // filter result is published.
        this.searchFilter = categoryList;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list on the main thread and rebinds every row; an empty query
                // brings back categoryList itself.
                searchFilter = (List<Category>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<Category> list = new ArrayList<>();

                if(categoryList == null){
                    categoryList = new ArrayList<>(searchFilter);
                }

                // A null or empty query returns the full list without comparing any names.
                if (constraint == null || constraint.length() == 0) {
                    results.count = categoryList.size();
                    results.values = categoryList;
                } else {
                    // Lowercases the query once and each name as it is compared: "cup" matches
                    // "World Cup" since "world cup" contains "cup".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < categoryList.size(); i++) {
                        String category = categoryList.get(i).getMainCatName();
                        if (category.toLowerCase().contains(constraint.toString())) {
                            // Matches are new Category objects built from the original's fields,
                            // so a search never changes the entries in categoryList.
                            Category match = new Category(
                                    categoryList.get(i).getMainCatName(),
                                    categoryList.get(i).getThumbnail(),
                                    categoryList.get(i).getId(),
                                    categoryList.get(i).getSubcatid(),
                                    categoryList.get(i).getMaincatid(),
                                    categoryList.get(i).getSubcategories(),
                                    categoryList.get(i).getGridColor());

                            list.add(match);
                        }
                    }

                    results.count = list.size();
                    results.values = list;
                }

                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the RecyclerView has one row per current match.
        return searchFilter.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads searchFilter, the same list the click handler indexes, so the row on screen and
        // the item reported on a tap agree.
        final Category category = searchFilter.get(position);

        holder.channelName.setText(category.getMainCatName());

        // loader_image shows until the thumbnail loads; a half-size version is fetched first and
        // both sizes are cached on disk.
        Glide.with(mContext)
                .load(category.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but does not attach, because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_child, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Implemented by the screen that owns the list; it is called from the row's click handler on
     * the main thread.
     */
    public interface CategoryAdapterListener {
        void onCategorySelected(Category category);
    }

}
