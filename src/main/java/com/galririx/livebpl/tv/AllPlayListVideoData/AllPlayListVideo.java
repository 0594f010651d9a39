/*
 * Gson root of a playlist-videos response, whose "playlistvideos" object wraps the list of videos.
 */
package com.galririx.livebpl.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPlayListVideo {

    @SerializedName("playlistvideos")
    @Expose
    private Playlistvideos playlistvideos;

    public Playlistvideos getPlaylistvideos() {
        return playlistvideos;
    }

}
