/*
 * Wires the views of an RssFragment layout into the fragment's fields and later clears them. The
 * constructor looks up each view by id inside the given root view and stores it in the matching
 * field of the target. unbind nulls those same ten fields and drops the target, so it can run only
 * once, after construction.
 */
package com.galririx.livebpl.tv.MainFootBall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galririx.livebpl.tv.R;

public class RssFragment_ViewBinding<T extends RssFragment> implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public RssFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class; the quoted field name goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.swRefresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.yesterday_rl = Utils.findRequiredViewAsType(source, R.id.yesterday_rl, "field 'yesterday_rl'", RelativeLayout.class);
        target.today_rl = Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'today_rl'", RelativeLayout.class);
        target.tommorow_rl = Utils.findRequiredViewAsType(source, R.id.tommorow_rl, "field 'tommorow_rl'", RelativeLayout.class);
        target.live_score_rl = Utils.findRequiredViewAsType(source, R.id.live_score_rl, "field 'live_score_rl'", LinearLayout.class);
        target.live_tv_rl = Utils.findRequiredViewAsType(source, R.id.live_tv_rl, "field 'live_tv_rl'", LinearLayout.class);
        target.first_tv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'first_tv'", TextView.class);
        target.middle_tv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middle_tv'", TextView.class);
        target.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field set in the constructor means the fragment no longer holds views from
        // the old layout.
        target.mRecyclerView = null;
        target.mSwRefresh = null;
        target.yesterday_rl = null;
        target.today_rl = null;
        target.tommorow_rl = null;
        target.live_score_rl = null;
        target.live_tv_rl = null;
        target.first_tv = null;
        target.middle_tv = null;
        target.last_tv = null;

        // Cleared last, so the check above marks this binding as spent.
        this.target = null;
    }
}
