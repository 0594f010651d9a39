/*
 * Shows the videos of one playlist as a list. onCreateView reads the playlist id from the
 * arguments, builds the request URL once and keeps it in videoUrl, then posts the first load; a
 * swipe calls the same getPlayListVideos. Each load is a Volley POST whose success handler parses
 * the JSON with Gson and hands the videos to setGridAdapter, which colours each item and installs
 * a new list adapter. Both handlers clear the refresh spinner, so a failed load leaves the
 * previous list on screen.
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
import com.galririx.livebpl.tv.Adapters.GridAdapterPlayListVideo;
import com.galririx.livebpl.tv.AllPlayListVideoData.AllPlayListVideo;
import com.galririx.livebpl.tv.AllPlayListVideoData.Playlistvideos;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class AllPlayListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    String playListId = "";
    String videoUrl;

    // Banner ad view
    private AdView mAdView;

    public AllPlayListFragment() {
        // Required empty public constructor
    }

    /**
     * The token is the only form field; the playlist id travels in the URL itself. The request is
     * queued on the queue from Constant and this method returns at once, with the result arriving
     * later through the listeners below.
     */
    private void getPlayListVideos(final String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("All_list", "response_channelPlayList_videoUrl : " + response);
                        swipeRefreshLayout.setRefreshing(false);
                        Gson gson = new GsonBuilder().create();
                        // The body is parsed as AllPlayListVideo and only its Playlistvideos part
                        // is kept for display.
                        setGridAdapter(gson.fromJson(response, AllPlayListVideo.class).getPlaylistvideos());
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        swipeRefreshLayout.setRefreshing(false);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Constant.Token);
                return params;
            }
        };
        // Keeps Volley's default retry count and backoff multiplier but sets the initial timeout
        // to 0 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(getActivity()).add(stringRequest);

    }

    private void setGridAdapter(Playlistvideos playlistVideos) {
        // A fragment that has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }
        // getResources needs the fragment to be attached, which is why the isAdded check must come
        // first.
        String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
        int colorIndex = 0;
        // Colours cycle through the array in order: with three colours and five videos the items
        // get colours 0, 1, 2, 0, 1. The reset before each use keeps colorIndex inside the array.
        for (int index = 0; index < playlistVideos.getVideos().size(); index++) {
            if (colorIndex == gridColors.length)
                colorIndex = 0;

            playlistVideos.getVideos().get(index).gridColor = gridColors[colorIndex];
            colorIndex++;
        }
        // A new adapter replaces the old one on every load, so a refresh swaps the whole list
        // rather than appending to it.
        listView.setAdapter(new GridAdapterPlayListVideo(getActivity(),R.layout.main_grid_item,playlistVideos.getVideos()));
    }

    private void showBannerAdd(View view) {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_all_list, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If arguments exist but lack this key, getString returns null and the URL below ends
            // in "playlistid=null"; with no arguments at all the id stays empty.
            playListId = bundle.getString("play_list_video_id");
        }


        videoUrl = Constant.PlayListVideo+"&playlistid="+playListId;
        Log.d("All_playlist_fragment", "channel_playList_video_url : " + videoUrl);

        listView = view.findViewById(R.id.recyclerView_main_channels);
        mAdView = view.findViewById(R.id.adView_main_channels);

        // introduce a refresh
        swipeRefreshLayout = view.findViewById(R.id.swRefresh_main_channels);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the view is attached, so the spinner set inside the
        // runnable is visible while the request runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                showBannerAdd(view);
                getPlayListVideos(videoUrl);
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe layout has already turned its spinner on, so only the request is started here;
        // the response handlers turn it off.
        getPlayListVideos(videoUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Play List");
    }
}
