// Stand-in for the chat service (Taldelor) and the push service (Getui), which can't be had here.
// Their routes live under /chat/ and /getui/, apart from the app's me2.* API: they are what the
// stand-ins in stubs/src/com/taldelor and stubs/src/com/igexin talk to.
//
// Chat: a sent message waits in the receiver's queue (for a group: in the queue of every member
// but the sender, as does a notice that someone joined or left it) until that user's client
// fetches it; a user's queue outlives logins of others.
// Groups are the ids seeded on videos, playlists and circles; their owner is the playlist's or
// circle's maker, their members whoever joined. Push: payloads wait per client id until the client fetches them; a POST
// to /getui/push sends one, as Getui's console does.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class ChatRelay {
    private static final Gson GSON = new Gson();

    private final Store store;
    private final Map<String, List<JsonObject>> inbox = new HashMap<>();      // chat user -> waiting messages
    private final Map<Long, Set<String>> members = new HashMap<>();           // group id -> joined users
    private final Map<String, List<String>> pushes = new HashMap<>();         // client id -> waiting payloads
    private final Map<String, Set<String>> clients = new HashMap<>();         // uid -> bound push client ids
    private long nextId = 1;

    ChatRelay(Store store) {
        this.store = store;
    }

    /** The users who joined the group, in the order they joined. */
    Set<String> members(long group) {
        return members.computeIfAbsent(group, g -> new LinkedHashSet<>());
    }

    /** The group's owners: the maker of the playlist or circle that carries it, or for a video the backend's chat account. */
    List<String> owners(long group) {
        String id = String.valueOf(group);
        for (List<JsonObject> list : List.of(store.rooms, store.circles))
            for (JsonObject room : list)
                if (room.has("groupid") && id.equals(room.get("groupid").getAsString())) return List.of(room.get("uid").getAsString());
        for (JsonObject video : store.videos)
            if (video.has("groupid") && id.equals(video.get("groupid").getAsString())) return List.of(store.chatAdmin);
        return List.of();
    }

    /** The push client ids bound to the user (me2.user.bindclient). */
    Set<String> clientsOf(String uid) {
        return clients.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Queues a payload for a push client. */
    void push(String clientId, String payload) {
        pushes.computeIfAbsent(clientId, k -> new ArrayList<>()).add(payload);
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object reply;
            synchronized (store) {
                reply = route(ex.getRequestURI().getPath(), q, body);
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply instanceof String ? 400 : 200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** The reply for a route; a String is an error. */
    private Object route(String path, Map<String, String> q, String body) {
        String user = q.get("user");
        long group = q.containsKey("group") ? Long.parseLong(q.get("group")) : 0;
        switch (path) {
            case "/chat/send": {
                JsonObject m = GSON.fromJson(body, JsonObject.class);
                String from = m.has("from") ? m.get("from").getAsString() : "";
                long to = m.has("group") ? m.get("group").getAsLong() : 0;
                if (from.isEmpty() || (to <= 0 && !m.has("to"))) return "no sender or receiver";
                if (to > 0 && !members(to).contains(from) && !owners(to).contains(from)) return "not in the group";
                m.addProperty("id", nextId++);
                if (to > 0) toGroup(to, from, m);
                else inbox.computeIfAbsent(m.get("to").getAsString(), k -> new ArrayList<>()).add(m);
                return Map.of("id", m.get("id").getAsLong());
            }
            case "/chat/fetch":
                return user == null ? "no user" : Objects.requireNonNullElse(inbox.remove(user), List.of());
            case "/chat/join":
            case "/chat/leave":
                if (user == null || group <= 0) return "no user or group";
                if (path.endsWith("join") ? members(group).add(user) : members(group).remove(user)) {
                    JsonObject notice = new JsonObject();   // the others learn that user came or went
                    notice.addProperty("notice", path.substring("/chat/".length()));
                    notice.addProperty("group", group);
                    notice.addProperty("from", user);
                    toGroup(group, user, notice);
                }
                return Map.of("group", group);
            case "/chat/members": {
                List<String> owners = owners(group);
                Set<String> all = new LinkedHashSet<>(owners);
                all.addAll(members(group));
                return Map.of("owners", owners, "members", all);
            }
            case "/getui/push":
                if (q.get("clientid") == null || body.isEmpty()) return "no client id or payload";
                push(q.get("clientid"), body);
                return Map.of("result", "ok");
            case "/getui/fetch":
                return q.get("clientid") == null ? "no client id" : Objects.requireNonNullElse(pushes.remove(q.get("clientid")), List.of());
            default:
                return "no such route " + path;
        }
    }

    /** Queues m for the group's owners and members but from. */
    private void toGroup(long group, String from, JsonObject m) {
        Set<String> receivers = new LinkedHashSet<>(owners(group));
        receivers.addAll(members(group));
        receivers.remove(from);
        for (String r : receivers) inbox.computeIfAbsent(r, k -> new ArrayList<>()).add(m);
    }

    private static Map<String, String> query(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null) for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
