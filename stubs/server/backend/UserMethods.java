// Stand-in for the app's backend server, which can't be had here: the account and user
// methods (me2.user.*), working on the in-memory Store.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.*;

final class UserMethods {
    private static final List<String> INFO_FIELDS = List.of("nickname", "age", "sex", "realname");
    private static final List<String> EXTEND_FIELDS = List.of("sign", "constellation", "heights", "education",
            "industry", "profession", "hometown", "marriagestatus", "interest", "company", "tags", "likevideos", "theater");

    /** The profile keys that me2.user.privacy's types set: whether others see the playlists, favourites, history. */
    private static final Map<String, String> PRIVACY = Map.of("1", "showmidan", "2", "showfavorite", "3", "showhistory");

    private final BackendServer server;
    private final Store store;
    private final VideoMethods videos;

    UserMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.videos = new VideoMethods(server);
    }

    static void install(BackendServer server) {
        new UserMethods(server).register();
    }

    private void register() {
        // ---- before login: no token ----
        server.on("me2.user.login", false, r -> loginData(checked(r.need("loginname"), r.need("password"))));
        server.on("me2.user.tuzilogin", false, r -> tuziData(checked(r.need("loginname"), r.need("password"))));
        server.on("me2.user.sendcode", false, r -> {
            String mobile = mobile(r);
            if (store.byMobile(mobile) != null) throw new ApiError("9116", "该手机号已注册");
            return salt(store.sendCode(mobile, "register"));
        });
        server.on("me2.user.sendsaltcode", false, r -> salt(store.sendCode(existing(mobile(r)).get("mobile"), "reset")));
        server.on("me2.user.register", false, r -> {
            String mobile = mobile(r), password = r.need("password");
            if (store.byMobile(mobile) != null) throw new ApiError("9116", "该手机号已注册");
            store.useCode(mobile, "register", r.need("code"));
            Store.User u = new Store.User();
            u.set("loginname", mobile);
            u.set("mobile", mobile);
            u.password = password;
            u.refreshType();
            return regData(store.add(u));
        });
        server.on("me2.user.resetpassword", false, r -> {
            String mobile = mobile(r), password = r.need("newpass");
            Store.User u = existing(mobile);
            store.useCode(mobile, "reset", r.need("code"));
            u.password = password;
            return regData(u);
        });
        server.on("me2.user.tuzisendcode", false, r -> {
            Store.User u = checked(r.need("loginname"), r.need("password"));
            return salt(store.sendCode(freeFor(mobile(r), u), "bind"));
        });
        server.on("me2.user.tuzicheckcode", false, r -> {
            Store.User u = checked(r.need("loginname"), r.need("password"));
            String mobile = freeFor(mobile(r), u);
            store.useCode(mobile, "bind", r.need("code"));
            u.set("mobile", mobile);
            u.refreshType();
            return tuziData(u);
        });
        server.on("me2.user.finishinfo", false, r -> finish(r, existing(mobile(r))));
        server.on("me2.user.tuzifinishinfo", false, r -> finish(r, account(r.need("loginname"))));

        // ---- after login: token required ----
        BackendServer.Handler info = r -> userJson(r.get("fid") == null ? r.me : user(r.get("fid")), r.me.uid(), r.me);
        server.on("me2.user.info", true, info);
        server.on("me2.user.infos", false, r -> {
            List<String> extend = r.get("extend") == null ? Store.USER_KEYS : List.of(r.get("extend").split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : r.need("uids").split(",")) {
                Store.User u = store.users.get(uid.trim());
                if (u == null) continue;
                Map<String, Object> m = userJson(u);
                m.keySet().removeIf(k -> !k.equals("uid") && !extend.contains(k));
                list.add(m);
            }
            return list;
        });
        server.on("me2.user.extendinfo", true, info);
        server.on("me2.user.update:updateinfo", true, r -> update(r, INFO_FIELDS));
        server.on("me2.user.update:updateextend", true, r -> update(r, EXTEND_FIELDS));
        server.on("me2.user.updatepassword:updatepass", true, r -> {
            String old = r.need("oldpass"), pass = r.need("newpass");
            if (!old.equals(r.me.password)) throw new ApiError("9113", "原密码错误");
            if (!pass.equals(r.need("repass"))) throw new ApiError("9102", "两次输入的密码不一致");
            r.me.password = pass;
            return Map.of("token", store.issueToken(r.me.uid()), "expires", String.valueOf(Store.TOKEN_SECONDS));
        });
        server.on("me2.user.updatepassword:uploadavatar", true, r -> {
            byte[] img = r.files.get("avatar");
            if (img == null) throw new ApiError("9101", "缺少头像文件 avatar");
            setAvatar(r.me, img);
            return Map.of("avatar_mobile", r.me.get("avatar"));
        });
        server.on("me2.user.follow:focus", true, r -> {
            Store.User other = user(r.need("fid"));
            if (other == r.me) throw new ApiError("9102", "不能关注自己");
            if (store.focus(r.me.uid()).add(other.uid()))   // a new fan: the followed user's phones get the friend notice (type 1)
                server.pushTo(other.uid(), new com.google.gson.Gson().toJson(Map.of("type", "1", "message", r.me.get("nickname") + "关注了你")));
            return Map.of("relationship", store.relationship(r.me.uid(), other.uid()));
        });
        server.on("me2.user.follow:cancel", true, r -> {
            Store.User other = user(r.need("fid"));
            store.focus(r.me.uid()).remove(other.uid());
            return Map.of("relationship", store.relationship(r.me.uid(), other.uid()));
        });
        server.on("me2.user.follow:getfocus", true, r -> page(r, focusOf(who(r))));
        server.on("me2.user.follow:getfollow", true, r -> page(r, store.followersOf(who(r))));
        server.on("me2.user.follow:getfriends", true, r -> {
            String uid = who(r);
            return page(r, focusOf(uid).stream().filter(u -> store.focus(u.uid()).contains(uid)).toList());
        });

        server.on("me2.user.privacy", true, r -> {
            String key = PRIVACY.get(r.need("type")), value = r.need("value");
            if (key == null) throw new ApiError("9102", "type 应为 1（觅单）、2（收藏）或 3（历史）");
            if (!value.equals("0") && !value.equals("1")) throw new ApiError("9102", "value 应为 0 或 1");
            r.me.set(key, value);
            return "success";
        });

        server.on("me2.user.dynamic", true, r -> {
            List<Store.User> whose = new ArrayList<>();
            if (r.get("fid") != null) whose.add(user(r.get("fid")));
            else { whose.add(r.me); whose.addAll(focusOf(r.me.uid())); }   // the own feed: the user's and those followed
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.User u : whose) all.addAll(dynamics(u, u == r.me));
            all.sort(Comparator.comparingLong(m -> -Long.parseLong((String) m.get("datetime"))));
            return VideoMethods.page(r, all, m -> m);
        });
        server.on("me2.user.report", true, r -> {
            String type = r.need("type"), id = r.need("id"), reason = r.need("reason");
            if (type.equals("4")) user(id);
            else if (!type.equals("1") && !type.equals("3")) throw new ApiError("9102", "type 应为 1（影片）、3（片单）或 4（用户）");
            else if (store.video(id) == null) throw new ApiError("9114", "举报的内容不存在");
            if (store.reports.putIfAbsent(r.me.uid() + " " + type + " " + id, reason) != null)
                throw new ApiError("9121", "你已经举报过了");
            return "举报成功，感谢你的反馈";
        });

        server.on("me2.user.matchcontacts", true, r -> {
            Map<String, Object> found = new LinkedHashMap<>();   // each registered number -> its user
            for (String mobile : r.need("mobiles").split(",")) {
                Store.User u = mobile.isBlank() ? null : store.byMobile(mobile.trim());
                if (u != null) found.put(mobile.trim(), userJson(u, r.me.uid(), r.me));
            }
            return found;
        });

        server.on("me2.user.location", true, r -> {
            double lon = degrees(r, "lon", 180), lat = degrees(r, "lat", 90);
            r.me.set("lon", String.valueOf(lon));
            r.me.set("lat", String.valueOf(lat));
            return "success";
        });

        // ---- the account's phone ----
        server.on("me2.user.changemobilecode", true, r -> {
            mine(r, account(r.need("loginname")));
            return salt(store.sendCode(freeFor(mobile(r), r.me), "change"));
        });
        server.on("me2.user.changemobile", true, r -> {
            Store.User u = mine(r, checked(r.need("loginname"), r.need("password")));
            String mobile = freeFor(mobile(r), u);
            store.useCode(mobile, "change", r.need("code"));
            if (u.get("loginname").equals(u.get("mobile"))) u.set("loginname", mobile);   // a phone account logs in with its phone
            u.set("mobile", mobile);
            return "success";
        });
        server.on("me2.user.bindmobilecode", true, r -> salt(store.sendCode(freeFor(mobile(r), r.me), "bind")));
        server.on("me2.user.bindmobile", true, r -> {
            String mobile = freeFor(mobile(r), r.me), password = r.need("password");
            store.useCode(mobile, "bind", r.need("code"));
            r.me.set("mobile", mobile);
            r.me.password = password;
            r.me.refreshType();
            return "success";
        });
    }

    /**
     * What u did, as the feed shows it: action 1 watched, 2 favourited, 3 created (a playlist), 5 praised;
     * others see the history, favourites and playlists only while u's privacy shows them.
     */
    private List<Map<String, Object>> dynamics(Store.User u, boolean own) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (own || !u.get("showhistory").equals("0"))
            for (Store.Mark m : Store.marks(store.history, u.uid()).values()) out.add(dynamic(u, "1", m.vid, m.vtype, m.time));
        if (own || !u.get("showfavorite").equals("0"))
            for (Store.Mark m : Store.marks(store.favorites, u.uid()).values()) out.add(dynamic(u, "2", m.vid, m.vtype, m.time));
        if (own || !u.get("showmidan").equals("0"))
            for (com.google.gson.JsonObject room : store.rooms)
                if (VideoMethods.s(room, "uid").equals(u.uid()))
                    out.add(dynamic(u, "3", VideoMethods.s(room, "vid"), "3", (long) VideoMethods.num(room, "ctime")));
        for (Store.Mark m : Store.marks(store.praises, u.uid()).values()) out.add(dynamic(u, "5", m.vid, m.vtype, m.time));
        return out;
    }

    private Map<String, Object> dynamic(Store.User u, String action, String vid, String vtype, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userJson(u));
        m.put("action", action);
        m.put("vtype", vtype);
        m.put("datetime", String.valueOf(time));
        m.put("video", videos.videoJson(store.video(vid)));
        return m;
    }

    // ---- profile changes ----

    /** finishinfo/tuzifinishinfo: a given password must match; without one only an unfinished profile may be filled. */
    private Object finish(BackendServer.Req r, Store.User u) throws ApiError {
        String pw = r.get("password");
        if (pw != null && !pw.equals(u.password)) throw new ApiError("9113", "密码错误");
        if (pw == null && (u.usertype == 1 || u.usertype == 4)) throw new ApiError("9113", "资料已完善，修改需要密码");
        if (r.get("nickname") != null) u.set("nickname", r.get("nickname"));
        if (r.get("sex") != null) u.set("sex", sex(r.get("sex")));
        if (r.get("birthday") != null) birthday(u, r.get("birthday"));
        if (r.files.containsKey("avatar")) setAvatar(u, r.files.get("avatar"));
        else if (r.get("avatar") != null && r.get("avatar").startsWith("http")) u.set("avatar", r.get("avatar"));
        u.refreshType();
        return loginData(u);
    }

    /** Sets those of the fields that the request carries (an empty value clears a field). */
    private Object update(BackendServer.Req r, List<String> fields) throws ApiError {
        for (String k : fields) {
            if (!r.p.containsKey(k)) continue;
            String v = r.p.get(k).trim();
            if (k.equals("nickname") && v.isEmpty()) throw new ApiError("9102", "昵称不能为空");
            if (k.equals("sex")) v = sex(v);
            if (k.equals("age")) {
                if (!v.matches("\\d{1,3}")) throw new ApiError("9102", "年龄不正确");
                r.me.set("birth_year", String.valueOf(LocalDate.now().getYear() - Integer.parseInt(v)));
            }
            r.me.set(k, v);
        }
        r.me.refreshType();
        return "ok";
    }

    private static String sex(String v) throws ApiError {
        if (!v.equals("1") && !v.equals("2")) throw new ApiError("9102", "性别应为 1（男）或 2（女）");
        return v;
    }

    private static void birthday(Store.User u, String s) throws ApiError {
        try {
            LocalDate d = LocalDate.parse(s, java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
            if (d.isAfter(LocalDate.now())) throw new ApiError("9102", "生日不能晚于今天");
            u.set("birth_year", String.valueOf(d.getYear()));
            u.set("birth_month", String.valueOf(d.getMonthValue()));
            u.set("birth_day", String.valueOf(d.getDayOfMonth()));
            u.set("age", String.valueOf(Period.between(d, LocalDate.now()).getYears()));
        } catch (DateTimeParseException e) {
            throw new ApiError("9102", "生日应为 yyyy-MM-dd");
        }
    }

    private void setAvatar(Store.User u, byte[] img) {
        u.avatar = img;
        u.set("avatar", server.baseUrl() + "/avatar/" + u.uid() + ".jpg");
    }

    // ---- look-ups ----

    private static String mobile(BackendServer.Req r) throws ApiError {
        String m = r.need("mobile");
        if (!m.matches("\\+?\\d{5,15}")) throw new ApiError("9102", "手机号格式不正确");
        return m;
    }

    private Store.User account(String loginname) throws ApiError {
        Store.User u = store.byLogin(loginname);
        if (u == null) throw new ApiError("9114", "账号不存在");
        return u;
    }

    private Store.User checked(String loginname, String password) throws ApiError {
        Store.User u = account(loginname);
        if (!password.equals(u.password)) throw new ApiError("9113", "密码错误");
        return u;
    }

    private Store.User existing(String mobile) throws ApiError {
        Store.User u = store.byMobile(mobile);
        if (u == null) throw new ApiError("9114", "该手机号未注册");
        return u;
    }

    private Store.User user(String uid) throws ApiError {
        Store.User u = store.users.get(uid);
        if (u == null) throw new ApiError("9114", "用户不存在");
        return u;
    }

    /** The mobile, if no account other than u has it. */
    private String freeFor(String mobile, Store.User u) throws ApiError {
        Store.User owner = store.byMobile(mobile);
        if (owner != null && owner != u) throw new ApiError("9116", "该手机号已被其他账号使用");
        return mobile;
    }

    /** The coordinate k, within -max..max degrees. */
    private static double degrees(BackendServer.Req r, String k, double max) throws ApiError {
        try {
            double d = Double.parseDouble(r.need(k));
            if (Math.abs(d) <= max) return d;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError("9102", "参数 " + k + " 不是有效的经纬度");
    }

    /** u, if it is the token's own account. */
    private static Store.User mine(BackendServer.Req r, Store.User u) throws ApiError {
        if (u != r.me) throw new ApiError("9113", "只能修改自己的账号");
        return u;
    }

    private String who(BackendServer.Req r) throws ApiError {
        return r.get("fid") == null ? r.me.uid() : user(r.get("fid")).uid();
    }

    private List<Store.User> focusOf(String uid) {
        return store.focus(uid).stream().map(store.users::get).filter(Objects::nonNull).toList();
    }

    // ---- reply shapes ----

    Map<String, Object> userJson(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : Store.USER_KEYS) m.put(k, u.get(k));
        m.put("follow", String.valueOf(store.followersOf(u.uid()).size()));
        m.put("foucs", String.valueOf(store.focus(u.uid()).size()));
        for (String k : PRIVACY.values()) m.put(k, u.get(k).isEmpty() ? "1" : u.get(k));   // shown until hidden
        for (String k : List.of("roomcount", "historycount", "favoritecount"))
            if (u.get(k).isEmpty()) m.put(k, "0");   // rooms, history and favorites come with the video methods
        return m;
    }

    /** u with its relation (UserAdapter.Temp): relationship as owner sees it, relationshipu as the viewer does. */
    private Map<String, Object> userJson(Store.User u, String owner, Store.User viewer) {
        Map<String, Object> m = userJson(u);
        m.put("relationship", store.relationship(owner, u.uid()));
        m.put("relationshipu", store.relationship(viewer.uid(), u.uid()));
        return m;
    }

    /** A page of users as the token user sees them in the list of who(r). */
    private Map<String, Object> page(BackendServer.Req r, List<Store.User> all) throws ApiError {
        String owner = who(r);
        return VideoMethods.page(r, all, u -> userJson(u, owner, r.me));
    }

    private static Map<String, String> salt(String salt) {
        return Map.of("salt", salt);
    }

    private static Map<String, String> chat(Store.User u) {
        return Map.of("username", u.chatUser, "password", u.chatPass);
    }

    private Map<String, Object> loginData(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", store.issueToken(u.uid()));
        m.put("expires", String.valueOf(Store.TOKEN_SECONDS));
        m.put("data", Map.of("taldelor", chat(u)));
        return m;
    }

    private Map<String, Object> tuziData(Store.User u) {
        Map<String, Object> m = loginData(u);
        m.put("userinfo", userJson(u));
        m.put("usertype", u.usertype);
        return m;
    }

    private Map<String, Object> regData(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", store.issueToken(u.uid()));
        m.put("expires", String.valueOf(Store.TOKEN_SECONDS));
        m.put("taldelor", chat(u));
        return m;
    }
}
