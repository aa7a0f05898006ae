/*
 * Shows a registration form for first name, last name, email and username, and sends it to a web
 * service to activate an account online. onCreate reads an optional message from the launching
 * intent and wires the bottom buttons and field listeners. Pressing Register validates the fields
 * and either shows the first error or starts TaskProcess. The isBusy flag is shared by the click
 * handler, the error dialog callbacks and the task. It blocks a second submission until the task
 * ends or is cancelled, or until an error dialog is handed back.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

public class A2_login_activate_online extends A0_Activity_Setting implements
		View.OnClickListener {
	private TextView tvTitle, tvFirstNameHint, tvLastNameHint, tvEmailHint,
			tvUserNameHint, tvMessageActivate;
	private Button btnCancel, btnApply;
	private EditText edtFirstName, edtLastName, edtEmail, edtUserName;
	private Dialog dialogTemp;
	private String messageActivate = "";

	/**
	 * Pixel width of 100dp. A field gets this as left padding once it holds text, so typing starts
	 * to the right of its label, which is then pinned to the left.
	 */
	private float PaddingLeft;
	/**
	 * Case code passed to TaskProcess and echoed back as the prefix of its result, so
	 * onPostExecute can tell which request replied.
	 */
	private int REGISTER = 1;
	
	/**
	 * Set on a Register click that passes the network check. Cleared by the task's end or
	 * cancellation and by the validation error dialog callbacks.
	 */
	private boolean isBusy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		setContentView(R.layout.a2_login_activate_online);

		PaddingLeft = NOTE.convertDpToPixel(100, this);

		getIntentData();
		getComponent();
	}

	private void getIntentData() {

		messageActivate = getIntent().getStringExtra("MessageActivate");

		// The extra is null when the launching intent does not carry "MessageActivate"; an empty
		// string makes the message view show nothing.
		if (messageActivate == null) {
			messageActivate = "";
		}
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Activate On-Line");

		tvMessageActivate = (TextView) findViewById(R.id.tvMessageActivate);
		tvMessageActivate.setText(messageActivate);

		// **************************** MENU ****************************//
		Button btn_bottom_1 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_3);

		// Only the first and fourth bottom buttons are used, as Cancel and Register; the two
		// middle ones stay in the layout but are hidden.
		btn_bottom_1.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);

		btnCancel = (Button) findViewById(R.id.btn_bottom_1);
		btnCancel.setText("Cancel");
		// Removes any icons on the shared bottom-bar buttons, so only the text shows.
		btnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnCancel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		btnApply = (Button) findViewById(R.id.btn_bottom_4);
		btnApply.setText("Register");
		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnApply.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		btnCancel.setOnClickListener(this);
		btnApply.setOnClickListener(this);

		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtUserName = (EditText) findViewById(R.id.edtUserName);

		tvFirstNameHint = (TextView) findViewById(R.id.tvFirstNameHint);
		tvLastNameHint = (TextView) findViewById(R.id.tvLastNameHint);
		tvEmailHint = (TextView) findViewById(R.id.tvEmailHint);
		tvUserNameHint = (TextView) findViewById(R.id.tvUserNameHint);

		// **************************** Set Font ****************************//
		NOTE.setTextFont(this, Color.BLACK, btnCancel, btnApply,
				tvFirstNameHint, tvLastNameHint, tvEmailHint, tvUserNameHint);

		OnClickEditText(edtFirstName, tvFirstNameHint);
		OnClickEditText(edtLastName, tvLastNameHint);
		OnClickEditText(edtEmail, tvEmailHint);
		OnClickEditText(edtUserName, tvUserNameHint);
	}

	/**
	 * Gives a field and its hint label two layouts. When the field has text, the label wraps its
	 * content and is centred vertically, and the field is padded by PaddingLeft. When the field is
	 * empty at a focus change, the label fills the width and is centred, and the padding drops to
	 * 10. Only the username label changes wording: "Desired Username" becomes "Username" and back.
	 */
	private void OnClickEditText(final EditText edt, final TextView tv) {

		TextWatcher filterTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Acts only on non-empty text; deleting all text does not restore the centred
				// label here, that waits for the next focus change.
				if (!edt.getText().toString().equals("")) {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
					tv.setLayoutParams(lp);
					edt.setPadding((int) PaddingLeft, 0, 10, 0);
					if (tv.getText().toString().equals("Desired Username")) {
						tv.setText("Username");
					}
				}

			}

		};
		edt.addTextChangedListener(filterTextWatcher);

		View.OnFocusChangeListener Onforcus = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean isChecked) {
				// Runs on both gaining and losing focus, but only an empty field is reset.
				if (edt.getText().toString().equals("")) {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
					tv.setLayoutParams(lp);
					edt.setPadding(10, 0, 10, 0);
					if (tv.getText().toString().equals("Username")) {
						tv.setText("Desired Username");
					}
				}
			}
		};
		edt.setOnFocusChangeListener(Onforcus);
	}

	@Override
	public void onClick(View v) {

		if (v == btnCancel) {
			finish();
		}

		// Without a network, Register does nothing and isBusy stays false.
		if (NOTE.isNetworkAvailable(this)) {
			if (v == btnApply && !isBusy) {
				isBusy = true;
				checkData();
			}
		}
	}
	
	/**
	 * The first failing check wins, in the order first name, last name, email blank, email format,
	 * username. All values are trimmed, so a blank first name plus an invalid email reports only
	 * "First Name could not be blank!".
	 */
	private void checkData() {
		String StringError = "";

		if (edtFirstName.getText().toString().trim().equals("")) {
			StringError = "First Name could not be blank!";

		} else if (edtLastName.getText().toString().trim().equals("")) {
			StringError = "Last Name could not be blank!";

		} else if (edtEmail.getText().toString().trim().equals("")) {
			StringError = "Email could not be blank!";
			
		} else if (!NOTE.isEmailValid(edtEmail.getText().toString().trim())) {
			StringError = "Invalid Email!";
			
		} else if (edtUserName.getText().toString().trim().equals("")) {
			StringError = "User Name could not be blank!";
			
		}

		if (StringError.equals("")) {
			//SHOW DATA IS SENDING
			new TaskProcess().execute(REGISTER);

		} else {

			// OK clears isBusy and closes the dialog through dialogTemp, which returnDialog has
			// set.
			View.OnClickListener listenerLeft = new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					isBusy = false;
					dialogTemp.cancel();
				}
			};

			OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {

				@Override
				public void returnDialog(Dialog dialog) {
					// isBusy is cleared as soon as the dialog is handed back, so Register works
					// again even while the error is showing.
					isBusy = false;
					dialogTemp = dialog;
				}
			};

			NOTE.creatMsgBoxYesNo1(this, "", StringError, "OK", listenerLeft,
					"", null, ReturnDialog);
		}
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		protected Dialog myDialog;
		
		@Override
		protected void onPreExecute() {

			// If the network dropped between the click and the task start, the task is cancelled;
			// onCancelled then dismisses the bar and clears isBusy.
			if (!NOTE.isNetworkAvailable(A2_login_activate_online.this)) {
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(A2_login_activate_online.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... CASE) {
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			MyApp store = (MyApp) getApplicationContext();

			String URL = store.getURL(A2_login_activate_online.this);
			String sUIUD = store.getsUIUD();

			// Only REGISTER builds parameters; any other case leaves Method empty.
			if (CASE[0]== REGISTER) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("processType", "1");
				
				// The four trimmed fields are sent as a JSON string nested under the single
				// "sData" parameter.
				HashMap<String, String> sData = new HashMap<String, String>();
				sData.put("UserName", edtUserName.getText().toString().trim());
				sData.put("FirstName", edtFirstName.getText().toString().trim());
				sData.put("LastName", edtLastName.getText().toString().trim());
				sData.put("Email", edtEmail.getText().toString().trim());
				
				parameter.put("sData", Connect.buildParameterJSON(sData));

				Method = "processActivateOnline";
			}

			String Respond = CASE[0] + "\ufffd"
					+ Connect.WebService(URL, Method, parameter);

			return Respond;
		}

		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			isBusy = false;
			
			String[] stringArray = result.split("\ufffd", -1);
			if (stringArray[1] != null && !stringArray[1].trim().equals("") && stringArray[0].equals(REGISTER + "")) {

				Result_Step_2 Result = Parse.Result_Step_2(stringArray[1]);

				// ResultID "0" shows the description and then closes the screen, whether OK is
				// pressed or the dialog is cancelled.
				if (Result.getResultID().equals("0")) {

					View.OnClickListener listenerLeft = new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							myDialog.cancel();
							finish();

						}
					};

					OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {

						@Override
						public void returnDialog(Dialog dialog) {
							myDialog = dialog;
							// Makes cancelling with the back key finish the activity as well,
							// matching the OK button.
							myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
									finish();
								}
							});
						}
					};

					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "",
							Result.getResultDescription(), "OK", listenerLeft,
							"", null, ReturnDialog);

				} else if (Result.getResultID().equals("1")) {

					// ResultID "1" shows the description but keeps the form open. Any other ID
					// shows nothing.
					View.OnClickListener listenerLeft = new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							myDialog.cancel();
						}
					};

					OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
						@Override
						public void returnDialog(Dialog dialog) {
							myDialog = dialog;
						}
					};

					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "",
							Result.getResultDescription(), "OK", listenerLeft,
							"", null, ReturnDialog);
				}
			}
		}
	}

}
