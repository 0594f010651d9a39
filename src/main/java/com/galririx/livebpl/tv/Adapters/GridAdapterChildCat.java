/*
 * Binds Childcategory items to cells inflated from grid_child and caches each cell's three child
 * views in a ViewHolder tag, so a recycled cell skips the view lookups. getView fills in the name
 * and loads the thumbnail with Glide. It then sets a click listener that starts
 * IndividualLinkActivity with the item's id, subcatid and maincatid as string extras.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.ChildCategoryData.Childcategory;
import com.galririx.livebpl.tv.IndividualLinkData.IndividualLinkActivity;
import com.galririx.livebpl.tv.R;

import java.util.List;

/**
 * Grid of child categories. A tap opens the link screen with the child's three ids.
 */
public class GridAdapterChildCat extends ArrayAdapter<Childcategory> {

    /**
     * Used for the inflater, for Glide and for starting the link activity. It is the same context
     * that is passed to the ArrayAdapter.
     */
    Context context;

    public GridAdapterChildCat(Context context, int textViewResourceId, List<Childcategory> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Childcategory item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means the grid has no cell to recycle, so one is inflated and its
        // views are cached in the tag. Otherwise the holder stored when that cell was first
        // inflated is reused.
        if (convertView == null) {
            // The cell is inflated without a parent, so the root layout parameters in grid_child
            // are not applied against the grid.
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelImage = convertView.findViewById(R.id.channel_image);
            holder.channelName = convertView.findViewById(R.id.channel_name);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.channelName.setText(item.getChildCatName());

        // loader_image shows until the image arrives, and a half-size copy loads first. Glide's
        // ALL strategy caches both the source and the resized result on disk.
        Glide.with(this.context)
                .load(item.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // A new listener is set on every bind, so a recycled cell opens the item it now shows
        // rather than the one it showed before.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three keys as in GridAdapterSubCat, read by the link screen.
                Intent viewLinks = new Intent(context, IndividualLinkActivity.class);
                viewLinks.putExtra("main_id", item.getId());
                viewLinks.putExtra("sub_cat", item.getSubcatid());
                viewLinks.putExtra("main_cat", item.getMaincatid());
                context.startActivity(viewLinks);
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
