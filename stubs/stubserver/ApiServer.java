// Stand-in for the app's own HTTP API server, written for this project; not the real server.
// It answers the paths the app calls (see route/ApiInterface.java) from its data file, data.json,
// which sits beside this class on the classpath. Orders and contact messages sent to it are kept
// in memory, in the parsed data, for as long as the started server lives.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final String PREFIX = "/api/";
    public static final int DEFAULT_PORT = 8765;

    private static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] CONTACT_FIELDS = {"name", "email", "phone", "subject", "message"};
    private static final String[] ORDER_KEPT_FIELDS = {"prd", "mep", "device_id", "charge_id", "payment_gateway"};

    /**
     * The parsed data file. Orders placed through POST orders are appended to its "orders" array and
     * contact messages to its "contacts" array. The server locks on this object while it reads or
     * changes it; a test that reads it while requests may still be running should do the same.
     */
    public final JsonObject data;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private ApiServer(JsonObject data, HttpServer server, ExecutorService executor) {
        this.data = data;
        this.server = server;
        this.executor = executor;
    }

    /** Loads a fresh copy of data.json and starts answering on localhost:port under /api/. Port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        JsonObject data = loadData();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ApiServer-worker");
            t.setDaemon(true);
            return t;
        });
        ApiServer api = new ApiServer(data, server, executor);
        server.createContext("/", api.new Handler());
        server.setExecutor(executor);
        server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give Retrofit, e.g. "http://localhost:8765/api/". */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + PREFIX;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final ApiServer api = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println("ApiServer listening at " + api.getBaseUrl());
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("data.json not found on the classpath beside stubserver.ApiServer");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            if (!data.has("orders")) {
                data.add("orders", new JsonArray());
            }
            if (!data.has("contacts")) {
                data.add("contacts", new JsonArray());
            }
            return data;
        }
    }

    // ---- HTTP plumbing ----

    /** A reply: HTTP code plus JSON body. */
    static class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }

        static Reply ok(JsonObject body) {
            return new Reply(200, body);
        }

        static Reply result(boolean status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", status);
            body.addProperty("message", message);
            return new Reply(200, body);
        }

        static Reply error(int code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", false);
            body.addProperty("message", message);
            return new Reply(code, body);
        }
    }

    class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String json;
            int code;
            try {
                Reply reply;
                synchronized (data) {
                    reply = route(exchange);
                    // Serialized under the lock, since replies may hold parts of data.
                    json = gson.toJson(reply.body);
                }
                code = reply.code;
            } catch (Exception e) {
                code = 500;
                JsonObject body = new JsonObject();
                body.addProperty("status", false);
                body.addProperty("message", "Server error: " + e);
                json = gson.toJson(body);
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String fullPath = exchange.getRequestURI().getPath();
        if (fullPath == null || !fullPath.startsWith(PREFIX)) {
            return Reply.error(404, "Not found");
        }
        String path = fullPath.substring(PREFIX.length());
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = new LinkedHashMap<>();
        if (method.equals("POST")) {
            form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }

        String[] parts = path.split("/");
        if (parts.length == 2 && parts[0].equals("orders")) {
            return method.equals("GET") ? getOrder(parts[1]) : notAllowed(method, fullPath);
        }
        switch (path) {
            case "manufacturers":
            case "networks":
            case "countries":
                return method.equals("GET") ? list(path) : notAllowed(method, fullPath);
            case "get-settings":
            case "data":
                return method.equals("GET") ? settings() : notAllowed(method, fullPath);
            case "faq":
                return method.equals("GET") ? faq(query.get("language")) : notAllowed(method, fullPath);
            case "contact":
                return method.equals("POST") ? contact(form) : notAllowed(method, fullPath);
            case "check-order-status":
                return method.equals("POST") ? checkOrderStatus(form) : notAllowed(method, fullPath);
            case "orders":
                return method.equals("POST") ? postOrder(form) : notAllowed(method, fullPath);
            default:
                return Reply.error(404, "Not found");
        }
    }

    private static Reply notAllowed(String method, String path) {
        return Reply.error(405, "Method " + method + " not allowed for " + path);
    }

    // ---- Endpoints ----

    private Reply list(String name) {
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add(name, array(name));
        return Reply.ok(body);
    }

    private Reply settings() {
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        JsonElement settings = data.get("settings");
        body.add("settings", settings != null ? settings : new JsonObject());
        return Reply.ok(body);
    }

    private Reply faq(String language) {
        String code = language == null ? "" : language.trim().toLowerCase(Locale.ROOT);
        JsonObject faq = data.has("faq") && data.get("faq").isJsonObject() ? data.getAsJsonObject("faq") : new JsonObject();
        String html = text(faq, code);
        if (code.isEmpty() || html.isEmpty()) {
            return Reply.result(false, "No FAQ for language '" + (language == null ? "" : language) + "'.");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("faq", html);
        return Reply.ok(body);
    }

    private Reply contact(Map<String, String> form) {
        List<String> missing = missing(form, CONTACT_FIELDS);
        if (!missing.isEmpty()) {
            return Reply.result(false, "Missing: " + String.join(", ", missing));
        }
        JsonObject kept = new JsonObject();
        for (String field : CONTACT_FIELDS) {
            kept.addProperty(field, form.get(field));
        }
        array("contacts").add(kept);
        return Reply.result(true, "Thank you for contacting us, " + form.get("name")
                + ". We will answer at " + form.get("email") + ".");
    }

    private Reply checkOrderStatus(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim();
        if (email.isEmpty()) {
            return Reply.result(false, "Missing: email");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : array("orders")) {
            if (e.isJsonObject() && text(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                found.add(e);
            }
        }
        if (found.size() == 0) {
            return Reply.result(false, "No orders found for " + email + ".");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.add("orders", found);
        return Reply.ok(body);
    }

    private Reply getOrder(String id) {
        JsonObject order = null;
        Integer wanted = toInt(id);
        if (wanted != null) {
            for (JsonElement e : array("orders")) {
                if (e.isJsonObject() && wanted.equals(toInt(text(e.getAsJsonObject(), "id")))) {
                    order = e.getAsJsonObject();
                    break;
                }
            }
        }
        if (order == null) {
            return Reply.result(false, "Order #" + id + " not found.");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("message", orderMessage(order));
        body.add("order", order);
        return Reply.ok(body);
    }

    /** The message the app shows in a dialog when the order is opened from a push notification. */
    static String orderMessage(JsonObject order) {
        String id = text(order, "id");
        String status = text(order, "order_status");
        boolean paid = "1".equals(text(order, "is_paid")) || "true".equals(text(order, "is_paid"));
        String reason = text(order, "failure_reason");
        if (reason.isEmpty()) {
            reason = "no reason was given";
        }
        switch (status) {
            case "failed":
                if (!paid) {
                    return "Order #" + id + " could not be completed: " + reason
                            + ". Would you like to place a new order?";
                }
                return "Order #" + id + " failed: " + reason + ". Your payment will be refunded.";
            case "refunded":
                return "Order #" + id + " was refunded. Would you like to place a new order?";
            case "success":
                String code = text(order, "unlock_code");
                if (code.isEmpty()) {
                    return "Order #" + id + " is complete.";
                }
                return "Order #" + id + " is complete. Your unlock code is " + code + ".";
            default:
                return "Order #" + id + " is " + status + ".";
        }
    }

    private Reply postOrder(Map<String, String> form) {
        List<String> missing = missing(form, "email", "imei");
        if (!missing.isEmpty()) {
            return Reply.result(false, "Missing: " + String.join(", ", missing));
        }
        JsonObject manufacturer = findById("manufacturers", form.get("manufacturer_id"));
        JsonObject network = findById("networks", form.get("network_id"));
        JsonObject country = findById("countries", form.get("country_id"));

        int maxId = 0;
        for (JsonElement e : array("orders")) {
            if (e.isJsonObject()) {
                Integer id = toInt(text(e.getAsJsonObject(), "id"));
                if (id != null && id > maxId) {
                    maxId = id;
                }
            }
        }
        int newId = maxId + 1;
        String chargeId = form.getOrDefault("charge_id", "").trim();

        JsonObject order = new JsonObject();
        order.addProperty("id", newId);
        order.addProperty("email", form.get("email").trim());
        order.addProperty("imei", form.get("imei").trim());
        order.addProperty("order_status", "pending");
        order.addProperty("created_at", LocalDateTime.now().format(CREATED_AT));
        if (network != null) {
            order.addProperty("cost", text(network, "price"));
        } else {
            order.add("cost", JsonNull.INSTANCE);
        }
        if (network != null && network.has("delivery_time")) {
            order.addProperty("delivery_time", text(network, "delivery_time"));
        } else {
            order.add("delivery_time", JsonNull.INSTANCE);
        }
        for (String field : ORDER_KEPT_FIELDS) {
            order.addProperty(field, form.getOrDefault(field, ""));
        }
        order.addProperty("unlock_code", "");
        order.addProperty("failure_reason", "");
        order.addProperty("is_paid", chargeId.isEmpty() ? 0 : 1);
        order.addProperty("is_imei_service", 0);
        order.add("manufacturer", manufacturer != null ? manufacturer : JsonNull.INSTANCE);
        order.add("network", network != null ? network : JsonNull.INSTANCE);
        order.add("country", country != null ? country : JsonNull.INSTANCE);
        array("orders").add(order);
        return Reply.result(true, String.valueOf(newId));
    }

    // ---- Data helpers ----

    /** The named top-level array of data, created empty if absent. */
    private JsonArray array(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray fresh = new JsonArray();
            data.add(name, fresh);
            return fresh;
        }
        return e.getAsJsonArray();
    }

    /** A copy of the entry of the named list whose id matches, or null. */
    private JsonObject findById(String listName, String id) {
        Integer wanted = toInt(id);
        if (wanted == null) {
            return null;
        }
        for (JsonElement e : array(listName)) {
            if (e.isJsonObject() && wanted.equals(toInt(text(e.getAsJsonObject(), "id")))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The member as a string; "" when absent, null or not a primitive. */
    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        return e.getAsString();
    }

    static Integer toInt(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> missing(Map<String, String> form, String... fields) {
        List<String> missing = new ArrayList<>();
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                missing.add(field);
            }
        }
        return missing;
    }

    /** Decodes an application/x-www-form-urlencoded string (a body or a raw query); later keys win. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }
}
