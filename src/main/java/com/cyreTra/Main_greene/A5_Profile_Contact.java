/*
 * Shows and edits the contact details of the profile held in the application object. On start it
 * loads the country list from the local database, then the bundled asset, then the web service.
 * Once that arrives it loads the state list from the web service, chaining the second request from
 * the first one's result, and only after both does it fill the fields from the profile. An
 * Edit/Done toggle enables the fields, and the state and country fields open wheel pickers whose
 * choice returns through a shared tag and cancel listener. Back validates the input and, if
 * anything differs from the stored profile, writes it back and returns it as a delimited string.
 */
package com.cyreTra.Main_greene;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.State;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Contact extends A0_Activity_Setting implements OnClickListener{
	
	/**
	 * True while the fields are editable; flipped by the Edit/Done button and reset to false when
	 * leaving.
	 */
	private boolean isEdit = false;
	private Button btnBack , btnDoneEdit;
	private EditText edtEmail , edtHomePhone , edtFax , edtWorkPhone , edtExt , edtMobilePhone , edtStreet , edtApt , edtAddress2 , edtCity , edtState , edtZip , edtCountry;
	/**
	 * Message for the last failed validation, shown in the error box when Back is pressed.
	 */
	private String sNote = "";
	/**
	 * Payload built by createDataContactInfo and returned to the caller under the key sSaveData.
	 */
	private String sDataContactInfo = "";
	private ArrayList<Country> arrCountry = new ArrayList<Country>();
	private ArrayList<State> arrState = new ArrayList<State>();
	private TextView tvTitle;
	/**
	 * Request codes passed to the loading task and prefixed to its result; also stored in
	 * isSELECTEDTYPE to tell which picker is open. Both differ from 0, which means no picker.
	 */
	private int STATE = 2 , COUNTRIES = 11;
	/**
	 * Phone text without display formatting; swapped into the fields when editing starts so the
	 * user edits the unformatted text.
	 */
	private String backupHomePhone = "" , backupWorkPhone = "" , backupMobilePhone = "";
	/**
	 * Symbol of the chosen state, which is what gets saved and compared; edtState itself only
	 * shows the name.
	 */
	private String stateSelect = "";
	
	//***************** BEGIN FOR WHEEL *****************//
	private Button btnSelectedPicker;
	/**
	 * Which picker is open: COUNTRIES, STATE, or 0 for none; tells the cancel listener how to cast
	 * the tag.
	 */
	private int isSELECTEDTYPE = 0;
	private OnCancelListener EventPopupCancel = new OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			// A null tag means nothing was chosen, so the fields are left as they were.
			if(btnSelectedPicker.getTag() != null)
			{
				try {
					if(isSELECTEDTYPE == COUNTRIES)
					{
						Country temp = (Country) btnSelectedPicker.getTag();
						edtCountry.setText(temp.getName());
						// The hint stores the selected item's ID, since the field's text already
						// shows the name.
						edtCountry.setHint(temp.getID());
					}
					else if(isSELECTEDTYPE == STATE)
					{
						State temp = (State) btnSelectedPicker.getTag();
						// The symbol goes to stateSelect because saving and change detection use
						// it, not the displayed name.
						stateSelect = temp.getSYM();
						edtState.setText(temp.getNAME());
						edtState.setHint(temp.getID());
					}			
				} catch (Exception e) {
					// A tag of the other type, for example a Country left while isSELECTEDTYPE is
					// STATE, fails the cast and is only logged.
					MyLog.w("Cancel Dialog Profile Contact", e.toString());
				}							
			}
			// Clearing both the tag and the type keeps a later dismissal from reapplying this
			// choice.
			btnSelectedPicker.setTag(null);
			isSELECTEDTYPE = 0;
		}
	};
	//***************** END FOR WHEEL *****************//
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_contact);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;		
		// Binds the views and loads both lists once, so a return to the foreground keeps the
		// user's unsaved edits.
		getComponent();
		// Starts with countries; the state request is chained from this task's onPostExecute, so
		// the two loads never run in parallel.
		TaskLoadDataStateCountry task = new TaskLoadDataStateCountry();
		task.execute(COUNTRIES);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Copies the stored profile into the fields; it runs only after the state list has loaded,
	 * because the state name and both IDs come from arrState and arrCountry.
	 */
	private void setDataForUI()
	{
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		edtEmail.setText(item.getEmail());
		edtHomePhone.setText(Utilities.FormatPhoneNumberWithExt(item.getHomePhone(), ""));
		edtFax.setText(item.getFax());
		edtWorkPhone.setText(Utilities.FormatPhoneNumberWithExt(item.getWorkPhone(), ""));
		edtExt.setText(item.getExt());
		edtMobilePhone.setText(Utilities.FormatPhoneNumberWithExt(item.getMobilePhone(), ""));
		edtStreet.setText(item.getStreet());
		edtApt.setText(item.getApt());
		edtAddress2.setText(item.getAddress2());
		edtCity.setText(item.getCity());
		edtZip.setText(item.getZip());
		edtCountry.setText(item.getCountry());
		
		// The default hint 0 stays when the profile's state symbol matches no loaded state.
		edtState.setHint("0");
		stateSelect = item.getState();
		// Matches by symbol, ignoring case; the loop does not stop early, so if two entries share
		// a symbol the last one wins.
		for(int i=0;i<arrState.size();i++)
		{
			State data = arrState.get(i);
			if(stateSelect.equalsIgnoreCase(data.getSYM()))
			{
				edtState.setText(data.getNAME());
				edtState.setHint(data.getID());
			}
		}
		
		// Matches the country by name; with no match the field keeps the profile's text set above.
		for(Country data : arrCountry)
		{
			if(item.getCountry().equalsIgnoreCase(data.getName()))
			{
				edtCountry.setText(data.getName());
				edtCountry.setHint(data.getID());
			}
		}
		
		// Cleared so that an empty field shows nothing; only state and country use their hint, to
		// carry an ID.
		edtEmail.setHint("");
		edtHomePhone.setHint("");
		edtFax.setHint("");
		edtWorkPhone.setHint("");
		edtExt.setHint("");
		edtMobilePhone.setHint("");
		edtStreet.setHint("");
		edtApt.setHint("");
		edtAddress2.setHint("");
		edtCity.setHint("");
		edtZip.setHint("");
		
		// The profile's numbers become the backups, so switching to edit mode shows them without
		// formatting.
		backupHomePhone = item.getHomePhone();
		backupWorkPhone = item.getWorkPhone();
		backupMobilePhone = item.getMobilePhone();
	}
	
	/**
	 * Binds the views, hides the unused top and bottom buttons, and applies the initial read-only
	 * mode through configEditTextView; it must run before any method that touches the fields.
	 */
	private void getComponent()
	{
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Contact Info");
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(View.VISIBLE);
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnBack);
		
		btnSelectedPicker = (Button) findViewById(R.id.btnSelectedPicker);
		btnSelectedPicker.setTag(null);
		
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtHomePhone = (EditText) findViewById(R.id.edtHomePhone);
		edtFax = (EditText) findViewById(R.id.edtFax);
		edtWorkPhone = (EditText) findViewById(R.id.edtWorkPhone);
		edtExt = (EditText) findViewById(R.id.edtExt);
		edtMobilePhone = (EditText) findViewById(R.id.edtMobilePhone);
		edtStreet = (EditText) findViewById(R.id.edtStreet);
		edtApt = (EditText) findViewById(R.id.edtApt);
		edtAddress2 = (EditText) findViewById(R.id.edtAddress2);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtState = (EditText) findViewById(R.id.edtState);
		edtZip = (EditText) findViewById(R.id.edtZip);
		edtCountry = (EditText) findViewById(R.id.edtCountry);
		
		// Runs here with isEdit false, so the fields start disabled and the button reads Edit.
		configEditTextView();
		
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		// State and country are clickable but not focusable, so a tap reaches onClick and opens a
		// picker instead of the keyboard.
		edtState.setOnClickListener(this);
		edtCountry.setOnClickListener(this);
		
		NOTE.setTextFont(this, Color.BLACK, edtEmail, edtHomePhone, edtFax, edtWorkPhone, edtExt, edtMobilePhone, edtStreet, edtApt, edtAddress2, edtCity, edtZip, edtState, edtCountry);
	}
	
	/**
	 * Applies the mode held in isEdit: hides the keyboard, sets the button label and background,
	 * enables or disables the fields, and swaps the phone text between the backups and the
	 * formatted display.
	 */
	private void configEditTextView()
	{
		InputMethodManager in = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(edtEmail.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtHomePhone.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtFax.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtWorkPhone.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtExt.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtMobilePhone.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtStreet.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtApt.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtAddress2.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtCity.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtZip.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtState.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		
		// Entering edit mode puts the unformatted backups back, so the user does not edit
		// formatting characters.
		if(isEdit)
		{
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			setEnable(true);
			edtHomePhone.setText(backupHomePhone);
			edtWorkPhone.setText(backupWorkPhone);
			edtMobilePhone.setText(backupMobilePhone);
		}
		else
		{
			btnDoneEdit.setText("Edit");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			setEnable(false);
			// Leaving edit mode first saves what the user typed, then shows the formatted version;
			// reading the fields after formatting would back up the formatted text instead.
			backupHomePhone = edtHomePhone.getText().toString(); 
			backupWorkPhone = edtWorkPhone.getText().toString();
			backupMobilePhone = edtMobilePhone.getText().toString();
			edtHomePhone.setText(Utilities.FormatPhoneNumberWithExt(backupHomePhone, ""));
			edtWorkPhone.setText(Utilities.FormatPhoneNumberWithExt(backupWorkPhone, ""));
			edtMobilePhone.setText(Utilities.FormatPhoneNumberWithExt(backupMobilePhone, ""));
		}
		
		// Reapplied on every mode change so these two fields never take keyboard focus.
		edtState.setFocusable(false);
		edtState.setFocusableInTouchMode(false);
		edtCountry.setFocusable(false);
		edtCountry.setFocusableInTouchMode(false);
	}
	
	/**
	 * Besides enabling the fields, shows the right-hand arrow drawable on state and country only
	 * while they are editable.
	 */
	private void setEnable(boolean bool)
	{
		edtEmail.setEnabled(bool);
		edtHomePhone.setEnabled(bool);
		edtFax.setEnabled(bool);
		edtWorkPhone.setEnabled(bool);
		edtExt.setEnabled(bool);
		edtMobilePhone.setEnabled(bool);
		edtStreet.setEnabled(bool);
		edtApt.setEnabled(bool);
		edtAddress2.setEnabled(bool);
		edtCity.setEnabled(bool);
		edtZip.setEnabled(bool);
		edtCountry.setEnabled(bool);
		edtState.setEnabled(bool);
		
		if(bool) 
		{			
			edtState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
			edtCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
		}
		else 
		{
			edtState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			edtCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if(v == btnBack)
		{
			// Invalid input keeps the screen open and shows sNote.
			if(ValidateDataFromUI())
			{
				// Change detection must run before createDataContactInfo, which overwrites the
				// stored profile with the field values; run afterwards it would find nothing
				// changed.
				boolean tmp = checkDataChange();
				if(tmp)
				{
					createDataContactInfo();
					
					Intent intent = getIntent();
					// The caller receives the delimited payload and the change flag, which is
					// always true on this path.
					intent.putExtra("sSaveData", sDataContactInfo);
					intent.putExtra("sTrue", tmp);
					setResult(RESULT_OK, intent);
					OnFinishActivity();
				}
				else
				{
					// Nothing changed, so the caller gets RESULT_CANCELED and no data.
					setResult(RESULT_CANCELED);
					OnFinishActivity();
				}				
			}
			else
			{
				NOTE.creatMsgBox(this, "Error", sNote, "OK");
			}
			// Runs on every Back press, whether or not the activity finishes, so a failed
			// validation also returns the form to read-only mode.
			isEdit = false;
			configEditTextView();			
		}
		// Back is handled above, so it works offline; the toggle and both pickers do nothing
		// without a network.
		if(!NOTE.isNetworkAvailable(this)) return;
		
		if(v == btnDoneEdit)
		{
			// Flips the mode; configEditTextView then applies it.
			isEdit = !isEdit?true:false;
			configEditTextView();
		}
		else if(v == edtCountry)
		{
			// Pickers open only in edit mode.
			if(isEdit)				
				createSelectionCountry();		
		}
		else if(v == edtState)
		{
			if(isEdit)
				createPopUpSelectState();
		}
	}
	
	/**
	 * Returns true when the form may be saved; at the first failed check it stores the message in
	 * sNote and returns false. Email is checked first, then address, city and zip, then each
	 * filled phone in the order mobile, home, work.
	 */
	private boolean ValidateDataFromUI()
	{
		if(!edtEmail.getText().toString().equals(""))
		{
			String[] arrEmail = edtEmail.getText().toString().trim().split(";");
			for (int i = 0; i < arrEmail.length; i++) {
				if (!NOTE.isEmailValid(arrEmail[i])) {
					sNote = "Invalid Email Format!";
					return false;
				}
			}
			
			// Street and Apt count together: either one filled is enough.
			if(edtStreet.getText().toString().equals("") && edtApt.getText().toString().equals("")){
				sNote = "The Address cannot be empty!";
				return false;
			}
			if(edtCity.getText().toString().equals("")){
				sNote = "The City cannot be empty!";
				return false;
			}
			if(edtZip.getText().toString().equals("")){
				sNote = "The Zip cannot be empty!";
				return false;
			}
			// Phones are optional, but a filled one must pass both the numeric check and the
			// length check in Utilities.
			if(!edtMobilePhone.getText().toString().trim().equals("")){
				if(!Utilities.ValidatePhoneIsNumber(edtMobilePhone.getText().toString().trim())){
					sNote = "The Phone Number is number!";
					return false;
				}
				if(!Utilities.ValidateMaxLengthPhoneNumber(edtMobilePhone.getText().toString().trim())){
					sNote = "You can only input 10 digits of the Phone Number!";
					return false;
				}				
			}		
			if(!edtHomePhone.getText().toString().trim().equals("")){
				if(!Utilities.ValidatePhoneIsNumber(edtHomePhone.getText().toString().trim())){
					sNote = "The Phone Number is number!";
					return false;				
				}
				if(!Utilities.ValidateMaxLengthPhoneNumber(edtHomePhone.getText().toString().trim())){
					sNote = "You can only input 10 digits of the Phone Number!";
					return false;
				}
			}
			if(!edtWorkPhone.getText().toString().trim().equals("")){
				if(!Utilities.ValidatePhoneIsNumber(edtWorkPhone.getText().toString().trim())){
					sNote = "The Phone Number is number!";
					return false;
				}
				if(!Utilities.ValidateMaxLengthPhoneNumber(edtWorkPhone.getText().toString().trim())){
					sNote = "You can only input 10 digits of the Phone Number!";
					return false;
				}
			}
			return true;
		}
		else
		{
			sNote = "The Email cannot be empty!";
			return false;
		}
	}
	
	/**
	 * Writes the trimmed fields into the shared profile, passing the phones through
	 * Utilities.UnCheckPhone, then builds sDataContactInfo from the stored values.
	 */
	private void createDataContactInfo()
	{
		MyApp store = (MyApp) getApplicationContext();
		store.getProfile().setEmail(edtEmail.getText().toString().trim());
		store.getProfile().setHomePhone(Utilities.UnCheckPhone(edtHomePhone.getText().toString().trim()));
		store.getProfile().setFax(edtFax.getText().toString().trim());
		store.getProfile().setWorkPhone(Utilities.UnCheckPhone(edtWorkPhone.getText().toString().trim()));
		store.getProfile().setExt(edtExt.getText().toString().trim());
		store.getProfile().setMobilePhone(Utilities.UnCheckPhone(edtMobilePhone.getText().toString().trim()));
		store.getProfile().setStreet(edtStreet.getText().toString().trim());
		store.getProfile().setApt(edtApt.getText().toString().trim());
		store.getProfile().setAddress2(edtAddress2.getText().toString().trim());
		store.getProfile().setCity(edtCity.getText().toString().trim());
		
		// State is saved as the symbol in stateSelect, not as the displayed name.
		store.getProfile().setState(stateSelect.trim());
		
		store.getProfile().setZip(edtZip.getText().toString().trim());
		store.getProfile().setCountry(edtCountry.getText().toString().trim());
		
		sDataContactInfo = "Email[=]"+store.getProfile().getEmail()+
						"[!]phone[=]"+store.getProfile().getHomePhone()+
						"[!]Fax[=]"+store.getProfile().getFax()+
						"[!]Work_Phone[=]"+store.getProfile().getWorkPhone().toString()+
						"[!]Work_Phone_Ext[=]"+store.getProfile().getExt()+
						"[!]MobilePhone[=]"+store.getProfile().getMobilePhone()+
						"[!]Street[=]"+store.getProfile().getStreet()+
						"[!]Apt[=]"+store.getProfile().getApt()+
						"[!]Address2[=]"+store.getProfile().getAddress2()+
						"[!]City[=]"+store.getProfile().getCity()+
						"[!]State[=]"+store.getProfile().getState()+
						"[!]Zip[=]"+store.getProfile().getZip()+
						"[!]Country[=]"+store.getProfile().getCountry();
	}
		
	/**
	 * Returns true if any field differs from the stored profile. Phones are compared after
	 * UnCheckPhone on both sides, so a difference in formatting alone does not count as a change.
	 * The state is compared by symbol through stateSelect, and the other fields are compared
	 * exactly, without trimming.
	 */
	private boolean checkDataChange()
	{
		boolean isTrue = false;
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		if(!item.getEmail().equals(edtEmail.getText().toString()))
		{
			isTrue = true;
		}
		if(!Utilities.UnCheckPhone(item.getHomePhone()).equals(Utilities.UnCheckPhone(edtHomePhone.getText().toString())))
		{
			isTrue = true;
		}
		if(!item.getFax().equals(edtFax.getText().toString()))
		{
			isTrue = true;
		}
		if(!Utilities.UnCheckPhone(item.getWorkPhone()).equals(Utilities.UnCheckPhone(edtWorkPhone.getText().toString())))
		{
			isTrue = true;
		}
		if(!item.getExt().equals(edtExt.getText().toString()))
		{
			isTrue = true;
		}
		if(!Utilities.UnCheckPhone(item.getMobilePhone()).equals(Utilities.UnCheckPhone(edtMobilePhone.getText().toString())))
		{
			isTrue = true;
		}
		if(!item.getStreet().equals(edtStreet.getText().toString()))
		{
			isTrue = true;
		}
		if(!item.getApt().equals(edtApt.getText().toString()))
		{
			isTrue = true;
		}
		if(!item.getAddress2().equals(edtAddress2.getText().toString()))
		{
			isTrue = true;
		}
		if(!item.getCity().equals(edtCity.getText().toString()))
		{
			isTrue = true;
		}
		if(!item.getState().equals(stateSelect))
		{
			isTrue = true;
		}
		if(!item.getZip().equals(edtZip.getText().toString()))
		{
			isTrue = true;
		}
		if(!item.getCountry().equals(edtCountry.getText().toString()))
		{
			isTrue = true;
		}
		
		return isTrue;
	}
	
	/**
	 * Resets isEdit before closing the screen.
	 */
	private void OnFinishActivity()
	{
		isEdit = false;
		this.finish();
	}
	
	/**
	 * Records which picker is open so EventPopupCancel casts the returned tag correctly, and
	 * passes the field's current text as the starting choice.
	 */
	private void createPopUpSelectState()
	{
		isSELECTEDTYPE = STATE;
		CommonPicker.DialogWheelState(this, "States", btnSelectedPicker, arrState, EventPopupCancel, edtState.getText().toString());		
	}
	
	private void createSelectionCountry()
	{
		isSELECTEDTYPE = COUNTRIES;
		CommonPicker.DialogWheelCountry(this, "Countries", btnSelectedPicker, arrCountry, EventPopupCancel, edtCountry.getText().toString());
	}
	
	/**
	 * Loads one list per run, chosen by the Integer request code; the result carries that code in
	 * front so onPostExecute knows which list it holds.
	 */
	private class TaskLoadDataStateCountry extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled, so onCancelled runs instead of
			// onPostExecute and the chain stops.
			if(!NOTE.isNetworkAvailable(A5_Profile_Contact.this))
				this.cancel(true);
			
			ProgressBar = new MyProcessBar(A5_Profile_Contact.this, android.R.style.Theme_Translucent_NoTitleBar);
			// Cancelable, so the user can dismiss the spinner.
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			// Dismisses the spinner created in onPreExecute.
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected void onProgressUpdate(String... d) {
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			String sJSON = "";
			
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(A5_Profile_Contact.this);
			String Method = "getDataListFor";
			HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);
			
			// Countries try three sources in turn, each only if the previous one gave nothing: the
			// cached JSON row in the local database, the bundled asset file, then the web service.
			if(CASE[0] == COUNTRIES)
			{
				parameter.put("sRequestType", "COUNTRY");
				
				Database database = new Database(A5_Profile_Contact.this);
    			database.open();
    			Cursor cursor = database.selectRecordsFromDB("Select * from "+ store.getTableJson() +" where JsonName = '"+ NOTE.COUNTRIES +"'", null);
    			if(cursor != null)
    			{
    				// An empty result or a missing column makes getString throw; the exception is
    				// logged and sJSON stays empty, so the next source is tried.
    				cursor.moveToFirst();
    				try {
    					sJSON = cursor.getString(cursor.getColumnIndex("JsonData"));
    				} catch (Exception e) {
    					MyLog.e("COUNTRY Error in A5_Profile_Contact", e.toString());
    				}
    				cursor.close();
    			}			
    			database.close();
    			
    			if(sJSON == null || sJSON.equals(""))
    				sJSON = NOTE.getAssets(A5_Profile_Contact.this, "Data_Countries.txt");			
    			
    			if(sJSON == null || sJSON.equals(""))
    				sJSON = Connect.WebService(sURL, Method, parameter);
				
				// Prefixes the request code and a separator, e.g. "11", the separator, then the
				// country JSON, so the code can be split off later.
				sJSON = CASE[0]+"\uFFFD"+sJSON;
			}
			else if(CASE[0] == STATE)
			{
				// States always come from the web service, with no local fallback.
				parameter.put("sRequestType", "STATE");
				sJSON = Connect.WebService(sURL, Method, parameter);
				sJSON = CASE[0]+"\uFFFD"+sJSON;
			}
			
			return sJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			// If the payload is empty, the split yields only the code, so the length is 1 and the
			// error toast shows.
			String[] stringArray = result.split("\uFFFD");
			
			if(stringArray.length > 1 && !stringArray[1].trim().equals(""))
			{
				// Recovers the request code, 11 or 2, from the prefix.
				int tmp = Integer.valueOf(stringArray[0]);
				if(tmp == COUNTRIES)
				{
					arrCountry = pull_parse.parseCountry(stringArray[1]);
					
					// Second step of the chain: the state request starts only after the countries
					// are parsed.
					TaskLoadDataStateCountry task = new TaskLoadDataStateCountry();
					task.execute(STATE);
				}
				else if(tmp == STATE)
				{
					arrState = pull_parse.parseStateUSA(stringArray[1]);
					// Both lists are now loaded, so the profile can be shown with names and IDs
					// resolved.
					setDataForUI();
				}
			}
			else
			{
				// An empty response from either step stops the chain, and setDataForUI is never
				// called.
				Toast.makeText(A5_Profile_Contact.this, "Request Time Out.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
