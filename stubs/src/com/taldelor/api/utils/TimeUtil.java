/*
 * Stand-in for the chat SDK's time helper (com.taldelor.api.utils), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code.
 */
package com.taldelor.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * The date of a server time in seconds, cut to the precision of the pattern (the app passes
	 * "yyyy-MM-dd HH:mm", so seconds are dropped). An invalid pattern leaves the date uncut.
	 */
	public static Date secondsToDateFromServer(long seconds, String pattern) {
		Date date = new Date(seconds * 1000);
		if (pattern == null) {
			return date;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			return format.parse(format.format(date));
		} catch (IllegalArgumentException | ParseException e) {
			return date;
		}
	}
}
