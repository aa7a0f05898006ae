package com.cyreTra.Util;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	// Returns the view for item index, reusing convertView when it is not null.
	View getItem(int index, View convertView, ViewGroup parent);

	// Returns the view drawn in rows that have no item (above the first or below the last one).
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
