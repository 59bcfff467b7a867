package cn.prisarex.inmi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.common.android.util.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.prisarex.inmi.bean.VideoBean;

/**
 * Small static helpers shared by the list screens: paging, the "no more data" notice, number and
 * text formatting, device facts for the action log, and opening a video.
 */
public final class PageUtils {

    /** The toast shown when the last page of a list has arrived. */
    static final String NO_MORE_DATA = "没有更多数据了";

    private PageUtils() {
    }

    // ---------------------------------------------------------------- paging

    /**
     * The 1-based page that follows the items already loaded: 0 items gives page 1, 20 items with
     * a page size of 20 give page 2. A partly filled last page (25 items) asks for that page again
     * (page 2). A page size below 1 gives page 1.
     */
    public static int getNextPage(int loadedCount, int pageSize) {
        if (pageSize < 1 || loadedCount < 0) {
            return 1;
        }
        return loadedCount / pageSize + 1;
    }

    /** Same as {@link #getNextPage(int, int)}. */
    public static int nextPage(int loadedCount, int pageSize) {
        return getNextPage(loadedCount, pageSize);
    }

    // ---------------------------------------------------------------- "no more data"

    /** Toasts that every item of the list is loaded. All the aliases below come here. */
    public static void notifyNoMoreData() {
        LogUtils.show(NO_MORE_DATA);
    }

    public static void notifyAllLoaded() {
        notifyNoMoreData();
    }

    public static void notifyLastPage() {
        notifyNoMoreData();
    }

    public static void notifyNoMore() {
        notifyNoMoreData();
    }

    public static void onAllLoaded() {
        notifyNoMoreData();
    }

    public static void onListEnd() {
        notifyNoMoreData();
    }

    public static void onNoMoreData() {
        notifyNoMoreData();
    }

    public static void showNoMore() {
        notifyNoMoreData();
    }

    // ---------------------------------------------------------------- formatting

    /**
     * A count from the server for display: null or empty gives "0"; below 10000 the number as is;
     * from 10000 on one decimal with 万 ("12345" gives "1.2万", "20000" gives "2万"); from 10^8 on
     * with 亿. Text that is not a number comes back unchanged.
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            try {
                value = (long) Double.parseDouble(count.trim());
            } catch (NumberFormatException e2) {
                return count;
            }
        }
        if (Math.abs(value) >= 100000000L) {
            return formatFloat((float) Math.floor(value / 10000000.0) / 10f) + "亿";
        }
        if (Math.abs(value) >= 10000L) {
            return formatFloat((float) Math.floor(value / 1000.0) / 10f) + "万";
        }
        return String.valueOf(value);
    }

    /** Same as {@link #formatFloat(float)}: 22.5 gives "22.5", 20.0 gives "20". */
    public static String formatCount(float count) {
        return formatFloat(count);
    }

    /**
     * At most one decimal, without a trailing ".0": 20.5 gives "20.5", 20.0 gives "20", 3.25 gives
     * "3.3".
     */
    public static String formatFloat(float value) {
        String text = String.format(Locale.US, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }

    /**
     * String.format(format, arg) with the text from start to the end drawn in color:
     * ("关注 %s", 12, 3, blue) gives "关注 12" with "12" blue; ("%s/20", "20.5", 0, red) gives
     * "20.5/20" all red. A start outside the text colours nothing.
     */
    public static CharSequence formatColored(String format, Object arg, int start, int color) {
        String text = String.format(format, arg);
        SpannableString span = new SpannableString(text);
        if (start >= 0 && start < text.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Same as {@link #formatColored(String, Object, int, int)}. */
    public static CharSequence formatWithColor(String format, Object arg, int start, int color) {
        return formatColored(format, arg, start, color);
    }

    /** Same as {@link #formatColored(String, Object, int, int)}. */
    public static CharSequence formatHighlight(String format, Object arg, int start, int color) {
        return formatColored(format, arg, start, color);
    }

    /**
     * A time for a feed row, from epoch seconds (or milliseconds, for values past 10^11): under a
     * minute "刚刚", then "N分钟前", "N小时前", "N天前" up to a week, then the date (yyyy-MM-dd).
     */
    public static String formatTime(long time) {
        long millis = time < 100000000000L ? time * 1000L : time;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0) {
            diff = 0;
        }
        long minutes = diff / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 7) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * {@link #formatTime(long)} for a number given as text; null gives "", and text that is not a
     * number (a date already formatted by the server) comes back unchanged.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return formatTime(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * The length of a title where ASCII counts 1 and any other character (Chinese) counts 2; the
     * callers halve it to show "字" against a maximum. null gives 0.
     */
    public static int countChars(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** Same as {@link #countChars(String)}. */
    public static int getTextLength(String text) {
        return countChars(text);
    }

    /** dp to whole pixels for the context's screen density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The vids of the videos joined by commas ("7,9"); null or empty gives "". */
    public static String joinVids(List<VideoBean> videos) {
        StringBuilder sb = new StringBuilder();
        if (videos != null) {
            for (VideoBean video : videos) {
                if (video == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(video.vid);
            }
        }
        return sb.toString();
    }

    /** Same as {@link #joinVids(List)}. */
    public static String joinVideoIds(List<VideoBean> videos) {
        return joinVids(videos);
    }

    /** Same as {@link #joinVids(List)}. */
    public static String toIdString(List<VideoBean> videos) {
        return joinVids(videos);
    }

    /**
     * The videos as a JSON list of {vid, vtype}: [{"vid":"7","vtype":"1"}]. null or empty gives
     * "[]".
     */
    public static String toJson(List<VideoBean> videos) {
        JSONArray array = new JSONArray();
        if (videos != null) {
            for (VideoBean video : videos) {
                if (video == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                try {
                    item.put("vid", video.vid == null ? "" : video.vid);
                    item.put("vtype", video.vtype == null ? "" : video.vtype);
                } catch (JSONException e) {
                    LogUtils.error(e);
                }
                array.put(item);
            }
        }
        return array.toString();
    }

    // ---------------------------------------------------------------- device facts

    /** The phone's model name (Build.MODEL). */
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g" or "mobile" for the active network, "none" without one, and
     * "unknown" when it cannot be read (for example without the network state permission).
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase(Locale.US);
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "mobile";
            }
        } catch (RuntimeException e) {
            LogUtils.error(e);
            return "unknown";
        }
    }

    /** The app's versionName from the manifest, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.error(e);
            return "";
        }
    }

    // ---------------------------------------------------------------- screens

    /**
     * Opens the screen for a video by its vtype: "3" (a 秘单 playlist) the playlist player, "5" (a
     * collected web video) the web player with its url, anything else the video player. The two
     * players read the bean from the parcelable "video" extra; the web player reads the url from
     * the intent data and the name from "videoName". A null video or context does nothing.
     */
    /** The players' package; they are named, not linked, so that this helper needs none of them. */
    private static final String PLAYERS = "cn.prisarex.inmi.activity.";

    public static void openVideo(Context context, VideoBean video) {
        if (context == null || video == null) {
            return;
        }
        Intent intent;
        if (video.isCollect() && !TextUtils.isEmpty(video.url)) {
            intent = new Intent().setClassName(context, PLAYERS + "WebViewPlayerActivity");
            intent.putExtra("videoName", video.name);
            intent.putExtra("videoUrl", video.url);
            intent.setData(Uri.parse(video.url));
        } else {
            String player = video.isMidan() ? "MidanPlayerActivity" : "VideoPlayerActivity";
            intent = new Intent().setClassName(context, PLAYERS + player);
            // Like the players' own start methods: CLEAR_TOP drops screens above a running player.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putParcelable("video", video);
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Same as {@link #openVideo(Context, VideoBean)}. */
    public static void playVideo(Context context, VideoBean video) {
        openVideo(context, video);
    }

    /**
     * Ends the activity with RESULT_OK, handing back the extras when there are any (null gives a
     * result without data).
     */
    public static void finish(Activity activity, Bundle extras) {
        if (activity == null) {
            return;
        }
        if (extras == null) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            Intent data = new Intent();
            data.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
