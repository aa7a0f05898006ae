package com.cyreTra.Util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * String wheel adapter that shows the item given as currentItem in its own text colour, so the
 * value the picker opened with stays marked while the wheel turns.
 */
public class DateArrayAdapter extends ArrayWheelAdapter<String> {
	private static final int CURRENT_ITEM_COLOR = 0xFF0000F0;

	private int currentItem;
	// Text colours of a freshly made row, given back to every row that is not currentItem.
	private ColorStateList defaultColors;

	public DateArrayAdapter(Context context, String[] items, int currentItem) {
		super(context, items);
		this.currentItem = currentItem;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		boolean newView = cachedView == null;
		View view = super.getItem(index, cachedView, parent);
		TextView textView = getTextView(view);
		if (textView != null) {
			// A recycled row may still carry the highlight, so the colour is set on every call.
			if (newView && defaultColors == null) {
				defaultColors = textView.getTextColors();
			}
			if (index == currentItem) {
				textView.setTextColor(CURRENT_ITEM_COLOR);
			} else if (defaultColors != null) {
				textView.setTextColor(defaultColors);
			}
		}
		return view;
	}
}
