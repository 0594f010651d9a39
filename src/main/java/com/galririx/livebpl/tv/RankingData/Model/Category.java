/*
 * Gson model for one ranking category: its name and the list of rankings filed under it.
 */
package com.galririx.livebpl.tv.RankingData.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * ODI, Test and T20, in that order.
     */
    @SerializedName("rankings")
    @Expose
    private List<Ranking> rankings = null;

    public String getCategory() {
        return category;
    }

    /**
     * Returns null when the JSON lacks "rankings", because the field starts as null and Gson
     * leaves absent keys untouched.
     */
    public List<Ranking> getRankings() {
        return rankings;
    }

}
