/*
 * Shows and edits the profile note and an auto-insert switch held in the application's Profile.
 * onStart binds the views, loads both values and records the switch state. The Edit/Done button,
 * which works only with a network, toggles whether the values can be changed. The back button
 * compares them with the stored profile and, on a change, writes them back and returns them as a
 * key/value string with RESULT_OK; otherwise it returns RESULT_CANCELED.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;

public class A5_Profile_Note extends A0_Activity_Setting implements android.view.View.OnClickListener {
	
	/**
	 * backupCheck keeps the switch state as loaded, because the profile holds the flag as text.
	 */
	private boolean isEdit = false, backupCheck;
	
	private EditText edtNote;
	private MySwitch swAutoInsert;
	private Button 	btnBack,
					btnDoneEdit;
	private String sDataNoteInfo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_note);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations= R.style.RightToCenter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		getComponent();
		LoadData();
	}

	private void LoadData(){
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		
		edtNote.setText(item.getNote());
		// A stored value of 1 shows the switch off, and any other value shows it on.
		// createDataLoginInfo writes the reverse mapping back, so a switch that is on gives 0.
		swAutoInsert.setChecked(!item.getAutoInsertNote().equals("1"));
		backupCheck = swAutoInsert.isChecked();
	}
	
	private void getComponent() {
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);
		
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this,Color.BLACK, btnBack);
		
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(View.VISIBLE);
		
		edtNote = (EditText) findViewById(R.id.edtNote);
		
		swAutoInsert = (MySwitch) findViewById(R.id.swAutoInsert);
		
		NOTE.setTextFont(this,Color.BLACK, edtNote);
		ConfigurationUI();
		
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
	}

	private void OnFinishActivity(){
		isEdit =false;
		finish();
	}
	@Override
	public void onClick(View v) {
		// finish() returns at once, so the lines after the branch still run and reset edit mode.
		if(v == btnBack){
			boolean tmp = checkDataChange();
			if(tmp){
				createDataLoginInfo();
				Intent intent = getIntent();
				intent.putExtra("sSaveData", sDataNoteInfo);
				intent.putExtra("sTrue", tmp);
				setResult(RESULT_OK, intent);
				OnFinishActivity();
			}else{
				setResult(RESULT_CANCELED);
				OnFinishActivity();
			}
			isEdit = false;
			ConfigurationUI();
		}
		// A back press matches neither branch here, and the edit toggle needs a network.
		if(NOTE.isNetworkAvailable(this)){
			if(v == btnDoneEdit){
				isEdit = !isEdit ? true : false ;
				ConfigurationUI();
			}
		}
	}
	
	/**
	 * Create String Data to Send Update Data
	 */
	private void createDataLoginInfo(){
		
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();

		item.setNote(edtNote.getText().toString());
		item.setAutoInsertNote(swAutoInsert.isChecked() ? "0" : "1");
		// For example, note Hi with the switch on gives Notes[=]Hi[!]AutoInsertNote[=]0.
		sDataNoteInfo = "Notes[=]"+edtNote.getText().toString()+"[!]"+
						"AutoInsertNote[=]"+(swAutoInsert.isChecked() ? "0" : "1");
	}
	
	private void ConfigurationUI(){
		InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the edit state is applied.
		in.hideSoftInputFromWindow(edtNote.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if(isEdit){
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			edtNote.setBackgroundResource(R.drawable.background_edit_text);
		}else{
			btnDoneEdit.setText(" Edit ");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtNote.setBackgroundResource(R.color.white);
		}
		// Outside edit mode the note and the switch take no focus and the switch is disabled, so
		// the values stay as loaded.
		edtNote.setFocusable(isEdit);
		edtNote.setFocusableInTouchMode(isEdit);
		swAutoInsert.setFocusableInTouchMode(isEdit);
		swAutoInsert.setFocusable(isEdit);
		swAutoInsert.setEnabled(isEdit);
	}
	
	/**
	 * Check  Data From UI vs data in storage
	 * @return  " true or false"
	 */
	private boolean checkDataChange(){
		boolean isTrue = false;
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();
		// The note is compared exactly, so an edit that only changes letter case is also
		// saved.
		if(!item.getNote().equals(edtNote.getText().toString())){
			isTrue = true;
		}
		// The switch is compared with its state at load time, not with the stored text.
		if(swAutoInsert.isChecked() != backupCheck){
			isTrue =true;
		}
		return isTrue;
	}
	
	/**
	 * Check Data nhap tren UI
	 * @return true or false
	 */
	private boolean ValidateDataFromUI(){
		// True only for a non-empty note.
		if(!edtNote.getText().toString().equals("")){
			return true;
		}
		return false;
	}
	
}
