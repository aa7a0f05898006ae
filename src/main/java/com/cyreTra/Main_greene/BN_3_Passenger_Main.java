/*
 * Edits the reservation's passenger list kept in MyApp, along with the number-of-passengers field.
 * onCreate makes sure the list ends with a placeholder row marked isLast, works out MaxPassenger
 * from the vehicle type, and then either opens BN_3_Passenger_Add_Edit at once for an empty list
 * or binds the list. Row callbacks from the layout (onClickEditItem, onClickShowDelete,
 * onClickDeleteItem) open the add/edit screen or delete rows. onActivityResult rebinds the adapter
 * to the app's list and adjusts the count, and Back, Next and Summary write the count and adapter
 * data back to the reservation before finishing.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Passenger_Main;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_3_Passenger_Main extends A0_Activity_Setting implements
		View.OnClickListener {

	private DragSortListView lvPassenger;
	private EditText edtNumberOfPax;
	private Button btnBack_, btnNext_, btnMore, btnLess, btnCancel_Order_,
			btnSummary_;
	/**
	 * isEmpty marks a visit that started with no passengers, which sends onCreate straight to the
	 * add screen.
	 */
	private boolean isEmpty = false, isHasItemEmpty = false;
	private BN_Adapter_Passenger_Main adapter;
	private TextView tvTitle;
	/**
	 * Set when an add/edit screen is launched and cleared in onActivityResult, so a second tap
	 * cannot open a second screen.
	 */
	private boolean isBusy;

	/**
	 * FIRST_ADD, ADD and EDIT are request codes; onActivityResult branches only on resultCode, not
	 * on these. MaxPassenger starts at 99 and is replaced in onCreate.
	 */
	private int FIRST_ADD = 0, ADD = 1, EDIT = 2, passenger_Count = 0,
			BookType, MaxPassenger = 99;
	/**
	 * While a delete button is shown, the next tap on a row or checkbox only hides it again.
	 */
	private boolean isDelete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp app = (MyApp) getApplicationContext();
		if (app.isRestored() && app.isExitMakeReservation()) {
			finish();
		} else {
			getCompoment();
			BookType = app.getBookType();

			// The trailing placeholder row marked setLast(true) acts as the "add" row, so the
			// adapter always has one row more than the real passengers.
			if (app.getReservation_BN().getPassenger_List().size() == 0) {
				isEmpty = true;

				BS_Passenger pass = new BS_Passenger();
				pass.setLast(true);
				app.getReservation_BN().getPassenger_List().add(pass);
			} else {
				// A list whose last entry is not the placeholder gets one appended, so there is
				// exactly one trailing add row.
				if (!app.getReservation_BN()
						.getPassenger_List()
						.get(app.getReservation_BN().getPassenger_List().size() - 1)
						.isLast()) {
					BS_Passenger pass = new BS_Passenger();
					pass.setLast(true);
					app.getReservation_BN().getPassenger_List().add(pass);
					isHasItemEmpty = true;
				}
			}

			MaxPassenger = app.getReservation_BN().getVehicleType().getMaxOccupancy();
			// A max occupancy of 0 is filled from the app's vehicle type list entry with the same
			// vehicle_type; the loop does not break, so the last match wins.
			if (app.getBS_VehicleType() != null && MaxPassenger == 0) {
				for (BS_VehicleType itemVT : app.getBS_VehicleType()) {
					if (app.getReservation_BN().getVehicleType().getVehicle_type() == itemVT
							.getVehicle_type()) {
						app.getReservation_BN().getVehicleType().setMaxOccupancy(itemVT.getMaxOccupancy());
						MaxPassenger = app.getReservation_BN().getVehicleType().getMaxOccupancy();
					}
				}
			}
			// Still 0 after the lookup means no limit was found, so 99 is used.
			MaxPassenger = MaxPassenger == 0 ? 99 : MaxPassenger;

			// On an empty list the add screen opens with Index -1 before any adapter exists; the
			// list is bound when its result arrives.
			if (isEmpty) {
				// Lần đầu, add thêm Passenger
				Intent myIntent = new Intent();
				myIntent.setClass(BN_3_Passenger_Main.this, BN_3_Passenger_Add_Edit.class);
				myIntent.putExtra("Index", -1);
				this.startActivityForResult(myIntent, FIRST_ADD);
			} else {
				initDataForListView(app.getReservation_BN().getPassenger_List());
				passenger_Count = app.getReservation_BN().getPassenger_Count();
				edtNumberOfPax.setText(passenger_Count + "");
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		if (resultCode == RESULT_OK) {
			// Add / Edit xong
			MyApp app = (MyApp) getApplicationContext();
			initDataForListView(app.getReservation_BN().getPassenger_List());

			passenger_Count = readPassengerCount();
			// The count only grows while it is below the real passenger count. With 3 passengers
			// there are 4 rows: a field of 2 becomes 3, and a field of 3 stays 3. A field without
			// an integer keeps the previous count.
			if (passenger_Count < adapter.getCount() - 1) {
				passenger_Count++;
			}

			this.edtNumberOfPax.setText(passenger_Count + "");
		} else if (resultCode == RESULT_CANCELED) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (resultCode == 1) {
			MyApp app = (MyApp) getApplicationContext();
			// Điền dùm Summary đã bị NULL
			if (app.getReservation_BN() == null) {
				// Summary Lỗi
				if (BookType == 0) {
					app.setReservation_Backup(null);
				}
				setResult(1);
				finish();
			} else {
				initDataForListView(app.getReservation_BN().getPassenger_List());

				passenger_Count = readPassengerCount();
				if (passenger_Count < adapter.getCount() - 1) {
					passenger_Count++;
				}

				this.edtNumberOfPax.setText(passenger_Count + "");
				app.getReservation_BN().setPassenger_Count(passenger_Count);
				app.getReservation_BN().setPassenger_List(adapter.getData());

				setResult(1);
				finish();
			}

		} else if (resultCode == NOTE.RESULT_BACK_ONLY) {
			MyApp app = (MyApp) getApplicationContext();
			if (app.getReservation_BN().getPassenger_List().size() == 0) {
				setResult(NOTE.RESULT_BACK_ONLY);
				finish();
			}
		}
	}

	// Lấy thông tin By ID các componnet trong Xml
	private void getCompoment() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Passenger Information");

		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		Button btn_top_2 = (Button) findViewById(R.id.btn_top_2);
		btn_top_1.setVisibility(View.GONE);
		btn_top_2.setVisibility(View.GONE);

		// Define Button Bottom
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		btnMore = (Button) findViewById(R.id.btnMore);
		btnLess = (Button) findViewById(R.id.btnLess);

		TextView tvNote = (TextView) findViewById(R.id.tvNote);
		TextView tv1 = (TextView) findViewById(R.id.textView1);

		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_, tv1, tvNote);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tvNote);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);
		}
		if (NOTE.isPremier(this) || NOTE.isBCW(this)) {
			tvNote.setTextColor(Color.WHITE);
		}

		// Set event listen
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnLess.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		edtNumberOfPax = (EditText) findViewById(R.id.edtNumberOfPax);
		edtNumberOfPax.setText("1");

		lvPassenger = (DragSortListView) findViewById(R.id.lvPassenger);
		lvPassenger.setDropListener(onDrop);
		lvPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int Pos,
					long id) {
			}
		});
	}

	/**
	 * Reordering goes through the adapter; dropping a row where it started does nothing.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				adapter.updateAfterDrag(from, to);
			}
		}
	};

	public void onClick(View v) {
		if (v == btnBack_) {
			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BN().setPassenger_Count(passenger_Count);
			app.getReservation_BN().setPassenger_List(adapter.getData());
			this.setResult(RESULT_OK);
			finish();
		} else if (v == btnNext_) {
			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BN().setPassenger_Count(passenger_Count);
			app.getReservation_BN().setPassenger_List(adapter.getData());
			this.setResult(RESULT_OK);
			finish();
		} else if (v == btnMore) {
			moreNumber();
		} else if (v == btnLess) {
			lessNumber();
		} else if (v == btnSummary_) {
			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BN().setPassenger_Count(passenger_Count);
			app.getReservation_BN().setPassenger_List(adapter.getData());
			this.setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}

	public void onClickShowDelete(View v) {
		if (!isDelete) {
			// The row position is carried as text in the checkbox hint, and Integer.valueOf throws
			// if it is not a number.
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

				// Example with MaxPassenger 4: four passengers give five rows, and tapping the add
				// row at Pos 4 shows this error instead of opening the add screen.
				if (adapter != null && (adapter.getCount() - 1) == MaxPassenger
						&& Pos == MaxPassenger) {
					isBusy = false;
					NOTE.creatMsgBox(BN_3_Passenger_Main.this, "Error",
							"You can not exceed maximum occupancy.", "OK");
				} else if (Pos != (adapter.getCount() - 1) && Pos >= 0) {
					Intent myIntent = new Intent();
					myIntent.setClass(v.getContext(), BN_3_Passenger_Add_Edit.class);
					myIntent.putExtra("Index", Pos);
					myIntent.putExtra("isEdit", true);
					BN_3_Passenger_Main.this.startActivityForResult(myIntent, EDIT);
				} else {
					Intent myIntent = new Intent();
					myIntent.setClass(BN_3_Passenger_Main.this, BN_3_Passenger_Add_Edit.class);
					myIntent.putExtra("isEdit", false);
					myIntent.putExtra("Index", -1);
					BN_3_Passenger_Main.this.startActivityForResult(myIntent, ADD);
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
		// When only the placeholder remains it is removed too and the screen finishes with code 1;
		// finish() does not return, so lessNumber below still runs.
		if (adapter.getCount() == 1) {
			adapter.deleteItem(0);
			this.setResult(1);
			finish();
		}
		lessNumber();
		isDelete = false;
	}

	public void moreNumber() {
		passenger_Count = readPassengerCount();
		// The field is clamped to MaxPassenger: with a max of 4, a field of 2 becomes 3, while 4
		// or 7 becomes 4.
		if (passenger_Count >= MaxPassenger) {
			passenger_Count = MaxPassenger;
			this.edtNumberOfPax.setText(passenger_Count + "");
		} else {
			passenger_Count++;

			this.edtNumberOfPax.setText(passenger_Count + "");
		}
	}

	public void lessNumber() {
		passenger_Count = readPassengerCount();

		// The count drops only while it is at least the row count. With 3 passengers (4 rows), 5
		// becomes 4, 4 becomes 3, and 3 stays 3; with no adapter it resets to 1.
		if (adapter == null || adapter.getCount() == 0)
			passenger_Count = 1;
		else if (adapter.getCount() <= passenger_Count)
			passenger_Count--;

		this.edtNumberOfPax.setText(passenger_Count + "");
	}

	/**
	 * Text that is not an integer, including an empty field, gives back the last stored count.
	 */
	private int readPassengerCount() {
		try {
			return Integer.parseInt(edtNumberOfPax.getText().toString().trim());
		} catch (NumberFormatException e) {
			return passenger_Count;
		}
	}

	/**
	 * A fresh adapter replaces any previous one over the list passed in; every caller passes the
	 * reservation's list from MyApp.
	 */
	private void initDataForListView(ArrayList<BS_Passenger> arrPassenger) {
		adapter = new BN_Adapter_Passenger_Main(BN_3_Passenger_Main.this,
				R.layout.bn_3_passenger_main_item, arrPassenger);
		lvPassenger.setAdapter(adapter);
	}
}
