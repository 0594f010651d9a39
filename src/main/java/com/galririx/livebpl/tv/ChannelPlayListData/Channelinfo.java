/*
 * Gson wrapper around a channel's "playlists" array. The list stays null when the key is absent.
 */
package com.galririx.livebpl.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channelinfo {

    @SerializedName("playlists")
    @Expose
    private List<Playlist> playlists = null;

    public List<Playlist> getPlaylists() {
        return playlists;
    }

}
