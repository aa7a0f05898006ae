/*
 * Static helpers for an Android app. They look up the web service base URL from the local database
 * and reject repeated button taps. They apply bundled Roboto fonts, check connectivity and report
 * failure in a one-button dialog, convert dates and colors, and send SMS with result toasts. They
 * also turn a pushed or received message into a notification plus a popup activity. All state
 * lives in static fields, so the cached URL and the last click time are shared by every caller in
 * the process. Incoming messages flow through ReceiverC2DM or ReceiverSMS into
 * displayNotification, which also records a trip id on the application object.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.BroadcastReceiver.I_ReceiverC2DM;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A4_trip_list_messages_popup;
import com.cyreTra.Main_greene.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class HELP {

	/**
	 * Time of the previous isClicked call; it is static, so taps on any button share one timer.
	 */
	private static Date dateBackup;

    public static String SymbolApp = "\ufffd";
    public static String URL_Default = "https://service.example/service.svc/";
    private static String URL_Api = "";
    /**
     * Every notification is posted under this one id, so a new message replaces the previous one
     * in the bar instead of stacking.
     */
    private static int NOTIFICATION_ID = 999;


    /**
     * Get Url WebService
     */
    public static String URL_Api(Context context){
        // The URL is read from the database only while the cache is empty. Once a row has been
        // found, the value is kept for the life of the process. If the Authen table has no row,
        // the cache stays empty and the query runs again on the next call.
        if(URL_Api.equals("")){
            Database data = Database.getDBAdapterInstance(context);
            data.open();
            Cursor contro = data.selectRecordsFromDB("Select * from Authen", null);
            if (contro != null && contro.moveToFirst()) {
                int index = contro.getColumnIndex("WebService");
                // Only the first row is used. Newlines are stripped and a trailing slash is added
                // so callers can append a method name directly, e.g. a stored "host/service.svc\n"
                // becomes "host/service.svc/".
                URL_Api = contro.getString(index).replace("\n", "") + "/";
            }
            contro.close();
            data.close();
        }

        return URL_Api;
    }

	/**
	 * Handle Double Click Button
	 * */
    public static boolean isClicked()
    {
		boolean double_click = false;
		// The first call only starts the timer and reports false. Each later call compares with
		// the previous call and then moves the timer, so taps at 0 ms, 1000 ms and 3000 ms give
		// false, true (1000 ≤ 1500) and false (2000 > 1500). A steady stream of taps under 1.5 s
		// apart keeps returning true.
		if (dateBackup == null) // not inited
		{
			dateBackup = new Date();
		} else // may be we have a double-click
		{
			Date dateNew = new Date(); // current date any why not to use
										// System.currentTimeMillis()?
			long delta = dateNew.getTime() - dateBackup.getTime();
			// critical value of timeout between two clicks 
			if (delta <= 1500) 
			{
				double_click = true;
			}
			// remember this click for the next comparison
			dateBackup = dateNew;
		}
		return double_click;
	}

    /**
     * Get Font
     */
    private static Typeface getTypeface(Context context,boolean isBold, boolean isItalic)
    {
        // Regular is the fallback when neither flag is set, and both flags together select the
        // bold-italic file. Each path must exist under the app's assets folder.
        String Font = "fonts/Roboto-Regular.ttf";
        if(isBold && isItalic){
            Font = "fonts/Roboto-BoldItalic.ttf";
        }else if(isBold){
            Font = "fonts/Roboto-Bold.ttf";
        }else if(isItalic){
            Font = "fonts/Roboto-Italic.ttf";
        }

        // A new Typeface is loaded from assets on every call; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), Font);

    }

    /**
     * Set ViewGroup Fonts
     */
    public static void setFonts(Context context, ViewGroup v)
    {
        // Walks the tree depth-first. Each text-bearing child keeps its current bold/italic style
        // but switches to the matching Roboto file, and child ViewGroups are descended into
        // recursively.
        if(v==null){
            return;
        }
        for (int i = 0; i < v.getChildCount(); ++i) {

            View c = v.getChildAt(i);
            // Failures are swallowed per child, so one view that cannot be restyled does not stop
            // the rest of the loop.
            try{
                if(c!=null){
                    if (c instanceof TextView) {
                        TextView vTemp = ((TextView) c);
                        Typeface tf = vTemp.getTypeface();
                        // A TextView with no typeface set counts as neither bold nor italic and
                        // gets the regular font.
                        vTemp.setTypeface(getTypeface(context, tf != null && tf.isBold(), tf != null && tf.isItalic()));
                    } else if(c instanceof Button){
                        Button vTemp = ((Button) c);
                        vTemp.setTypeface(getTypeface(context,vTemp.getTypeface().isBold(), vTemp.getTypeface().isItalic()));
                    } else if(c instanceof android.widget.EditText){
                        EditText vTemp = ((EditText) c);
                        vTemp.setTypeface(getTypeface(context,vTemp.getTypeface().isBold(), vTemp.getTypeface().isItalic()));
                    } else if(c instanceof android.widget.CheckBox){
                        CheckBox vTemp = ((CheckBox) c);
                        vTemp.setTypeface(getTypeface(context,vTemp.getTypeface().isBold(), vTemp.getTypeface().isItalic()));
                    } else if(c instanceof android.widget.RadioButton){
                        RadioButton vTemp = ((RadioButton) c);
                        vTemp.setTypeface(getTypeface(context,vTemp.getTypeface().isBold(), vTemp.getTypeface().isItalic()));
                    }else if (c instanceof ViewGroup) {
                        setFonts(context, (ViewGroup) c);
                    }
                }
            }catch (Exception e){
            }
        }
    }
	
    /**
     * Get status Network
     * 
     */
     public static boolean isNetworkAvailable(Context activity) {

         ConnectivityManager connectivityManager = (ConnectivityManager) activity
                 .getSystemService(Context.CONNECTIVITY_SERVICE);
         if(connectivityManager!=null){
             // Returns true as soon as any network reports CONNECTED. The dialog below is shown
             // only when none does, so callers do not need to report the offline case themselves.
             NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
             if(networkInfo!=null){
                 for (int i = 0; i < networkInfo.length; i++) {
                     if(networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                         return true;
                     }
                 }
             }
         }

		 // The given context is used to build a Dialog, so it has to be one that can show a
		 // window.
		 MsgBox_Simple(activity, "Error", "The Internet connection appears to be offline.", "OK");

         return false;
    }
     
     /**
 	 * Show Dialog Simple
 	 * */
     public static void MsgBox_Simple(Context context, String Title, String Mess, String btnMessage) {

          // Reuses the two-button cancel-order layout as a one-button message box. The yes button
          // and its separator line are hidden below, leaving btnNo, labelled with btnMessage, to
          // close the dialog.
          final Dialog dialog = new Dialog(context,R.style.myDialog);
 		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		  dialog.setContentView(R.layout.dialog_cancel_order);

         // The attributes object is the window's own, so changing windowAnimations here takes
         // effect without calling setAttributes.
         WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
         params.windowAnimations = R.style.BottomToCenter;

          dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


 		  TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
          TextView tvTextMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
          TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
          Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
 		  Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

          // A null or empty title hides the title view entirely rather than leaving a blank row.
          if(Title==null){Title = "";}
          int visibilityTitle = View.VISIBLE;
          if(Title.equals("")){
              visibilityTitle = View.GONE;
          }
 		  tvTitle.setText(Title);
          tvTitle.setVisibility(visibilityTitle);

          tvTextMessage.setText(Mess);

          btnNo.setText(btnMessage);
 		  btnNo.setOnClickListener(new View.OnClickListener() {
 				public void onClick(View v) {
 					dialog.cancel();

 				}
 			});

          tvLine1.setVisibility(View.GONE);
 		  btnYes.setVisibility(View.GONE);

         dialog.setOnKeyListener(new Dialog.OnKeyListener() {
             @Override
             public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                     dialog.cancel();
                 }
                 // Returning false lets the back key also go through the dialog's normal handling
                 // after the explicit cancel.
                 return false;
             }
         });

 		  dialog.show();
      }

     
     
     /**
  	 * get UDID
  	 * */
	public static String UDID(Context context) {
		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String Result = "";
		// The telephony device id is tried first; only when it is null does the method fall back
		// to the ANDROID_ID setting.
		Result = tManager.getDeviceId();

		if (Result == null) {
			Result = android.provider.Settings.System.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		return Result;
	}



     /**
      * convert InputStream result to String
      */
    public static String convertStreamToString(InputStream is) {
        String line = "";
        StringBuilder total = new StringBuilder();
        // Bytes are decoded with the platform default charset.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = rd.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so "a\nb" comes out
                // as "ab".
                total.append(line);
            }
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
            // The stream is closed here in every case, so the caller must not reuse it. After a
            // read error, the text gathered so far is returned.
            try {
                is.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }

        return total.toString();
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * calls or threads.
     */
    public static String convertDateToString(Date objDate,String format){
        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat(format);
        return mySimpleDateFormat.format(objDate);
    }
    /**
     * Any parse problem, including a null string, yields null instead of an exception.
     */
    public static Date convertStringToDate(String strDate,String format) {
        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat(format);
        try{
            return mySimpleDateFormat.parse(strDate);
        }catch(Exception ex){
            return null;
        }
    }
    /**
     * An empty input, or one that does not match formatOLD, gives an empty string. A null input is
     * not checked here and throws.
     */
    public static String convertStringDateToStringDateNewFormat(String strDate,String formatOLD,String formatNEW){
        if(strDate.equals("")){
            return "";
        }else{
            Date date = HELP.convertStringToDate(strDate, formatOLD);
            if (date == null) {
                return "";
            }
            return HELP.convertDateToString(date, formatNEW);
        }
    }

     /**
      * get foreground Color
      */
    public static int getForeColor(String ForeColor1){
         // An empty string is treated as 0, which gives black. The text must be a decimal integer,
         // otherwise parseInt throws NumberFormatException.
         if(ForeColor1.equals("")){
             ForeColor1 = "0";
         }
         int[] color  = getColor(Integer.parseInt(ForeColor1));

         // Color.rgb discards any alpha bits, so the result is always opaque; e.g. "16711680"
         // (0xFF0000) gives red 255, green 0, blue 0.
         return  Color.rgb(color[0], color[1], color[2]);
     }

    /**
     * Parsing color Object (number) to color RGB
     *
     */
    public static int[] getColor(int aColor){
        // Splits a packed color into its red (bits 16–23), green (8–15) and blue (0–7) bytes.
        int[] color  = new int[3];
        color[0] = Color.red(aColor);
        color[1] = Color.green(aColor);
        color[2] = Color.blue(aColor);

        return  color;
    }

    /**
     * Set Background of Button
     *
     */
    @SuppressWarnings("deprecation")
	@TargetApi(16)
    public static void  setBackground(Button btnInput, StateListDrawable in){
        // Uses setBackground on newer SDK levels and setBackgroundDrawable before them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            btnInput.setBackground(in);

        }else {
            btnInput.setBackgroundDrawable(in);
        }
    }

    /**
     * Get Gradient Background
     *
     */
    public static GradientDrawable getBackColor(String BackColor){

        // All four gradient stops and the 1-pixel stroke use the same color, so the drawable
        // paints as a solid fill with a matching border.
        int[] colors = new int[4];

        int[] color  = getColor(Integer.parseInt(BackColor));

        // Red and blue change places when the color is rebuilt, so the number is read with its low
        // byte as red. For example, "255" gives Color.rgb(255, 0, 0) here, whereas getForeColor
        // turns the same "255" into blue.
        colors[0] = Color.rgb(color[2],color[1],color[0]);
        colors[1] =Color.rgb(color[2], color[1], color[0]);
        colors[2] = Color.rgb(color[2], color[1], color[0]);
        colors[3] = Color.rgb(color[2],color[1],color[0]);

        GradientDrawable Gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        Gradient.setStroke(1, Color.rgb(color[2], color[1], color[0]));
        Gradient.getPadding(new Rect(1, 1, 1, 1));
        Gradient.setState(new int[2]);

        return Gradient;
    }

    /**
     * Send SMS
     *
     */
   public static void sendSMS(Context context,String phoneNumber,String message)
    {
        // These action strings tie each PendingIntent to the receiver registered for it below.
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);

//---when the SMS has been sent---
        context.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Each receiver unregisters itself on its first broadcast, so one send produces at
                // most one toast per stage. The captured context is cast to Activity, so callers
                // must pass an Activity.
                context.unregisterReceiver(this);
                // Result codes not listed here produce no toast.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS sent",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(((Activity) context).getBaseContext(), "Generic failure",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(((Activity) context).getBaseContext(), "No service",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(((Activity) context).getBaseContext(), "Null PDU",
                                Toast.LENGTH_SHORT).show();

                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(((Activity) context).getBaseContext(), "Radio off",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

//---when the SMS has been delivered---
        context.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                context.unregisterReceiver(this);
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(((Activity) context).getBaseContext(), "SMS not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        // sentPI carries the send result to the first receiver, and deliveredPI carries the
        // delivery report to the second.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);

    }

    /**
     * ReceiverC2DM
     * Received Message From Server.
     *
     */
    public static void ReceiverC2DM(Context context,Intent intent){
        Log.d("HELP.ReceiverC2DM", "Handling C2DM notification");

        // The text comes from the intent's "message" extra and is passed unchanged to both the
        // notification and the popup.
        String Message=intent.getStringExtra("message");

        // Posts notification in the Android Bar with the received message.
        displayNotification(Message, context);

        // Start the popup Activity, which displays the received message
        Intent IntentActivity = new Intent();
        IntentActivity.putExtra("message", Message);
        IntentActivity.setClass(context,A4_trip_list_messages_popup.class);
        // NEW_TASK is needed because the context here may be a receiver or service context rather
        // than an activity.
        IntentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(IntentActivity);

    }

    /**
     * Same flow as ReceiverC2DM, but the message text is passed in directly instead of read from
     * an intent.
     */
    public static void ReceiverSMS(Context context,String Message,String PhoneNumber){
        Log.d("HELP.ReceiverSMS", "Handling C2DM notification");

        // Posts notification in the Android Bar with the received message.
        displayNotification(Message, context);

        // Start the popup Activity, which displays the received message
        Intent IntentActivity = new Intent();
        IntentActivity.putExtra("message", Message);
        IntentActivity.setClass(context,A4_trip_list_messages_popup.class);
        IntentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(IntentActivity);
    }
    /**
     * Diplays a notification in the Android notification bar with the incoming message.
     *
     */
    public static void displayNotification(String message,Context context) {

        // "[!]" is turned into ":" before anything else, so those markers also act as field
        // separators in the trip-id parsing below and show as colons in the notification text.
        message = message.replace("[!]", ":");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.ic_launcher_main, message, System.currentTimeMillis());

        // Set LastHandleMessage With TripID
        try{
            String[] strTemp = message.split(":");
            // The trip id is the part after the first "_" in the third ":"-separated field; e.g.
            // "a:b:trip_42" yields "42".
            String[] tripID = strTemp[2].split("_");
            // Get Global Object
            MyApp myApp = (MyApp) context.getApplicationContext();
            // The application object must be a MyApp, otherwise the cast fails and is handled by
            // the catch below.
            myApp.setHandleMessage(tripID[1]);
        }catch(Exception e){
            // Any parse failure, such as fewer than three fields or no underscore, is only logged,
            // and the notification is still posted.
            MyLog.e("Error Set TripID to HandleMessage", e.toString());
        }

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        context.getPackageName();
        context.getPackageManager();
        // Tapping the notification opens the message popup again
        Intent intentA = new Intent(context, A4_trip_list_messages_popup.class).putExtra("message", message);
        // Tapping the notification reopens the popup activity with the same text.
        PendingIntent intent = PendingIntent.getActivity(context, 0, intentA, Intent.FLAG_ACTIVITY_NEW_TASK);

        String AppName = context.getResources().getString(R.string.app_name);
        notification.setLatestEventInfo(context,AppName,message, intent);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Test Is Telephon
     */
    public static boolean isTelephone(Context context){
        // Reports whether the device declares telephony hardware, which sendSMS relies on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

}
