package com.prisarex.player.toast;

import java.util.Locale;

/**
 * Player clock text for a time in milliseconds: "mm:ss", or "h:mm:ss" from one hour on.
 * 0 or less gives "00:00"; for example 65000 gives "01:05" and 3725000 gives "1:02:05".
 */
public class TimeFormatter {

	private TimeFormatter() {
	}

	public static String format(int millis) {
		if (millis <= 0) {
			return "00:00";
		}
		int totalSeconds = millis / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
