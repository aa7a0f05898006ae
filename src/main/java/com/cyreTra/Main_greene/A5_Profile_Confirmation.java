/*
 * Shows and edits three confirmation settings of the MyApp profile: the confirmation method code,
 * the receipt code and the send-on-cancel flag. LoadData fills the two fields from the profile and
 * sets the switch. The Edit/Done button toggles isEdit, which configurationUI turns into enabled
 * or disabled inputs. Tapping a field in edit mode opens a picker, and EventPopupCancel copies the
 * chosen item into that field when the dialog closes. On Back, a detected change is written to the
 * profile and returned to the caller as a key/value string with RESULT_OK; otherwise the result is
 * RESULT_CANCELED.
 */
package com.cyreTra.Main_greene;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Object.PickerItem;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class A5_Profile_Confirmation extends A0_Activity_Setting implements View.OnClickListener
{

	// UI
	private TextView tvTitle;
	private Button btnBack, btnDoneEdit;
	private EditText edtConfirmationMethod, edtConfirmationReceipt;
	/**
	 * Shows the inverse of the profile flag: checked means AutoSendCancel 0, unchecked means 1.
	 */
	private MySwitch swSendCancel;
	private TextView tvSendCancel_1, tvSendCancel_2;
	private Button btnSelectedPicker;
	/**
	 * Blocks a second picker from opening until EventPopupCancel clears it.
	 */
	private boolean isOpenedPopup;
	private boolean isAnimationChange = false;

	// Data
	private boolean isEdit = false;
	private String sDataConfirmInfo = "";
	/**
	 * CONFIRMRECEIPT and CONFIRMMETHOD are values of isSELECTEDTYPE that tell EventPopupCancel
	 * which field the open picker belongs to.
	 */
	private int CONFIRMRECEIPT = 1;
	private int CONFIRMMETHOD = 2;
	private int isSELECTEDTYPE = -1;
	/**
	 * True when the loaded profile flag was 1; checkDataChange compares the switch against it.
	 */
	private boolean isCheckCancel = false;
	/**
	 * arrMethod maps every code 0 to 8 to its label by index; arrMethod_2 holds only the first
	 * three, and the pickers offer that list.
	 */
	private ArrayList<PickerItem> arrMethod, arrMethod_2;

	// Events
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_confirmation);
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// The views must be bound before LoadData writes into them.
		getComponent();
		LoadData();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * The first restart keeps RightToCenter and sets the flag; every later restart uses
	 * LeftToCenter.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (isAnimationChange)
			getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
		else
		{
			getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
			isAnimationChange = true;
		}
	}

	// LoadData
	private void LoadData()
	{
		// Rebuilds both lists before they are used as label lookups.
		createDataList();
		MyApp store = (MyApp)getApplicationContext();
		Profile item = store.getProfile();

		// The hint holds the numeric code and the text holds its label. createDataConfirmationInfo
		// reads the code back from the hint.
		// Codes outside arrMethod reset to 0 ("None") so the lookup below stays in range.
		if(item.getAutoSendConf() < 0 || item.getAutoSendConf() >= arrMethod.size())
			store.getProfile().setAutoSendConf(0);
		edtConfirmationMethod.setHint(store.getProfile().getAutoSendConf() + "");
		edtConfirmationMethod.setText(arrMethod.get(store.getProfile().getAutoSendConf()).getText());

		if(item.getAutoSendReceipt() < 0 || item.getAutoSendReceipt() >= arrMethod.size())
			store.getProfile().setAutoSendReceipt(0);
		edtConfirmationReceipt.setHint(store.getProfile().getAutoSendReceipt() + "");
		edtConfirmationReceipt.setText(arrMethod.get(store.getProfile().getAutoSendReceipt()).getText());

		isCheckCancel = item.getAutoSendCancel() == 1 ? true : false;
		// AutoSendCancel 1 gives isCheckCancel true and an unchecked switch; 0 gives a checked
		// one.
		swSendCancel.setChecked(isCheckCancel ? false : true);

		Display display = getWindowManager().getDefaultDisplay();
		// On displays 480 pixels wide or less, the second cancel label replaces the first.
		if(display.getWidth() <= 480)
		{
			tvSendCancel_1.setVisibility(View.GONE);
			tvSendCancel_2.setVisibility(View.VISIBLE);
		}

		configurationUI();
	}

	// Configuration UI
	private void configurationUI()
	{
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(edtConfirmationMethod.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtConfirmationReceipt.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// While editing: a blue Done button and arrow icons on both fields. Otherwise: a black
		// Edit button and no icons.
		if(isEdit)
		{
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			edtConfirmationMethod.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
			edtConfirmationReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
		}
		else
		{
			btnDoneEdit.setText("Edit");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtConfirmationMethod.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			edtConfirmationReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		edtConfirmationMethod.setEnabled(isEdit);
		// The fields never take focus, so a tap reaches onClick to open the picker and no keyboard
		// appears.
		edtConfirmationMethod.setFocusable(false);
		edtConfirmationMethod.setFocusableInTouchMode(false);
		edtConfirmationReceipt.setEnabled(isEdit);
		edtConfirmationReceipt.setFocusable(false);
		edtConfirmationReceipt.setFocusableInTouchMode(false);
		swSendCancel.setEnabled(isEdit);
	}

	/**
	 * Each value equals the item's index, so arrMethod.get(code) gives the label for that code;
	 * arrMethod_2 shares the same first three item objects.
	 */
	private void createDataList()
	{
		arrMethod = null;
		arrMethod = new ArrayList<PickerItem>();

		arrMethod_2 = null;
		arrMethod_2 = new ArrayList<PickerItem>();

		PickerItem item = new PickerItem();
		item.setText("None");
		item.setValue("0");
		arrMethod.add(item);
		arrMethod_2.add(item);

		PickerItem item1 = new PickerItem();
		item1.setText("Fax");
		item1.setValue("1");
		arrMethod.add(item1);
		arrMethod_2.add(item1);

		PickerItem item11 = new PickerItem();
		item11.setText("Email");
		item11.setValue("2");
		arrMethod.add(item11);
		arrMethod_2.add(item11);

		PickerItem item111 = new PickerItem();
		item111.setText("Print");
		item111.setValue("3");
		arrMethod.add(item111);

		PickerItem item1111 = new PickerItem();
		item1111.setText("Fax & Email");
		item1111.setValue("4");
		arrMethod.add(item1111);

		// Codes 5 to 8 repeat the labels of 1 to 4, so a label alone does not identify its code.
		PickerItem item11111 = new PickerItem();
		item11111.setText("Fax");
		item11111.setValue("5");
		arrMethod.add(item11111);

		PickerItem item111111 = new PickerItem();
		item111111.setText("Email");
		item111111.setValue("6");
		arrMethod.add(item111111);

		PickerItem item1111111 = new PickerItem();
		item1111111.setText("Print");
		item1111111.setValue("7");
		arrMethod.add(item1111111);

		PickerItem item11111111 = new PickerItem();
		item11111111.setText("Fax & Email");
		item11111111.setValue("8");
		arrMethod.add(item11111111);
	}

	// Initialize UI
	private void getComponent()
	{
		// Set background for Bottom + title
		Button btn_bottom_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button)findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button)findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);

		// Setting Title
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Confirmation");

		// Initialization Buttons
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		Button btn_top_1 = (Button)findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this, android.graphics.Color.BLACK, btnBack);
		btnDoneEdit = (Button)findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(View.VISIBLE);

		// Initialization inputs
		edtConfirmationMethod = (EditText)findViewById(R.id.edtConfirmationMethod);
		edtConfirmationReceipt = (EditText)findViewById(R.id.edtConfirmationReceipt);
		swSendCancel = (MySwitch)findViewById(R.id.swSendCancel);
		tvSendCancel_1 = (TextView) findViewById(R.id.tvSendCancel_1);
		tvSendCancel_2 = (TextView) findViewById(R.id.tvSendCancel_2);
		btnSelectedPicker = (Button)findViewById(R.id.btnSelectedPicker);
		// SetOnClick*
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);

		edtConfirmationMethod.setOnClickListener(this);
		edtConfirmationReceipt.setOnClickListener(this);
		// Set Font
		NOTE.setTextFont(this, Color.BLACK, edtConfirmationMethod, edtConfirmationReceipt);
	}

	// On Click View
	public void onClick(View v)
	{
		// Action Back
		if (v == btnBack)
		{
			// With a change, the encoded string and the flag go back with RESULT_OK; otherwise
			// RESULT_CANCELED.
			boolean tmp = checkDataChange();
			if(tmp)
			{
				createDataConfirmationInfo();
				Intent data = this.getIntent();
				data.putExtra("sSaveData", sDataConfirmInfo);
				data.putExtra("sTrue", tmp);
				setResult(RESULT_OK, data);
				OnFinishActivity();
			}
			else
			{
				setResult(RESULT_CANCELED);
				OnFinishActivity();
			}
			isEdit = true;
			configurationUI();
		}

		if (NOTE.isNetworkAvailable(this))
		{
			MyApp store = (MyApp)getApplicationContext();
			Profile item = store.getProfile();
			int Conf = item.getAutoSendConf();
			int Rece = item.getAutoSendReceipt();

			// Edit or Done
			if (v == btnDoneEdit)
			{
				isEdit = isEdit ? false : true;
				configurationUI();
			}
			// EdtConfirmation
			else if (v == edtConfirmationMethod)
			{
				// Pickers open only in edit mode and only when the stored code is 0 to 2, the
				// range arrMethod_2 offers; codes 3 to 8 leave the field fixed. The check reads
				// the profile, not a value just picked.
				if(Conf < 3 && isEdit)
				createPopUpSelectConfirmation();
			}
			// Receipt
			else if(v == edtConfirmationReceipt)
			{
				if(Rece < 3 && isEdit)
				createPopUpSelectReceipt();
			}
		}

	}

	/**
	 * Parses the hint codes back into the profile and builds the reply; for example codes 2 and 0
	 * with the switch checked give AutoSendConf[=]2[!]AutoSendReceipt[=]0[!]AutoSendCancel[=]0.
	 */
	private void createDataConfirmationInfo()
	{
		MyApp store = (MyApp)getApplicationContext();
		store.getProfile().setAutoSendConf(Integer.valueOf(edtConfirmationMethod.getHint().toString()));
		store.getProfile().setAutoSendReceipt(Integer.valueOf(edtConfirmationReceipt.getHint().toString()));
		store.getProfile().setAutoSendCancel(swSendCancel.isChecked() ? 0 : 1);
		sDataConfirmInfo = "AutoSendConf[=]" + edtConfirmationMethod.getHint().toString() +
				"[!]AutoSendReceipt[=]" + edtConfirmationReceipt.getHint().toString() +
				"[!]AutoSendCancel[=]" + (swSendCancel.isChecked() ? "0" : "1");
	}

	/**
	 * Labels are compared rather than codes, so picking an item whose label matches the stored one
	 * counts as no change. The switch starts as the inverse of isCheckCancel, so being equal to it
	 * means it was toggled.
	 */
	private boolean checkDataChange()
	{
		// AutoSendConf,  AutoSendReceipt, AutoSendCancel
		boolean isTrue = false;
		MyApp store = (MyApp)getApplicationContext();
		Profile item = store.getProfile();

		String Confirm;
		String reciept;

		Confirm = edtConfirmationMethod.getText().toString();
		if(!Confirm.equals(arrMethod.get(item.getAutoSendConf()).getText()))
			isTrue = true;

		reciept = edtConfirmationReceipt.getText().toString();
		if(!reciept.equals(arrMethod.get(item.getAutoSendReceipt()).getText()))
			isTrue = true;

		if(swSendCancel.isChecked() == isCheckCancel)
			isTrue = true;

		return isTrue;
	}

	// Event Finish Activity
	// Kill Activitiy when click button Back
	private void OnFinishActivity()
	{
		finish();
	}

	/**
	 * Runs when the picker closes: a PickerItem found in btnSelectedPicker's tag has its label and
	 * value copied into the field whose picker was opened.
	 */
	private DialogInterface.OnCancelListener EventPopupCancel = new DialogInterface.OnCancelListener()
	{
		public void onCancel(DialogInterface dialog)
		{
			isOpenedPopup = false;
			if (btnSelectedPicker.getTag() != null)
			{
				try
				{
					if(isSELECTEDTYPE == CONFIRMRECEIPT)
					{
						PickerItem temp = (PickerItem) btnSelectedPicker.getTag();
						edtConfirmationReceipt.setText(temp.getText());
						edtConfirmationReceipt.setHint(temp.getValue());
					}
					else if(isSELECTEDTYPE == CONFIRMMETHOD)
					{
						PickerItem temp = (PickerItem) btnSelectedPicker.getTag();
						edtConfirmationMethod.setText(temp.getText());
						edtConfirmationMethod.setHint(temp.getValue());
					}
				}
				catch (Exception e)
				{
					MyLog.w("Cancel Dialog Profile Confirmation", e.toString());
				}
			}

			// Clearing the tag and setting the type to 0, which matches neither field, stops a
			// later close from reapplying this choice.
			btnSelectedPicker.setTag(null);
			isSELECTEDTYPE = 0;
		}
	};

	/**
	 * Opens the picker over arrMethod_2, passing the receipt field's current label.
	 */
	private void createPopUpSelectReceipt()
	{
		if (isOpenedPopup == false)
		{
			isOpenedPopup = true;
			isSELECTEDTYPE = CONFIRMRECEIPT;
			CommonPicker.DialogArrayList(this, "", btnSelectedPicker, arrMethod_2, EventPopupCancel, edtConfirmationReceipt.getText().toString());
		}
	}

	/**
	 * Works like the receipt picker, but for the method field.
	 */
	private void createPopUpSelectConfirmation()
	{
		if (isOpenedPopup == false)
		{
			isOpenedPopup = true;
			isSELECTEDTYPE = CONFIRMMETHOD;
			CommonPicker.DialogArrayList(this, "", btnSelectedPicker, arrMethod_2, EventPopupCancel, edtConfirmationMethod.getText().toString());
		}
	}

}
