package com.cyreTra.Util;

import android.content.Context;

/**
 * Counts finished background tasks: each finishCASE calls TimeCall, and once maxCount tasks have
 * reported, finishALL runs once. Exit resets the count and reports failure.
 */
public interface A4_TripDetail_FullData_Listener {
	void setContext(Context context, int maxCount, NOTE.OnTaskCompleted listener);

	void TimeCall();

	void finishCASE();

	void finishALL();

	void Exit();
}
