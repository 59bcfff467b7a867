// Stand-in for the app's backend server, which can't be had here: the circle (圈子) methods
// (me2.circle.*), working on the in-memory Store. A circle has a creator, a chat group (groupid),
// its videos (vids, playlists) and its subscribers; the creator is always one of them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.*;

import static backend.VideoMethods.num;
import static backend.VideoMethods.page;
import static backend.VideoMethods.s;

final class CircleMethods {
    private final BackendServer server;
    private final Store store;
    private final VideoMethods videos;

    private CircleMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.videos = new VideoMethods(server);
    }

    static void install(BackendServer server) {
        new CircleMethods(server).register();
    }

    private void register() {
        server.on("me2.circle.detail", false, r -> circleJson(circle(r.need("cid")), r.me));
        server.on("me2.circle.recommend", false, r -> page(r, store.circles.stream()
                .filter(c -> "1".equals(s(c, "recommend"))).sorted(BY_SUBSCRIBERS).toList(), c -> circleJson(c, r.me)));
        server.on("me2.circle.search", false, r -> {
            String k = r.need("keyword");
            return page(r, store.circles.stream().filter(c -> s(c, "name").contains(k) || s(c, "desc").contains(k))
                    .sorted(BY_SUBSCRIBERS).toList(), c -> circleJson(c, r.me));
        });
        server.on("me2.circle.mine", false, r -> {
            String uid = r.get("fid") != null ? r.get("fid") : r.me != null ? r.me.uid() : null;
            if (uid == null) throw new ApiError("9100", "请先登录");
            boolean createdOnly = r.num("type", 1) == 2;
            return page(r, store.circles.stream().filter(c -> createdOnly ? s(c, "uid").equals(uid) : subscribers(c).contains(uid))
                    .sorted(Comparator.comparingDouble(c -> -num(c, "ctime"))).toList(), c -> circleJson(c, r.me));
        });
        server.on("me2.circle.focus:focus", true, r -> {
            for (JsonObject c : circles(r.need("cids"))) subscribers(c).add(r.me.uid());
            return "ok";
        });
        server.on("me2.circle.focus:cancel", true, r -> {
            List<JsonObject> cs = circles(r.need("cids"));
            for (JsonObject c : cs) if (s(c, "uid").equals(r.me.uid())) throw new ApiError("9203", "不能取消订阅自己创建的圈子");
            for (JsonObject c : cs) subscribers(c).remove(r.me.uid());
            return "ok";
        });
        server.on("me2.circle.videos", false, r -> {
            JsonObject c = circle(r.need("cid"));
            List<JsonObject> vs = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("vids")) vs.add(0, store.video(e.getAsString()));   // the newest added first
            if ("plays".equals(r.get("sort"))) vs.sort(Comparator.comparingDouble(v -> -num(v, "plays")));
            return page(r, vs, videos::videoJson);
        });
        server.on("me2.circle.addvideo", true, r -> {
            JsonObject c = circle(r.need("cid"));
            String vid = r.need("vid");
            if (store.video(vid) == null) throw new ApiError("9114", "视频不存在");
            if (!subscribers(c).contains(r.me.uid())) throw new ApiError("9201", "请先订阅这个圈子");
            JsonArray vids = c.getAsJsonArray("vids");
            if (vids.contains(new JsonPrimitive(vid))) throw new ApiError("9202", "圈子里已有这个视频");
            vids.add(vid);
            return "ok";
        });
        server.on("me2.circle.create", true, r -> {
            JsonObject c = new JsonObject();
            int next = store.circles.stream().mapToInt(x -> Integer.parseInt(s(x, "cid"))).max().orElse(40000) + 1;
            long group = store.circles.stream().mapToLong(x -> Long.parseLong(s(x, "groupid"))).max().orElse(60000) + 1;
            c.addProperty("cid", String.valueOf(next));
            c.addProperty("name", r.need("name"));
            c.addProperty("desc", Objects.toString(r.get("desc"), ""));
            c.addProperty("uid", r.me.uid());
            c.addProperty("groupid", String.valueOf(group));
            c.addProperty("isopen", "1");
            c.addProperty("cover", "");
            c.addProperty("totalview", "0");
            c.addProperty("ctime", System.currentTimeMillis() / 1000);
            c.add("vids", new JsonArray());
            store.circles.add(c);
            subscribers(c).add(r.me.uid());
            return circleJson(c, r.me);
        });
        server.on("me2.circle.update", true, r -> {
            JsonObject c = circle(r.need("cid"));
            if (!s(c, "uid").equals(r.me.uid())) throw new ApiError("9204", "只有圈主可以修改圈子");
            if (r.get("isopen") != null) c.addProperty("isopen", "1".equals(r.get("isopen")) ? "1" : "0");
            if (r.get("desc") != null) c.addProperty("desc", r.get("desc"));
            byte[] cover = r.files.get("cover");
            if (cover != null) {
                store.circleCovers.put(s(c, "cid"), cover);
                c.addProperty("cover", server.baseUrl() + "/circle/" + s(c, "cid") + ".jpg");
            }
            return "ok";
        });
    }

    private static final Comparator<JsonObject> BY_SUBSCRIBERS = Comparator.comparingInt(c -> -c.getAsJsonArray("subscribers").size());

    private JsonObject circle(String cid) throws ApiError {
        for (JsonObject c : store.circles) if (s(c, "cid").equals(cid)) return c;
        throw new ApiError("9200", "圈子不存在");
    }

    private List<JsonObject> circles(String cids) throws ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (String cid : cids.split(",")) if (!cid.isBlank()) list.add(circle(cid.trim()));
        return list;
    }

    /** The circle's subscribers' uids, as a set kept in step with the circle's "subscribers". */
    private static Set<String> subscribers(JsonObject c) {
        return new AbstractSet<>() {
            final JsonArray a = c.has("subscribers") ? c.getAsJsonArray("subscribers") : add(c);

            private JsonArray add(JsonObject c) { JsonArray a = new JsonArray(); c.add("subscribers", a); return a; }
            @Override public boolean add(String uid) { if (contains(uid)) return false; a.add(uid); return true; }
            @Override public boolean remove(Object uid) { return a.remove(new JsonPrimitive((String) uid)); }
            @Override public boolean contains(Object uid) { return a.contains(new JsonPrimitive((String) uid)); }
            @Override public Iterator<String> iterator() { return a.asList().stream().map(JsonElement::getAsString).iterator(); }
            @Override public int size() { return a.size(); }
        };
    }

    /** A circle as the app's CircleBean reads it, for the user me (null without a token). */
    private Map<String, Object> circleJson(JsonObject c, Store.User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("cid", "name", "desc", "isopen", "cover", "groupid", "totalview")) m.put(k, s(c, k));
        m.put("ctime", s(c, "ctime"));
        Store.User owner = store.users.get(s(c, "uid"));
        m.put("user", owner == null ? null : VideoMethods.userJson(owner));
        m.put("subscribe", String.valueOf(subscribers(c).size()));
        m.put("hassubscribed", me != null && subscribers(c).contains(me.uid()) ? "1" : "0");
        m.put("ismycreated", me != null && s(c, "uid").equals(me.uid()) ? "1" : "0");
        m.put("unreadnotice", "0");
        JsonArray vids = c.getAsJsonArray("vids");
        JsonObject last = vids.isEmpty() ? null : store.video(vids.get(vids.size() - 1).getAsString());
        m.put("newadded", last == null ? null : videos.videoJson(last));
        return m;
    }
}
