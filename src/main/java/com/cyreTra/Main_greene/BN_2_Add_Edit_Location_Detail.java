/*
 * Lets the user enter or edit one pickup, stop or dropoff address of the reservation's PUDO list,
 * which is held by the MyApp application object and indexed by the "Position" extra. onCreate
 * binds the views, then LoadData reads the intent extras and fills the fields. Next, or a complete
 * entry opened from history, writes the fields into the BS_Pudo taken from the list at Position
 * and clears its airport data. Delete removes that entry and may put a blank one back, and Save
 * History posts the address in the background. The caller learns the outcome through setResult:
 * RESULT_OK, 1 for summary, RESULT_CANCELED or NOTE.RESULT_BACK_ONLY.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BN_2_Add_Edit_Location_Detail extends A0_Activity_Setting implements OnClickListener{
	
	/**
	 * Index into the reservation's PUDO list. It is read from the intent, defaults to 0, and is
	 * used for reading, deleting and reinserting the entry.
	 */
	private int Position = 0;
	private boolean isEdit = false;	
	private boolean isFromHistory = false;	
	/**
	 * Set when the address selection screen is launched, so repeated taps start it only once.
	 * onActivityResult clears it for any result.
	 */
	private boolean isBusy = false;	
	private boolean isFromUseMyLocation = false;
	private boolean isFromAddStop = false;
	/**
	 * Request code (0) passed to startActivityForResult and matched again in onActivityResult.
	 */
	private int ADDRESS_SELECTION = 0;
	private LinearLayout linearRadioGroup;
	private EditText edtDescription, edtStreet, edtCity,edtState, edtZip;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_,btnDelete,btnAddressSelection, btnSaveHistory;
	private RadioButton radio0, radio1, radio2;
	private TextView tvTitle;
	/**
	 * Entry fetched from the list at Position. Its setters are the only way this screen writes an
	 * edited address back.
	 */
	private BS_Pudo sData;
	// 0 = pickup, 1 = stop, 2 = dropoff
	private int AddressType;
	/**
	 * Booking type read from MyApp. Values 5 and 6 force the address type to pickup or dropoff and
	 * lock summary, cancel and delete.
	 */
	private int BookType;
	/**
	 * Built in onClick just before TaskProcess runs, then read by doInBackground as the "sData"
	 * parameter.
	 */
	private String sDataHistory;
	/**
	 * Noun shown in the delete confirmation, for example "Are you sure you want to delete this
	 * Pickup Location?".
	 */
	protected String Title_popup;
	protected Dialog dialogT; 
	/**
	 * Country from the intent extras. It can be null, so the save history branch turns null into
	 * "" before concatenating.
	 */
	private String sCountry = "";
    @Override  
	protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.bn_2_add_edit_location_detail);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
  
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        //Save My Application For Check Apllication Is Destroy By OS
        MyApp store = (MyApp)getApplicationContext();
        // When the app was restored and the reservation flow has already been left, the screen
        // closes before touching views or the reservation list.
        if (store.isRestored() && store.isExitMakeReservation()) finish();
        else {
        	CompomentUI();
        	LoadData();
        }
	}
    
    private void CompomentUI() {
    	tvTitle = (TextView)findViewById(R.id.tvTitle);
    	edtDescription = (EditText)findViewById(R.id.edtDescription);
    	edtStreet = (EditText)findViewById(R.id.edtStreet);
    	edtCity = (EditText)findViewById(R.id.edtCity);
    	edtState = (EditText)findViewById(R.id.edtState);
    	edtZip = (EditText)findViewById(R.id.edtZip);
		
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
    	btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		btnDelete = (Button)findViewById(R.id.btnDelete);
		btnAddressSelection = (Button)findViewById(R.id.btnAddressSelection);
		btnSaveHistory = (Button)findViewById(R.id.btnSaveHistory);

		TextView text1 = (TextView)findViewById(R.id.tvDescription);
        TextView text2 = (TextView)findViewById(R.id.tvStreet);
        TextView text3 = (TextView)findViewById(R.id.tvCity);
        TextView text4 = (TextView)findViewById(R.id.tvState);
        TextView text5 = (TextView)findViewById(R.id.tvZip);
        TextView tvNote = (TextView) findViewById(R.id.tvNote);
		// Fonts and colours depend on which brand NOTE reports. Only the Greene branch also
		// restyles the field labels and the note through setTextFont.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnDelete,
					btnAddressSelection, btnSaveHistory, text1, text2, text3, text4, text5, tvNote);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnDelete,
					btnAddressSelection, btnSaveHistory);
			NOTE.setTextColorForListControl(Color.BLACK,
					text1, text2, text3, text4, text5, tvNote);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_, btnNext_,btnDelete,
					btnAddressSelection, btnSaveHistory);
		}
		if (NOTE.isPremier(this) || NOTE.isBCW(this)) {
			tvNote.setTextColor(Color.WHITE);
		}
		linearRadioGroup = (LinearLayout)findViewById(R.id.linearRadioGroup);
		radio0 = (RadioButton)findViewById(R.id.radio0);
		radio1 = (RadioButton)findViewById(R.id.radio1);
		radio2 = (RadioButton)findViewById(R.id.radio2);
		if (NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this)) {
			radio0.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
		} else if (NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isCelebrity(this) || NOTE.isLaCosta(this) || NOTE.isGrandAvenue(this) || NOTE.isEagle(this) || NOTE.isConcierge(this)
                || NOTE.isABC(this)) {
        	radio0.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
        }
		// Changing the radio only changes the title and popup noun; AddressType stays unchanged.
		// The saved pudo type is read later from whichever radio is checked.
		OnClickListener EventClick = new OnClickListener(){
			public void onClick(View buttonView) {
				if (buttonView == radio0) {
					tvTitle.setText("Pickup Location");
					Title_popup = "Pickup Location";
				}
				else if (buttonView == radio1) {
					tvTitle.setText("Stop Location");
					Title_popup = "Stopat Location";
				}
				else if (buttonView == radio2) {
					tvTitle.setText("Dropoff Location");
					Title_popup = "Dropoff Location";
				}
				
			}};
		radio0.setOnClickListener(EventClick);
		radio1.setOnClickListener(EventClick);
		radio2.setOnClickListener(EventClick);
		
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnAddressSelection.setOnClickListener(this);
		btnSaveHistory.setOnClickListener(this);
			
    }
    
    /**
     * Reads the intent extras and MyApp state, fills the fields and sets which controls are
     * visible. For a complete entry opened from history, it also saves the entry and closes the
     * screen. CompomentUI must run first because every view field is used here.
     */
    private void LoadData(){
    	// GET DATA
    	    Intent Call_in = getIntent();
    	    AddressType = Call_in.getIntExtra("AddressType", 0);
    	    Position = Call_in.getIntExtra("Position", 0);
    	    isEdit = Call_in.getBooleanExtra("isEdit", false);
    	    isFromHistory = Call_in.getBooleanExtra("isFromHistory", false);
    	    isFromUseMyLocation = Call_in.getBooleanExtra("isFromUseMyLocation", false);
    	    isFromAddStop = Call_in.getBooleanExtra("isFromAddStop", false);
    	    MyApp store = (MyApp)getApplicationContext();
			BookType = store.getBookType();
			// This override runs before the title and radio are chosen below, so booking types 5
			// and 6 always show Pickup or Dropoff whatever was passed.
			if(BookType == 5){
	 			AddressType = 0;
	 			btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
			}else if(BookType == 6){
				AddressType = 2;
	 			btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
			}
			sData = (BS_Pudo)store.getReservation_BN().getPUDO_List().get(Position);
    	// SET DATA
    	    if(isEdit){
    	    	edtDescription.setText(sData.getLandMark());
    	    	edtStreet.setText(sData.getStreet());
    	    	edtCity.setText(sData.getCity());
    	    	edtState.setText(sData.getState());
    	    	edtZip.setText(sData.getZipCode());
    	    	sCountry = Call_in.getStringExtra("sCountry");
    	    	btnAddressSelection.setVisibility(View.VISIBLE);
    	    	btnSaveHistory.setVisibility(View.GONE);
    	    	// The type radios appear only for middle entries. With 4 entries and isFromAddStop
    	    	// false, positions 1 and 2 show them. With isFromAddStop true, the upper bound
    	    	// drops to 4-2=2, so only position 1 does.
    	    	if(Position > 0 && Position < (store.getReservation_BN().getPUDO_List().size() - (isFromAddStop ? 2 : 1))) {
    	    		linearRadioGroup.setVisibility(View.VISIBLE);
    	    	} else {
    	    		linearRadioGroup.setVisibility(View.GONE);
    	    	}
    	    	// The first entry can never be deleted. Later entries can be deleted unless the
    	    	// booking type is 5 or 6.
    	    	if(Position > 0){
    	    		if(BookType == 5 || BookType == 6){
    	    			btnDelete.setVisibility(View.INVISIBLE);
    	    		}else{
    	    			btnDelete.setVisibility(View.VISIBLE);
    	    		}
    	    	}else{
    	    		btnDelete.setVisibility(View.INVISIBLE);
    	    	}
    	    	
    	    } else {
    	    	// A new entry is prefilled from extras supplied by the caller. Save history is
    	    	// offered unless the address itself came from history.
    	    	edtDescription.setText(Call_in.getStringExtra("sDescription"));
    	    	edtStreet.setText(Call_in.getStringExtra("sStreet"));
    	    	edtCity.setText(Call_in.getStringExtra("sCity"));
    	    	edtState.setText(Call_in.getStringExtra("sState"));
    	    	edtZip.setText(Call_in.getStringExtra("sZipCode"));
    	    	sCountry = Call_in.getStringExtra("sCountry");
    	    	btnDelete.setVisibility(View.INVISIBLE);
    	    	btnAddressSelection.setVisibility(View.GONE);
    	    	linearRadioGroup.setVisibility(View.GONE);
    	    	if(isFromHistory)
    	    		btnSaveHistory.setVisibility(View.GONE);
    	    	else btnSaveHistory.setVisibility(View.VISIBLE);
    	    }
			if (AddressType == 0) {
				tvTitle.setText("Pickup Location");
				Title_popup = "Pickup Location";
				radio0.setChecked(true);
			} else if (AddressType == 1) {
				tvTitle.setText("Stop Location");
				Title_popup = "Stopat Location";
				radio1.setChecked(true);
			} else if(AddressType == 2) {
				tvTitle.setText("Dropoff Location");
				Title_popup = "Dropoff Location";
				radio2.setChecked(true);
			}
		    
			// An address picked from history is committed at once, without waiting for Next, when
			// a description exists or can be built from the street fields. isHasDescription may
			// rewrite the description field before it is copied.
			if(isFromHistory && isHasDescription()) {
				
				sData.setLandMark(edtDescription.getText().toString().trim());
				sData.setPUDODescription(edtDescription.getText().toString().trim());
				sData.setStreet(edtStreet.getText().toString().trim());
				sData.setCity(edtCity.getText().toString().trim());
				sData.setState(edtState.getText().toString().trim());
				sData.setZipCode(edtZip.getText().toString().trim());
				
				sData.setAirportCode("");
				sData.setAirportName("");
				sData.setAirlineCode("");
				sData.setAirlineName("");
				sData.setFlightNum("");
				
				sData.setDepAirportCode("");
				sData.setDepAirportName("");
				sData.setDepAirportCityCode("");
				sData.setDepAirpottCityName("");
				sData.setDepAirportStateCode("");
				sData.setDepAirportDate("");
				sData.setDepAirportTime("");
				sData.setDepAirportDateTime("");
				
				sData.setArrAirportCode("");
				sData.setArrAirportName("");
				sData.setArrAirportCityCode("");
				sData.setArrAirpottCityName("");
				sData.setArrAirportStateCode("");
				sData.setArrAirportDate("");
				sData.setArrAirportTime("");
				sData.setArrAirportDateTime("");

				// A dropoff stores the history airport code as the departure code. Any other type
				// stores it as the arrival code, after both were blanked above.
				if(AddressType == 2)
					sData.setDepAirportCode(Call_in.getStringExtra("sAirportCD"));
				else sData.setArrAirportCode(Call_in.getStringExtra("sAirportCD"));
				
				sData.setDirection(Call_in.getStringExtra("sDirections"));				

				// The checked radio was set from AddressType just above, so here the pudo type
				// follows AddressType unless that value was outside 0 to 2.
				if(radio0.isChecked())
					sData.setPudoType(0);
				else if(radio1.isChecked())
					sData.setPudoType(1);
				else if(radio2.isChecked())
					sData.setPudoType(2);

				setResult(RESULT_OK);
		    	finish();
			}
			// Runs even after finish() above. It only empties the field so a "use my location"
			// entry starts without a description.
			if(isFromUseMyLocation){
				edtDescription.setText("");
			}
    } 
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	isBusy = false;
    	if(resultCode == RESULT_OK){
    		if(requestCode == ADDRESS_SELECTION){
    			setResult(RESULT_OK);
		    	finish();
    		}
    	}
    	else if (resultCode == 1) {
    		setResult(1);
	    	finish();
    	}
    	else if (resultCode == RESULT_CANCELED) {
    		setResult(RESULT_CANCELED);
	    	finish();
    	}
    	
    }
    
    /**
     * Returns true when a description is present, or builds one from street, city, state and zip.
     * For example, street "1 Main St", empty city, state "CA" and zip "90001" give "1 Main St, CA,
     * 90001": a separator after the street because later parts exist, none after the empty city,
     * then one between state and zip. With an empty street it shows an error and returns false.
     * The separator checks use untrimmed text, so a field holding only spaces still adds a comma.
     */
    private boolean isHasDescription(){
    	boolean result = true;
    	if(edtDescription.getText().toString().trim().equals("")){
    		if(!edtStreet.getText().toString().trim().equals("")){
    			String sAddress = edtStreet.getText().toString().trim();
    			if((!edtStreet.getText().toString().equals("")) && ((!edtCity.getText().toString().equals("")) || (!edtState.getText().toString().equals("")) || 
    					(!edtZip.getText().toString().equals("")))) sAddress += ", ";
				sAddress += edtCity.getText().toString();
				if((!edtCity.getText().toString().equals("")) && ((!edtState.getText().toString().equals("")) || (!edtZip.getText().toString().equals("")))) sAddress += ", ";
				sAddress += edtState.getText().toString();
				if((!edtState.getText().toString().equals("")) && (!edtZip.getText().toString().equals(""))) sAddress += ", ";
				sAddress += edtZip.getText().toString();
				edtDescription.setText(sAddress);
    		} else {
        		NOTE.creatMsgBox(this, "Error", "Description can not be blank.", "OK");
        		result = false;
    		}
    	} 
    	return result;
    }
    
    @Override
    public void onBackPressed() 
    {   
    	// A plain back sends NOTE.RESULT_BACK_ONLY, which is different from the result codes
    	// onActivityResult handles.
    	setResult(NOTE.RESULT_BACK_ONLY);
    	finish();
    }

	@Override
	public void onClick(View v) {
		if (v == btnBack_) onBackPressed();
    	else if(v == btnSummary_){
    		// Result code 1 asks the caller to go to the summary. It is the same code
    		// onActivityResult passes up from child screens.
    		setResult(1);
	    	finish();
    	}else if(v == btnCancel_Order_){
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}else if(v == btnNext_){
			// Same write as the history path in LoadData, except that no airport code or
			// directions are set. The entry is left untouched when isHasDescription rejects the
			// input.
			if(isHasDescription()) {

				sData.setLandMark(edtDescription.getText().toString().trim());
				sData.setPUDODescription(edtDescription.getText().toString().trim());
				sData.setStreet(edtStreet.getText().toString().trim());
				sData.setCity(edtCity.getText().toString().trim());
				sData.setState(edtState.getText().toString().trim());
				sData.setZipCode(edtZip.getText().toString().trim());
				
				sData.setAirportCode("");
				sData.setAirportName("");
				sData.setAirlineCode("");
				sData.setAirlineName("");
				sData.setFlightNum("");
				
				sData.setDepAirportCode("");
				sData.setDepAirportName("");
				sData.setDepAirportCityCode("");
				sData.setDepAirpottCityName("");
				sData.setDepAirportStateCode("");
				sData.setDepAirportDate("");
				sData.setDepAirportTime("");
				sData.setDepAirportDateTime("");
				
				sData.setArrAirportCode("");
				sData.setArrAirportName("");
				sData.setArrAirportCityCode("");
				sData.setArrAirpottCityName("");
				sData.setArrAirportStateCode("");
				sData.setArrAirportDate("");
				sData.setArrAirportTime("");
				sData.setArrAirportDateTime("");
				
				if(radio0.isChecked())
					sData.setPudoType(0);
				else if(radio1.isChecked())
					sData.setPudoType(1);
				else if(radio2.isChecked())
					sData.setPudoType(2);

				setResult(RESULT_OK);
		    	finish();
			}
		}else if(v == btnDelete){
			// Captures the dialog created by creatMsgBoxYesNo1 so the YES listener can close it.
			// dialogT is only assigned through this callback.
			OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface(){
				@Override
				public void returnDialog(Dialog dialog) {
						dialogT = dialog; 	
				}
			};
			OnClickListener listenerYes = new OnClickListener() {

				@Override
				public void onClick(View view) {
					MyApp store = (MyApp)getApplicationContext();
					// This must be computed before the removal, because remove changes the list
					// size. With 3 entries and no added stop, Position 2 equals 3-1, so an empty
					// BS_Pudo is inserted back at index 2 and the endpoint slot stays. Position 1
					// is removed and the list shrinks to 2.
					boolean isAddAgain = Position == 0 || Position == (store.getReservation_BN().getPUDO_List().size() - (isFromAddStop ? 2 : 1));
					store.getReservation_BN().getPUDO_List().remove(Position);
					if (isAddAgain) {
						BS_Pudo data = new BS_Pudo();
						if(radio0.isChecked())
							data.setPudoType(0);
						else if(radio1.isChecked())
							data.setPudoType(1);
						else if(radio2.isChecked())
							data.setPudoType(2);
						store.getReservation_BN().getPUDO_List().add(Position, data);
					}
					dialogT.cancel();
					setResult(RESULT_OK);
					finish();
				}
			};
			// The NO button gets a null listener. The YES listener performs the deletion and
			// finishes with RESULT_OK.
			NOTE.creatMsgBoxYesNo1(this

					, "Confirmation",	String.format("Are you sure you want to delete this %s?", Title_popup), "NO",null, "YES",	listenerYes,
					ReturnDialog);
		} else if (v == btnAddressSelection) {
			// isBusy guards against double launches until onActivityResult runs.
			if(isBusy == false){
				isBusy = true;
				Intent activity = new Intent();
		    	activity.putExtra("AddressType", AddressType);
		    	activity.putExtra("Position", Position);
		    	activity.setClass(this, BN_2_Add_Edit_Location_Main.class);
		    	startActivityForResult(activity, ADDRESS_SELECTION);
			}
		} else if (v == btnSaveHistory){
			// Used as the description when only a street is given, so the server receives an empty
			// Description value.
			String description = "";
			if(sCountry == null) sCountry = "";
			
			// The blank check trims the text, but the value sent is the untrimmed field text.
			// Fields are joined as Name[=]value pairs separated by [!].
			if(!edtDescription.getText().toString().trim().equals("")){
				sDataHistory = "Description[=]"+edtDescription.getText().toString();
				sDataHistory += "[!]Street[=]"+edtStreet.getText().toString();
				sDataHistory += "[!]City[=]"+edtCity.getText().toString();
				sDataHistory += "[!]State[=]"+edtState.getText().toString();
				sDataHistory += "[!]Zip[=]"+edtZip.getText().toString();
				sDataHistory += "[!]Country[=]"+sCountry;
				new TaskProcess().execute();
			} 
			else if(!edtStreet.getText().toString().trim().equals("")){
				sDataHistory = "Description[=]"+description;
				sDataHistory += "[!]Street[=]"+edtStreet.getText().toString();
				sDataHistory += "[!]City[=]"+edtCity.getText().toString();
				sDataHistory += "[!]State[=]"+edtState.getText().toString();
				sDataHistory += "[!]Zip[=]"+edtZip.getText().toString();
				sDataHistory += "[!]Country[=]"+sCountry;
				new TaskProcess().execute();
			}
			else {
				NOTE.creatMsgBox(this, "Error", "Description can not be blank.", "OK");
			}
		}	
	}
	
    /**
     * Sends sDataHistory to the "updateCustomerProfile" web service with request type
     * SAVETOPUDOHIST while a progress dialog is shown. The result is reported in a message box.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String> {
    	
    	private MyProcessBar ProgressBar;
    	@Override
    	protected void onPreExecute(){
    		// Without a network the task is cancelled, so onCancelled dismisses the progress bar
    		// instead of onPostExecute.
    		if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Detail.this)) cancel(true);
    		ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Detail.this,
    				android.R.style.Theme_Translucent_NoTitleBar);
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
    		// Session and customer identifiers come from MyApp. The customer ID is turned into a
    		// string by concatenation.
    		MyApp store = (MyApp)getApplicationContext();
    		String sUIUD = store.getsUIUD();
    		String sUserID =store.getsUserID();
    		String sURL = store.getURL(BN_2_Add_Edit_Location_Detail.this);
    		String sCustomerID = store.getLoginP().getCustomerID()+"";
    		String Method = "updateCustomerProfile";
    		HashMap<String, String> parameter = new HashMap<String, String>();
    		parameter.put("sCustomerID", sCustomerID);
    		parameter.put("sUIUD", sUIUD); 
    		parameter.put("sUserID",  sUserID); 
    		parameter.put("sRequestType",  "SAVETOPUDOHIST"); 
    		parameter.put("iSubmit",  "0"); 
    		parameter.put("sData",  sDataHistory); 
    		return Connect.WebService(sURL, Method, parameter);
    	}

    	@Override
    	protected void onPostExecute(String jsonText) {
    		ProgressBar.dismiss();	
    		// A reply that does not parse to an array shows nothing. Otherwise only the first
    		// object is read, and Result "0" means success.
    		JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
    		if (jsonEvents != null) {
    			JSONObject event = NOTE.convertJsonArrayToJsonObj(jsonEvents,
    					0);
    			final String message = NOTE.getNullString(event, "ErrorMessage");
    			if (NOTE.getNullString(event, "Result").equals("0")){
    				// After a successful save the button is disabled, so the same address is not
    				// submitted twice from this screen.
    				btnSaveHistory.setEnabled(false);
    				NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "",
            				"Successfully saved!", "OK");
    				
    			}else{
    				// Any other Result value shows the server's ErrorMessage text, as
    				// NOTE.getNullString returns it.
    				NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "",
    						message, "OK");
    			}
    		}
    	}
    }
}
