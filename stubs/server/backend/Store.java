// Stand-in for the app's backend server, which can't be had here: its in-memory state
// (users, follow relations, login tokens, SMS codes, videos, playlists and their tags and covers, collected web
// videos, each user's play history, favourites and praises, and the player's logged actions), seeded from data.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;

final class Store {
    /** The keys of a User as the app reads them, in order; all values are strings. */
    static final List<String> USER_KEYS = List.of("uid", "loginname", "nickname", "realname", "avatar",
            "mobile", "email", "sex", "age", "birth_year", "birth_month", "birth_day", "tags", "sign", "constellation", "heights",
            "education", "industry", "profession", "hometown", "marriagestatus", "interest", "company",
            "likevideos", "theater", "follow", "foucs", "roomcount", "historycount", "favoritecount");
    static final long TOKEN_SECONDS = 30L * 24 * 3600, CODE_SECONDS = 600;

    static final class User {
        final Map<String, String> f = new HashMap<>();
        String password, chatUser, chatPass;
        int usertype;      // as the app reads it after an email login (LoginResponseHandler, RegisterCallback2):
                           // 1 no phone bound, profile done; 2 no phone, no profile; 3 phone bound, no profile;
                           // 4 phone bound, profile done
        byte[] avatar;     // uploaded avatar bytes, served at /avatar/<uid>.jpg

        String uid() { return f.get("uid"); }
        String get(String k) { return f.getOrDefault(k, ""); }
        void set(String k, String v) { f.put(k, v == null ? "" : v); }

        /** Derives the usertype from the account's state, after a change or on loading. */
        void refreshType() {
            boolean complete = !get("nickname").isEmpty();
            usertype = get("mobile").isEmpty() ? (complete ? 1 : 2) : (complete ? 4 : 3);
        }
    }

    /** A user's history, favourite or praise entry on one video; num, point, source and tid only for history. */
    static final class Mark {
        String id, vid, vtype, num, source, tid;
        long point, time;
    }

    /** The user's entries of one kind, made on first use. */
    static Map<String, Mark> marks(Map<String, Map<String, Mark>> kind, String uid) {
        return kind.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** A new entry with a fresh id, put last (the newest) among the user's entries of that kind. */
    Mark mark(Map<String, Map<String, Mark>> kind, String uid, String vid, String vtype) {
        Mark m = new Mark();
        m.id = String.valueOf(nextMark++);
        m.vid = vid;
        m.vtype = vtype;
        m.time = System.currentTimeMillis() / 1000;
        marks(kind, uid).remove(vid);
        marks(kind, uid).put(vid, m);
        return m;
    }

    /** A video or playlist by vid, or null. */
    JsonObject video(String vid) {
        for (JsonObject v : videos) if (vid.equals(v.get("vid").getAsString())) return v;
        for (JsonObject v : rooms) if (vid.equals(v.get("vid").getAsString())) return v;
        for (JsonObject v : collected) if (vid.equals(v.get("vid").getAsString())) return v;
        return null;
    }

    /** Brings the user's history, favourite and playlist counts up to date. */
    void counts(User u) {
        u.set("historycount", String.valueOf(marks(history, u.uid()).size()));
        u.set("favoritecount", String.valueOf(marks(favorites, u.uid()).size()));
        u.set("roomcount", String.valueOf(rooms.stream().filter(v -> u.uid().equals(v.get("uid").getAsString())).count()));
    }

    private record Session(String uid, long expiresAt) {}
    private record Code(String code, String purpose, long expiresAt) {}

    final Map<String, User> users = new LinkedHashMap<>();           // by uid
    final Map<String, Set<String>> focus = new HashMap<>();          // uid -> uids it follows
    final List<JsonObject> videos = new ArrayList<>();                // films, series, ...: vtype "1"
    final List<JsonObject> rooms = new ArrayList<>();                 // playlists: vtype "3", with uid, tagid, vids
    final List<JsonObject> collected = new ArrayList<>();             // web videos users collected: vtype "5", with uid and url
    final Map<String, byte[]> covers = new HashMap<>();              // uploaded playlist covers by vid, served at /cover/<vid>.jpg
    final List<JsonObject> roomTags = new ArrayList<>();              // playlist tags
    JsonObject site = new JsonObject();                               // the stand-in's own web site: its host name, play-page rules, share text, about pages
    final List<JsonObject> circles = new ArrayList<>();               // circles: uid (creator), groupid, vids, subscribers
    final Map<String, byte[]> circleCovers = new HashMap<>();         // cid -> uploaded cover, served at /circle/<cid>.jpg
    final Map<String, Set<String>> chosenTags = new HashMap<>();      // uid ("" without a token) -> chosen tag ids
    final Map<String, Map<String, Mark>> history = new HashMap<>();    // uid -> vid -> last play, oldest first
    final Map<String, Map<String, Mark>> favorites = new HashMap<>();  // uid -> vid -> favourite, oldest first
    final Map<String, Map<String, Mark>> praises = new HashMap<>();    // uid -> vid -> praise
    final Map<String, String> reports = new LinkedHashMap<>();         // "uid type id" of a report -> its reason
    JsonObject seed;                                                  // data.json, for the seeds other method classes read
    final List<Map<String, String>> actions = new ArrayList<>();       // me2.log.action reports, oldest first
    String chatAdmin;                                                 // the chat account that owns the videos' groups
    private int nextMark = 1;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();         // by mobile, until used
    private final Map<String, String> lastCodes = new HashMap<>();   // by mobile, for tests
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;

    static Store load(Path seed) throws IOException {
        Store s = new Store();
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        s.seed = root;
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            for (String k : USER_KEYS) u.set(k, o.has(k) ? o.get(k).getAsString() : "");
            u.password = o.get("password").getAsString();
            u.refreshType();
            s.add(u);
        }
        for (JsonElement e : root.getAsJsonArray("follows"))
            s.focus(e.getAsJsonArray().get(0).getAsString()).add(e.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : root.getAsJsonArray("videos")) s.videos.add(e.getAsJsonObject());
        s.chatAdmin = root.get("chatadmin").getAsString();
        if (root.has("rooms")) for (JsonElement e : root.getAsJsonArray("rooms")) s.rooms.add(e.getAsJsonObject());
        if (root.has("roomtags")) for (JsonElement e : root.getAsJsonArray("roomtags")) s.roomTags.add(e.getAsJsonObject());
        if (root.has("site")) s.site = root.getAsJsonObject("site");
        if (root.has("circles")) for (JsonElement e : root.getAsJsonArray("circles")) s.circles.add(e.getAsJsonObject());
        if (root.has("collected")) for (JsonElement e : root.getAsJsonArray("collected")) s.collected.add(e.getAsJsonObject());
        if (root.has("history")) for (JsonElement e : root.getAsJsonArray("history")) {   // a first episode watched from its start
            String vid = e.getAsJsonObject().get("vid").getAsString();
            Mark m = s.mark(s.history, e.getAsJsonObject().get("uid").getAsString(), vid, s.video(vid).get("vtype").getAsString());
            m.num = "1";
            m.source = "me2";
            m.tid = vid + "001";
        }
        if (root.has("favorites")) for (JsonElement e : root.getAsJsonArray("favorites")) {
            JsonObject o = e.getAsJsonObject();
            s.mark(s.favorites, o.get("uid").getAsString(), o.get("vid").getAsString(), s.video(o.get("vid").getAsString()).get("vtype").getAsString());
        }
        for (User u : s.users.values()) s.counts(u);
        return s;
    }

    /** Adds a user, giving it a uid if it has none and its chat account. */
    User add(User u) {
        if (u.get("uid").isEmpty()) u.set("uid", String.valueOf(nextUid));
        nextUid = Math.max(nextUid, Integer.parseInt(u.uid()) + 1);
        u.chatUser = u.uid();
        u.chatPass = hex(6);
        users.put(u.uid(), u);
        return u;
    }

    Set<String> focus(String uid) { return focus.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }

    List<User> followersOf(String uid) {
        return users.values().stream().filter(u -> focus(u.uid()).contains(uid)).toList();
    }

    /** "0" none, "1" me follows other, "2" both ways, "3" other follows me. */
    String relationship(String me, String other) {
        boolean out = focus(me).contains(other), in = focus(other).contains(me);
        return out && in ? "2" : out ? "1" : in ? "3" : "0";
    }

    /** The account a login name stands for: its login name, mobile or email. */
    User byLogin(String name) {
        for (User u : users.values())
            if (name.equals(u.get("loginname")) || name.equals(u.get("mobile")) || name.equals(u.get("email"))) return u;
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    String issueToken(String uid) {
        String t = hex(16);
        tokens.put(t, new Session(uid, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        return t;
    }

    User byToken(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) return null;
        return users.get(s.uid);
    }

    /** "Sends" a fresh 6-digit code for one purpose (register, reset, bind); the app takes it back as the salt. */
    String sendCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, purpose, System.currentTimeMillis() + CODE_SECONDS * 1000));
        lastCodes.put(mobile, code);
        System.out.println("sms code for " + mobile + ": " + code);
        return code;
    }

    /** Uses up the code sent to mobile for purpose; a wrong code leaves it for another try. */
    void useCode(String mobile, String purpose, String code) throws ApiError {
        Code c = codes.get(mobile);
        if (c == null || !c.purpose.equals(purpose) || c.expiresAt < System.currentTimeMillis())
            throw new ApiError("9129", "请先获取验证码");
        if (!c.code.equals(code)) throw new ApiError("9115", "验证码错误");
        codes.remove(mobile);
    }

    String lastCode(String mobile) { return lastCodes.get(mobile); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
