package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch used in the layouts. The platform Switch (API 14 and up) already has every
 * member the screens call, so this class only provides the constructors.
 */
public class MySwitch extends Switch {

	public MySwitch(Context context) {
		super(context);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
