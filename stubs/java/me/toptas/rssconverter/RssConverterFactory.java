// Stand-in for the me.toptas.rssconverter library (not served): a Retrofit converter that parses the <item> elements of an RSS 2.0 body.
package me.toptas.rssconverter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RssConverterFactory extends Converter.Factory {

    public static RssConverterFactory create() {
        return new RssConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, RssFeed>() {
            @Override
            public RssFeed convert(ResponseBody value) throws IOException {
                try {
                    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(value.byteStream()).getElementsByTagName("item");
                    List<RssItem> items = new ArrayList<>();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element item = (Element) nodes.item(i);
                        // Only the title, link and description of each item are read in this stub,
                        // whereas the library's RssItem also carries an image and a publish date.
                        items.add(new RssItem(text(item, "title"), text(item, "link"), text(item, "description")));
                    }
                    return new RssFeed(items);
                } catch (ParserConfigurationException | SAXException e) {
                    throw new IOException(e);
                } finally {
                    value.close();
                }
            }
        };
    }

    // The text of the item's first <tag> element, or null when it has none.
    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
