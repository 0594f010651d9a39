/*
 * Gson model of a child category, with its name, thumbnail and three ids. GridAdapterChildCat
 * shows the name and thumbnail and sends the ids on to the link screen.
 */
package com.galririx.livebpl.tv.ChildCategoryData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets a whole item travel in an Intent or a Bundle as a Serializable extra.
 */
public class Childcategory implements Serializable {

    @SerializedName("childcatname")
    @Expose
    private String childCatName;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subcatid")
    @Expose
    private String subcatid;
    @SerializedName("maincatid")
    @Expose
    private String maincatid;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    public String getChildCatName() {
        return childCatName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Sent as "main_id" to IndividualLinkActivity, together with subcatid as "sub_cat" and
     * maincatid as "main_cat".
     */
    public String getId() {
        return id;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public String getMaincatid() {
        return maincatid;
    }

}
