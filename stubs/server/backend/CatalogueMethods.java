// Stand-in for the app's backend server, which can't be had here: the catalogue methods behind a video's
// details and the search screen (me2.video.actors/pics/suggest/hotsearch/search/hotroom/searchroom,
// me2.actor.*, me2.comment.list/add, me2.user.hot/search), working on the in-memory Store and the
// actors, stills and comments seeded in data.json. Every name in a video's "starring" is an actor; the
// "actors" seed gives some of them their ids, details and photo counts.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static backend.VideoMethods.num;
import static backend.VideoMethods.s;

final class CatalogueMethods {
    /** The string keys of an actor as the app's ActorBean reads them. */
    private static final List<String> ACTOR_KEYS = List.of("id", "name", "ename", "alias", "avatar", "sex", "age",
            "birthday", "birthplace", "constellation", "heights", "professions", "states", "fensi", "summary",
            "familymember", "experince", "life", "ischina");
    /** The category counts a search reply carries (SearchCategoryModel). */
    private static final List<String> COUNTED = List.of("1", "2", "3", "4", "5", "6", "8", "9", "10");
    private static final byte[] PICTURE = picture();

    private final BackendServer server;
    private final Store store;
    private final VideoMethods videos;
    private final UserMethods users;
    private final List<JsonObject> actors = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextComment = 1;

    private CatalogueMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.videos = new VideoMethods(server);
        this.users = new UserMethods(server);
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        int nextId = 40001;
        for (JsonElement e : seeds("actors")) {
            JsonObject a = e.getAsJsonObject();
            byName.put(s(a, "name"), a);
            nextId = Math.max(nextId, (int) num(a, "id") + 1);
        }
        for (JsonObject v : store.videos)
            for (String name : starring(v))
                if (!byName.containsKey(name)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", String.valueOf(nextId++));
                    a.addProperty("name", name);
                    byName.put(name, a);
                }
        actors.addAll(byName.values());
        for (JsonElement e : seeds("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(nextComment++));
            for (String k : List.of("type", "reply_id", "reply_uid")) if (!c.has(k)) c.addProperty(k, "0");
            comments.add(c);
        }
    }

    static void install(BackendServer server) {
        new CatalogueMethods(server).register();
    }

    private void register() {
        server.on("me2.video.actors", false, r -> {
            JsonObject v = video(r.need("vid"));
            return actors.stream().filter(a -> starring(v).contains(s(a, "name"))).map(a -> actorJson(a, s(v, "vid"))).toList();
        });
        server.on("me2.video.pics", false, r -> {
            JsonObject v = video(r.need("vid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vid", s(v, "vid"));
            m.put("cdn", server.baseUrl() + "/pic/");
            // thumbnail URLs as the app reads them: the full picture's URL is the part before "110x160"
            m.put("list", pictures("still-" + s(v, "vid"), stillCount(store, s(v, "vid"))).stream().map(u -> u + "?110x160").toList());
            return m;
        });

        server.on("me2.actor.detail", false, r -> List.of(actorJson(actor(r.need("id")), null)));
        server.on("me2.actor.works", false, r -> {
            JsonObject a = actor(r.need("id"));
            return VideoMethods.page(r, works(a), videos::videoJson);
        });
        server.on("me2.actor.cooperations", false, r -> {
            JsonObject a = actor(r.need("id"));
            Map<JsonObject, Integer> shared = new LinkedHashMap<>();
            for (JsonObject v : works(a))
                for (JsonObject other : actors)
                    if (other != a && starring(v).contains(s(other, "name"))) shared.merge(other, 1, Integer::sum);
            List<JsonObject> list = shared.keySet().stream().sorted(Comparator.comparingInt(o -> -shared.get(o))).toList();
            return VideoMethods.page(r, list, o -> actorJson(o, null));
        });
        server.on("me2.actor.photos", false, r -> {
            JsonObject a = actor(r.need("id"));
            List<Object> photos = new ArrayList<>();
            for (String url : pictures("actor-" + s(a, "id"), (int) num(a, "photos")))
                photos.add(Map.of("thumb", url, "raw", url, "prop", s(a, "name") + " 写真 " + (photos.size() + 1), "name", s(a, "name")));
            return VideoMethods.page(r, photos, p -> p);
        });
        server.on("me2.actor.hot", false, r -> VideoMethods.page(r,
                actors.stream().sorted(Comparator.comparingDouble(a -> -num(a, "fensi"))).toList(), a -> actorJson(a, null)));
        server.on("me2.actor.search", false, r -> {
            String key = key(r);
            return searchPage(r, actors.stream().filter(a -> has(a, key, "name", "ename", "alias")).toList(), a -> actorJson(a, null));
        });

        server.on("me2.video.hotsearch", false, r -> {
            String type = r.get("type");
            List<JsonObject> hits = store.videos.stream().filter(v -> type == null || type.equals("0") || type.equals(s(v, "category")))
                    .sorted(Comparator.comparingDouble(v -> -num(v, "plays"))).toList();
            return searchPage(r, hits, videos::videoJson);
        });
        server.on("me2.video.suggest", false, r -> {
            String key = key(r);
            List<JsonObject> hits = store.videos.stream().filter(v -> has(v, key, "name"))
                    .sorted(Comparator.comparing(v -> !lower(s(v, "name")).startsWith(key))).toList();
            return searchPage(r, hits, videos::videoJson);
        });
        server.on("me2.video.search", false, r -> {
            String key = key(r), type = r.get("type");
            // ktype "1" searches names; any other kind also the director and the actors
            Predicate<JsonObject> match = "1".equals(r.get("ktype")) ? v -> has(v, key, "name") : v -> has(v, key, "name", "director", "starring");
            List<JsonObject> hits = store.videos.stream().filter(match).sorted(Comparator.comparingDouble(v -> -num(v, "plays"))).toList();
            Map<String, Object> category = new LinkedHashMap<>();
            for (String c : COUNTED) category.put("count_" + c, hits.stream().filter(v -> c.equals(s(v, "category"))).count());
            Map<String, Object> m = searchPage(r, hits.stream().filter(v -> type == null || type.equals(s(v, "category"))).toList(), videos::videoJson);
            m.put("category", category);
            return m;
        });
        server.on("me2.video.hotroom", false, r -> VideoMethods.page(r,
                store.rooms.stream().sorted(Comparator.comparingDouble(v -> -num(v, "plays"))).toList(), videos::videoJson));
        server.on("me2.video.searchroom", false, r -> {
            String key = key(r);
            return VideoMethods.page(r, store.rooms.stream().filter(v -> has(v, key, "name", "desc"))
                    .sorted(Comparator.comparingDouble(v -> -num(v, "plays"))).toList(), videos::videoJson);
        });

        server.on("me2.user.hot", false, r -> VideoMethods.page(r, store.users.values().stream()
                .filter(u -> !u.get("nickname").isEmpty())
                .sorted(Comparator.comparingInt(u -> -store.followersOf(u.uid()).size())).toList(), u -> userJson(u, r.me)));
        server.on("me2.user.search", true, r -> {
            String key = key(r);
            return searchPage(r, store.users.values().stream().filter(u -> lower(u.get("nickname")).contains(key)
                    || lower(u.get("loginname")).contains(key)).toList(), u -> userJson(u, r.me));
        });

        server.on("me2.comment.list", false, r -> {
            String vid = s(video(r.need("vid")), "vid"), type = Objects.toString(r.get("type"), "0");
            List<JsonObject> list = comments.stream().filter(c -> vid.equals(s(c, "vid")) && type.equals(s(c, "type")))
                    .sorted(Comparator.comparingDouble((JsonObject c) -> -num(c, "ctime")).thenComparingDouble(c -> -num(c, "id"))).toList();   // newest first, within a second too
            return VideoMethods.page(r, list, this::commentJson);
        });
        server.on("me2.comment.add", true, r -> {
            JsonObject v = video(r.need("vid"));
            String replyId = Objects.toString(r.get("reply_id"), "0");
            if (!replyId.equals("0") && comments.stream().noneMatch(c -> s(c, "id").equals(replyId)))
                throw new ApiError("9114", "评论不存在: " + replyId);
            String rating = r.get("rating");
            if (rating != null && !(rating.matches("\\d+(\\.\\d+)?") && Double.parseDouble(rating) <= 10)) throw new ApiError("9102", "评分应在 0 到 10 之间");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextComment++));
            c.addProperty("vid", s(v, "vid"));
            c.addProperty("uid", r.me.uid());
            c.addProperty("content", r.need("content"));
            c.addProperty("reply_id", replyId);
            c.addProperty("reply_uid", Objects.toString(r.get("reply_uid"), "0"));
            c.addProperty("type", Objects.toString(r.get("type"), "0"));
            c.addProperty("rating", Objects.toString(rating, ""));
            c.addProperty("praise", "0");
            c.addProperty("ctime", System.currentTimeMillis() / 1000);
            comments.add(c);
            return s(c, "id");
        });
    }

    /** The stills seeded for a video (data.json's "stills": vid -> count). */
    static int stillCount(Store store, String vid) {
        JsonObject stills = store.seed.getAsJsonObject("stills");
        return stills == null || !stills.has(vid) ? 0 : stills.get(vid).getAsInt();
    }

    /** The bytes served at /pic/<name>.png: a small solid picture for every still and actor photo. */
    static byte[] picture(Store store, String name) {
        String[] p = name.split("-");
        if (p.length != 3 || !p[2].matches("\\d+")) return null;
        int n = Integer.parseInt(p[2]), count = 0;
        if (p[0].equals("still")) count = stillCount(store, p[1]);
        else if (p[0].equals("actor"))
            for (JsonElement e : store.seed.getAsJsonArray("actors"))
                if (s(e.getAsJsonObject(), "id").equals(p[1])) count = (int) num(e.getAsJsonObject(), "photos");
        return n >= 1 && n <= count ? PICTURE.clone() : null;
    }

    // ---- look-ups ----

    private Iterable<JsonElement> seeds(String key) {
        return store.seed.has(key) ? store.seed.getAsJsonArray(key) : List.of();
    }

    private JsonObject video(String vid) throws ApiError {
        JsonObject v = store.video(vid);
        if (v == null) throw new ApiError("9114", "视频不存在: " + vid);
        return v;
    }

    private JsonObject actor(String id) throws ApiError {
        for (JsonObject a : actors) if (s(a, "id").equals(id)) return a;
        throw new ApiError("9114", "影人不存在: " + id);
    }

    private static List<String> starring(JsonObject v) {
        return s(v, "starring").isEmpty() ? List.of() : Arrays.asList(s(v, "starring").split("\\s*,\\s*"));
    }

    /** The videos the actor plays in, the most played first. */
    private List<JsonObject> works(JsonObject a) {
        return store.videos.stream().filter(v -> starring(v).contains(s(a, "name")))
                .sorted(Comparator.comparingDouble(v -> -num(v, "plays"))).toList();
    }

    private static String key(BackendServer.Req r) throws ApiError {
        return lower(r.need("keyword"));
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static boolean has(JsonObject o, String key, String... fields) {
        for (String f : fields) if (lower(s(o, f)).contains(key)) return true;
        return false;
    }

    private List<String> pictures(String prefix, int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= count; i++) urls.add(server.baseUrl() + "/pic/" + prefix + "-" + i + ".png");
        return urls;
    }

    // ---- reply shapes ----

    /** A page that also says what was searched (key, ktype), as SearchPageModel reads it. */
    private static <T> Map<String, Object> searchPage(BackendServer.Req r, List<T> all, java.util.function.Function<T, Object> json) throws ApiError {
        Map<String, Object> m = VideoMethods.page(r, all, json);
        m.put("key", Objects.toString(r.get("keyword"), ""));
        m.put("ktype", Objects.toString(r.get("ktype"), ""));
        return m;
    }

    /** An actor; vid is the video it was listed with, else its most played work; its works' names are its main works. */
    private Map<String, Object> actorJson(JsonObject a, String vid) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : ACTOR_KEYS) m.put(k, s(a, k));
        List<JsonObject> works = works(a);
        m.put("vid", vid != null ? vid : works.isEmpty() ? "" : s(works.get(0), "vid"));
        m.put("avatar", s(a, "avatar").isEmpty() && num(a, "photos") > 0 ? pictures("actor-" + s(a, "id"), 1).get(0) : s(a, "avatar"));
        String names = String.join(",", works.stream().map(v -> s(v, "name")).toList());
        m.put("mainworkers", names);
        m.put("magnumopus", works.isEmpty() ? "" : s(works.get(0), "name"));
        return m;
    }

    /**
     * A user with the token user's relation to it (UserAdapter.Temp), in the codes of the follow reply:
     * relationship as seen by the list's owner, relationshipu by the viewer; these lists have no other owner.
     */
    private Map<String, Object> userJson(Store.User u, Store.User me) {
        Map<String, Object> m = users.userJson(u);
        m.put("relationship", me == null ? "0" : store.relationship(me.uid(), u.uid()));
        m.put("relationshipu", m.get("relationship"));
        return m;
    }

    private Map<String, Object> commentJson(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("id", "uid", "vid", "content", "title", "reply_id", "reply_uid", "type", "praise", "rating"))
            m.put(k, s(c, k));
        m.put("ctime", (long) num(c, "ctime"));
        Store.User u = store.users.get(s(c, "uid"));
        m.put("userinfo", u == null ? List.of() : List.of(users.userJson(u)));
        return m;
    }

    private static byte[] picture() {
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) img.setRGB(x, y, 0x5a6b7c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
