/*
 * Edits the reservation's passenger list held in the shared MyApp store, together with the
 * passenger count shown in edtNumberOfPax. The list is kept ending in a placeholder passenger
 * marked isLast, which serves as the row for adding; onCreate appends it when it is missing, and
 * counts taken from the adapter subtract one for it. Adding and editing happen in
 * BS_3_Passenger_Add_Edit, and onActivityResult rebuilds the adapter from the store when it
 * returns. Back and Next write the count and the adapter's data back to the reservation and finish
 * with RESULT_OK; Summary does the same with result code 1.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Passenger_Main;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.DragSortListView.DropListener;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BS_3_Passenger_Main extends A0_Activity_Setting implements
		OnClickListener {
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
			btnLess, btnMore;
	private TextView tvTitle;

	private DragSortListView lvPassenger;
	private Adapter_Passenger_Main adapter;

	private EditText edtNumberOfPax;

	/**
	 * Request codes for BS_3_Passenger_Add_Edit; onActivityResult branches only on the result
	 * code, not on these.
	 */
	private int FIRST_ADD = 0;
	private int ADD = 1;
	private int EDIT = 2;
	private int passenger_Count = 0;
	/**
	 * isBusy blocks a second Add/Edit launch until onActivityResult clears it; isEmpty marks a
	 * list that had no passengers when the screen was created.
	 */
	private boolean isBusy, isEmpty, isHasItemEmpty;
	private int BookType;
	/**
	 * True while a row shows its delete button; the next show-delete or edit tap hides it instead
	 * of acting.
	 */
	private boolean isDelete = false;
	/**
	 * Occupancy limit used by moreNumber and by the add check; onCreate replaces it, using 99 when
	 * no limit is known.
	 */
	private int MaxPassenger = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_3_passenger_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
			    	    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();
		// A restored process whose reservation flow was exited closes this screen at once.
		if (store.isRestored() && store.isExitMakeReservation()) {
			finish();
		} else {
			getCompoment();
			BookType = store.getBookType();
			if (store.getReservation_BS().getPassenger_List().size() == 0) {
				// An empty list gets only the placeholder, and the first passenger is then
				// collected straight away through Add_Edit.
				isEmpty = true;

				BS_Passenger empty_Passenger = new BS_Passenger();
				empty_Passenger.setLast(true);
				store.getReservation_BS().getPassenger_List()
						.add(empty_Passenger);
			} else if (store.getReservation_BS().getPassenger_List()
					.get(store.getReservation_BS().getPassenger_List().size() - 1).isLast() == false) {
				// The list has passengers but no trailing placeholder, so one is appended to serve
				// as the add row.
				BS_Passenger empty_Passenger = new BS_Passenger();
				empty_Passenger.setLast(true);
				store.getReservation_BS().getPassenger_List()
						.add(empty_Passenger);
				isHasItemEmpty = true;
			}

			// Re-Check Max Passenger
			MaxPassenger = store.getReservation_BS().getVehicleType().getMaxOccupancy();
			// A zero limit on the reservation's vehicle type is looked up by type in the store's
			// vehicle type list and copied onto the reservation; if it is still zero, 99 is used,
			// so an unmatched type allows up to 99 passengers.
			if(store.getBS_VehicleType() != null && MaxPassenger == 0){
				for(BS_VehicleType item: store.getBS_VehicleType()){
					if(store.getReservation_BS().getVehicleType().getVehicle_type() == item.getVehicle_type()){
						store.getReservation_BS().getVehicleType().setMaxOccupancy(item.getMaxOccupancy());
						MaxPassenger = store.getReservation_BS().getVehicleType().getMaxOccupancy();
					}
				}
			}
			MaxPassenger = MaxPassenger == 0 ? 99 : MaxPassenger;
			
			if (isEmpty) {
				Intent intent = new Intent();
				intent.setClass(BS_3_Passenger_Main.this, BS_3_Passenger_Add_Edit.class);
				// Index -1 asks Add_Edit for a new passenger.
				intent.putExtra("Index", -1);
				startActivityForResult(intent, FIRST_ADD);
			} else {
				initDataForListView(store.getReservation_BS().getPassenger_List());
				passenger_Count = store.getReservation_BS()
						.getPassenger_Count();
				edtNumberOfPax.setText(passenger_Count + "");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from Add_Edit re-enables row taps.
		isBusy = false;
		if (resultCode == Activity.RESULT_OK) {
			MyApp store = (MyApp) getApplicationContext();
			initDataForListView(store.getReservation_BS().getPassenger_List());

			passenger_Count = readPaxCount();

			// The adapter count includes the placeholder, so count - 1 is the number of real
			// passengers; the shown count grows by at most one, e.g. count 1 with 3 passengers
			// reaches only 2.
			if (passenger_Count < (this.adapter.getCount() - 1)) {
				passenger_Count++;
			}

			edtNumberOfPax.setText(passenger_Count + "");
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// BACK
			MyApp store = (MyApp) getApplicationContext();
			// With no passengers left there is nothing to edit, so the cancel is passed on to the
			// caller.
			if(store.getReservation_BS().getPassenger_List().size() == 0){
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			else{
				initDataForListView(store.getReservation_BS().getPassenger_List());
			}
		}
		else if (resultCode == 1) {
			// SUMMARY
			MyApp store = (MyApp) getApplicationContext();
			// When the reservation is gone, the summary result is passed on without saving; for
			// BookType 0 the backup reservation is cleared as well.
			if(store.getReservation_BS() == null){
				if(BookType == 0){
					store.setReservation_Backup(null);
				}
    			setResult(1);
    			finish();
    		}
			else{
				initDataForListView(store.getReservation_BS().getPassenger_List());

				passenger_Count = readPaxCount();

				if (passenger_Count < (this.adapter.getCount() - 1)) {
					passenger_Count++;
				}

				edtNumberOfPax.setText(passenger_Count + "");

				// The count and the adapter's current order are saved before result code 1 is
				// passed up.
				store.getReservation_BS().setPassenger_Count(passenger_Count);
				store.getReservation_BS().setPassenger_List(adapter.getData());

				setResult(1);  
				finish();
			}
	    }

	}

	private void getCompoment() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Passenger Information");

		final Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		final Button btn_top_2 = (Button) findViewById(R.id.btn_top_2);

		btn_top_1.setVisibility(View.GONE);
		btn_top_2.setVisibility(View.GONE);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnMore = (Button) findViewById(R.id.btnMore);
		btnLess = (Button) findViewById(R.id.btnLess);

		TextView tvNote = (TextView) findViewById(R.id.tvNote);
		TextView tv1 = (TextView) findViewById(R.id.textView1);
		if(NOTE.isGreene(this)){
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_, btnNext_,tv1,tvNote);
		}
		else if(NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)){
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK,tv1,tvNote);
		}
		else{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_, btnNext_);
		}

		if(NOTE.isPremier(this) || NOTE.isBCW(this)){
			tvNote.setTextColor(Color.WHITE);
        }
		
		
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnLess.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		

		edtNumberOfPax = (EditText) findViewById(R.id.edtNumberOfPax);
		// Default count; onCreate overwrites it with the stored count when passengers exist.
		edtNumberOfPax.setText("1");

		lvPassenger = (DragSortListView) findViewById(R.id.lvPassenger);
		lvPassenger.setDropListener(onDrop);
		lvPassenger.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> phone, View v, int Pos,
					long id) {
			}
		});
	}

	/**
	 * Reorders the adapter's rows after a drag; a drop at the same position changes nothing.
	 */
	private DropListener onDrop = new DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				adapter.updateAfterDrag(from, to);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			MyApp store = (MyApp) getApplicationContext();
			// The count is read from the text field, so a typed value is saved; non-numeric text
			// falls back to the last count.
			passenger_Count = readPaxCount();
			store.getReservation_BS()
					.setPassenger_Count(passenger_Count);
			store.getReservation_BS().setPassenger_List(adapter.getData());
			setResult(Activity.RESULT_OK);
			finish();
		} else if (v == btnNext_) {
			MyApp store = (MyApp) getApplicationContext();
			passenger_Count = readPaxCount();
			store.getReservation_BS()
					.setPassenger_Count(passenger_Count);
			store.getReservation_BS().setPassenger_List(adapter.getData());
			setResult(Activity.RESULT_OK);
			finish();
		} else if (v == btnMore) {
			moreNumber();
		} else if (v == btnLess) {
			lessNumber();
		} else if (v == btnSummary_) {
			MyApp store = (MyApp) getApplicationContext();
			passenger_Count = readPaxCount();
			store.getReservation_BS()
					.setPassenger_Count(passenger_Count);
			store.getReservation_BS().setPassenger_List(adapter.getData());
			setResult(1);
			finish();
		}else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this,BookType);
		}
	}

	public void onClickShowDelete(View v) {
		if (!isDelete) {
			// The row position is carried in the check box's hint text.
			int Pos = Integer.valueOf(((CheckBox) v).getHint().toString());
			adapter.showButtonDelete(Pos);
			isDelete = true;
		} else {
			adapter.clearItemSelected();
			isDelete = false;
		}
	}

	public void onClickEditItem(View v) {
		if (!isDelete) {
			if (!isBusy) {
				isBusy = true;
				
				TextView tvDetail = (TextView) v.findViewById(R.id.tvDetail);
				int Pos = Integer.valueOf(tvDetail.getHint().toString());

				// Blocks adding past the limit: e.g. with MaxPassenger 4, a full list has 5 rows
				// and the placeholder sits at position 4.
				if (adapter != null && adapter.getCount() - 1 == MaxPassenger && Pos == MaxPassenger) {
					isBusy = false;
					NOTE.creatMsgBox(BS_3_Passenger_Main.this, "Error","You can not exceed maximum occupancy.", "OK");
				} else {
					// The last row is the placeholder, so tapping it adds a passenger; any other
					// row is edited by its index.
					if (Pos == adapter.getCount() - 1) {
						Intent intent = new Intent();
						intent.setClass(BS_3_Passenger_Main.this, BS_3_Passenger_Add_Edit.class);
						intent.putExtra("isEdit", false);
						intent.putExtra("Index", -1);
						startActivityForResult(intent, ADD);
					} else {
						Intent intent = new Intent();
						intent.setClass(v.getContext(), BS_3_Passenger_Add_Edit.class);
						intent.putExtra("Index", Pos);
						intent.putExtra("isEdit", true);
						startActivityForResult(intent, EDIT);
					}
				}
			}
		} else {
			adapter.clearItemSelected();
			isDelete = false;
		}

	}

	public void onClickDeleteItem(View v) {
		int Pos = Integer.valueOf(((Button) v).getHint().toString());
		adapter.deleteItem(Pos);

		// Only the placeholder remains, so it is removed too and the screen closes with result
		// code 1.
		if (adapter.getCount() == 1) {
			adapter.deleteItem(0);
			setResult(1);
			finish();
		}
		// lessNumber lowers the shown count only when the count is not below the adapter's row
		// count.
		lessNumber();

		isDelete = false;
	}

	public void moreNumber() {
			passenger_Count = readPaxCount();
			// Clamps at MaxPassenger, e.g. 4 stays 4 when the limit is 4; below the limit, one is
			// added.
			if (passenger_Count >= MaxPassenger) {
				passenger_Count = MaxPassenger;
				edtNumberOfPax.setText(passenger_Count + "");
			} else {
				passenger_Count++;
				edtNumberOfPax.setText(passenger_Count + "");
			}
		
	}

	public void lessNumber() {
		passenger_Count = readPaxCount();


		// Without rows the count resets to 1; otherwise it drops by one once it reaches the row
		// count, e.g. 3 rows (2 passengers and the placeholder) with count 3 becomes 2.
		if (adapter == null || adapter.getCount() == 0)
			passenger_Count = 1;
		else {

			if (adapter.getCount() <= passenger_Count) {
				passenger_Count--;
			}
		}
		edtNumberOfPax.setText(passenger_Count + "");
	}

	/**
	 * Returns the field's number, or the last stored count when the text is not an integer, such
	 * as when it is empty.
	 */
	private int readPaxCount() {
		try {
			return Integer.valueOf(edtNumberOfPax.getText().toString());
		} catch (NumberFormatException e) {
			return passenger_Count;
		}
	}

	/**
	 * A new adapter is built over the store's list each time, so the list view shows the store's
	 * current data.
	 */
	private void initDataForListView(ArrayList<BS_Passenger> arrPassenger) {
		adapter = new Adapter_Passenger_Main(this,
				R.layout.bs_3_passenger_main_item, arrPassenger);
		lvPassenger.setAdapter(adapter);
	}

}
