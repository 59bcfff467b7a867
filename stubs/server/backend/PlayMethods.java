// Stand-in for the app's backend server, which can't be had here: what opening and playing a video or a
// playlist asks for (me2.video.detail/series/status/praise/url/roomdetail/roomseries, me2.user.history/favorite,
// the log host's me2.log.action, the play host's core.video.realurl by vid and num or by page url, the small
// media files its URLs point at and the Lua site parser it names), working on the in-memory Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static backend.VideoMethods.num;
import static backend.VideoMethods.s;

final class PlayMethods {
    private static final String SOURCE = "me2", SOURCE_NAME = "觅片源";
    /** A tiny MP4 header (an ftyp box): enough for a client to see a video file, no real media. */
    private static final byte[] MEDIA = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final BackendServer server;
    private final Store store;
    private final VideoMethods videos;

    private PlayMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.videos = new VideoMethods(server);
    }

    static void install(BackendServer server) {
        new PlayMethods(server).register();
    }

    private void register() {
        server.on("me2.video.detail", false, r -> List.of(detailJson(video(r.need("vid")), r.me)));
        server.on("me2.video.series", false, r -> seriesPage(r, video(r.need("vid"))));
        server.on("me2.video.roomdetail", false, r -> {
            JsonObject room = room(r.need("rid"));
            Map<String, Object> m = videos.videoJson(room);
            Store.User owner = store.users.get(s(room, "uid"));
            m.put("groupid", s(room, "groupid"));
            m.put("isdel", "0");
            m.put("clicks", s(room, "plays"));
            m.put("countCommend", "0");
            m.put("live", "0");
            m.put("nickname", owner == null ? "" : owner.get("nickname"));
            return m;
        });
        server.on("me2.video.roomseries", false, r -> seriesPage(r, room(r.need("rid"))));
        server.on("me2.video.url", false, r -> {
            JsonArray eps = items(video(r.need("vid")));
            if (eps.isEmpty()) throw new ApiError("9114", "没有可播放的地址");
            return s(eps.get(0).getAsJsonObject(), "url");
        });
        server.on("me2.log.action", false, r -> {
            r.need("action");
            store.actions.add(new LinkedHashMap<>(r.p));
            return "ok";
        });
        server.on("me2.video.status", false, r -> {
            String vid = video(r.need("vid")).get("vid").getAsString();
            Map<String, Object> st = new LinkedHashMap<>();
            if (r.me != null) {
                Store.Mark h = Store.marks(store.history, r.me.uid()).get(vid);
                Store.Mark f = Store.marks(store.favorites, r.me.uid()).get(vid);
                Store.Mark p = Store.marks(store.praises, r.me.uid()).get(vid);
                if (h != null) st.put("history", Map.of("history_id", h.id, "num", h.num, "point", h.point, "source", h.source, "tid", h.tid));
                if (f != null) st.put("favorite", Map.of("favorite_id", f.id, "vid", vid));
                if (p != null) st.put("praise", Map.of("praise_id", p.id, "vid", vid));
            }
            return Map.of(vid, st);
        });
        server.on("me2.video.praise", true, r -> {
            JsonObject v = video(r.need("vid"));
            if (Store.marks(store.praises, r.me.uid()).containsKey(s(v, "vid"))) throw new ApiError("9120", "已经赞过了");
            store.mark(store.praises, r.me.uid(), s(v, "vid"), Objects.toString(r.get("vtype"), s(v, "vtype")));
            bump(v, "praise", 1);
            return "ok";
        });

        server.on("me2.user.history:put", true, r -> {
            JsonObject v = video(r.need("vid"));
            int n = r.num("num", 1);
            JsonObject ep = item(v, n);
            long point = Math.max(0, r.num("point", 0));
            Store.Mark old = Store.marks(store.history, r.me.uid()).get(s(v, "vid"));
            Store.Mark m = store.mark(store.history, r.me.uid(), s(v, "vid"), Objects.toString(r.get("vtype"), s(v, "vtype")));
            if (old != null) m.id = old.id;   // one history entry per video, moved to the front
            m.num = String.valueOf(n);
            m.point = point;
            m.source = s(ep, "source").isEmpty() ? SOURCE : s(ep, "source");
            m.tid = episodeId(v, n);
            if (old == null) bump(v, "plays", 1);
            counts(r.me);
            return "ok";
        });
        server.on("me2.user.history:get", false, r -> markPage(r, store.history, null));
        server.on("me2.user.history:delete", true, r -> {
            for (String vid : r.need("ids").split("\\s*,\\s*")) Store.marks(store.history, r.me.uid()).remove(vid);
            counts(r.me);
            return "ok";
        });
        server.on("me2.user.history:clear", true, r -> {
            Store.marks(store.history, r.me.uid()).clear();
            counts(r.me);
            return "ok";
        });

        server.on("me2.user.favorite:put", true, r -> {
            JsonObject v = video(r.need("vid"));
            if (!Store.marks(store.favorites, r.me.uid()).containsKey(s(v, "vid"))) {
                store.mark(store.favorites, r.me.uid(), s(v, "vid"), Objects.toString(r.get("vtype"), s(v, "vtype")));
                bump(v, "favorite", 1);
            }
            counts(r.me);
            return "ok";
        });
        server.on("me2.user.favorite:get", false, r -> markPage(r, store.favorites, r.get("vtype")));
        server.on("me2.user.favorite:delete", true, r -> {
            List<String> vids = new ArrayList<>();
            if (r.get("vid") != null)   // a video id, or the entry's favorite_id as FavouriteFragment sends it
                vids.add(Store.marks(store.favorites, r.me.uid()).values().stream().filter(m -> m.id.equals(r.get("vid")))
                        .map(m -> m.vid).findFirst().orElse(r.get("vid")));
            if (r.get("jsonstr") != null)
                for (JsonElement e : JsonParser.parseString(r.get("jsonstr")).getAsJsonArray()) vids.add(s(e.getAsJsonObject(), "vid"));
            if (vids.isEmpty()) throw new ApiError("9101", "缺少参数 vid");
            for (String vid : vids) unfavorite(r.me, vid);
            counts(r.me);
            return "ok";
        });
        server.on("me2.user.favorite:clear", true, r -> {
            String vtype = r.get("vtype");
            for (String vid : new ArrayList<>(Store.marks(store.favorites, r.me.uid()).keySet()))
                if (isType(vtype, store.video(vid))) unfavorite(r.me, vid);
            counts(r.me);
            return "ok";
        });

        server.on("core.video.realurl", false, r -> {
            r.need("apptoken");
            JsonObject v;
            int n;
            if (r.get("vid") == null) {   // by the page url alone: the episode whose page it is
                JsonObject[] found = byPage(r.need("url"));
                v = found[0];
                n = (int) num(found[1], "num");
            } else {
                v = video(r.get("vid"));
                try { n = Integer.parseInt(r.need("num")); } catch (NumberFormatException e) { throw new ApiError("9102", "参数 num 不是数字"); }
                if (isRoom(v)) {   // a playlist's n-th video: its first episode
                    JsonObject it = item(v, n);
                    v = video(s(it, "film"));
                    n = (int) num(it, "filmnum");
                }
            }
            JsonObject ep = episode(v, n);
            String source = s(ep, "source").isEmpty() ? SOURCE : s(ep, "source");
            String base = server.baseUrl() + "/media/" + s(v, "vid") + "-" + n + ".mp4?q=";
            boolean lua = !s(ep, "parser").isEmpty();   // a site whose page a Lua parser reads
            java.util.function.Function<String, Map<String, Object>> langOf = b -> {
                Map<String, Object> lang = new LinkedHashMap<>();
                lang.put("Smooth", lua ? List.of() : List.of(b + "smooth"));
                lang.put("SD", List.of(lua ? server.baseUrl() + "/parser/" + s(ep, "parser") + ".lua" : b + "sd"));
                lang.put("HD", lua ? List.of() : List.of(b + "hd"));
                lang.put("Ultraclear", List.of());
                lang.put("Bluray", List.of());
                return lang;
            };
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", episodeId(v, n));
            m.put("vid", s(v, "vid"));
            m.put("num", String.valueOf(n));
            if (!s(ep, "name").isEmpty()) m.put("name", s(ep, "name"));   // a seeded name, e.g. a show's dated issue
            m.put("url", s(ep, "url"));
            m.put("source", source);
            m.put("sourceName", SOURCE_NAME);
            m.put("icon", "");
            m.put("filter", lua ? "lua" : "");
            m.put("playUrl", Map.of("guoyu", langOf.apply(base)));
            List<Object> found = new ArrayList<>(List.of(m));
            for (JsonElement e : v.has("sources") ? v.getAsJsonArray("sources") : new JsonArray()) {   // the same episode on other sites
                Map<String, Object> o = new LinkedHashMap<>(m);
                o.put("source", s(e.getAsJsonObject(), "source"));
                o.put("sourceName", s(e.getAsJsonObject(), "sourceName"));
                o.put("playUrl", Map.of("guoyu", langOf.apply(base.replace("?q=", "?s=" + o.get("source") + "&q="))));
                found.add(o);
            }
            return found;
        });
    }

    /** The bytes served at /media/<vid>-<num>.mp4, or null when that video has no such episode. */
    static byte[] media(Store store, String vid, int n) {
        JsonObject v = store.video(vid);
        if (v == null || isRoom(v)) return null;
        for (JsonElement e : episodes(v)) if ((int) num(e.getAsJsonObject(), "num") == n) return MEDIA.clone();
        return null;
    }

    // ---- look-ups and changes ----

    private JsonObject video(String vid) throws ApiError {
        JsonObject v = store.video(vid);
        if (v == null) throw new ApiError("9114", "视频不存在: " + vid);
        return v;
    }

    private JsonObject room(String rid) throws ApiError {
        JsonObject v = store.video(rid);
        if (!isRoom(v)) throw new ApiError("9114", "片单不存在: " + rid);
        return v;
    }

    private static JsonArray episodes(JsonObject v) {
        return v.has("episodes") ? v.getAsJsonArray("episodes") : new JsonArray();
    }

    /** A video's episodes; a playlist's videos as episodes 1..n, each its video's first episode. */
    private JsonArray items(JsonObject v) {
        if (!isRoom(v)) return episodes(v);
        JsonArray out = new JsonArray();
        for (JsonElement id : v.getAsJsonArray("vids")) {
            JsonObject film = store.video(id.getAsString());
            if (film == null || episodes(film).isEmpty()) continue;
            JsonObject first = episodes(film).get(0).getAsJsonObject(), it = new JsonObject();
            it.addProperty("num", out.size() + 1);
            it.addProperty("name", s(film, "name"));
            it.addProperty("url", s(first, "url"));
            it.addProperty("source", s(first, "source"));
            it.addProperty("cover", s(film, "cover"));
            it.addProperty("duration", duration(film, first));
            it.addProperty("film", s(film, "vid"));
            it.addProperty("filmnum", s(first, "num"));
            out.add(it);
        }
        return out;
    }

    /** A page of a video's episodes or a playlist's videos, in the shape of episodes. */
    private Map<String, Object> seriesPage(BackendServer.Req r, JsonObject v) throws ApiError {
        List<JsonElement> eps = new ArrayList<>();
        items(v).forEach(eps::add);
        return VideoMethods.page(r, eps, e -> episodeJson(v, e.getAsJsonObject(), r.me));
    }

    private JsonObject item(JsonObject v, int n) throws ApiError {
        for (JsonElement e : items(v)) if ((int) num(e.getAsJsonObject(), "num") == n) return e.getAsJsonObject();
        throw new ApiError("9114", "没有第 " + n + " 集");
    }

    /** {video, episode} whose page url this is. */
    private JsonObject[] byPage(String url) throws ApiError {
        for (JsonObject v : store.videos)
            for (JsonElement e : episodes(v)) if (url.equals(s(e.getAsJsonObject(), "url"))) return new JsonObject[] {v, e.getAsJsonObject()};
        JsonObject v = AppMethods.playPageVideo(server, url);   // a play page of the stand-in's site: its first episode
        if (v != null) return new JsonObject[] {v, episodes(v).get(0).getAsJsonObject()};
        for (JsonObject c : store.collected)   // a collected web video: its page is its one episode
            for (JsonElement e : episodes(c)) if (url.equals(s(e.getAsJsonObject(), "url"))) return new JsonObject[] {c, e.getAsJsonObject()};
        throw new ApiError("9114", "无法解析的地址: " + url);
    }

    private static JsonObject episode(JsonObject v, int n) throws ApiError {
        for (JsonElement e : episodes(v)) if ((int) num(e.getAsJsonObject(), "num") == n) return e.getAsJsonObject();
        throw new ApiError("9114", "没有第 " + n + " 集");
    }

    private static String episodeId(JsonObject v, int n) {
        return s(v, "vid") + String.format("%03d", n);
    }

    private static boolean isRoom(JsonObject v) { return v != null && v.has("vids"); }

    /** Whether v is of the asked vtype (as VideoBean reads it: "1" video, "3" playlist, "5" collected web video); null asks for all. */
    private static boolean isType(String vtype, JsonObject v) { return vtype == null || v != null && vtype.equals(s(v, "vtype")); }

    private static void bump(JsonObject v, String key, int by) {
        v.addProperty(key, String.valueOf(Math.max(0, (long) num(v, key) + by)));
    }

    private void unfavorite(Store.User u, String vid) {
        if (Store.marks(store.favorites, u.uid()).remove(vid) != null && store.video(vid) != null) bump(store.video(vid), "favorite", -1);
    }

    private void counts(Store.User u) {
        store.counts(u);
    }

    // ---- reply shapes ----

    /** A page of fid's (or the token user's) entries of one kind, newest first, as videos carrying the entry. */
    private Map<String, Object> markPage(BackendServer.Req r, Map<String, Map<String, Store.Mark>> kind, String vtype) throws ApiError {
        String uid = r.get("fid") != null ? r.get("fid") : r.me != null ? r.me.uid() : null;
        if (uid == null) throw new ApiError("9100", "请先登录");
        if (!store.users.containsKey(uid)) throw new ApiError("9114", "用户不存在");
        List<Store.Mark> all = new ArrayList<>();
        for (Store.Mark m : Store.marks(kind, uid).values())
            if (store.video(m.vid) != null && isType(vtype, store.video(m.vid))) all.add(0, m);
        return VideoMethods.page(r, all, m -> {
            JsonObject v = store.video(m.vid);
            Map<String, Object> j = videos.videoJson(v);
            j.put("id", m.id);
            if (kind == store.favorites) j.put("favorite_id", m.id);
            if (m.num != null) {
                j.put("num", m.num);
                j.put("point", m.point);
                j.put("duration", duration(v, episodesGet(v, m.num)) * 1000);
                j.put("watched", m.num);
            }
            j.put("ctime", m.time);
            return j;
        });
    }

    private JsonObject episodesGet(JsonObject v, String n) {
        for (JsonElement e : items(v)) if (s(e.getAsJsonObject(), "num").equals(n)) return e.getAsJsonObject();
        return new JsonObject();
    }

    /** Seconds of an episode: seeded, else a film's or a series episode's usual length. */
    private static long duration(JsonObject v, JsonObject ep) {
        long d = (long) num(ep, "duration");
        return d > 0 ? d : "2".equals(s(v, "category")) ? 5400 : 2700;
    }

    private Map<String, Object> episodeJson(JsonObject v, JsonObject ep, Store.User me) {
        int n = (int) num(ep, "num");
        Store.Mark h = me == null ? null : Store.marks(store.history, me.uid()).get(s(v, "vid"));
        long d = duration(v, ep);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", episodeId(v, n));
        m.put("name", !s(ep, "name").isEmpty() ? s(ep, "name") : episodes(v).size() == 1 ? s(v, "name") : "第" + n + "集");
        m.put("vid", s(v, "vid"));
        m.put("source", s(ep, "source").isEmpty() ? SOURCE : s(ep, "source"));
        m.put("num", String.valueOf(n));
        m.put("url", s(ep, "url"));
        m.put("point", h != null && h.num.equals(String.valueOf(n)) ? (int) h.point : 0);
        m.put("duration", (int) d * 1000);   // ms, as the player's points
        m.put("cover", s(ep, "cover").isEmpty() ? s(v, "cover") : s(ep, "cover"));
        m.put("sort", String.valueOf(n));
        m.put("mins", d / 60);
        m.put("cannotplay", "1".equals(s(ep, "cannotplay")) ? "1" : "0");
        return m;
    }

    /** A video with the detail screen's fields, those the seed lacks left empty; playPoint is the token user's. */
    private Map<String, Object> detailJson(JsonObject v, Store.User me) {
        Map<String, Object> m = videos.videoJson(v);
        String starring = s(v, "starring");
        int actors = starring.isEmpty() ? 0 : starring.split("\\s*,\\s*").length;
        JsonArray eps = episodes(v);
        JsonObject first = eps.isEmpty() ? new JsonObject() : eps.get(0).getAsJsonObject();
        Store.Mark h = me == null ? null : Store.marks(store.history, me.uid()).get(s(v, "vid"));
        m.put("starring", starring);
        m.put("actor", starring);
        for (String k : List.of("rolesinfo", "awardsinfo", "screenwriter", "issuer", "producer", "publisher", "enname",
                "language", "groupid", "ticket", "resolution"))
            m.put(k, s(v, k));
        m.put("hasActor", actors > 0 ? "1" : "0");
        m.put("actorNum", actors);
        m.put("picNum", CatalogueMethods.stillCount(store, s(v, "vid")));
        m.put("countCommend", "0");
        m.put("mins", String.valueOf(duration(v, first) / 60));
        m.put("source", eps.isEmpty() ? "" : SOURCE);
        m.put("playSource", h != null ? h.source : eps.isEmpty() ? "" : SOURCE);
        m.put("playPoint", h != null ? String.valueOf(h.point) : "0");
        m.put("playNum", h != null ? h.num : eps.isEmpty() ? "" : s(first, "num"));
        m.put("playplat", eps.isEmpty() ? "" : SOURCE_NAME);
        m.put("playtype", "1".equals(s(v, "isend")) ? "1" : "0");
        m.put("showtime", s(v, "year"));
        m.put("nutime", s(v, "utime"));
        m.put("clicks", s(v, "plays"));
        return m;
    }
}
