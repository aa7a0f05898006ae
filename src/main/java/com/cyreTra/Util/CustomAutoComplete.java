package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView used as a pick list: its drop-down shows with any amount of text and lists
 * every entry, whatever the field holds.
 */
public class CustomAutoComplete extends AutoCompleteTextView {

	public CustomAutoComplete(Context context) {
		super(context);
	}

	public CustomAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoComplete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering("", keyCode);
	}
}
