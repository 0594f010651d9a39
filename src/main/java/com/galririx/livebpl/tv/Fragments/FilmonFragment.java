/*
 * Loads a list of streams from a URL given in the fragment arguments and shows them, coloured in
 * turn, in a list with pull-to-refresh. The first load is posted to the refresh layout so that the
 * spinner and request start once the view exists. Every refresh repeats the same GET, and both the
 * success and the error callback turn the spinner off. Parsed streams go to setGridAdapter, which
 * builds a new adapter each time.
 */
package com.galririx.livebpl.tv.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galririx.livebpl.tv.Adapters.GridAdapterFilmon;
import com.galririx.livebpl.tv.FilmonChannelData.FilmonChannels;
import com.galririx.livebpl.tv.FilmonChannelData.Stream;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class FilmonFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    private GridAdapterFilmon filmonAdapter;

    private AdView mAdView;

    /**
     * Stays empty when there are no arguments; with arguments but no "url" key, getString returns
     * null.
     */
    String url="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_filmon, container, false);

        Bundle args = getArguments ();
        if (args != null){
            url =args.getString ("url");
        }

        listView = view.findViewById(R.id.recyclerView_main_channels);

        mAdView = view.findViewById(R.id.adView_main_channels);


        swipeRefreshLayout = view.findViewById(R.id.swRefresh_main_channels);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the spinner and the first request until the layout's message queue runs
        // them, after onCreateView has returned the view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                showBannerAdd(view);

                getFilmonChannel(url);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Others channels");
    }

    @Override
    public void onRefresh() {
        getFilmonChannel(url);
    }

    /**
     * The URL is requested exactly as passed; Volley delivers both callbacks on the main thread,
     * so they can touch the views directly.
     */
    private void getFilmonChannel(final String  URL) {
        Log.e("Filmon_Frag","url_filmon_channel: "+URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Turned off before parsing, so the spinner stops whether or not any streams end
                // up shown.
                swipeRefreshLayout.setRefreshing(false);
                Log.d("Filmon_Frag","response_filmon_channel : "+response);
                Gson gson = new GsonBuilder().create();
                // The body must hold a "data" object with a streams list. Gson leaves absent
                // fields null, and an empty body gives no object: then nothing is shown.
                FilmonChannels filmonChannels = gson.fromJson(response, FilmonChannels.class);

                if (filmonChannels != null && filmonChannels.getData() != null && filmonChannels.getData().getStreams() != null) {
                    setGridAdapter(filmonChannels.getData().getStreams());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Initial timeout of 0 ms with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each load, including each refresh, goes through the app's one request queue.
        Constant.getRequestQueue(getActivity()).add(stringRequest);
    }

    private void setGridAdapter(List<Stream> data) {
        // A fragment that has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }

        // Assign the grid colours in turn, starting over when they run out
        String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
        int color = 0;
        // For five streams and three colours the colours run 0, 1, 2, 0, 1.
        for (int i = 0; i < data.size(); i++) {
            if (color == gridColors.length) {
                color = 0;
            }
            data.get(i).gridColor = gridColors[color];
            color++;
        }

        // A new adapter replaces the old one on each successful load, so a refresh rebuilds the
        // whole list.
        filmonAdapter = new GridAdapterFilmon(getActivity(), R.layout.main_grid_item, data);
        listView.setAdapter(filmonAdapter);
    }

    private void showBannerAdd(View view) {
    }
}
