package cn.prisarex.inmi.test.api;

import android.text.TextUtils;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Config;
import cn.prisarex.inmi.bean.Package;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteRulesManager extends ApiBase {

    /**
     * Created eagerly, and the private constructor keeps this as the only instance.
     */
    private static SiteRulesManager instance = new SiteRulesManager();
    /**
     * Maps a domain key to its regex fragments. parseConfig adds or replaces entries and never
     * clears the table, so repeated parses merge.
     */
    private HashMap<String, String[]> hostRules = new HashMap<String, String[]>();
    private Config config;


    private SiteRulesManager() {
    }

    public static SiteRulesManager getInstance() {
        return instance;
    }

    public void requestAppConfig(String os, JsonResponseHandler<JsonElement> callback) {
        RequestParams para = createParams();
        para.put("method", resourceHelper.getString(R.string.api_app_config));
        putOptional(para, "os", os);
        sendRequest(para, callback);
    }

    public void requestSites(JsonResponseHandler<Package> callback) {
        RequestParams para = createParams();
        para.put("method", "me2.video.sites");
        para.put("platform", "2");
        sendRequest(para, callback);
    }

    public void loadSites() {
        requestSites(new SiteCallback(this));
    }

    /**
     * Returns false when data yields no Config. It also returns false when the fixed string is not
     * an object whose values are all arrays. Entries stored before such a failure stay in
     * hostRules.
     */
    public boolean parseConfig(String jData) {
        Gson gson = new Gson();
        String json = gson.toJson(gson.fromJson(jData, Package.class).data);
        config = gson.fromJson(json, Config.class);
        if (config == null) return false;

        String str = config.fixJsonArrayString(gson);

        try {
            JSONObject jo = new JSONObject(str);
            Iterator<String> it = jo.keys();
            while (it.hasNext()) {
                String host = it.next();
                String ruleStr = jo.getJSONArray(host).toString();
                String[] rules = gson.fromJson(ruleStr, String[].class);
                hostRules.put(host, rules);
            }
            org.common.android.util.LogUtils.debug("地址匹配规则数：" + hostRules.size());
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for text that URL rejects, such as "example.com/play" with no protocol.
     */
    public static String extractHost(String url) {
        String host = null;
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Matches by substring and returns the first hit in HashMap order. If more than one key fits,
     * which key wins is not fixed. The host must be non-null.
     */
    public String findRuleKey(String host) {
        for (String key : hostRules.keySet()) {
            if (host.contains(key)) return key;
        }
        org.common.android.util.LogUtils.debug("没有地址匹配规则key符合" + host);
        return null;
    }

    // Reduces a host name to its last two labels.
    public String toDomain(String host) {
        String[] ds = host.split("\\.");
        int len = ds.length;
        // For example, "v.news.example.com" splits into four labels and becomes "example.com",
        // while a single label such as "localhost" is returned unchanged.
        if (len >= 2) {
            String e1 = ds[len - 1];
            String e2 = ds[len - 2];
            return e2 + "." + e1;
        }
        return host;
    }

    /**
     * Exact key lookup; callers pass a key already returned by findRuleKey.
     */
    public String[] getRules(String host) {
        if (hostRules.containsKey(host)) {
            String[] rules = hostRules.get(host);
            org.common.android.util.LogUtils.debug(host + "， 找到规则：" + java.util.Arrays.toString(rules));
            return rules;
        } else {
            org.common.android.util.LogUtils.debug(host + "， 没有找到规则。");
            return null;
        }
    }

    /**
     * Each rule is a regex fragment wrapped in (.*) on both sides, so it may match anywhere in the
     * URL, and a "." in it matches any character. A null or empty URL or pattern gives false.
     */
    public boolean matchesPattern(String url, String pattern) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pattern)) {
            Pattern p = Pattern.compile("(.*)" + pattern + "(.*)");
            Matcher m = p.matcher(url);
            return m.matches();
        }
        return false;
    }

    public boolean matchesUrl(String url) {
        String host = extractHost(url);
        if (host == null) {
            return false;
        }
        String domain = toDomain(host);

        String key = findRuleKey(domain);

        // The key comes from hostRules itself, and parseConfig stored an array for every key, so
        // rules is non-null here.
        if (!TextUtils.isEmpty(key)) {
            String[] rules = getRules(key);
            for (int i = 0; i < rules.length; i++) {
                if (matchesPattern(url, rules[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getShare() {
        return config == null ? null : config.share;
    }

    public JsonElement getUrl() {
        return config == null ? null : config.url;
    }

    public String getParseWebPageJs() {
        return config == null ? null : config.parseWebPageJs;
    }

    /**
     * Sets config the same way as parseConfig but leaves hostRules untouched.
     */
    public boolean loadConfig(String jData) {
        Gson gson = new Gson();
        String json = gson.toJson(gson.fromJson(jData, Package.class).data);
        config = gson.fromJson(json, Config.class);
        return config != null;
    }

    public Map<String, String> toUrlMap(JsonElement element) {
        Map<String, String> urlMap = new HashMap<String, String>();
        Gson gson = new Gson();
        String json = gson.toJson(element);
        try {
            JSONObject j = new JSONObject(json);
            Iterator<String> keys = j.keys();

            for (; keys.hasNext(); ) {
                String key = keys.next();
                String value = j.getString(key);
                if (value != null && !value.startsWith("http")) {
                    value = "http://" + value;
                }
                urlMap.put(key, value);
            }
            return urlMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return urlMap;
    }
}
