/*
 * Stores each ad location string under its own key in the private "ads_location" preferences file.
 * Each setter writes through one shared helper, and each getter falls back to "" for a key never
 * written.
 */
package com.galririx.livebpl.tv.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the seven ad locations from the app info in SharedPreferences. An unset location reads as
 * "".
 */
public class AdsLocationPreferences {

    private SharedPreferences preferences;

    public AdsLocationPreferences(Context context) {
        // Every instance opens the same named file, so a value set through one instance is read by
        // any other.
        preferences = context.getSharedPreferences("ads_location", Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a set already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void setFirstLocation(String location) {
        set("location1", location);
    }

    public void setSecondLocation(String location) {
        set("location2", location);
    }

    public void setThirdLocation(String location) {
        set("location3", location);
    }

    public void setFourthLocation(String location) {
        set("location4", location);
    }

    public void setFiveLocation(String location) {
        set("location5", location);
    }

    public void setSixLocation(String location) {
        set("location6", location);
    }

    public void setSevenLocation(String location) {
        set("location7", location);
    }

    public String getFirstLocation() {
        return preferences.getString("location1", "");
    }

    public String getFourthLocation() {
        return preferences.getString("location4", "");
    }

    public String getSixLocation() {
        return preferences.getString("location6", "");
    }

    public String getSevenLocation() {
        return preferences.getString("location7", "");
    }
}
