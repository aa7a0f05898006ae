/*
 * Lets the user pick the default-setting payment method from the profile's payment history list,
 * which lives in the shared application object, and add or edit entries through separate editor
 * screens. On creation a "None" row is put at index 0 of that shared list. The row matching the
 * current default setting is then marked selected, or a row built from the default setting is
 * appended, and that same list backs the adapter; onDestroy removes index 0 again. Editor results
 * come back through onActivityResult and change the shared list in place. Select returns the
 * chosen row's position as RESULT_OK, while Cancel and Back return RESULT_CANCELED.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Default_Setting_Payment_History;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class A5_Profile_Default_Setting_Payment_History extends A0_Activity_Setting implements OnClickListener {

	private LinearLayout linearEmptyView;

	private MyApp store;
	private ListView lsvPaymentHistory;
	/**
	 * Set when an editor or a selection starts and cleared when it ends, so a second tap cannot
	 * launch another editor in the meantime.
	 */
	private boolean isBusy;

	private TextView tvTitle;
	private Button btnCancel, btnSelect, btnAdd, btnEdit;
	private Adapter_Profile_Default_Setting_Payment_History adapter;
	private DefaultSetting defaultSetting;
	private TextView tvEmptyView;

	/**
	 * Request codes that tell onActivityResult whether the editor result is a new entry or a
	 * replacement.
	 */
	private int ADD = 0;
	private int EDIT = 1;
	/**
	 * Row the caller wants preselected, read from the "Position" extra; -1 means none.
	 */
	private int Pos = -1;
	/**
	 * Row last tapped outside edit mode; while it is null, Select cancels instead of returning a
	 * result.
	 */
	private PaymentHistory payment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting_payment_history);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		// getComponent must run before LoadData, because LoadData puts the adapter on the list
		// view and changes btnAdd visibility.
		getIntentData();
		getComponent();
		LoadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the "None" row that LoadData inserted; the list is shared app state, so without
		// this every opening of the screen would add another one.
		store.getProfile().getArrPaymentHistory().remove(0);
	}

	@Override
	public void onBackPressed() {
		// Clears the adapter's selection before leaving without a result.
		adapter.clearItemSelected();
		setResult(RESULT_CANCELED);
		finish();
	}

	public void getIntentData() {
		Pos = getIntent().getIntExtra("Position", -1);
	}

	private void LoadData() {
		store = (MyApp) getApplicationContext();

		PaymentHistory noneItem = new PaymentHistory();
		noneItem.setAcctName("None");
		noneItem.setPayMethod("0");

		// With "None" first, every stored entry sits one index later while this screen is open,
		// and every position passed in or out refers to this shifted list.
		store.getProfile().getArrPaymentHistory().add(0, noneItem);

		if (store.getProfile().getArrPaymentHistory() != null) {
			defaultSetting = store.getDefaultSetting();
			boolean flag = false;
			for (int i = 0; i < store.getProfile().getArrPaymentHistory().size(); i++) {
				// Because && binds tighter than ||, a row matches when all six card fields equal
				// the default setting, or when its pay method equals the default's and that is
				// "0". For example, a default pay method of "0" matches the "None" row at index 0.
				if (defaultSetting.getCardName().equals(store.getProfile().getArrPaymentHistory().get(i).getAcctName())
						&& defaultSetting.getCardNumber().equals(store.getProfile().getArrPaymentHistory().get(i).getCustomerAcct())
						&& defaultSetting.getCardAddress().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_Street())
						&& defaultSetting.getCardZip().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_zip())
						&& defaultSetting.getExp_Date().equals(store.getProfile().getArrPaymentHistory().get(i).getCard_ExpDt())
						&& defaultSetting.getPayMethod().equals(store.getProfile().getArrPaymentHistory().get(i).getPayMethod())

						|| defaultSetting.getPayMethod().equals(store.getProfile().getArrPaymentHistory().get(i).getPayMethod())
						&& defaultSetting.getPayMethod().equals("0")) {

					// Only the first matching row is marked selected.
					flag = true;
					store.getProfile().getArrPaymentHistory().get(i).setSelected(1);
					break;
				}
			}

			// When no row matched, a row copying the default setting is appended with pos equal to
			// its new index. For example, "None" plus three entries gives pos 4.
			if (!flag) {
				PaymentHistory item = new PaymentHistory();
				item.setPos(store.getProfile().getArrPaymentHistory().size());

				item.setAcctName(defaultSetting.getCardName());
				item.setCard_ExpDt(defaultSetting.getExp_Date());
				item.setCard_Street(defaultSetting.getCardAddress());
				item.setCard_zip(defaultSetting.getCardZip());
				item.setCustomerAcct(defaultSetting.getCardNumber());
				item.setCVV(defaultSetting.getCVV());
				item.setPayMethod(defaultSetting.getPayMethod());
				item.setPayType(defaultSetting.getCardType());
				item.setSaveAs(defaultSetting.getSaveAs());

				item.setSelected(1);
				item.setDefaultSetting(true);

				store.getProfile().getArrPaymentHistory().add(item);
			}
		}
		adapter = new Adapter_Profile_Default_Setting_Payment_History(A5_Profile_Default_Setting_Payment_History.this, R.layout.a5_profile_default_setting_payment_history_item,
				store.getProfile().getArrPaymentHistory());
		lsvPaymentHistory.setAdapter(adapter);
		// The caller's position, when given, is passed on to the adapter's selection.
		if (Pos > -1) {
			adapter.setSelectedItem(Pos);
		}
		// The Add button is hidden once the adapter counts two or more added items.
		if (adapter.countItemAdded() >= 2) {
			btnAdd.setVisibility(View.GONE);
		} else {
			btnAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Reset on every result, cancelled ones included, so editing can start again.
		isBusy = false;
		if (resultCode == RESULT_OK) {
			// Position and PositionCheck echo the extras this screen sent the card editor; both
			// default to -1.
			int Position = intent.getIntExtra("Position", -1);
			int PositionCheck = intent.getIntExtra("PositionCheck", -1);
			String CardType = intent.getStringExtra("CardType");
			String CardTypeID = intent.getStringExtra("CardTypeID");
			String SaveAs = intent.getStringExtra("SaveAs");
			String CardName = intent.getStringExtra("CardName");
			String CardNumber = intent.getStringExtra("CardNumber");
			String CVV = intent.getStringExtra("CVV");
			String ExpDate = intent.getStringExtra("ExpDate");
			String CardAddress = intent.getStringExtra("CardAddress");
			String CardZip = intent.getStringExtra("CardZip");

			PaymentHistory item = new PaymentHistory();
			item.setAcctName(CardName);
			item.setCard_ExpDt(ExpDate);
			item.setCard_Street(CardAddress);
			item.setCard_zip(CardZip);
			item.setCustomerAcct(CardNumber);
			item.setCVV(CVV);
			item.setPayMethod(CardTypeID);
			item.setPayType(CardType);
			item.setSaveAs(SaveAs);
			item.setDefaultSetting(true);
			item.setSelected(0);

			// A new entry is appended, and its pos is the list size before the add.
			if (requestCode == ADD) {
				btnAdd.setVisibility(View.INVISIBLE);
				item.setPos(store.getProfile().getArrPaymentHistory().size());
				store.getProfile().getArrPaymentHistory().add(item);
			} else {
				// The edited row is removed and the replacement is inserted at the same index,
				// keeping Position as its pos.
				item.setPos(Position);
				store.getProfile().getArrPaymentHistory().remove(Position);
				store.getProfile().getArrPaymentHistory().add(Position, item);
			}

			// The adapter holds the same list, so it only needs to redraw.
			adapter.notifyDataSetChanged();

			if (adapter.countItemAdded() >= 2) {
				btnAdd.setVisibility(View.GONE);
			} else {
				btnAdd.setVisibility(View.VISIBLE);
			}
			// Restores the selection that was current when the editor opened, since PositionCheck
			// was taken from adapter.getSelectedItem().
			if (PositionCheck > -1) {
				adapter.setSelectedItem1(PositionCheck);
			}
		}
	}

	@SuppressLint("NewApi")
	private void getComponent() {

		// Title
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Payment History");

		// Button Add and Edit
		btnAdd = (Button) findViewById(R.id.btn_bottom_2);
		btnEdit = (Button) findViewById(R.id.btn_bottom_4);

		btnAdd.setText("Add New");
		btnEdit.setText("Edit");
		btnEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// Add keeps its own width with weight 0, while bottom button 1 takes weight 1 and stays
		// INVISIBLE rather than GONE, so it still fills the spare space.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		btnAdd.setLayoutParams(param);

		Button btn_bottom_1 = (Button) findViewById(R.id.btn_bottom_1);
		Button btnBottom3 = (Button) findViewById(R.id.btn_bottom_3);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		btn_bottom_1.setLayoutParams(param1);

		btn_bottom_1.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.GONE);

		// Button Top Cancel, Select
		btnCancel = (Button) findViewById(R.id.btn_top_1);
		btnSelect = (Button) findViewById(R.id.btn_top_2);
		btnCancel.setVisibility(View.VISIBLE);
		
        btnCancel.setBackgroundResource(R.drawable.button_black);
		btnCancel.setText("Cancel");
		btnSelect.setText("Select");
		btnSelect.setVisibility(View.VISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnAdd, btnEdit);
		if (NOTE.isPontarelli(this))
			NOTE.setTextUpperCaseForListControl(btnEdit);

		btnAdd.setOnClickListener(this);
		btnEdit.setOnClickListener(this);

		btnCancel.setOnClickListener(this);
		btnSelect.setOnClickListener(this);

		linearEmptyView = (LinearLayout) findViewById(R.id.linearEmptyView);
		lsvPaymentHistory = (ListView) findViewById(R.id.lsvPaymentHistory);
		lsvPaymentHistory.setTextFilterEnabled(true);
		lsvPaymentHistory.setItemsCanFocus(true);
		// The empty view is shown instead of the list whenever the adapter has no rows.
		lsvPaymentHistory.setEmptyView(linearEmptyView);
		lsvPaymentHistory.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				// In edit mode only rows flagged as default-setting open an editor. Every other
				// tap, and every tap outside edit mode, falls through to selection.
				if (adapter.isOpenEdit() && adapter.getItem(pos).isDefaultSetting()) {
					if (!isBusy) {
						isBusy = true;
						PaymentHistory item = adapter.getItem(pos);
						Intent intent = new Intent();
						// Pay method "4" rows open the account editor with name, number and
						// account group, and all other rows open the card editor; both use the
						// EDIT request code.
						if (item.getPayMethod().equals("4")) {
							intent.putExtra("AccountName", item.getAcctName());
							intent.putExtra("AccountNumber", item.getCustomerAcct());
							intent.putExtra("AccountGroup", store.getAccountGroup());
							intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit_Account.class);
							startActivityForResult(intent, EDIT);
						} else {
							// Position lets onActivityResult replace the right row, and
							// PositionCheck lets it restore the current selection.
							intent.putExtra("Position", item.getPos());
							intent.putExtra("PositionCheck", adapter.getSelectedItem());
							intent.putExtra("CardType", item.getPayType());
							intent.putExtra("CardTypeID", item.getPayMethod());
							intent.putExtra("SaveAs", item.getSaveAs());
							intent.putExtra("CardName", item.getAcctName());
							intent.putExtra("CardNumber", item.getCustomerAcct());
							intent.putExtra("CVV", item.getCVV());
							intent.putExtra("ExpDate", item.getCard_ExpDt());
							intent.putExtra("CardAddress", item.getCard_Street());
							intent.putExtra("CardZip", item.getCard_zip());
							intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit.class);
							startActivityForResult(intent, EDIT);
						}
					}
				} else {
					adapter.setSelectedItem(pos);
					// The row's list index is stored as its pos, so Select returns the index in
					// the shifted list.
					payment = store.getProfile().getArrPaymentHistory().get(pos);
					payment.setPos(pos);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Cancel leaves through onBackPressed, and the later comparisons match only the other
		// buttons, so nothing else runs for it.
		if (v == btnCancel)
			onBackPressed();

		// The other buttons act only while a network is available; otherwise the tap is ignored.
		if (NOTE.isNetworkAvailable(this)) {
			if (v == btnSelect) {
				if (!isBusy) {
					isBusy = true;
					// If no row was tapped, Select behaves like Cancel.
					if (payment == null) {
						isBusy = false;
						onBackPressed();
					} else if (!NOTE.checkPaymethodRestriction(this, payment.getPayMethod())) {
						isBusy = false;
					} else {
						if (adapter != null) {
							adapter.clearItemSelected();
						}
						// Reuses the launching intent, so the caller's own extras come back with
						// "Position" overwritten.
						Intent intent = getIntent();
						intent.putExtra("Position", payment.getPos());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} else if (v == btnEdit) {
				// OpenEdit toggles edit mode; when it returns true edit mode is now on, so the
				// button offers "Done".
				if (adapter.OpenEdit()) {
					btnEdit.setText("Done");
					if (NOTE.isPontarelli(this))
						NOTE.setTextUpperCaseForListControl(btnEdit);
				} else {
					btnEdit.setText("Edit");
					if (NOTE.isPontarelli(this))
						NOTE.setTextUpperCaseForListControl(btnEdit);
				}
			} else if (v == btnAdd) {
				if (!isBusy) {
					isBusy = true;
					Intent intent = new Intent();
					// A position of -1 tells the editor it is creating an entry, and the ADD
					// request code makes onActivityResult append it.
					intent.putExtra("Position", -1);
					intent.setClass(A5_Profile_Default_Setting_Payment_History.this, A5_Profile_Default_Setting_Payment_Add_Edit.class);
					startActivityForResult(intent, ADD);
				}
			}
		}
	}
}
