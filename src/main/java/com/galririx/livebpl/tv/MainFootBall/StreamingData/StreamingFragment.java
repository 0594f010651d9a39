/*
 * Shows an RSS feed of matches. The feed URL arrives through newInstance's arguments and onCreate
 * reads it. onCreateView binds the views, wires the click and refresh listeners, loads a banner ad
 * and starts the first fetch. fetchRss downloads the feed with Retrofit and an RSS converter; on
 * success the first three item descriptions fill three header text views and the whole list goes
 * to StreamingItemsAdapter for the RecyclerView. The rssItems field is shared by the load callback
 * and onClick, which opens item links in AdvancedWebview, and it stays null until a load succeeds.
 */
package com.galririx.livebpl.tv.MainFootBall.StreamingData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;
import com.galririx.livebpl.tv.MainFootBall.RssService;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.SplashAddActivty;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import me.toptas.rssconverter.RssConverterFactory;
import me.toptas.rssconverter.RssFeed;
import me.toptas.rssconverter.RssItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StreamingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, StreamingItemsAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the feed URL and onCreate reads it back.
     */
    private static final String KEY_FEED = "Streaming";
    /**
     * Last loaded feed items, null until the first successful response; each reload replaces the
     * list rather than merging into it, and the header clicks read positions 0 to 2 from it.
     */
    List<RssItem> rssItems;
    @BindView(R.id.tommorow_rl)
    RelativeLayout tommorow_rl;
    @BindView(R.id.live_score_rl)
    RelativeLayout live_score_rl;
    @BindView(R.id.live_tv_rl)
    RelativeLayout live_tv_rl;
    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.middle_tv)
    TextView middle_tv;
    @BindView(R.id.last_tv)
    TextView last_tv;
    @BindView(R.id.yesterday_rl)
    RelativeLayout yesterday_rl;
    @BindView(R.id.today_rl)
    RelativeLayout today_rl;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout mSwRefresh;
    private StreamingItemsAdapter mAdapter;
    /**
     * Feed URL taken from the arguments in onCreate and passed unchanged to every fetch.
     */
    private String mFeedUrl;
    /**
     * Banner ad found in onCreateView; it is null before that, which is why the lifecycle methods
     * check it.
     */
    private AdView mAdView;

    private void fetchRss() {

        // A new Retrofit instance is built on each fetch, and its converter turns the response
        // body into an RssFeed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://github.com") // You need to have a base url here, but it can be anything in the beginning
                .addConverterFactory(RssConverterFactory.create()) // The main element
                .build();

        // The spinner is turned on before the request, so the first load, a swipe and a click on
        // live_score_rl all show progress; each callback turns it off again.
        showLoading();

        RssService rssService = retrofit.create(RssService.class);

        // enqueue runs the request off the main thread, and Retrofit's Android default delivers
        // the callbacks on the main thread, which is why they can set view text directly.
        rssService.getRss(mFeedUrl).enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {

                // An error status brings no feed: the fetch has failed.
                if (response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                // Items 0, 1 and 2 go to first_tv, middle_tv and last_tv. A missing item or a
                // null description leaves that text view's previous text.
                rssItems = response.body().getItems();
                if (rssItems.size() > 0 && rssItems.get(0).getDescription() != null) {
                    first_tv.setText(rssItems.get(0).getDescription());
                }
                if (rssItems.size() > 1 && rssItems.get(1).getDescription() != null) {
                    middle_tv.setText(rssItems.get(1).getDescription());
                }
                if (rssItems.size() > 2 && rssItems.get(2).getDescription() != null) {
                    last_tv.setText(rssItems.get(2).getDescription());
                }
                // The adapter is updated only after the header texts are set, and the spinner
                // stops last.
                onRssItemsLoaded();
                hideLoading();
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                // A failure, including the null-body case above, keeps the previous items and
                // header texts; it only stops the spinner and shows a toast.
                hideLoading();
                Toast.makeText(getActivity(), "Failed to fetchRss RSS feed!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The URL is stored with putSerializable and read back with getString, which works because
     * String is Serializable.
     */
    public static StreamingFragment newInstance(final String feedUrl) {
        final StreamingFragment fragment = new StreamingFragment();
        final Bundle args = new Bundle();
        args.putSerializable(KEY_FEED, feedUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void hideLoading() {
        mSwRefresh.setRefreshing(false);
    }

    /**
     * Maps header slots to feed positions: yesterday_rl to 0, today_rl to 1, tommorow_rl to 2. A
     * slot with no item, before a load or in a shorter feed, has no link. live_score_rl reloads
     * the feed.
     */
    @Override
    public void onClick(View view) {
        Intent i = null;
        switch (view.getId()) {
            case R.id.live_score_rl:
                fetchRss();
                break;
            // live_tv_rl opens SplashAddActivty with no extras; live_score_rl and the default case
            // start no activity, so i stays null for them.
            case R.id.live_tv_rl:
                i = new Intent(getActivity(), SplashAddActivty.class);
                startActivity(i);
                break;
            case R.id.yesterday_rl:
                // The null, size and link checks short-circuit in that order, so a click before
                // any load, or on a feed shorter than the slot, shows a toast instead of throwing.
                if (rssItems != null && rssItems.size() > 0 && rssItems.get(0).getLink() != null) {
                    i = new Intent(getActivity(), AdvancedWebview.class);
                    i.putExtra("url", rssItems.get(0).getLink());
                    startActivity(i);
                } else {
                    Constant.showToast(getActivity(), "No link available");
                }
                break;
            case R.id.today_rl:
                if (rssItems != null && rssItems.size() > 1 && rssItems.get(1).getLink() != null) {
                    i = new Intent(getActivity(), AdvancedWebview.class);
                    i.putExtra("url", rssItems.get(1).getLink());
                    startActivity(i);
                } else {
                    Constant.showToast(getActivity(), "No link available");
                }
                break;
            case R.id.tommorow_rl:
                if (rssItems != null && rssItems.size() > 2 && rssItems.get(2).getLink() != null) {
                    i = new Intent(getActivity(), AdvancedWebview.class);
                    i.putExtra("url", rssItems.get(2).getLink());
                    startActivity(i);
                } else {
                    Constant.showToast(getActivity(), "No link available");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for a fragment made with the bare constructor, so this line
        // needs the fragment to have been created by newInstance.
        mFeedUrl = getArguments().getString(KEY_FEED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.streaming_fragment, container, false);
        // Binding assigns the annotated fields from the inflated root, so it must come before any
        // of them is used below.
        ButterKnife.bind(this, root);

        // The adapter must exist before fetchRss runs, because onRssItemsLoaded hands the items to
        // it.
        mAdapter = new StreamingItemsAdapter(getActivity());
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The fragment is the one listener for swipe refresh, the five header slots and row
        // clicks, and each of these leads either to fetchRss or to starting an activity.
        mSwRefresh.setOnRefreshListener(this);
        yesterday_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        tommorow_rl.setOnClickListener(this);
        live_score_rl.setOnClickListener(this);
        live_tv_rl.setOnClickListener(this);
        // The ad view is looked up by id rather than bound, then raised above its siblings before
        // the ad request is sent.
        showBannerAdd(root);
        fetchRss();
        return root;
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before the fragment's own teardown runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(RssItem item) {
        Intent i = new Intent(getActivity(), AdvancedWebview.class);
        i.putExtra("url", item.getLink());
        startActivity(i);
    }

    @Override
    public void onPause() {
        // The ad pauses before super.onPause, while onResume resumes it after super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner; fetchRss sets it again and the
        // callbacks clear it.
        fetchRss();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void onRssItemsLoaded() {
        // setItems copies into the adapter's own list, so later changes to rssItems are not seen
        // until the next call; notifyDataSetChanged then rebinds every row.
        mAdapter.setItems(rssItems);
        mAdapter.notifyDataSetChanged();
        // The list is made visible after a successful load if it was not visible already.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showBannerAdd(View root) {
        mAdView = root.findViewById(R.id.adView);
        mAdView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void showLoading() {
        mSwRefresh.setRefreshing(true);
    }


}
