package com.galririx.livebpl.tv.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The content server's URLs and token, the app's request queue, and two small UI helpers. Callers
 * append "&name=value" to the api URLs, so each already holds a query string.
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

    private static RequestQueue requestQueue;

    /**
     * The one Volley queue that every screen adds its requests to, made on first use. Its
     * dispatcher threads live as long as the app.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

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
