/*
 * Shows and edits which booking events (24-hour confirmation, driver info, on the way, arrived,
 * customer in car, done) send notices by email, SMS and mobile app. Every server call goes through
 * TaskProcess, with one of three request codes. On open, the profile is fetched first if the app
 * has none cached, and its result then starts the notification load. The checkboxes are filled
 * from the parsed reply. Save packs all eighteen checkbox states into sData, and the screen closes
 * with that string only when the server returns result ID 0.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

/**
 * Activity implementing OnClickListener itself, so both bottom buttons share the one onClick
 * handler.
 */
public class A5_Profile_Notification extends A0_Activity_Setting implements OnClickListener
{
	private TextView tvTitle, tvText;
	private Button btnSave, btnBack;
	private LinearLayout	linearSMS;
	private CheckBox chk24hEmail, chkDriverInfoEmail, chkOnTheWayEmail, chkArrivedEmail, chkCustomerInCarEmail, chkDoneEmail;
	private CheckBox chk24hSMS, chkDriverInfoSMS, chkOnTheWaySMS, chkArrivedSMS, chkCustomerInCarSMS, chkDoneSMS;
	private CheckBox chk24hMobile, chkDriverInfoMobile, chkOnTheWayMobile, chkArrivedMobile, chkCustomerInCarMobile, chkDoneMobile;
	/**
	 * Request codes passed to TaskProcess. doInBackground compares them with the unboxed argument,
	 * and onPostExecute compares them as strings after splitting the reply.
	 */
	private int LOAD_PROFILE = 0, LOAD_NOTIFICATION = 1, SAVE_NOTIFICATION = 2;
	/**
	 * Built in onClick, read on the background thread for SAVE_NOTIFICATION, and returned to the
	 * caller as the "sSaveData" extra.
	 */
	private String sData = "";

	/**
	 * Parsed reply of the last successful LOAD_NOTIFICATION, used to set the checkboxes; stays
	 * null until then.
	 */
	private ProfileNotification notification;
		
    @Override
    protected void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );
        
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.a5_profile_notification );  
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );        
        this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        
        getComponent();

        LoadData();
    }
	
    /**
     * Sets the visibility of the SMS row and its text from whether a register ID is stored, then
     * starts the first request.
     */
    private void LoadData()
    {
        MyApp store = (MyApp)getApplicationContext();		 
        
        if( store.getRegisterID( this ).equals( "" ) ) 
        {
        	// INVISIBLE hides these views but keeps their space in the layout.
        	tvText.setVisibility( View.INVISIBLE );
        	linearSMS.setVisibility( View.INVISIBLE );
		} 
        else 
        {
        	tvText.setVisibility( View.VISIBLE);
        	linearSMS.setVisibility( View.VISIBLE );
		}
        
        // LOAD_NOTIFICATION reads the cached profile's email and mobile phone, so the profile must
        // be fetched first when it is absent; onPostExecute chains the notification load after it.
        if( store.getProfile() == null )        
        	new TaskProcess().execute( LOAD_PROFILE );
        else              
        	new TaskProcess().execute( LOAD_NOTIFICATION );
    }
    
    /**
     * Binds views, sets up the bottom bar, and applies text styling that depends on the brand
     * checks in NOTE.
     */
    private void getComponent()
    {
    	Button btn_bottom_2 = (Button)findViewById( R.id.btn_bottom_2 );
		Button btn_bottom_4 = (Button)findViewById( R.id.btn_bottom_4 );
		// Bottom slot 2 stays invisible but keeps its space, while slot 4 is removed from the
		// layout with GONE.
		btn_bottom_2.setVisibility( View.INVISIBLE );
		btn_bottom_4.setVisibility( View.GONE );

		tvTitle = (TextView)findViewById( R.id.tvTitle );
		tvTitle.setText( "Notification Setup");

		btnBack = (Button)findViewById( R.id.btn_bottom_1 );
		btnSave = (Button)findViewById( R.id.btn_bottom_3 );
		btnSave.setText( "Save Settings" );
		btnSave.setBackgroundResource( R.drawable.button_blue_light );
		// Fixed width of 130 dp converted to pixels, full height, and weight 0, so the wider save
		// label does not stretch by weight.
		LayoutParams param = new LayoutParams( NOTE.convertFromDipsToPixel( this, 130 ), LayoutParams.FILL_PARENT, 0 );
		btnSave.setLayoutParams( param );
		
		btnBack.setOnClickListener( this );
		btnSave.setOnClickListener( this );
		
		chk24hEmail 			= (CheckBox) findViewById( R.id.chk24hEmail);
		chk24hSMS 				= (CheckBox)findViewById( R.id.chk24hSMS );
		chk24hMobile 			= (CheckBox)findViewById( R.id.chk24hMobile );
		
		chkDriverInfoEmail 		= (CheckBox)findViewById( R.id.chkDriverInfoEmail );
		chkDriverInfoSMS 		= (CheckBox)findViewById( R.id.chkDriverInfoSMS );
		chkDriverInfoMobile 	= (CheckBox)findViewById( R.id.chkDriverInfoMobile );

		chkOnTheWayEmail 		= (CheckBox)findViewById( R.id.chkOnTheWayEmail );
		chkOnTheWaySMS 			= (CheckBox)findViewById( R.id.chkOnTheWaySMS );
		chkOnTheWayMobile 		= (CheckBox)findViewById( R.id.chkOnTheWayMobile );
		
		chkArrivedEmail 		= (CheckBox)findViewById( R.id.chkArrivedEmail );
		chkArrivedSMS 			= (CheckBox)findViewById( R.id.chkArrivedSMS );
		chkArrivedMobile 		= (CheckBox)findViewById( R.id.chkArrivedMobile );
		
		chkCustomerInCarEmail 	= (CheckBox)findViewById( R.id.chkCustomerInCarEmail );
		chkCustomerInCarSMS 	= (CheckBox)findViewById( R.id.chkCustomerInCarSMS );
		chkCustomerInCarMobile 	= (CheckBox)findViewById( R.id.chkCustomerInCarMobile );
		
		chkDoneEmail 			= (CheckBox)findViewById( R.id.chkDoneEmail );
		chkDoneSMS 				= (CheckBox)findViewById( R.id.chkDoneSMS );
		chkDoneMobile 			= (CheckBox)findViewById( R.id.chkDoneMobile );

		tvText 					= (TextView)findViewById(R.id.tvText );
		linearSMS 				= (LinearLayout)findViewById(R.id.linearSMS );

		TextView text1 			= (TextView)findViewById(R.id.text1 );
		TextView text2 			= (TextView)findViewById(R.id.text2 );
		TextView text3 			= (TextView)findViewById(R.id.text3 );
		TextView text4 			= (TextView)findViewById(R.id.text4 );
		TextView text5 			= (TextView)findViewById(R.id.text5 );
		TextView text6 			= (TextView)findViewById(R.id.text6 );
		TextView text7 			= (TextView)findViewById(R.id.text7 );
		TextView text8 			= (TextView)findViewById(R.id.text8 );
		TextView text9 			= (TextView)findViewById(R.id.text9 );

		// Greene styles every label with the custom font. Eagle, Concierge and ABC style only the
		// buttons and set the other labels black. Every other brand styles only the two buttons.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont( this , Color.BLACK, btnBack, btnSave, tvText, text1, text2, text3, text4, text5, text6, text7, text8, text9 );
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this) )   {
			NOTE.setTextFont( this , Color.BLACK, this.btnBack, this.btnSave );
			NOTE.setTextColorForListControl( Color.BLACK, tvText, text1, text2, text3, text4, text5, text6, text7, text8, text9 );

		} else {
			NOTE.setTextFont( this , Color.BLACK, this.btnBack, this.btnSave );
		}

    }

	@Override
	public void onClick(View v) 
	{
		// Back returns RESULT_CANCELED. Execution then continues to the network check below, but
		// nothing more runs because v is not btnSave.
		if( v == btnBack )
		{
			this.setResult( RESULT_CANCELED );
			onBackPressed();
		}
		
		// With no network, a save tap does nothing and shows no message.
		if(NOTE.isNetworkAvailable( this ) )
		{
			if( v == btnSave )
			{
				MyApp store = (MyApp)getApplicationContext();		 
				// The address fields below come from the cached profile, so saving is refused
				// until it has loaded.
				if( store.getProfile() == null )
				{
					NOTE.creatMsgBox( A5_Profile_Notification.this, "Error", "Profile is not loaded.", "OK" );
					return;
				}
					
				// Three channel blocks are joined by "[$]": name, address, 24-hour flag and
				// driver-info flag each end with "[!]", and the last four flags follow with no
				// separator. For example, with everything checked except Done, the email block is
				// "EMAIL[!]" + email + "[!]1[!]1[!]1110".
				sData = "EMAIL" + "[!]" + store.getProfile().getEmail() + "[!]";
				sData += (chk24hEmail.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkDriverInfoEmail.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkOnTheWayEmail.isChecked() ? 1 : 0); 
				sData += (chkArrivedEmail.isChecked() ? 1 : 0); 
				sData += (chkCustomerInCarEmail.isChecked() ? 1 : 0); 
				sData += (chkDoneEmail.isChecked() ? 1 : 0); 
				sData += "[$]" + "SMS" + "[!]";
				sData += store.getProfile().getMobilePhone() + "[!]"; 
				sData += (chk24hSMS.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkDriverInfoSMS.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkOnTheWaySMS.isChecked() ? 1 : 0); 
				sData += (chkArrivedSMS.isChecked() ? 1 : 0); 
				sData += (chkCustomerInCarSMS.isChecked() ? 1 : 0); 
				sData += (chkDoneSMS.isChecked() ? 1 : 0);
				sData += "[$]" + "MOBILEAPP" + "[!]";
				// The mobile-app channel uses the customer ID where the other channels use an
				// email address or phone number.
				sData += store.getsCustomerID() + "[!]"; 
				sData += (chk24hMobile.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkDriverInfoMobile.isChecked() ? 1 : 0) + "[!]"; 
				sData += (chkOnTheWayMobile.isChecked() ? 1 : 0); 
				sData += (chkArrivedMobile.isChecked() ? 1 : 0); 
				sData += (chkCustomerInCarMobile.isChecked() ? 1 : 0); 
				sData += (chkDoneMobile.isChecked() ? 1 : 0); 
					
				new TaskProcess().execute( SAVE_NOTIFICATION);
			}
		}
	}
	
	/**
	 * Runs one request per execute call, with the request code as its only argument; the result
	 * string carries the code back to onPostExecute.
	 */
	private class TaskProcess extends AsyncTask< Integer, String, String > 
	{     		
		private MyProcessBar ProgressBar;						
	
		@Override
		protected void onPreExecute() 
		{	
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and
			// onCancelled dismisses the progress bar shown here.
			if(!NOTE.isNetworkAvailable( A5_Profile_Notification.this ) ) cancel( true );			
				
			ProgressBar = new MyProcessBar( A5_Profile_Notification.this , android.R.style.Theme_Translucent_NoTitleBar );
			ProgressBar.setCancelable( true );  
			ProgressBar.show();
		}
	
		@Override
		protected void onCancelled() 
		{				
			ProgressBar.dismiss();
			cancel( true );
			MyLog.w( "TASK CANCEL" , "Error ............................" );
		}
	
		@Override
		protected void onProgressUpdate( String... d ) { }
	
		@Override
		protected String doInBackground( Integer... CASE )
		{
	        // Session values come from the application object on the background thread. sUIUD and
	        // sUserID are sent with every request.
	        MyApp    		store 				= (MyApp)getApplicationContext();		 
	        String   		sUIUD 				= store.getsUIUD();
			String   		sUserID       		= store.getsUserID();
			String   		sCustomerID    		= store.getsCustomerID();
			String 			sURL				= store.getURL( A5_Profile_Notification.this );
			HashMap		<String, String> 	parameter		= new HashMap<String, String>();		
			String			Method	= "";
			
			parameter.put( "sUIUD"		, sUIUD );		
			parameter.put( "sUserID"	, sUserID );	
			
			
			// CASE[0] is an Integer unboxed for the comparison with the int codes.
			if( CASE[0] == LOAD_PROFILE ) 
			{
				parameter.put( "sCustomerID", sCustomerID );	
				
				Method	= "getCustomerProfileOnPhone";
			} 
			else if( CASE[0] == LOAD_NOTIFICATION )
			{
				parameter.put( "sType"					, "GETNOTIFICATIONOPTIONVALUE" );	
			
				// A null cached profile would throw here, so this case depends on the ordering in
				// LoadData and the chain in onPostExecute.
				parameter.put( "sEmailList"			, store.getProfile().getEmail() );	
				parameter.put( "sMobileList"		, store.getProfile().getMobilePhone() );							
				parameter.put( "sCustomerIDMobileAPP"	, sCustomerID );	
			
				Method	= "processDirectProgram";
			}
			else if( CASE[0] == SAVE_NOTIFICATION )
			{
				// Saves send the packed sData string under request type UPDATENOTIFICATIONSETUP.
				parameter.put( "sCustomerID", sCustomerID );							
				parameter.put( "sData"		, sData );								
				parameter.put( "iSubmit"		, "0" );	
				parameter.put( "sRequestType" 	, "UPDATENOTIFICATIONSETUP");								
				
				Method	= "updateCustomerProfile";				
			}
			
			// Request code and response are joined by a separator character
	    	return  CASE[0] + "\ufffd" + Connect.WebService( sURL , Method, parameter );
		}
	
		@Override
		protected void onPostExecute( String result ) 
		{              
			ProgressBar.dismiss();
			
			try 
			{
				// Array[0] holds the request code and Array[1] the server reply.
				String[] Array = result.split( "\ufffd" );

				// A missing or empty reply is ignored without any message, and the checkboxes keep
				// their current state.
				if( Array.length > 1 && !Array[1].equals( "" ) )
				{
					if( Array[0].equals( "" + LOAD_PROFILE ) )
					{				
						MyApp store = (MyApp)getApplicationContext();	
						
						// The parsed profile replaces the cached one, so the save and later loads
						// use its email and phone.
						Profile p =   Parse.Profile(Array[1]) ;
						
						store.setProfile( p );
						
						new TaskProcess().execute( LOAD_NOTIFICATION );
					}
					else if( Array[0].equals( "" + LOAD_NOTIFICATION ) )
					{	
						notification = pull_parse.parserProfileLoadNotification( Array[1] );
						// A null parse result leaves the checkboxes as the layout defines them.
						if( notification != null )
						{
							chk24hEmail			.setChecked( notification.isHourConfirmationEmail() );	
							chk24hSMS				.setChecked( notification.isHourConfirmationSMS() );	
							chk24hMobile		.setChecked( notification.isHourConfirmationMobile() );	
							
							chkDriverInfoEmail	.setChecked( notification.isDriverInfoEmail() );	
							chkDriverInfoSMS		.setChecked( notification.isDriverInfoSMS() );	
							chkDriverInfoMobile.setChecked( notification.isDriverInfoMobile() );	
							
							chkOnTheWayEmail		.setChecked( notification.isOnTheWayEmail() );	
							chkOnTheWaySMS		.setChecked( notification.isOnTheWaySMS() );	
							chkOnTheWayMobile	.setChecked( notification.isOnTheWayMobile() );	
							
							chkArrivedEmail			.setChecked( notification.isArrivedEmail() );	
							chkArrivedSMS			.setChecked( notification.isArrivedSMS() );	
							chkArrivedMobile		.setChecked( notification.isArrivedMobile() );	
							
							chkCustomerInCarEmail		.setChecked( notification.isCustomerInCarEmail() );	
							chkCustomerInCarSMS		.setChecked( notification.isCustomerInCarSMS() );	
							chkCustomerInCarMobile	.setChecked( notification.isCustomerInCarMobile() );	
							
							chkDoneEmail		.setChecked( notification.isDoneEmail() );	
							chkDoneSMS			.setChecked( notification.isDoneSMS() );	
							chkDoneMobile		.setChecked( notification.isDoneMobile() );														
						}
						
					}
					else if( Array[0].equals( "" + SAVE_NOTIFICATION ) )
					{	
						ResultObject r = pull_parse.parserProfileSaveNotification( Array[1] );
						// A result ID of 0 means the save succeeded and the screen closes with
						// RESULT_OK and the sent data as "sSaveData", which A5_Profile needs to
						// show its toast. Any other ID shows the server's description and keeps
						// the screen open.
						if( r.getResultID() == 0 ) 
						{
							// putExtra returns the launching intent itself, so that same intent,
							// now carrying sData, is the result.
							setResult( RESULT_OK, getIntent().putExtra( "sSaveData", sData ) );
							finish();
						}
						else
						{
							NOTE.creatMsgBox( A5_Profile_Notification.this, "Error", r.getResultDes(), "OK" );
						}
					}
				}		
			} 
			catch( Exception e ) 
			{ 
				// Any exception here, from parsing or a null result object, is only logged; the
				// progress bar has already been dismissed and the screen stays open.
				MyLog.e( "error" , e.toString() );
			}
		}
	}
}
