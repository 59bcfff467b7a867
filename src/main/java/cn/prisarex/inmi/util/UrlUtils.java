/*
 * Normalizes image URLs against a fixed image host and parses integer codes with a zero fallback.
 */
package cn.prisarex.inmi.util;

import android.text.TextUtils;

import org.common.android.util.DebugConfig;

public class UrlUtils {

    public static String toFullImageUrl(String url) {
        String result = null;
        // Empty input yields a bare scheme, and relative paths get the host prepended. Anything
        // starting with "http", https included, is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            result = "http://";
        } else if (!url.startsWith("http")) {
            result = "http://img.cdn.example/" + url;
        } else {
            result = url;
        }
        return result;
    }

    public static boolean isDefaultImageUrl(String url) {
        if (url != null && "http://img.cdn.example".equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for null, empty or non-numeric input such as "12a", and logs the bad value.
     */
    public static int parseIntOrZero(String successCode) {
        int result = 0;
        if (!TextUtils.isEmpty(successCode)) {
            try {
                result = Integer.valueOf(successCode);
            } catch (NumberFormatException e) {
                DebugConfig.error("NumberFormatException:" + successCode);
            }
        }
        return result;
    }

}
