/*
 * Shows the stops of the reservation kept in the MyApp application object as a drag-sortable list,
 * where the user can reorder, delete, edit or add stops and change a middle stop's address type.
 * onCreate fetches the list, appends a placeholder entry marked last, and binds it to a fresh
 * adapter; onBackPressed strips that placeholder before returning RESULT_OK. Edits and additions
 * open other screens through startActivityForResult, and onActivityResult rebuilds the adapter.
 * The isBusy and isDelete flags gate taps so that only one screen or popup opens at a time.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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

import com.cyreTra.Adapter.BN_Adapter_Add_Stop;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_2_Add_Stop extends A0_Activity_Setting implements OnClickListener {
	private BN_Adapter_Add_Stop adapter;
	private DragSortListView listPUDO;
	private Button btnClose;
	private TextView tvTitle;
	private ArrayList<BS_Pudo> PUDO_List;

	/**
	 * Set before launching a child screen or the type popup. It is cleared in onActivityResult,
	 * when the popup is cancelled, or when the tapped row leads nowhere, so quick repeated taps
	 * open nothing twice.
	 */
	private boolean isBusy;
	/**
	 * True while a row shows its delete button; an edit or type tap in this state only clears the
	 * selection.
	 */
	private boolean isDelete;

	/**
	 * Request codes; onActivityResult branches on resultCode only, never on these.
	 */
	private int ADD = 1;
	private int EDIT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_2_add_stop);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		MyApp store = (MyApp) getApplicationContext(); // retrieve the global
														// scope
		if (store.isRestored() && store.isExitMakeReservation()) {
			finish();
		} else {
			// LoadData needs both PUDO_List and listPUDO, so it must run after getData and
			// getComponent.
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
		MyApp store = (MyApp) getApplicationContext(); // retrieve the global
														// scope
		PUDO_List = store.getReservation_BN().getPUDO_List();
	}

	private void LoadData() {
		// Needs at least one entry. The check keeps repeated calls from onActivityResult from
		// stacking a second placeholder.
		if (!PUDO_List.get(PUDO_List.size() - 1).isLast()) {
			BS_Pudo dataLast = new BS_Pudo();
			dataLast.setIsLast(true);
			PUDO_List.add(PUDO_List.size(), dataLast);
		}
		adapter = new BN_Adapter_Add_Stop(this, R.layout.bn_2_add_stop_item, PUDO_List);
		listPUDO.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reset for every result code, so the next tap works again even after a cancel.
		isBusy = false;
		MyApp store = (MyApp) getApplicationContext(); // retrieve the global
														// scope
		if (resultCode == RESULT_OK) {
			getData();
			LoadData();
		}
		if (resultCode == RESULT_CANCELED) {
			store.getReservation_BN().updatePositionPUPOList(false);
			LoadData();
		} else if (resultCode == 1) {
			if (store.getReservation_BN() == null) {
				// With no reservation left, code 1 is passed on to the caller and this screen
				// closes.
				this.setResult(1);
				finish();
			} else {
				store.getReservation_BN().updatePositionPUPOList(false);
				LoadData();
			}
		}

	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Routing Information");
		tvTitle.setTextSize(16);

		btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);

		listPUDO = (DragSortListView) findViewById(R.id.lvPassenger);
		listPUDO.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// A drop back onto the same row leaves the adapter untouched.
				if (from != to) {
					adapter.updateAfterDrag(from, to);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The close button takes the same exit path as the back key.
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Removes the placeholder so the caller receives only real stops.
		if (PUDO_List.get(PUDO_List.size() - 1).isLast()) {
			PUDO_List.remove(PUDO_List.size() - 1);
		}
		this.setResult(RESULT_OK);
		finish();
	}

	public void onClickShowDelete(View v) {
		if (isDelete) {
			adapter.clearItemSelected();
		} else {
			int Pos = Integer.valueOf(((CheckBox) v).getHint().toString());
			adapter.showButtonDelete(Pos);
		}
		// Toggle: a second checkbox tap hides the delete button instead of showing another.
		isDelete = !isDelete;
	}

	public void onClickEditItem(View v) {
		if (isDelete) {
			adapter.clearItemSelected();
			isDelete = false;
		} else {
			if (!isBusy) {
				isBusy = true;
				TextView tvDetail = (TextView) v.findViewById(R.id.tvDetail);
				Intent intent = new Intent();

				MyApp store = (MyApp) getApplicationContext(); // retrieve the
																// global scope
				int Pos = Integer.valueOf(tvDetail.getHint().toString());
				// The last row is the placeholder; tapping it opens nothing and releases isBusy.
				if (Pos != adapter.getCount() - 1) {
					BS_Pudo pudo = (BS_Pudo) store.getReservation_BN().getPUDO_List().get(Pos);
					// An empty tag opens the main location screen; otherwise the stop is edited on
					// the airport or detail screen, chosen by isAirportAddress.
					if (v.getTag().toString().equals("")) {
						intent.setClass(this, BN_2_Add_Edit_Location_Main.class);
					} else {
						if (pudo.isAirportAddress()) {
							intent.putExtra("isEdit", true);
							intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
						} else {
							intent.putExtra("isEdit", true);
							intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
						}
					}
					intent.putExtra("isFromAddStop", true);
					intent.putExtra("Position", Pos);
					intent.putExtra("AddressType", pudo.getPudoType());
					startActivityForResult(intent, EDIT);
				} else {
					isBusy = false;
				}
			}
		}
	}

	public void onClickDeleteItem(View v) {
		// Deletion happens only above three rows, counting the trailing row as the other checks
		// do; at three, the tap only hides the button.
		if (adapter.getCount() > 3) {
			int Pos = Integer.valueOf(((Button) v).getHint().toString());
			adapter.deleteItem(Pos);
		} else {
			adapter.clearItemSelected();
		}
		isDelete = false;
	}

	public void OnClickChangeAddrType(View v) {
		if (isDelete) {
			adapter.clearItemSelected();
			isDelete = false;
		} else {
			if (!isBusy) {
				isBusy = true;
				// The row position travels in the view's tag. The placeholder row starts an add,
				// the first row and the row before the placeholder do nothing, and any other row
				// opens the type popup.
				int Pos = Integer.valueOf(v.getTag().toString());
				if (Pos == adapter.getCount() - 1) {
					Intent intent = new Intent();
					MyApp store = (MyApp) getApplicationContext(); // retrieve
																	// the
																	// global
																	// scope
					store.getReservation_BN().updatePositionPUPOList(true);
					intent.setClass(this, BN_2_Add_Edit_Location_Main.class);
					// Computed after updatePositionPUPOList(true); for example a list of size 5 at
					// that point passes Position 2.
					intent.putExtra("Position", store.getReservation_BN().getPUDO_List().size() - 3);
					intent.putExtra("AddressType", 1);// điểm đến ở địa chỉ này
														// luôn là điểm thứ 3 =>
														// type=1
					startActivityForResult(intent, ADD);
				} else if (Pos == adapter.getCount() - 2 || Pos == 0) {
					isBusy = false;
				} else {
					Popup_Change_Address_Type(Pos);
				}
			}
		}

	}

	/**
	 * Offers address types 0, 1 and 2 as radio buttons, with the stop's current type pre-checked.
	 */
	private void Popup_Change_Address_Type(final int Position) {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bn_2_add_stop_popup_address_type);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCanceledOnTouchOutside(true);
		final RadioButton radio0, radio1, radio2;

		radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
		radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
		radio2 = (RadioButton) dialog.findViewById(R.id.radio2);

		// With none of these brand flags set, the radio text keeps its layout color.
		if (NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this)) {
			radio0.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
		} else if (NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this)
				|| NOTE.isCelebrity(this) || NOTE.isLaCosta(this) || NOTE.isGrandAvenue(this)||NOTE.isEagle(this)||NOTE.isConcierge(this)||NOTE.isABC(this)) {
			radio0.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
		}

		final OnClickListener closeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};

		// Captured once so setAddressType receives both the new and the previous type.
		final int valueOld = adapter.getAddressType(Position);
		OnCheckedChangeListener listener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					int value = 0;
					if (buttonView == radio0)
						value = 0;
					else if (buttonView == radio1)
						value = 1;
					else if (buttonView == radio2)
						value = 2;

					adapter.setAddressType(Position, value, valueOld);
				}
				// Runs on unchecked events too, so the cancel and its isBusy reset happen on any
				// change.
				dialog.cancel();

			}
		};

		// The current radio is checked before the change listener is attached, so this setChecked
		// does not call setAddressType. Re-tapping it fires no change, so its click listener
		// closes the dialog instead.
		if (valueOld == 0) {
			radio0.setChecked(true);
			radio0.setOnClickListener(closeListener);
		} else if (valueOld == 1) {
			radio1.setChecked(true);
			radio1.setOnClickListener(closeListener);
		} else if (valueOld == 2) {
			radio2.setChecked(true);
			radio2.setOnClickListener(closeListener);
		}

		radio0.setOnCheckedChangeListener(listener);
		radio1.setOnCheckedChangeListener(listener);
		radio2.setOnCheckedChangeListener(listener);

		// Covers every close path, including a touch outside, since each one goes through cancel.
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});

		dialog.show();
	}

}
