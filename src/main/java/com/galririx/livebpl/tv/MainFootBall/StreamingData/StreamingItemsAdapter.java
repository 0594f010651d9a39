/*
 * Shows feed items as RecyclerView rows and splits each title that has a dash into two team names
 * and two one-character scores. StreamingFragment calls setItems with a fresh list and then
 * notifyDataSetChanged. onBindViewHolder reads from the adapter's own copy, fills the row and
 * reports row clicks to the listener set by setListener. An item with an empty title becomes a
 * hidden card of zero size.
 */
package com.galririx.livebpl.tv.MainFootBall.StreamingData;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galririx.livebpl.tv.R;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;
import me.toptas.rssconverter.RssItem;

public class StreamingItemsAdapter extends RecyclerView.Adapter<StreamingItemsAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the items, replaced as a whole by setItems; the field is final, so
     * the list object itself never changes.
     */
    private final List<RssItem> mItems = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mListener;

    public StreamingItemsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Callers pass a trimmed, non-empty part of a title, since an empty string would make
     * substring throw.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Guards against a position past the current list by returning with the row left unfilled.
        if (mItems.size() <= position) {
            return;
        }
        final RssItem item = mItems.get(position);
        // Rows are never reused, so a collapsed card's zero layout params and hidden views do not
        // carry over to another item.
        holder.setIsRecyclable(false);
        if (!item.getTitle().isEmpty()) {
            String str = item.getTitle();
            // Example: "Arsenal 2 - 1 Chelsea" splits into "Arsenal 2 " and " 1 Chelsea". After
            // trimming, the score is the last character of the left part and the first character
            // of the right part, giving 2 and 1. The team names are the rest: "Arsenal " and "
            // Chelsea". Each score is exactly one character. A title with nothing on one side of
            // its first dash holds no score and is shown whole.
            String str_arr[] = str.split("-");
            // String.split drops trailing empty strings, so "Arsenal 2 -" gives one part, and "A 1
            // - 2 B - x" gives three parts, of which only the first two are read.
            if (str_arr.length > 1 && !str_arr[0].trim().isEmpty() && !str_arr[1].trim().isEmpty()) {
                holder.with_slash_ly.setVisibility(View.VISIBLE);
                holder.empty_slash_ly.setVisibility(View.GONE);
                String first_score = str_arr[0].trim();
                String second_score = str_arr[1].trim();
                first_score = first_score.substring(first_score.length() - 1);
                second_score = second_score.substring(0, 1);
                holder.tvFirstTeamScore.setText(first_score);
                holder.tvSecondTeamScore.setText(second_score);
                holder.cardView.setVisibility(View.VISIBLE);
                holder.tvFirstTeam.setText(removeLastChar(str_arr[0].trim()));
                holder.tvSecondTeam.setText(removeFirstChar(str_arr[1].trim()));
            } else {
                holder.with_slash_ly.setVisibility(View.GONE);
                holder.empty_slash_ly.setVisibility(View.VISIBLE);
                holder.titleTv.setText(item.getTitle());
            }
            // The item description, not a date, goes into textPubDate for both title forms.
            holder.textPubDate.setText(item.getDescription());
        } else {
            holder.cardView.setVisibility(View.GONE);
            // Zero width and height keep the hidden row from taking space in the list.
            holder.cardView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        // The click handler captures this bind's item and reads mListener only at click time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(item);
                }
            }
        });
        holder.itemView.setTag(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.streaming_rss_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Has the same precondition as removeLastChar: the string must be non-empty.
     */
    public String removeFirstChar(String s) {
        return s.substring(1);
    }

    public void setItems(List<RssItem> items) {
        // Clearing and then calling addAll copies the caller's list without notifying observers,
        // so the caller must call notifyDataSetChanged afterwards.
        mItems.clear();
        mItems.addAll(items);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(RssItem item);
    }


    /**
     * Holds one row's views, assigned by ButterKnife in the constructor; the fields are
     * package-private so the binding class can set them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFirstTeam)
        AutofitTextView tvFirstTeam;
        @BindView(R.id.tvFirstTeamScore)
        TextView tvFirstTeamScore;
        @BindView(R.id.titleTv)
        AutofitTextView titleTv;
        @BindView(R.id.tvSecondTeam)
        AutofitTextView tvSecondTeam;
        @BindView(R.id.tvSecondTeamScore)
        TextView tvSecondTeamScore;
        @BindView(R.id.tvPubDate)
        TextView textPubDate;
        @BindView(R.id.cardview)
        CardView cardView;
        @BindView(R.id.with_slash_ly)
        LinearLayout with_slash_ly;
        @BindView(R.id.empty_slash_ly)
        LinearLayout empty_slash_ly;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
