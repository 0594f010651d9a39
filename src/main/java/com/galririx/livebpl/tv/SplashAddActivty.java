/*
 * Shows the splash layout and posts the token to the main-category URL through the shared Volley
 * queue. On a good answer it parses the body with Gson into MainCatList, then starts BottomTabs
 * and finishes itself. The list must be filled before BottomTabs starts, since the category
 * screens read it from there. If the request fails after Volley's retries, the splash stays on
 * screen with a toast.
 */
package com.galririx.livebpl.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.MainCategoryData.Category;
import com.galririx.livebpl.tv.MainCategoryData.MainCategories;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher. Loads the main categories into MainCatList, then opens BottomTabs and finishes.
 */
public class SplashAddActivty extends AppCompatActivity {

    /**
     * Read by the category screens. Empty until the first successful load.
     */
    public static List<Category> MainCatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getMainCategories();
    }

    private void getMainCategories() {
        // A POST whose only form field is the token from getParams; the action is already in the
        // URL's query string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.MainCategory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();
                        // Assigns a new list rather than filling the old one, so other code must
                        // read MainCatList afresh and not keep an earlier reference.
                        MainCatList = gson.fromJson(response, MainCategories.class).getCategories();
                        startActivity(new Intent(SplashAddActivty.this, BottomTabs.class));
                        // Finishing removes the splash from the back stack, so Back from
                        // BottomTabs does not return here.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The splash stays open, so the user sees the message.
                        Constant.showToast(SplashAddActivty.this, "Failed to load categories");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Constant.Token);
                return params;
            }
        };
        // An initial timeout of 0 reaches HttpURLConnection as no timeout, so the splash waits as
        // long as the server takes; retries and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app-wide queue delivers the answer on the main thread through the two listeners
        // above.
        Constant.getRequestQueue(SplashAddActivty.this).add(stringRequest);
    }
}
