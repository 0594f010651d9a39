// Stand-in for the me.toptas.rssconverter library (not served): the items of an RSS 2.0 feed.
package me.toptas.rssconverter;

import java.util.List;

public class RssFeed {

    private final List<RssItem> items;

    RssFeed(List<RssItem> items) {
        this.items = items;
    }

    public List<RssItem> getItems() {
        return items;
    }
}
