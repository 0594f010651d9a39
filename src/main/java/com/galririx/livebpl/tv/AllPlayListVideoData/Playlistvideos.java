/*
 * Gson wrapper around the "videos" array of one playlist. The list stays null when the key is
 * absent.
 */
package com.galririx.livebpl.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlistvideos {

    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;

    public List<Video> getVideos() {
        return videos;
    }

}
