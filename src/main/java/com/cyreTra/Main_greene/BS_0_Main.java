/*
 * Runs the trip-summary screen of a reservation flow. It shows one tappable row per section of the
 * shared reservation held in MyApp: pickup time, each pickup, stop and dropoff location,
 * passengers, vehicle, payment, notes and, for some book types, a promotion code. Tapping a row
 * opens a child screen with startActivityForResult, and the rows are rebuilt when that screen
 * returns. The BookType extra decides how onCreate seeds the reservation, whether setDefault
 * applies defaults, and where back and cancel lead. When no vehicle types are cached, TaskProcess
 * loads the profile and then the vehicle types before the first render. Continue runs several
 * checks before it opens the order confirmation screen, and the isBusy_1 flag, set before each
 * child screen opens and cleared when a result arrives, keeps rapid taps from launching a second
 * screen.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BS_0_Main extends A0_Activity_Setting implements View.OnClickListener {

	/**
	 * Request codes for TaskProcess; the number is echoed at the front of the reply so
	 * onPostExecute can tell which parser to use.
	 */
	private int LOAD_PROFILE = 1, LOAD_VEHICLE = 2;

	private Button btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_;

	/**
	 * Row IDs double as request codes: getView gives each summary row one of these values as its
	 * view ID, and both onClick and onActivityResult compare against them.
	 */
	private int Cell_PU_Date_Time = 1;
	/**
	 * Location rows use a range: the first pickup is 100, the final dropoff is always 199, and a
	 * middle entry at list index i gets 100 + i, so a stop at index 2 has ID 102 and maps back to
	 * position 2 in onClick.
	 */
	private int Cell_PU_Location = 100, Cell_DO_Location = 199;
	private int Cell_Passenger = 4, Cell_Vehicle = 5, Cell_Payment = 6,
			Cell_Instruction = 7;
	private int Cell_Order_Confirmation = 8;
	/**
	 * Request code for the add-stop screen; a RESULT_OK with this code sets Edit_2.
	 */
	private int Add_Stop = 9;
	private int Cell_Promotion = 10;

	private TextView tvTitle;
	private LinearLayout linearSummary;

	/**
	 * Holds JsonName to JsonData pairs read by getAirportList; only key "4" is read back.
	 */
	private HashMap<String, String> hashParam;
	/**
	 * Airports parsed from the stored JSON, used by LoadData_One to look up meet-and-greet
	 * settings; stays null when no row was found.
	 */
	private ArrayList<BS_Airport> AirportList;
	/**
	 * Vehicle type requested by the caller, normalized to an empty string so setDefault can test
	 * it with equals.
	 */
	private String VehicleTypeID = "";
	/**
	 * Kept as a field so the YES listener built in onClick can close the dialog that
	 * popup_Miss_Airline creates.
	 */
	private Dialog dialogMissAirline;

	private int BookType;
	// Sections edited while editing a trip (BookType 7)
	private boolean Edit_1, Edit_2, Edit_3, Edit_4, Edit_5, Edit_6;
	/**
	 * True once LoadData_One has sent a BookType 4 airport pickup straight to the airport editor;
	 * LoadData then leaves the back button disabled.
	 */
	private boolean isAddLocationAirport;
	/**
	 * isBook_GateRate_Done is set when a BookType 4 booking succeeds, so onBackPressed returns
	 * NOTE.BOOK_SUCCESSFULLY instead of 1.
	 */
	private boolean isFromGateRate, isFromMenu, isBook_GateRate_Done;
	
	/**
	 * Hourly minimum from the MinHours extra; setDefault copies it into the reservation duration
	 * for BookType 4.
	 */
	private double MinHours;
	private boolean isBusy_1;// de tranh bi click nhieu lan
	/**
	 * Vehicle type in place when the vehicle row was first opened during an edit; 0 means not yet
	 * captured. A return with the same type clears Edit_4.
	 */
	private int backupVehicleTypeID;
	/* +++++++++++++ Method CREATE AND DESTROY +++++++++++++ */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_0_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Reset on each creation so the first tap is never blocked by an earlier value.
		isBusy_1 = false;
		MyApp store = ((MyApp) getApplicationContext());
		// A confirmed cancel leaves this flag set; the next instance consumes it and closes at
		// once without touching the reservation.
		if(store.isExitMakeReservation()){
			store.setExitMakeReservation(false);
			finish();
		}else{
			getCompoment();
			Intent intent = getIntent();
			// BookType falls back to 0 when the extra is absent.
			BookType = intent.getIntExtra("BookType", 0);
			isFromMenu = intent.getBooleanExtra("isFromMenu", false);
			isFromGateRate = intent.getBooleanExtra("isFromGateRate", false);

			String sMinHours = intent.getStringExtra("MinHours");
			if (sMinHours != null) {
				// Double.valueOf throws on a non-numeric string; only a null extra is skipped,
				// which leaves MinHours at 0.
				MinHours = Double.valueOf(sMinHours);
			}
			VehicleTypeID = intent.getStringExtra("VehicleTypeID");
			VehicleTypeID = VehicleTypeID == null ? "" : VehicleTypeID;

			store.setBookType(BookType);

			// BookType 0 resumes a saved backup if there is one; otherwise it starts an empty
			// reservation and waits for the profile and vehicle downloads before rendering.
			if (BookType == 0) {
				 if (store.getReservation_Backup() != null) {
				 store.setReservation_BS(store.getReservation_Backup());
				 }

				if (store.getReservation_BS() == null) {
					store.setReservation_BS(new Reservation_BS());
					new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
				} else {
					LoadData();
				}
			} else if (BookType == 1) {
				// Types 1, 2, 3 and 7 expect a reservation to exist already; they download only
				// when the vehicle list is not cached, and type 7 never runs LoadData_One here.
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
				} else {
					LoadData_One();
					LoadData();
				}
			} else if (BookType == 2) {
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
				} else {
					LoadData_One();
					LoadData();
				}
			} else if (BookType == 3) {
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
				} else {
					LoadData_One();
					LoadData();
				}
			}else if (BookType == 7) {
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
				} else {
					LoadData();
				}
			} else if (BookType == 4 || BookType == 5 || BookType == 6) {
				// Types 4, 5 and 6 build a fresh reservation whose location list holds clones of
				// the saved get-rate locations, so edits here leave the backup unchanged until it
				// is copied back.
				if (store.getReservation_BS_Backup_For_GetRate() != null && store.getReservation_BS_Backup_For_GetRate().getPUDO_List() != null
						&& store.getReservation_BS_Backup_For_GetRate().getPUDO_List().size() != 0) {

					store.setReservation_BS(new Reservation_BS());
					ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
					for(BS_Pudo p: store.getReservation_BS_Backup_For_GetRate().getPUDO_List()){
						newList.add(p.clone());
					}
					store.getReservation_BS().setPUDO_List(newList);

					if (BookType == 4) {
						new TaskProcess().execute(new Integer[] { LOAD_PROFILE });
					} else {
						LoadData_One();
						LoadData();
					}
				} else {
					// Without a usable backup, types 5 and 6 start from an empty pickup (type 0)
					// and dropoff (type 2) pair.
					if (BookType == 5 || BookType == 6) {
						store.setReservation_BS(new Reservation_BS());
						// Add PU
						BS_Pudo pickup = new BS_Pudo();
						pickup.setPudoType(0);
						store.getReservation_BS().getPUDO_List().add(pickup);
						// Add DO
						BS_Pudo dropoff = new BS_Pudo();
						dropoff.setPudoType(2);
						store.getReservation_BS().getPUDO_List().add(dropoff);
					}
				}
				
				// Types 5 and 6 go straight to editing one location, the first entry for 5 and the
				// last for 6; isGetLocation_For_GetRate makes onActivityResult save the result and
				// close.
				if (BookType == 5 || BookType == 6) {
					isGetLocation_For_GetRate = true;
					if (isBusy_1) {

					} else {
						isBusy_1 = true;
						Intent intent1 = new Intent();

						int position = 0;
						if (BookType == 5)
							position = 0;
						else if (BookType == 6)
							position = store.getReservation_BS().getPUDO_List().size() - 1;

						BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(position);
						// Editor choice: airport entries open the airport editor, entries with an
						// empty landmark open the add screen, and the rest open the detail editor
						// in edit mode.
						if (pudo.isAirportAddress()) {
							intent1.putExtra("isEdit", true);
							intent1.setClass(this, BS_2_Add_Edit_Location_Airport.class);
						} else if (pudo.getLandMark().equals("")) {
							intent1.setClass(this, BS_2_Add_Edit_Location_Main.class);
						} else {
							intent1.putExtra("isEdit", true);
							intent1.setClass(this, BS_2_Add_Edit_Location_Detail.class);
						}
						intent1.putExtra("Position", position);
						intent1.putExtra("AddressType", pudo.getPudoType());
						
						if (BookType == 5)
							startActivityForResult(intent1, Cell_PU_Location);
						else if (BookType == 6)
							startActivityForResult(intent1, Cell_DO_Location);
					}
				}
			}
		}
	}

	@Override
	/* RESUME MAIN FORM */
	public void onResume() {
		super.onResume();

	}

	@Override
	/* DESTROY MAIN FORM */
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// From the menu, this returns to the menu screen and clears the activities above it;
		// nothing is saved in that case.
		MyApp store = ((MyApp) getApplicationContext());
		if (isFromMenu) {
			Intent intent = new Intent();
			intent.setClass(BS_0_Main.this, A3_menu.class);
			intent.putExtra("openAnimation", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			if (isFromGateRate) {
				// Copies the current locations as clones into the get-rate backup and drops the
				// working reservation, so the caller can reopen with those locations.
				if (BookType == 5 || BookType == 6) {
					if (store.getReservation_BS() != null) {
						store.setReservation_BS_Backup_For_GetRate(new Reservation_BS());
						ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
						for(BS_Pudo p: store.getReservation_BS().getPUDO_List()){
							newList.add(p.clone());
						}
						store.getReservation_BS_Backup_For_GetRate().setPUDO_List(newList);
						store.setReservation_BS(null);
					}
				} else if (BookType == 4) {
					// BookType 4 keeps a clone of the whole reservation as the general backup
					// instead.
					if (store.getReservation_BS() != null) {
						store.setReservation_Backup(store.getReservation_BS().clone());
						store.setReservation_BS(null);
					}
				}
				// The get-rate caller learns whether a booking completed from this result code.
				if (isBook_GateRate_Done) {
					setResult(NOTE.BOOK_SUCCESSFULLY);
				}else{
					setResult(1);	
				}
				
			}
			finish();
		}
	}

	/* ++++++++++++++ RESULT OF FORM +++++++++++ */
	@Override
	/* XU LY LENH THUC THI THU BAO HOI VE VA CANCEL */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyApp store = ((MyApp) getApplicationContext());
		// Every returning child unlocks the back button and the busy flag before the result is
		// routed.
		btnBack_.setEnabled(true);
		isBusy_1 = false;
		 // In the location-only mode set up by onCreate, any result re-renders, saves the edited
		 // locations back to the get-rate backup and closes this screen with result 1.
		 if(isGetLocation_For_GetRate){
			 LoadData();

				if (BookType == 5 || BookType == 6) {
					if (store.getReservation_BS() != null) {
						store.setReservation_BS_Backup_For_GetRate(new Reservation_BS());
						ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
						for(BS_Pudo p: store.getReservation_BS().getPUDO_List()){
							newList.add(p.clone());
						}
						store.getReservation_BS_Backup_For_GetRate().setPUDO_List(newList);
						store.setReservation_BS(null);
					}
				} else if (BookType == 4) {
					store.setReservation_Backup(store.getReservation_BS().clone());
					store.setReservation_BS(null);
				}
				setResult(1);
				Intent intent1 = new Intent();
				intent1.putExtra("isFromGateRate", true);
				intent1.putExtra("BookType", BookType);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
		 } else if (resultCode == 1) {
			 if (store.getReservation_BS() == null) {
				 if (BookType == 0) {
					 store.setReservation_Backup(null);
				 }

				 setResult(1);
				 onBackPressed();
			 } else if (requestCode == Cell_Payment) {
				 if (isBusy_1) {

				 } else {
					 isBusy_1 = true;

					 if (BookType == 7) {
						 Edit_4 = true;
						 // While editing, Edit_4 stays false when the vehicle type matches the
						 // captured backup value.
						 if(backupVehicleTypeID == store.getReservation_BS().getVehicleType().getVehicle_type()){
							 Edit_4 = false;
						 }
					 }
					 
					 if (store.isHavePayment()) {
						 isBusy_1 = false;
						 LoadData();
					 } else {
						 Intent intent1 = new Intent();
						 intent1.setClass(BS_0_Main.this, BS_4_Vehicle_Type.class);
						 startActivityForResult(intent1, Cell_Vehicle);
					 }
				 }
			 } else {
				 LoadData();
			 }
		 } else if (resultCode == -1) {
			 // -1 is Activity.RESULT_OK; during an edit the vehicle flag is cleared again for an
			 // unchanged type, and the date screen reports its own edit flag.
			 if (requestCode == Cell_Vehicle && BookType == 7) {
				 if(backupVehicleTypeID == store.getReservation_BS().getVehicleType().getVehicle_type()){
					 Edit_4 = false;
				 }
			 }else if (requestCode == Cell_PU_Date_Time && BookType == 7) {
				 Edit_1 = intent.getBooleanExtra("isEdit_1", false);
			 }
			 // neu nhu chua cho khach lua chon Payment
			 if (requestCode == Cell_Vehicle && store.getReservation_BS().getPaymentHistory().isHavePayment() == false) {
				if (isBusy_1) {

				 } else {
					 // After a vehicle is picked with no payment yet, the payment screen opens
					 // next, so a new booking moves from vehicle straight into payment.
					 isBusy_1 = true;
					 if (BookType == 7) {
						 Edit_5 = true;
					 }
					 Intent intent1 = new Intent();
					 intent1.setClass(BS_0_Main.this, BS_5_Payment_Main.class);
					 startActivityForResult(intent1, Cell_Payment);
				 }
			 } else if (requestCode == Cell_PU_Location && intent != null && intent.getBooleanExtra("isPickupDateTimeChanged", false) == true) {
				 // A pickup-location edit that also changed the pickup time marks the date section
				 // as edited.
				 Edit_1 = true;
				 LoadData();
			 } else if (requestCode == Add_Stop) {
				 Edit_2 = true;
				 LoadData();
			 } else {
				 LoadData();
			 }
		 } else if (resultCode == NOTE.BOOK_SUCCESSFULLY) {
			 // Book success travels back through the screens: BookType 0 clears its backup,
			 // BookType 4 records the success, and this screen closes with the same code.
			 if (BookType == 0) {
				 store.setReservation_Backup(null);
			 }else if(BookType == 4){
				 isBook_GateRate_Done = true;
			 }
			 setResult(NOTE.BOOK_SUCCESSFULLY);
			 onBackPressed();
		 } else if (resultCode == 0 && (requestCode == Cell_Vehicle || requestCode == Cell_Payment)) {
			 // 0 is RESULT_CANCELED; only the vehicle and payment screens re-render on cancel, so
			 // other cancelled screens leave the old rows in place.
			 LoadData();
		 }
	}

	/* +++++++++++++ Khoi tao IU DIEN +++++++++++++ */
	private void getCompoment() {

		// Looks up the title, summary container and four bottom buttons; back starts disabled
		// until the first LoadData enables it.
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		linearSummary = (LinearLayout) findViewById(R.id.linearSummary);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnAdd_Stops_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnContinue_ = (Button) findViewById(R.id.btn_bottom_4);

		btnAdd_Stops_.setText("Add Stops");
		btnContinue_.setText("Continue");
		
		// Continue wraps its text horizontally and fills the bar's height.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnContinue_.setLayoutParams(lp1);
		
		
		btnBack_.setOnClickListener(this);
		btnAdd_Stops_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnContinue_.setOnClickListener(this);

		btnBack_.setEnabled(false);
		
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_);
		// NOTE.isPontarelli switches the bottom buttons to upper-case text.
		if(NOTE.isPontarelli(this) == true){
			NOTE.setTextUpperCaseForListControl(btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_);
		}
	}

	/* +++++++++++++ SU KIEN KHI KHACH CLICK VAO LINEAR +++++++++++++ */
	private boolean checkDropoffFlightTime() {
		// Checks each airport dropoff that has an arrival time; the arrival must be more than 30
		// minutes (1,800,000 ms) after pickup. With pickup at 10:00 AM and arrival at 10:20 AM the
		// gap is 1,200,000 ms, so a message shows and false returns at the first failing entry.
		boolean result = true;
		MyApp store = ((MyApp) getApplicationContext());
		ArrayList<BS_Pudo> pudoTemp = store.getReservation_BS().getPUDO_List();
		for (int i = 0; i < pudoTemp.size(); i++) {
			if (pudoTemp.get(i).isAirportAddress() == true && pudoTemp.get(i).getPudoType() == 2 &&
					!pudoTemp.get(i).getArrivalTime().equals("")) {
				// The two times are stored in different formats, so each is parsed with its own
				// pattern.
				Date puDate = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
				Date flightTime = NOTE.convertStringToDate(pudoTemp.get(i).getArrivalTime(), "MM/dd/yyyy hh:mm a");
				result &= (flightTime.getTime()-puDate.getTime()) > 30*60*1000;
				if(result == false){
					NOTE.creatMsgBox(this, "", "Your Dropoff FlightTime should be at least 30 minutes later than Pickup Date & Time.","OK");
					return result;
				}
			}
		}
		return result;
	}
	@Override
	public void onClick(View v) {

		MyApp store = ((MyApp) getApplicationContext());

		// Back behaves exactly like the hardware back key.
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnAdd_Stops_) {
			// Each navigation action uses the same guard: it does nothing while another child
			// screen is pending.
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				Intent intent = new Intent();
				intent.setClass(this, BS_2_Add_Stop.class);
				startActivityForResult(intent, Add_Stop);
			}
		} else if (v == btnCancel_Order_) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				DialogCancelOrder(BS_0_Main.this);
			}
		} else if (v == btnContinue_) {
			// Continue goes on to the remaining checks only when checkContinue passes; each failed
			// check returns early after a message or dialog.
			if (checkContinue()) {
				// check pay method
				if (!NOTE.checkPaymethodRestriction(this, store.getReservation_BS().getPaymentHistory().getPayMethod())) {
					isBusy_1 = false;
					return;
				}
				
				// Runs the arrival-time check, which shows its own message on failure.
				if (checkDropoffFlightTime()) {
				} else {
					isBusy_1 = false;
					return;
				}
				
				// Check is have airport in PUDO list and Airline is null
				for (BS_Pudo item : store.getReservation_BS().getPUDO_List()) {
					if (item.isAirportAddress() == true && item.getPudoType() == 0) {
						if (item.getFlightNum().equals("") || item.getAirlineCode().equals("")) {
							String Info = "Pickup airline or Flight # is missing.\n  Click YES to complete Flight info.\n  Click NO for Summary.";
							// YES opens the airport editor on the first location, which is the
							// pickup; NO falls back to the default close set up in
							// popup_Miss_Airline.
							View.OnClickListener listenerRight = new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (isBusy_1) {

									} else {
										isBusy_1 = true;
										if (BookType == 7) {
											Edit_2 = true;
										}
										Intent intent = new Intent();

										int position = 0;
										BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(position);
										intent.putExtra("isEdit", true);
										intent.setClass(BS_0_Main.this, BS_2_Add_Edit_Location_Airport.class);
										intent.putExtra("Position", position);
										intent.putExtra("AddressType", pudo.getPudoType());
										startActivityForResult(intent, Cell_PU_Location);

										dialogMissAirline.cancel();
									}
								}
							};
							popup_Miss_Airline(BS_0_Main.this, "", Info, "NO", null, "YES", listenerRight);
							return;
						}
					} else if (item.getPudoType() == 2) {
						if (!item.getDepAirportDateTime().equals("")) {
							Date datePU = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
							Date dateDO = NOTE.convertStringToDate(item.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
							// Same 30-minute limit as checkDropoffFlightTime, applied to the
							// departure time that both values store in the pickup format.
							boolean check = dateDO.getTime() - datePU.getTime() < 30 * 60 * 1000;
							if (check) {
								OnEventDialogInterface EventDialog = new OnEventDialogInterface() {
									@Override
									public void returnDialong_ButtonLeftRight(
											final Dialog dialog, Button btnLeft,
											Button btnRight) {
										btnLeft.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												isBusy_1 = false;
												dialog.cancel();
											}
										});
									}
								};
								// The OK button clears the busy flag itself, so setting the flag
								// here keeps a second message from opening.
								if (!isBusy_1) {
									isBusy_1 = true;
									NOTE.MsgBox_Chuan(
											BS_0_Main.this,
											0,
											"",
											Gravity.CENTER,
											"Your Dropoff FlightTime should be at least 30 minutes lates than Pickup Date & Time",
											"OK", "", EventDialog);
								}
								return;
							}
						}
					}
				}

				// Lead-time rule: pickup must be at least AllowToBook hours ahead. With
				// AllowToBook at 2 the limit is 7,200,000 ms, so a pickup 90 minutes away
				// (5,400,000 ms) is refused, with singular or plural wording chosen below.
				Date date1 = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
				Date date2 = new Date();

				long temp = (date1.getTime() - date2.getTime());
				if (temp < (long) (store.getLoginP().getAllowToBook() * 60L * 60 * 1000)) {

					String Info = "";
					if (store.getLoginP().getAllowToBook() == 1) {
						Info =String.format( "Pickup Date & Time must be more than %s hour from now.", store.getLoginP().getAllowToBook());
					} else {
						Info = String.format("Pickup Date & Time must be more than %s hours from now.", store.getLoginP().getAllowToBook());
					}

					NOTE.creatMsgBox(BS_0_Main.this, "Error", Info, "OK");
					return;
				}
				// Check if Promotion Code
				if (!checkDatePromotion()) {
					isBusy_1 = false;
					return;
				}

				// Promotion validation shows its own message and frees the busy flag on failure.
				if (isBusy_1) {

				} else {
					isBusy_1 = true;
					Intent intent = new Intent();
					// While editing, the six section flags tell the confirmation screen which
					// parts changed.
					if (BookType == 7) {
						intent.putExtra("Edit_1", Edit_1);
						intent.putExtra("Edit_2", Edit_2);
						intent.putExtra("Edit_3", Edit_3);
						intent.putExtra("Edit_4", Edit_4);
						intent.putExtra("Edit_5", Edit_5);
						intent.putExtra("Edit_6", Edit_6);
					}
					intent.putExtra("BookType", BookType);
					intent.setClass(BS_0_Main.this, BS_7_Order_Confirmation.class);

					startActivityForResult(intent, Cell_Order_Confirmation);
				}
			} else {
				// When checkContinue fails, the only message shown is for a pickup under 24 hours
				// (86,400,000 ms) away; other missing data gives no message.
				Date date1 = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
				Date date2 = new Date();

				if ((date1.getTime() - date2.getTime()) < (1000 * 60 * 60 * 24)) {
					NOTE.creatMsgBox(BS_0_Main.this, "Error", "The Pick Up date must be more than 24 hours from now.", "OK");
				}
			}
		}
		// ^^ Tu bat su kien mo cac Form
		else if (v.getId() == Cell_PU_Date_Time) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				// Opens the date and time picker; its RESULT_OK may carry isEdit_1 for edits.
				Intent intent = new Intent();
				intent.setClass(BS_0_Main.this, BS_1_Pickup_Date_Time.class);
				startActivityForResult(intent, Cell_PU_Date_Time);
			}
		} else if (v.getId() == Cell_PU_Location) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_2 = true;
				}
				Intent intent = new Intent();

				// The pickup is always list position 0.
				int position = 0;
				BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(position);

				// The row tag holds the text shown in the row; an empty tag means the location is
				// not filled in yet, so the add screen opens instead of an editor.
				if (v.getTag().toString().equals("")) {
					intent.setClass(BS_0_Main.this, BS_2_Add_Edit_Location_Main.class);
				} else {
					if (pudo.isAirportAddress()) {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Airport.class);
					} else {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Detail.class);
					}
				}
				intent.putExtra("Position", position);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_PU_Location);
			}
		} else if (v.getId() == Cell_DO_Location) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_2 = true;
				}
				Intent intent = new Intent();

				// The dropoff is always the last entry, whatever the list length.
				BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(store.getReservation_BS().getPUDO_List().size() - 1);

				if (v.getTag().toString().equals("")) {
					intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Main.class);
				} else {
					if (pudo.isAirportAddress()) {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Airport.class);
					} else {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Detail.class);
					}
				}
				intent.putExtra("Position",store.getReservation_BS().getPUDO_List().size() - 1);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_DO_Location);
			}
		} else if (v.getId() == Cell_Passenger) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_3 = true;
				}
				Intent intent = new Intent();
				intent.setClass(BS_0_Main.this, BS_3_Passenger_Main.class);
				startActivityForResult(intent, Cell_Passenger);
			}
		} else if (v.getId() == Cell_Vehicle) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					// The vehicle type is captured only once per edit session; later opens keep
					// the first value for comparison.
					if(backupVehicleTypeID == 0){
						backupVehicleTypeID = store.getReservation_BS().getVehicleType().getVehicle_type();
					}
					Edit_4 = true;
					
				}
				Intent intent = new Intent();

				// Copies the reservation's payment state into the store flag that onActivityResult
				// reads when the payment screen returns 1.
				store.setHavePayment(store.getReservation_BS()
						.getPaymentHistory().isHavePayment());

				intent.setClass(BS_0_Main.this, BS_4_Vehicle_Type.class);
				startActivityForResult(intent, Cell_Vehicle);
			}
		} else if (v.getId() == Cell_Payment) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_5 = true;
				}

				// Opening payment directly sets the flag true, so a return with 1 only re-renders
				// and does not continue to the vehicle screen.
				store.setHavePayment(true);

				Intent intent = new Intent();
				intent.setClass(BS_0_Main.this, BS_5_Payment_Main.class);
				// The current pay type is passed so the payment screen can start from it.
				intent.putExtra("PayType", store.getReservation_BS().getPaymentHistory().getPayType());
				startActivityForResult(intent, Cell_Payment);
			}
		} else if (v.getId() == Cell_Instruction) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_6 = true;
				}
				Intent intent = new Intent();
				intent.setClass(BS_0_Main.this, BS_6_Reservation_Instructions.class);
				startActivityForResult(intent, Cell_Instruction);
			}
		}else if (v.getId() == Cell_Promotion) {
			if (isBusy_1) {

			} else {
				isBusy_1 = true;
				Intent intent = new Intent();
				intent.setClass(BS_0_Main.this, BS_8_Promotion_Code.class);
				startActivityForResult(intent, Cell_Promotion);
			}
		}
		// Edit Location.
		else {
			// Middle locations: IDs 101 to 198 map back to list positions by subtracting 100. The
			// dropoff request code is used, and onActivityResult treats it as a plain re-render.
			for (int i = Cell_PU_Location + 1; i < Cell_DO_Location; i++) {
				if (v.getId() == i) {
					if (isBusy_1) {

					} else {
						isBusy_1 = true;
						if (BookType == 7) {
							Edit_2 = true;
						}
						Intent intent = new Intent();

						int position = i - Cell_PU_Location;
						BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(position);

						if (v.getTag().toString().equals("")) {
							intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Main.class);
						} else {
							if (pudo.isAirportAddress()) {
								intent.putExtra("isEdit", true);
								intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Airport.class);
							} else {
								intent.putExtra("isEdit", true);
								intent.setClass(BS_0_Main.this,	BS_2_Add_Edit_Location_Detail.class);
							}
						}
						intent.putExtra("Position", position);
						intent.putExtra("AddressType", pudo.getPudoType());
						startActivityForResult(intent, Cell_DO_Location);
					}
					// The scan ends at the matching ID whether or not a screen was opened.
					return;
				}
			}

		}

	}

	private boolean checkDatePromotion() {
		// Returns true when no code is entered or the pickup passes both the date-range and
		// weekday rules; otherwise it shows why and returns false.
		boolean result = false;
		MyApp store = ((MyApp) getApplicationContext());

		Promotion data = store.getReservation_BS().getPromotion();

		Date puDate = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
		if (!data.getPromotionCode().equals("")) {
			
			// The end date is extended by 86,400,000 ms so a pickup later on the last day still
			// counts; with the end stored at midnight of 06/05, a pickup at 8:00 PM that day
			// passes. When start and end are the same instant, the range test is skipped.
			if ((puDate.getTime() < data.getFromDate().getTime() || puDate.getTime() > data.getToDate().getTime()+ (1000*60*60*24)) 
					&& !(data.getFromDate().getTime() == data.getToDate().getTime())) {
				String Message = "Pickup date is not in the valid range (" + NOTE.convertDateToString(data.getFromDate(), "MM/dd/yyyy")   
						+ " -> " + NOTE.convertDateToString(data.getToDate(), "MM/dd/yyyy") + ").";
				 
				NOTE.creatMsgBox(BS_0_Main.this, "", Message,"OK");
				return result;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(puDate);
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0 to 6; the
			// trailing comma lets a Wednesday pickup look for "3," in a list such as "1,3,5,".
			String dayIndex = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1) + ",";
			if (data.getDayOfTheWeek().contains(dayIndex) == false) {
				// The readable day list is shown without its final character; when that list is
				// blank, no message appears and the pickup is let through.
				String sday = data.getDayOfTheWeekString().trim();
				if (!sday.equals("")) {
					sday = sday.substring(0, sday.length() - 1);
					String Message = "Promotion Code '" + data.getPromotionCode() + "' is only valid on these day of the week '" + sday	+ "'.";
					NOTE.creatMsgBox(BS_0_Main.this, "", Message, "OK");
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	/**
	 * Runs one web-service call off the UI thread and tags the reply with its request code; a
	 * profile load chains into a vehicle load, and the vehicle load ends by rendering the summary.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {

		/**
		 * Progress dialog shown in onPreExecute and dismissed after the result or on cancel.
		 */
		private MyProcessBar ProgressBar;

		/*
		 * luon goi dau tien khi TASK STARTS, TASK nay se chay tren man hinh
		 * chinh UITHREATH
		 */
		@Override
		protected void onPreExecute() {
			// With no network the task is cancelled here, but the progress dialog below is still
			// created and shown, and onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BS_0_Main.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_0_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();

		}

		/*
		 * Goi khi Task bi huy, TASK nay se duoc xu ly tren man hinh
		 * chinh UITHREATH
		 */
		@Override
		protected void onCancelled() {
			// Closes the progress dialog and logs the cancellation; no summary is rendered on this
			// path.
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			// Session values from MyApp are read here and sent with either request.
			MyApp store = ((MyApp) getApplicationContext());
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_0_Main.this);
			String sCustomerID = String.valueOf(store.getLoginP().getCustomerID());
		
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";

			} else if (CASE[0] == LOAD_VEHICLE) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "VEHICLETYPE");
				Method = "getDataListFor";
			}
			// The reply is prefixed with the request code and a U+FFFD separator, such as "2", the
			// separator, then the response, so onPostExecute knows which parser applies.
			return CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);

		}

		/*
		 * Ham nay goi sau khi finish ham doInBackground, TASK nay duoc xu ly
		 * tren man hinh chinh UITHREATH
		 */
		@Override
		protected void onPostExecute(String result) {
			// The dialog reference is dropped once dismissed; a chained task creates its own.
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
				ProgressBar = null;
			}
			String[] stringArray = result.split("\ufffd");

			// An empty or missing reply skips parsing but still renders the summary from whatever
			// the reservation holds.
			if (stringArray.length > 1 && !stringArray[1].equals("")) {
				if (stringArray[0].equals(String.valueOf(LOAD_PROFILE))) {

					MyApp store = ((MyApp) getApplicationContext());
					Profile profile = Parse.Profile(stringArray[1]);
					// The profile is stored before the vehicle load starts because setDefault
					// reads it once vehicles arrive.
					store.setProfile(profile);

					// goi tiep Method Load VEHICLE
					new TaskProcess().execute(new Integer[] { LOAD_VEHICLE });

				} else if (stringArray[0].equals(String.valueOf(LOAD_VEHICLE))) {

					final ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(stringArray[1]);
					
					// Images are downloaded again only when the first vehicle type carries a newer
					// timestamp than the one saved in the Login table.
					if (arrVehicleType.size() > 0) {
						if (isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime())) {
							
							NOTE.OnTaskCompleted listener = new NOTE.OnTaskCompleted() {

								@Override
								public void UpdateDone(boolean Result) {
									// The saved timestamp advances only after a successful
									// download, so a failed download is tried again on the next
									// load.
									if (Result) {
										if (arrVehicleType.size() > 0) {
											ContentValues contentValues = new ContentValues();
											contentValues.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());

											Database database = new Database(BS_0_Main.this);
											database.open();
											database.updateRecordsInDB("Login",	contentValues, "id=1", null);
											contentValues.clear();
											database.close();
										}
									}
								}
							};

							MyApp store = ((MyApp) getApplicationContext());
							String sURL = store.getURL(BS_0_Main.this);
							
							HashMap<String, String> data = new HashMap<String, String>();
							// Image URLs replace the service endpoint segment of the base URL with
							// the image folder and append each file name; the file names are also
							// the map keys.
							String URLimage = sURL.replace("service.svc", "VehicleTypeImages/");
							for (int i = 0; i < arrVehicleType.size(); i++) {
								data.put(arrVehicleType.get(i).getVehicleTypeImage(),URLimage+ arrVehicleType.get(i).getVehicleTypeImage());
							}
							Connect.DownLoad_Image(BS_0_Main.this, data, listener, "VehicleTypes");
						}

						MyApp store = ((MyApp) getApplicationContext());
						// The vehicle list is cached whether or not images needed updating.
						store.setBS_VehicleType(arrVehicleType);
						// ************************************************************
						// Default: VehicleType, CreditCard, Passenger
						// ************************************************************
						if (!(BookType == 1 || BookType == 2 || BookType == 3
								|| BookType == 7)) {
							// Defaults apply to every type except 1, 2, 3 and 7, which keep the
							// reservation they came with.
							setDefault();
						}
					}
					// Rendering also happens when the parsed vehicle list is empty.
					LoadData_One();
					LoadData();
				}
			} else {
				LoadData_One();
				LoadData();
			}
		}

		// ^^ XU LY de bat BUOC CAP NHAT LAI HINH CHO VEHICLE
		private boolean isUpdateVehicle(String Now_VehicleTypeImagesLastUpdateTime) {
			// Compares the saved Login timestamp with the new one, both parsed as "yyyy/MM/dd
			// hh:mm a"; a missing or empty saved value forces an update, while a new value that
			// fails to parse does not.
			boolean result = false;

			Database database = new Database(BS_0_Main.this);
			database.open();
			Cursor contro = database.selectRecordsFromDB("select * from Login", null);
			// Only the first Login row is read.
			contro.moveToFirst();
			String Old_VehicleTypeImagesLastUpdateTime = contro.getString(contro
					.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
			contro.close();
			database.close();

			if (Old_VehicleTypeImagesLastUpdateTime != null
					&& !Old_VehicleTypeImagesLastUpdateTime.equals("")) {
				Date dateOld = NOTE.convertStringToDate(
						Old_VehicleTypeImagesLastUpdateTime,
						"yyyy/MM/dd hh:mm a");
				Date dateNew = NOTE.convertStringToDate(
						Now_VehicleTypeImagesLastUpdateTime,
						"yyyy/MM/dd hh:mm a");
				if (dateNew != null) {
					if (dateNew.compareTo(dateOld) > 0) {
						result = true;
					}
				}
			} else {
				result = true;
			}
			return result;
		}
	}
	
	private boolean checkContinue(){
		// True only when a pickup time is set, at least two locations exist and each has some
		// address data, at least one passenger is listed, a vehicle type with a description and
		// nonzero ID is chosen, and the pay method is "5" or an account is entered.
		boolean result = false;
		MyApp store = ((MyApp) getApplicationContext());
		if (store.getReservation_BS() != null
				&& store.getReservation_BS().getPUDateTime() != null
				&& store.getReservation_BS().getPUDateTime().equals("") == false
				&& store.getReservation_BS().getPUDO_List().size() > 1) 
		{
			// Every location must be filled in
			for (BS_Pudo item: store.getReservation_BS().getPUDO_List()) {
				if(item.getPUDODescription().equals("") 
						&& item.getLandMark().equals("") 
						&& item.getArrAirportCode().equals("") 
						&& item.getDepAirportCode().equals("")){
					return result;
				}
			}
			if (store.getReservation_BS().getPassenger_Count() > 0
					&& store.getReservation_BS().getPassenger_List().size() > 0
					&& store.getReservation_BS().getVehicleType().getVehicle_type_desc().equals("") == false
					&& store.getReservation_BS().getVehicleType().getVehicle_type() != 0
					&& (store.getReservation_BS().getPaymentHistory().getPayMethod().equals("5") || store.getReservation_BS().getPaymentHistory().getCustomerAcct().equals("") == false)) {
				result = true;
			}
		}
		return result;
	}
	
	/* +++++++++++++ SU KIEN KHI LOAD DU LIEU ++++++++++++ */
	private void LoadData() {
		// Clears and rebuilds every summary row from the shared reservation, repairing the
		// location list on the way, then enables Continue from checkContinue.
		MyApp store = ((MyApp) getApplicationContext());
		tvTitle.setText("Trip Summary");
		linearSummary.removeAllViews();

		String stv3 = "";
		// The date row shows the pickup date and time on two lines.
		if (store.getReservation_BS().getPUDateTime().equals("") == false) {
			stv3 += NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "EEE MMMM dd, yyyy");
			stv3 += "\n" + NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "hh:mm a");
		}
		// Duration is shown with two decimals and uses "hr" up to 1: 1.5 gives " (Duration:  1.50
		// hrs)" and 1 gives "1.00 hr)".
		if(!stv3.equals("") && store.getReservation_BS().getDuration() > 0){
			stv3 += " (Duration:  ";
			DecimalFormat decim = new DecimalFormat("0.00");
			String hour = decim.format(store.getReservation_BS().getDuration());
			if(store.getReservation_BS().getDuration() > 1){
				stv3 += hour + " hrs)";	
			}else{
				stv3 += hour + " hr)";
			}
		}
		linearSummary.addView(getView(Cell_PU_Date_Time, "Pickup Date & Time", "When", stv3));

		// The list always ends up with at least a pickup and a dropoff: an empty list gets both, a
		// single entry becomes the pickup with a new dropoff after it, and longer lists have their
		// first and last entries forced to the pickup and dropoff types.
		if (store.getReservation_BS().getPUDO_List().size() == 0) {
			// Add PU
			BS_Pudo pickup = new BS_Pudo();
			pickup.setPudoType(0);
			store.getReservation_BS().getPUDO_List().add(pickup);
			// Add DO
			BS_Pudo dropoff = new BS_Pudo();
			dropoff.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(dropoff);
		} else if (store.getReservation_BS().getPUDO_List().size() == 1) {
			store.getReservation_BS().getPUDO_List().get(0).setPudoType(0);
			// Them
			BS_Pudo dropoff = new BS_Pudo();
			dropoff.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(dropoff);
		} else {
			store.getReservation_BS().getPUDO_List().get(0).setPudoType(0);
			store.getReservation_BS().getPUDO_List().get(store.getReservation_BS().getPUDO_List().size() - 1).setPudoType(2);
		}

		for (int i = 0; i < store.getReservation_BS().getPUDO_List().size(); i++) {
			BS_Pudo itemPUDO = store.getReservation_BS().getPUDO_List().get(i);
			int type = store.getReservation_BS().getPUDO_List().get(i).getPudoType();
			// Plain addresses show their description; airport entries build a label from airport,
			// airline and flight.
			if (itemPUDO.isAirportAddress() == false) {
				stv3 = store.getReservation_BS().getPUDO_List().get(i).getPUDODescription();
			} else {
				String landmark = "";
				if(type == 2){ // dropoff location
					// Dropoffs are labelled by the departure airport. With all four fields set the
					// label reads like "AAA (XY12 AAA -> BBB)"; with no airline and no flight it
					// is just the code; otherwise the airline and flight are appended in brackets.
					if (!itemPUDO.getAirlineCode().equals("") && !itemPUDO.getFlightNum().equals("") && !itemPUDO.getDepAirportCode().equals("") && !itemPUDO.getArrAirportCode().equals(""))
					{
						stv3 =  itemPUDO.getDepAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + " " + itemPUDO.getDepAirportCode() + " -> "+ itemPUDO.getArrAirportCode() + ")";
						landmark = stv3;
					} else if(itemPUDO.getAirlineCode().equals("") && itemPUDO.getFlightNum().equals("")){
						stv3 =  itemPUDO.getDepAirportCode();
						landmark = stv3;
					} else {
						stv3 =  itemPUDO.getDepAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + ")";
						landmark = stv3;
					}
					
					// A departure time adds a second line: the time only when it falls on the
					// pickup's day, the full date and time otherwise.
					if(itemPUDO.getDepAirportDateTime().trim().equals("") == false)
					{
						Date temp1 = NOTE.convertStringToDate(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						// Date.getYear counts from 1900, so parsed dates up to the end of 1900 add
						// no line.
						if (temp1.getYear() > 0){
							String tem1 = NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy");
							String tem2 = NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy");
							if (tem1.equals(tem2)) {
								stv3 += "\r\n" + NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "hh:mm a");
							}else{
								stv3 += "\r\n" + NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
							}	
						}
					}
				}else{ // pickup or stop location
					// Pickups and stops use the arrival airport and arrival time in the same way.
					if (!itemPUDO.getAirlineCode().equals("") && !itemPUDO.getFlightNum().equals("") && !itemPUDO.getDepAirportCode().equals("") && !itemPUDO.getArrAirportCode().equals(""))
					{
						stv3 =  itemPUDO.getArrAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + " " + itemPUDO.getDepAirportCode() + " -> "+ itemPUDO.getArrAirportCode() + ")";
						landmark = stv3;
					}else if(itemPUDO.getAirlineCode().equals("") && itemPUDO.getFlightNum().equals("")){
						stv3 = itemPUDO.getArrAirportCode();
						landmark = stv3;
					}else{
						stv3 = itemPUDO.getArrAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + ")";
						landmark = stv3;
					}
					
					if(itemPUDO.getArrAirportDateTime().trim().equals("") == false)
					{
						Date temp1 = NOTE.convertStringToDate(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						if (temp1.getYear() > 0){
							String tem1 = NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy");
							String tem2 = NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy");
							if (tem1.equals(tem2)) {
								stv3 += "\r\n" + NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "hh:mm a");
							}else{
								stv3 += "\r\n" + NOTE.convertStringDateToStringDateNewFormat(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
							}
						}
					}
				}

				// An airport entry with a blank landmark gets the built label stored as its
				// landmark.
				if (itemPUDO.getLandMark().trim().equals("")) {
					store.getReservation_BS().getPUDO_List().get(i).setLandMark(landmark);
				}
			}
			// Row IDs follow the location scheme, and the label words come from each entry's type,
			// so a middle stop reads "Stopat Location" / "Stop at".
			if(i == 0 && type == 0) 
			{
				linearSummary.addView(getView(Cell_PU_Location, "Pickup Location", "Pick up", stv3));
			}else if(i == store.getReservation_BS().getPUDO_List().size()-1 && type == 2)
			{
				linearSummary.addView(getView(Cell_DO_Location, "Dropoff Location", "Drop off", stv3));
			}else{
				String TypeAddress;
				if(type == 0){
					TypeAddress = "Pick up";
				}else if(type == 1){
					TypeAddress = "Stop at";
				}else{ 
					TypeAddress = "Drop off";
				}
				String s;
				if(type == 0){
					s = "Pickup";
				}else if(type == 1){
					s = "Stopat";
				} else{
					s = "Dropoff";
				}
				
				linearSummary.addView(getView(Cell_PU_Location + i, s + " Location", TypeAddress, stv3));
			}
		}

		stv3 = "";
		// An empty passenger list resets the count to 0; otherwise the first name is shown with
		// the others counted, so a count of 3 reads "Name + 2 more".
		if (store.getReservation_BS().getPassenger_List().size() == 0) {
			store.getReservation_BS().setPassenger_Count(0);
			stv3 = "";
		} else {
			if (store.getReservation_BS().getPassenger_Count() == 1) {
				stv3 = store.getReservation_BS().getPassenger_List().get(0).getFullName();
			} else if (store.getReservation_BS().getPassenger_Count() > 1) {
				stv3 = store.getReservation_BS().getPassenger_List().get(0).getFullName() + " + "
						+ (store.getReservation_BS().getPassenger_Count() - 1) + " more";
			}
		}
		linearSummary.addView(getView(Cell_Passenger, "Passenger(s)", "Passenger", stv3));

		stv3 = "";
		if (store.getReservation_BS().getVehicleType() != null) {
			stv3 = store.getReservation_BS().getVehicleType().getVehicle_type_desc();
		}
		linearSummary.addView(getView(Cell_Vehicle, "Vehicle Type", "Vehicle", stv3));

		stv3 = "";
		
		// Payment text: method "4" shows the full account and any group; method "5" shows the type
		// only; other methods mask the account to its last four characters, so "123456789" shows "
		// : x6789", and accounts of four or fewer characters show " : xxxxx".
		if (!store.getReservation_BS().getPaymentHistory().getPayType().equals("")) {
			stv3 = store.getReservation_BS().getPaymentHistory().getPayType();
			
			String cardNumber = store.getReservation_BS().getPaymentHistory().getCustomerAcct();
			String cardGroup = store.getReservation_BS().getPaymentHistory().getAccountGroup();
			if(store.getReservation_BS().getPaymentHistory().getPayMethod().equals("4") == true){
				stv3 += " : " + cardNumber;
				if(cardGroup != null && !cardGroup.equals("")){
					stv3 += "\r\nGroup : " + cardGroup;
				}
			}else if(store.getReservation_BS().getPaymentHistory().getPayMethod().equals("5") == false){
				if(cardNumber.length() > 4){
					stv3 += " : x" + cardNumber.substring(cardNumber.length()-4, cardNumber.length());
				}else{
					stv3 += " : " + "xxxxx";
				}
			}
		}
		
		linearSummary.addView(getView(Cell_Payment, "Payment Type", "Payment", stv3));

		stv3 = "";
		if (!store.getReservation_BS().getNotes().equals("")) {
			stv3 = store.getReservation_BS().getNotes();
		}
		linearSummary.addView(getView(Cell_Instruction, "Reservation Instructions", "Notes", stv3));
		
		// The promotion row appears only for types 0, 1, 2, 3 and 7; for 7 it is shown but its
		// click listener is removed, so the code cannot be changed while editing.
		if (BookType == 0 || BookType == 1 || BookType == 2 || BookType == 3 || BookType == 7) {
			stv3 = "";
			if (!store.getReservation_BS().getPromotion().getPromotionCode().equals("")) {
				stv3 = store.getReservation_BS().getPromotion().getPromotionCode();
			}
			View viewTemp = getView(Cell_Promotion, "Promotion Code", "Promotion", stv3);
			linearSummary.addView(viewTemp);
			if(BookType == 7){
				ViewGroup vgTemp = (ViewGroup) viewTemp.getParent();
				LinearLayout linearTemp =(LinearLayout) vgTemp.findViewById(Cell_Promotion);
				linearTemp.setOnClickListener(null);
			}
		}
		
		if (checkContinue()) {
			btnContinue_.setEnabled(true);
		}else{
			btnContinue_.setEnabled(false);
		}
		// Back stays disabled while the forced airport edit from LoadData_One is pending.
		if (isAddLocationAirport == false) {
			btnBack_.setEnabled(true);
		}
	}

	private void LoadData_One() {
		// Runs before LoadData on first load: BookType 4 may open the airport editor for the
		// pickup at once, and types 1 and 2 fill in meet-and-greet choices for airport entries
		// that lack one.
		MyApp store = ((MyApp) getApplicationContext());

		if (BookType == 4) {
			BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(0);

			// When the first location is an airport and the store is not marked as restored, the
			// airport editor opens immediately and isAddLocationAirport keeps back disabled.
			if (pudo.isAirportAddress() == true && store.isRestored() == false) {
				isAddLocationAirport = true;
				Intent intent = new Intent();
				intent.putExtra("isEdit", true);
				intent.setClass(this,BS_2_Add_Edit_Location_Airport.class);
				intent.putExtra("Position", 0);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_PU_Location);
			}
		}

		if (BookType == 1 || BookType == 2) {
			getAirportList();

			// MeetingProcedures is a comma-separated list; entries are filled only when it has
			// more than one item and the entry is a non-dropoff airport with an arrival code and
			// an empty meet-and-greet value.
			String[] arrayMeetingProcedures = store.getLoginP().getMeetingProcedures().split(",");
			for (int i = 0; i < store.getReservation_BS().getPUDO_List().size(); i++) {
				BS_Pudo itemPUDO = store.getReservation_BS().getPUDO_List().get(i);
				if (itemPUDO.isAirportAddress() == true
						&& itemPUDO.getArrAirportCode().equals("") == false
						&& itemPUDO.getPudoType() != 2
						&& itemPUDO.getMeet_greet().equals("")
						&& arrayMeetingProcedures.length > 1) {
					// Only the part before the first hyphen is matched against the airport list.
					String[] airportCode = itemPUDO.getArrAirportCode().toString().split("-");

					if (AirportList == null || AirportList.size() <= 0) {
					} else {
						for (Iterator<BS_Airport> iterator = AirportList.iterator(); iterator.hasNext();) {
							BS_Airport itemAirport = (BS_Airport) iterator.next();
							if (itemAirport.getAirportCd().equals(airportCode[0])) {
								String[] arrayItem;
								String MeetingText_DefaultSystem;
								String MeetingValue_DefaultSystem;
								String NoteValue_DefaultSystem;
								for (int j = 0; j < arrayMeetingProcedures.length; j++) {
									// Each item is "text[$]value"; replacing the literal "[$]"
									// with "@" and then splitting gives text and value, so
									// "Text[$]V" yields Text and V.
									arrayItem = arrayMeetingProcedures[j].replace("[$]", "@").split("@");
									if (arrayItem.length > 1) {
										// Precedence for the matching airport: the first item is
										// applied as a fallback, an item equal to the login's
										// MeetingAtDefault overrides it, and the loop stops at an
										// "N" item when the airport shows its notes (copying the
										// note) or at the item equal to the airport's own
										// meet-and-greet value.
										if (j == 0) {
											MeetingText_DefaultSystem = arrayItem[0];
											MeetingValue_DefaultSystem = arrayItem[1];
											NoteValue_DefaultSystem = itemAirport.getNotes();

											store.getReservation_BS().getPUDO_List().get(i).setMeetingProc(MeetingText_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setMeet_greet(MeetingValue_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setAirportNote("");
										}
										if (store.getLoginP().getMeetingAtDefault().equals(arrayItem[1])) {
											MeetingText_DefaultSystem = arrayItem[0];
											MeetingValue_DefaultSystem = arrayItem[1];
											NoteValue_DefaultSystem = itemAirport.getNotes();

											store.getReservation_BS().getPUDO_List().get(i).setMeetingProc(MeetingText_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setMeet_greet(MeetingValue_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setAirportNote("");
										}
										if (arrayItem[1].equals("N") == true&& itemAirport.isSeeNotesWebVisibility() == true) {
											MeetingText_DefaultSystem = arrayItem[0];
											MeetingValue_DefaultSystem = arrayItem[1];
											NoteValue_DefaultSystem = itemAirport.getNotes();

											store.getReservation_BS().getPUDO_List().get(i).setMeetingProc(MeetingText_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setMeet_greet(MeetingValue_DefaultSystem);
											store.getReservation_BS().getPUDO_List().get(i).setAirportNote(NoteValue_DefaultSystem);
											break;
										} else if (arrayItem[1].equals("N") == false
												&& itemAirport.getMeet_Greet().equals(arrayItem[1])) {
											store.getReservation_BS().getPUDO_List().get(i).setMeetingProc(arrayItem[0]);
											store.getReservation_BS().getPUDO_List().get(i).setMeet_greet(arrayItem[1]);
											store.getReservation_BS().getPUDO_List().get(i).setAirportNote("");
											break;
										}
									}
								}
								// Only the first airport with a matching code is used.
								break;
							}
						}
					}
				}
			}
		}
	}

	/**************************************************************************************/
	/********* Chuc Nang : THEM, BO SUNG DU LIEU LINEAR ******** */
	/**************************************************************************************/
	private View getView(int ID, String stv1, String stv2, String stv3) {
		// Inflates one summary row; the row container gets the given ID and this activity as its
		// click listener, so onClick can route by ID.
		View myView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bs_0_main_item,	null);
		LinearLayout linear = (LinearLayout) myView.findViewById(R.id.linear);
		TextView tv1 = (TextView) myView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) myView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) myView.findViewById(R.id.tv3);

		linear.setId(ID);
		linear.setOnClickListener(this);
        
		// An empty value shows only the title; a value shows the short label and the value
		// instead.
		if (stv3.equals("")) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);

		} else {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
		}

		tv1.setText(stv1);
		tv2.setText(stv2);
		tv3.setText(stv3);

		// The tag keeps the value text, which onClick uses to tell unfilled location rows from
		// filled ones.
		linear.setTag(stv3);

		NOTE.setTextFont(this, Color.BLACK, tv1, tv2);
		NOTE.setTextFont(this, Color.BLACK, tv3);
		// Text color and case depend on NOTE checks; when none of them match, the black set just
		// above stays.
		if(NOTE.isPontarelli(this) == true){
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
			NOTE.setTextUpperCaseForListControl(tv1, tv2);
		}else if(NOTE.isLimoLivery(this) == true || NOTE.isABC(this) == true){
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
		}else if(NOTE.isGlobal(this)== true || NOTE.isEagle(this) == true || NOTE.isConcierge(this) == true){
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
		}
		
		return myView;
	}

	/**
	 * Set by onCreate for types 5 and 6; makes onActivityResult treat any child result as the end
	 * of the direct location edit.
	 */
	private boolean isGetLocation_For_GetRate;

	/* ++++++++++++ Khi DONG SO LAN DAU TIEN, SE LAY GIA TRI DEFAULT ++++++++++ */
	private void setDefault() {
		// Applies profile and saved defaults to the reservation after vehicle types load;
		// TaskProcess calls it only for types other than 1, 2, 3 and 7.
		MyApp store = ((MyApp) getApplicationContext());
		Profile profile = store.getProfile();
		DefaultSetting defaultSetting = store.getDefaultSetting();

		// RunType is reset first; only BookType 4 can set it to "Hourly".
		store.getReservation_BS().setRunType("");
		
		// The labeled block lets the loop leave the whole BookType 0 branch once the saved default
		// vehicle type is found; an empty saved type selects none.
		l1: if (BookType == 0 ) {

			for (Iterator<BS_VehicleType> iterator = store
					.getBS_VehicleType().iterator(); iterator.hasNext();) {
				BS_VehicleType item = (BS_VehicleType) iterator.next();
				if (!defaultSetting.getVehicleType().equals("") && (defaultSetting.getVehicleType()
								.equals(String.valueOf(item.getVehicle_type())))){
					store.getReservation_BS().setVehicleType(item);
					break l1;
				}
			}
		}else if (BookType == 4)
		{
			// A positive MinHours marks the run as hourly; the duration is copied either way.
			store.getReservation_BS().setDuration(MinHours);
			if (MinHours > 0) {
				store.getReservation_BS().setRunType("Hourly");
			}else{
				store.getReservation_BS().setRunType("");				
			}
			// Searches for the requested vehicle type and stops there; a login default type met
			// earlier is set on the way and replaced on a match, and with no match the last
			// default seen remains.
			if(VehicleTypeID.equals("") == false){
				for (Iterator<BS_VehicleType> iterator = store
						.getBS_VehicleType().iterator(); iterator.hasNext();) {
					BS_VehicleType item = (BS_VehicleType) iterator.next();
					if (VehicleTypeID.equals(String.valueOf(item.getVehicle_type()))){
						store.getReservation_BS().setVehicleType(item);
						break;
					}else if (store.getLoginP().getDefaultVehicleType().equals(String.valueOf(item.getVehicle_type()))) {
						store.getReservation_BS().setVehicleType(item);
					}
				}
			}
		}

		// A saved card name means a full saved payment: method "4" stores the account number and
		// the store's account group as they are, other methods decrypt the card number, and the
		// CVV is decrypted in both cases.
		if (!defaultSetting.getCardName().equals("")) {
			if(defaultSetting.getPayMethod().equals("4")){
				store.getReservation_BS().getPaymentHistory().setAccountGroup(store.getAccountGroup());
				store.getReservation_BS().getPaymentHistory().setCustomerAcct(defaultSetting.getCardNumber());
			}else{
				store.getReservation_BS().getPaymentHistory().setAccountGroup("");				
				store.getReservation_BS().getPaymentHistory().setCustomerAcct(NOTE.decrypt(defaultSetting.getCardNumber()));
			}
			store.getReservation_BS().getPaymentHistory().setAcctHistKey("");
			store.getReservation_BS().getPaymentHistory().setAcctName(defaultSetting.getCardName());
			
			store.getReservation_BS().getPaymentHistory().setCard_ExpDt(defaultSetting.getExp_Date());
			store.getReservation_BS().getPaymentHistory().setCard_Street(defaultSetting.getCardAddress());
			store.getReservation_BS().getPaymentHistory().setCard_zip(defaultSetting.getCardZip());

			store.getReservation_BS().getPaymentHistory().setCVV(NOTE.decrypt(defaultSetting.getCVV()));
			store.getReservation_BS().getPaymentHistory().setPayMethod(defaultSetting.getPayMethod());
			store.getReservation_BS().getPaymentHistory().setPayType(defaultSetting.getCardType());
			store.getReservation_BS().getPaymentHistory().setSaveAs(defaultSetting.getSaveAs());
		} else {
			// Neu Khach hang chi lay Method
			if(defaultSetting.getPayMethod().equals("5")){
				// Without a saved card, only method "5" carries over, together with its type.
				store.getReservation_BS().getPaymentHistory().setPayMethod(defaultSetting.getPayMethod());
				store.getReservation_BS().getPaymentHistory().setPayType(defaultSetting.getCardType());
			}
		}
		
		// BookType 0 starts with a pickup and dropoff pair here, so LoadData finds two entries and
		// adds none.
		if(BookType == 0){
			// Add PU
			BS_Pudo pickup = new BS_Pudo();
			pickup.setPudoType(0);
			store.getReservation_BS().getPUDO_List().add(pickup);
			// Add DO
			BS_Pudo dropoff = new BS_Pudo();
			dropoff.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(dropoff);
		}
		
		// When the saved setting marks the customer as passenger, the customer becomes the single
		// passenger, named by the contact name or else first and last name, with notification
		// choices from ProfileNotification and the customer ID attached.
		if (store.getReservation_BS().getPassenger_List().size() == 0) {
			if (defaultSetting.getAsPassenger().equals("1")) {
				store.getReservation_BS().setPassenger_Count(1);

				ProfileNotification notifi = ProfileNotification.getNotification(
						"", "");
				String ContactName = "";
				if (profile.getContactName().trim().equals("")) {
					ContactName = profile.getFistName() + " "
							+ profile.getLastName();
				} else {
					ContactName = profile.getContactName();
				}

				store.getReservation_BS()
						.getPassenger_List()
						.add(new BS_Passenger(
								ContactName,
								profile.getEmail(),
								profile.getCompanyName(),
								false,
								false,
								notifi.isHourConfirmationMobile(),// isHourMobile,
								notifi.isHourConfirmationSMS(),// isHourSMS,
								notifi.isDriverInfoEmail(),// isDriverEmail,
								notifi.isDriverInfoSMS(),// isDriverSMS,
								notifi.isOnTheWayEmail(),// isOntheMobileEmail,
								notifi.isOnTheWaySMS(),// isOntheMobileSMS,
								notifi.isArrivedEmail(),// isArriveDoorEmail,
								notifi.isArrivedSMS(),// isArriveDoorSMS,
								notifi.isCustomerInCarEmail(),// isInCarEmail,
								notifi.isCustomerInCarSMS(),// isInCarSMS,
								notifi.isDoneEmail(),// isDoneEmail,
								notifi.isDoneSMS(),// isDoneSMS,
								false,
								true,
								0,
								false,
								String.valueOf(store.getLoginP()
										.getCustomerID()),// Passenger_CustomerID
								false, profile.getWorkPhone(),
								profile.getHomePhone(),
								profile.getMobilePhone(), profile.getExt()));
			}
		}

		// The profile note is inserted automatically only for types 0 and 4.
		if (profile.getAutoInsertNote().equals("1") && (BookType == 0 || BookType == 4)) {
			store.getReservation_BS().setNotes(profile.getNote());
		}
	}

	/**************************************************************************************/
	/*************** DATA AIRPORT *******************/
	/**************************************************************************************/
	private void getAirportList() {

		// Loads the airport JSON (JsonName "4") from the store's JSON table and parses it into
		// AirportList; when no row exists AirportList keeps its previous value.
		MyApp store = ((MyApp) getApplicationContext());
		hashParam = null;
		hashParam = new HashMap<String, String>();
		Database database = new Database(BS_0_Main.this);
		database.open();
		Cursor cursor = database	.selectRecordsFromDB("Select * from " + store.getTableJson() + " where JsonName = '4'", null);
		if (cursor != null) {
			cursor.moveToFirst();
			// The isLast guard keeps the cursor from moving past the final row while the loop
			// counts rows.
			for (int i = 0; i < cursor.getCount(); i++) {
				hashParam.put(
						cursor.getString(cursor.getColumnIndex("JsonName")),
						cursor.getString(cursor.getColumnIndex("JsonData")));
				if (cursor.isLast() == false) {
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		database.close();

		if (hashParam.get("4") != null) {
			AirportList = Parse.BS_Airport((String) hashParam.get("4"));
			MyLog.w("Airport Data :", (String) hashParam.get("4"));
		}
	}

	/**************************************************************************************/
	/*************** POP UP CANCEL ORDER *******************/
	/**************************************************************************************/
	private void DialogCancelOrder(Context context) {
		// Confirms clearing the reservation; the message names the screen the user returns to,
		// chosen by BookType.
		final Dialog dialog;
		dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		tvTitle.setText("Warning");
		
		String Message = "Returning to Main Menu will clear all Reservation Data, are you sure?";
		if(BookType == 4){
			Message = "Returning to Get Rates will clear all Reservation Data, are you sure?";
		}else if(BookType == 1 || BookType == 2 || BookType == 3 || BookType == 7){
			Message = "Returning to Trip List will clear all Reservation Data, are you sure?";
		}
		tvTextMessage.setText(Message);

		final MyApp store = ((MyApp) context.getApplicationContext());
		// The store's cancel flag lets only one cancel dialog open at a time; each way out of the
		// dialog resets it.
		if(store.isCancelOrder() == false)
		{
			store.setCancelOrder(true);
			View.OnClickListener event = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == btnYes) {
						// Yes wipes the working reservation and its backup, sets the exit flag
						// (except for BookType 4) so a reopened copy of this screen closes itself,
						// and leaves through onBackPressed with result 1.
						isBusy_1 = false;
						MyApp store1 = ((MyApp) getApplicationContext());
						store1.setReservation_BS(null);
						store1.setReservation_Backup(null);
						store1.setCancelOrder(false);
						if(BookType != 4){
							store1.setExitMakeReservation(true);
						}
						setResult(1);
						onBackPressed();
					} else if (v == btnNo) {
						store.setCancelOrder(false);
					}
					// Both buttons close the dialog, which also fires the cancel listener below.
					dialog.cancel();
				}
			};
			btnYes.setOnClickListener(event);
			btnNo.setOnClickListener(event);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					isBusy_1 = false;
					store.setCancelOrder(false);
				}
			});
			dialog.show();
		} else {
			// If a cancel dialog is already open, this call only releases the busy flag.
			isBusy_1 = false;
		}
	}

	/**************************************************************************************/
	/*************** POP UP MISSING AIRLINE *******************/
	/**************************************************************************************/
	private void popup_Miss_Airline(Context t, String title, String info, String LabelLeft, View.OnClickListener listenerLeft, String LabelRight, View.OnClickListener listenerRight) {
		// Builds a two-button dialog from the cancel-order layout and keeps it in
		// dialogMissAirline for the YES handler.
		dialogMissAirline = new Dialog(t, R.style.myDialog);
		dialogMissAirline.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMissAirline.setContentView(R.layout.dialog_cancel_order);
		dialogMissAirline.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		dialogMissAirline.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialogMissAirline.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialogMissAirline.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialogMissAirline.findViewById(R.id.tvLine1); // Line 1
		Button btnNo = (Button) dialogMissAirline.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialogMissAirline.findViewById(R.id.btnYes);

		// A null or empty title hides the title view.
		if(title == null){
			title = "";
		}
		tvTitle.setText(title);
		if (title.equals("")) {	
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
		}

		tvTextMessage.setText(info);

		tvLine1.setVisibility(View.VISIBLE);
		btnNo.setText(LabelLeft);
		btnYes.setText(LabelRight);

		View.OnClickListener onClickCancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogMissAirline.cancel();
			}
		};

		// A missing listener falls back to simply closing the dialog.
		if (listenerRight == null) {
			listenerRight = onClickCancel;
		}
		if (listenerLeft == null) {
			listenerLeft = onClickCancel;
		}

		btnNo.setOnClickListener(listenerLeft);
		btnYes.setOnClickListener(listenerRight);

		// Either button gaining or losing focus closes the dialog.
		View.OnFocusChangeListener CloseDialog = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dialogMissAirline.cancel();
			}
		};

		btnNo.setOnFocusChangeListener(CloseDialog);
		btnYes.setOnFocusChangeListener(CloseDialog);
		dialogMissAirline.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				// Back closes the dialog; returning false lets the key event continue to default
				// handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialogMissAirline.cancel();
				}
				return false;
			}
		});
		dialogMissAirline.show();
	}

}
