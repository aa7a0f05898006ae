/*
 * Edits the free-text notes of the reservation held in MyApp. Load_Data fills the text box from
 * that reservation once getComponent has found the views. Next writes the trimmed text back and
 * returns RESULT_OK, while Back and Summary return without saving.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BN_6_Reservation_Instructions extends A0_Activity_Setting implements
		OnClickListener {

	/**
	 * Read from MyApp and passed to the cancel-order dialog.
	 */
	private int BookType;
	private Button btnBack_, btnNext_, btnSummary_, btnCancel_Order_;
	private EditText edtNotes;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_6_reservation_instructions);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getComponent();

		// Must run after getComponent, because it writes into edtNotes.
		Load_Data();
	}

	private void Load_Data() {
		MyApp myApp = (MyApp) getApplicationContext();
		BookType = myApp.getBookType();
		edtNotes.setText(myApp.getReservation_BN().getNotes());
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Reservation Instructions");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		edtNotes = (EditText) findViewById(R.id.edtNotes);
	}

	@Override
	public void onBackPressed() {
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			MyApp myApp = (MyApp) getApplicationContext();
			// Notes are saved only here, with leading and trailing whitespace removed; for
			// example, "  gate 4 " is stored as "gate 4".
			myApp.getReservation_BN().setNotes(edtNotes.getText().toString().trim());
			setResult(RESULT_OK);
			finish();
		} else if (v == btnSummary_) {
			// Summary returns code 1 and drops any unsaved edits to the notes.
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}
}
