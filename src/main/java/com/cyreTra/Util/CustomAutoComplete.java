package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView whose drop-down may show with any amount of text, including none, so that
 * showDropDown() on an empty field lists every entry.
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
}
