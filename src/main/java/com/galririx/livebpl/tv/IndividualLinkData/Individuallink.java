/*
 * Gson model of one link entry read from "name", "thumbnail" and "link". GridAdapterIndividual
 * shows and searches the name and opens the link when the entry is tapped.
 */
package com.galririx.livebpl.tv.IndividualLinkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Individuallink {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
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

    /**
     * The page address that AdvancedWebview loads. It is null when the JSON has no "link".
     */
    public String getLink() {
        return link;
    }

}
