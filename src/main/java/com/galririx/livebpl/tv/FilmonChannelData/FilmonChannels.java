/*
 * Gson root of a Filmon response. It nests a "data" object whose "streams" array lists the streams
 * that GridAdapterFilmon shows.
 */
package com.galririx.livebpl.tv.FilmonChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilmonChannels {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Nested because "streams" sits one level down, inside "data". Being static lets Gson create
     * it without an outer instance.
     */
    public static class Data {

        @SerializedName("streams")
        @Expose
        private List<Stream> streams = null;

        public List<Stream> getStreams() {
            return streams;
        }

    }

}
