package com.cyreTra.Util;

/**
 * Told whenever the current item of a WheelView changes, whether by the user turning it or by
 * setCurrentItem.
 */
public interface OnWheelChangedListener {
	// oldValue and newValue are item indexes into the wheel's adapter.
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
