/*
 * Connects Individuallink items to the shared search grid. The name feeds both the label and the
 * search, the thumbnail feeds Glide, and a tap opens the item's link in AdvancedWebview.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.content.Intent;

import com.galririx.livebpl.tv.IndividualLinkData.Individuallink;
import com.galririx.livebpl.tv.MainFootBall.AdvancedWebview;

import java.util.List;

/**
 * Grid of individual links with a name search. A tap opens the link in the web view.
 */
public class GridAdapterIndividual extends NameSearchGridAdapter<Individuallink> {

    /**
     * objects is the full list that the search runs over, and filtered is the list shown before
     * any query. A caller can pass the same list for both.
     */
    public GridAdapterIndividual(Context context, int textViewResourceId, List<Individuallink> objects, List<Individuallink> filtered) {
        super(context, textViewResourceId, objects, filtered);
    }

    @Override
    protected String getName(Individuallink item) {
        return item.getName();
    }

    @Override
    protected String getThumbnail(Individuallink item) {
        return item.getThumbnail();
    }

    @Override
    protected void onTap(Individuallink item) {
        // The link goes under "url", the key that AdvancedWebview reads.
        Intent playLink = new Intent(context, AdvancedWebview.class);
        playLink.putExtra("url", item.getLink());
        context.startActivity(playLink);
    }
}
