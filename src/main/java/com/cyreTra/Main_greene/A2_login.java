/*
 * Runs the login screen. On create it picks a layout by screen height, wires the views, and then
 * takes one of two paths: when MyApp has no service URL it fetches the provider settings, and
 * otherwise it loads the saved credentials and may sign in automatically. Every network call goes
 * through the inner TaskProcess, which is started with a request code. It builds that code's
 * parameters on a background thread, prefixes the reply with the code and a separator, and
 * onPostExecute routes on that prefix. A successful login saves the checkbox choices to the Login
 * row and stores session data in MyApp. It may then ask the S1_Load_Data service for a new company
 * logo by broadcast, loads today's trip list and opens A3_menu. The flags isBusy, isOpenDialog and
 * isBusyVoiceCheck are shared by the click handlers, dialogs and task so that overlapping requests
 * and dialogs are not started.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.Provider;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class A2_login extends A0_Activity_Setting implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RelativeLayout background;
	
	private ImageView imgLogo;

	private CheckBox cbRemember, cbKeepMeSignedIn;

	private Button btnLogin, btnNewCustomer, btnMenu;

	private EditText edtUserID, edtPassword;

	/**
	 * The view whose click arrived while no service URL was known; after AUTHEN_CODE succeeds,
	 * onPostExecute replays onClick with it.
	 */
	private View ViewSelected;

	private String Username;
	private String Password;
	/**
	 * Set by the login and new-customer clicks; cleared when a task finishes or is cancelled, and
	 * by onActivityResult.
	 */
	private boolean isBusy;
	/**
	 * While true, AutoLogin does nothing; it is set before the voice data check on API levels
	 * below 14 and cleared when that check or its dialog completes.
	 */
	private boolean isBusyVoiceCheck;

	/**
	 * Set to false when the menu key opens the menu dialog, so the first menu-key event the dialog
	 * receives is swallowed and only a later one closes it.
	 */
	private boolean catchErrorKeyMenu;
	/**
	 * True while the menu dialog is open or a login request runs; it blocks the back key, a second
	 * menu dialog and a second login.
	 */
	private boolean isOpenDialog;
	private boolean isOpenDialogConfirm;
	private boolean isFromMenu;

	private Dialog dialog_Menu;

	/**
	 * These codes serve both as TaskProcess cases and as activity request codes; onPostExecute
	 * matches their decimal text against the reply prefix, e.g. LOAD_LOGIN replies start with "1"
	 * and the separator.
	 */
	private int AUTHEN_CODE = 0;
	private int LOAD_LOGIN = 1;
	private int LOAD_COMPANY_LOGO = 4;
	private int MENU = 5;
	private int FORGET_PASSWORD = 6;
	private int CONTACT_US = 7;
	private int LOAD_TRIP_LIST = 8;
	private int MY_DATA_CHECK_CODE = 9;
	private int NEW_CUSTOMER;
	private int LOAD_NEW_CUSTOMER = 10;
	private int ACTIVATE_ONLINE = 11;
	private int LOAD_MENU_ACTIVATE_ONLINE = 12;
	
	private TextView tvVersion;
	private TextView tvCopyRight;
	private TextView tvCopyright;
	private TextView tvCompany;
	private TextView tvError;
	
	/**
	 * Set only when the activate-online check returns result ID 1, and reset before each check
	 * started from btnMenu; it decides whether the menu shows the activate button.
	 */
	private boolean isLoadMenuActivateOnline = false;
	/**
	 * Description from the activate-online check, passed as the "MessageActivate" extra to
	 * A2_login_activate_online.
	 */
	private String textMessageActivateOnline = "";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Screens shorter than 430dp get the compact layout; at density 2 the limit is 860 px, so
		// an 800 px tall screen uses a2_login_small.
		int myHeight;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    if (android.os.Build.VERSION.SDK_INT >= 13){
	    	Point size = new Point();
	        wm.getDefaultDisplay().getSize(size);
	        myHeight = size.y;
	    } else{
	    	Display display = wm.getDefaultDisplay(); 
	    	myHeight = display.getHeight();
	    }
		if(myHeight < NOTE.convertDpToPixel(430, this)){
			setContentView(R.layout.a2_login_small);
		}else{
			setContentView(R.layout.a2_login);
		}
		getComponent();
		isFromMenu = getIntent().getBooleanExtra("isFromMenu", false);
		MyApp store = ((MyApp) getApplicationContext());
		// With no service URL the provider settings are fetched first, and Load_Data runs later
		// from the logo download callback in onPostExecute.
		if (store.getURL(A2_login.this).equals("")) {
			new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
		}else {
			Load_Data();
		}
		// Restarts the background service; onDestroy stops it again.
		NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
		NOTE.startMyService(getApplicationContext(), S1_Load_Data.class);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
		NOTE.unbindDrawables(background);
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Result code 1 tells the calling activity that the user left with the back key.
		setResult(1);
		finish();
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean Result = true;
		switch (KeyCode) {
		// This path opens the menu without the activate-online check, so the activate button shows
		// only if an earlier check enabled it.
		case KeyEvent.KEYCODE_MENU:// MENU
			if (!isOpenDialog) {
				OnCancelListener EventCancel = new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						isOpenDialog = false;
					}
				};
				if (!isOpenDialog) {
					catchErrorKeyMenu = false;
					isOpenDialog = true;
					Dialog_Menu(EventCancel);
				}
			}
			break;
		case KeyEvent.KEYCODE_BACK:// BACK
			// Back is ignored while a dialog or login request is open.
			if (!isOpenDialog) {
				onBackPressed();
			}
			break;

		default:
			// Returning false lets the system handle every other key.
			Result = false;
			break;
		}
		return Result;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any activity returning here releases the busy guard, e.g. the new-customer form started
		// from onPostExecute.
		isBusy = false;
		if (requestCode == MY_DATA_CHECK_CODE) {
			isBusyVoiceCheck = false;
			// A passing voice data check continues to the automatic login that Load_Data had held
			// back.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				AutoLogin();
			} else {
				// Skip still runs the automatic login; Yes opens the system installer for voice
				// data, and isBusyVoiceCheck was already cleared above.
				DialogInterface.OnClickListener onLeft = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isBusyVoiceCheck = false;
						AutoLogin();
					}
				};
				DialogInterface.OnClickListener onRight = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent installIntent = new Intent();
						installIntent
								.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						startActivity(installIntent);
					}
				};
				NOTE.MsgBoxYesNo(A2_login.this, "NOTE",
						"cyreTra will not work properly without Voice data.Do you want to download?",
						onLeft, onRight, "Skip", "Yes");
			}
		}
		if (resultCode == RESULT_OK) {
			// When an activity started with MENU returns OK, the checkbox states are reloaded from
			// the Login row.
			if (requestCode == MENU) {
				Get_Data();
			}
		}
	}

	@SuppressLint("NewApi")
	private void getComponent() {
		background = (RelativeLayout) findViewById(R.id.background);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		edtUserID = (EditText) findViewById(R.id.edtUserID);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		tvError = (TextView) findViewById(R.id.tvError);
		cbRemember = (CheckBox) findViewById(R.id.cbRemember);
		cbKeepMeSignedIn = (CheckBox) findViewById(R.id.cbKeepMeSignedIn);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnNewCustomer = (Button) findViewById(R.id.btnNewCustomer);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvCopyRight = (TextView) findViewById(R.id.tvCopyRight);
		tvCopyright = (TextView) findViewById(R.id.tvCopyright);
		tvCompany = (TextView) findViewById(R.id.tvCompany);
		
		// Both checkboxes get one extra dp of left padding.
		FixCheckBoxPadding(cbRemember);
		FixCheckBoxPadding(cbKeepMeSignedIn);

		btnLogin.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnNewCustomer.setOnClickListener(this);
		cbRemember.setOnCheckedChangeListener(this);
		
		NOTE.setTextFont(this, Color.BLACK, btnLogin, btnNewCustomer);// Change Font Button
		
		// Branding checks are tried in order and only the first match restyles the views; other
		// variants keep the layout's defaults.
		if(NOTE.isVipLimos(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.honey), tvVersion, tvCopyRight, tvCopyright, tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isGreene(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.green_dark), tvVersion, tvCopyRight, tvCopyright, tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isPontarelli(this)){
			NOTE.setTextColorForListControl(Color.BLACK, btnLogin, btnMenu, btnNewCustomer);
			NOTE.setTextUpperCaseForListControl(btnNewCustomer);
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			background = (RelativeLayout) findViewById(R.id.background);
			background.setBackgroundResource(R.drawable.background_main_1);
		}else if(NOTE.isLimoLivery(this)){
			btnLogin.setBackgroundResource(R.drawable.btn_blue);
		}else if(NOTE.isLaCosta(this)){
			NOTE.setTextColorForListControl(Color.BLACK, btnLogin, btnNewCustomer);
			edtUserID.setBackgroundResource(R.drawable.background_edit_text_1);
			edtPassword.setBackgroundResource(R.drawable.background_edit_text_1);
		}else if(NOTE.isEagle(this)){
			btnMenu.setBackgroundResource(R.drawable.btn_blue);
			btnNewCustomer.setBackgroundResource(R.drawable.btn_blue);
			background.setBackgroundResource(R.drawable.background_main_1);
			NOTE.setTextColorForListControl(Color.BLACK, tvVersion, tvCopyRight, tvCopyright, tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isGlobal(this)){
			background.setBackgroundResource(R.drawable.background_main_2);
		}else if(NOTE.isAmerican(this)){
			NOTE.setTextColorForListControl(Color.BLACK, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isConcierge(this)){
			edtUserID.setBackgroundResource(R.drawable.background_edit_text_1);
			edtPassword.setBackgroundResource(R.drawable.background_edit_text_1);
			NOTE.setTextUpperCaseForListControl(btnNewCustomer);
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			NOTE.setTextColorForListControl(Color.BLACK, tvVersion, tvCopyRight, tvCopyright, tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isABC(this)){
			edtUserID.setBackgroundResource(R.drawable.background_edit_text_1);
			edtPassword.setBackgroundResource(R.drawable.background_edit_text_1);
			NOTE.setTextColorForListControl(Color.BLACK, tvVersion, tvCopyRight, tvCopyright, tvCompany);
		}
	}
	
	private void FixCheckBoxPadding(CheckBox checkBox){
		// Adds 1dp in pixels, rounded: at density 3, (int)(3 + 0.5) = 3 px are added to the left
		// padding.
		final float scale = getResources().getDisplayMetrics().density;
		checkBox.setPadding(checkBox.getPaddingLeft() + (int) (1.0f * scale + 0.5f), checkBox.getPaddingTop(),
		        checkBox.getPaddingRight(), checkBox.getPaddingBottom());
	}
	
	@Override
	public void onClick(View v) {
		MyApp store = ((MyApp) getApplicationContext());
		// Without a service URL, any button first runs the authentication request, and the clicked
		// view is kept so that onPostExecute can repeat the click.
		if (store.getURL(A2_login.this).equals("")) {
			new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
			ViewSelected = v;
		}else{
			if (v == btnLogin) {
				if(!isBusy){
					isBusy = true;
					// An empty or blank User ID shows a red error and releases the busy flag
					// without any request.
					if (edtUserID.getText().toString().trim().equals("")) {
						tvError.setText("Please input User ID");
						tvError.setTextColor(Color.rgb(190, 20, 20));
						isBusy = false;
					}else {
						tvError.setText("");
						// The login runs only when no dialog or other login holds isOpenDialog;
						// onPostExecute or onCancelled clears it again.
						if(!isOpenDialog){
							isOpenDialog = true;
							new TaskProcess(LOAD_LOGIN).execute(LOAD_LOGIN);
						}
					}
				}
			}else if (v == btnMenu) {
				if (!isOpenDialog) {
					// The menu opens from onPostExecute after the activate-online check, whether
					// or not its reply could be parsed.
					isLoadMenuActivateOnline = false;
					new TaskProcess(LOAD_MENU_ACTIVATE_ONLINE).execute(LOAD_MENU_ACTIVATE_ONLINE);
				}
			}else if (v == btnNewCustomer) {
				if(!isBusy){
					isBusy = true;
					new TaskProcess(LOAD_NEW_CUSTOMER).execute(LOAD_NEW_CUSTOMER);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keep me signed in is allowed only together with Remember; unchecking Remember also
		// unchecks and disables it.
		if (cbRemember.isChecked()) {
			cbKeepMeSignedIn.setEnabled(true);
		} else {
			cbKeepMeSignedIn.setEnabled(false);
			cbKeepMeSignedIn.setChecked(false);
		}
	}

	private void Get_Data() {
		Database database = new Database(A2_login.this);
		database.open();
		// Reads the first row of Login and expects that row to exist, since moveToFirst is not
		// checked.
		Cursor contro = database.selectRecordsFromDB("select * from Login",	null);
		contro.moveToFirst();
		Username = contro.getString(contro.getColumnIndex("Username"));
		Password = contro.getString(contro.getColumnIndex("Password"));
		int Remember = contro.getInt(contro.getColumnIndex("Remember"));
		int AutoLogin = contro.getInt(contro.getColumnIndex("AutoLogin"));
		contro.close();
		database.close();
		// A stored 1 means checked; any other value leaves the box unchecked.
		cbRemember.setChecked(Remember == 1 ? true : false);
		cbKeepMeSignedIn.setChecked(AutoLogin == 1 ? true : false);
	}
	
	private void Load_Data() {
		PackageInfo pInfo;
		String version = "";
		try {
			// If the package lookup fails, the label shows "Version " with nothing after it.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		tvVersion.setText("Version " + version);
		// Only below API 14 is the voice data check run. It needs external storage; without it the
		// dialog's Skip leaves automatic login off, and Yes clears the flag and logs in.
		if( android.os.Build.VERSION.SDK_INT < 14){
			isBusyVoiceCheck = true;
			Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (isSDPresent) {
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
			} else {
				DialogInterface.OnClickListener onLeft = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isBusyVoiceCheck = false;
					}
				};
				DialogInterface.OnClickListener onRight = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isBusyVoiceCheck = false;
						AutoLogin();
					}
				};
				NOTE.MsgBoxYesNo(A2_login.this, "NOTE",
						"cyreTra will not work properly without an SD card.Do you want to continue?",
						onLeft, onRight, "Skip", "Yes");
			}
		}
		// Get_Data must run before AutoLogin, because AutoLogin decides from the checkbox states
		// that Get_Data sets.
		LoadBannerLogo();
		Get_Data();
		edtUserID.setText(Username);
		edtPassword.setText(Password);
		// If the voice check above is still pending, this call returns without acting, and the
		// check's result calls AutoLogin again.
		AutoLogin();
		
		//Do for Maintain
		Do_To_Maintain();
	}
	
	@SuppressLint("NewApi")
	private void LoadBannerLogo(){ //Load Logo
		// Without a cached logo file, imgLogo keeps its layout size and background.
		Bitmap temp = Connect.getBitmapLogo(this, "companyLogoP.jpg");
		int myHeight = (int) NOTE.convertDpToPixel(130, this);
		if (temp != null) {
			Drawable d = new BitmapDrawable(temp);
			
			int Width = d.getMinimumWidth();
			int Height = d.getMinimumHeight();
			int myWidth;
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		    if (android.os.Build.VERSION.SDK_INT >= 13){
		    	Point size = new Point();
		        wm.getDefaultDisplay().getSize(size);
		        myWidth = size.x;
		    } else {
		    	Display display = wm.getDefaultDisplay(); 
		        myWidth = display.getWidth();
		    }
		    
			// Fits the logo to the screen width, then caps its height at 130dp while keeping the
			// ratio. For a 400x200 logo on a 1080 px wide screen at density 2 (cap 260): height
			// becomes 540, then the width becomes 1080*260/540 = 520 and the height 260. Integer
			// division truncates.
			Height = Height * myWidth / Width;
			Width = myWidth;
			
			if (Height > myHeight) {
				Width = Width * myHeight / Height;
				Height = myHeight;
			}
			
			imgLogo.setBackgroundDrawable(d);
			imgLogo.getLayoutParams().height = Height;
			imgLogo.getLayoutParams().width = Width;
			imgLogo.requestLayout();
		}
	}
	
	private void AutoLogin() {
		// Does nothing while the voice check is pending. A login starts only when both boxes are
		// checked and the screen was not opened from the menu (the isFromMenu extra).
		if (!isBusyVoiceCheck) {
			if (cbRemember.isChecked()) {
				if (cbKeepMeSignedIn.isChecked()) {
					if(!isFromMenu){
						new TaskProcess(LOAD_LOGIN).execute(LOAD_LOGIN);
					}
				}
			} else {
				// Without Remember, the password field is emptied and both boxes are forced off.
				edtPassword.setText("");
				cbRemember.setChecked(false);
				cbKeepMeSignedIn.setChecked(false);
				cbKeepMeSignedIn.setEnabled(false);
			}
		}
	}
	
	private boolean isUpdateLogo(LoginP loginInfo){
		boolean result = false;
		Database database = new Database(this);
		database.open();
		Cursor contro = database.selectRecordsFromDB("select * from Login",null);
		contro.moveToFirst();
		String LastDateUpdateImages = contro.getString(contro.getColumnIndex("LastDateUpdateImages"));
		contro.close();
		database.close();
		Date DateOld = null;
		// A null or empty stored date means no logo has been recorded yet, so an update is
		// reported.
		if(LastDateUpdateImages!=null && !LastDateUpdateImages.equals("")){
			DateOld = NOTE.convertStringToDate(LastDateUpdateImages, "yyyy/MM/dd hh:mm a");
		}
		Date DateNow = NOTE.convertStringToDate(loginInfo.getLastDateUpdateImages(), "yyyy/MM/dd hh:mm a");
		// Both dates use the pattern "yyyy/MM/dd hh:mm a". Only a server date strictly later than
		// the stored one triggers an update; an equal date returns false.
		if (DateOld == null){
			result = true;
		}else if (DateNow.compareTo(DateOld) > 0){
			result = true;
		}
		return result;
	}
	
	private boolean isUpdateMaintain(LoginP loginInfo){
		boolean result = false;
		Database database = new Database(this);
		database.open();
		Cursor contro = database.selectRecordsFromDB("select * from Login",null);
		contro.moveToFirst();
		String LastDateUpdateMaintain = contro.getString(contro.getColumnIndex("LastDateUpdateMaintain"));
		int NumberDateUpdateMaintain = contro.getInt(contro.getColumnIndex("NumberDateUpdateMaintain"));
		contro.close();
		database.close();
		Date DateOld = NOTE.convertStringToDate(LastDateUpdateMaintain, "yyyy-MM-dd HH:mm:ss");
		Date DateNow = new Date();
		if (DateOld == null){
			result = true;
		}else {
			// Whole days since the last maintenance, truncated: 9 days ago with an interval of 7
			// gives 9 > 7, so true; exactly 7 days gives false. An unparseable stored date also
			// returns true.
			long NumberDate = (DateNow.getTime() - DateOld.getTime()) / (1000 * 60 * 60 * 24);
			if (NumberDate > NumberDateUpdateMaintain || LastDateUpdateMaintain.equals("")){
				result = true;
			} 
		}
		return result;
	}
	
	private void Dialog_Menu(OnCancelListener EventCancel) {
		dialog_Menu = new Dialog(this, R.style.myDialog);
		dialog_Menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Menu.setContentView(R.layout.a2_login_menu);
		dialog_Menu.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog_Menu.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		Button btnForgot = (Button) dialog_Menu.findViewById(R.id.btnForgot);
		Button btnChange = (Button) dialog_Menu.findViewById(R.id.btnChange);
		// The change-provider button shows only when the app_name resource equals the literal
		// checked here.
		if(getResources().getString(R.string.app_name).equals("cyreTra")){
			btnChange.setVisibility(View.VISIBLE);
		}else{
			btnChange.setVisibility(View.GONE);
		}
		
		Button btnContact = (Button) dialog_Menu.findViewById(R.id.btnContact);
		Button btnActivateOnline = (Button) dialog_Menu.findViewById(R.id.btnActivateOnline);
		// The activate-online button stays hidden unless the last activate-online check returned
		// result ID 1.
		if(!isLoadMenuActivateOnline){
			btnActivateOnline.setVisibility(View.GONE);
		}
		Button btnClose = (Button) dialog_Menu.findViewById(R.id.btnClose);

		View.OnClickListener EventClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ID = v.getId();
				Intent intent = new Intent();

				if (ID == R.id.btnForgot) {
					intent.setClass(A2_login.this,A2_login_forget_password.class);
					startActivityForResult(intent, FORGET_PASSWORD);
					// Cancelling the menu runs the EventCancel listener passed in, which clears
					// isOpenDialog.
					dialog_Menu.cancel();
				} else if (ID == R.id.btnChange) {
					OnCancelListener onCancelConfirm = new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isOpenDialogConfirm = false;
						}
					};
					// isOpenDialogConfirm stops a second confirm dialog from stacking; its cancel
					// listener clears it.
					if(!isOpenDialogConfirm){
						isOpenDialogConfirm = true;
						Dialog_Confirm_Change_Provider(onCancelConfirm);
					}
					dialog_Menu.cancel();
				} else if (ID == R.id.btnContact) {
					intent.setClass(A2_login.this, A2_login_contact_us.class);
					startActivityForResult(intent, CONTACT_US);
					dialog_Menu.cancel();
				} else if (ID == R.id.btnActivateOnline) {
					intent.setClass(A2_login.this, A2_login_activate_online.class);
					intent.putExtra("MessageActivate", textMessageActivateOnline);
					startActivityForResult(intent, ACTIVATE_ONLINE);
					dialog_Menu.cancel();
				} else if (ID == R.id.btnClose) {
					dialog_Menu.cancel();
				}
			}
		};

		btnForgot.setOnClickListener(EventClick);
		btnChange.setOnClickListener(EventClick);
		btnContact.setOnClickListener(EventClick);
		btnActivateOnline.setOnClickListener(EventClick);
		btnClose.setOnClickListener(EventClick);

		// Closing the menu by back or by touching outside it also runs EventCancel, so
		// isOpenDialog is reset on every close path.
		dialog_Menu.setOnCancelListener(EventCancel);
		
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		    @Override
		    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        boolean Result = true;
				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU://MENU
					if (isOpenDialog){
						// The first menu-key event is consumed only to arm catchErrorKeyMenu; a
						// later menu key closes the dialog.
						if(catchErrorKeyMenu){
							dialog_Menu.cancel();
						}
					}
					catchErrorKeyMenu = true;
					break;
				default:
					Result = false;
					break;
				}
				return  Result;
		    }
		};
		dialog_Menu.setOnKeyListener(onKeyListener);
		dialog_Menu.show();
	}
	
	private void Dialog_Confirm_Change_Provider(OnCancelListener EventCancel) {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a2_login_change_provider);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		
		NOTE.setTextFont(this, Color.BLACK, btnYes, btnNo);// Change Font Button
		
		View.OnClickListener EventClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ID = v.getId();
				if (ID == R.id.btnYes) {
					Database database = new Database(A2_login.this);
					database.open();
					
					// The current CustCode is read before the Provider row is wiped, so it can be
					// passed on to A1_provider_code.
					Cursor providerCursor = database.selectRecordsFromDB("select * from Provider", null);
					String CustCode = "";
					if(providerCursor.getCount() > 0){
						providerCursor.moveToFirst();
						CustCode = providerCursor.getString(providerCursor.getColumnIndex("CustCode"));
					}
					providerCursor.close();
					
					ContentValues values = new ContentValues();
					values.put("CustomerID", -1);
					values.put("CustCode", "");
					values.put("WebServiceURL", "");
					values.put("Name", "");
					values.put("Address", "");
					values.put("City", "");
					values.put("State", "");
					values.put("Zip", "");
					values.put("TollFree", "");
					values.put("WebSite", "");
					values.put("Email", "");
					values.put("Phone", "");
					// Blanks Provider row 1 and sets CustomerID to -1; the Login row below is
					// reset the same way, with a maintenance interval of 7 days.
					database.updateRecordsInDB("Provider", values, "id = 1", null);
					values.clear();
					
					ContentValues contentValues = new ContentValues();
					contentValues.put("Username", "");
					contentValues.put("Password", "");
					contentValues.put("LastDateUpdateImages", "");
					contentValues.put("LastDateUpdateMaintain", "");
					contentValues.put("NumberDateUpdateMaintain", 7);
					contentValues.put("EmployeeImagesLastUpdateTime", "");
					contentValues.put("VehicleTypeImagesLastUpdateTime", "");
					contentValues.put("Remember", 0);
					contentValues.put("AutoLogin", 0);
					contentValues.put("AutoLoginView", 0);
					database.updateRecordsInDB("Login", contentValues, "id=1",	null);
					contentValues.clear();
					database.close();
					
					MyApp store = ((MyApp)getApplicationContext());
					// Clears the URL held by MyApp, so the next start of this screen runs the
					// authentication request again.
					store.clearURL();
					
					//Delete Logo
					String path = getFilesDir().getPath();
					// Removes the cached logo that LoadBannerLogo reads.
					path += "/" + "cyreTraCompanyLogo" + "/" + "companyLogoP.jpg";
					
					File file = new File(path);
					file.delete();
					
					store.setReservation_BS(null);
					store.setReservation_Backup(null);
					
					//Go to Select Company
					Intent intent = new Intent();
					intent.putExtra("CustCode", CustCode);
					intent.setClass(A2_login.this, A1_provider_code.class);
					// CLEAR_TOP together with finish returns the user to provider selection with
					// this screen closed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					NOTE.unbindDrawables(background);
					System.gc();
					startActivity(intent);
					finish();
				}
				// No only closes the dialog; after Yes the cancel runs on a finishing activity.
				dialog.cancel();
			}
		};

		btnYes.setOnClickListener(EventClick);
		btnNo.setOnClickListener(EventClick);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}
	
	private void Go_To_Menu() {
		// A3_menu opens only after this trip list request replies.
		new TaskProcess(LOAD_TRIP_LIST).execute(LOAD_TRIP_LIST);
	}
	
	private void Do_To_Maintain() {
		MyApp store = ((MyApp) getApplicationContext());
		// The listener ignores the result; the maintenance update does not hold up the login flow.
		if (isUpdateMaintain(store.getLoginP())) {
			NOTE.OnTaskCompleted listener = new NOTE.OnTaskCompleted() {
				@Override
				public void UpdateDone(boolean Result) {
				}
			};
			NOTE.UpdateMaintain_NEW1(A2_login.this, listener);
		}
	}

	private void Do_To_CompanyLogo() {
		MyApp store = ((MyApp) getApplicationContext());
		// A newer logo is requested from S1_Load_Data by broadcast with METHOD, JSON and CASE
		// extras. The download is not awaited and the trip list loads right away.
		if (isUpdateLogo(store.getLoginP())) {
			HashMap<String, String> parameter = new HashMap<String, String>();
			String sUIUD = store.getUIUD();
			String sUserID = store.getsUserID();
			
			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);
			
			String JSON = Connect.buildParameter(parameter);
			
			Intent broadcastIntent = new Intent(S1_Load_Data.LOAD_DATA);
			broadcastIntent.putExtra("METHOD", "getCompanyLogos");
			broadcastIntent.putExtra("JSON", JSON);
			broadcastIntent.putExtra("CASE", S1_Load_Data.DOWN_COMPANY_LOGO);
			sendBroadcast(broadcastIntent);
		}
		Go_To_Menu();
	}
	
	private void popup_login_fail() {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a2_login_popup_fail);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The dialog can be dismissed by its button, by back or by touching outside it.
		dialog.setCancelable(true);

		TextView tvValue = (TextView) dialog.findViewById(R.id.tvValue);
		tvValue.setText("Login Failed! Please check your User ID or Password and try again!");
		Button btnGoBackAndEnter = (Button) dialog.findViewById(R.id.btnGoBackAndEnter);
		
		NOTE.setTextFont(this, Color.BLACK, btnGoBackAndEnter);// Change Font Button

		View.OnClickListener EventClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ID = v.getId();
				if (ID == R.id.btnGoBackAndEnter) {
					dialog.cancel();
				}
			}
		};

		btnGoBackAndEnter.setOnClickListener(EventClick);

		dialog.show();
	}

//Order Task
	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private String JSON;
		private TextView tvTitle;
		private MyProcessBar ProgressBar;
		/**
		 * The constructor runs on the calling UI thread, so the progress dialog shows before
		 * onPreExecute.
		 */
		public TaskProcess(int CASE) {
			// LOAD_COMPANY_LOGO is the only case that shows the white "Initializing data..." text.
			if (CASE == LOAD_COMPANY_LOGO) {
				tvError.setText("Initializing data...");
				tvError.setTextColor(Color.WHITE);
			}
			ProgressBar = new MyProcessBar(A2_login.this, R.style.myDialog);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onProgressUpdate(String... process) {
			tvTitle.setText("Loading " + process[0]);
		}

		@Override
		protected void onPreExecute() {
			// Without network the task is cancelled here; onCancelled then runs instead of
			// onPostExecute, closing the progress dialog and clearing both flags.
			if(!NOTE.isNetworkAvailable(A2_login.this)) {
				isOpenDialog = false;
				isBusy = false;
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			isBusy = false;
			isOpenDialog = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			MyApp store = ((MyApp) getApplicationContext());
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			String URL = store.getURL(A2_login.this);
			String result = "";
			String response = "";
			String sUIUD = store.getUIUD();
			store.getsUserID();
			if (CASE[0] == AUTHEN_CODE) {
				Method = "getAuthenticationCode";
				// Authentication uses the default URL because the provider's URL is not known yet,
				// and it returns early with its own reply.
				URL = store.getURL_Default();
				String sAuthCode = A2_login.this.getResources().getString(R.string.authen_code);
				String sOptionRequest = "0001";
				String sIPADID = "Customer";
				String sCustCode = A2_login.this.getResources().getString(R.string.authen_code);
				parameter.put("sAuthCode", sAuthCode);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sIPADID", sIPADID);
				parameter.put("sOptionRequest", sOptionRequest);
				parameter.put("sCustCode", sCustCode);
				result = Connect.WebService(URL, Method, parameter);
				// Every response has the form code, separator, reply; for authentication that is
				// "0", the separator and the raw reply.
				response = CASE[0] + "\ufffd" + result;
				return response;
			} else if (CASE[0] == LOAD_LOGIN) {
				Method = "LoginP";
				parameter.put("sUIUD", sUIUD);
				parameter.put("entityID", edtUserID.getText().toString());
				parameter.put("password", edtPassword.getText().toString());
				parameter.put("iFarmOutIsChauffeur", "0");
				parameter.put("sVersion", tvVersion.getText().toString());
				parameter.put("sTokenID", store.getRegisterID(A2_login.this));
				parameter.put("sAppName", "cyreTra");
				parameter.put("sAppType", "Android");
				parameter.put("sIPADID", "");
				parameter.put("entityType", "Customer");
				if(android.os.Build.VERSION.RELEASE != null){
					parameter.put("sOSVersion", android.os.Build.VERSION.RELEASE);
				}
			}else if (CASE[0] == LOAD_COMPANY_LOGO) {
				// The logo case makes no call here and returns the JSON field after the prefix.
				return CASE[0] + "\ufffd" + JSON;
			}else if (CASE[0] == LOAD_TRIP_LIST) {
				Method = "GetReservationListOnPhone";
				// Requests trips from today's date as MM/dd/yyyy with no end date.
				String fromSS = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
				parameter.put("entityID", store.getsCustomerID());
				parameter.put("employeeType", store.getEntityType());
				parameter.put("iFarmOutIsChauffeur", "0");
				parameter.put("sUIUD", store.getsUIUD());
				parameter.put("iTripStage", "0");
				parameter.put("sAirportCD", "");
				parameter.put("sFromDate", fromSS);
				parameter.put("sToDate", "");
				parameter.put("sExclusiveUser", "0");
				parameter.put("sStatusList", "All");
				parameter.put("sGroupName", "");
				parameter.put("sPassengerName", "");
				parameter.put("iArchiveTrip", "0");
				parameter.put("sLongitude", "");
				parameter.put("sLatitude", "");
				parameter.put("sPO", "");
				parameter.put("sPlacedBy", "");
				parameter.put("sTripID", "");
			}else if (CASE[0] == LOAD_NEW_CUSTOMER) {
				Method = "processNewCustomer";
				parameter.put("sUIUD", sUIUD);
				parameter.put("processType", "1");
				parameter.put("sData", "");
			}else if (CASE[0] == LOAD_MENU_ACTIVATE_ONLINE) {
				Method = "processActivateOnline";
				parameter.put("sUIUD", sUIUD);
				parameter.put("processType", "0");
				parameter.put("sData", "");
			}
			// Shared call for the login, trip list, new-customer and activate-online cases, sent
			// to the stored provider URL.
			result = Connect.WebService(URL, Method, parameter);
			response = CASE[0] + "\ufffd" + result;
			return response;
		}

		@Override
		protected void onPostExecute(String result1) {
			ProgressBar.dismiss();
			// Flags and error text are reset before routing, so every branch below starts with
			// isBusy and isOpenDialog false.
			tvError.setText("");
			tvError.setTextColor(Color.rgb(157, 20, 20));
			isOpenDialog = false;
			isBusy = false;
			String[] stringArray = result1.split("\ufffd");
			// A missing or blank reply falls to the last else branch; there only the
			// activate-online case still opens the menu, without the activate button.
			if (stringArray.length > 1 && !stringArray[1].trim().equals("")) {
				if (stringArray[0].equals(AUTHEN_CODE + "")) {
					Provider providerSel = Parse.Provider(stringArray[1], getResources().getString(R.string.authen_code));
					// Provider settings are saved only when the reply carries a service URL;
					// otherwise nothing happens.
					if (!providerSel.getWebServiceURL().equals("")) {
						Database database = new Database(A2_login.this);
						database.open();

						ContentValues values = new ContentValues();
						values.put("CustomerID", providerSel.getCustomerID());
						values.put("CustCode", providerSel.getCustCode());
						values.put("WebServiceURL", providerSel.getWebServiceURL());
						values.put("Name", providerSel.getName());
						values.put("Address", providerSel.getAddress());
						values.put("City", providerSel.getCity());
						values.put("State", providerSel.getState());
						values.put("Zip", providerSel.getZip());
						values.put("TollFree", providerSel.getTollFree());
						values.put("Email", providerSel.getEmail());
						values.put("Phone", providerSel.getPhone());
						values.put("WebSite", providerSel.getWebsite());
						database.updateRecordsInDB("Provider",	values, "id = 1", null);
						database.close();

						NOTE.OnTaskCompleted EventCancel = new NOTE.OnTaskCompleted() {
							@Override
							public void UpdateDone(boolean Result) {
								if(Result){
									Load_Data();
								}
							}
						};

						HashMap<String, String> hmdata = new HashMap<String, String>();
						hmdata.put("companyLogoP.jpg", providerSel.getURL_Image_P());
						// Load_Data runs only when the logo download reports success.
						Connect.DownLoad_Image(A2_login.this, hmdata, EventCancel, "cyreTraCompanyLogo");
						if (ViewSelected != null) {
							// Repeats the click that had triggered authentication, now going down
							// the normal button path.
							onClick(ViewSelected);
						}
					}
				}else if (stringArray[0].equals(LOAD_LOGIN + "")) {
					LoginP loginInfo = Parse.LoginP(stringArray[1]);
					// A null user ID is how a failed login is told apart from a successful one.
					if (loginInfo.getUserID() == null) {
						edtPassword.setText("");
						tvError.setText("Login Failed!");
						popup_login_fail();
					} else {
						// Save login to database
						ContentValues contentValues = new ContentValues();
						// The credentials are kept only when Remember is checked, while the
						// Remember and AutoLogin flags are stored either way for Get_Data to read.
						if (cbRemember.isChecked()) {
							contentValues.put("Username", edtUserID.getText().toString());
							contentValues.put("Password", edtPassword.getText().toString());
						} else {
							contentValues.put("Username", "");
							contentValues.put("Password", "");
						}
						contentValues.put("Remember", cbRemember.isChecked() ? 1 : 0);
						contentValues.put("AutoLogin", cbKeepMeSignedIn.isChecked() ? 1 : 0);
						
						Database database = new Database(A2_login.this);
						database.open();
						database.updateRecordsInDB("Login", contentValues, "id=1", null);
						contentValues.clear();
						database.close();

						MyApp store = ((MyApp) getApplicationContext());
						// Session data must be in MyApp before Do_To_CompanyLogo, which reads
						// getLoginP and getsUserID.
						store.setPassword(edtPassword.getText().toString());
						store.setsCustomerID(loginInfo.getCustomerID()+"");
						store.setsUserID(loginInfo.getUserID());
						store.setLoginP(loginInfo);
						
						Do_To_CompanyLogo();
					}
				}else if (stringArray[0].equals(LOAD_COMPANY_LOGO + "")) {
					ArrayList<String> CompanyLogo = Parse.EmployeeImages(stringArray[1]);
					
					if (CompanyLogo.size() > 0) {
						
						MyApp store = ((MyApp) getApplicationContext());
						
						ContentValues contentValues = new ContentValues();
						// Storing the server's image date makes isUpdateLogo return false next
						// time until the server reports a later date.
						String tempDateUpdate = store.getLoginP().getLastDateUpdateImages();
						contentValues.put("LastDateUpdateImages", tempDateUpdate);
						
						Database database = new Database(A2_login.this);
						database.open();
						database.updateRecordsInDB("Login", contentValues, "id=1", null);
						contentValues.clear();
						database.close();
					}
					Go_To_Menu();
				}else if (stringArray[0].equals(LOAD_TRIP_LIST + "")) {
					// The trip list is parsed and stored before A3_menu starts, and this screen
					// then finishes.
					Parse.Trip_List(A2_login.this, stringArray[1], true);
					Intent intent = new Intent();
					intent.setClass(A2_login.this, A3_menu.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("openAnimation", true);
					startActivity(intent);
					finish();
				}else if (stringArray[0].equals(LOAD_NEW_CUSTOMER + "")) {
					ResultObject result = pull_parse.parserLoadNewCustomer(stringArray[1]);
					// Result ID 0 opens the new-customer form; any other result with a description
					// shows it in a message box.
					if(result != null && result.getResultID() == 0){
						Intent intent = new Intent();
						intent.setClass(A2_login.this, A2_new_customer.class);
						startActivityForResult(intent, NEW_CUSTOMER);
					}else if(result != null && !result.getResultDes().equals("")){
						isBusy = false;
						NOTE.creatMsgBox(A2_login.this, "", result.getResultDes(), "OK");
					}
				}else if (stringArray[0].equals(LOAD_MENU_ACTIVATE_ONLINE + "")) {
					ResultObject result = pull_parse.parserLoadMenuActivateOnline(stringArray[1]);
					// Only result ID 1 enables the activate button and keeps its message; the menu
					// opens either way.
					if(result != null && result.getResultID() == 1){
						isLoadMenuActivateOnline = true;
						textMessageActivateOnline = result.getResultDes();
					}
					OnCancelListener EventCancel = new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isOpenDialog = false;
						}
					};
					isOpenDialog = true;
					Dialog_Menu(EventCancel);
				} else {
					// A prefix that matches no case is treated as a failed login and clears the
					// password.
					edtPassword.setText("");
					tvError.setText("Login Fail!");
					Toast.makeText(A2_login.this,"Input User ID & Password again.", Toast.LENGTH_SHORT).show();
				}
			}else {
				if (stringArray[0].equals(LOAD_MENU_ACTIVATE_ONLINE + "")) {
					OnCancelListener EventCancel = new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isOpenDialog = false;
						}
					};
					isOpenDialog = true;
					Dialog_Menu(EventCancel);
				}else{
					// Every other case with an empty reply is reported as a timeout.
					Toast.makeText(A2_login.this, "Request Time Out.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
