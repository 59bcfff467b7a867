package cn.prisarex.util;

/**
 * Number helpers for the TV-box protocol's text fields.
 */
public class ChecksumUtil {

	private ChecksumUtil() {
	}

	/**
	 * The whole number a status field holds ("-1", "5400", "12.7" gives 12); 0 for null, empty
	 * or any other text.
	 */
	public static int toInt(String value) {
		if (value == null) {
			return 0;
		}
		String s = value.trim();
		if (s.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	/**
	 * Sum of the text's characters: equal texts give equal sums, so it serves as a short key
	 * (VideoInfoReceiver keys a box's expiry message on it). 0 for null.
	 */
	public static int checksum(String value) {
		if (value == null) {
			return 0;
		}
		int sum = 0;
		for (int i = 0; i < value.length(); i++) {
			sum += value.charAt(i);
		}
		return sum;
	}
}
