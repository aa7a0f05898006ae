/*
 * Activity screen for adding or editing a stored payment card, which hands the edited values back
 * to its caller as an activity result. onCreate binds views and listeners in getComponent, then
 * LoadData reads the launching intent's extras, builds the card-type and save-as picker lists and
 * fills the form. A Position extra of -1 means a new entry, and any other value locks the
 * identifying fields. The full card number lives in the CardNumber field, while the EditText shows
 * a masked form whenever it lacks focus. The isBusy flag stops a second picker, dialog or save
 * from starting until the current one ends.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Object.PickerItem;
import com.cyreTra.Util.A6_Picker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.WheelView;

import java.util.ArrayList;

public class A5_Profile_Default_Setting_Payment_Add_Edit extends A0_Activity_Setting implements View.OnClickListener {

	/**
	 * Set while a save, picker or expiry dialog is in progress; onClick ignores those actions
	 * until a cancel listener or a failed validation clears it.
	 */
	private boolean isBusy;
	/**
	 * Both come from the intent (default -1) and are returned unchanged on save, so the caller can
	 * match the result to its entry; a Position of -1 selects new-entry mode.
	 */
	private int Position, PositionCheck;
	/**
	 * CardNumber holds the unmasked number, and LoadData keeps it non-null so the equals call in
	 * the card-number watcher never runs on null.
	 */
	private String CardType, CardTypeID, SaveAs, CardName, CardNumber = "", CVV, ExpDate, CardAddress, CardZip;
	private Button btnCancel, btnSave, btSaveAs;
	private EditText etCardType, etSaveAs, etCardName, etCardNumber, etCVV, etExpDate, etCardAddress, etZipCode;
	private ImageButton btnClearCardName, btnClearCardNumber, btnClearCardAddress;
	private TextView tvTitle;

	/**
	 * Picker entries for the card-type and save-as dialogs; each PickerItem pairs the label shown
	 * with the value kept in the field's hint.
	 */
	private ArrayList<PickerItem> arrCardType, arrSaveAs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting_payment_add_edit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// getComponent must run first because LoadData writes into the views it looks up.
		getComponent();
		LoadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// The Cancel button also routes here, so both ways out leave with RESULT_CANCELED and no
		// data.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Builds arrCardType from four fixed card types, leaving out each one whose value appears in
	 * the login's payment-method restriction string as ";value,". For example, with ";2,;6," the
	 * list holds only the items with values 1 and 3. When the restriction string is null the list
	 * stays empty, and the card-type picker never opens.
	 */
	private void ShowListPayment() {
		arrCardType = new ArrayList<>();
		PickerItem item1 = new PickerItem(), item2 = new PickerItem(), item3 = new PickerItem(), item4 = new PickerItem();
		item1.setText("American Express");
		item1.setValue("1");

		item2.setText("Master Card");
		item2.setValue("2");

		item3.setText("Visa");
		item3.setValue("3");

		item4.setText("Discover");
		item4.setValue("6");

		MyApp store = (MyApp) getApplicationContext();
		if (store.getLoginP().getPaymethodRestriction() != null) {
			if (!store.getLoginP().getPaymethodRestriction().contains(";1,")) {
				arrCardType.add(item1);
			}

			if (!store.getLoginP().getPaymethodRestriction().contains(";2,")) {
				arrCardType.add(item2);
			}

			if (!store.getLoginP().getPaymethodRestriction().contains(";3,")) {
				arrCardType.add(item3);
			}

			if (!store.getLoginP().getPaymethodRestriction().contains(";6,")) {
				arrCardType.add(item4);
			}
		}

	}

	/**
	 * Copies the intent extras into fields, builds both picker lists, then fills the form by mode.
	 * Position -1 clears the card fields for a new entry. Any other value shows the stored card
	 * with its number masked and disables card type, save-as, name, number and CVV, so only
	 * expiry, address and zip can change.
	 */
	private void LoadData() {
		Intent intent = getIntent();
		Position = intent.getIntExtra("Position", -1);
		PositionCheck = intent.getIntExtra("PositionCheck", -1);
		CardType = (intent.getStringExtra("CardType"));
		CardTypeID = (intent.getStringExtra("CardTypeID"));
		SaveAs = (intent.getStringExtra("SaveAs"));
		CardName = (intent.getStringExtra("CardName"));
		CardNumber = (intent.getStringExtra("CardNumber"));
		// A missing extra becomes empty text so later equals calls on CardNumber do not throw.
		if (CardNumber == null) {
			CardNumber = "";
		}
		CVV = (intent.getStringExtra("CVV"));
		ExpDate = (intent.getStringExtra("ExpDate"));
		CardAddress = (intent.getStringExtra("CardAddress"));
		CardZip = (intent.getStringExtra("CardZip"));

		ShowListPayment();
		arrSaveAs = new ArrayList<>();
		PickerItem item1s = new PickerItem(), item2s = new PickerItem();
		item1s.setText("Personal");
		item1s.setValue("Personal");

		item2s.setText("Corporate");
		item2s.setValue("Corporate");

		arrSaveAs.add(item1s);
		arrSaveAs.add(item2s);
		if (Position == -1) {
			tvTitle.setText("New Payment");
			etCardNumber.setText("");
			etCardType.setText("");
			etCardType.setHint("");
			etSaveAs.setText("");
			etSaveAs.setHint("");
			etExpDate.setTag("");
			etCardNumber.setText("");
			etCVV.setText("");
			etCardNumber.setText("");
		} else {
			tvTitle.setText("Edit Payment");
			etCardType.setText(CardType);
			// The hint, not the text, carries the card-type ID; save reads it back with getHint as
			// CardTypeID.
			etCardType.setHint(CardTypeID);
			etSaveAs.setText(SaveAs);
			etSaveAs.setHint(SaveAs);
			etCardName.setText(CardName);
			etCardNumber.setText(CardNumber);
			// Swaps the raw number shown for the masked form from NOTE.hiddenNumberCreditCard,
			// while the raw value stays in CardNumber.
			etCardNumber.setText(NOTE.hiddenNumberCreditCard(etCardNumber.getText().toString()));
			etCVV.setText(CVV);
			etExpDate.setText(ExpDate);
			etExpDate.setTag(ExpDate);
			etCardAddress.setText(CardAddress);
			etZipCode.setText(CardZip);
			etCardType.setEnabled(false);
			etSaveAs.setEnabled(false);
			etCardName.setEnabled(false);
			etCardNumber.setEnabled(false);
			etCVV.setEnabled(false);
			// These clear buttons are hidden because their fields are now disabled.
			btnClearCardName.setVisibility(View.GONE);
			btnClearCardNumber.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds every view and applies fonts through NOTE's checks on the current context. It also
	 * wires click, touch, text and focus listeners, and every click goes to onClick.
	 */
	private void getComponent() {
		// Top
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnCancel = (Button) findViewById(R.id.btn_top_1);
		btnSave = (Button) findViewById(R.id.btn_top_2);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("Cancel");
		btnCancel.setBackgroundResource(R.drawable.button_black);

		btnSave.setVisibility(View.VISIBLE);

		etCardType = (EditText) findViewById(R.id.etCardType);
		etSaveAs = (EditText) findViewById(R.id.etSaveAs);
		btSaveAs = (Button) findViewById(R.id.btSaveAs);
		etCardName = (EditText) findViewById(R.id.etCardName);
		etCardNumber = (EditText) findViewById(R.id.etCardNumber);
		etCVV = (EditText) findViewById(R.id.etCVV);
		etExpDate = (EditText) findViewById(R.id.etExpDate);
		etCardAddress = (EditText) findViewById(R.id.etCardAddress);
		etZipCode = (EditText) findViewById(R.id.etZipCode);

		btnClearCardName = (ImageButton) findViewById(R.id.btnClearCardName);
		btnClearCardNumber = (ImageButton) findViewById(R.id.btnClearCardNumber);
		btnClearCardAddress = (ImageButton) findViewById(R.id.btnClearCardAddress);

		TextView text1 = (TextView) findViewById(R.id.textView1), text2 = (TextView) findViewById(R.id.textView2), text3 = (TextView) findViewById(R.id.textView3),
				text4 = (TextView) findViewById(R.id.TextView01), text5 = (TextView) findViewById(R.id.TextView02), text6 = (TextView) findViewById(R.id.TextView03),
				text7 = (TextView) findViewById(R.id.TextView04), text8 = (TextView) findViewById(R.id.TextView05);

		// The isGreene branch sets fonts on both inputs and labels. The isEagle, isConcierge and
		// isABC branch sets fonts on the inputs but only colours the labels. Any other case styles
		// the inputs alone.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, etCardType, etSaveAs, etCardName, etCardNumber, etCVV, etExpDate, etCardAddress, etZipCode, text1, text2, text3, text4,
					text5, text6, text7, text8);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, etCardType, etSaveAs, etCardName, etCardNumber, etCVV, etExpDate, etCardAddress, etZipCode);
			NOTE.setTextColorForListControl(Color.BLACK, text1, text2, text3, text4, text5, text6, text7, text8);
		} else {
			NOTE.setTextFont(this, Color.BLACK, etCardType, etSaveAs, etCardName, etCardNumber, etCVV, etExpDate, etCardAddress, etZipCode);
		}

		btnClearCardName.setVisibility(View.GONE);
		btnClearCardNumber.setVisibility(View.GONE);
		btnClearCardAddress.setVisibility(View.GONE);

		// Event
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		etCardType.setOnClickListener(this);
		btSaveAs.setOnClickListener(this);
		etExpDate.setOnClickListener(this);

		btnClearCardName.setOnClickListener(this);
		btnClearCardNumber.setOnClickListener(this);
		btnClearCardAddress.setOnClickListener(this);

		// Shared touch handler for the name, number and address fields. It shows the touched
		// field's clear button only when the field has text and takes focus, and hides the other
		// two, so at most one clear button is visible. Returning false lets the EditText still
		// handle the touch.
		OnTouchListener OnTouch = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				EditText view = (EditText) v;
				// Because of the short-circuiting &&, requestFocus is only called when the field
				// already has text.
				int Status = view.getText().toString().length() > 0 && view.requestFocus() ? View.VISIBLE : View.GONE;
				if (v == etCardName) {
					btnClearCardName.setVisibility(Status);
					btnClearCardNumber.setVisibility(View.GONE);
					btnClearCardAddress.setVisibility(View.GONE);
				} else if (v == etCardNumber) {
					btnClearCardName.setVisibility(View.GONE);
					btnClearCardNumber.setVisibility(Status);
					btnClearCardAddress.setVisibility(View.GONE);
				} else if (v == etCardAddress) {
					btnClearCardName.setVisibility(View.GONE);
					btnClearCardNumber.setVisibility(View.GONE);
					btnClearCardAddress.setVisibility(Status);
				}
				return false;
			}
		};
		etCardName.setOnTouchListener(OnTouch);
		etCardNumber.setOnTouchListener(OnTouch);
		etCardAddress.setOnTouchListener(OnTouch);
		// Each watcher shows its field's clear button while the field has text and hides it once
		// the field is empty, including when a clear button empties it.
		TextWatcher event1 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (arg0.length() == 0) {
					btnClearCardName.setVisibility(View.GONE);
				} else {
					btnClearCardName.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
		TextWatcher event2 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (arg0.length() == 0) {
					btnClearCardNumber.setVisibility(View.GONE);
				} else {
					btnClearCardNumber.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Text containing an X is taken as the masked form and ignored, so masking on
				// focus loss never overwrites the raw number kept in CardNumber.
				if (arg0.toString().indexOf("X") == -1 && !CardNumber.equals(arg0.toString())) {
					CardNumber = arg0.toString();
				}
			}
		};
		TextWatcher event3 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (arg0.length() == 0) {
					btnClearCardAddress.setVisibility(View.GONE);
				} else {
					btnClearCardAddress.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
		etCardName.addTextChangedListener(event1);
		etCardNumber.addTextChangedListener(event2);
		etCardAddress.addTextChangedListener(event3);

		// Switches between raw and masked display. Gaining focus puts back the full CardNumber;
		// losing focus saves the typed text as CardNumber and then shows the masked form.
		etCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1) {
					etCardNumber.setText(CardNumber);
				} else {
					CardNumber = etCardNumber.getText().toString();
					etCardNumber.setText(NOTE.hiddenNumberCreditCard(etCardNumber.getText().toString()));
				}
			}
		});

	}

	/**
	 * Clear and cancel buttons act at once. Save, card-type, save-as and expiry actions run only
	 * when NOTE.isNetworkAvailable reports a network, and each one is gated by isBusy.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnCancel) {
			onBackPressed();
		} else if (v == btnClearCardName) {
			etCardName.setText("");
		} else if (v == btnClearCardNumber) {
			etCardNumber.setText("");
		} else if (v == btnClearCardAddress) {
			etCardAddress.setText("");
		}

		if (NOTE.isNetworkAvailable(this)) {
			if (v == btnSave) {
				if (!isBusy) {
					isBusy = true;
					// Validation receives the raw CardNumber rather than the possibly masked field
					// text.
					if (NOTE.ValidatePaymentInfo(this, etCardName, CardNumber, etExpDate, etCardType.getText().toString())) {
						// The result extras use the same keys LoadData reads, with CardTypeID
						// taken from the card-type field's hint.
						Intent intent = new Intent();
						intent.putExtra("Position", Position);
						intent.putExtra("PositionCheck", PositionCheck);
						intent.putExtra("CardType", etCardType.getText().toString());
						intent.putExtra("CardTypeID", etCardType.getHint().toString());
						intent.putExtra("SaveAs", etSaveAs.getText().toString());
						intent.putExtra("CardName", etCardName.getText().toString());
						intent.putExtra("CardNumber", CardNumber);
						intent.putExtra("CVV", etCVV.getText().toString());
						intent.putExtra("ExpDate", etExpDate.getText().toString());
						intent.putExtra("CardAddress", etCardAddress.getText().toString());
						intent.putExtra("CardZip", etZipCode.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						// A failed validation releases the flag so the user can correct the form
						// and save again.
						isBusy = false;
					}
				}
			} else if (v == etCardType) {
				if (!isBusy) {
					isBusy = true;
					// Runs when the picker dialog is cancelled. It clears isBusy and copies any
					// PickerItem found in the field's tag into the field's text and hint.
					final OnCancelListener EventPopup = new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							isBusy = false;
							try {
								if (etCardType.getTag() != null) {
									PickerItem data = (PickerItem) etCardType.getTag();
									etCardType.setText(data.getText());
									etCardType.setHint(data.getValue());
								}
							} catch (Exception e) {
								MyLog.w("Cancel Dialog Payment Default Setting", e.toString());
							}
						}
					};
					// With an empty list no dialog opens, and isBusy is released at once.
					if (arrCardType.size() > 0) {
						NOTE.DialogArrayList(this, "Card Type", "Cancel", "Select", etCardType, arrCardType, EventPopup, etCardType.getHint().toString());
					} else {
						isBusy = false;
					}
				}
			} else if (v == btSaveAs) {
				if (!isBusy) {
					isBusy = true;
					final OnCancelListener EventPopup = new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							isBusy = false;
							try {
								if (etSaveAs.getTag() != null) {
									PickerItem data = (PickerItem) etSaveAs.getTag();
									etSaveAs.setText(data.getText());
									etSaveAs.setHint(data.getValue());
								}
							} catch (Exception e) {
								MyLog.w("Cancel Dialog Payment Default Setting", e.toString());
							}
						}
					};
					if (arrSaveAs.size() > 0) {
						NOTE.DialogArrayList(this, "Save As", "Cancel", "Select", etSaveAs, arrSaveAs, EventPopup, etSaveAs.getHint().toString());
					}
				}
			} else if (v == etExpDate) {
				if (!isBusy) {
					isBusy = true;
					popupFlightTime(this);
				}
			}
		}

	}

	/**
	 * Shows a month/year wheel dialog for the expiry date, seeded from etExpDate's current text in
	 * MM/yyyy form. Done writes the wheels' selection back, and Clear rebuilds the picker from
	 * empty text. Done and Cancel both go through dialog.cancel, so the cancel listener clears
	 * isBusy.
	 */
	private void popupFlightTime(Context context) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_flight_time);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_top_1);
		Button btnDone = (Button) dialog.findViewById(R.id.btn_top_2);
		Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		NOTE.setTextFont(context, Color.BLACK, btnClear);

		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnClear.setVisibility(View.VISIBLE);
		tvTitle.setText("Expired Date");
		btnCancel.setText("Cancel");
		btnDone.setText("Done");

		final LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.lnloPicker);
		// This EditText is never added to the layout; it only holds the seed text passed to the
		// picker.
		final EditText tempEditText = new EditText(this);
		if (!etExpDate.getText().toString().trim().equals("")) {
			tempEditText.setText(etExpDate.getText().toString().trim());
		}
		linearWheel.addView(A6_Picker.PickerDateTimeIphone(this, tempEditText.getText().toString(), "MM/yyyy"));

		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnDone) {
					WheelView month = (WheelView) dialog.findViewById(R.id.month);
					WheelView year = (WheelView) dialog.findViewById(R.id.year);
					String date = "";
					// The month wheel index is zero-based, so one is added before NOTE.pad. For
					// example, index 4 becomes month 5, followed by a slash. The year is appended
					// as the wheel's current item.
					date += NOTE.pad(month.getCurrentItem() + 1) + "/";
					date += year.getCurrentItem();
					if (date != null && !date.trim().equals("")) {
						etExpDate.setText(date);
					}
					// cancel rather than dismiss, because only cancel fires the OnCancelListener
					// that clears isBusy.
					dialog.cancel();
				} else if (v == btnClear) {
					tempEditText.setText("");
					// The old picker view is removed and a fresh one is built from empty text
					// instead of resetting the wheels in place.
					linearWheel.removeAllViews();
					linearWheel.addView(A6_Picker.PickerDateTimeIphone(A5_Profile_Default_Setting_Payment_Add_Edit.this, tempEditText.getText().toString(), "MM/yyyy"));
					linearWheel.invalidate();
				} else if (v == btnCancel) {
					dialog.cancel();
				}
			}
		};
		btnDone.setOnClickListener(event);
		btnCancel.setOnClickListener(event);
		btnClear.setOnClickListener(event);
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				isBusy = false;
			}
		});
		dialog.show();
	}

}
