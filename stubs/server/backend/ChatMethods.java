// Stand-in for the app's backend server, which can't be had here: the chat methods (me2.chat.*:
// the stored chat of each video and of each circle's group, the groups' counts) and the push client binding
// (me2.user.bindclient), working on the in-memory Store and the chat relay's groups.
package backend;

import com.google.gson.JsonObject;

import java.util.*;

final class ChatMethods {
    /** One stored chat message of a video: its sender's uid, the message JSON, the time in seconds. */
    private record Line(String id, String message, long time) {}

    private final BackendServer server;
    private final Store store;
    private final Map<String, List<Line>> history = new HashMap<>();        // video id -> messages, oldest first

    private ChatMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        new ChatMethods(server).register();
    }

    private void register() {
        server.on("me2.chat.push", true, r -> {
            String receiver = r.need("receiver"), message = r.need("message");
            if (store.video(receiver) == null && store.circles.stream().noneMatch(c -> receiver.equals(c.get("groupid").getAsString())))
                throw new ApiError("9201", "视频不存在");
            history.computeIfAbsent(receiver, k -> new ArrayList<>()).add(new Line(r.need("sender"), message, System.currentTimeMillis() / 1000));
            return Map.of();
        });
        server.on("me2.chat.history", false, r -> {
            List<Line> all = history.getOrDefault(r.need("id"), List.of());
            int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("pageSize", 10));
            // Page 1 holds the newest messages; each page runs oldest first.
            int end = Math.max(0, all.size() - (page - 1) * size);
            return Map.of("messages", all.subList(Math.max(0, end - size), end));
        });
        server.on("me2.chat.groupinfo", false, r -> {
            long group = Long.parseLong(r.need("groupid"));
            String name = "";
            for (List<JsonObject> list : List.of(store.videos, store.rooms, store.circles))
                for (JsonObject v : list)
                    if (v.has("groupid") && String.valueOf(group).equals(v.get("groupid").getAsString())) name = v.get("name").getAsString();
            if (name.isEmpty()) throw new ApiError("9202", "群不存在");
            Set<String> all = new LinkedHashSet<>(server.chat.owners(group));
            all.addAll(server.chat.members(group));
            return Map.of("name", name, "membercount", String.valueOf(all.size()), "number", String.valueOf(server.chat.members(group).size()));
        });
        server.on("me2.user.bindclient", true, r -> {
            String uid = r.need("uid"), clientId = r.need("clientid");
            if (!uid.equals(r.me.uid())) throw new ApiError("9103", "只能绑定自己的设备");
            Set<String> bound = server.chat.clientsOf(uid);
            switch (r.need("type")) {
                case "1" -> bound.add(clientId);
                case "2" -> bound.remove(clientId);
                default -> throw new ApiError("9102", "参数 type 只能是 1 或 2");
            }
            return clientId;
        });
    }
}
