package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Stand-in for the app's backend (https://app.example/api/), a server that can't be had: a small
 * in-memory server on the loopback address that answers the endpoints of Request/Api.java with the
 * JSON shapes that the Request/Data classes read. Endpoints are registered by the *Routes classes
 * beside it; reference data lies in data.json. Run it on its own with the README's command, or
 * in-process with new Backend(0).
 */
public class Backend {

    static final Logger LOG = Logger.getLogger("backend");
    static final Gson GSON = new Gson();

    /** A route answers one endpoint. */
    public interface Route {
        Reply handle(Call call) throws IOException;
    }

    /** What a route answers: an HTTP status and a body that is written as JSON (a String as is). */
    public static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        public static Reply of(int code, Object body) {
            return new Reply(code, body);
        }

        public static Reply message(int code, String message) {
            Map<String, Object> body = new HashMap<>();
            body.put("message", message);
            body.put("msg", message);
            return new Reply(code, body);
        }
    }

    /** One request: its parameters (query, form and multipart fields together), path values, files and user. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();
        public Store.User user;
        /** The Authorization header as sent, or null. */
        public String authorization;

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private static class Entry {
        final String method;
        final String[] parts;
        final boolean auth;
        final Route route;

        Entry(String method, String pattern, boolean auth, Route route) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.route = route;
        }

        boolean matches(String method, String[] path, Map<String, String> values) {
            if (!this.method.equals(method) || parts.length != path.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    values.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Store store;
    public final JsonObject data;
    public final Trade trade = new Trade();
    private final HttpServer server;
    private final List<Entry> routes = new ArrayList<>();
    final Path uploads;

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        store = new Store();
        uploads = Files.createTempDirectory("backend-uploads");
        AccountRoutes.register(this);
        BrowseRoutes.register(this);
        MoneyRoutes.register(this);
        InquiryRoutes.register(this);
        QuoteRoutes.register(this);
        ProfileRoutes.register(this);
        OrderRoutes.register(this);
        CertRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/storage/", this::serveFile);
        server.createContext("/threed", QuoteRoutes.drawing(this));
        server.createContext("/appandroid/", this::serveFile);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** A time as the app's beans read it, "yyyy-MM-dd HH:mm:ss". */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The address to give the app (system property supplychain.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An endpoint open to all. */
    public void on(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, false, route));
    }

    /** An endpoint that needs a login: it answers 401 without a valid Authorization header. */
    public void onAuth(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, true, route));
    }

    /** Keeps an uploaded file and gives the address the app loads it from. */
    String keep(String name, byte[] content) throws IOException {
        String stored = System.nanoTime() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(stored), content);
        return url() + "storage/" + stored;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            Call call = new Call();
            parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            parseBody(exchange, call);
            Entry entry = null;
            for (Entry candidate : routes) {
                call.path.clear();
                if (candidate.matches(exchange.getRequestMethod(), path, call.path)) {
                    entry = candidate;
                    break;
                }
            }
            call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            call.user = store.userForToken(call.authorization);
            if (entry == null) {
                reply = Reply.message(404, "Not found");
            } else if (entry.auth && call.user == null) {
                reply = Reply.message(401, "Unauthenticated.");
            } else {
                synchronized (store) {
                    reply = entry.route.handle(call);
                }
            }
        } catch (RuntimeException e) {
            LOG.warning("error: " + e);
            reply = Reply.message(500, String.valueOf(e));
        }
        LOG.info(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.code);
        byte[] body = (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()).replace("/", "");
        Path file = uploads.resolve(name);
        // An upload, else a file that data.json names (stubs/backend/storage/).
        byte[] body;
        try (InputStream seeded = name.isEmpty() ? null : Backend.class.getResourceAsStream("storage/" + name)) {
            body = Files.exists(file) ? Files.readAllBytes(file) : seeded != null ? seeded.readAllBytes() : new byte[0];
        }
        exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseBody(HttpExchange exchange, Call call) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), call);
        }
    }

    private void parseMultipart(byte[] body, String boundary, Call call) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                call.files.put(name.group(1), keep(file.group(1), bytes));
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.url() + " (start the app with -Dsupplychain.url=" + backend.url() + ")");
    }
}
