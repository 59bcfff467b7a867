/*
 * Stand-in for the chat SDK's friendly date format (com.taldelor.api.utils), which no registry
 * serves. Written from how the app calls it; it is not the SDK's code.
 *
 * new PrettyDateFormat("# a HH:mm", "yyyy-MM-dd HH:mm"): dates of today, yesterday and the day
 * before yesterday use the first pattern with "#" replaced by 今天 / 昨天 / 前天 (so "今天 下午 03:04");
 * other dates use the second pattern. Patterns are SimpleDateFormat patterns in the Chinese locale.
 */
package com.taldelor.api.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrettyDateFormat {

	private static final String[] DAY_WORDS = { "今天", "昨天", "前天" };

	private final String recentPattern;
	private final String fullPattern;

	public PrettyDateFormat(String recentPattern, String fullPattern) {
		this.recentPattern = recentPattern;
		this.fullPattern = fullPattern;
	}

	public String format(Date date) {
		if (date == null) {
			return "";
		}
		int days = daysBeforeToday(date);
		if (days >= 0 && days < DAY_WORDS.length) {
			String pattern = recentPattern.replace("#", "'" + DAY_WORDS[days] + "'");
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		}
		return new SimpleDateFormat(fullPattern, Locale.CHINA).format(date);
	}

	/** Calendar days from the date to today: 0 today, 1 yesterday; negative for future days. */
	private static int daysBeforeToday(Date date) {
		Calendar then = startOfDay(date.getTime());
		Calendar today = startOfDay(System.currentTimeMillis());
		int days = 0;
		if (then.after(today)) {
			return -1;
		}
		while (then.before(today) && days <= DAY_WORDS.length) {
			then.add(Calendar.DAY_OF_YEAR, 1);
			days++;
		}
		return days;
	}

	private static Calendar startOfDay(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
