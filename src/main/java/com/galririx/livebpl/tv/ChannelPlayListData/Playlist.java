/*
 * Gson model of one playlist read from the "playlistid", "title" and "thumb" keys.
 */
package com.galririx.livebpl.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Playlist {

    @SerializedName("playlistid")
    @Expose
    private String playlistid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    /**
     * The id of this playlist as given in the JSON. It is left null when "playlistid" is missing.
     */
    public String getPlaylistid() {
        return playlistid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

}
