// Stand-in for the app's backend server, which can't be had here: the app config (me2.app.config: which
// pages of which site hold a playable video, the page-parse script, the share text, the about pages) and a
// small web site of its own for the browser tab: an index page, a play page for each seeded video that has
// episodes, the about pages and the parse script, all computed from the in-memory Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.VideoMethods.s;

final class AppMethods {
    /** A page of the site: its content type and body. */
    record Page(String type, byte[] body) {}

    /**
     * What the app injects into every page (VideoBrowserFragment.loadScript): finds the page's video and hands
     * its title, poster, page URL and description to the app's "inmi" interface, or status 0 when there is none.
     */
    private static final String PARSE_JS = """
            (function () {
              var v = document.querySelector('video');
              var d = document.querySelector('meta[name=description]');
              var r = v ? {status: 1, title: document.title, image: v.getAttribute('poster') || '', url: location.href,
                  desc: d ? d.getAttribute('content') : ''} : {status: 0};
              if (window.inmi) window.inmi.callJava(JSON.stringify(r));
            })();
            """;

    private final BackendServer server;
    private final Store store;

    private AppMethods(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        new AppMethods(server).register();
    }

    private void register() {
        server.on("me2.app.config", false, r -> {
            Map<String, Object> rules = new LinkedHashMap<>();
            rules.put(s(store.site, "host"), store.site.getAsJsonArray("plays"));
            Map<String, String> about = new LinkedHashMap<>();
            for (String k : store.site.getAsJsonObject("about").keySet()) about.put(k, siteUrl(server) + "/site/about/" + k + ".html");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isVideoPlayUrl", rules);
            m.put("parseWebPageJs", siteUrl(server) + "/site/parse.js");
            m.put("share", s(store.site, "share"));
            m.put("url", about);
            return m;
        });
    }

    /** The site's address: the stand-in under the site's host name. */
    static String siteUrl(BackendServer server) {
        return "http://" + s(server.store.site, "host") + ":" + server.port();
    }

    /** The video whose play page of the site url is, or null. */
    static JsonObject playPageVideo(BackendServer server, String url) {
        String path = url.startsWith(siteUrl(server)) ? url.substring(siteUrl(server).length()).replaceAll("[?#].*", "") : "";
        JsonObject v = path.matches("/site/play/\\d+\\.html") ? server.store.video(path.replaceAll("\\D", "")) : null;
        return v == null || !v.has("episodes") || v.getAsJsonArray("episodes").isEmpty() ? null : v;
    }

    /** The page at path (under /site/), or null when there is none. */
    static Page page(BackendServer server, String path) {
        Store store = server.store;
        if (path.equals("/site/parse.js")) return new Page("application/javascript; charset=utf-8", bytes(PARSE_JS));
        if (path.equals("/site/index.html")) {
            StringBuilder links = new StringBuilder();
            for (JsonObject v : store.videos)
                if (v.has("episodes") && !v.getAsJsonArray("episodes").isEmpty())
                    links.append("<li><a href=\"/site/play/").append(s(v, "vid")).append(".html\">").append(html(s(v, "name"))).append("</a></li>\n");
            return html("视频站", "", "<ul>\n" + links + "</ul>");
        }
        if (path.matches("/site/play/\\d+\\.html")) {
            JsonObject v = playPageVideo(server, siteUrl(server) + path);
            if (v == null) return null;
            String media = server.baseUrl() + "/media/" + s(v, "vid") + "-" + s(v.getAsJsonArray("episodes").get(0).getAsJsonObject(), "num") + ".mp4";
            return html(s(v, "name"), s(v, "desc"), "<video src=\"" + media + "\" poster=\"" + html(s(v, "cover")) + "\" controls></video>\n"
                    + "<p>" + html(s(v, "desc")) + "</p>\n<a href=\"/site/index.html\">首页</a>");
        }
        JsonElement title = path.matches("/site/about/\\w+\\.html")
                ? store.site.getAsJsonObject("about").get(path.substring(12, path.length() - 5)) : null;
        return title == null ? null : html(title.getAsString(), "", "<p>" + html(title.getAsString()) + "</p>");
    }

    private static Page html(String title, String desc, String body) {
        return new Page("text/html; charset=utf-8", bytes("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title><meta name=\"description\" content=\"" + html(desc) + "\"></head>\n<body>\n" + body + "\n</body></html>\n"));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
