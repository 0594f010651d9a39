/*
 * Holds the list that Gson reads from the "channels" array of the other-links answer, each entry
 * becoming an OtherLink.
 */
package com.galririx.livebpl.tv.OtherLinksData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherLinks {

    @SerializedName("channels")
    @Expose
    private List<OtherLink> channels = null;

    public List<OtherLink> getChannels() {
        return channels;
    }

}
