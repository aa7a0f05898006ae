/*
 * Shows and edits one pickup, stop or dropoff entry of the current reservation, whose PUDO list
 * lives in the MyApp application object. onCreate either closes at once or builds the views in
 * CompomentUI and then fills them in LoadData from the intent extras and the list entry at
 * Position. Next writes the form back into that same BS_Pudo object, and Delete removes it from
 * the list; both return RESULT_OK. Result code 1 is passed up as a request to go to the summary.
 * Save History sends the address to a web service through TaskProcess, which reads the
 * sDataHistory string that onClick builds just before starting the task.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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

public class BS_2_Add_Edit_Location_Detail extends A0_Activity_Setting implements OnClickListener
{
	//Default
	private Button btnBack_, btnSummary_, btnCancel_Order_,btnNext_;
	protected Dialog dialogT;
	//Setting
	private TextView tvTitle;
	private EditText edtDescription, edtStreet, edtCity, edtState, edtZip;
	private Button btnDelete,btnAddressSelection,btnSaveHistory;
	private LinearLayout linearRadioGroup;
	private RadioButton radio0,radio1,radio2;
	//NOTE
	private BS_Pudo sData;
	/**
	 * ADDRESS_SELECTION is the request code for the address picker and is matched in
	 * onActivityResult. AddressType uses 0 for pickup, 1 for stop and 2 for dropoff. BookType is
	 * read from the store in LoadData.
	 */
	private int AddressType,ADDRESS_SELECTION = 0,Position,BookType;
	/**
	 * isBusy blocks a second launch of the address picker until onActivityResult clears it.
	 */
	private boolean isEdit,isFromUseMyLocation,isFromAddStop,isFromHistory,isBusy = false;
	/**
	 * sDataHistory is the payload TaskProcess sends, so onClick must fill it before the task is
	 * executed.
	 */
	private String sCountry = "",sDataHistory;
	/**
	 * Title_popup names the entry kind in the delete confirmation and follows the checked radio
	 * button.
	 */
	protected String Title_popup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_add_edit_location_detail);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//Check before access
		MyApp store = (MyApp)getApplicationContext();
        // When the app was restored and the reservation flow was already exited, the screen closes
        // without building its views, so none of the view fields are set.
        if(store.isRestored() && store.isExitMakeReservation())
        {
        	finish();
        }
        else
        {
			// CompomentUI must run first, because LoadData writes to the views and radio buttons
			// it looks up.
			CompomentUI();
			LoadData();
        }
	}

	private void CompomentUI()
	{
		//Default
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
		//Setting
		btnDelete = (Button)findViewById(R.id.btnDelete);
		btnAddressSelection = (Button)findViewById(R.id.btnAddressSelection);
		btnSaveHistory = (Button)findViewById(R.id.btnSaveHistory);

		//SET TEXT - COLOR - FONT
		TextView text1 = (TextView)findViewById(R.id.tvDescription);
		TextView text2 = (TextView)findViewById(R.id.tvStreet);
		TextView text3 = (TextView)findViewById(R.id.tvCity);
		TextView text4 = (TextView)findViewById(R.id.tvState);
		TextView text5 = (TextView)findViewById(R.id.tvZip);
		TextView tvNote = (TextView)findViewById(R.id.tvNote);
		// Fonts and label colours depend on which app variant NOTE reports. Every branch styles
		// the buttons, and only some branches also style the field labels and note.
		if(NOTE.isGreene(this))
		{
			NOTE.setTextFont(this, Color.BLACK,btnBack_,btnSummary_,btnCancel_Order_,btnNext_,btnDelete,btnAddressSelection,btnSaveHistory,
					text1,text2,text3,text4,text5,tvNote
					);
		}
		else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this))
		{
			NOTE.setTextFont(this, Color.BLACK,btnBack_,btnSummary_,btnCancel_Order_,btnNext_,btnDelete,btnAddressSelection,btnSaveHistory);
			NOTE.setTextColorForListControl(Color.BLACK, text1,text2,text3,text4,text5,tvNote);
		}
		else
		{
			NOTE.setTextFont(this, Color.BLACK,btnBack_,btnSummary_,btnCancel_Order_,btnNext_,btnDelete,btnAddressSelection,btnSaveHistory);
		}
		if (NOTE.isPremier(this) || NOTE.isBCW(this))
		{
			tvNote.setTextColor(Color.WHITE);
		}

		linearRadioGroup = (LinearLayout)findViewById(R.id.linearRadioGroup);
		radio0 = (RadioButton)findViewById(R.id.radio0);
		radio1 = (RadioButton)findViewById(R.id.radio1);
		radio2 = (RadioButton)findViewById(R.id.radio2);

		if (NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this))
		{
			radio0.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
		}
		else if (NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this)
				|| NOTE.isCelebrity(this) || NOTE.isLaCosta(this) || NOTE.isGrandAvenue(this) || NOTE.isEagle(this)
				|| NOTE.isAmerican(this) || NOTE.isConcierge(this) || NOTE.isABC(this))
		{
			radio0.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
		}
		// One listener serves all three radio buttons and keeps the header and Title_popup in step
		// with the choice. The chosen type is only copied into sData when Next is pressed.
		OnClickListener EventClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == radio0)
				{
					tvTitle.setText("Pickup Location");
					Title_popup="Pickup Location";
				}
				else if(v == radio1)
				{
					tvTitle.setText("Stop Location");
					Title_popup="Stopat Location";
				}
				else if(v == radio2)
				{
					tvTitle.setText("Dropoff Location");
					Title_popup="Dropoff Location";
				}
			}
		};
		radio0.setOnClickListener(EventClick);
		radio1.setOnClickListener(EventClick);
		radio2.setOnClickListener(EventClick);
		//Add Listenner
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnAddressSelection.setOnClickListener(this);
		btnSaveHistory.setOnClickListener(this);

	}// End Compoment UI

	/**
	 * Reads the intent extras and the store, then shows either the stored entry (edit) or the
	 * address passed in (new). It also sets which controls are visible and checks the radio button
	 * that matches AddressType.
	 */
	private void LoadData()
	{
		Intent intent = getIntent();
		AddressType = intent.getIntExtra("AddressType", 0); //0: Pickup ; 1: Stop ; 2: Dropoff
		Position = intent.getIntExtra("Position", 0);
		isEdit = intent.getBooleanExtra("isEdit", false);
		isFromHistory = intent.getBooleanExtra("isFromHistory", false);
		isFromUseMyLocation = intent.getBooleanExtra("isFromUseMyLocation", false);
		isFromAddStop = intent.getBooleanExtra("isFromAddStop", false);
		
		MyApp store = (MyApp)getApplicationContext();
		BookType = store.getBookType();
		// Book types 5 and 6 force the address kind to pickup or dropoff and disable the summary
		// and cancel-order buttons. For any other value, the AddressType from the intent is kept.
		if(BookType == 5)
		{
			AddressType = 0;
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		else if (BookType == 6)
		{
			AddressType = 2;
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		/***************** BEGIN GLOBAL VARIBLE **********************/
		sData = (BS_Pudo)store.getReservation_BS().getPUDO_List().get(Position);
		
		/***************** BEGIN LOAD DATA **********************/
		if(isEdit)
		{
			// In edit mode the address fields come from the list entry itself rather than from the
			// extras, and only the country is taken from the intent.
			edtDescription.setText(sData.getLandMark());
			edtStreet.setText(sData.getStreet());
			edtCity.setText(sData.getCity());
			edtState.setText(sData.getState());
			edtZip.setText(sData.getZipCode());
			sCountry = intent.getStringExtra("sCountry");
			//
			btnAddressSelection.setVisibility(View.VISIBLE);
			btnSaveHistory.setVisibility(View.GONE);

			//If First and if Last -> hide radiobtn , only show when Stop
			if (Position > 0 && Position < (store.getReservation_BS().getPUDO_List().size()-((isFromAddStop)?2:1)))
			{
				// The radio group shows only for entries strictly between the first and the last.
				// With isFromAddStop the last index is taken as size minus 2. For example, with 4
				// entries and isFromAddStop set, only position 1 qualifies (1 < 2); without it,
				// positions 1 and 2 do (both < 3).
				linearRadioGroup.setVisibility(View.VISIBLE);
			}
			else
			{
				linearRadioGroup.setVisibility(View.GONE);
			}

			// Delete is offered only for entries after the first, and never under book type 5 or
			// 6. INVISIBLE keeps the button's space in the layout.
			if(Position > 0)
			{
				if(BookType == 5 || BookType == 6)
				{
					btnDelete.setVisibility(View.INVISIBLE);
				}
				else
				{
					btnDelete.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				btnDelete.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			// For a new entry, the address parts and country come from extras set by the caller.
			edtDescription.setText(intent.getStringExtra("sDescription"));
			edtStreet.setText(intent.getStringExtra("sStreet"));
			edtCity.setText(intent.getStringExtra("sCity"));
			edtState.setText(intent.getStringExtra("sState"));
			edtZip.setText(intent.getStringExtra("sZipCode"));
			sCountry = intent.getStringExtra("sCountry");
			//
			btnDelete.setVisibility(View.INVISIBLE);
			btnAddressSelection.setVisibility(View.GONE);
			linearRadioGroup.setVisibility(View.GONE);

			// An address that comes from history is not offered for saving to history again.
			if (isFromHistory)
			{
				btnSaveHistory.setVisibility(View.GONE);
			}
			else
			{
				btnSaveHistory.setVisibility(View.VISIBLE);
			}
		}
		/***************** END LOAD DATA **********************/

		//Set Static Name using GLOBAL
		if (AddressType == 0)
		{
			// The title, popup name and checked radio follow AddressType. A value other than 0, 1
			// or 2 leaves no radio checked, and then Next and the history path store no PUDO type.
			tvTitle.setText("Pickup Location");
			Title_popup="Pickup Location";
			radio0.setChecked(true);
		}
		else if (AddressType == 1)
		{
			tvTitle.setText("Stop Location");
			Title_popup="Stopat Location";
			radio1.setChecked(true);
		}
		else if (AddressType == 2)
		{
			tvTitle.setText("Dropoff Location");
			Title_popup="Dropoff Location";
			radio2.setChecked(true);
		}

        //Auto select from history
		if (isFromHistory)
		{
			// Coming from history, the entry is saved at once without user input, using the same
			// steps as Next plus the airport code and directions from the extras. If both
			// description and street are blank, an error box is shown and the screen stays open.
			if (isHasDescription())
			{
				/***************** BEGIN SET LANDMARK **********************/
				sData.setLandMark(edtDescription.getText().toString().trim());
				sData.setPUDODescription(edtDescription.getText().toString().trim());
				sData.setStreet(edtStreet.getText().toString().trim());
				sData.setCity(edtCity.getText().toString().trim());
				sData.setState(edtState.getText().toString().trim());
				sData.setZipCode(edtZip.getText().toString().trim());
				
				//INITIAL AIRPORT FOR PUDO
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
				// The history airport code goes to the departure side for a dropoff and to the
				// arrival side for pickup or stop.
				if(AddressType == 2)
				{
					//Dropoff
					sData.setDepAirportCode(intent.getStringExtra("sAirportCD"));
				}
				else
				{
					sData.setArrAirportCode(intent.getStringExtra("sAirportCD"));
				}
				sData.setDirection(intent.getStringExtra("sDirections"));

				if(radio0.isChecked()==true)
				{
					sData.setPudoType(0); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				else if(radio1.isChecked()==true)
				{
					sData.setPudoType(1); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				else if(radio2.isChecked()==true)
				{
					sData.setPudoType(2); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				/***************** END SET LANDMARK **********************/
				setResult(RESULT_OK);
				finish();
			}
		}

		// Using the current location clears the description, so isHasDescription rebuilds it from
		// the address parts when Next is pressed.
		if (isFromUseMyLocation)
		{
			edtDescription.setText("");
		}

	}// End LoadData

	/**
	 * Clears isBusy for any result. RESULT_OK from the address picker closes this screen with
	 * RESULT_OK too. Result code 1 from any child is passed on, so a summary request travels back
	 * to the screen that opened this one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		isBusy = false;
		if (resultCode == RESULT_OK)
		{
			if (requestCode == ADDRESS_SELECTION)
			{
				setResult(RESULT_OK);
				finish();
			}
		}
		else if (resultCode == 1)
		{
			setResult(1);
			finish();
		}
	}

	/**
	 * Returns false, after an error box, only when description and street are both blank. If only
	 * the description is blank, it fills the description from the address parts, and callers then
	 * read that built text. A comma follows each non-empty part that has a non-empty part after
	 * it: street "1 Main St", empty city, state "CA" and zip "90001" give "1 Main St, CA, 90001".
	 */
	private boolean isHasDescription()
	{
		boolean isValid = true;
		if (edtDescription.getText().toString().trim().equals(""))
		{
			/*Description is blank, build it from the address*/
			if (edtStreet.getText().toString().trim().equals(""))
			{
				NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "Error", "Description can not be blank.", "OK");
				isValid = false;
			}
			else
			{
				String sAddress = edtStreet.getText().toString().trim();
	        	if (!edtStreet.getText().toString().equals(""))
	        	{
	        		if (!edtCity.getText().toString().equals("") ||
					!edtState.getText().toString().equals("") ||
					!edtZip.getText().toString().equals(""))
	        		{
	        			sAddress += ", ";
	        		}
	        	}
	        	sAddress += edtCity.getText().toString();

	        	if (!edtCity.getText().toString().equals(""))
	        	{
	        		if (!edtState.getText().toString().equals("") ||
					!edtZip.getText().toString().equals(""))
	        		{
	        			sAddress += ", ";
	        		}
	        	}
	        	sAddress += edtState.getText().toString();

	        	if (!edtState.getText().toString().equals(""))
	        	{
	        		if (!edtZip.getText().toString().equals(""))
	        		{
	        			sAddress += ", ";
	        		}
	        	}
	        	sAddress += edtZip.getText().toString();

	        	edtDescription.setText(sAddress);
			}
		}
		return isValid;
	}

	/**
	 * Back returns RESULT_CANCELED and Summary returns 1, the same code this class forwards in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == btnBack_)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else if (v == btnSummary_)
		{
			setResult(1);
			finish();
		}
		else if (v == btnCancel_Order_)
		{
			NOTE.DialogCancelOrder(this,BookType);
		}
		else if (v == btnNext_)
		{
			// Next writes the form into the shared list entry in place, so the caller sees the
			// change through the store rather than through result data. The airport, airline and
			// flight fields of this entry are reset to empty strings.
			if (isHasDescription())
			{
				/***************** BEGIN SET LANDMARK **********************/
				sData.setLandMark(edtDescription.getText().toString().trim());
				sData.setPUDODescription(edtDescription.getText().toString().trim());
				sData.setStreet(edtStreet.getText().toString().trim());
				sData.setCity(edtCity.getText().toString().trim());
				sData.setState(edtState.getText().toString().trim());
				sData.setZipCode(edtZip.getText().toString().trim());

				//INITIAL AIRPORT FOR PUDO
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

				if(radio0.isChecked()==true)
				{
					sData.setPudoType(0); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				else if(radio1.isChecked()==true)
				{
					sData.setPudoType(1); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				else if(radio2.isChecked()==true)
				{
					sData.setPudoType(2); //0:Pickup ; 1:Stop ; 2:Dropoff
				}
				/***************** END SET LANDMARK **********************/
				setResult(RESULT_OK);
				finish();
			}
		}
		else if (v == btnDelete)
		{
			// The dialog helper hands back the dialog it builds, and the YES handler needs it in
			// dialogT to close it.
			OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {

				@Override
				public void returnDialog(Dialog dialog)
				{
					dialogT = dialog;
				}
			};
			OnClickListener listenerYes = new OnClickListener() {

				@Override
				public void onClick(View view) {
					MyApp store = (MyApp)getApplicationContext();
					boolean isAddAgain = false;
					
					// The first and last entries are kept as slots. After removal, an empty
					// BS_Pudo with the checked type is put back at the same index, so the list
					// only shrinks when a middle stop is deleted. The last index is size minus 2
					// when isFromAddStop is set, matching the test in LoadData.
					if(Position == 0 ||  Position == store.getReservation_BS().getPUDO_List().size()-((isFromAddStop)?2:1))
					{
						isAddAgain = true;
					}	
					//Delete
					store.getReservation_BS().getPUDO_List().remove(Position);

					//First or last entry is replaced by an empty one
					if(isAddAgain) 
					{
						BS_Pudo data = new BS_Pudo();
						if(radio0.isChecked()==true)
						{
							data.setPudoType(0); //0:Pickup ; 1:Stop ; 2:Dropoff
						}
						else if(radio1.isChecked()==true)
						{
							data.setPudoType(1); //0:Pickup ; 1:Stop ; 2:Dropoff
						}
						else if(radio2.isChecked()==true)
						{
							data.setPudoType(2); //0:Pickup ; 1:Stop ; 2:Dropoff
						}
						store.getReservation_BS().getPUDO_List().add(Position, data);
					}
					dialogT.cancel();
					setResult(RESULT_OK);
					finish();

				}
			};

			// Title_popup supplies the entry kind, for example "Are you sure you want to delete
			// this Dropoff Location?".
			String sMsg = String.format("Are you sure you want to delete this %s?", Title_popup);
			NOTE.creatMsgBoxYesNo1(this, "Confirmation", sMsg, "NO",null,"YES", listenerYes, ReturnDialog);
		}
		else if (v == btnAddressSelection)
		{
			// isBusy stops a double tap from opening the picker twice; onActivityResult resets it
			// when the picker returns.
			if (!isBusy)
			{
				isBusy = true;
				Intent intent = new Intent();
				intent.putExtra("AddressType", AddressType);
				intent.putExtra("Position", Position);
				intent.setClass(BS_2_Add_Edit_Location_Detail.this, BS_2_Add_Edit_Location_Main.class);
				startActivityForResult(intent, ADDRESS_SELECTION);
			}
		}
		else if(v == btnSaveHistory)
		{
			// The history string joins key[=]value pairs with [!]. When the description is blank
			// it is sent empty rather than built from the address, and a blank street as well
			// gives an error instead.
			String sDescription = "";
			// Without this, a null country (for example from a missing extra) would be appended to
			// the string as the text null.
			if (sCountry == null)
			{
				sCountry = "";
			}

			if (!edtDescription.getText().toString().trim().equals(""))
			{
				sDataHistory = "Description[=]" + edtDescription.getText().toString();
				sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
				sDataHistory += "[!]City[=]" + edtCity.getText().toString();
				sDataHistory += "[!]State[=]" + edtState.getText().toString();
				sDataHistory += "[!]Zip[=]" + edtZip.getText().toString();
				sDataHistory += "[!]Country[=]" + sCountry;
				new TaskProcess().execute();
			}
			else
			{
				if (!edtStreet.getText().toString().trim().equals(""))
				{
					sDataHistory = "Description[=]" + sDescription;
					sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
					sDataHistory += "[!]City[=]" + edtCity.getText().toString();
					sDataHistory += "[!]State[=]" + edtState.getText().toString();
					sDataHistory += "[!]Zip[=]" + edtZip.getText().toString();
					sDataHistory += "[!]Country[=]" + sCountry;

					new TaskProcess().execute();
				}
				else
				{
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "Error", "Description can not be blank.", "OK");
				}
			}
		}
	} 	//End Event Click

	//SAVE HISTORY
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		/**
		 * Progress dialog shown in onPreExecute and dismissed in either onCancelled or
		 * onPostExecute.
		 */
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute()
		{
			// Without a network the task is cancelled, and AsyncTask then calls onCancelled
			// instead of onPostExecute, which dismisses the progress dialog.
			if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Detail.this))
			{
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Detail.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE)
		{
			// Sends sDataHistory to the updateCustomerProfile method with request type
			// SAVETOPUDOHIST, along with the IDs and URL kept in the store. The raw response text
			// is returned for parsing on the UI thread.
			MyApp store = (MyApp)getApplicationContext();
			String sUIUD  = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_2_Add_Edit_Location_Detail.this);
			String sCustomerID = store.getLoginP().getCustomerID() + "";
			String Method = "updateCustomerProfile";
			HashMap<String, String> parameter = new HashMap<String, String>();

			parameter.put("sCustomerID", sCustomerID);
			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);
			parameter.put("sRequestType", "SAVETOPUDOHIST");
			parameter.put("iSubmit", "0");
			parameter.put("sData", sDataHistory);
			String responseString = Connect.WebService(sURL, Method, parameter);	//Begin Webservice
			return responseString;
		}

		@Override
		protected void onPostExecute(String jsonText)
		{
			ProgressBar.dismiss();
			//Get response from webservice (JSONText)
			JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(jsonText);
			if (jsonEvents != null)
			{
				JSONObject event  = NOTE.convertJsonArrayToJsonObj(jsonEvents, 0);

				String sMessage = NOTE.getNullString(event, "ErrorMessage");
				String sResult = NOTE.getNullString(event,"Result");
				if (sResult.equals("0"))
				{
					// Success
					btnSaveHistory.setEnabled(false);
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", "Successfully saved!", "OK");
				}
				else
				{	// Failed
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", sMessage, "OK");
				}
			}// end if
		}
	}
}
