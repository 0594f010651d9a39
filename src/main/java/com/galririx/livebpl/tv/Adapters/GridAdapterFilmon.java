/*
 * Binds Filmon Stream items to grid_child cells and caches each cell's views in a ViewHolder tag.
 * A tap on a cell starts AdvancedWebview with the stream's URL. The image view in grid_child is
 * never looked up or loaded here.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galririx.livebpl.tv.FilmonChannelData.Stream;
import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;
import com.galririx.livebpl.tv.R;

import java.util.List;

/**
 * Grid of Filmon streams. Streams carry no thumbnail, so a cell shows the name only. A tap opens
 * the stream URL in the web view.
 */
public class GridAdapterFilmon extends ArrayAdapter<Stream> {

    Context context;

    public GridAdapterFilmon(Context context, int textViewResourceId, List<Stream> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem comes from the plain ArrayAdapter, so positions index the list given to the
        // constructor.
        final Stream item = getItem(position);

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new cell is inflated only when the grid has none to recycle. A recycled cell brings
        // back the holder it was tagged with.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child, null);

            holder = new ViewHolder();
            holder.channelName = convertView.findViewById(R.id.channel_name);
            holder.mainLayout = convertView.findViewById(R.id.main_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.channelName.setText(item.getName());

        // The listener is replaced on every bind, so a reused cell starts the stream now bound to
        // it.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playStream = new Intent(context, AdvancedWebview.class);
                // AdvancedWebview reads this extra under "url" and loads it.
                playStream.putExtra("url", item.getUrl());
                context.startActivity(playStream);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        TextView channelName;
        LinearLayout mainLayout;
    }

}
