package com.galririx.livebpl.tv.ChannelData;

import android.content.Context;
import android.os.Bundle;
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
import com.galririx.livebpl.tv.Fragments.ChannelPlayListFragment;
import com.galririx.livebpl.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of channels with a name search. originalList keeps every item, and filteredList is what the
 * grid shows. A tap shows the channel's playlists in the activity's frame.
 */
public class GridAdapterChannel extends ArrayAdapter<Channel> {

    List<Channel> originalList;
    List<Channel> filteredList;
    Context context;

    public GridAdapterChannel(Context context, int textViewResourceId, List<Channel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.originalList = objects;
        this.filteredList = objects;
    }

    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (List<Channel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query shows every item again; otherwise a case-insensitive substring
                // match on the name, in the order of the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = originalList;
                } else {
                    String query = constraint.toString().toLowerCase();
                    ArrayList<Channel> matches = new ArrayList<>();
                    for (Channel channel : originalList) {
                        if (channel.getName().toLowerCase().contains(query)) {
                            matches.add(channel);
                        }
                    }
                    results.values = matches;
                }
                return results;
            }
        };
    }

    @Override
    public Channel getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Channel item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelImage = (ImageView) convertView.findViewById(R.id.channel_image);
            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.channelName.setText(item.getName());

        Glide.with(this.context)
                .load(item.getThumbnail())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelPlayListFragment fragment = new ChannelPlayListFragment();
                Bundle args = new Bundle();
                args.putString("play_list_id", item.getId());
                fragment.setArguments(args);
                // Replaces the current screen in the activity's frame; Back returns to it.
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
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
