package com.cyreTra.Util;

/**
 * Told when the user starts turning a WheelView and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	// Called once the wheel has settled, so getCurrentItem already gives the chosen item.
	void onScrollingFinished(WheelView wheel);
}
