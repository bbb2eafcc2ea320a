/*
 * Serves HTTP at the host and port of api.url. GET requests get a file from Actions, or a 404 when
 * it has none. Any other request first checks for a one-shot failure set by failNext. Otherwise
 * its body is decoded and passed with its action name to Actions.answer: that body is URL-encoded
 * Base64 JSON, or the data part of a multipart body, whose image part is passed along too. The
 * JSON answer goes back with status 200, and a RuntimeException becomes a 200 failure answer. The
 * test accessors and handle lock one state map, kept in the system properties, and reset refills
 * it with empty collections.
 */
package server;

/*
 * Stand-in for the app's web server, which can't be had here: a small HTTP server on this machine
 * that reads what the app sends and answers as the app reads it (see Actions for the actions).
 *
 * Start it on its own (from the project's root, where it reads stubs/server/catalogue.json):
 *   mvn -q compile exec:java -Dexec.mainClass=server.ApiServer
 * It listens on the port of the setting api.url (api.properties, the same setting the app reads).
 *
 * How tests use it:
 *   ApiServer server = ApiServer.start();   // idempotent: starts it once a JVM and reuses it
 *                                           // from every class loader (Robolectric's too)
 *   server.reset();                         // in @Before: drops users, watchlists, likes, ...
 *   server.setLoginRepeat("1");             // splash opens the login screen on the first open
 *   server.setAlert(map);                   // alert sent by loadPreferences (keys as AlertInfo's)
 *                                           // (reset() restores the catalogue's: login_repeat 3, no alert)
 *   server.failNext("getsections", 500);    // the next request of that action gets that HTTP status
 *   server.failNext("updateevent", 200);    // ... or a JSON answer with status "failure"
 *   server.user("1"), server.watchlist("1"), server.ratings("7"), server.feedback(), ...
 * A signed-in user is named by the user id the server gave; a guest by "device:" + its udid
 * ("device:" under Robolectric, where ANDROID_ID is null).
 */

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** The state lives in JDK collections under a system property, so every class loader shares it. */
    private static final String STATE_KEY = "server.ApiServer.state";
    private static final String BOUND_KEY = "server.ApiServer.bound";
    private static ApiServer instance;
    private static HttpServer http;

    final String baseUrl;
    final Map<String, Object> state;
    private final Actions actions;

    private ApiServer() throws IOException {
        baseUrl = apiUrl();
        state = sharedState();
        actions = new Actions(this, JsonParser.parseString(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("server.catalogue",
                        "stubs/server/catalogue.json"))), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API stand-in listening at " + instance.baseUrl);
        Thread.currentThread().join();
    }

    /**
     * Starts the server once in this JVM and returns it. Under another class loader of the same JVM
     * it reuses the running one; while another program holds the port it waits for it (two minutes).
     */
    public static synchronized ApiServer start() {
        try {
            if (instance == null) {
                instance = new ApiServer();
            }
            Properties properties = System.getProperties();
            synchronized (properties) {
                if (http == null && properties.get(BOUND_KEY) == null) {
                    http = bind(URI.create(instance.baseUrl));
                    properties.put(BOUND_KEY, instance.baseUrl);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("API stand-in cannot start at " + instance.baseUrl, e);
        }
        return instance;
    }

    private static HttpServer bind(URI uri) throws IOException, InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                server.createContext("/", instance::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "api-stand-in");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                return server;
            } catch (BindException busy) {
                if (attempt == 240) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Forgets every user, watchlist, like, share, view, rating, feedback and test setting. */
    public void reset() {
        synchronized (state) {
            state.clear();
            fill(state);
        }
    }

    public void setLoginRepeat(String times) {
        synchronized (state) {
            settings().put("login_repeat", times);
        }
    }

    /** The alert loadPreferences sends (alertid, is_repeat, repeat_days, title, ...); null for none. */
    public void setAlert(Map<String, String> alert) {
        synchronized (state) {
            settings().put("alert", alert == null ? new HashMap<String, String>() : new HashMap<>(alert));
        }
    }

    /** The next request of that action is answered with this HTTP status and no JSON, as a server in trouble does; 200 answers "failure". */
    public void failNext(String action, int httpStatus) {
        synchronized (state) {
            settings().put("fail:" + action.toLowerCase(), httpStatus);
        }
    }

    /** A user's stored fields (social_id, name, gender, dob, country, notification_status, ...). */
    public Map<String, String> user(String id) {
        synchronized (state) {
            Map<String, String> user = users().get(id);
            return user == null ? null : new HashMap<>(user);
        }
    }

    /** The id of the user created for that social id, or null. */
    public String userIdBySocialId(String socialId) {
        synchronized (state) {
            for (Map.Entry<String, Map<String, String>> entry : users().entrySet()) {
                if (socialId.equals(entry.getValue().get("social_id"))) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }

    public List<String> watchlist(String user) {
        synchronized (state) {
            return new ArrayList<>(listOf("watchlists", user));
        }
    }

    /** Ratings of a movie by user. */
    public Map<String, Double> ratings(String movieId) {
        synchronized (state) {
            return new HashMap<>(Actions.<Map<String, Double>>cast(map("ratings").getOrDefault(movieId, new HashMap<>())));
        }
    }

    /** The users who like a promo. */
    public List<String> likes(String promoId) {
        synchronized (state) {
            return new ArrayList<>(listOf("likes", promoId));
        }
    }

    /** How often a movie or a promo ("movie" or "promo", id) was shared. */
    public int shares(String dataType, String id) {
        synchronized (state) {
            return (Integer) map("shares").getOrDefault(dataType + ":" + id, 0);
        }
    }

    /** Feedback entries (userid, name, email, comment) in the order they came. */
    public List<Map<String, String>> feedback() {
        synchronized (state) {
            return new ArrayList<>(Actions.<List<Map<String, String>>>cast(state.get("feedback")));
        }
    }

    public String notificationStatus(String user) {
        return field(user, "notification_status");
    }

    public String registerId(String user) {
        return field(user, "register_id");
    }

    private String field(String user, String key) {
        Map<String, String> fields = user(user);
        return fields == null ? null : fields.get(key);
    }

    // --- wire format ---

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] file = actions.file(path);
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.contains("/pages/") ? "text/html; charset=utf-8" : "image/png", file);
                }
                return;
            }
            Object failure;
            synchronized (state) {
                failure = settings().remove("fail:" + action);
            }
            if (failure != null && (Integer) failure != 200) {
                send(exchange, (Integer) failure, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String payload = new String(body, StandardCharsets.ISO_8859_1);
            byte[] image = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
                payload = new String(parts.getOrDefault("data", new byte[0]), StandardCharsets.ISO_8859_1);
                image = parts.get("image");
            }
            JsonObject answer;
            synchronized (state) {
                answer = failure != null ? Actions.fail("Service unavailable")
                        : actions.answer(action, decode(payload), image);
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject failure = new JsonObject();
            failure.addProperty("status", "failure");
            failure.addProperty("message", "bad request: " + e.getMessage());
            send(exchange, 200, "application/json; charset=utf-8", failure.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app's body: URL-encoded Base64 of {"topkey":{...}} (its encoder writes each char as one byte). */
    static JsonObject decode(String body) {
        String base64 = URLDecoder.decode(body.trim(), StandardCharsets.UTF_8).replace(' ', '+');
        String json = new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.ISO_8859_1);
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (String key : root.keySet()) {
            if (root.get(key).isJsonObject()) {
                return root.getAsJsonObject(key);
            }
        }
        throw new IllegalArgumentException("no payload under a top key");
    }

    /** Parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String apiUrl() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = ApiServer.class.getResourceAsStream("/api.properties")) {
            properties.load(in);
        }
        String url = properties.getProperty("api.url");
        return url.endsWith("/") ? url : url + "/";
    }

    // --- state: JDK collections only, shared by every class loader through the system properties ---

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sharedState() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            Object state = properties.get(STATE_KEY);
            if (state == null) {
                state = new ConcurrentHashMap<String, Object>();
                fill((Map<String, Object>) state);
                properties.put(STATE_KEY, state);
            }
            return (Map<String, Object>) state;
        }
    }

    private static void fill(Map<String, Object> state) {
        for (String key : new String[]{"users", "watchlists", "likes", "views", "shares", "ratings", "images", "settings"}) {
            state.put(key, new LinkedHashMap<String, Object>());
        }
        state.put("feedback", new ArrayList<Map<String, String>>());
        state.put("subscriptions", new ArrayList<Map<String, String>>());
    }

    Map<String, Object> map(String name) {
        return Actions.cast(state.get(name));
    }

    Map<String, Map<String, String>> users() {
        return Actions.cast(state.get("users"));
    }

    Map<String, Object> settings() {
        return map("settings");
    }

    List<String> listOf(String name, String key) {
        return Actions.cast(map(name).computeIfAbsent(key, k -> new ArrayList<String>()));
    }
}
