/*
 * Handles a broadcast by checking whether the network is available and, if so, running Connect's
 * automatic trip deletion; any exception from this is caught and logged rather than passed on.
 */
package com.cyreTra.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyreTra.Connect.Connect;

public class BS_7_ConnectionListener extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			if(NOTE.isNetworkAvailable(context)) {
				Connect.autoDeleteTrip(context);
				Log.i("Information", "Network Available. Auto Delete Trip.");
			}
		} catch (Exception e) {
			Log.e("ERROR", "Error at BS_7_ConnectionListener.java");
			e.printStackTrace();
		}
	}
}
