/*
 * Edits the free-text reservation notes held on MyApp's reservation. Load_Data fills the field
 * from the stored notes. Next writes the trimmed text back and returns RESULT_OK, while Back and
 * Summary leave without saving, Summary with result code 1.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BS_6_Reservation_Instructions extends A0_Activity_Setting implements View.OnClickListener {
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
    private TextView tvTitle;
    private EditText edtNotes;
    private int BookType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_6_reservation_instructions);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getComponent();
        // Runs after getComponent because it writes into edtNotes, which is bound there.
        Load_Data();
    }

    private void Load_Data() {
        MyApp myApp = ((MyApp) getApplicationContext());
        // BookType is only used to pass to the cancel-order dialog.
        BookType = myApp.getBookType();
        edtNotes.setText(myApp.getReservation_BS().getNotes());
    }

    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Reservation Instructions");
        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        edtNotes = (EditText) findViewById(R.id.edtNotes);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            // No result is set, so the caller gets the default cancelled result and the stored
            // notes stay unchanged.
            finish();
        } else if (v == btnNext_) {
            MyApp myApp = ((MyApp) getApplicationContext());
            // Leading and trailing spaces are dropped, so a field holding only spaces saves an
            // empty string.
            myApp.getReservation_BS().setNotes(edtNotes.getText().toString().trim());
            setResult(RESULT_OK);
            finish();
        } else if (v == btnSummary_) {
            // Returns code 1 without saving whatever was typed into the notes field.
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder(BS_6_Reservation_Instructions.this, BookType);
        }
    }
}
