/*
 * Gson model of one Filmon stream, read from "name" and "url". The name is shown in the grid, and
 * the URL is opened in the web view.
 */
package com.galririx.livebpl.tv.FilmonChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
