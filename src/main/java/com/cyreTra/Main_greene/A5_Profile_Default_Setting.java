/*
 * Android screen for editing a customer's default booking settings: riding as passenger, a default
 * vehicle type and a payment method. On creation a background task fetches the vehicle types; once
 * they arrive it either fetches the profile or, if one is cached, fills the fields straight from
 * the shared default settings held by the application object. The payment field opens a history
 * screen whose returned position indexes the profile's payment history. Saving joins the settings
 * into one "[!]"-separated string, posts it to the web service and, on success, stores it and
 * hands it back to the caller.
 */
package com.cyreTra.Main_greene;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Default_Setting extends A0_Activity_Setting implements
		View.OnClickListener {
	/**
	 * Task case codes are passed to TaskProcess as its integer argument and echoed back in its
	 * result, so onPostExecute can tell which reply it holds; SELECT_PAYMENT is the activity
	 * request code for the payment history screen.
	 */
	private int LOAD_VEHICLE_TYPE = 111;
	private int SAVE_DEFAULT = 112;
	private int LOAD_PROFILE = 113;
	private int SELECT_PAYMENT = 21;

	private Button btnBack, btnSave;
	private CheckBox chkPassenger;
	private EditText edtVehicleType, edtPayment;
	private ArrayList<Resv_Vehicle> arrVehicle;
	/**
	 * Filled in LoadData from the loaded vehicle list; a vehicle type of 0 is shown as "None".
	 */
	private Resv_Vehicle VehicleTypeSelect;
	private DefaultSetting defaultSetting;
	private TextView tvTitle;
	/**
	 * Last string built by getDataCurrent, kept so the same value that was sent can be stored and
	 * returned after a successful save.
	 */
	private String sDefauldSettingNew = "";
	/**
	 * Index into the profile's payment history, sent to the payment screen and replaced by the
	 * position it returns; starts at -1.
	 */
	private int Pos = -1;
	/**
	 * Set while a picker or the payment screen is open, so a second tap does not open another one.
	 */
	private boolean isBusy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting);
		// Keeps the keyboard hidden, because the two fields open pickers on click instead of
		// taking typed input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getCompomentUI();
		TaskProcess LoadDataTask = new TaskProcess();
		// Starts the load chain: vehicle types first, then the profile if needed, then LoadData.
		LoadDataTask.execute(LOAD_VEHICLE_TYPE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void getCompomentUI() {
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		// The shared bottom and top bars carry more buttons than this screen uses, so the extra
		// ones are hidden.
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Default Setting");
		btnBack = (Button) findViewById(R.id.btn_bottom_1);

		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		btnSave = (Button) findViewById(R.id.btn_top_2);
		btnSave.setVisibility(View.VISIBLE);
		chkPassenger = (CheckBox) findViewById(R.id.chkPassenger);
		edtVehicleType = (EditText) findViewById(R.id.edtVehicleType);
		edtPayment = (EditText) findViewById(R.id.edtPayment);

		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		edtVehicleType.setOnClickListener(this);
		edtPayment.setOnClickListener(this);

		// Set Text Font
		TextView text1 = (TextView) findViewById(R.id.TextView01);
		TextView text2 = (TextView) findViewById(R.id.TextView02);
		TextView text3 = (TextView) findViewById(R.id.TextView03);

		// Fonts and text colours differ by brand; only Greene passes the labels to setTextFont.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType,
					edtPayment, text1, text2, text3);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this)
				|| NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType,
					edtPayment);
			NOTE.setTextColorForListControl(Color.BLACK, text1, text2, text3);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType,
					edtPayment);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every return, including a cancelled one, so the payment field can be tapped
		// again.
		isBusy = false;
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PAYMENT) {
				Pos = data.getIntExtra("Position", -1);
				MyApp store = (MyApp) getApplicationContext();
				if (store.getProfile().getArrPaymentHistory() != null
						&& store.getProfile().getArrPaymentHistory().size() > 0) {
					PaymentHistory paymentHistory = (PaymentHistory) store.getProfile()
							.getArrPaymentHistory().get(Pos);
					if (paymentHistory != null) {
						// defaultSetting is still null if LoadData has not run yet, so it falls
						// back to the application's shared settings object.
						if (defaultSetting == null)
							defaultSetting = store.getDefaultSetting();
						defaultSetting.setPayMethod(paymentHistory
								.getPayMethod());
						defaultSetting.setCardName(paymentHistory.getAcctName());
						defaultSetting.setCardNumber(paymentHistory
								.getCustomerAcct());
						defaultSetting.setCVV(paymentHistory.getCVV());
						defaultSetting.setCardZip(paymentHistory.getCard_zip());
						defaultSetting.setExp_Date(paymentHistory
								.getCard_ExpDt());
						defaultSetting.setCardAddress(paymentHistory
								.getCard_Street());
						defaultSetting.setCardType(paymentHistory.getPayType());
						defaultSetting.setSaveAs(paymentHistory.getSaveAs());
						// Pay method "5" is shown as Cash; otherwise the card name, with " - " and
						// the card type appended only when a type is present.
						if (defaultSetting.getPayMethod().equals("5")) {
							edtPayment.setText("Cash");
						} else {
							if (defaultSetting.getCardType().trim().equals("")) {
								edtPayment.setText(defaultSetting.getCardName());
							} else {
								edtPayment.setText(defaultSetting
										.getCardName()
										+ " - "
										+ defaultSetting.getCardType());
							}

						}
					}
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			setResult(0);
			this.onBackPressed();
		}
		// Every action below needs the network; when it is unavailable the tap is silently
		// ignored.
		if (!NOTE.isNetworkAvailable(this))
			return;
		if (v == btnSave) {
			// The vehicle check reads the hint, not the text, because LoadData and the picker's
			// cancel listener store a value in the hint; "None" passes this check.
			if (edtVehicleType.getHint() == null || edtVehicleType.getHint().toString().trim().equals("")) {
				Toast.makeText(this, "Please select a Vehicle!",
						Toast.LENGTH_LONG).show();
			} else if (edtPayment.getText().toString().trim().equals("")) {
				Toast.makeText(this, "Please select a valid Payment Method!",
						Toast.LENGTH_LONG).show();
			} else {
				// When the payment method fails the restriction check, nothing is sent.
				if (!NOTE.checkPaymethodRestriction(this,
						defaultSetting.getPayMethod())) {
					isBusy = false;
				} else {
					TaskProcess task = new TaskProcess();
					task.execute(SAVE_DEFAULT);
				}
			}
		} else if (v == edtVehicleType) {
			popupVehicle();
		} else if (v == edtPayment) {
			if (isBusy)
				return;
			isBusy = true;
			Intent intent = new Intent();
			// Passes the current position so the payment screen knows the present choice.
			intent.putExtra("Position", Pos);
			intent.setClass(this, A5_Profile_Default_Setting_Payment_History.class);
			startActivityForResult(intent, SELECT_PAYMENT);
		}
	}

	private void popupVehicle() {
		// Initialize Dialog before running process
		// Define function cancel of dialog
		if (isBusy || arrVehicle == null)
			return;
		isBusy = true;
		DialogInterface.OnCancelListener evenCancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
				// The tag holds the chosen vehicle; its description goes into the text and hint
				// and its type code into the settings.
				if (edtVehicleType.getTag() != null) {
					try {
						Resv_Vehicle temp = (Resv_Vehicle) edtVehicleType
								.getTag();
						edtVehicleType.setText(temp.getVehicleTypeDesc());
						edtVehicleType.setHint(temp.getVehicleTypeDesc());
						defaultSetting.setVehicleType(temp.getVehicleType()
								+ "");
					} catch (Exception e) {
						MyLog.w("Cancel Dialog Profile Default Setting",
								e.toString());
					}
				}

			}
		};

		CommonPicker.DialogWheelVehicle(this, "Vehicle List", edtVehicleType,
				arrVehicle, evenCancel, edtVehicleType.getText().toString());
	}

	private void LoadData() {

		MyApp store = (MyApp) getApplicationContext();
		defaultSetting = store.getDefaultSetting();

		VehicleTypeSelect = new Resv_Vehicle();
		VehicleTypeSelect.setVehicleTypeDesc("None");

		// Every vehicle is compared, so a later duplicate match overwrites an earlier one; the
		// integer type is compared as a string, so a stored "3" matches a vehicle of type 3.
		for (Resv_Vehicle vehicle : arrVehicle) {

			if (defaultSetting.getVehicleType().equals(
					vehicle.getVehicleType() + "")) {
				VehicleTypeSelect.setVehicleType(vehicle.getVehicleType());
				VehicleTypeSelect
						.setVehicleTypeDesc(vehicle.getVehicleTypeDesc());
				VehicleTypeSelect.setMaxOccupancy(vehicle.getMaxOccupancy());
				VehicleTypeSelect.setRatePerHour(vehicle.getRatePerHour());
				VehicleTypeSelect.setStandardGratuity(vehicle
						.getStandardGratuity());
				VehicleTypeSelect.setMinHours(vehicle.getMinHours());
			}

		}

		// A stored "1" means the customer rides as passenger.
		chkPassenger.setChecked(defaultSetting.getAsPassenger().equals("1"));

		if (VehicleTypeSelect != null) {
			if (VehicleTypeSelect.getVehicleType() == 0) {
				edtVehicleType.setText("None");
				edtVehicleType.setHint("None");
			} else {
				edtVehicleType
						.setText(VehicleTypeSelect.getVehicleTypeDesc());
				edtVehicleType.setHint(VehicleTypeSelect.getVehicleType() + "");
			}

		} else {
			edtVehicleType.setText("");
			edtVehicleType.setHint("");
		}
		// Pay method "5" shows Cash, "0" shows None, and anything else shows "card name - card
		// type".
		if (defaultSetting.getPayMethod().equals("5")) {
			edtPayment.setText("Cash");
		} else {
			if (defaultSetting.getPayMethod().equals("0")) {
				edtPayment.setText("None");
			} else {
				edtPayment.setText(defaultSetting.getCardName() + " - "
						+ defaultSetting.getCardType());
			}

		}

	}

	/**
	 * Builds the save payload in a fixed order of 14 fields joined by "[!]". For example, with the
	 * box checked, vehicle "3", pay method "5" and card name "None", it starts "1[!]3[!]5[!][!]".
	 * It also writes the checkbox into defaultSetting and caches the string in sDefauldSettingNew;
	 * it is called from doInBackground.
	 */
	public String getDataCurrent() {
		String sData = "";
		// iAsPassenger
		String iPassenger = "";
		if (chkPassenger.isChecked()) {
			iPassenger = "1";
		} else {
			iPassenger = "0";
		}
		defaultSetting.setAsPassenger(iPassenger);
		sData += iPassenger + "[!]";
		// iVechileRequire
		sData += defaultSetting.getVehicleType() + "[!]";
		// iPayMethod
		sData += defaultSetting.getPayMethod() + "[!]";

		// A card name of "None" is sent as an empty field.
		sData += (defaultSetting.getCardName().equals("None") ? "" : defaultSetting
				.getCardName()) + "[!]";
		sData += defaultSetting.getCardNumber() + "[!]";
		sData += defaultSetting.getCVV() + "[!]";// CVV
		sData += defaultSetting.getCardType() + "[!]";// CardType

		sData += defaultSetting.getExp_Date() + "[!]";// Expdate
		sData += defaultSetting.getCardAddress() + "[!]";// Address
		sData += defaultSetting.getCardZip() + "[!]";// zip
		sData += defaultSetting.getRouteId() + "[!]";// route id
		sData += defaultSetting.getRouteName() + "[!]";// route name
		sData += defaultSetting.getGroup() + "[!]";// group
		// SaveAs is the last field and has no trailing separator.
		sData += defaultSetting.getSaveAs();
		sDefauldSettingNew = sData;
		return sData.toString();

	}

	/////// ------------------- RUN PROCESS BACKGROUND --------------- //////////
	public class TaskProcess extends AsyncTask<Integer, String, String> {
		/**
		 * Modal progress dialog shown for the life of the request.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelling here stops doInBackground from running, but the dialog below is still
			// created so that onCancelled has one to dismiss.
			if (!NOTE.isNetworkAvailable(A5_Profile_Default_Setting.this)) {
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(
					A5_Profile_Default_Setting.this,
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
			String Method = "";
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(A5_Profile_Default_Setting.this);
			String sCustomerID = store.getsCustomerID();
			// Parameter
			HashMap<String, String> parameter = new HashMap<String, String>();

			// Picks the service method and its parameters from the case code; all three cases send
			// sUIUD and sUserID.
			if (CASE[0] == LOAD_VEHICLE_TYPE) {
				Method = "getDataListFor";
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "VEHICLETYPE");

			} else if (CASE[0] == SAVE_DEFAULT) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "SAVEDEFAULT");
				parameter.put("sCustomerID", sCustomerID);
				// The payload is encrypted or not depending on the login's encrypt-data flag.
				parameter.put("sData", NOTE.encrypt(getDataCurrent(), store
						.getLoginP().isEncryptData()));
				Method = "processCustomerProfile";
			} else if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			}
			// Call Service
			String sJSON = Connect.WebService(sURL, Method, parameter);
			return CASE[0] + "\ufffd" + sJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			String[] stringArray = result.split("\ufffd");
			// A missing or blank reply is reported as a time-out whichever case was run.
			if (stringArray.length > 1 && !stringArray[1].trim().equals("")) {
				String s = stringArray[1];
				int CASE = Integer.valueOf(stringArray[0]);
				if (CASE == LOAD_VEHICLE_TYPE) {
					arrVehicle = pull_parse.parserVehicle(s);
					MyApp store = (MyApp) getApplicationContext();
					Profile item = store.getProfile();
					// The profile is needed for its payment history, so it is fetched before
					// LoadData when it is not cached.
					if (item == null) {
						TaskProcess task = new TaskProcess();
						task.execute(LOAD_PROFILE);
					} else {
						LoadData();
					}
				} else if (CASE == LOAD_PROFILE) {
					MyApp store = (MyApp) getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);
					store.setProfile(profile);
					LoadData();
				} else if (CASE == SAVE_DEFAULT) {
					ResultObject listUpdate = pull_parse
							.parserForgetPassword(s);
					// Result ID 0 means success; any other result leaves the screen open with no
					// message.
					if (listUpdate != null && listUpdate.getResultID() == 0) {
						MyApp store = (MyApp) getApplicationContext();
						store.getLoginP().setDefaultWebBookingSetting(
								sDefauldSettingNew);
						// Reuses the launching intent as the result, carrying the new settings
						// string and a success flag.
						Intent data = getIntent();
						data.putExtra("sData", sDefauldSettingNew);
						data.putExtra("sTrue", true);
						setResult(RESULT_OK, data);
						onBackPressed();
					}
				}
			} else {
				Toast.makeText(A5_Profile_Default_Setting.this,
						"Request Time Out.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
