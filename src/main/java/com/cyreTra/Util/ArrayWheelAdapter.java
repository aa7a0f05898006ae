/*
 * Supplies array items as wheel row text through the base adapter's default plain TextView rows;
 * CharSequence items pass through unchanged, others use toString, and a null item or out-of-range
 * index shows as an empty row.
 */
package com.cyreTra.Util;

import android.content.Context;

/**
 * Wheel adapter over an array: item index shows items[index].toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		if (item instanceof CharSequence) {
			return (CharSequence) item;
		}
		return item == null ? null : item.toString();
	}

	public int getItemsCount() {
		return items.length;
	}
}
