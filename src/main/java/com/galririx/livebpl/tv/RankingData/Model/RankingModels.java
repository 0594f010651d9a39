/*
 * Root Gson model of the ranking answer: its "categories" hold Category entries, each holding
 * Ranking lists of Player rows.
 */
package com.galririx.livebpl.tv.RankingData.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingModels {

    /**
     * Index 0 is batting and index 1 is bowling.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }

}
