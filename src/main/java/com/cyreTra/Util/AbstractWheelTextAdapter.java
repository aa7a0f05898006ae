package com.cyreTra.Util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows show one text each. A row is inflated from itemResource (0 = a plain
 * TextView is made instead), and its text goes into the TextView with id itemTextResource
 * (0 = the row itself is the TextView).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	private static final int DEFAULT_TEXT_COLOR = 0xFF111111;
	private static final int DEFAULT_TEXT_SIZE = 20; // sp

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	// Text shown for item index.
	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView;
		if (view == null) {
			view = createView(itemResourceId, parent);
		}
		TextView textView = getTextView(view);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
		}
		return view;
	}

	public View getEmptyItem(View cachedView, ViewGroup parent) {
		if (cachedView != null) {
			return cachedView;
		}
		return new View(context);
	}

	// The row's text view: the row itself when no text id is set, otherwise the view with that id.
	protected TextView getTextView(View view) {
		if (view == null) {
			return null;
		}
		if (itemTextResourceId == 0) {
			return (view instanceof TextView) ? (TextView) view : null;
		}
		View found = view.findViewById(itemTextResourceId);
		return (found instanceof TextView) ? (TextView) found : null;
	}

	private View createView(int resource, ViewGroup parent) {
		if (resource == 0) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(DEFAULT_TEXT_COLOR);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
			textView.setSingleLine(true);
			return textView;
		}
		return inflater.inflate(resource, parent, false);
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (!datasetObservers.contains(observer)) {
			datasetObservers.add(observer);
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}

	// Tells the wheels showing this adapter that its items changed.
	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers)) {
			observer.onChanged();
		}
	}
}
