/*
 * Handles Google Cloud Messaging callbacks for the app. When a registration token arrives, it is
 * stored in row id=1 of the push table. It is also sent to the server's LoginP method on a
 * background thread, together with the user's login details and the app version. Each incoming
 * message is shown as a notification and also opens the message popup activity straight away. When
 * the device is unregistered, it registers again unless push messages are disabled in the login
 * settings.
 */
package com.cyreTra.Main_greene;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.cyreTra.BroadcastReceiver.I_ReceiverC2DM;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "===GCMIntentService===";
	public static String SENDER_ID = "";
	/**
	 * One fixed id, so each new message notification replaces the previous one instead of
	 * stacking.
	 */
	private int NOTIFICATION_ID = 999;
    public GCMIntentService() {
        // SENDER_ID is read when the service instance is built, so it must be set before the
        // system creates this service.
        super(SENDER_ID);
    }
    
	/**
	 * Logs the registration_id extra only when it is present and non-empty; it stores and sends
	 * nothing.
	 */
	public void onReceive(Context c, Intent intent) {		
		String regId = intent.getExtras().getString("registration_id");
	
		if(regId != null && !regId.equals(""))
			MyLog.i("GCM Custom", "Device registered: regId = " + regId);
	}
	
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	MyLog.i(TAG, "Device registered: regId = " + registrationId);
    	MyApp store = (MyApp) context.getApplicationContext();
        
        
        if(registrationId != null) {
	        String tableC2DM = store.gettableC2DM();
			
	        Database database = new Database(context.getApplicationContext());
	        // The token is stored only if the database opens; the server call below runs either
	        // way.
	        if(database.open()) {
	        	 ContentValues cs = new ContentValues();	 
	        	 cs.put("RegiterID", registrationId);
	         	 cs.put("EmailSender", store.getLoginP().getProjectNumberForAndroidPushMessages());
	         		 
	         	 database.updateRecordsInDB(tableC2DM, cs, "id=1", null);
	        }
        	String versionName = "";
        	// If the package lookup fails, sVersion is sent as an empty string.
        	try {
				versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
        	
        	HashMap<String, String> parameter = new HashMap<String, String>();
        	parameter.put("entityID", store.getsUserID());
        	parameter.put("password", store.getPassword());
        	parameter.put("sUIUD", store.getsUIUD());
        	parameter.put("iFarmOutIsChauffeur", "0");
        	parameter.put("sVersion", versionName);
        	parameter.put("sTokenID", registrationId);
        	parameter.put("sAppName", "cyreTra");
        	parameter.put("sAppType", "Android");
        	parameter.put("sIPADID", "");
        	parameter.put("entityType", "Customer");	        		        	
        	
        	// Runs the web call off the main thread; the server's reply is discarded.
        	new TaskProcess(){
            	@Override
            	protected String doInBackground(Integer... CASE) {
            		Connect.WebService(store.getURL(getApplicationContext()), "LoginP", parameter);
            		return null;
            	}
    		}.execute();
        	
        	// Closing does not wait for the task, and the task never uses the database.
        	database.close();
        }
        
    }
 
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        MyLog.i(TAG, "unregistered = " + registrationId);
        MyApp store = (MyApp) context.getApplicationContext();
        // Any value other than 1 means push stays enabled, so the device registers again with the
        // same sender id.
        if(store.getLoginP().getDisablePushMessage() != 1)
        	GCMRegistrar.register(context, SENDER_ID);
    }
 
    @Override
    protected void onMessage(Context context, Intent intent) {
    	// Expects a payload extra; its string form is both shown in the notification and passed to
    	// the popup.
    	String Message = intent.getExtras().get("payload").toString();
    	displayNotification(Message, context, intent);
    	Intent lauchnPopups = new Intent();
    	lauchnPopups.putExtra("message", Message);
    	lauchnPopups.setClass(context, A4_trip_list_messages_popup.class);
    	// Needed because the activity is started from a service context rather than an activity.
    	lauchnPopups.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(lauchnPopups);
    }
 
    public void displayNotification(String message, Context context, Intent intentNotifi) {
    	// Each [!] marker becomes a colon, so both the shown text and the trip id parsing work on
    	// colon-separated parts.
    	String mandrillTags = message.replace("[!]", ":");
    	NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
    	
    	 Notification notification = new Notification(R.drawable.ic_launcher_main, mandrillTags, System.currentTimeMillis());
         
         try {
        	 // Takes the part after the second colon, then the text after its first underscore;
        	 // for example "a[!]b[!]c_42" becomes "a:b:c_42", then "c_42", and "42" is stored.
        	 String[] aux_tripID = mandrillTags.split(":")[2].split("_");
        	 MyApp store = (MyApp) context.getApplicationContext();
        	 store.setHandleMessage(aux_tripID[1]);
         }catch(Exception e) {
			 MyLog.e("Error Set TripID to HandleMessage", e.toString());
         }
         
         notification.defaults |= Notification.DEFAULT_SOUND;
         notification.defaults |= Notification.DEFAULT_LIGHTS;
         // Tapping the notification also dismisses it.
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
  
         context.getPackageName();
         context.getPackageManager().getClass();
         // Tapping the notification opens the message popup again.
         Intent notificationIntent	= new Intent(context, A4_trip_list_messages_popup.class).putExtra("message", message);		
       
    	
    	
    	// FLAG_CANCEL_CURRENT with request code 0 drops any earlier pending intent, so a tap
    	// always carries the latest raw message, with its [!] markers intact.
    	PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);       
              
         String title = context.getResources().getString(R.string.app_name);
         
         notification.setLatestEventInfo(context,title, mandrillTags, intent);
         mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
    
    @Override
    protected void onError(Context arg0, String arg1) {
        MyLog.i(TAG, "Received error: " + arg1);
    }
 
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }
    /**
     * Base task whose background step does nothing; onRegistered overrides it with the real web
     * call.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String>{
    	@Override
    	protected String doInBackground(Integer... CASE) {    		
    		return null;    		
    	}
    }
}
