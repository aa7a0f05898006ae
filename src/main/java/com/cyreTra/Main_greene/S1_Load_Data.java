/*
 * A sticky background service that loads data on request. On its first start it registers a
 * receiver for LOAD_DATA broadcasts, and only senders holding the app's C2D_MESSAGE permission are
 * accepted. Each broadcast names a web service METHOD, a JSON body and a CASE number. A task calls
 * the service in the background and then tags the reply with that case. For the company logo case,
 * the reply is parsed into image names, each logo is downloaded, and the stored last image update
 * date is written back.
 */
package com.cyreTra.Main_greene;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class S1_Load_Data extends Service {

	public static String LOAD_DATA = "RECEIVER_DATA";
	
	/**
	 * Compared as text with the case prefix of a task result.
	 */
	public static int DOWN_COMPANY_LOGO = 1;

	private Receiver1 receiver;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		// onStartCommand runs on every start, so this check keeps the receiver registered only
		// once.
		if (receiver == null) {
			IntentFilter intentFilter = new IntentFilter(LOAD_DATA);
			receiver = new Receiver1();
			registerReceiver(receiver, intentFilter, Manifest.permission.C2D_MESSAGE, null);
		}
		// Asks the system to recreate the service after it is killed, so the receiver comes back.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class Receiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals(LOAD_DATA)) {
				
				MyApp store = (MyApp) getApplicationContext();
				
				String METHOD = intent.getStringExtra("METHOD");
				String JSON = intent.getStringExtra("JSON");
				// A broadcast without CASE uses -1, which matches no handled case.
				int CASE = intent.getIntExtra("CASE", -1);
				
				new TaskProcess(store.getURL(context), METHOD, JSON).execute(CASE);
			}
		}
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private String sURL, sMETHOD, sJSON;
		private TaskProcess(String URL, String METHOD, String JSON) {
			this.sURL = URL;
			this.sMETHOD = METHOD;
			this.sJSON = JSON;
		}
		@Override
		protected String doInBackground(Integer... CASE) {
			// Prefixing the case number lets onPostExecute know which request this reply belongs
			// to.
			return CASE[0] + NOTE.SymbolSplit()+ Connect.WebService_Background(sURL, sMETHOD, sJSON);
		}

		@Override
		protected void onPostExecute(String result) {
			String[] stringArray = result.split(NOTE.SymbolSplit());
			// Skips blank replies; if the reply itself contains the split symbol, only the text
			// before it is parsed.
			if(stringArray.length > 1 && !stringArray[1].trim().equals("")) {
				if(stringArray[0].equals(DOWN_COMPANY_LOGO + "")) {
					ArrayList<String> CompanyLogo = Parse.EmployeeImages(stringArray[1]);
					if(CompanyLogo.size() > 0) {
						for (int i = 0; i < CompanyLogo.size(); i++) {
							// Logos are fetched by bare file name, with the CompanyLogos/ prefix
							// removed.
							Connect.getBitmapLogoDown(S1_Load_Data.this, sURL, CompanyLogo.get(i).toString().replace("CompanyLogos/", ""));
						}
						
						//Update Last Date Update Images
						MyApp store = (MyApp) getApplicationContext();
						
						// The date is saved only after at least one logo was requested, and only
						// when the login data holds a date.
						if(store != null && store.getLoginP() != null && store.getLoginP().getLastDateUpdateImages() != null) {
							ContentValues contentValues = new ContentValues();
							String TempDateUpdate = store.getLoginP().getLastDateUpdateImages();			
							contentValues.put("LastDateUpdateImages", TempDateUpdate);
							Database database = new Database(S1_Load_Data.this);
							database.open();
							database.updateRecordsInDB("Login", contentValues, "id=1", null);
							contentValues.clear();
							database.close();		
						}
					}
				} else if(stringArray[0].equals(DOWN_COMPANY_LOGO + "")) {
					
				}
			}
		}
	}

}
