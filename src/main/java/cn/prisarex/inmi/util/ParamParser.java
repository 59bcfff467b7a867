package cn.prisarex.inmi.util;

/**
 * Splits an online parameter value (e.g. Umeng's "upgrade_mode") into its fields. Fields are
 * separated by commas; a semicolon or a line break counts as a comma too, so groups may be put on
 * lines of their own. Blanks around each field are dropped and empty fields are kept in place.
 */
public class ParamParser {

	/**
	 * Returns null for null or blank input. "360,12,F;wandoujia,12,S" gives
	 * {"360", "12", "F", "wandoujia", "12", "S"}, and "360,,F" gives {"360", "", "F"}.
	 */
	public static String[] parse(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return value.trim().split("\\s*[,;\\n]\\s*", -1);
	}
}
