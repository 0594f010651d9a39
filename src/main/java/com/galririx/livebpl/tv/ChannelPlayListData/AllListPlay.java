/*
 * Gson root of a channel-playlists response, whose "channelinfo" object holds the playlists.
 */
package com.galririx.livebpl.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllListPlay {

    @SerializedName("channelinfo")
    @Expose
    private Channelinfo channelinfo;

    public Channelinfo getChannelinfo() {
        return channelinfo;
    }

}
