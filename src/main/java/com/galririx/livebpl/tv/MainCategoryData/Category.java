/*
 * Model of a main category, with its name, thumbnail, ids and optional subcategories. Gson fills
 * it from the JSON, or the constructor builds one with every field, including its grid colour.
 */
package com.galririx.livebpl.tv.MainCategoryData;

import com.galririx.livebpl.tv.SubCategoryData.Subcategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a whole category can be put into an Intent or a Bundle as an extra.
 */
public class Category implements Serializable {

    @SerializedName("maincatname")
    @Expose
    private String mainCatName;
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
     * Stays null when the JSON has no "subcategories" key; the adapters test for that.
     */
    @SerializedName("subcategories")
    @Expose
    private List<Subcategory> subcategories = null;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    /**
     * Sets every field, gridColor included. This is the only constructor, and every field is
     * passed in by the caller.
     */
    public Category(String mainCatName, String thumbnail, String id, String subcatid, String maincatid, List<Subcategory> subcategories, String gridColor) {
        this.mainCatName = mainCatName;
        this.thumbnail = thumbnail;
        this.id = id;
        this.subcatid = subcatid;
        this.maincatid = maincatid;
        this.subcategories = subcategories;
        this.gridColor = gridColor;
    }

    public String getMainCatName() {
        return mainCatName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getId() {
        return id;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public String getMaincatid() {
        return maincatid;
    }

    /**
     * Returns the list as stored rather than a copy, so changes made through it reach this
     * category.
     */
    public List<Subcategory> getSubcategories() {
        return subcategories;
    }

    /**
     * The colour last assigned by a screen, such as the cycling in MoreFragment, or the one given
     * to the constructor.
     */
    public String getGridColor() {
        return gridColor;
    }

}
