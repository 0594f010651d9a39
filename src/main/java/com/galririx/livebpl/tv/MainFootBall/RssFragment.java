/*
 * onCreateView binds the views with ButterKnife, wires the adapter and every click target to this
 * fragment, loads the banner and starts the first fetch. fetchRss, run again on each swipe
 * refresh, fetches the events feed asynchronously. Its callback stores the items in rssItems,
 * fills the header texts and hands the list to the adapter. openLink and onItemSelected later read
 * those items to open a link in AdvancedWebview. The live score row replaces this tab with a
 * StreamingFragment on the back stack.
 */
package com.galririx.livebpl.tv.MainFootBall;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galririx.livebpl.tv.MainFootBall.StreamingData.StreamingFragment;
import com.galririx.livebpl.tv.MainFootBall.StreamingData.StreamingItemsAdapter;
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

/**
 * The events tab: the events feed in a list, its first three items in the header slots. The live
 * score row opens the live-score feed, and the live TV row restarts from the launcher.
 */
public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, StreamingItemsAdapter.OnItemClickListener {

    /**
     * Latest feed items. The header texts and onClick read positions 0, 1 and 2 of this list.
     */
    List<RssItem> rssItems;
    /**
     * ButterKnife fills these fields in onCreateView, so they are null until the bind there has
     * run.
     */
    @BindView(R.id.tommorow_rl)
    RelativeLayout tommorow_rl;
    @BindView(R.id.live_score_rl)
    LinearLayout live_score_rl;
    @BindView(R.id.live_tv_rl)
    LinearLayout live_tv_rl;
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
    /**
     * Created in onCreateView before the first fetch, so the response callback always finds it
     * set.
     */
    private StreamingItemsAdapter mAdapter;

    private void fetchRss() {
        // A new Retrofit is built on every call. The RSS converter turns the response body into an
        // RssFeed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(RssConverterFactory.create())
                .build();

        // The spinner shows at once. Both callback paths turn it off again.
        mSwRefresh.setRefreshing(true);

        RssService rssService = retrofit.create(RssService.class);

        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callback on the main thread, so the views can be updated directly.
        rssService.getRss(Constant.EventsFeed).enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                // An error status brings no feed: the fetch has failed.
                if (response.body() == null) {
                    // The error is sent through onFailure so that the spinner stops and the toast
                    // shows. For example, a 404 reply becomes "HTTP 404".
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                rssItems = response.body().getItems();
                // Each slot is filled only if the feed reaches that position and the item has a
                // description. For example, with two items last_tv keeps its previous text.
                if (rssItems.size() > 0 && rssItems.get(0).getDescription() != null) {
                    first_tv.setText(rssItems.get(0).getDescription());
                }
                if (rssItems.size() > 1 && rssItems.get(1).getDescription() != null) {
                    middle_tv.setText(rssItems.get(1).getDescription());
                }
                if (rssItems.size() > 2 && rssItems.get(2).getDescription() != null) {
                    last_tv.setText(rssItems.get(2).getDescription());
                }
                // The adapter receives the same list object that openLink reads.
                mAdapter.setItems(rssItems);
                mAdapter.notifyDataSetChanged();
                mSwRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                mSwRefresh.setRefreshing(false);
                // The previous rssItems and adapter contents are kept, so the header slots still
                // open the last feed that loaded.
                Toast.makeText(getActivity(), "Failed to fetchRss RSS feed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the link of the feed item at the given position, or says that there is none: also
     * before a load, or when the feed is shorter.
     */
    private void openLink(int position) {
        // The size check stops out-of-range reads. For example, with a feed of 2 items, position 2
        // fails because 2 > 2 is false, and the toast is shown.
        if (rssItems != null && rssItems.size() > position && rssItems.get(position).getLink() != null) {
            Intent i = new Intent(getActivity(), AdvancedWebview.class);
            i.putExtra("url", rssItems.get(position).getLink());
            startActivity(i);
        } else {
            Constant.showToast(getActivity(), "No link available");
        }
    }

    /**
     * Maps header slots to feed positions: yesterday_rl to 0, today_rl to 1, tommorow_rl to 2.
     */
    @Override
    public void onClick(View view) {
        // The clicked view's id chooses the action. Ids that are not listed fall through to
        // default and are ignored.
        switch (view.getId()) {
            case R.id.live_score_rl:
                // Replaces this tab in the activity's frame; Back returns to it.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, StreamingFragment.newInstance(Constant.LiveScoreFeed))
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.live_tv_rl:
                // SplashAddActivty starts as a new activity, and this one stays on the stack
                // beneath it.
                startActivity(new Intent(getActivity(), SplashAddActivty.class));
                break;
            case R.id.yesterday_rl:
                openLink(0);
                break;
            case R.id.today_rl:
                openLink(1);
                break;
            case R.id.tommorow_rl:
                openLink(2);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rss, container, false);
        // The bind must come before any use of the fields below. Otherwise every bound view would
        // still be null.
        ButterKnife.bind(this, root);

        mAdapter = new StreamingItemsAdapter(getActivity());
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // A pull-down calls onRefresh, which fetches the feed again.
        mSwRefresh.setOnRefreshListener(this);
        yesterday_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        tommorow_rl.setOnClickListener(this);
        live_score_rl.setOnClickListener(this);
        live_tv_rl.setOnClickListener(this);
        showBannerAdd(root);
        // The fetch runs last, after the adapter and the views it updates are all set up.
        fetchRss();
        return root;
    }

    @Override
    public void onItemSelected(RssItem item) {
        // This is the click path for the list rows. It opens the row item's link in
        // AdvancedWebview under "url".
        Intent i = new Intent(getActivity(), AdvancedWebview.class);
        i.putExtra("url", item.getLink());
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        fetchRss();
    }

    /**
     * The banner is raised above its siblings so that other views cannot cover it, and an ad
     * request with default settings is loaded into it.
     */
    public void showBannerAdd(View root) {
        AdView adView = root.findViewById(R.id.adView);
        adView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
