/*
 * Gson model of one channel read from the "id", "name" and "thumbnail" keys. GridAdapterChannel
 * shows its name and thumbnail.
 */
package com.galririx.livebpl.tv.ChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    /**
     * GridAdapterChannel passes this as the "play_list_id" argument when the channel is tapped.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

}
