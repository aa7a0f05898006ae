/*
 * Shows and edits the login part of the user profile held by the application object: the user
 * name, a password with a verify copy, a hint, and a source chosen from a list. onStart binds the
 * views, fills them from the stored Profile and applies the current edit mode, which the Edit/Done
 * button toggles. The back button validates the fields. It then writes any changed values into the
 * shared Profile and returns them to the caller as one key/value string. The source list is
 * fetched from a web service when first needed and shown in a wheel dialog, whose choice comes
 * back through the picker button's tag.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Source;
import com.cyreTra.Util.IPhone;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Login extends A0_Activity_Setting implements OnClickListener {

	/**
	 * isOpenedPopup stops a second source dialog from opening while one is showing.
	 * isAnimationChange makes only the first restart keep the right-to-center animation.
	 */
	private boolean 	isAnimationChange=false,
						isEdit = false,
						isOpenedPopup;

	private EditText edtUserName,
					 edtPassword,
					 edtVerifyPass,
					 edtHint,
					 edtQuestion;
					
	private TextView tvTitle;
	
	private Button btnBack,
				   btnDoneEdit,
				   btnSelectedPicker;
	
	/**
	 * sNote holds the message of the last failed validation. sDataLoginInfo is the result string
	 * built when the back button saves changes.
	 */
	private String sNote,
			       sDataLoginInfo = "";
	
	/**
	 * SELECTEDTYPE is set to QUESTIONS while the source dialog is open, so the cancel listener
	 * knows to copy the pick into edtQuestion. A value of 0 means no dialog is open.
	 */
	private int QUESTIONS = 11 ,
				SELECTEDTYPE = 0;
	
	/**
	 * Source entries from the last web service reply. A null list, or one with fewer than two
	 * entries, makes the next tap fetch it again.
	 */
	private ArrayList<Source> arrAnswer; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_login);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations= R.style.RightToCenter;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so views are rebound and refilled from the stored profile each time
		// the screen comes back to the front.
		getComponent();
		LoadData();
	}
	private void LoadData(){
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		// An empty stored user name is treated as no profile and leaves the fields as laid out.
		// The verify field gets the stored password so an unchanged form passes validation.
		if(item != null && !item.getUserName().equals("")){
			edtUserName.setText(item.getUserName());
			edtPassword.setText(item.getPassword());
			edtHint.setText(item.getHint());
			edtVerifyPass.setText(item.getPassword());
			edtQuestion.setText(item.getHowdidyouhearaboutus());
		}
		// The hints on these four fields are cleared. edtQuestion's hint is left alone because it
		// holds the chosen source's position.
		edtUserName.setHint("");
		edtPassword.setHint("");
		edtHint.setHint("");
		edtVerifyPass.setHint("");
	}
	private void getComponent(){
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Login Info");
		
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnBack);
		
		
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(View.VISIBLE);
		btnSelectedPicker = (Button) findViewById(R.id.btnSelectedPicker);
		// The tag carries the dialog's selection, and null means nothing has been picked.
		btnSelectedPicker.setTag(null);
		
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtVerifyPass = (EditText) findViewById(R.id.edtVerifyPass);
		edtHint = (EditText) findViewById(R.id.edtHint);
		edtQuestion = (EditText) findViewById(R.id.edtQuestion);
		NOTE.setTextFont(this, Color.BLACK, edtUserName, edtPassword,edtVerifyPass,edtHint,edtQuestion);
		
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		edtQuestion.setOnClickListener(this);
		setEnableUI();
	}

	private void setEnableUI(){
		
		InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Each field's window token is used to hide the soft keyboard before the edit state is
		// applied.
		in.hideSoftInputFromWindow(edtUserName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtPassword.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtVerifyPass.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtHint.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtQuestion.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		setEnable(isEdit);
		// edtQuestion never takes focus, so a tap reaches onClick and opens the source picker
		// instead of a keyboard.
		edtQuestion.setFocusableInTouchMode(false);
		edtQuestion.setFocusable(false);
	}
	
	private void setEnable(boolean bool){
		if(bool){
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			edtQuestion.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.coner_normal_right_3, 0);
		}else{
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtQuestion.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
		}
		btnDoneEdit.setText(bool? "Done" : "Edit");
		// The user name stays read-only in both modes. Only the password, verify and hint fields
		// follow the edit flag, along with the arrow drawn on edtQuestion in edit mode.
		edtUserName.setEnabled(false);
		edtPassword.setEnabled(bool);
		edtVerifyPass.setEnabled(bool);
		edtHint.setEnabled(bool);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The first restart keeps the right-to-center animation and sets the flag; every later
		// restart uses left-to-center.
		if (isAnimationChange) {
			getWindow().getAttributes().windowAnimations= R.style.LeftToCenter;
		}else{
			getWindow().getAttributes().windowAnimations= R.style.RightToCenter;
			isAnimationChange = true;
		}
	}
	@Override
	public void onClick(View v) {
		if(v == btnBack){
			
			// A valid, changed form is saved and returned with RESULT_OK plus the extras sSaveData
			// and sTrue, while an unchanged form returns RESULT_CANCELED. An invalid form keeps
			// the screen open and shows sNote.
			if(ValidateDataFromUI() == true){
					boolean tmp = checkDataChange();
					if(tmp){
						createDataContactInfo();
						Intent intent = getIntent();
						intent.putExtra("sSaveData", sDataLoginInfo);
						intent.putExtra("sTrue", tmp);
						setResult(RESULT_OK, intent);
						OnFinishActivity();
					}else{
						setResult(RESULT_CANCELED);
						OnFinishActivity();
					}
			}else{
				NOTE.creatMsgBox(this, "Error", sNote, "OK");
			}
		
			// Edit mode is detected through the button text, which setEnable sets to Done only
			// while editing.
			if(btnDoneEdit.getText().equals("Done")){
				isEdit = false;
				setEnableUI();
			}
		}
		// The edit toggle and the source picker respond only while a network is available. A back
		// press was already handled above and matches neither branch.
		if(NOTE.isNetworkAvailable(this)){
			if(v == btnDoneEdit){
				isEdit = !isEdit ? true : false;
				setEnableUI();
			}else if(v == edtQuestion && isEdit){
				// A cached list is shown at once. Otherwise the task loads the list and opens the
				// dialog itself when the reply holds entries.
				if(CheckArrayDataQuestion()){
					createPopUpSelectQuestion();
				}else{
					TaskLoadQuestion task = new TaskLoadQuestion();
					task.execute();
				}
			}
		}
	}
	
	private void createDataContactInfo(){
		
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		
		// The values go into the Profile object held by the application, so later calls to
		// store.getProfile() see them.
		item.setUserName(edtUserName.getText().toString());
		item.setPassword(edtPassword.getText().toString());
		item.setHint(edtHint.getText().toString());
		item.setHowdidyouhearaboutus(edtQuestion.getText().toString());
		
		if(item != null && !item.getUserName().equals("")){
			edtUserName.setText(item.getUserName());
			edtPassword.setText(item.getPassword());
			edtHint.setText(item.getHint());
			edtVerifyPass.setText(item.getPassword());
			edtQuestion.setText(item.getHowdidyouhearaboutus());
		}
		
		// Fields are joined as key[=]value pairs separated by [!]. For example, user ann, password
		// x1, hint h and source Web give
		// UserName[=]ann[!]Password[=]x1[!]SecurityQA[=]h[!]Source[=]Web.
		sDataLoginInfo ="UserName[=]"+edtUserName.getText().toString()+"[!]"+
						"Password[=]"+edtPassword.getText().toString()+"[!]"+
						"SecurityQA[=]"+edtHint.getText().toString()+"[!]"+
						"Source[=]"+edtQuestion.getText().toString();
	}
	/**
	 *  Kiem tra cac du lieu nhap tren UI 
	 * @return
	 */
	private boolean ValidateDataFromUI(){
		
		// Checks stop at the first failure and leave its message in sNote. For example, a filled
		// user name with password a and verify b yields the not-matched message.
		if(edtUserName.getText().toString().equals("")){
			sNote = "The User Name cannot be empty!";
		}
		else{
			String password = edtPassword.getText().toString();
			if(password.equals("")){
				sNote = "The Password cannot be empty!";
			}
			else{
				String verifyPassword = edtVerifyPass.getText().toString();
				if(verifyPassword.equals("")){
					sNote = "The Verify Password cannot be empty!";
				}else if(!password.equals(verifyPassword)){
					sNote = "The passwords are not matched!";
				}
				else{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Check  Data From UI vs data in storage
	 * @return  " true or false"
	 */
	private boolean checkDataChange(){
		
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		// Any field that differs from the stored profile counts as a change, and the verify field
		// is checked against the stored password.
		if(!item.getUserName().equals(edtUserName.getText().toString())
				|| !item.getPassword().equals(edtPassword.getText().toString())
				|| !item.getPassword().equals(edtVerifyPass.getText().toString())
				|| !item.getHint().equals(edtHint.getText().toString())
				|| !item.getHowdidyouhearaboutus().equals(edtQuestion.getText().toString())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Check Data Question
	 * 
	 */
	private boolean CheckArrayDataQuestion(){
		// A list with a single entry is treated like no list and is fetched again.
		if(arrAnswer != null && arrAnswer.size() > 1){
			return true;
		}
		return false;
	}
	
	/**
	 * handler Press Cancel on Screen
	 */
	private void OnFinishActivity(){
		finish();
	}
	
	
	private void createPopUpSelectQuestion(){
		// QUESTIONS is stored in SELECTEDTYPE so the shared cancel listener applies the selection
		// to edtQuestion. The current text preselects the matching wheel row.
		if(isOpenedPopup == false){
			isOpenedPopup = true;
			SELECTEDTYPE = QUESTIONS;
			DialogArrayList1(this,"Source",btnSelectedPicker,arrAnswer,EventPopupCancel,edtQuestion.getText().toString());
		}
	}
	
	/**
	 * Runs whenever the source dialog is cancelled, whether by its back button or by the system
	 * back key.
	 */
	private OnCancelListener EventPopupCancel = new OnCancelListener() {						
		@Override
		public void onCancel(DialogInterface dialog) {
			isOpenedPopup = false;
			// The tag is a Source only when the dialog's back button matched the picked text to a
			// list entry. Any other tag fails the cast, which is caught and logged.
			if(btnSelectedPicker.getTag() != null){
			try {
					if(SELECTEDTYPE == QUESTIONS){
						Source temp = (Source) btnSelectedPicker.getTag();
						edtQuestion.setText(temp.getSource());
						// The hint stores the entry's position as text.
						edtQuestion.setHint(new StringBuilder().append(temp.getPos()).toString());
					}
		 	 } catch (Exception e) {
		 		 MyLog.w("Cancel Dialog Profile Login", e.toString());
		 	 }
			}
			// The tag and type are reset every time so the next dialog cannot apply a stale pick.
			btnSelectedPicker.setTag(null);
			SELECTEDTYPE = 0;	
		}
	};
	
	
	public class TaskLoadQuestion extends AsyncTask<Integer, String, String> {
		private  MyProcessBar ProgressBar;
	    
		@Override
		 protected void onPreExecute() {
			// Cancelling here sends completion to onCancelled instead of onPostExecute, and
			// onCancelled dismisses the progress bar shown just below.
			if(!NOTE.isNetworkAvailable(A5_Profile_Login.this)){
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Login.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected void onProgressUpdate( String... d){	}

		@Override
		protected String doInBackground(Integer... CASE) {
			// noi dung trong ham nay se tu dong chay khi goi cau lenh nay task.execute();
			
			MyApp store = (MyApp) getApplicationContext();
			// The session id, user id and service URL come from the application object.
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(A5_Profile_Login.this);
			
			String Method = "getDataListFor";
			HashMap<String, String> parameter = new HashMap<String, String>();
				parameter.put("sUIUD", sUIUD);
				parameter.put("sRequestType", "SOURCE");
				parameter.put("sUserID", sUserID);
			
				// The reply is prefixed with a tag and the U+FFFD character so onPostExecute can
				// split it apart again.
				String sJSON = Connect.WebService(sURL, Method, parameter);
			return "Question" + "\ufffd" + sJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			
			String[] stringArray = result.split("\ufffd");				
			// A missing or blank part after the separator is reported as a time-out, and no dialog
			// opens.
			if(stringArray.length <= 1 || stringArray[1].trim().equals("")) {
				Toast.makeText(A5_Profile_Login.this, "Request Time Out.", Toast.LENGTH_LONG).show();
			}else{
				String s= stringArray[1];
				arrAnswer = pull_parse.parserQuestion(s);
				// For the entry whose text equals the current source, its position goes into
				// edtQuestion's hint before the dialog opens.
				if(arrAnswer!= null && arrAnswer.size() > 0){
					for(Source item : arrAnswer){
						if(item.getSource().equals(edtQuestion.getText().toString())){
							edtQuestion.setHint(new StringBuilder().append(item.getPos()).toString());
						}
					}
					createPopUpSelectQuestion();
				}
			}
		  }
		}
	
	/**
	 * Builds a dialog with a wheel of the entries' source texts and gives the wheel
	 * viewNeedGetData. On the dialog's back button, the String tag found there is swapped for the
	 * matching Source before the dialog is cancelled, which hands control to EventCancel.
	 */
	public void DialogArrayList1(Context context, String Tilte, final View viewNeedGetData,
			final ArrayList<Source> DataInput,	DialogInterface.OnCancelListener EventCancel, String ValueSelect) {
		// ---- Format ---- //

		final Dialog dialog = new Dialog(context,R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// ---- Noi dung man hinh View lien Quan ---- //
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// ---- Text Tilte ---- //
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);
		
		// ---- Button Back ---- //
		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		// Done is hidden, so only the back button or a cancel closes the dialog.
		btnDone.setVisibility(View.INVISIBLE);

		// ---- LinearWheel ---- //
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		String[] Data = new String[DataInput.size()];
		// The wheel starts on the last entry equal to ValueSelect, or on row 0 if none matches.
		// For example, ValueSelect Web in [Radio, Web] gives 1.
		int  SelectPosition = 0;
		for(int i= 0; i< DataInput.size() ; i++){
			Data[i] = DataInput.get(i).getSource();
			if(ValueSelect.equals(DataInput.get(i).getSource())){
				SelectPosition = i;
			}
		}		
		linearWheel.addView(IPhone.PickerIphoneTextData(context, Data, viewNeedGetData, SelectPosition));
		// ---- Button Back ---- //
		OnClickListener event = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if (v.getId() == R.id.btnBack)
				{
					String dataSelect = (String) viewNeedGetData.getTag();
					if(dataSelect != null){
						// Matching runs over all entries, so with duplicate texts the last one
						// wins.
						for (int i = 0; i < DataInput.size(); i++){
							if(dataSelect.equals(DataInput.get(i).getSource())){
								viewNeedGetData.setTag((Source)DataInput.get(i));
							}
						}
					}
					dialog.cancel();
				}
				

			}
		};

		btnBack.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);

		dialog.show();

	}
	
}
