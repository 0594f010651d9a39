package com.galririx.livebpl.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    /**
     * A YouTube video id, such as the 11 characters after "v=" in a watch URL.
     */
    @SerializedName("videoid")
    @Expose
    private String videoid;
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

    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

}
