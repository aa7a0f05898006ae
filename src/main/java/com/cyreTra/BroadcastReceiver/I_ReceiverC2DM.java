/*
 * Handles C2DM broadcasts. A registration intent that carries a registration ID saves it into row
 * id=1 of the app's C2DM table, then sends it with the user's stored credentials to the "LoginP"
 * web service on a background task. A registration intent without an ID only logs and shows a
 * toast. Message intents go to HELP.ReceiverC2DM, and any other action is logged.
 */
package com.cyreTra.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

import java.util.HashMap;

public class I_ReceiverC2DM extends BroadcastReceiver {
	private static final String TAG = I_ReceiverC2DM.class.getSimpleName();
	private int NOTIFICATION_ID = 999;
	/**
	 * Base task whose doInBackground does nothing; handleRegistration subclasses it anonymously so
	 * the web call runs off the main thread, where onReceive runs.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		@Override
		protected String doInBackground(Integer... params) {
			return null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")){
			handleRegistration(context, intent);
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")){
			HELP.ReceiverC2DM(context,intent);
		} else {
			MyLog.w(TAG, "Unexpected intent: " + intent);
		}
	}

	private void handleRegistration(final Context context, Intent intent) {
		final String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String unregistered = intent.getStringExtra("unregistered");
		// Used only for the log lines below; a missing extra appears as the text "null", so ID ABC
		// with no error or unregistered extra gives ABCnullnull.
		String temp = registrationId + error + unregistered;
		final MyApp store = (MyApp) context.getApplicationContext();
		if (registrationId != null) {
			String tableC2DM = store.gettableC2DM();
			Database database = new Database(context.getApplicationContext());
			if (database.open()) {
				ContentValues values = new ContentValues();
				values.put("RegiterID", registrationId);
				values.put("EmailSender", store.getEmailSender(context));
				// Only updates an existing row with id=1; if that row is missing, nothing is
				// stored and update returns 0.
				database.updateRecordsInDB(tableC2DM, values, "id=1", null);
			}
			// Stays empty if the package lookup fails, so the service then receives an empty
			// sVersion.
			String version = "";
			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				version = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			final HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("entityID", store.getsUserID());
			parameter.put("password", store.getPassword());
			parameter.put("sUIUD", store.getsUIUD());
			parameter.put("iFarmOutIsChauffeur", "0");
			parameter.put("sVersion", version);
			parameter.put("sTokenID", registrationId);
			parameter.put("sAppName", "cyreTra");
			parameter.put("sAppType", "Android");
			parameter.put("sIPADID", "");
			parameter.put("entityType", "Customer");

			new TaskProcess() {
				@Override
				protected String doInBackground(Integer... params) {
					Connect.WebService(
							store.getURL(context.getApplicationContext()),
							"LoginP", parameter);
					return null;
				}
			}.execute(new Integer[0]);

			// close() does nothing if open() failed, because it checks isOpened(); the task above
			// does not use the database.
			database.close();
			MyLog.w("C2DM Registered", temp);
		} else {
			MyLog.w("C2DM Unregistered", temp);
			Toast.makeText(context.getApplicationContext(), "Please login Gmail account before running cyreTra", Toast.LENGTH_LONG).show();
		}
	}
}
