/*
 * Fills and clears the nine view fields of a StreamingItemsAdapter row holder, and the holder's
 * constructor starts it through ButterKnife.bind. Each lookup uses an id from the row layout and
 * fails, naming the field, if the view is absent or has another type. Two fields do not match
 * their ids: textPubDate is bound to R.id.tvPubDate and cardView to R.id.cardview. unbind nulls
 * all nine fields and then the target, so a second call throws.
 */
package com.galririx.livebpl.tv.MainFootBall.StreamingData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galririx.livebpl.tv.R;

import me.grantland.widget.AutofitTextView;

/**
 * The holder's fields are package-private, which is what lets this class, in the same package,
 * assign them.
 */
public class StreamingItemsAdapter$ViewHolder_ViewBinding<T extends StreamingItemsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StreamingItemsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFirstTeam = Utils.findRequiredViewAsType(source, R.id.tvFirstTeam, "field 'tvFirstTeam'", AutofitTextView.class);
    target.tvFirstTeamScore = Utils.findRequiredViewAsType(source, R.id.tvFirstTeamScore, "field 'tvFirstTeamScore'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", AutofitTextView.class);
    target.tvSecondTeam = Utils.findRequiredViewAsType(source, R.id.tvSecondTeam, "field 'tvSecondTeam'", AutofitTextView.class);
    target.tvSecondTeamScore = Utils.findRequiredViewAsType(source, R.id.tvSecondTeamScore, "field 'tvSecondTeamScore'", TextView.class);
    target.textPubDate = Utils.findRequiredViewAsType(source, R.id.tvPubDate, "field 'textPubDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.with_slash_ly = Utils.findRequiredViewAsType(source, R.id.with_slash_ly, "field 'with_slash_ly'", LinearLayout.class);
    target.empty_slash_ly = Utils.findRequiredViewAsType(source, R.id.empty_slash_ly, "field 'empty_slash_ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFirstTeam = null;
    target.tvFirstTeamScore = null;
    target.titleTv = null;
    target.tvSecondTeam = null;
    target.tvSecondTeamScore = null;
    target.textPubDate = null;
    target.cardView = null;
    target.with_slash_ly = null;
    target.empty_slash_ly = null;

    this.target = null;
  }
}
