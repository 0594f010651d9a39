// A stand-in for the app's content server, serving from stubs/content-data.json.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers the app's requests on 127.0.0.1, each computed from the request and the data file:
 * POST /api?action=... (token in the form body), GET /ranking, /filmon?id=N, /rss/events,
 * /rss/livescore, /img/NAME (a solid-colour PNG) and /page?name=... (a page naming the item).
 * Strings in the data that start with "/" are sent as URLs on the requested host.
 */
public class ContentServer implements HttpHandler {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] LINK_IDS = {"catid", "subcatid", "maincatid"};

    private final HttpServer server;
    private final JsonObject data;

    private ContentServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ContentServer start(int port) {
        try (Reader in = new InputStreamReader(ContentServer.class.getResourceAsStream("/content-data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ContentServer contentServer = new ContentServer(server, data);
            server.createContext("/", contentServer);
            server.start();
            return contentServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Content server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject feeds = data.getAsJsonObject("feeds");
        if (path.equals("/api")) {
            api(exchange, query, base);
        } else if (path.equals("/ranking")) {
            JsonObject ranking = new JsonObject();
            ranking.add("categories", data.get("rankings"));
            send(exchange, 200, JSON, ranking.toString());
        } else if (path.equals("/filmon")) {
            JsonArray streams = new JsonArray();
            for (JsonElement link : where(data.getAsJsonArray("otherlinks"), "id", query.get("id"))) {
                streams.addAll(pick(link.getAsJsonObject().getAsJsonArray("streams"), base, "name", "url"));
            }
            JsonObject streamData = new JsonObject();
            streamData.add("streams", streams);
            JsonObject filmon = new JsonObject();
            filmon.add("data", streamData);
            send(exchange, 200, JSON, filmon.toString());
        } else if (path.startsWith("/rss/") && feeds.has(path.substring(5))) {
            send(exchange, 200, "application/rss+xml; charset=utf-8", rss(feeds.get(path.substring(5)), base));
        } else if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", png(path.substring(5)));
        } else if (path.equals("/page")) {
            String name = escape(String.valueOf(query.get("name")));
            send(exchange, 200, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
        } else {
            send(exchange, 404, JSON, error("not found"));
        }
    }

    private void api(HttpExchange exchange, Map<String, String> query, String base) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!data.get("token").getAsString().equals(params(body).get("token"))) {
            send(exchange, 401, JSON, error("wrong or missing token"));
            return;
        }
        String action = String.valueOf(query.get("action"));
        JsonObject out = new JsonObject();
        if (action.equals("maincategories")) {
            out.add("categories", absolute(data.get("categories"), base));
        } else if (action.equals("appinfo")) {
            out.add("splashinfo", data.has("splashinfo") ? absolute(data.get("splashinfo"), base) : new JsonPrimitive("missing"));
            out.add("adlocations", data.get("adlocations"));
        } else if (action.equals("individuallinks")) {
            out.add("individuallinks", pick(byLinkIds("individuallinks", query), base, "name", "thumbnail", "link"));
        } else if (action.equals("channels")) {
            out.add("channels", pick(byLinkIds("channels", query), base, "id", "name", "thumbnail"));
        } else if (action.equals("otherlinks")) {
            out.add("channels", pick(byLinkIds("otherlinks", query), base, "name", "thumbnail", "link"));
        } else if (action.equals("playlists")) {
            JsonObject channelInfo = new JsonObject();
            channelInfo.add("playlists", pick(where(data.getAsJsonArray("playlists"), "channelid", query.get("id")), base, "playlistid", "title", "thumb"));
            out.add("channelinfo", channelInfo);
        } else if (action.equals("playlistvideos")) {
            JsonArray videos = new JsonArray();
            for (JsonElement playlist : where(data.getAsJsonArray("playlists"), "playlistid", query.get("playlistid"))) {
                videos.addAll(pick(playlist.getAsJsonObject().getAsJsonArray("videos"), base, "videoid", "title", "thumb"));
            }
            JsonObject playlistVideos = new JsonObject();
            playlistVideos.add("videos", videos);
            out.add("playlistvideos", playlistVideos);
        } else {
            send(exchange, 404, JSON, error("unknown action"));
            return;
        }
        send(exchange, 200, JSON, out.toString());
    }

    /**
     * The items of a data list whose catid, subcatid and maincatid all equal the query's.
     */
    private JsonArray byLinkIds(String list, Map<String, String> query) {
        JsonArray items = data.getAsJsonArray(list);
        for (String key : LINK_IDS) {
            items = where(items, key, query.get(key));
        }
        return items;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray matches = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                matches.add(item);
            }
        }
        return matches;
    }

    /**
     * Copies of the items holding only the given keys.
     */
    private static JsonArray pick(JsonArray items, String base, String... keys) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, absolute(item.getAsJsonObject().get(key), base));
            }
            copies.add(copy);
        }
        return copies;
    }

    /**
     * A deep copy in which each string starting with "/" becomes a URL on base.
     */
    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item, base));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static String rss(JsonElement feed, String base) {
        JsonObject channel = absolute(feed, base).getAsJsonObject();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        xml.append(textElements(channel));
        for (JsonElement item : channel.getAsJsonArray("items")) {
            xml.append("<item>\n").append(textElements(item.getAsJsonObject())).append("</item>\n");
        }
        return xml.append("</channel>\n</rss>\n").toString();
    }

    private static String textElements(JsonObject object) {
        StringBuilder xml = new StringBuilder();
        for (String key : new String[] {"title", "link", "description"}) {
            xml.append("<").append(key).append(">").append(escape(object.get(key).getAsString())).append("</").append(key).append(">\n");
        }
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A small PNG of one colour taken from the name.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), name.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
