/*
 * Backs a list of player rankings: each row shows a player's rank, name and points, plus a team
 * image chosen from the player's team id. getView recycles rows through a ViewHolder kept on the
 * view's tag, fills in the text fields, and then calls checkImageId to set the image.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.RankingData.Model.Player;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
    private List<Player> players;
    private LayoutInflater mLayoutInflater;

    Context context;

    /**
     * Gets the layout inflater once here so getView does not look it up on every row.
     */
    public RankingAdapter(Context appContext, List<Player> players) {
        this.context = appContext;
        this.players = players;
        mLayoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    private static class ViewHolder {
        TextView rank;
        TextView name;
        TextView points;
        ImageView image;
    }


    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflates against parent without attaching, so the row takes its layout params from
            // the list, which attaches it itself.
            convertView = mLayoutInflater.inflate(R.layout.rank_adapter_layout, parent, false);

            holder.rank = convertView.findViewById(R.id.rank_id);
            holder.name = convertView.findViewById(R.id.player_name);
            holder.points = convertView.findViewById(R.id.points_id);
            holder.image = convertView.findViewById(R.id.image_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Player player = players.get(position);
        // String.valueOf turns the numbers into text so they are shown as digits and not passed to
        // the setText overload that takes a string resource id.
        holder.rank.setText(String.valueOf(player.getRank()));
        holder.name.setText(player.getName());
        holder.points.setText(String.valueOf(player.getPoints()));

        checkImageId(holder.image, player);
        return convertView;
    }

    /**
     * Maps a team id to a drawable through a switch: only the listed ids have their own image, and
     * any other id, for example 2, falls through to app_icon. A new team needs a new case and
     * drawable here.
     */
    private void checkImageId(ImageView imageView, Player player) {
        int imageId;
        switch (player.getTeamId()) {
            case 1:
                imageId = R.drawable.one;
                break;
            case 3:
                imageId = R.drawable.three;
                break;
            case 5:
                imageId = R.drawable.five;
                break;
            case 7:
                imageId = R.drawable.seven;
                break;
            case 9:
                imageId = R.drawable.nine;
                break;
            case 11:
                imageId = R.drawable.eleven;
                break;
            case 12:
                imageId = R.drawable.twele;
                break;
            case 16:
                imageId = R.drawable.sixteen;
                break;
            case 54:
                imageId = R.drawable.fiftyfour;
                break;
            default:
                imageId = R.drawable.app_icon;
                break;
        }

        // Set on every bind, so a recycled row never keeps the previous player's image.
        imageView.setImageResource(imageId);

    }
}
