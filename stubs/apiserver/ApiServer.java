/*
 * Stand-in for the app's own API server, which can't be had here: a small working replacement that
 * keeps everything in memory and listens on 127.0.0.1 at a free port, in the same JVM as the app.
 * start() points the app at it through the System property "api.v1.url.release" (ConfigManager
 * reads System properties first). Replies follow the app's conventions: {status:1, data:...} on
 * success, {status:0, msg:...} on a refused request, {auth_status:0, ...} when the token is missing
 * or expired, and {list, page, more} for pages. A reply holding an "image" (the picture code) is
 * sent as that PNG, with its "cookie".
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

    /** A request as the handlers see it: the caller (null when no valid token) and its parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Map<String, Object> user;

        Request(String path, Map<String, String> params, Map<String, byte[]> files, Map<String, Object> user) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.user = user;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public long uid() {
            return ((Number) user.get("uid")).longValue();
        }
    }

    /** One endpoint: returns the whole reply (see ok, fail, page). */
    public interface Handler {
        Map<String, Object> handle(Request r) throws Exception;
    }

    private static final class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    /** Seconds a token lives; a test may shorten it. */
    public static long tokenTtl = 7 * 24 * 3600;

    private static ApiServer instance;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String base;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<String, List<Map<String, Object>>>();
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<String, Object[]>();
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    /** The raw query of the last request to each path, as a proxy or a server's log keeps it. */
    public final Map<String, String> lastQueries = new ConcurrentHashMap<String, String>();
    private long nextId = 10000;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Accounts.register(this);
        Photos.register(this);
        Live.register(this);
        Shop.register(this);
        Groups.register(this);
        Dates.register(this);
        Circles.register(this);
        Messages.register(this);
        Users.register(this);
        Home.register(this);
    }

    /** Starts the server once and points the app at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.v1.url.release", instance.base);
        return instance;
    }

    public String baseUrl() {
        return base;
    }

    /**
     * Adds an endpoint under the key the app passes to ApiUtils.buildUrl: a path, or a dotted key such
     * as api.v1.user.getProfile, which the app's config maps to /api/v1/user/getProfile.
     */
    public void route(String key, boolean needsToken, Handler handler) {
        String path = key.matches("api\\.v[0-9a-z]+\\..*") ? key.replace('.', '/') : key;
        routes.put(normalise(path), new Route(handler, needsToken));
    }

    // ---- the store: one list of rows a table, rows are plain maps of what the app sent ----

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized long newId() {
        return ++nextId;
    }

    /** Rows of a table whose fields equal every given key/value pair. */
    public synchronized List<Map<String, Object>> find(String table, Object... keyValues) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                Object v = row.get((String) keyValues[i]);
                if (v == null || !String.valueOf(v).equals(String.valueOf(keyValues[i + 1]))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    public Map<String, Object> findOne(String table, Object... keyValues) {
        List<Map<String, Object>> rows = find(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Object... keyValues) {
        return table(table).removeAll(find(table, keyValues));
    }

    // ---- accounts and tokens ----

    public String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{user, System.currentTimeMillis() / 1000 + tokenTtl});
        return token;
    }

    public void revokeTokens(Map<String, Object> user) {
        for (Map.Entry<String, Object[]> e : tokens.entrySet()) {
            if (e.getValue()[0] == user) {
                tokens.remove(e.getKey());
            }
        }
    }

    /** The SMS code sent to a phone number (what a person would read on the phone). */
    public String lastVerifyCode(String areaCode, String phoneNumber) {
        return verifyCodes.get(areaCode + phoneNumber);
    }

    String sendVerifyCode(String areaCode, String phoneNumber) {
        // four digits, as the app checks (InputValidator.isVerifyCode)
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        verifyCodes.put(areaCode + phoneNumber, code);
        return code;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String keepUpload(byte[] data) {
        String name = "f" + newId();
        uploads.put(name, data);
        return base + "/files/" + name;
    }

    // ---- reply shapes ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 1);
        reply.put("data", data == null ? "" : data);
        return reply;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 0);
        reply.put("msg", msg);
        return reply;
    }

    /** {status:1, data:{list, page, more}} for the page asked for by "page" and "pageSize". */
    public static Map<String, Object> page(Request r, List<? extends Object> all) {
        int page = Math.max(1, parseInt(r.get("page"), 1));
        int size = Math.max(1, parseInt(r.get("pageSize"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", new ArrayList<Object>(all.subList(from, to)));
        data.put("page", page);
        data.put("more", to < all.size() ? 1 : 0);
        return ok(data);
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private static String normalise(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalise(ex.getRequestURI().getPath());
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
            send(ex, 200, uploads.get(path.substring(6)), "application/octet-stream");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        lastQueries.put(path, String.valueOf(ex.getRequestURI().getRawQuery()));
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Map<String, Object> user = null;
        Object[] session = tokens.get(params.containsKey("token") ? params.get("token") : "");
        if (session != null && (Long) session[1] >= System.currentTimeMillis() / 1000) {
            user = (Map<String, Object>) session[0];
        }
        Map<String, Object> reply;
        if (route.needsToken && user == null) {
            reply = new LinkedHashMap<String, Object>();
            reply.put("auth_status", 0);
            reply.put("status", 0);
            reply.put("message", "token expired");
        } else {
            try {
                synchronized (this) {
                    reply = route.handler.handle(new Request(path, params, files, user));
                }
            } catch (Exception e) {
                reply = fail(String.valueOf(e.getMessage()));
            }
        }
        if (reply.get("image") instanceof byte[]) {
            ex.getResponseHeaders().set("Set-Cookie", String.valueOf(reply.get("cookie")));
            send(ex, 200, (byte[]) reply.get("image"), "image/png");
            return;
        }
        send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=\"")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
