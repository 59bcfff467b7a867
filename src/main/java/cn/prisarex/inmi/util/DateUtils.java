/*
 * Turns millisecond values into Chinese duration text and relative date labels. It also computes
 * the local midnight boundaries that formatRelativeDate compares against. The duration helpers
 * split whole seconds into hours, minutes and seconds. Day and week boundaries come from the
 * default Calendar with the time fields zeroed. The two shared static formats convert a compact
 * yyyyMMdd date into its year.
 */
package cn.prisarex.inmi.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    public static String formatElapsed(long millis) {
        final String elapse;
        // Zero, negative and anything under two whole minutes share one fixed label. For example,
        // 3,725,000 ms gives 62 minutes and 5 seconds, which is shown with a prefix as 1 hour 2
        // minutes 5 seconds.
        if (millis <= 0) {
            elapse = "少于2分钟";
        } else {
            long totalminites = millis / 1000 / 60;
            long seconds = (millis / 1000) % 60;
            if (totalminites < 2) {
                elapse = "少于2分钟";
            } else if (totalminites >= 60) {
                long hours = totalminites / 60;
                long minites = totalminites % 60;
                elapse = "至" + hours + "小时" + minites + "分" + seconds + "秒";
            } else {
                elapse = "至" + totalminites + "分" + seconds + "秒";
            }
        }
        return elapse;
    }

    public static String formatDuration(long millis) {
        String duration;
        if (millis <= 0) {
            duration = "0分钟";
        } else {
            long totalminites = millis / 1000 / 60;
            long seconds = (millis / 1000) % 60;
            // Unlike formatElapsed, this has no two-minute floor: 90,000 ms gives 1 minute 30
            // seconds.
            if (totalminites >= 60) {
                long hours = totalminites / 60;
                long minites = totalminites % 60;
                duration = hours + "小时" + minites + "分" + seconds + "秒";
            } else {
                duration = totalminites + "分" + seconds + "秒";
            }
        }
        return duration;
    }

    public static String ceilSeconds(long millis) {
        final String elapse;
        if (millis <= 0) {
            elapse = "0";
        } else {
            // Rounds up to whole seconds: 1000 gives 1 and 1001 gives 2.
            long totalminites = ((millis % 1000) == 0) ? millis / 1000 : (millis / 1000) + 1;
            elapse = totalminites + "";
        }
        return elapse;
    }

    public static String formatRelativeDate(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date(millis));
        calendar.get(Calendar.AM_PM);
        String dateStr;
        // The checks run from the latest boundary back, and the first match wins. A time today
        // shows HH:mm, yesterday shows a fixed label, earlier this week shows the weekday name,
        // and anything older shows the full date.
        if (millis >= startOfToday().getTime()) {
            dateStr = timeFormat.format(new Date(millis));
        } else if (millis >= startOfYesterday().getTime()) {
            dateStr = "昨天";
        } else if (millis >= startOfWeek().getTime()) {
            dateStr = weekFormat.format(new Date(millis));
        } else {
            dateStr = dateFormat.format(new Date(millis));
        }
        return dateStr;
    }

    public static Date startOfDaysAgo(int daysAgo) {
        Calendar today = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so going back from the first of a month
        // lands in the previous month. The time fields are then zeroed to give that day's local
        // midnight.
        today.add(Calendar.DAY_OF_YEAR, -daysAgo);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    public static Date startOfWeek() {
        Calendar today = Calendar.getInstance();
        // Moves to the Monday of the Calendar's current week, then to that day's midnight.
        today.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    public static Date startOfYesterday() {
        return startOfDaysAgo(1);
    }

    public static Date startOfToday() {
        return startOfDaysAgo(0);
    }

    public static String extractYear(String compactDate) {
        String year = "未知";
        if (!TextUtils.isEmpty(compactDate)) {
            try {
                // Both formats are shared static objects. A null or empty input, or one that fails
                // to parse, returns the default label instead.
                year = yearFormat.format(compactDateFormat.parse(compactDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return year;
    }

}
