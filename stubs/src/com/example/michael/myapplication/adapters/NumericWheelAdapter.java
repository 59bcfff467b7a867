// Stand-in for the wheel widget library copied into the app under com.example.michael.myapplication (not served by any registry), written from its callers.
package com.example.michael.myapplication.adapters;

import android.content.Context;

/** The numbers min..max as wheel items, each written with a String.format pattern. */
public class NumericWheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int textColor = 0xFF000000;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The text of item index (index 0 is minValue). */
	public String getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextColor() {
		return textColor;
	}
}
