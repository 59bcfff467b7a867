// Stand-in for the app's backend server, which can't be had here: making and changing a user's playlists
// ("rooms": me2.video.createroom, createroomfromroomvideo, roomvideos, editroom, addroomvideo, hasinroom,
// removeroom) and collecting web videos into the favourites or a playlist (me2.video.addfavorite),
// working on the in-memory Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.util.*;

import static backend.VideoMethods.num;
import static backend.VideoMethods.s;

final class RoomMethods {
    private final BackendServer server;
    private final Store store;
    private final VideoMethods videos;

    private RoomMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.videos = new VideoMethods(server);
    }

    static void install(BackendServer server) {
        new RoomMethods(server).register();
    }

    private void register() {
        server.on("me2.video.createroom", true, r -> {
            List<String> vids = ids(r.get("ids"));
            if (r.get("url") != null) vids.add(0, collect(r.me, r.get("url"), r.get("urlname"), r.get("urlcover"), null));
            return create(r, vids);
        });
        server.on("me2.video.createroomfromroomvideo", true, r -> create(r, ids(r.need("ids"))));
        server.on("me2.video.removeroom", true, r -> {
            JsonObject room = mine(r);
            store.rooms.remove(room);
            store.covers.remove(s(room, "vid"));
            store.counts(r.me);
            return "ok";
        });
        server.on("me2.video.roomvideos", false, r -> {
            List<JsonObject> in = new ArrayList<>();
            for (JsonElement e : room(r.need("rid")).getAsJsonArray("vids"))
                if (store.video(e.getAsString()) != null) in.add(store.video(e.getAsString()));
            return VideoMethods.page(r, in, videos::videoJson);
        });
        server.on("me2.video.editroom", true, r -> {
            JsonObject room = mine(r);
            List<String> vids = new ArrayList<>();
            for (JsonElement e : room.getAsJsonArray("vids")) vids.add(e.getAsString());
            if (r.get("order") != null) {   // [{"id" or "cid": vid, "sort": n}]: the playlist's videos in their new order
                List<JsonObject> order = new ArrayList<>();
                for (JsonElement e : json(r.get("order"))) order.add(e.getAsJsonObject());
                order.sort(Comparator.comparingDouble(o -> num(o, "sort")));
                vids.clear();
                for (JsonObject o : order) vids.add(known(o.has("cid") ? s(o, "cid") : s(o, "id")));
            }
            if (r.get("jsonstr") != null)   // [{"vid", "vtype"}]: the videos taken out
                for (JsonElement e : json(r.get("jsonstr"))) vids.remove(s(e.getAsJsonObject(), "vid"));
            if (r.get("name") != null) room.addProperty("name", r.get("name"));
            if (r.get("tagid") != null) room.addProperty("tagid", tag(r.get("tagid")));
            cover(r, room);
            room.add("vids", array(new LinkedHashSet<>(vids)));
            room.addProperty("utime", String.valueOf(System.currentTimeMillis() / 1000));
            return videos.videoJson(room);
        });
        server.on("me2.video.addroomvideo", true, r -> {
            JsonObject room = mine(r);
            add(room, ids(r.need("ids")));
            return "ok";
        });
        server.on("me2.video.hasinroom", false, r -> {
            Set<String> in = new HashSet<>();
            for (JsonElement e : room(r.need("rid")).getAsJsonArray("vids")) in.add(e.getAsString());
            Map<String, Boolean> m = new LinkedHashMap<>();
            for (String vid : r.need("cidstr").split("\\s*,\\s*")) m.put(vid, in.contains(vid));
            return m;
        });
        server.on("me2.video.addfavorite", true, r -> {
            String type = r.need("type");
            if (type.equals("2")) {   // into one of the user's playlists
                JsonObject room = mine(r);
                add(room, List.of(collect(r.me, r.need("url"), r.get("name"), r.get("cover"), r.get("desc"))));
            } else if (type.equals("1")) {   // into the favourites
                store.mark(store.favorites, r.me.uid(), collect(r.me, r.need("url"), r.get("name"), r.get("cover"), r.get("desc")), "5");
                store.counts(r.me);
            } else {
                throw new ApiError("9102", "type 应为 1 或 2");
            }
            return "ok";
        });
    }

    /** A new playlist of the token's user holding vids, from the name, tagid, cover and desc asked for. */
    private Object create(BackendServer.Req r, List<String> vids) throws ApiError {
        long now = System.currentTimeMillis() / 1000;
        JsonObject room = new JsonObject();
        room.addProperty("vid", nextId(store.rooms, "vid", 30000));
        room.addProperty("groupid", nextId(store.rooms, "groupid", 50000));   // its chat group
        room.addProperty("vtype", "3");
        room.addProperty("uid", r.me.uid());
        room.addProperty("name", r.need("name"));
        room.addProperty("cover", "");
        room.addProperty("tagid", r.get("tagid") == null ? "" : tag(r.get("tagid")));
        room.addProperty("recommend", "0");
        room.add("vids", array(new LinkedHashSet<>(vids)));
        for (String k : List.of("plays", "praise", "favorite")) room.addProperty(k, "0");
        room.addProperty("ctime", now);
        room.addProperty("utime", String.valueOf(now));
        room.addProperty("desc", Objects.toString(r.get("desc"), ""));
        cover(r, room);
        store.rooms.add(room);
        store.counts(r.me);
        return videos.videoJson(room);
    }

    /** Takes the cover sent as a file (kept and served by the stand-in) or as a URL. */
    private void cover(BackendServer.Req r, JsonObject room) {
        byte[] img = r.files.get("cover");
        if (img != null) {
            store.covers.put(s(room, "vid"), img);
            room.addProperty("cover", server.baseUrl() + "/cover/" + s(room, "vid") + ".jpg");
        } else if (r.get("cover") != null) {
            room.addProperty("cover", r.get("cover"));
        }
    }

    /** The user's collected web video of that URL, made on first use. */
    private String collect(Store.User me, String url, String name, String cover, String desc) {
        for (JsonObject v : store.collected) if (s(v, "uid").equals(me.uid()) && s(v, "url").equals(url)) return s(v, "vid");
        JsonObject v = new JsonObject();
        v.addProperty("vid", nextId(store.collected, "vid", 70000));
        v.addProperty("vtype", "5");
        v.addProperty("uid", me.uid());
        v.addProperty("name", Objects.toString(name, url));
        v.addProperty("url", url);
        v.addProperty("cover", Objects.toString(cover, ""));
        v.addProperty("desc", Objects.toString(desc, ""));
        v.addProperty("ctime", System.currentTimeMillis() / 1000);
        JsonObject page = new JsonObject();   // its page is its one episode, as a playlist plays it
        page.addProperty("num", 1);
        page.addProperty("url", url);
        v.add("episodes", new JsonArray());
        v.getAsJsonArray("episodes").add(page);
        store.collected.add(v);
        return s(v, "vid");
    }

    /** Puts vids after the playlist's videos, those it holds already left where they are. */
    private static void add(JsonObject room, List<String> vids) {
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement e : room.getAsJsonArray("vids")) all.add(e.getAsString());
        all.addAll(vids);
        room.add("vids", array(all));
    }

    // ---- look-ups ----

    private JsonObject room(String rid) throws ApiError {
        for (JsonObject v : store.rooms) if (s(v, "vid").equals(rid)) return v;
        throw new ApiError("9114", "片单不存在: " + rid);
    }

    /** The playlist rid, which the token's user must own. */
    private JsonObject mine(BackendServer.Req r) throws ApiError {
        JsonObject room = room(r.need("rid"));
        if (!s(room, "uid").equals(r.me.uid())) throw new ApiError("9103", "只能修改自己的片单");
        return room;
    }

    private String tag(String tagid) throws ApiError {
        for (JsonObject t : store.roomTags) if (s(t, "tagid").equals(tagid)) return tagid;
        throw new ApiError("9114", "标签不存在: " + tagid);
    }

    private String known(String vid) throws ApiError {
        if (store.video(vid) == null) throw new ApiError("9114", "视频不存在: " + vid);
        if (store.video(vid).has("vids")) throw new ApiError("9102", "片单不能放进片单: " + vid);
        return vid;
    }

    /** The videos of a comma list, each checked. */
    private List<String> ids(String list) throws ApiError {
        List<String> out = new ArrayList<>();
        for (String id : Objects.toString(list, "").split(",")) if (!id.isBlank()) out.add(known(id.trim()));
        return out;
    }

    private static JsonArray json(String text) throws ApiError {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError("9102", "参数不是 JSON 列表: " + text);
        }
    }

    private static JsonArray array(Collection<String> vids) {
        JsonArray a = new JsonArray();
        vids.forEach(a::add);
        return a;
    }

    private static String nextId(List<JsonObject> all, String key, long base) {
        long max = base;
        for (JsonObject v : all) max = Math.max(max, (long) num(v, key));
        return String.valueOf(max + 1);
    }
}
