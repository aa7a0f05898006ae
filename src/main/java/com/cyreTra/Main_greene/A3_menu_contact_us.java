/*
 * Shows the provider's contact details, sizes a downloaded logo, and lets the user call, email or
 * open the website. onCreate calls getCompoment before LoadData, because LoadData writes into the
 * view fields that getCompoment assigns. LoadData takes the name, address, email and website from
 * the Provider table and the phone number from the login profile. It stores Phone, Email and
 * WebSite in fields that the call switch and the click handlers read later. Turning the call
 * switch on opens a confirmation dialog, guarded by isBusy; cancelling that dialog clears the flag
 * and turns the switch off again.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

public class A3_menu_contact_us extends A0_Activity_Setting implements View.OnClickListener
{
	/**
	 * Set just before the call dialog opens and cleared in that dialog's cancel listener, so
	 * toggling the switch again while a dialog is up opens no second one.
	 */
	private	boolean		isBusy;
	private	String		Phone, Email, WebSite;
	
	private	TextView	tvCompanyName, tvAddress, tvCity, tvEmailContact, tvWebsite;
	private	MySwitch	btnCall;
	private	Button		btn_bottom_1;
	
	/**
	 * Request codes passed to startActivityForResult for the dial, browse and email intents.
	 */
	private	int			ACTION_CALL	= 1, ACTION_BROWSE = 2, ACTION_SEND_EMAIL = 3;
	private	RelativeLayout background;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.a3_menu_contact_us);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations	=	R.style.RightToCenter;
		
		MyApp			store				=	(MyApp)getApplicationContext();
		store.setNeedProfile(true);
		
		getCompoment();
		LoadData();
	}
	
	private	void LoadData()
	{
		Database	db		=	new	Database(this);
		db.open();
		// Only the first Provider row is read; the phone number below comes from the login profile
		// instead of this row.
		Cursor		contro	=	db.selectRecordsFromDB("select * from Provider", null);
		contro.moveToFirst();
		
		String		Name		=	contro.getString(contro.getColumnIndex("Name"));
		String		Address		=	contro.getString(contro.getColumnIndex("Address"));
		String		City		=	contro.getString(contro.getColumnIndex("City"));
		String		State		=	contro.getString(contro.getColumnIndex("State"));
		String		Zip			=	contro.getString(contro.getColumnIndex("Zip"));
		
		MyApp		store		=	(MyApp)getApplicationContext();
		Phone		=	store.getLoginP().getMyCompanyPhone();
		
		Email		=	contro.getString(contro.getColumnIndex("Email"));
		WebSite		=	contro.getString(contro.getColumnIndex("WebSite"));
		
		contro.close();
		db.close();
		
		tvCompanyName.setText(Name);
		tvAddress.setText(Address);
		tvCity.setText(City + ", " + State + " " + Zip);
		tvEmailContact.setText(Email);
		tvWebsite.setText(WebSite);
		
		// When off, the switch label shows the formatted number; when on, it shows "Calling ...".
		btnCall.setTextOff(NOTE.PhoneFormat(Phone));
		btnCall.setTextOn("Calling ...");
    }
	
	public void onBackPressed()
	{
		Intent intent = new Intent();  
		intent.setClass(this, A3_menu.class);
		intent.putExtra("openAnimation", false);
		// With CLEAR_TOP, an A3_menu already in the task is brought forward and the activities
		// above it are finished, rather than a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NOTE.unbindDrawables(background);
		System.gc();
		
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    NOTE.unbindDrawables(background);
	    System.gc();
	}
	
	@SuppressLint("NewApi")
	private void getCompoment()
	{
		TextView 	tvTitle 	=	(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("");
		
		ImageView 	imgLogo		= 	(ImageView) findViewById(R.id.ivCompanyLogo);
		Bitmap 		temp		=	Connect.getBitmapLogo(this, "companyLogoP.jpg");
		// Height cap for the logo, 130dp converted to pixels for this device.
		int			myHeight	= 	(int)NOTE.convertDpToPixel(130, this);
		int			myWidth 	=	0;
		int			myHeight_2	=	0;
		
		if(temp != null)
		{
			Drawable	drawable	=	new BitmapDrawable(temp);
			
			int Width 	= drawable.getMinimumWidth();
			int Height 	= drawable.getMinimumHeight();
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			
			// Display.getSize needs API 13; older devices fall back to the deprecated
			// getWidth/getHeight, which give the same screen size.
			if(android.os.Build.VERSION.SDK_INT >= 13)
			{
				Point size = new Point();
		       	wm.getDefaultDisplay().getSize(size);
		       	myWidth 	= size.x;
		       	myHeight_2 	= size.y;
			}
			else
			{
		    	myWidth 	= wm.getDefaultDisplay().getWidth();
		    	myHeight_2 	= wm.getDefaultDisplay().getHeight();
			}
			
			// Fit the logo to the screen width, then cap its height
			Height	= myWidth * Height / Width;
			Width	= myWidth;
			
			// Multiplying before dividing keeps integer precision. For example, a 400x200 logo on
			// a 1080px-wide screen first becomes 1080x540. With a 260px cap (130dp at density 2)
			// it then becomes 520x260, so the aspect ratio is kept.
			if(Height > myHeight)
			{
				Width	= myHeight * Width / Height;
				Height	= myHeight;
			}
			
			imgLogo.setBackgroundDrawable(drawable);
			imgLogo.getLayoutParams().height	=	Height;
			imgLogo.getLayoutParams().width		=	Width;
			imgLogo.requestLayout();
		}
		
		LinearLayout linearTop_include = (LinearLayout) findViewById(R.id.linearTop_include);
		
		// Without a logo the screen height is taken from the display metrics; the top include is
		// hidden on short screens.
		if(temp == null)	myHeight_2	=	getResources().getDisplayMetrics().heightPixels;
		// myHeight_2 holds the screen height in pixels from whichever branch ran. Below 430dp the
		// top include is dropped to save room.
		if(myHeight_2 < NOTE.convertDpToPixel(430, this))
		{
			linearTop_include.setVisibility(View.GONE);
		}
		else
		{
			linearTop_include.setVisibility(View.VISIBLE);
		}
		
		background				=	(RelativeLayout) findViewById(R.id.background);
		
		tvCompanyName			=	(TextView)findViewById(R.id.tvCompanyName);
		tvAddress				=	(TextView)findViewById(R.id.tvAddress);
		tvCity					=	(TextView)findViewById(R.id.tvCity);			
		tvEmailContact			=	(TextView)findViewById(R.id.tvEmailContact);
		tvWebsite				=	(TextView)findViewById(R.id.tvWebsite);
		
		btn_bottom_1			=	(Button)findViewById(R.id.btn_bottom_1);
		Button btn_bottom_2		=	(Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3		=	(Button)findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4		=	(Button)findViewById(R.id.btn_bottom_4);
		
		// Only the first bottom button is used, as the back button.
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);
		
		btnCall					=	(MySwitch)findViewById(R.id.btnCall);
		
		NOTE.setTextFont(this, Color.BLACK, btnCall, tvEmailContact, tvWebsite, btn_bottom_1);
		
		// When the two string resources hold the same text, the switch gets the black text style.
		if(getResources().getString(R.string.authen_code).equals(getResources().getString(R.string.Transportation)))
	    {
			btnCall.setTextAppearance(this, R.style.mySwitchStyle_black);
	    }
		
		// Unchecked before the listener is attached, so this call cannot open the dialog.
		btnCall.setChecked(false);
		
		btnCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					final OnEventDialogInterface 	EventDialog		=	new	OnEventDialogInterface()
					{
						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
						{
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									isBusy = false;
									btnCall.setChecked(false);
								}
								
							});
							
							View.OnClickListener	onClick	=	new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// Both buttons cancel the dialog, which runs the cancel
									// listener above and resets isBusy and the switch. Only the
									// right button also fires the call intent.
									if(v	==	btnRight)
									{
										// ACTION_CALL dials directly rather than opening the
										// dialer, using the number with its formatting stripped.
										Intent	intent	= new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+NOTE.un_PhoneFormat(Phone)));
										startActivityForResult(intent, ACTION_CALL);
									}
									
									dialog.cancel();
								}
							};
	
							btnLeft.setOnClickListener(onClick);
							btnRight.setOnClickListener(onClick);
						}
					};
					
					// A toggle while a dialog is already showing is ignored, though the switch
					// itself stays checked until that dialog is cancelled.
					if(!isBusy)
					{
						isBusy	=	true;
					    
						NOTE.MsgBox_Chuan(A3_menu_contact_us.this, 0, "", 17, NOTE.un_PhoneFormat(Phone), "Cancel", "Call", EventDialog);
					}
				}
			}
		});
		
		btn_bottom_1.setOnClickListener(this);
		tvEmailContact.setOnClickListener(this);
		tvWebsite.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		// After going back, the method still runs the network check, but no branch matches this
		// view, so nothing more happens.
		if(v	==	btn_bottom_1)	onBackPressed();
		
		// Email and website taps do nothing when no network is available.
		if(NOTE.isNetworkAvailable(this))
		{
			if(v	==	tvEmailContact)
			{
				Intent			emailIntent		=	new Intent(Intent.ACTION_SEND);
	       		emailIntent.setType("plain/text");
	       		
	       		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Email});
	       		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
	       		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	       		  
	       		startActivityForResult(Intent.createChooser(emailIntent, "Chooser Email"), ACTION_SEND_EMAIL);
			}
			else if(v	==	tvWebsite)
			{
				String	Url	=	"";
				
				if(WebSite == null || WebSite.equals(""))	Url	=	"";
				else if(WebSite.startsWith("http://") || WebSite.startsWith("https://"))	Url	=	WebSite;
				else	Url	=	"http://"	+	WebSite;
				
				if(!Url.equals(""))
				{
					Intent openUrlIntent	=	new Intent (Intent.ACTION_VIEW).setData(Uri.parse(Url));
					startActivityForResult(openUrlIntent, ACTION_BROWSE);
				}
			}
		}
	}
}
