package com.galririx.livebpl.tv.OtherLinksData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherLink {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * The URL of this link's Filmon-style stream list.
     */
    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

}
