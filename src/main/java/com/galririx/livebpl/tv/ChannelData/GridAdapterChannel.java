/*
 * Connects Channel items to the shared search grid. The name drives the label and the search, the
 * thumbnail drives Glide, and a tap replaces the screen with ChannelPlayListFragment for that
 * channel.
 */
package com.galririx.livebpl.tv.ChannelData;

import android.content.Context;
import android.os.Bundle;

import com.galririx.livebpl.tv.Adapters.NameSearchGridAdapter;
import com.galririx.livebpl.tv.Fragments.ChannelPlayListFragment;

import java.util.List;

/**
 * Grid of channels with a name search. A tap shows the channel's playlists in the activity's frame.
 */
public class GridAdapterChannel extends NameSearchGridAdapter<Channel> {

    public GridAdapterChannel(Context context, int textViewResourceId, List<Channel> objects) {
        // The same list is passed as both the full and the shown list, so every channel shows
        // until the first query.
        super(context, textViewResourceId, objects, objects);
    }

    @Override
    protected String getName(Channel item) {
        return item.getName();
    }

    @Override
    protected String getThumbnail(Channel item) {
        return item.getThumbnail();
    }

    @Override
    protected void onTap(Channel item) {
        ChannelPlayListFragment fragment = new ChannelPlayListFragment();
        Bundle args = new Bundle();
        // The channel's id goes under "play_list_id", the argument key that
        // ChannelPlayListFragment is given.
        args.putString("play_list_id", item.getId());
        fragment.setArguments(args);
        showInFrame(fragment);
    }
}
