// Stand-in for the app's backend server, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers the app's host config, its business API calls and the play host's calls from
// in-memory state, and serves the small media files the play URLs point at.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** One API call: its parameters, uploaded files, and the token's user (null if none). */
    public static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Store.User me;

        /** The value, or null when absent or blank. */
        String get(String k) {
            String v = p.get(k);
            return v == null || v.isBlank() ? null : v.trim();
        }

        String need(String k) throws ApiError {
            String v = get(k);
            if (v == null) throw new ApiError("9101", "缺少参数 " + k);
            return v;
        }

        int num(String k, int def) throws ApiError {
            try { return get(k) == null ? def : Integer.parseInt(get(k)); }
            catch (NumberFormatException e) { throw new ApiError("9102", "参数 " + k + " 不是数字"); }
        }
    }

    public interface Handler { Object handle(Req r) throws ApiError; }

    private record Route(boolean auth, Handler handler) {}

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Store store;
    final ChatRelay chat;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private static BackendServer shared;

    /** One server per JVM on that port, started on first use (the tests share it). */
    public static synchronized BackendServer shared(int port) {
        if (shared == null) {
            shared = start(port);
        }
        return shared;
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("backend stand-in listening on " + s.baseUrl());
    }

    private BackendServer(int port) throws IOException {
        store = Store.load(Paths.get("stubs/server/backend/data.json"));
        UserMethods.install(this);
        VideoMethods.install(this);
        PlayMethods.install(this);
        CatalogueMethods.install(this);
        chat = new ChatRelay(store);
        ChatMethods.install(this);
        AppMethods.install(this);
        CircleMethods.install(this);
        RoomMethods.install(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/chat/", chat::serve);
        http.createContext("/getui/", chat::serve);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String lastCode(String mobile) {
        synchronized (store) { return store.lastCode(mobile); }
    }

    /** How user a stands to user b, in the follow reply's codes, for the tests. */
    public String relationship(String a, String b) {
        synchronized (store) { return store.relationship(a, b); }
    }

    /** A field of a user as the stand-in keeps it ("password" too), for the tests. */
    public String userField(String uid, String key) {
        synchronized (store) {
            Store.User u = store.users.get(uid);
            return u == null ? null : key.equals("password") ? u.password : u.get(key);
        }
    }

    /** The videos of playlist rid in order, comma-joined, or null when there is no such playlist (for tests). */
    public String roomVids(String rid) {
        synchronized (store) {
            for (com.google.gson.JsonObject v : store.rooms)
                if (rid.equals(v.get("vid").getAsString())) return String.join(",", GSON.fromJson(v.get("vids"), String[].class));
            return null;
        }
    }

    /** The push client ids bound to the user, comma-separated, for the tests. */
    public String clients(String uid) {
        synchronized (store) { return String.join(",", chat.clientsOf(uid)); }
    }

    /** Pushes the payload to every client id bound to the user; how many there were. */
    public String pushTo(String uid, String payload) {
        synchronized (store) {
            Set<String> bound = chat.clientsOf(uid);
            for (String clientId : bound) chat.push(clientId, payload);
            return String.valueOf(bound.size());
        }
    }

    /** The last me2.log.action report of that action, as JSON, or null (for tests). */
    public String lastAction(String action) {
        synchronized (store) {
            for (int i = store.actions.size() - 1; i >= 0; i--)
                if (action.equals(store.actions.get(i).get("action"))) return GSON.toJson(store.actions.get(i));
            return null;
        }
    }

    /**
     * Registers a method. key is "method" or "method:do" (the latter wins for that do value);
     * auth says whether the call needs a valid token.
     */
    void on(String key, boolean auth, Handler h) { routes.put(key, new Route(auth, h)); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && path.endsWith("config.json")) {
                List<String> base = List.of(baseUrl());
                reply(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(Map.of("api_url", base, "play_url", base, "me2log_url", base)).getBytes(StandardCharsets.UTF_8));
            } else if (get && path.matches("/(avatar|cover)/\\d+\\.jpg")) {
                byte[] img;
                synchronized (store) {
                    String id = path.replaceAll("\\D", "");
                    Store.User u = store.users.get(id);
                    img = path.startsWith("/cover/") ? store.covers.get(id) : u == null ? null : u.avatar;
                }
                if (img == null) reply(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "image/jpeg", img);
            } else if (get && path.matches("/pic/[\\w-]+\\.png")) {
                byte[] img;
                synchronized (store) { img = CatalogueMethods.picture(store, path.substring(5, path.length() - 4)); }
                if (img == null) reply(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "image/png", img);
            } else if (get && path.matches("/parser/[a-z]+\\.lua")) {
                Path script = Paths.get("stubs/server/backend", path.substring(8));
                if (!Files.exists(script)) reply(ex, 404, "text/plain", "no such parser".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "text/plain; charset=utf-8", Files.readString(script).replace("{{base}}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if (get && path.matches("/circle/\\d+\\.jpg")) {
                byte[] img;
                synchronized (store) { img = store.circleCovers.get(path.replaceAll("\\D", "")); }
                if (img == null) reply(ex, 404, "text/plain", "no cover".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "image/jpeg", img);
            } else if (get && path.matches("/media/\\d+-\\d+\\.mp4")) {
                String[] vn = path.substring(7, path.length() - 4).split("-");
                byte[] media;
                synchronized (store) { media = PlayMethods.media(store, vn[0], Integer.parseInt(vn[1])); }
                if (media == null) reply(ex, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "video/mp4", media);
            } else if (get && path.startsWith("/site/")) {
                AppMethods.Page page;
                synchronized (store) { page = AppMethods.page(this, path); }
                if (page == null) reply(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, page.type(), page.body());
            } else {
                Req r = parse(ex);
                reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(call(r)).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (store) { data = dispatch(r); }
            env.put("status", 200); env.put("error_no", ""); env.put("error_msg", ""); env.put("data", data);
        } catch (ApiError e) {
            env.put("status", 400); env.put("error_no", e.code); env.put("error_msg", e.getMessage()); env.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("status", 500); env.put("error_no", "9999"); env.put("error_msg", e.toString()); env.put("data", null);
        }
        return env;
    }

    private Object dispatch(Req r) throws ApiError {
        String method = Objects.toString(r.get("method"), "");
        Route route = routes.get(method + ":" + Objects.toString(r.get("do"), ""));
        if (route == null) route = routes.get(method);
        if (route == null) {
            if (routes.keySet().stream().anyMatch(k -> k.startsWith(method + ":")))
                throw new ApiError("9001", r.get("do") == null ? "缺少参数 do" : "未知操作 do=" + r.get("do"));
            throw new ApiError("9000", method.isEmpty() ? "缺少参数 method" : "未知方法 " + method);
        }
        r.me = store.byToken(r.get("token"));
        if (route.auth && r.me == null) throw new ApiError("9100", "请先登录");
        return route.handler.handle(r);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- request parsing: query string, then a form or multipart body ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1), r);
        else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file == null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            else if (name != null && data.length > 0) r.files.put(name, data);
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
