// Stand-in for the TV-guide web service (tvguidelib/network/TvGuideService), used by tests and
// runs. A small HTTP server on 127.0.0.1 (port chosen at start) answering, from its own channel
// line-up and programme data:
//   GET /providers/{providerId}/channels?count=&from=   -> the provider's channels (count 0 = all)
//   GET /provider/{providerId}/schedule?channels=a,b&datetime=yyyy-MM-dd'T'HH:mm:ss'Z'
//       -> for each named channel, the airings from the one on at that time onwards
// Both need the header Ocp-Apim-Subscription-Key with the key given at construction (401 otherwise);
// an unknown provider is 404. The app is pointed here with -Dphoenix.tvguide.url=<url()>.
package com.gardatix.stubs.tvguide;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TvGuideStandIn {
    public static final String KEY_HEADER = "Ocp-Apim-Subscription-Key";
    private static final Pattern CHANNELS = Pattern.compile("^/providers/([^/]+)/channels$");
    private static final Pattern SCHEDULE = Pattern.compile("^/provider/([^/]+)/schedule$");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /** A channel of a provider's line-up and the programmes it plays in a loop, each for minutes[i]. */
    public static final class Channel {
        final long id;
        final String name;
        final String number;
        final String[] titles;
        final int[] minutes;

        public Channel(long id, String name, String number, String[] titles, int[] minutes) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.titles = titles;
            this.minutes = minutes;
        }
    }

    private final String key;
    private final Map<String, List<Channel>> providers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public TvGuideStandIn(String key) {
        this.key = key;
    }

    /** The stand-in's own line-up for the home's cable provider. */
    public TvGuideStandIn withDefaultLineUp(String providerId) {
        return provider(providerId,
                new Channel(501, "NEWS", "5", new String[]{"Morning News", "Weather Today", "World Report"}, new int[]{60, 30, 30}),
                new Channel(502, "SPORT", "7", new String[]{"Match Day", "Goals Review"}, new int[]{90, 30}),
                new Channel(503, "MOVIES", "12", new String[]{"Classic Film", "Late Film"}, new int[]{120, 120}));
    }

    public TvGuideStandIn provider(String providerId, Channel... channels) {
        providers.put(providerId, new ArrayList<>(List.of(channels)));
        return this;
    }

    public synchronized TvGuideStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL to give the app (ends in "/"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths asked for so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error("GET only"));
            } else if (!key.equals(exchange.getRequestHeaders().getFirst(KEY_HEADER))) {
                reply(exchange, 401, error("Access denied due to missing or invalid subscription key."));
            } else {
                Matcher channels = CHANNELS.matcher(path);
                Matcher schedule = SCHEDULE.matcher(path);
                if (channels.matches()) {
                    channels(exchange, channels.group(1), query);
                } else if (schedule.matches()) {
                    schedule(exchange, schedule.group(1), query);
                } else {
                    reply(exchange, 404, error("no such resource"));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void channels(HttpExchange exchange, String providerId, Map<String, String> query) throws IOException {
        List<Channel> lineUp = providers.get(providerId);
        if (lineUp == null) {
            reply(exchange, 404, error("unknown provider " + providerId));
            return;
        }
        int from = number(query.get("from"), 0);
        int count = number(query.get("count"), 0);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < lineUp.size() && (count <= 0 || out.size() < count); i++) {
            Channel c = lineUp.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("channelId", c.id);
            o.addProperty("name", c.name);
            o.addProperty("fullName", c.name + " Channel");
            o.addProperty("source", "Cable");
            o.addProperty("type", "Digital");
            o.addProperty("number", c.number);
            o.addProperty("logoUrl", url() + "logos/" + c.id + ".png");
            o.addProperty("isHd", true);
            JsonArray genres = new JsonArray();
            JsonObject genre = new JsonObject();
            genre.addProperty("name", c.name.charAt(0) + c.name.substring(1).toLowerCase());
            genres.add(genre);
            o.add("genres", genres);
            out.add(o);
        }
        reply(exchange, 200, out.toString());
    }

    private void schedule(HttpExchange exchange, String providerId, Map<String, String> query) throws IOException {
        List<Channel> lineUp = providers.get(providerId);
        if (lineUp == null) {
            reply(exchange, 404, error("unknown provider " + providerId));
            return;
        }
        Instant at;
        try {
            at = Instant.from(TIME.parse(query.getOrDefault("datetime", "")));
        } catch (DateTimeParseException e) {
            reply(exchange, 400, error("datetime must be yyyy-MM-dd'T'HH:mm:ss'Z'"));
            return;
        }
        JsonArray out = new JsonArray();
        for (String id : query.getOrDefault("channels", "").split(",")) {
            for (Channel c : lineUp) {
                if (String.valueOf(c.id).equals(id.trim())) {
                    out.add(airings(c, at));
                }
            }
        }
        reply(exchange, 200, out.toString());
    }

    /** The channel's loop starts at midnight UTC; the airing on at [at] and the three after it. */
    private static JsonObject airings(Channel c, Instant at) {
        // The airings are generated from the channel's own loop rather than read from programme
        // listings: the titles restart at slot 0 at midnight UTC of the requested day. For NEWS
        // (60, 30, 30) and 01:45, the walk passes Morning News (00:00-01:00) and Weather Today
        // (01:00-01:30) and stops at World Report (01:30-02:00), which is followed by Morning
        // News, Weather Today and World Report again.
        Instant start = at.truncatedTo(ChronoUnit.DAYS);
        int i = 0;
        while (!start.plus(c.minutes[i % c.minutes.length], ChronoUnit.MINUTES).isAfter(at)) {
            start = start.plus(c.minutes[i % c.minutes.length], ChronoUnit.MINUTES);
            i++;
        }
        JsonArray airings = new JsonArray();
        for (int n = 0; n < 4; n++, i++) {
            int slot = i % c.minutes.length;
            Instant end = start.plus(c.minutes[slot], ChronoUnit.MINUTES);
            JsonObject a = new JsonObject();
            a.addProperty("id", c.id * 100000 + i);
            a.addProperty("contentId", c.id * 100 + slot);
            a.addProperty("contentTitle", c.titles[slot]);
            a.addProperty("startTime", TIME.format(start));
            a.addProperty("endTime", TIME.format(end));
            a.addProperty("imagePath", "images/" + c.id + "/" + slot + ".jpg");
            a.addProperty("title", c.titles[slot]);
            a.addProperty("type", "Episode");
            airings.add(a);
            start = end;
        }
        JsonObject list = new JsonObject();
        list.addProperty("channelId", String.valueOf(c.id));
        list.add("airings", airings);
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
