package com.cyreTra.Util;

import android.content.Context;

/**
 * Wheel adapter of the whole numbers minValue..maxValue: item index shows minValue + index.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;
	// String.format pattern such as "%02d", or null for the plain number.
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, 0, 0);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	protected CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
