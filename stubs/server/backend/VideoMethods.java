// Stand-in for the app's backend server, which can't be had here: the video library and
// playlist ("room") methods (me2.video.*) of the main screen's tabs, working on the in-memory Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Function;

final class VideoMethods {
    private static final Map<String, String> CATEGORY_NAMES = Map.of("2", "电影", "3", "电视剧", "4", "动漫",
            "5", "纪录片", "6", "综艺", "9", "音乐");
    /** String keys of a video or playlist as the app's VideoBean reads them; the numeric ones follow. */
    private static final List<String> KEYS = List.of("vid", "vtype", "name", "cover", "category", "dbscore", "year",
            "type", "area", "director", "num", "isend", "plays", "utime", "desc", "url", "praise", "favorite", "uid");
    private static final List<String> NUM_KEYS = List.of("tnum", "unum", "ctime");
    private static final Map<String, Comparator<JsonObject>> SORTS = Map.of(
            "utime", Comparator.comparingDouble(v -> -num(v, "utime")),
            "plays", Comparator.comparingDouble(v -> -num(v, "plays")),
            "score", Comparator.comparingDouble(v -> -num(v, "dbscore")));

    private final BackendServer server;
    private final Store store;

    VideoMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        new VideoMethods(server).register();
    }

    private void register() {
        server.on("me2.video.filter", false, this::filter);
        server.on("me2.video.filtercategories", false, r -> categories());
        server.on("me2.video.roomtags", false, r -> {
            Set<String> chosen = store.chosenTags.getOrDefault(who(r), Set.of());
            return page(r, store.roomTags, t -> tagJson(t, chosen.contains(s(t, "tagid")) ? "1" : "0"));
        });
        server.on("me2.video.choosetags", false, r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String id : Objects.toString(r.get("tagids"), "").split(","))
                if (!id.isBlank()) ids.add(tag(id.trim()).get("tagid").getAsString());
            store.chosenTags.put(who(r), ids);
            return "ok";
        });
        server.on("me2.video.recommendroom", false, r -> {
            String tagid = r.need("tagid");
            JsonObject tag = store.roomTags.stream().filter(t -> s(t, "tagid").equals(tagid)).findFirst().orElse(null);
            boolean isDefault = tag != null && "1".equals(s(tag, "isdefault"));   // the default tag lists the recommended playlists of all tags
            List<JsonObject> hits = store.rooms.stream()
                    .filter(v -> tag != null && (isDefault ? "1".equals(s(v, "recommend")) : s(v, "tagid").equals(s(tag, "tagid"))))
                    .sorted(SORTS.get("plays")).toList();
            Map<String, Object> m = page(r, hits, this::videoJson);
            m.put("recommend", isDefault ? "1" : "");
            return m;
        });
        server.on("me2.video.myroomlist", false, r -> {
            String uid = r.get("fid") != null ? r.get("fid") : r.me != null ? r.me.uid() : null;
            if (uid == null) throw new ApiError("9100", "请先登录");
            if (!store.users.containsKey(uid)) throw new ApiError("9114", "用户不存在");
            Set<String> extend = r.get("extend") == null ? null : new HashSet<>(Arrays.asList(r.get("extend").split("\\s*,\\s*")));
            List<JsonObject> mine = store.rooms.stream().filter(v -> s(v, "uid").equals(uid))
                    .sorted(Comparator.comparingDouble(v -> -num(v, "ctime"))).toList();
            return page(r, mine, v -> {
                Map<String, Object> m = videoJson(v);
                if (extend != null) m.keySet().removeIf(k -> !extend.contains(k) && !k.equals("vid") && !k.equals("vtype"));
                return m;
            });
        });
    }

    /** The videos of a category matching the filters ("-1" or absent: any), sorted; page 1 carries the category's best-rated three. */
    private Object filter(BackendServer.Req r) throws ApiError {
        String category = r.need("category"), sort = Objects.toString(r.get("sort"), "utime");
        if (!SORTS.containsKey(sort)) throw new ApiError("9102", "sort 应为 utime、plays 或 score");
        List<JsonObject> all = store.videos.stream().filter(v -> category.equals(s(v, "category"))).toList();
        List<JsonObject> hits = all.stream().filter(v -> matches(r.get("area"), v, "area")
                && matches(r.get("type"), v, "type") && matches(r.get("year"), v, "year")
                && matches(r.get("playtype"), v, "isend")).sorted(SORTS.get(sort)).toList();
        Map<String, Object> m = page(r, hits, this::videoJson);
        m.put("recommend", (int) m.get("page") > 1 ? List.of()
                : all.stream().sorted(SORTS.get("score")).limit(3).map(this::videoJson).toList());
        return m;
    }

    private static boolean matches(String want, JsonObject v, String key) {
        return want == null || want.equals("-1") || Arrays.asList(s(v, key).split("\\s*,\\s*")).contains(want);
    }

    /** One entry per category the seeded videos have, with the values found among its videos. */
    private List<Object> categories() {
        Map<String, List<JsonObject>> byCategory = new TreeMap<>(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        for (JsonObject v : store.videos) byCategory.computeIfAbsent(s(v, "category"), k -> new ArrayList<>()).add(v);
        List<Object> out = new ArrayList<>();
        byCategory.forEach((c, vs) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sid", c);
            m.put("category", c);
            m.put("name", CATEGORY_NAMES.getOrDefault(c, "分类" + c));
            m.put("tags", choices(vs, "type", "tag", Comparator.naturalOrder()));
            m.put("years", choices(vs, "year", "year", Comparator.reverseOrder()));
            m.put("areas", choices(vs, "area", "area", Comparator.naturalOrder()));
            List<Object> playtype = new ArrayList<>();
            for (String e : new TreeSet<>(vs.stream().map(v -> "1".equals(s(v, "isend")) ? "1" : "0").toList()))
                playtype.add(Map.of("playtype", e, "name", e.equals("1") ? "已完结" : "连载中"));
            m.put("playtype", playtype);
            out.add(m);
        });
        return out;
    }

    /** The distinct values (comma lists split) of key among vs, as [{idKey: value, "name": value}]. */
    private static List<Object> choices(List<JsonObject> vs, String key, String idKey, Comparator<String> order) {
        Set<String> values = new TreeSet<>(order);
        for (JsonObject v : vs) for (String x : s(v, key).split("\\s*,\\s*")) if (!x.isBlank()) values.add(x);
        return values.stream().map(x -> (Object) Map.of(idKey, x, "name", x)).toList();
    }

    // ---- look-ups ----

    /** Whose tag choice a call reads or writes: the token's user, or everyone's ("") without a token. */
    private static String who(BackendServer.Req r) {
        return r.me == null ? "" : r.me.uid();
    }

    private JsonObject tag(String tagid) throws ApiError {
        for (JsonObject t : store.roomTags) if (s(t, "tagid").equals(tagid)) return t;
        throw new ApiError("9114", "标签不存在: " + tagid);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    // ---- reply shapes ----

    /** A video, or a playlist with its creator, tag and video count. */
    Map<String, Object> videoJson(JsonObject v) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : KEYS) m.put(k, s(v, k));
        for (String k : NUM_KEYS) m.put(k, (long) num(v, k));
        m.put("views", s(v, "plays"));
        boolean room = v.has("vids");
        m.put("tvcount", room ? v.getAsJsonArray("vids").size() : (long) num(v, "unum"));
        Store.User u = room ? store.users.get(s(v, "uid")) : null;
        m.put("user", u == null ? null : userJson(u));
        JsonObject t = room ? store.roomTags.stream().filter(x -> s(x, "tagid").equals(s(v, "tagid"))).findFirst().orElse(null) : null;
        m.put("tag", t == null ? null : tagJson(t, null));
        return m;
    }

    private static Map<String, Object> tagJson(JsonObject t, String isselect) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("tagid", "tname", "cover", "isdefault")) m.put(k, s(t, k));
        if (isselect != null) m.put("isselect", isselect);
        m.put("desc", s(t, "desc"));
        m.put("scover", s(t, "scover"));
        return m;
    }

    static Map<String, Object> userJson(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("uid", "nickname", "avatar", "sex", "age", "sign")) m.put(k, u.get(k));
        return m;
    }

    static <T> Map<String, Object> page(BackendServer.Req r, List<T> all, Function<T, Object> json) throws ApiError {
        int page = Math.max(1, r.num("page", 1)), size = Math.min(1000, Math.max(1, r.num("pageSize", 20)));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(json.apply(all.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("total", all.size());
        m.put("page", page);
        m.put("pageSize", size);
        return m;
    }
}
