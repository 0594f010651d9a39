/*
 * Connects OtherLink items to the shared search grid. The name is used for the label and the
 * search, and a tap opens a FilmonFragment for the item's link in the host activity's frame.
 */
package com.galririx.livebpl.tv.Adapters;

import android.content.Context;
import android.os.Bundle;

import com.galririx.livebpl.tv.Fragments.FilmonFragment;
import com.galririx.livebpl.tv.OtherLinksData.OtherLink;

import java.util.List;

/**
 * Grid of other links with a name search. A tap shows the link's streams in the activity's frame.
 */
public class GridAdapterOther extends NameSearchGridAdapter<OtherLink> {

    /**
     * objects is searched by the filter, and filtered is shown until the first query.
     */
    public GridAdapterOther(Context context, int textViewResourceId, List<OtherLink> objects, List<OtherLink> filtered) {
        super(context, textViewResourceId, objects, filtered);
    }

    @Override
    protected String getName(OtherLink item) {
        return item.getName();
    }

    @Override
    protected String getThumbnail(OtherLink item) {
        return item.getThumbnail();
    }

    @Override
    protected void onTap(OtherLink item) {
        // The fragment receives the link as its "url" argument. showInFrame puts it on the back
        // stack, so Back returns to this grid.
        FilmonFragment fragment = new FilmonFragment();
        Bundle args = new Bundle();
        args.putString("url", item.getLink());
        fragment.setArguments(args);
        showInFrame(fragment);
    }
}
