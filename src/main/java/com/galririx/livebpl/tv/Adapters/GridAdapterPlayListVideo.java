/*
 * Backs a grid of the videos in one playlist: each cell shows a video's title and thumbnail, and a
 * tap starts the YouTubePlayer activity with that video's id. It uses the same recycle-and-rebind
 * pattern as the playlist grid, and getCount and the click handler both read the list passed to
 * the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galririx.livebpl.tv.AllPlayListVideoData.Video;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.YouTubePlayer;

import java.util.List;

public class GridAdapterPlayListVideo extends ArrayAdapter<Video> {

    List<Video> videos;
    Context context;


    public GridAdapterPlayListVideo(Context context, int textViewResourceId, List<Video> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.videos = objects;

    }


    /**
     * The size of the constructor's list; the grid shows one cell per video and nothing when the
     * list is empty.
     */
    public int getCount() {
        return videos.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Video item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation and view lookups happen only for a new cell; a recycled cell brings its
        // ViewHolder back through the tag.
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

        // Shows loader_image until the thumbnail arrives, and requests a half-size version first
        // so the cell fills sooner.
        Glide.with(this.context)
                .load(item.getThumb())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader_image)
                .into(holder.channelImage);

        // Set again on every bind so a reused cell starts the video for its current position, not
        // an earlier one.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is looked up at tap time by the bound position, and youtube_video_id is
                // the extra key the player activity has to read.
                String videoId = videos.get(position).getVideoid();
                Intent viewVideo = new Intent(context, YouTubePlayer.class);
                viewVideo.putExtra("youtube_video_id", videoId);
                context.startActivity(viewVideo);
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
