/*
 * Holds one user's switches for message notification, do-not-disturb, social-account authorization
 * and the player, stored in a SharedPreferences file named per uid. It also schedules the two
 * daily alarms that bound the DND window. loadSettings should run first: it opens the file and
 * copies each stored value into the fields. Each setter then writes its key synchronously and
 * changes the field only when the commit succeeds, so fields and file stay in step.
 * updateDndAlarms uses the cached switch and hours to set or cancel a start broadcast and an end
 * broadcast. The update flag has no cached field and is read and written straight from the open
 * file.
 */
package cn.prisarex.inmi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 提醒设置
 */
public class NotifySettings {
    /**
     * Base file name, with an underscore and the uid appended so each account has its own file;
     * for example, uid 42 gives inmi_setting_42.
     */
    private static final String PREFS_NAME = "inmi_setting";

    /**
     * mns(msg notify setting)：接收新消息
     */
    private static final String KEY_NEW_MESSAGE_RECEIVE = "mns_new_message_receive";

    /**
     * mns(msg notify setting)：夜间免打扰
     */
    private static final String KEY_DND = "mns_dnd";

    /**
     * mns(msg notify setting)：夜间免打扰起始时间
     */
    private static final String KEY_DND_TIME_FROM = "mns_dnd_time_from";

    /**
     * mns(msg notify setting)：夜间免打扰结束时间
     */
    private static final String KEY_DND_TIME_TO = "mns_dnd_time_to";

    /**
     * mns(msg notify setting)：声音
     */
    private static final String KEY_SOUND = "mns_sound";

    /**
     * mns(msg notify setting)：震动
     */
    private static final String KEY_SHAKE = "mns_shake";
    /**
     * 标记是否有新版本
     */
    private static final String KEY_HAS_UPDATE = "notify_has_update";

    /** 新浪微博 授权 */
    private static final String KEY_ACCREDIT_SINA = "accredit_sina";
    /** 腾讯微博 授权 */
    private static final String KEY_ACCREDIT_TENCENT = "accredit_tencent";
    /** 人人网授权 */
    private static final String KEY_ACCREDIT_RENREN = "accredit_renren";
    /** 豆瓣授权 */
    private static final String KEY_ACCREDIT_DOUBAN = "accredit_douban";

    /** 播放器设置（UserPlayerSettingActivity）：仅Wi-Fi播放、亦看播放器、DLNA */
    private static final String KEY_WIFI_PLAY = "player_wifi_play";
    private static final String KEY_ME2_PLAYER = "player_me2_player";
    private static final String KEY_DLNA = "player_dlna";

    /**
     * 夜间免打扰默认时间，即0点
     */
    private static final int DEFAULT_DND_TIME = 0;

    /**
     * Created lazily by getInstance and not bound to any uid until loadSettings or a setter opens
     * a file.
     */
    private static NotifySettings instance;

    /** 接收新消息 的开关 */
    private boolean newMessageReceive;
    /** 夜间免打扰 */
    private boolean dndEnabled;
    /** 声音 */
    private boolean soundEnabled;
    /** 震动 */
    private boolean shakeEnabled;
    /** 夜间免打扰起始时间（小时） */
    private int dndTimeFrom;
    /** 夜间免打扰结束时间（小时） */
    private int dndTimeTo;

    /** 新浪微博 授权 */
    private boolean sinaAccredited;
    /** 腾讯微博 授权 */
    private boolean tencentAccredited;
    /** 人人网授权 */
    private boolean renrenAccredited;
    /** 豆瓣授权 */
    private boolean doubanAccredited;
    /** 播放器设置 */
    private boolean wifiPlayEnabled, me2PlayerEnabled, dlnaEnabled;

    /**
     * Null until loadSettings or the first save opens it. A setter's uid is used only while this
     * is null; after that, writes go to whichever file is already open, until loadSettings
     * replaces it.
     */
    private SharedPreferences preferences;

    /**
     * Only getInstance creates the instance, and the fields hold Java defaults (false, 0) until
     * loadSettings runs.
     */
    private NotifySettings() {
    }

    /**
     * 获取实例
     * 
     * @return 提醒设置（各种提醒 开关）实例
     */
    public static NotifySettings getInstance() {
        if (instance == null) {
            // 双重判断
            synchronized (NotifySettings.class) {
                // The outer check avoids locking once the instance exists; this inner check stops
                // a thread that waited on the lock from building a second instance.
                if (instance == null) {
                    instance = new NotifySettings();
                }
            }
        }
        return instance;
    }

    /**
     * 加载设置
     * 
     */
    public void loadSettings(Context context, String uid) {
        // Opened for each uid loaded, so reads and writes go to that uid's file.
        preferences = context.getSharedPreferences(PREFS_NAME + "_" + uid,
                Context.MODE_PRIVATE);
        // 默认开启
        newMessageReceive = preferences.getBoolean(KEY_NEW_MESSAGE_RECEIVE,
                true);
        // 默认关闭
        dndEnabled = preferences.getBoolean(KEY_DND, false);
        // 默认开启
        soundEnabled = preferences.getBoolean(KEY_SOUND, true);
        // 默认开启
        shakeEnabled = preferences.getBoolean(KEY_SHAKE, true);
        // Both hours default to 0, so with nothing stored the window starts and ends at midnight.
        dndTimeFrom = preferences.getInt(KEY_DND_TIME_FROM, DEFAULT_DND_TIME);
        dndTimeTo = preferences.getInt(KEY_DND_TIME_TO, DEFAULT_DND_TIME);

        // 默认不授权
        sinaAccredited = preferences.getBoolean(KEY_ACCREDIT_SINA, false);
        tencentAccredited = preferences.getBoolean(KEY_ACCREDIT_TENCENT, false);
        renrenAccredited = preferences.getBoolean(KEY_ACCREDIT_RENREN, false);
        doubanAccredited = preferences.getBoolean(KEY_ACCREDIT_DOUBAN, false);
        // 播放器设置，默认关闭
        wifiPlayEnabled = preferences.getBoolean(KEY_WIFI_PLAY, false);
        me2PlayerEnabled = preferences.getBoolean(KEY_ME2_PLAYER, false);
        dlnaEnabled = preferences.getBoolean(KEY_DLNA, false);
    }

    /**
     * 根据开关 更新 免打扰 闹钟
     * 
     * @param context
     */
    public void updateDndAlarms(Context context) {
        // Reads only the cached switch and hours, so call it after loadSettings, setDnd or an hour
        // setter for the alarms to match the new values.
        if (dndEnabled) {
            scheduleDndAlarms(context);
        } else {
            cancelDndAlarms(context);
        }
    }

    /**
     * commit blocks until the value is written and reports success, and each setter uses that
     * result to decide whether to change its field.
     */
    private boolean saveBoolean(Context context, String uid, String key,
            boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME + "_" + uid,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // 同步写入
        return editor.commit();
    }

    /**
     * Same open-if-needed and synchronous commit as saveBoolean, for the DND hour keys.
     */
    private boolean saveInt(Context context, String uid, String key, int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME + "_" + uid,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // 同步写入
        return editor.commit();
    }

    /**
     * @param uid
     *            账户id
     * @param receive
     *            是否接收新消息
     */
    public void setNewMessageReceive(Context context, String uid,
            boolean receive) {
        // On a failed commit the field keeps its old value, so the getter still matches what is
        // stored.
        boolean isSaved = saveBoolean(context, uid, KEY_NEW_MESSAGE_RECEIVE,
                receive);
        if (isSaved) {
            this.newMessageReceive = receive;
        }
    }

    /**
     * @param uid
     *            账户id
     * @param dnd
     *            是否开启夜间免打扰
     */
    public void setDnd(Context context, String uid, boolean dnd) {
        // Saving the switch does not touch any alarm; updateDndAlarms must be called to apply it.
        boolean isSaved = saveBoolean(context, uid, KEY_DND, dnd);
        if (isSaved) {
            this.dndEnabled = dnd;
        }
    }

    /**
     * Any int is accepted and later passed to Calendar.HOUR_OF_DAY; a lenient Calendar rolls it
     * over, so 25 means 01:00 of the next day.
     */
    public void setDndTimeFrom(Context context, String uid, int timeFrom) {
        boolean isSaved = saveInt(context, uid, KEY_DND_TIME_FROM, timeFrom);
        if (isSaved) {
            this.dndTimeFrom = timeFrom;
        }
    }

    public void setDndTimeTo(Context context, String uid, int timeTo) {
        boolean isSaved = saveInt(context, uid, KEY_DND_TIME_TO, timeTo);
        if (isSaved) {
            this.dndTimeTo = timeTo;
        }
    }

    public void setSound(Context context, String uid, boolean sound) {
        boolean isSaved = saveBoolean(context, uid, KEY_SOUND, sound);
        if (isSaved) {
            this.soundEnabled = sound;
        }
    }

    public void setShake(Context context, String uid, boolean shake) {
        boolean isSaved = saveBoolean(context, uid, KEY_SHAKE, shake);
        if (isSaved) {
            this.shakeEnabled = shake;
        }
    }

    public void setSinaAccredit(Context context, String uid, boolean accredit) {
        boolean isSaved = saveBoolean(context, uid, KEY_ACCREDIT_SINA, accredit);
        if (isSaved) {
            this.sinaAccredited = accredit;
        }
    }

    public void setTencentAccredit(Context context, String uid,
            boolean accredit) {
        boolean isSaved = saveBoolean(context, uid, KEY_ACCREDIT_TENCENT,
                accredit);
        if (isSaved) {
            this.tencentAccredited = accredit;
        }
    }

    public void setRenrenAccredit(Context context, String uid, boolean accredit) {
        boolean isSaved = saveBoolean(context, uid, KEY_ACCREDIT_RENREN,
                accredit);
        if (isSaved) {
            this.renrenAccredited = accredit;
        }
    }

    public void setDoubanAccredit(Context context, String uid, boolean accredit) {
        boolean isSaved = saveBoolean(context, uid, KEY_ACCREDIT_DOUBAN,
                accredit);
        if (isSaved) {
            this.doubanAccredited = accredit;
        }
    }

    public boolean isNewMessageReceive() {
        return newMessageReceive;
    }

    public boolean isDnd() {
        return dndEnabled;
    }

    public int getDndTimeFrom() {
        return this.dndTimeFrom;
    }

    public int getDndTimeTo() {
        return this.dndTimeTo;
    }

    public boolean isSound() {
        return this.soundEnabled;
    }

    public boolean isShake() {
        return this.shakeEnabled;
    }

    public boolean isSinaAccredited() {
        return this.sinaAccredited;
    }

    public boolean isTencentAccredited() {
        return this.tencentAccredited;
    }

    public boolean isRenrenAccredited() {
        return this.renrenAccredited;
    }

    public boolean isDoubanAccredited() {
        return this.doubanAccredited;
    }

    public void setWifiPlayEnabled(Context context, String uid, boolean enabled) {
        if (saveBoolean(context, uid, KEY_WIFI_PLAY, enabled)) {
            this.wifiPlayEnabled = enabled;
        }
    }

    public void setMe2PlayerEnabled(Context context, String uid, boolean enabled) {
        if (saveBoolean(context, uid, KEY_ME2_PLAYER, enabled)) {
            this.me2PlayerEnabled = enabled;
        }
    }

    public void setDlnaEnabled(Context context, String uid, boolean enabled) {
        if (saveBoolean(context, uid, KEY_DLNA, enabled)) {
            this.dlnaEnabled = enabled;
        }
    }

    public boolean isWifiPlayEnabled() {
        return this.wifiPlayEnabled;
    }

    public boolean isMe2PlayerEnabled() {
        return this.me2PlayerEnabled;
    }

    public boolean isDlnaEnabled() {
        return this.dlnaEnabled;
    }

    /*
     * --- Alarm ---
     */

    public void scheduleDndAlarms(Context context) {
        // Works out the next start and end of the DND window from the cached hours, then registers
        // both as daily repeating wake-up alarms.
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // 免打扰起始时间的广播
        Intent dndFromIntent = new Intent("action.DND.ALARM.FROM");
        // Both broadcasts carry the new-message switch under the same extra key, taken at the
        // moment of scheduling.
        dndFromIntent.putExtra("DNDTimeKey", newMessageReceive);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so
        // rescheduling refreshes the carried value. The two intents differ by action, so request
        // code 0 for both still gives two separate alarms.
        PendingIntent pdIntentFrom = PendingIntent.getBroadcast(context, 0,
                dndFromIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 免打扰结束时间的广播
        Intent dndToIntent = new Intent("action.DND.ALARM.TO");
        dndToIntent.putExtra("DNDTimeKey", newMessageReceive);
        PendingIntent pdIntentTo = PendingIntent.getBroadcast(context, 0,
                dndToIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 起始时间
        long fromTime = calculateDndTimeMillis(dndTimeFrom, false);
        // 结束时间
        long toTime = calculateDndTimeMillis(dndTimeTo, false);

        // Both times start as today's; the branches below shift them so each alarm first fires at
        // its correct next or current occurrence.
        long nowTime = System.currentTimeMillis();
        if (fromTime > toTime) {
            // An overnight window (e.g. from 22 to 7) ends the day after it starts: inside it the
            // start is already past, so DND begins at once; after its end, the end is tomorrow's.
            if (nowTime >= toTime) {
                // Example, window 22 to 7 at 08:00: today's 07:00 is past, so the end moves to
                // tomorrow 07:00 and the start stays today 22:00.
                toTime = calculateDndTimeMillis(dndTimeTo, true);
            } else {
                // Example, window 22 to 7 at 03:00: the start moves back to yesterday 22:00 and
                // the end stays today 07:00.
                fromTime -= AlarmManager.INTERVAL_DAY;
            }
        } else if (nowTime < fromTime || (nowTime >= fromTime && nowTime < toTime)) {
            // 当前时间小于明天开始时间
            // 当前时间大于等于开始时间，小于结束时间,正在处于免打扰状态，需要设置今天的结束时间闹铃
            // do nothing
        } else if (nowTime >= toTime) {
            // Example, window 8 to 18 at 19:00: both of today's times are past, so both move to
            // tomorrow. Equal hours such as the 0 to 0 default reach this branch whenever today's
            // hour has passed, which for midnight is always, putting both alarms at the same
            // moment tomorrow.
            fromTime = calculateDndTimeMillis(dndTimeFrom, true);
            toTime = calculateDndTimeMillis(dndTimeTo, true);
            // 当前时间大于结束的时间，需要设置第二天开始和结束的闹铃
        }

        // 重复闹铃
        am.setRepeating(AlarmManager.RTC_WAKEUP, fromTime, AlarmManager.INTERVAL_DAY,
                pdIntentFrom);
        // Each alarm repeats every 24 hours from its first trigger, so the window recurs daily
        // without rescheduling.
        am.setRepeating(AlarmManager.RTC_WAKEUP, toTime, AlarmManager.INTERVAL_DAY,
                pdIntentTo);

    }

    public void cancelDndAlarms(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // 免打扰起始时间的广播
        Intent dndFromIntent = new Intent("action.DND.ALARM.FROM");
        // Uses the same actions as scheduleDndAlarms; PendingIntent matching ignores extras, so
        // these match the scheduled ones and cancel removes both alarms.
        PendingIntent pdIntentFrom = PendingIntent.getBroadcast(context, 0,
                dndFromIntent, 0);
        // 免打扰结束时间的广播
        Intent dndToIntent = new Intent("action.DND.ALARM.TO");
        PendingIntent pdIntentTo = PendingIntent.getBroadcast(context, 0,
                dndToIntent, 0);
        am.cancel(pdIntentFrom);
        am.cancel(pdIntentTo);
    }

    /**
     * 获取今天（或明天）hour时00分00秒的时间
     * 
     * @param hour
     *            小时
     * @param isTomorrow
     *            是否取明天
     * @return 毫秒时间
     */
    private long calculateDndTimeMillis(int hour, boolean isTomorrow) {
        // Starts from the current moment in the default time zone; the year and month sets below
        // leave the date as it is.
        Calendar calendar = Calendar.getInstance();
        // 获取当前年
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        // 获取当前月
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // 获取明天
        if (isTomorrow) {
            // On a month's last day this relies on Calendar's lenient rollover; for example,
            // January 31 plus one becomes February 1.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        } else {
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        // Milliseconds are not cleared, so the result keeps the current moment's millisecond part.
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void setHasUpdate(boolean hasUpdate) {
        // Needs a file already opened by loadSettings or a setter, and writes into whichever uid's
        // file is open.
        preferences.edit().putBoolean(KEY_HAS_UPDATE, hasUpdate).commit();
    }

    /**
     * 是否有新版本
     * 
     * @return 有新版本时为 true
     */
    public boolean hasUpdate() {
        // Same open-file precondition as setHasUpdate; false when the key was never written.
        return preferences.getBoolean(KEY_HAS_UPDATE, false);
    }

}
