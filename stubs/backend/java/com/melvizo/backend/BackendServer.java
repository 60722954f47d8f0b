/*
 * Stand-in for the maker's backend servers (the video API and the Notifiable push server), which
 * cannot be had here. Serves api/channels.json and api/videos.json from stubs/backend/data.json,
 * takes Notifiable device registrations, and checks the APIAuth HMAC-SHA1 signature that
 * RestManager sends. Listens on 127.0.0.1 at the port of backend_endpoint in res/values/config.xml.
 */
package com.melvizo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class BackendServer {

    public static final String DEFAULT_CONFIG_PATH = "src/main/res/values/config.xml";
    public static final String DEFAULT_DATA_PATH = "stubs/backend/data.json";

    private static final String HMAC_SHA1 = "HmacSHA1";
    private static final String AUTH_PREFIX = "APIAuth ";

    // 1x1 transparent PNG served for every /images/* request
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private static BackendServer sInstance;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;

    private final String mBasePath;
    private final String mNotifiablePath;
    private final String mBackendClientId;
    private final String mBackendClientSecret;
    private final String mNotifiableClientId;
    private final String mNotifiableClientSecret;

    private final JsonArray mChannels = new JsonArray();
    private final List<JsonObject> mVideos = new ArrayList<>();

    private final Map<String, Device> mDevices = new LinkedHashMap<>();
    private int mNextDeviceId = 1;

    private int mFailureStatus;
    private String mFailureMessage;

    /**
     * A Notifiable device registration, as the push server answers it.
     */
    public static class Device {
        public int id;
        @SerializedName("device_id") public String deviceId;
        public String token;
        public String locale;
        public String provider;
    }

    /**
     * Starts the server once per JVM with the project's config.xml and data.json (paths relative to the
     * working directory), or returns the one already running.
     */
    public static BackendServer start() throws IOException {
        return start(DEFAULT_CONFIG_PATH, DEFAULT_DATA_PATH);
    }

    public static synchronized BackendServer start(String configPath, String dataPath) throws IOException {
        if (sInstance == null) {
            sInstance = new BackendServer(new File(configPath), new File(dataPath));
        }
        return sInstance;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mServer.stop(0);
            sInstance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.mServer.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }

    private BackendServer(File configFile, File dataFile) throws IOException {
        Map<String, String> config = readConfig(configFile);
        URI backend = URI.create(config.get("backend_endpoint"));
        URI notifiable = URI.create(config.get("notifiable_endpoint"));
        mBasePath = backend.getPath().endsWith("/") ? backend.getPath() : backend.getPath() + "/";
        mNotifiablePath = notifiable.getPath().replaceAll("/+$", "") + "/";
        mBackendClientId = config.get("backend_client_id");
        mBackendClientSecret = config.get("backend_client_secret");
        mNotifiableClientId = config.get("notifiable_client_id");
        mNotifiableClientSecret = config.get("notifiable_client_secret");

        loadData(dataFile);

        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", backend.getPort()), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, error(String.valueOf(e.getMessage())));
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    /**
     * Makes every /api request (video API and notifiable devices) answer the given status with
     * {"error": message}; a status of 0 turns it off.
     */
    public synchronized void failRequests(int status, String message) {
        mFailureStatus = status;
        mFailureMessage = message;
    }

    /**
     * The devices registered with the Notifiable part, in registration order.
     */
    public synchronized List<Device> getDevices() {
        return new ArrayList<>(mDevices.values());
    }

    private static Map<String, String> readConfig(File configFile) throws IOException {
        Map<String, String> values = new HashMap<>();
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(configFile).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element string = (Element) strings.item(i);
                values.put(string.getAttribute("name"), string.getTextContent().trim());
            }
        } catch (Exception e) {
            throw new IOException("Cannot read " + configFile + ": " + e.getMessage(), e);
        }
        return values;
    }

    private void loadData(File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement video : data.getAsJsonArray("videos")) {
            mVideos.add(video.getAsJsonObject());
        }
        // newest first
        Collections.sort(mVideos, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return createdAt(b).compareTo(createdAt(a));
            }
        });
        for (JsonElement element : data.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            int count = 0;
            for (JsonObject video : mVideos) {
                if (video.get("channel_id").getAsInt() == channel.get("id").getAsInt()) {
                    count++;
                }
            }
            channel.addProperty("video_count", count);
            mChannels.add(channel);
        }
    }

    private static Instant createdAt(JsonObject item) {
        return Instant.parse(item.get("created_at").getAsString());
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();

        if (path.startsWith(mBasePath + "images/") && method.equals("GET")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);

        } else if (path.startsWith(mBasePath + "api/")) {
            handleApi(exchange, path.substring(mBasePath.length() + "api/".length()), method);

        } else if (path.startsWith(mNotifiablePath)) {
            handleNotifiable(exchange, path.substring(mNotifiablePath.length()), method);

        } else {
            send(exchange, 404, error("Not found"));
        }
    }

    private void handleApi(HttpExchange exchange, String resource, String method) throws IOException {
        synchronized (this) {
            if (mFailureStatus > 0) {
                send(exchange, mFailureStatus, error(mFailureMessage));
                return;
            }
        }
        if (!isSigned(exchange, mBackendClientId, mBackendClientSecret)) {
            send(exchange, 401, error("Invalid signature"));
        } else if (resource.equals("channels.json") && method.equals("GET")) {
            send(exchange, 200, mChannels);
        } else if (resource.equals("videos.json") && method.equals("GET")) {
            send(exchange, 200, findVideos(parseQuery(exchange.getRequestURI().getRawQuery())));
        } else {
            send(exchange, 404, error("Not found"));
        }
    }

    private JsonArray findVideos(Map<String, List<String>> query) {
        List<Integer> channelIds = new ArrayList<>();
        for (String value : all(query, "channel_ids")) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    channelIds.add(Integer.parseInt(id.trim()));
                }
            }
        }
        List<String> included = all(query, "included_youtube_ids");
        List<String> excluded = all(query, "excluded_youtube_ids");
        String search = first(query, "q").trim().toLowerCase(Locale.ROOT);
        boolean trending = first(query, "trending").equals("true");
        String pageParam = first(query, "page");
        String pageSizeParam = first(query, "page_size");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : mVideos) {
            String youtubeId = video.get("youtube_id").getAsString();
            boolean selected = (channelIds.isEmpty() && included.isEmpty())
                    || channelIds.contains(video.get("channel_id").getAsInt())
                    || included.contains(youtubeId);
            if (!selected || excluded.contains(youtubeId)) {
                continue;
            }
            if (!search.isEmpty() && !video.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            if (trending && !(video.has("trending") && video.get("trending").getAsBoolean())) {
                continue;
            }
            found.add(video);
        }

        // pages count from 1; page 0 (sent by RelatedVideosPresenter) is taken as the first page
        int pageSize = pageSizeParam.isEmpty() ? found.size() : Integer.parseInt(pageSizeParam);
        int page = pageParam.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageParam));
        int from = Math.min(found.size(), (page - 1) * pageSize);
        int to = Math.min(found.size(), from + pageSize);

        JsonArray result = new JsonArray();
        for (JsonObject video : found.subList(from, to)) {
            result.add(video);
        }
        return result;
    }

    private void handleNotifiable(HttpExchange exchange, String resource, String method) throws IOException {
        synchronized (this) {
            if (mFailureStatus > 0) {
                send(exchange, mFailureStatus, error(mFailureMessage));
                return;
            }
        }
        if (!isSigned(exchange, mNotifiableClientId, mNotifiableClientSecret)) {
            send(exchange, 401, error("Invalid signature"));
            return;
        }
        String devicesPath = "api/v1/devices";
        boolean register = resource.equals(devicesPath) && method.equals("POST");
        boolean update = resource.startsWith(devicesPath + "/") && method.equals("PUT");
        if (!register && !update) {
            send(exchange, 404, error("Not found"));
            return;
        }

        JsonElement parsed = new JsonParser().parse(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String token = string(body, "token");

        synchronized (this) {
            Device device;
            if (register) {
                if (token.isEmpty()) {
                    send(exchange, 422, error("Token can't be blank"));
                    return;
                }
                String deviceId = string(body, "device_id");
                device = mDevices.get(deviceId);
                if (device == null) {
                    device = new Device();
                    device.id = mNextDeviceId++;
                    device.deviceId = deviceId;
                    mDevices.put(deviceId, device);
                }
                device.locale = string(body, "locale");
                device.provider = string(body, "provider");
            } else {
                // a path keeps '+' literally
                String deviceId = URLDecoder.decode(resource.substring(devicesPath.length() + 1).replace("+", "%2B"), "UTF-8");
                device = mDevices.get(deviceId);
                if (device == null) {
                    send(exchange, 404, error("Device not found"));
                    return;
                }
                if (token.isEmpty()) {
                    send(exchange, 422, error("Token can't be blank"));
                    return;
                }
            }
            device.token = token;
            send(exchange, 200, mGson.toJsonTree(device));
        }
    }

    /**
     * Checks the APIAuth signature the way RestManager makes it: HMAC-SHA1 over
     * "METHOD,,,<encoded path>[?<encoded query>],<Date header>" with the client's secret, in Base64.
     */
    private static boolean isSigned(HttpExchange exchange, String clientId, String secret) {
        String date = exchange.getRequestHeaders().getFirst("Date");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (date == null || authorization == null || !authorization.startsWith(AUTH_PREFIX)) {
            return false;
        }
        String credentials = authorization.substring(AUTH_PREFIX.length());
        int colon = credentials.lastIndexOf(':');
        if (colon < 0 || !credentials.substring(0, colon).equals(clientId)) {
            return false;
        }

        URI uri = exchange.getRequestURI();
        StringBuilder canonical = new StringBuilder();
        canonical.append(exchange.getRequestMethod()).append(",,,").append(uri.getRawPath());
        if (uri.getRawQuery() != null && !uri.getRawQuery().isEmpty()) {
            canonical.append('?').append(uri.getRawQuery());
        }
        canonical.append(',').append(date);

        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), HMAC_SHA1));
            byte[] expected = Base64.getEncoder().encode(mac.doFinal(canonical.toString().getBytes("UTF-8")));
            return MessageDigest.isEqual(expected, credentials.substring(colon + 1).getBytes("UTF-8"));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            if (!query.containsKey(name)) {
                query.put(name, new ArrayList<String>());
            }
            query.get(name).add(value);
        }
        return query;
    }

    private static List<String> all(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values != null ? values : Collections.<String>emptyList();
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = all(query, name);
        return values.isEmpty() ? "" : values.get(0);
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] body = mGson.toJson(json).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }
}
