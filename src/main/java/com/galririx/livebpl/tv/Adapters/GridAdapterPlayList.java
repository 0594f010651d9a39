/*
 * Backs a grid of playlists: each cell shows a playlist's title and thumbnail, and tapping a cell
 * opens AllPlayListVideoActivity for that playlist. The constructor keeps the list it is given and
 * also passes that list to ArrayAdapter, so getCount, getItem and the click handler all index the
 * same list. Each getView call reuses a recycled cell's ViewHolder when there is one, then rebinds
 * the text, the image and the click listener.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.AllPlayListVideoData.AllPlayListVideoActivity;
import com.galririx.livebpl.tv.ChannelPlayListData.Playlist;
import com.galririx.livebpl.tv.R;

import java.util.List;

public class GridAdapterPlayList extends ArrayAdapter<Playlist> {

    List<Playlist> playlists;
    Context context;
    private Handler mHandler;
    AppCompatActivity activity;


    public GridAdapterPlayList(Context context, int textViewResourceId, List<Playlist> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.playlists = objects;
        activity = (AppCompatActivity) context;
        mHandler = new Handler();
    }


    /**
     * Counts the list held here, so after that list is edited the grid needs notifyDataSetChanged
     * before it sees the new size.
     */
    public int getCount() {
        return playlists.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Playlist item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means the grid has no recycled cell, so the layout is inflated and
        // its child views are looked up once and stored in a ViewHolder on the view's tag; later
        // calls read them back from the tag instead of searching again.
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


        holder.channelName.setText(item.getTitle());

        // Glide shows loader_image first, then a half-size version of the thumbnail, then the full
        // image with a cross-fade; ALL caches both the source and the resized result on disk.
        Glide.with(this.context)
                .load(item.getThumb())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // The listener is replaced on every bind, so a recycled cell always opens the playlist at
        // its current position rather than the one it showed before.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent viewPlaylistVideo = new Intent(context, AllPlayListVideoActivity.class);
                // Passes the playlist id as an extra under the key play_list_video_id, which has
                // to match the key the opened activity reads.
                viewPlaylistVideo.putExtra("play_list_video_id", playlists.get(position).getPlaylistid());
                context.startActivity(viewPlaylistVideo);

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
