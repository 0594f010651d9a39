/*
 * Gson model of one subcategory, with its ids, thumbnail and optional child list. It is
 * Serializable so that a whole list can travel as an intent extra to SubCategoryActivity, which
 * then adds each entry's grid colour.
 */
package com.galririx.livebpl.tv.SubCategoryData;

import com.galririx.livebpl.tv.ChildCategoryData.Childcategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Subcategory implements Serializable {

    /**
     * Each serialized name must match the JSON key exactly; a key that differs leaves its field
     * null with no error.
     */
    @SerializedName("subcatname")
    @Expose
    private String subCatName;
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
     * Stays null when the JSON has no "childcategories" key; the adapter tests for that.
     */
    @SerializedName("childcategories")
    @Expose
    private List<Childcategory> childcategories = null;

    /**
     * Set by the screens, not read from the JSON.
     */
    public String gridColor;

    /**
     * Sets every field directly, the colour included, for entries built in code rather than
     * parsed.
     */
    public Subcategory(String subCatName, String thumbnail, String id, String subcatid, String maincatid, List<Childcategory> childcategories, String gridColor) {
        this.subCatName = subCatName;
        this.thumbnail = thumbnail;
        this.id = id;
        this.subcatid = subcatid;
        this.maincatid = maincatid;
        this.childcategories = childcategories;
        this.gridColor = gridColor;
    }

    public String getSubCatName() {
        return subCatName;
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

    public List<Childcategory> getChildcategories() {
        return childcategories;
    }

    public String getGridColor() {
        return gridColor;
    }

}
