package com.galririx.livebpl.tv.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * The content server's URLs and token, and two small UI helpers. Callers append "&name=value" to
 * the api URLs, so each already holds a query string.
 */
public class Constant {

    public static String BASE_URL = "http://127.0.0.1:8089/";

    public static String Token = "sports-token-2024";

    public static String MainCategory = BASE_URL + "api?action=maincategories";
    public static String AppInfo = BASE_URL + "api?action=appinfo";
    public static String IndividualLinks = BASE_URL + "api?action=individuallinks";
    public static String Channel = BASE_URL + "api?action=channels";
    public static String OtherLink = BASE_URL + "api?action=otherlinks";
    public static String PlayList = BASE_URL + "api?action=playlists";
    public static String PlayListVideo = BASE_URL + "api?action=playlistvideos";

    public static String EventsFeed = BASE_URL + "rss/events";
    public static String LiveScoreFeed = BASE_URL + "rss/livescore";

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
