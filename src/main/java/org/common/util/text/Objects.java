package org.common.util.text;

/** Emptiness checks for strings and arrays. */
public class Objects {

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True for a null array or one with no elements. */
	public static boolean ArrayIsEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
