// Stand-in for the me.toptas.rssconverter library (not served): one <item> of an RSS 2.0 feed.
package me.toptas.rssconverter;

public class RssItem {

    private final String title;
    private final String link;
    private final String description;

    RssItem(String title, String link, String description) {
        this.title = title;
        this.link = link;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
