/*
 * Collects a contact name, company, phone and message, and posts them as a dispatching message to
 * the web service. Send is accepted only with a network, no request pending and non-empty contact
 * and company names. ProcessTask then sends the fields and shows a confirmation or a failure box.
 * isBusy, shared by the click handler and the task, prevents duplicate sends. Close, the back key
 * and the confirmation's OK all finish the activity.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A2_login_contact_us extends A0_Activity_Setting implements
		View.OnClickListener {

	/**
	 * Holds the last validation error text shown to the user.
	 */
	private String sNote = "";
	private boolean isBusy = false;

	private Button btnClose, btnSend;
	private EditText edtContactName, edtCompanyName, edtContactPhone,
			edtMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		setContentView(R.layout.a2_login_contact_us);

		getComponent();
		// Must follow getComponent, because the EditText fields are null until they are looked up
		// there.
		SetDataForUI();
	}

	private void SetDataForUI() {
		edtContactName.setText("");
		edtCompanyName.setText("");
		edtContactPhone.setText("");
		edtMessage.setText("");
	}

	private void getComponent() {
		btnClose = (Button) findViewById(R.id.btnClose);
		btnSend = (Button) findViewById(R.id.btnSend);

		edtContactName = (EditText) findViewById(R.id.edtContactName);
		edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
		edtContactPhone = (EditText) findViewById(R.id.edtContactPhone);
		edtMessage = (EditText) findViewById(R.id.edtMessage);

		btnClose.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	/**
	 * Only the contact and company names are required, and they are checked untrimmed, so spaces
	 * alone pass. The first empty one shows an error box and returns false.
	 */
	private boolean CheckDataInputInUI() {
		boolean FlagCheck = false;
		if (edtContactName.getText().toString().equals("")) {
			sNote = "Please input Contact Name!";
			NOTE.creatMsgBox(this, "Error", sNote, "Ok");
		} else if (edtCompanyName.getText().toString().equals("")) {
			sNote = "Please input Company Name!";
			NOTE.creatMsgBox(this, "Error", sNote, "Ok");
		} 
		else {
			FlagCheck = true;
		}
		return FlagCheck;
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {

		if (v == btnClose) {
			finish();
		}

		if (NOTE.isNetworkAvailable(this)) {
			// Short-circuiting means validation, and any error box, runs only for the Send button
			// while no request is pending.
			if (v == btnSend && !isBusy && CheckDataInputInUI()){
				isBusy = true;
				new ProcessTask().execute();
			}
		}
	}

	/**
	 * Builds a one-button dialog from the cancel-order layout, with the Yes button and its divider
	 * hidden. The title is hidden when null or empty. Its button calls onBackPressed, which
	 * finishes the activity, and then cancels the dialog.
	 */
	private void dialogBox(final Context t, int Gravity_PositionTitle,
			String title, String info, String lableButton) {

		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);

		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setGravity(Gravity_PositionTitle);

		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);

		tvTextMessage.setText(info);
		btnNo.setText(lableButton);

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				A2_login_contact_us.this.onBackPressed();
				dialog.cancel();
			}
		});

		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);
		// The back key only cancels the dialog and leaves the activity open. Returning false
		// leaves the key event unconsumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});
		dialog.show();
	}

	private class ProcessTask extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {

			// Same as the network recheck at launch: a cancelled task reaches onCancelled, which
			// clears isBusy.
			if (!NOTE.isNetworkAvailable(A2_login_contact_us.this)) {
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(A2_login_contact_us.this,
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
			MyApp store = (MyApp) getApplicationContext();
			String Method = "processDispatchingMessage";
			String Respond;
			String URL = store.getURL(A2_login_contact_us.this);
			String sUIUD = store.getsUIUD();

			/* Build Json: sMessage */
			HashMap<String, String> hMessage = new HashMap<String, String>();
			// Newlines become a literal backslash-n before the JSON is built, so the message is
			// sent as one line.
			hMessage.put("Message", edtMessage.getText().toString().replace("\n","\\n"));
			hMessage.put("CompanyName", edtCompanyName.getText().toString());
			hMessage.put("ContactName", edtContactName.getText().toString());
			hMessage.put("ContactPhone", edtContactPhone.getText().toString());

			String sMessage = Connect.buildParameterJSON(hMessage);
			parameter.put("sUIUD", sUIUD);

			// Default parameter
			parameter.put("sTripID", "0");
			parameter.put("sFromUserID", "0");
			parameter.put("sToUserID", "-1");

			parameter.put("sMessage", sMessage);

			// Type, priority and an empty device token are fixed for every contact request; only
			// sMessage depends on the input.
			parameter.put("sType", "7:Contact Us");

			parameter.put("iPriority", "3");
			parameter.put("sDeviceToken", "");

			Respond = Connect.WebService(URL, Method, parameter);
			// The "CONTACTUS" tag is split off in onPostExecute, and only the response part is
			// used.
			return "CONTACTUS" + "\ufffd" + Respond;
		}

		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			isBusy = false;
			
			// A limit of -1 keeps the empty response part, so stringArray[1] exists even when
			// nothing came back.
			String[] stringArray = result.split("\ufffd", -1);
			String message;
			if (stringArray[1] != null && !stringArray[1].trim().equals("")) {
				ArrayList<MessageDetail> MessageDetail = Parse
						.MessageDetail(stringArray[1]);
				// Success is judged only by the parsed list being non-empty. A null or empty list
				// gives the same failure box as a blank response.
				if (MessageDetail != null && MessageDetail.size() > 0) {
					message = "Your contact information has been sent to our agent. We will contact you as soon as we can.";
					dialogBox(A2_login_contact_us.this, Gravity.CENTER, "",
							message, "OK");
				} else {
					message = "Your Message has been sent failed! \nPlease try again.";
					NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE", message,
							"OK");
				}
			} else {
				message = "Your Message has been sent failed! \nPlease try again.";
				NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE", message, "OK");
			}
		}
	}
}
