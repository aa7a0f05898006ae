/*
 * Shows a reservation's pickup and drop-off stops as a drag-sortable list where stops can be
 * reordered, deleted, edited or added, or have their address type changed. The stop list comes
 * from the reservation in the shared application store. The adapter is built on that list. On
 * load, a placeholder row flagged as last is appended, so the final adapter row is the "add stop"
 * entry; it is stripped again on back. Edits and adds open location screens for a result, and
 * onActivityResult reloads the list. The isDelete and isBusy flags gate taps so a second action
 * can't start while one is pending.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Add_Stop;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BS_2_Add_Stop extends A0_Activity_Setting implements OnClickListener {
	private DragSortListView listPUDO;
	private TextView tvTitle ;
	private Button btnClose;

	private ArrayList<BS_Pudo> PUDO_List;
	private Adapter_Add_Stop adapter;

	/**
	 * isDelete is true while a row's delete button is showing, and the next row tap only clears
	 * it. isBusy blocks another launch until a child result arrives or the type dialog is
	 * cancelled.
	 */
	private boolean isDelete, isBusy;

	/**
	 * Request codes only; onActivityResult branches on resultCode and never reads requestCode.
	 */
	private int ADD = 1, EDIT = 2;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_add_stop);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		MyApp store = ((MyApp) getApplicationContext());
		// A restored app whose reservation flow is flagged to exit closes at once, without
		// building views.
		if (store.isRestored() && store.isExitMakeReservation()) {
			finish();
		}else{
			// Order matters: getData sets PUDO_List, getComponent creates listPUDO, and LoadData
			// needs both.
			getData();
			getComponent();
			LoadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getData() {
		MyApp store = ((MyApp) getApplicationContext());
		PUDO_List = store.getReservation_BS().getPUDO_List();
	}

	private void LoadData() {
		// Append the trailing placeholder row used to add a new stop
		if (!PUDO_List.get(PUDO_List.size()-1).isLast()){
			BS_Pudo dataLast = new BS_Pudo();
			dataLast.setIsLast(true);
			PUDO_List.add(PUDO_List.size(), dataLast);
		}
		adapter = new Adapter_Add_Stop(this, R.layout.bs_2_add_stop_item, PUDO_List);
		listPUDO.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;

		MyApp store = ((MyApp) getApplicationContext());
		// RESULT_OK is -1, so it never overlaps the 0 and 1 branches below. RESULT_CANCELED is 0,
		// so a cancelled child falls into the first branch.
		if (resultCode == RESULT_OK) { 
			getData();
			LoadData();
		}
		if(resultCode == 0){
			// This branch and the next reload from the existing PUDO_List field rather than
			// refetching it from the store.
			store.getReservation_BS().updatePositionPUPOList(false);
			LoadData();

		}else if(resultCode == 1){
			// With no reservation left, result 1 is passed on to this screen's caller and the
			// screen closes.
			if(store.getReservation_BS() == null){
				setResult(1);
				finish();
			}else{
				store.getReservation_BS().updatePositionPUPOList(false);
				LoadData();
			}
		}
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Routing Information");
		tvTitle.setTextSize(16f);
		
		btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
		
		listPUDO = (DragSortListView) findViewById(R.id.lvPassenger);
		listPUDO.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// Drops back onto the same position are ignored.
				if (from != to) adapter.updateAfterDrag(from, to);
			}
		});
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The placeholder row is removed so it does not stay in the reservation's list after
		// returning.
		if (PUDO_List.get(PUDO_List.size()-1).isLast()) PUDO_List.remove(PUDO_List.size()-1);
		setResult(RESULT_OK);
		finish();
	}

	public void onClickShowDelete(View v){
		if(isDelete){
			adapter.clearItemSelected();
		}else{
			// The row position travels as the checkbox hint text; a non-numeric hint makes
			// Integer.valueOf throw.
			int Pos = Integer.valueOf(((CheckBox) v).getHint().toString());
			adapter.showButtonDelete(Pos);
		}
		isDelete = !isDelete;
	}

	public void onClickEditItem(View v){
		if (isDelete){
			adapter.clearItemSelected();
			isDelete = false;
		}else{
			if (!isBusy){
				isBusy = true;
				TextView tvDetail = (TextView)v.findViewById(R.id.tvDetail);

				Intent intent = new Intent();
				MyApp store = ((MyApp) getApplicationContext());
				int Pos = Integer.valueOf(tvDetail.getHint().toString());

				// The last row is the placeholder, so tapping it edits nothing and just releases
				// isBusy.
				if (Pos != adapter.getCount()-1){
					BS_Pudo pudo = (BS_Pudo) store.getReservation_BS().getPUDO_List().get(Pos);

					// An empty tag opens the main location picker. Otherwise the airport or detail
					// editor opens in edit mode, depending on the stop.
					if (v.getTag().toString().equals("")){
						intent.setClass(this, BS_2_Add_Edit_Location_Main.class);
					}else{
						if (pudo.isAirportAddress()){
							intent.putExtra("isEdit", true);
							intent.setClass(this, BS_2_Add_Edit_Location_Airport.class);
						}else{
							intent.putExtra("isEdit", true);
							intent.setClass(this, BS_2_Add_Edit_Location_Detail.class);
						}
					}
					
					intent.putExtra("isFromAddStop", true);
					intent.putExtra("Position", Pos);
					intent.putExtra("AddressType", pudo.getPudoType());
					startActivityForResult(intent, EDIT);
				}else{
					isBusy = false;
				}
			}
		}
	}

	public void onClickDeleteItem(View v){
		// With three rows or fewer, for example pickup, drop-off and placeholder, deletion is
		// refused and the selection is cleared.
		if (adapter.getCount()>3){				
			int Pos = Integer.valueOf(((Button) v).getHint().toString());
			adapter.deleteItem(Pos);
		}else{
			adapter.clearItemSelected();
		}
		isDelete = false;
	}

	public void OnClickChangeAddrType(View v){
		if (isDelete){
			adapter.clearItemSelected();
			isDelete = false;
		}else{
			if (!isBusy){
				isBusy = true;
				int Pos = Integer.valueOf(v.getTag().toString());

				// Tapping the placeholder adds a stop.
				if (Pos == adapter.getCount()-1){
					Intent intent = new Intent();
					MyApp store = ((MyApp) getApplicationContext());

					store.getReservation_BS().updatePositionPUPOList(true);

					intent.setClass(this, BS_2_Add_Edit_Location_Main.class);	
					// The size is read after updatePositionPUPOList(true) has run. A five-entry
					// list passes position 2.
					intent.putExtra("Position", store.getReservation_BS().getPUDO_List().size()-3);
					intent.putExtra("AddressType", 1);
					startActivityForResult(intent, ADD);

				}else if (Pos == adapter.getCount()-2 || Pos == 0){
					isBusy = false;
				}else{
					Popup_Change_Address_Type(Pos);
				}
			}
		}
	}

	private void Popup_Change_Address_Type(final int Position){
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_stop_popup_address_type);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCanceledOnTouchOutside(true);

		final RadioButton radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
		final RadioButton radio2 = (RadioButton) dialog.findViewById(R.id.radio2);

		// Radio text colour depends on the brand checks; brands matching neither branch keep the
		// layout's colour.
		if(NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this)){
			radio0.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
		}else
		if(NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) 
				|| NOTE.isCelebrity(this) || NOTE.isLaCosta(this) || NOTE.isGrandAvenue(this) 
				|| NOTE.isEagle(this) || NOTE.isAmerican(this) || NOTE.isConcierge(this) || NOTE.isABC(this)){
			radio0.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
		}

		OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};

		// The current type is captured before the dialog changes anything, so setAddressType
		// receives both the old and the new value.
		final int valueOld = adapter.getAddressType(Position);
		OnCheckedChangeListener listener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking a new radio also unchecks the old one, which fires this listener with
				// isChecked false; that call only cancels.
				int value = 0;
				if (isChecked){
					if (buttonView == radio0)		
						value = 0;
					else if (buttonView == radio1)	
						value = 1;
					else if (buttonView == radio2)	
						value = 2;
					adapter.setAddressType(Position, value, valueOld);
				}
				dialog.cancel();
			}
		};

		// The current type is checked before the change listeners are attached, so this setChecked
		// calls none of them. Clicking the already-checked radio fires no change, so closeListener
		// closes the dialog instead.
		if(valueOld == 0){
			radio0.setChecked(true);
			radio0.setOnClickListener(closeListener);
		}else
		if(valueOld == 1){
			radio1.setChecked(true);
			radio1.setOnClickListener(closeListener);
		}else
		if(valueOld == 2){
			radio2.setChecked(true);
			radio2.setOnClickListener(closeListener);
		}

		radio0.setOnCheckedChangeListener(listener);
		radio1.setOnCheckedChangeListener(listener);
		radio2.setOnCheckedChangeListener(listener);

		// Every cancel path, including a touch outside the dialog, clears isBusy.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				isBusy = false;}
		});

		dialog.show();
	}
}
