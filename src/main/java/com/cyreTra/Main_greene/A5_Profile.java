/*
 * Acts as the customer-profile hub. It loads the profile from the web service on creation, opens
 * one sub-screen per section, collects each section's returned save string, and on Back submits
 * the combined data if any section reported a change. The inner TaskProcess runs both the load and
 * the save, and puts the case number in front of the response so that onPostExecute knows how to
 * parse it. Three buttons open in-place wheel-picker dialogs that write the refresh intervals and
 * the book-now wait time straight into MyApp. The shared isBusy flag allows one sub-screen or
 * dialog at a time; onActivityResult, a dialog cancel, or Back clears it.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.IPhone;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;
import java.util.List;

public class A5_Profile extends A0_Activity_Setting implements View.OnClickListener {
	/**
	 * isAnimationChange makes the first restart use RightToCenter and every later restart use
	 * LeftToCenter.
	 */
	private boolean isBusy, isAnimationChange = false;
	private Button btnBack, btnGeneralInfo, btnContactInfo, btnLoginInfo,
			btnConfirmation, btnNote, btnAddressHistory, btnPaymentHistory,
			btnDefaultSetting, btnNotification, btnWaitTimeBookNow;
	private View btnRefresh_Interval;
	private Button btnRefresh_Interval_Paxmode;
	private TextView tvTitle;
	/**
	 * Request codes for the section sub-screens; onActivityResult uses them to decide which
	 * section string a result fills.
	 */
	private int GENERALINFOCODE = 1, CONTACTINFOCODE = 2, LOGININFOCODE = 3,
			CONFIRMATIONCODE = 4, NOTECODE = 5, ADDRESSHISTORYCODE = 6,
			PAYMENTHISTORYCODE = 7, DEFAULTSETTINGCODE = 8,
			NOTIFICATIONCODE = 9;

	/**
	 * Each section string holds a sub-screen's "sSaveData". CustomerData is rebuilt from them by
	 * createCustomerData and read by doInBackground when saving.
	 */
	private String generalData = "", contactData = "", confirmData = "",
			loginData = "", noteData = "", CustomerData = "";
	/**
	 * Sticky flag: once any section reports a change, it stays true for the life of the activity.
	 */
	private boolean isUpdate = false;
	/**
	 * Case codes passed as the AsyncTask parameter and echoed back as the prefix of its result.
	 */
	private int LOAD_DATA = 1, SAVE_DATA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getComponent();
		TaskProcess task = new TaskProcess();
		task.execute(LOAD_DATA);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void getComponent() {
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);

		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Customer Info");

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		NOTE.setTextFont(this, Color.BLACK, btnBack);

		btnGeneralInfo = (Button) findViewById(R.id.btnGeneralInfo);
		btnContactInfo = (Button) findViewById(R.id.btnContactInfo);
		btnLoginInfo = (Button) findViewById(R.id.btnLoginInfo);
		btnConfirmation = (Button) findViewById(R.id.btnConfirmation);
		btnNote = (Button) findViewById(R.id.btnNote);
		btnAddressHistory = (Button) findViewById(R.id.btnAddressHistory);
		btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);
		btnDefaultSetting = (Button) findViewById(R.id.btnDefaultSetting);
		btnNotification = (Button) findViewById(R.id.btnNotification);
		btnRefresh_Interval = (Button) findViewById(R.id.btnRefresh_Interval);
		btnRefresh_Interval_Paxmode = (Button) findViewById(R.id.btnRefresh_Interval_Paxmode);
		btnWaitTimeBookNow = (Button) findViewById(R.id.btnWaitTimeBookNow);
		TableLayout TableLayoutBookNow = (TableLayout) findViewById(R.id.TableLayoutBookNow);

		MyApp store = ((MyApp) getApplicationContext());
		// The book-now wait-time row is shown only when vehicle-on-demand is enabled in the login
		// data.
		if (store.getLoginP().getEnableVehicleOnDemand() == 1) {
			TableLayoutBookNow.setVisibility(View.VISIBLE);
		} else {
			TableLayoutBookNow.setVisibility(View.GONE);
		}

		btnBack.setOnClickListener(this);
		btnGeneralInfo.setOnClickListener(this);
		btnContactInfo.setOnClickListener(this);
		btnLoginInfo.setOnClickListener(this);
		btnConfirmation.setOnClickListener(this);
		btnNote.setOnClickListener(this);
		btnAddressHistory.setOnClickListener(this);
		btnPaymentHistory.setOnClickListener(this);
		btnDefaultSetting.setOnClickListener(this);
		btnNotification.setOnClickListener(this);
		btnRefresh_Interval.setOnClickListener(this);
		btnRefresh_Interval_Paxmode.setOnClickListener(this);
		btnWaitTimeBookNow.setOnClickListener(this);

		if (NOTE.isPontarelli(this)) {
			NOTE.setTextUpperCaseForListControl(btnBack, btnGeneralInfo, btnContactInfo, btnLoginInfo, btnConfirmation, btnNote,
			btnAddressHistory, btnPaymentHistory, btnDefaultSetting, btnNotification, btnRefresh_Interval, btnRefresh_Interval_Paxmode, btnWaitTimeBookNow);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isAnimationChange) {
			getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
		} else {
			getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
			isAnimationChange = true;
		}
	}

	@Override
	public void onClick(View v) {
		// A new intent is built on every click, but it is used only by the sub-screen branch
		// below.
		Intent intent = new Intent();
		if (v == btnBack) {
			// Back clears isBusy first so it still works while a flag is set. createCustomerData
			// then either saves or leaves, and the return keeps the click out of the network
			// branch.
			isBusy = false;
			createCustomerData();
			return;
		} else if (v == btnRefresh_Interval) {
			if (!isBusy) {
				isBusy = true;
				popupRefreshInterval(this, btnRefresh_Interval, 0);
			}
		} else if (v == btnRefresh_Interval_Paxmode) {
			if (!isBusy) {
				isBusy = true;
				popupRefreshInterval(this, btnRefresh_Interval_Paxmode, 1);
			}
		} else if (v == btnWaitTimeBookNow) {
			if (!isBusy) {
				isBusy = true;
				popupWaitTimeBookNow(this, btnWaitTimeBookNow);
			}
		} 

		// For the dialog buttons, isBusy was just set to true above, so this block does nothing
		// for them. Without a network connection, the section buttons do nothing and leave isBusy
		// unchanged.
		if (NOTE.isNetworkAvailable(this)) {
			if (!isBusy) {
				isBusy = true;
				if (v == btnGeneralInfo) {
					intent.setClass(this, A5_Profile_General.class);
					startActivityForResult(intent, GENERALINFOCODE);
				} else if (v == btnContactInfo) {
					intent.setClass(this, A5_Profile_Contact.class);
					startActivityForResult(intent, CONTACTINFOCODE);
				} else if (v == btnLoginInfo) {
					intent.setClass(this, A5_Profile_Login.class);
					startActivityForResult(intent, LOGININFOCODE);
				} else if (v == btnConfirmation) {
					intent.setClass(this, A5_Profile_Confirmation.class);
					startActivityForResult(intent, CONFIRMATIONCODE);
				} else if (v == btnNote) {
					intent.setClass(this, A5_Profile_Note.class);
					startActivityForResult(intent, NOTECODE);
				} else if (v == btnAddressHistory) {
					intent.setClass(this, A5_Profile_Address_History.class);
					startActivityForResult(intent, ADDRESSHISTORYCODE);
				} else if (v == btnPaymentHistory) {
					intent.setClass(this, A5_Profile_Payment_History.class);
					startActivityForResult(intent, PAYMENTHISTORYCODE);
				} else if (v == btnDefaultSetting) {
					intent.setClass(this, A5_Profile_Default_Setting.class);
					startActivityForResult(intent, DEFAULTSETTINGCODE);
				} else if (v == btnNotification) {
					intent.setClass(this, A5_Profile_Notification.class);
					startActivityForResult(intent, NOTIFICATIONCODE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for any result, including a cancel, so the other buttons become usable again.
		isBusy = false;
		if (resultCode == RESULT_OK && data != null) {
			String saveData = data.getStringExtra("sSaveData");
			// A missing or empty save string is ignored, so the section keeps its earlier value.
			// The notification toast also appears only when that string is non-empty.
			if (saveData != null && !saveData.equals("")) {
				if (requestCode == GENERALINFOCODE) {
					generalData = saveData;
					// A later "sTrue" of false cannot turn a true isUpdate back to false.
					isUpdate = isUpdate == true ? isUpdate : data.getBooleanExtra("sTrue", false);
				} else if (requestCode == CONTACTINFOCODE) {
					contactData = saveData;
					isUpdate = isUpdate == true ? isUpdate : data.getBooleanExtra("sTrue", false);
				} else if (requestCode == CONFIRMATIONCODE) {
					confirmData = saveData;
					isUpdate = isUpdate == true ? isUpdate : data.getBooleanExtra("sTrue", false);
				} else if (requestCode == LOGININFOCODE) {
					loginData = saveData;
					isUpdate = isUpdate == true ? isUpdate : data.getBooleanExtra("sTrue", false);
				} else if (requestCode == NOTECODE) {
					noteData = saveData;
					isUpdate = isUpdate == true ? isUpdate : data.getBooleanExtra("sTrue", false);
				} else if (requestCode == DEFAULTSETTINGCODE) {

				} else if (requestCode == NOTIFICATIONCODE) {
					Toast toast = Toast.makeText(this, "Successfully saved!", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}

	/**
	 * Joins the non-empty sections in a fixed order (general, contact, confirmation, login, note)
	 * with "[!]" between them. For example, general "A" and note "B" with the rest empty gives
	 * "A[!]B". The data is saved only when the result is non-empty and some section reported a
	 * change; otherwise the screen goes straight back to the menu.
	 */
	private void createCustomerData() {
		CustomerData = "";
		if (!generalData.equals("")) {
			CustomerData = generalData;
		}
		if (!contactData.equals("")) {
			if (CustomerData.equals("")) {
				CustomerData = contactData;
			} else {
				CustomerData += "[!]" + contactData;
			}
		}
		if (!confirmData.equals("")) {
			if (CustomerData.equals("")) {
				CustomerData = confirmData;
			} else {
				CustomerData += "[!]" + confirmData;
			}
		}
		if (!loginData.equals("")) {
			if (CustomerData.equals("")) {
				CustomerData = loginData;
			} else {
				CustomerData += "[!]" + loginData;
			}
		}
		if (!noteData.equals("")) {
			if (CustomerData.equals("")) {
				CustomerData = noteData;
			} else {
				CustomerData += "[!]" + noteData;
			}
		}

		if (!CustomerData.equals("") && isUpdate) {
			MyApp store = ((MyApp) getApplicationContext());
			// Marks the profile as needing a reload before the save starts; a successful load is
			// what sets this back to false.
			store.setNeedProfile(true);
			 
			TaskProcess task = new TaskProcess();
			task.execute(SAVE_DATA);
		} else {
			onBackPressed();
		}
	}

	/**
	 * Runs one web-service call off the UI thread while a progress bar is shown. The integer
	 * parameter selects load or save, and the result string carries that choice back to
	 * onPostExecute.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// When offline, the task is cancelled, but the progress bar is still created and shown
			// below; onCancelled is what dismisses it.
			if (!NOTE.isNetworkAvailable(A5_Profile.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			// CASE [0] = 1 --> LOAD_DATA
			// CASE [0] = 2 --> SAVE_DATA

			MyApp store = ((MyApp) getApplicationContext());
			String sUIUD = store.getsUIUD(), sUserID = store.getsUserID(),
					sURL = store.getURL(A5_Profile.this), sCustomerID = store.getsCustomerID();
			
			
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			
			// Load and save both send the customer, UIUD and user IDs; save also sends the joined
			// CustomerData.
			if (CASE[0] == LOAD_DATA) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			} else if (CASE[0] == SAVE_DATA) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sData", CustomerData);
				parameter.put("iSubmit", "0");
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "");
				Method = "updateCustomerProfile";
			}
			
			
			
			String sJSON = Connect.WebService(sURL, Method, parameter);
			return (CASE[0] + "\ufffd" + sJSON);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			
			String[] stringArray = result.split("\ufffd");
			if (stringArray.length > 1 && !stringArray[1].trim().equals("")) {
				if (stringArray[0].equals(LOAD_DATA + "")) {
					MyApp store = ((MyApp) getApplicationContext());
					Profile profile = Parse.Profile(stringArray[1]);
					// A profile that cannot be parsed sends the user back to the menu instead of
					// leaving the screen with no data.
					if (profile == null) {
						onBackPressed();
					} else {
						store.setProfile(profile);
						store.setNeedProfile(false);
					}
				} else if (stringArray[0].equals(SAVE_DATA + "")) {
					List<String> listUpdate = pull_parse.parserResultErrorMessage(stringArray[1]);
					if (listUpdate != null && listUpdate.size() > 0) {
						// A first entry of "0" means the update succeeded and leaves the screen;
						// any other value shows the second entry as the error text.
						if (listUpdate.get(0).equals("0")) {
							onBackPressed();
						} else {
							NOTE.creatMsgBox(A5_Profile.this, "Update false", listUpdate.get(1), "Ok");
						}
					}
				}
			} else {
				Toast toast = Toast.makeText(A5_Profile.this, "Request Time Out.", Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns to A3_menu with CLEAR_TOP and finishes this activity; a successful
		// save and a failed profile parse take the same route.
		Intent intent = new Intent();
		intent.setClass(this, A3_menu.class);
		intent.putExtra("openAnimation", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void popupRefreshInterval(final Context context, final View viewNeedGetData, final int CASE) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a5_profile_refresh_interval);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// ===================================================================================

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_bottom_1);
		Button btn_bottom_2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		final Button btnApply = (Button) dialog.findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);

		tvTitle.setText("Refresh Interval");
		btnCancel.setText("Back");
		btnApply.setText("Apply");
		NOTE.setTextFont(this, Color.BLACK, btnCancel, btnApply);

		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// ===================================================================================
		final MyApp store = ((MyApp) context.getApplicationContext());

		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearPicker);
		int Default;
		// CASE 0 edits the normal refresh interval and CASE 1 the pax-mode one. The stored minutes
		// are divided by 5 to get the picker's starting position, so 15 gives 3.
		if (CASE == 0) {
			Default = ((MyApp) context.getApplicationContext()).getRefreshInterval(context);
			Default = Default / 5;
		} else {
			Default = ((MyApp) context.getApplicationContext()).getRefreshInterval_Pax_mode(context);
			Default = Default / 5;
		}
		// Apply later reads the chosen value back as a String tag from viewNeedGetData.
		linearWheel.addView(IPhone.PickerIphone(context, viewNeedGetData, 6, "minute", Default));// minute

		View.OnClickListener event = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnApply) {
					String dataSelect = (String) viewNeedGetData.getTag();

					// With no tag set, nothing is stored. Otherwise the tag is parsed with
					// Integer.valueOf and written to the matching interval.
					if (dataSelect != null) {
						if (CASE == 0) {
							store.setRefreshInterval(context, Integer.valueOf(dataSelect));
						} else {
							store.setRefreshInterval_Pax_mode(context, Integer.valueOf(dataSelect));
						}
					}
				}
				// Apply and Back both cancel the dialog, which triggers the cancel listener that
				// clears isBusy.
				dialog.cancel();
			}
		};

		btnApply.setOnClickListener(event);
		btnCancel.setOnClickListener(event);

		// Clearing isBusy on cancel, rather than in the click handler, also covers a dialog
		// cancelled with the system back key.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});
		dialog.show();
	}

	private void popupWaitTimeBookNow(final Context context, final View viewNeedGetData) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a5_profile_refresh_interval);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// ===================================================================================

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_bottom_1);
		Button btn_bottom_2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		final Button btnApply = (Button) dialog.findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);

		tvTitle.setText("Waiting Time");
		btnCancel.setText("Back");
		btnApply.setText("Apply");
		NOTE.setTextFont(this, Color.BLACK, btnCancel, btnApply);

		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// ===================================================================================
		final MyApp store = ((MyApp) context.getApplicationContext());

		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearPicker);
		int Default = store.getWaitTimeBookNow(context);
		// The starting position is one lower than in the refresh dialog, so a stored 10 gives 1
		// and 15 gives 2.
		Default = Default / 5 - 1;
		// Uses the PickerIphone1 variant, and Apply reads its choice from the same tag mechanism.
		linearWheel.addView(IPhone.PickerIphone1(context, viewNeedGetData, 6, "minutes", Default));

		View.OnClickListener event = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnApply) {
					String dataSelect = (String) viewNeedGetData.getTag();
					if (dataSelect != null) {
						store.setWaitTimeBookNow(context, Integer.valueOf(dataSelect));
					}
				}
				dialog.cancel();
			}
		};

		btnApply.setOnClickListener(event);
		btnCancel.setOnClickListener(event);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});
		dialog.show();
	}

}
