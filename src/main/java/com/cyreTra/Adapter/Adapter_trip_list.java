/*
 * Shows a list of trips in an expandable list. Each group row is a short summary, and its single
 * child row shows the full trip once three web-service replies are stored on the trip item: trip
 * detail, pickup/drop-off addresses and passengers. getChildView starts those requests through
 * ViewHolderChild.LoadData. Each TaskProcess writes its reply back into dataParent by index and
 * reports to the holder's DataListener. After the third reply, the listener checks the calendar,
 * publishes the selected trip to MyApp and calls notifyDataSetChanged, so the child rebinds with
 * full data and sets the host's five action buttons from the trip's status and permissions.
 * Handlers that open a screen, dialog or flight lookup first check and set the shared isBusy flag,
 * so further taps do nothing until something clears it.
 */
package com.cyreTra.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Main_greene.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_greene.A4_trip_list_messages;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.FlightInfo;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PUDOList;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.PassengersList;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.A4_TripDetail_FullData_Listener;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class Adapter_trip_list extends BaseExpandableListAdapter {
	
	// Set only in TaskProcess.onPostExecute, when a reply is empty or carries an unknown request
	// code; the next child bind shows the failure text instead of loading.
	public boolean isError;
	// Trip ID of the child last bound through getChild; a TaskProcess copies it when the task is
	// created, and the chat and tracking intents read it when they run.
	public String sTripID;
	
	private LayoutInflater mInflater;
	private ArrayList<Trip_List_Item_Parent> dataParent;
	private Context context;
	
	// Shared guard for every handler that opens an activity, dialog or flight lookup; the
	// activity-opening paths set it and never clear it themselves.
	protected boolean isBusy;
	// Group position of the child last bound; LoadData copies it into loadIndex so results go to
	// that trip even if other children bind meanwhile.
	private int indexSelected;
	// Shown while chauffeur and vehicle pictures download; it stays null unless assigned from
	// outside.
	public Drawable placeholder;
	// Fetches the chauffeur and vehicle pictures into the child's image views by file name.
	private DrawableBackgroundDownloader ManageDrawable;
	// Upper-cased list of statuses that count as active; getStatus hides any status found in it.
	private String sDefaultStatus = "";
	
	// Request codes passed as the single argument to TaskProcess and echoed back as the prefix of
	// its result, so onPostExecute knows which reply it holds.
	private int LOAD_TRIP_DETAIL = 1;
	private int LOAD_PUDO = 2;
	private int LOAD_PASSENGER = 3;
	private int LOAD_FLIGHT_VIEW = 4;
	
	// Set by isGoToMyVehicle; read and cleared when the next trip detail reply arrives, which then
	// opens the tracking screen for that trip.
	private boolean isMyVehicle = false;
	// Request codes for startActivityForResult, returned to the host activity with the result.
	private int MESSAGES = 5;
	private int MY_VEHICLE = 6;
	// These five buttons belong to the host screen, not to a row, so every child bind overwrites
	// their enabled state and the last bind wins.
	private Button btnMessage;
	private Button btnCalendar;
	private Button btnRebook;
	private Button btnModify;
	private Button btnCancel;
	
	// The context is cast to Activity in several places, so it must be an Activity whose
	// application object is MyApp.
	public Adapter_trip_list(Context context, ArrayList<Trip_List_Item_Parent> trip_List_Data, Button btnMessage, Button btnCalendar, Button btnRebook, Button btnModify, Button btnCancel){
    	dataParent = trip_List_Data;	
    	this.context = context;
    	MyApp store = (MyApp)context.getApplicationContext();
    	// Upper-casing here and in getStatus makes the match case-insensitive.
    	sDefaultStatus = store.getLoginP().getTripStatusListShowOnGridAsActive().toUpperCase();
    	mInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    	this.btnMessage = btnMessage;
    	this.btnCalendar = btnCalendar;
    	this.btnRebook = btnRebook;
    	this.btnModify = btnModify;
    	this.btnCancel = btnCancel;
    	ManageDrawable = new DrawableBackgroundDownloader(context);
    	store.getIndexSelected_Backup();
    } 
	public void clearMemory(){
    	ManageDrawable.Reset();
    }
    // Replaces the list reference and rebinds; tasks already running still write by index into
    // dataParent, so their results land in whatever trip now sits at that index.
    public void updateAdapter(Context context, ArrayList<Trip_List_Item_Parent> trip_List_Data){
    	dataParent = trip_List_Data;  	
    	notifyDataSetChanged();
    }
    // indexSelected is a group position; a position outside the list throws
    // IndexOutOfBoundsException.
    public void setAddedCalender(int indexSelected, boolean value){
    	dataParent.get(indexSelected).setAddedCalender(value);
    }
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Side effect: this records the trip ID and index of the child being bound. The
		// load captures sTripID and indexSelected when it starts and writes its results into
		// dataParent at that index. getChildView calls this first so those fields point at the expanded trip.
		sTripID = dataParent.get(groupPosition).getTripID();
		indexSelected = groupPosition;
		return dataParent.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per trip, the detail panel, unless the list holds a null entry.
		return (dataParent.get(groupPosition) == null ? 0 : 1);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataParent.get(groupPosition);
	}
	public Trip_List_Item_Parent getFullData(int groupPosition){
		return dataParent.get(groupPosition);
	}
	public ArrayList<Trip_List_Item_Parent> getData() {
		return dataParent;
	}
	@Override
	public int getGroupCount() {
		return dataParent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	// Example: with an active list of "ON THE WAY,ARRIVED", "Arrived" becomes "ARRIVED", is found
	// and returns "", while "Done" is not found and is returned as given. The match is a substring
	// test, so an empty status is always found and comes back empty; a null status throws.
	public String getStatus(String sResult){
		if (sDefaultStatus.indexOf(sResult.toUpperCase()) != -1) {
			return "";
		}else{
			return sResult;
		}
	}
	
	// Linear scan for the first trip with an equal ID; returns -1 when none matches.
	public int getPositionWithTripID(String TripID){
    	int position = -1;
    	for (int i = 0; i < dataParent.size(); i++) {
    		if (dataParent.get(i).getTripID().equals(TripID)){
    			position = i;
    			break;
    		}
    	}
    	return position;
    }
	// Recycles the row through its ViewHolderParent tag and binds pickup time, passenger name,
	// status and unread message count.
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
		ViewHolderParent holder;
		  if (view == null) {
			  view = mInflater.inflate(R.layout.a4_trip_list_item_parent, parent, false);
			  holder = new ViewHolderParent(view);
			  	holder.tvPUDatetime = (TextView)view.findViewById(R.id.tvPUDatetime);
			  	holder.tvLine = (TextView)view.findViewById(R.id.tvLine);
			  	holder.tvPassengerName_PassengerCount = (TextView)view.findViewById(R.id.tvPassengerName_PassengerCount);
			  	holder.tvStatus = (TextView)view.findViewById(R.id.tvStatus);
			  	holder.tvNewMessageCount = (TextView)view.findViewById(R.id.tvNewMessageCount);
			  	view.setTag(holder);
		  }else{
			  holder = (ViewHolderParent)view.getTag();
		  }
		  
		  // Bind the data efficiently with the holder.
		  Trip_List_Item_Parent item = (Trip_List_Item_Parent)getGroup(groupPosition);
		  if (item != null) {
			  // If the pickup date and time fail to parse in the "MM/dd/yy HH:mm" pattern, the row
			  // shows the current time instead; a 24-hour time such as 14:05 is shown as 02:05 PM.
			  Date today = new Date();
			  try {
					DateFormat formatter = new SimpleDateFormat("MM/dd/yy HH:mm");
					today  = formatter.parse(item.getPUDate() + " " + item.getPUTime());
				} catch (Exception e) {
					e.printStackTrace();
			  }
			  // One message reads "1 new message"; any larger count uses the plural.
			  if (item.getNewMessageCount() > 0) {
				  if (item.getNewMessageCount() == 1) {
					  holder.tvNewMessageCount.setText(String.valueOf(item.getNewMessageCount()) + " new message");
				  }else{
					  holder.tvNewMessageCount.setText(String.valueOf(item.getNewMessageCount()) + " new messages");
				  }
				  holder.tvNewMessageCount.setVisibility(View.VISIBLE);
			  }else{
				  holder.tvNewMessageCount.setVisibility(View.INVISIBLE);
			  }
			  
			  holder.tvPUDatetime.setText(NOTE.convertDateToString(today, "MM/dd hh:mm a"));
			  holder.tvPassengerName_PassengerCount.setText(item.getPassenger_Name());
			  holder.tvStatus.setText(getStatus(item.getStatus()));
			  // An expanded header hides status, line and message count, which overrides the count
			  // visibility chosen above; collapsing restores status and line, while the count
			  // keeps the visibility chosen above.
			  if (isExpanded) {
				  holder.tvStatus.setVisibility(View.INVISIBLE);
				  holder.tvLine.setVisibility(View.INVISIBLE);
				  holder.tvNewMessageCount.setVisibility(View.INVISIBLE);
			  }else{
				  holder.tvStatus.setVisibility(View.VISIBLE);
				  holder.tvLine.setVisibility(View.VISIBLE);
			  }
		  }
	    return view;
	}
	
	// Recycles the child through its ViewHolderChild tag, then chooses one of three states:
	// failure text, loading (which starts the requests), or the full bind.
	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ViewHolderChild holder;
		  if (view == null) {
			  view = mInflater.inflate(R.layout.a4_trip_list_item_child, parent, false);
			  holder = new ViewHolderChild(view);
			  
			  	holder.tvStatus = (TextView)view.findViewById(R.id.tvStatus);
			  	holder.tvLoading = (TextView)view.findViewById(R.id.tvLoading);
			  	holder.linear = (LinearLayout)view.findViewById(R.id.linear);
			  	holder.tvTripID = (TextView)view.findViewById(R.id.tvTripID);
			  	holder.ivVehiclePicture = (ImageView)view.findViewById(R.id.ivVehiclePicture);
			  	holder.tvVehicleName = (TextView)view.findViewById(R.id.tvVehicleName);
			  	holder.tvVehiclePlate = (TextView)view.findViewById(R.id.tvVehiclePlate);
			  	holder.tvOrder = (TextView)view.findViewById(R.id.tvOrder);
			  	holder.btnMyCar = (Button)view.findViewById(R.id.btnMyCar);
			  	holder.btnCall = (Button)view.findViewById(R.id.btnCall);
			  	holder.btnChat = (Button)view.findViewById(R.id.btnChat);
			  	holder.tvMessageCall = (TextView)view.findViewById(R.id.tvMessageCall);
			  	holder.btnCompanyCall = (MySwitch)view.findViewById(R.id.btnCompanyCall);
			  	holder.ivEmployeePicture = (ImageView)view.findViewById(R.id.ivEmployeePicture);
			  	holder.tvChauffeurName = (TextView)view.findViewById(R.id.tvChauffeurName);
			  	holder.tvPassengerTilte = (TextView)view.findViewById(R.id.tvPassengerTilte);
			  	holder.tvPassengerCount = (TextView)view.findViewById(R.id.tvPassengerCount);
			  	holder.tvPassengerList = (TextView)view.findViewById(R.id.tvPassengerList);
			  	holder.linearRouting = (LinearLayout)view.findViewById(R.id.linearRouting);
			  	holder.tvReservationNote = (TextView)view.findViewById(R.id.tvReservationNote);
			  	holder.tvPaymentType = (TextView)view.findViewById(R.id.tvPaymentType);
			  	holder.tvCardName = (TextView)view.findViewById(R.id.tvCardName);
			  	holder.tvCardNumber = (TextView)view.findViewById(R.id.tvCardNumber);
			  	holder.tvCardAddress = (TextView)view.findViewById(R.id.tvCardAddress);
			  	holder.tvCardZip = (TextView)view.findViewById(R.id.tvCardZip);
			  	holder.tvPromotionCode = (TextView)view.findViewById(R.id.tvPromotionCode);
			  	holder.tv1 = (TextView)view.findViewById(R.id.tv1);
			  	holder.tv2 = (TextView)view.findViewById(R.id.tv2);
		    	holder.tv3 = (TextView)view.findViewById(R.id.tv3);
		    	holder.tv4 = (TextView)view.findViewById(R.id.tv4);
		    	holder.tv5 = (TextView)view.findViewById(R.id.tv5);
		    	holder.btnFlightViewURL = (Button)view.findViewById(R.id.btnFlightViewURL);
			  	view.setTag(holder);
		  }else{
			  holder = (ViewHolderChild)view.getTag();
		  }
		  
		  // Bind the data efficiently with the holder.
		  Trip_List_Item_Parent item = (Trip_List_Item_Parent)getChild(groupPosition, childPosition);
		  // The three parts are filled in one by one by TaskProcess; each stays null until its own
		  // reply succeeds.
		  Trip_Detail item1 = item.getTrip_Detail();
		  ArrayList<PUDO> item2 = item.getPUDO_List();
		  ArrayList<PassengerInfo> item3 = item.getPassengerInfo();
		  // Any of the three loaded parts still missing means the first bind or an unfinished
		  // load. The shared action buttons stay disabled until the full bind below re-enables the
		  // ones that apply.
		  // isError is set by a failed request. It is read once here and cleared, so the
		  // failure text is shown for a single bind and the next bind loads again.
		  if(isError){
			  isError = false;
			  holder.tvLoading.setVisibility(View.VISIBLE);
			  holder.linear.setVisibility(View.GONE);
			  holder.tvLoading.setText("Processing failed, please try again.");
		  }else if(item == null || item1 == null || item2 == null || item3 == null){
			  // Begin Loading Data
			  isError = false;
			  holder.tvLoading.setText("Loading ...");
			  holder.tvLoading.setVisibility(View.VISIBLE);
			  btnMessage.setEnabled(false);
			  btnCalendar.setEnabled(false);
			  btnRebook.setEnabled(false);
			  btnModify.setEnabled(false);
			  btnCancel.setEnabled(false);
			  holder.linear.setVisibility(View.GONE);
			  // This may start nothing if another trip's load is still marked as running in MyApp;
			  // the row then stays on "Loading ..." until a later rebind.
			  holder.LoadData();
		  }else{
			  // LoadData := Display All Data
			  holder.LoadData(item, item1, item2, item3);
		  }
	    return view;
	}
	 private class ViewHolderParent {
	        View v;
	        public TextView tvPUDatetime;
	        public TextView tvLine;
	        public TextView tvPassengerName_PassengerCount;
	        public TextView tvStatus;
	        public TextView tvNewMessageCount;
	        
	        public ViewHolderParent(View v) {
	            this.v = v;
	        }
	    }
	 
	 // Holds the child's views plus the state of its own load, so a recycled view carries its
	 // listener, count and batch along with it.
	 private class ViewHolderChild {
	        View v;
	        public TextView tvStatus;
	        public TextView tvLoading;
	        public LinearLayout linear;
	        public TextView tvTripID;
	        public ImageView ivVehiclePicture;
	        public TextView tvVehicleName;
	        public TextView tvVehiclePlate;
	        
	        public TextView tvOrder;
	        public Button btnFlightViewURL;
	        public Button btnMyCar;
	        public Button btnCall;
	        public Button btnChat;
	        public TextView tvMessageCall;
	        public MySwitch btnCompanyCall;
	        public ImageView ivEmployeePicture;
	        public TextView tvChauffeurName;
	        public TextView tvPassengerTilte;
	        public TextView tvPassengerCount;
	        public TextView tvPassengerList;
	        
	        public LinearLayout linearRouting;
	        public TextView tvReservationNote;
	        public TextView tvPaymentType;
	        public TextView tvCardName;
	        public TextView tvCardNumber;
	        public TextView tvCardAddress;
	        public TextView tvCardZip;
	        public TextView tvPromotionCode;
	        
	        public TextView tv1;
	        public TextView tv2;
	        public TextView tv3;
	        public TextView tv4;
	        public TextView tv5;
	        
	        // Index and request batch of the load in progress. Exit moves to a new batch so
	        // replies still arriving from an abandoned load are ignored.
	        private int loadIndex;
	        private int loadBatch;
	        
	        /**
	         * Counts successful replies for this holder; the third finishCASE runs finishALL,
	         * while Exit or finishALL set the count back to zero.
	         */
	        private A4_TripDetail_FullData_Listener DataListener = new A4_TripDetail_FullData_Listener() {
				private int Count;
				// Matches the three requests started in LoadData; adding a request to that group
				// means raising this count.
				private int MAX_COUNT_CALL = 3;
				@Override
				public void TimeCall() {
					Count++;
					if (Count == MAX_COUNT_CALL) {
						finishALL();
					}
				}
				@Override
				public void finishCASE() {
					TimeCall();
				}
				@Override
				public void finishALL() {
					// Start comes from "MM/dd/yy HH:mm" and end from "MMM dd yyyy hh:mma", a
					// 12-hour form such as 09:30PM; a value that fails to parse leaves the current
					// time in its place.
					Date StartDate = new Date();
					DateFormat formatter = new SimpleDateFormat("MM/dd/yy HH:mm");
					try {
						StartDate  = formatter.parse(dataParent.get(loadIndex).getPUDate() + " " + dataParent.get(loadIndex).getPUTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					DateFormat formatter1 = new SimpleDateFormat("MMM dd yyyy hh:mma");
					Date EndDate = new Date();
					try {
						EndDate  = formatter1.parse(dataParent.get(loadIndex).getDODateTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The calendar check needs an Activity; its answer is stored on the trip and
					// later picks the Mark or Remove Calendar label.
					MyCalendar myCal = new MyCalendar((Activity)context);
					dataParent.get(loadIndex).setAddedCalender(myCal.checkCalendar(dataParent.get(loadIndex).getTripID(), StartDate, EndDate));
					MyApp store = (MyApp)context.getApplicationContext();
					// A clone of the fully loaded trip becomes the selected trip while it is still expanded.
					// notifyDataSetChanged then rebinds the child, which now takes the full-data
					// branch.
					if (loadIndex == store.getIndexSelected_Backup())
						store.setTripSelected(dataParent.get(loadIndex).clone());
					// The loading flag is cleared only after the rebind is queued, so no second
					// load can start before the full data is in the list.
					notifyDataSetChanged();
					store.setLoadingTripDetail(false);
					Count = 0;
				}
				// Called on a failed reply: frees the app-wide loading flag, clears the count and
				// moves to a new batch.
				@Override
				public void Exit() {
					MyApp store = (MyApp)context.getApplicationContext();
					store.setLoadingTripDetail(false);
					Count = 0;
					loadBatch++;
				}
				@Override
				public void setContext(Context context, int MaxCount,
						NOTE.OnTaskCompleted listener) {
				}
			};
	        
	        public ViewHolderChild(View v) {
	            this.v = v;
	        }
	        /**
	         * The MyApp loading flag is app-wide, so only one trip-detail load runs at a time
	         * across all children. loadIndex must be set before the tasks are created, because
	         * each TaskProcess copies loadIndex, loadBatch and sTripID in its field initializers.
	         * Each task shows its own progress dialog.
	         */
	        public void LoadData() {
	        	MyApp store = (MyApp)context.getApplicationContext();
	        	if (!store.isLoadingTripDetail()) {
	        		store.setLoadingTripDetail(true);
	        		loadIndex = indexSelected;
	        		new TaskProcess().execute(LOAD_PUDO);
					new TaskProcess().execute(LOAD_PASSENGER);
		        	new TaskProcess().execute(LOAD_TRIP_DETAIL);
				}
        	}
	        /**
	         * Full bind: fills every view from the three loaded parts, sets the host's action
	         * buttons and attaches fresh click listeners, which replace those left by an earlier
	         * bind of a recycled view.
	         */
	        public void LoadData(final Trip_List_Item_Parent item, final Trip_Detail item1, final ArrayList<PUDO> item2, final ArrayList<PassengerInfo> item3) {
	        	tvStatus.setText(getStatus(item.getStatus()));
	        	tvTripID.setText(item.getTripID());
	        	MyApp store = (MyApp)context.getApplicationContext();
	        	String isShowBtnCall = store.getLoginP().getiLiveryShowBtnCallMyChauffeurinTripList();
	        	// The call button is hidden when no chauffeur phone is known or the login setting
	        	// is "0"; otherwise a confirm dialog shows the number, and "Call" dials it with
	        	// request code 3333.
	        	if (item1.getChauffeurPhone().equals("") || isShowBtnCall.equals("0")) {
	        		btnCall.setVisibility(View.GONE);
				}else{
					 btnCall.setVisibility(View.VISIBLE);
					 View.OnClickListener event = new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								View.OnClickListener listenerYes = new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + NOTE.un_PhoneFormat(item1.getChauffeurPhone())));
										((Activity) context).startActivityForResult(intent, 3333);
									}
								};
								NOTE.creatMsgBoxYesNo1(context, "", NOTE.un_PhoneFormat(item1.getChauffeurPhone()), "Cancel", null, "Call", listenerYes);
							}
		    		 };btnCall.setOnClickListener(event);
				}
	        	if (!item1.getChauffeurName().equals("")) {
	        		tvChauffeurName.setText(item1.getChauffeurName());
	        		tvChauffeurName.setVisibility(View.VISIBLE);
				}else{
					 tvChauffeurName.setVisibility(View.INVISIBLE);
				}
	        	
	        	// Names are joined by newlines with none after the last, so two passengers A and B
	        	// give "A\nB".
	        	String Passengers = "";
	        	for (int i = 0; i < item1.getPassengersList().size(); i++) {
					Passengers += ((PassengersList) item1.getPassengersList().get(i)).getName();
					if (i < item1.getPassengersList().size() - 1) {
						Passengers += "\n";
					}
				}
	        	tvPassengerList.setText(Passengers);
	        	// The count appears only for more than one passenger; one or zero keeps the
	        	// "Passengers Info" title.
	        	if (item1.getNumOfPassengers() > 1) {
	        		tvPassengerCount.setText("(" + item1.getNumOfPassengers() + ")");
	        		tvPassengerCount.setVisibility(View.VISIBLE);
	        		tvPassengerTilte.setText("Passenger(s)");
				}else{
					tvPassengerTilte.setText("Passengers Info");
					tvPassengerCount.setVisibility(View.GONE);
				}
	        	// Load Routing
	        	linearRouting.removeAllViews();
	        	// The routing rows are cleared first because a recycled view would otherwise keep
	        	// the rows added by earlier binds. Address i is paired with entry i of the trip
	        	// detail's PUDO list, and an empty PUDOList stands in when that list is shorter.
	        	for (int i = 0; i < item2.size(); i++) {
					PUDO itemPUDO = item2.get(i);
					PUDOList itemPUDO2;
					if (item1.getPUDOList().size() > i) {
						itemPUDO2 = (PUDOList) item1.getPUDOList().get(i);
					}else{
						itemPUDO2 = new PUDOList();
					}
					View ViewPUDO = mInflater.inflate(R.layout.a4_trip_list_item_child_item_routing, null, false);
					
					TextView tvPUDOType = (TextView)ViewPUDO.findViewById(R.id.tvPUDOType);
					TextView tvDescription = (TextView)ViewPUDO.findViewById(R.id.tvDescription);
					
					String AddressType;
					// Type code "P" shows Pickup, "S" shows Stopat and any other code, including
					// empty, shows Dropoff.
					if (itemPUDO.getAddrType().equals("P")) {
						AddressType = "Pickup";
					}else{
						if (itemPUDO.getAddrType().equals("S")) {
							AddressType = "Stopat";
						}else{
							AddressType = "Dropoff";
						}
					}
					tvPUDOType.setText(AddressType);
					String Description = "";
					// A stop without an airport code is built from its own fields: landmark and
					// street each on a line, then "city, state zip" and an optional phone line.
					// Street S, city C, state ST and zip Z give "S\nC, ST Z ".
					if (itemPUDO.getAirportCD().equals("")) {
						if (!itemPUDO.getLandMark().equals("")) {
							Description += itemPUDO.getLandMark();
							Description += "\n";
						}
						if (!itemPUDO.getStreet().equals("")) {
							Description += itemPUDO.getStreet();
							Description += "\n";
						}
						if (!itemPUDO.getCity().equals("")) {
							Description += itemPUDO.getCity() + ", ";
						}
						if (!itemPUDO.getState().equals("")) {
							Description += itemPUDO.getState() + " ";
						}
						if (!itemPUDO.getZip().equals("")) {
							Description += itemPUDO.getZip() + " ";
						}
						if (!itemPUDO.getPickupPhone().equals("")) {
							Description += "\n";
							Description += itemPUDO.getPickupPhone() + " ";
							if (!itemPUDO.getPickupPhoneExt().equals("")) {
								Description += "Ext: " + itemPUDO.getPickupPhoneExt();	
							}
						}
					}else{
						// An airport stop shows only the description from the matching trip detail
						// entry, after a leading newline.
						if(!itemPUDO2.getPUDODesciption().equals("")){
							Description += "\n";
							Description += itemPUDO2.getPUDODesciption();
						}
					}
					tvDescription.setText(Description);
					linearRouting.addView(ViewPUDO);
				}
	        	tvReservationNote.setText(item1.getTripNote());
	        	// Payment Part
	        	String Position = item.getChauffeurPosition();
				// "," means the chauffeur position has neither part, so the vehicle position is
				// used; if that is "," too, the My Car button is hidden below.
				if (Position.equals(",")) {
					Position = item.getVehiclePosition();
				}
	        	// Paymethod "5" shows only the payment type row, "4" adds two rows labelled
	        	// Account Name and Account #, and any other value shows four rows labelled for a
	        	// card.
	        	if (item1.getPaymethod().equals("5")) {
	        		tv1.setText("Payment Type");
	        		tv2.setVisibility(View.GONE);
		        	tv3.setVisibility(View.GONE);
		        	tv4.setVisibility(View.GONE);
		        	tv5.setVisibility(View.GONE);
		        	
		        	tvCardName.setVisibility(View.GONE);
		        	tvCardNumber.setVisibility(View.GONE);
		        	tvCardAddress.setVisibility(View.GONE);
		        	tvCardZip.setVisibility(View.GONE);
				}else{
					if (item1.getPaymethod().equals("4")) {
						tv1.setText("Payment Type");
						tv2.setText("Account Name");
						tv3.setText("Account #");
			        	tv2.setVisibility(View.VISIBLE);
			        	tv3.setVisibility(View.VISIBLE);
			        	tv4.setVisibility(View.GONE);
			        	tv5.setVisibility(View.GONE);
			        	
			        	tvCardName.setVisibility(View.VISIBLE);
			        	tvCardNumber.setVisibility(View.VISIBLE);
			        	tvCardAddress.setVisibility(View.GONE);
			        	tvCardZip.setVisibility(View.GONE);
					}else{
						tv1.setText("Payment Type");
						tv2.setText("Card Name");
						tv3.setText("Card #");
			        	tv2.setVisibility(View.VISIBLE);
			        	tv3.setVisibility(View.VISIBLE);
			        	tv4.setVisibility(View.VISIBLE);
			        	tv5.setVisibility(View.VISIBLE);
			        	
			        	tvCardName.setVisibility(View.VISIBLE);
			        	tvCardNumber.setVisibility(View.VISIBLE);
			        	tvCardAddress.setVisibility(View.VISIBLE);
			        	tvCardZip.setVisibility(View.VISIBLE);
					}
				}
	        	// All five texts are set whatever their visibility, so hidden rows just hold
	        	// unused text.
	        	tvPaymentType.setText(": " + item1.getPaymentType());
	        	tvCardName.setText(": " + item1.getAccountName());
	        	tvCardNumber.setText(": " + item1.getAccountNumber());
	        	tvCardAddress.setText(": " + item1.getAccountAddress());
	        	tvCardZip.setText(": " + item1.getAccountZip());
	        	
	        	if (item1.getPromotionCode().equals("")) {
	        		tvPromotionCode.setText("");
				}else{
					tvPromotionCode.setText("Promotion Code : " + item1.getPromotionCode());
				}
	        	
	        	tvLoading.setVisibility(View.GONE);
	        	linear.setVisibility(View.VISIBLE);
	        	
	        	// Show My Car button only for active trips with a known position
	        	
	        	if (Position.equals(",") || "On The Way,Arrived,Customer In Car,FlightTime Change".indexOf(item.getStatus()) <= -1) {
	        		// The active-status test is a substring search in a comma-joined list, so an
	        		// empty status counts as found and the button shows whenever a position is
	        		// known.
	        		btnMyCar.setVisibility(View.GONE);
				}else{
					btnMyCar.setVisibility(View.VISIBLE);
				}
	        	
	        	// Display Modify, Cancel, Calendar Button 
	        	boolean status;
	        	// status is true for a trip not yet finished: "Canceled" or "No Show" is found and
	        	// gives false, while "Arrived" is not found and gives true. An empty status is
	        	// found, so it gives false.
	        	if ("Done,Canceled,Late Cancel,No Show".indexOf(item.getStatus()) == -1) {
					status = true;
				}else{
					status = false;
				}
	        	
	        	// Modify and cancel each need a positive permission count from the trip and an
	        	// unfinished status.
	        	if(item.getAllowToModify() > 0 && status){
		    		 btnModify.setEnabled(true);
		    	 }else{
		    		 btnModify.setEnabled(false);
		    	 }
	    		 if(item.getAllowToCancel() > 0 && status){
		    		 btnCancel.setEnabled(true);
		    	 }else{
		    		 btnCancel.setEnabled(false);
		    	 }
	    		 
	    		 // The calendar button is enabled only for an unfinished trip whose pickup time is
	    		 // now or later.
	    		 Date temp1 = NOTE.convertStringToDate(item.getPUDate() + " " + item.getPUTime(), "MM/dd/yy HH:mm");
				 temp1.compareTo(new Date());                        
				 if ( status && temp1.compareTo(new Date()) >= 0) {
		        	 btnCalendar.setEnabled(true);
		         }else{
		        	 btnCalendar.setEnabled(false);
		         }
				 if (item.isAddedCalender()) {
		        	 btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_remove_calendar, 0, 0);
		        	 btnCalendar.setText("Remove Calendar");
		         }else{
		        	 btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_mark_calendar, 0, 0);
		        	 btnCalendar.setText("Mark Calendar");
		         }
	    		 
	    		 // Messaging starts disabled and is enabled only when a chauffeur is assigned and
	    		 // the trip is in progress, or is Done with trip stage "0".
	    		 btnMessage.setEnabled(false);
	        	 btnChat.setVisibility(View.GONE);
	        	 if (!item1.getChauffeurID().equals("")) {
		        	 if ("On The Way,Arrived,Customer In Car,FlightTime Change".indexOf(item.getStatus()) > -1) {
		        		 btnMessage.setEnabled(true);
		        		 btnChat.setVisibility(View.VISIBLE);
		        	 }else{
		        		 if (item.getStatus().equals("Done") && item.getTripStage().equals("0")) {
		        			 btnMessage.setEnabled(true);
			        		 btnChat.setVisibility(View.VISIBLE);
						}
		        	 } 
				}
	        	// Going to message source
	        	 View.OnClickListener event = new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Nothing on this path clears isBusy, so it stays set after the
							// message screen opens until isBusy(false) is called.
							if (!isBusy) {
								isBusy = true;
								// On a phone-capable device with a known chauffeur number, the SMS
								// app opens with a body like "For <passenger> on 03/07 02:05 PM :
								// "; otherwise the in-app message screen gets the trip, chauffeur
								// ID, device token and phone.
								if (HELP.isTelephone(context) && !item1.getChauffeurPhone().equals("")) {
									// Message to SMS send
									Date today = new Date();
									try {
										DateFormat formatter = new SimpleDateFormat("MM/dd/yy HH:mm");
										today  = formatter.parse(item.getPUDate() + " " + item.getPUTime());
									} catch (Exception e) {
										e.printStackTrace();
									}
									String sPUDateTime = NOTE.convertDateToString(today, "MM/dd hh:mm a");
									Uri uri = Uri.parse("smsto:" + item1.getChauffeurPhone());   
									Intent it = new Intent(Intent.ACTION_SENDTO, uri);   
									it.putExtra("sms_body", "For " + item.getPassenger_Name() + " on " + sPUDateTime + " : ");
									((Activity)context).startActivityForResult(it, MESSAGES);
								}else{
									Intent intent10 = new Intent();
						        	intent10.putExtra("sTripID", sTripID);
						        	intent10.putExtra("sChauffeurID", item1.getChauffeurID());
						        	intent10.putExtra("sDeviceToken", item.getChauffeurDeviceToken());
						        	intent10.putExtra("sChauffeurPhone", item1.getChauffeurPhone());
									intent10.setClass(context, A4_trip_list_messages.class);
									((Activity)context).startActivityForResult(intent10, MESSAGES);
								}
							}
						}
	    		 };btnChat.setOnClickListener(event);
	    		 
	        	View.OnClickListener eventGPS = new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						goToMyVehicle(item, item1);
					}
	    		 };btnMyCar.setOnClickListener(eventGPS);
	    		 
	        	// Rebook is enabled for every fully bound trip, whatever its status.
	        	btnRebook.setEnabled(true);
	        	// Display MyVehicle
	    		MyApp myApplication = (MyApp)context.getApplicationContext();
	    		// A trip ID stored by the booking flow opens tracking automatically when that trip
	    		// binds with My Car visible. The ID is cleared on every full bind, matched or not,
	    		// so only the first full bind after it is set can trigger the open.
	    		String sTripID_BookNow = myApplication.getTripID_BookNow();
	    		if (sTripID_BookNow == null) {
					sTripID_BookNow = "";
				}
	    		if (btnMyCar.getVisibility() == View.VISIBLE && item.getTripID().equals(sTripID_BookNow)) {
					myApplication.setTripID_BookNow("");
					
					Intent intent = new Intent();
		        	intent.putExtra("sTripID", sTripID);
		        	intent.putExtra("FarmStatus", item1.getFarmStatus());
		        	intent.putExtra("TrackingMyVehicleURL", "");
		        	intent.putExtra("ChauffeurPhone", item1.getChauffeurPhone());
		        	intent.putExtra("ChauffeurName", item1.getChauffeurName());
		        	intent.putExtra("ChauffeurID", item1.getChauffeurID());
		        	intent.putExtra("isBooker", false);
		        	// The user counts as booker when any passenger's name equals the login's first
		        	// and last name joined by a space, or the login's contact name.
		        	for (int i = 0; i < item.getPassengerInfo().size(); i++) {
		        		if(item.getPassengerInfo().get(i).getName().equals(myApplication.getLoginP().getFirstName() + " " + myApplication.getLoginP().getLastName()) || item.getPassengerInfo().get(i).getName().equals(myApplication.getLoginP().getContactName())){
		        			intent.putExtra("isBooker", true);
		    				break;
		    			}
					}
		        	Date today = new Date();
		        	try {
						DateFormat formatter = new SimpleDateFormat("MM/dd/yy HH:mm");
						today  = formatter.parse(item.getPUDate() + " " + item.getPUTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
		        	intent.putExtra("PUDateTime", NOTE.convertDateToString(today, "MM/dd/yyyy HH:mm"));
	        		intent.setClass(context, A4_trip_list_gps_track_vehicle.class);
	        		// If another screen or dialog already holds isBusy, the tracking screen is not
	        		// opened, but the booking ID above has already been cleared.
	        		if (!isBusy) {
	        			isBusy = true;
	        			((Activity)context).startActivityForResult(intent, MY_VEHICLE);
					}
				}else{
					myApplication.setTripID_BookNow("");
				}
	        	// Display vehicle plate
	        	if (item1.getVehicleLicensePlate().equals("")) {
	        		// An empty plate leaves the label blank rather than showing "Plate# ".
	        		tvVehiclePlate.setText("");
				}else{
					tvVehiclePlate.setText("Plate# " + item1.getVehicleLicensePlate());
				}
	        	// Load chauffeur picture
	        	if (!item1.getChauffeurID().equals("")) {
	        		// The chauffeur picture is looked up as the chauffeur ID plus ".jpg"; with no
	        		// chauffeur ID the image is hidden and no tap listener is attached.
	        		ManageDrawable.loadDrawable(item1.getChauffeurID() + ".jpg", ivEmployeePicture, placeholder, 2);
		        	ivEmployeePicture.setVisibility(View.VISIBLE);
		        	 ivEmployeePicture.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (!isBusy) {
									isBusy = true;
									DialogInterface.OnCancelListener onCancel=new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface arg0) {
											isBusy = false;
										}
									};
			    					try {
			    						// The popup opens only for a BitmapDrawable that holds a
			    						// bitmap; a missing image or any other drawable type
			    						// throws, and the catch releases isBusy. Cancelling the
			    						// popup releases it too.
			    						if (((BitmapDrawable)ivEmployeePicture.getDrawable()).getBitmap() != null) {
			    							NOTE.MsgBoxImage1(context, ivEmployeePicture.getDrawable(), onCancel);
			    						}else{
			    							isBusy = false;
			    						}
									} catch (Exception e) {
										isBusy = false;
									}
								}
							}
					});
				}else{
					ivEmployeePicture.setVisibility(View.GONE);
				}
	        	// "[$]" becomes "$" and the text is then split on "$": part 0 is the message and
	        	// part 1 a phone number for the call switch, so "TEXT$NUMBER" gives message "TEXT"
	        	// and switch label "NUMBER"; any parts after the second are ignored.
	        	String[] arrStr = store.getLoginP().getCyreTraTripDetailDisclaimer().replace("[$]", "$").split("\\$");
	        	
	        	if(arrStr.length > 1){
	        		btnCompanyCall.setVisibility(View.VISIBLE);
	        		tvMessageCall.setText(arrStr[0]);
	        		btnCompanyCall.setText(arrStr[1]);

	        		final String numberPhone = arrStr[1];
	        		// The switch is reset before the new listener is attached; a listener left by
	        		// an earlier bind that sees false does nothing.
	        		btnCompanyCall.setChecked(false);
	        		btnCompanyCall.setTextOff(numberPhone);
	        		btnCompanyCall.setTextOn("Calling ...");
	        		btnCompanyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
							// The number, with formatting removed by NOTE.un_PhoneFormat, must
							// parse as a long, so letters or more than 19 digits count as invalid.
							// A valid number opens a Cancel/Call dialog; either button cancels the
							// dialog, Call dials first, and the cancel listener turns the switch
							// back off.
							if (isChecked) {
								String nbTemp = NOTE.un_PhoneFormat(numberPhone);
								try{
									Long.parseLong(nbTemp);
									OnEventDialogInterface EventDialog = new OnEventDialogInterface() {
										@Override
										public void returnDialong_ButtonLeftRight(
												final Dialog dialog,
												final Button btnLeft,
												final Button btnRight) {
											  dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									                    @Override
									                    public void onCancel(DialogInterface arg0) {
															btnCompanyCall.setChecked(false);
									                    }
									              });
											  View.OnClickListener onClick = new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if (v == btnRight) {
														 Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + NOTE.un_PhoneFormat(numberPhone)));
										         		 ((Activity)context).startActivityForResult(intent, 3333);
													}
													dialog.cancel();
												}
									          };
									          btnLeft.setOnClickListener(onClick);
										      btnRight.setOnClickListener(onClick);
										}
		  							};
									NOTE.MsgBox_Chuan(context, 0, "", Gravity.CENTER, NOTE.un_PhoneFormat(numberPhone), "Cancel","Call", EventDialog);
					            }catch(Exception ex){
					            	// An invalid number turns the switch back off after 100 ms,
					            	// once the current check-change callback has returned.
					            	btnCompanyCall.postDelayed(new Runnable() {
										@Override
										public void run() {
											btnCompanyCall.setChecked(false);
										}
									},100);
					            }
							}
						}
					});
	        	}else{
	        		// With no "$" the whole trimmed disclaimer becomes the message, and the switch
	        		// is made invisible but keeps its space.
	        		btnCompanyCall.setVisibility(View.INVISIBLE);
	        		
	        		tvMessageCall.setText(store.getLoginP().getCyreTraTripDetailDisclaimer().trim());
	        	}
	        	
	        	// Whatever follows "Ordered:" becomes the order line, and the text before it names
	        	// the vehicle and its picture: "Sedan Ordered: SUV" gives name "Sedan", "Ordered:
	        	// SUV" and picture "Sedan.jpg". Without the marker the whole string is the name
	        	// and the picture name.
	        	String VehicleType = NOTE.RemoveCharacters(item1.getVehicleType(), "()");
	        	VehicleType = VehicleType.replace("Ordered:", "%");
	        	String[] arr = VehicleType.split("%");
	        	if (arr.length > 1) {
	        		tvVehicleName.setText(arr[0].trim());
	        		tvOrder.setText("Ordered: " + arr[1].trim());
	        		
	        		ManageDrawable.loadDrawable(arr[0].trim() + ".jpg", ivVehiclePicture, placeholder, 1);
	        	 }else{
	        		tvVehicleName.setText(VehicleType);
	        		tvOrder.setText("");
	        		ManageDrawable.loadDrawable(VehicleType + ".jpg", ivVehiclePicture, placeholder, 1);
	        	 }
	        	
	        	ivVehiclePicture.setVisibility(View.VISIBLE);
	        	ivVehiclePicture.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!isBusy) {
								isBusy = true;
								DialogInterface.OnCancelListener onCancel=new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface arg0) {
										isBusy = false;
									}
								};
		    					try {
		    						if (((BitmapDrawable)ivVehiclePicture.getDrawable()).getBitmap() != null) {
		    							NOTE.MsgBoxImage(context, ivVehiclePicture.getDrawable(), onCancel);
									}else{
										isBusy = false;
									}
								} catch (Exception e) {
									isBusy = false;
								}
							}
						}
				});
	        	 // The button is visible only for a non-empty flight URL; its listener is attached
	        	 // either way.
	        	 if (item.getFlightViewURL() == null || item.getFlightViewURL().equals("")) {
					btnFlightViewURL.setVisibility(View.INVISIBLE);
				}else{
					btnFlightViewURL.setVisibility(View.VISIBLE);
				}
				btnFlightViewURL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isBusy) {
							isBusy = true;
							// The flight lookup holds isBusy until its popup is cancelled, or
							// until an empty reply releases it in onPostExecute.
							new TaskProcess().execute(LOAD_FLIGHT_VIEW);
						}
					}
				});
			}
	    	/**
	    	 * Loads trip data from the web service
	    	 */
	    	private class TaskProcess extends AsyncTask<Integer, String, String> {
				/**
				 * Copied when the task is created, so a later bind that changes indexSelected or
				 * sTripID cannot send this reply to another trip.
				 */
				private final int index = loadIndex;
				private final int batch = loadBatch;
				private final String tripID = sTripID;
				private MyProcessBar ProgressBar;

				@Override
				protected void onPreExecute() {
					 // Without network the task is cancelled, but the progress bar is still shown;
					 // onCancelled runs later on the main thread, dismisses it and frees the
					 // loading flag so a later bind can retry.
					 if (!NOTE.isNetworkAvailable_NoSMS(context)) {
			            	cancel(true);
					 }
					 ProgressBar = new MyProcessBar(context, R.style.myDialogNoBackground);
			         ProgressBar.setCancelable(true);
			         ProgressBar.show();
				}
				@Override
		        protected void onCancelled() {
					ProgressBar.dismiss();
					((MyApp)context.getApplicationContext()).setLoadingTripDetail(false);
		            MyLog.w("TASK CANCEL", "Error ............................");
		        }
	    		@Override
	    		protected String doInBackground(Integer... CASE) {
	    			// Builds the method name and parameters for the request code; the flight
	    			// lookup reads the sTripID field at run time instead of the copy in tripID.
	    			MyApp store = (MyApp)context.getApplicationContext();
	    			String Method = "";
	    			HashMap<String, String> Parameter = new HashMap<String, String>();
	    			if(CASE[0] == LOAD_TRIP_DETAIL){
						Parameter.put("tripID", tripID);
						Parameter.put("sUIUD", store.getsUIUD());
        				Parameter.put("sUserID", store.getsUserID());
						Parameter.put("iRequestFrom", "-1");
						Parameter.put("employeeType", "Customer");
						Method = "GetReservationDetailForChauffeurs";
					}else if(CASE[0] == LOAD_PUDO){
						Parameter.put("sRequestType", "PUDOADDRESSESLIST");
						Parameter.put("sValue", "::" + tripID);
						Method = "getDataListFor";
					}else if(CASE[0] == LOAD_PASSENGER){
						Parameter.put("sUIUD", store.getsUIUD());
        				Parameter.put("sUserID", store.getsUserID());
						Parameter.put("sRequestType", "PASSENGERSLIST");
						Parameter.put("sValue", "DISPATCH::" + tripID);
						Method = "getDataListFor";
					} else if(CASE[0] == LOAD_FLIGHT_VIEW){
						Parameter.put("tripID", sTripID);
						Parameter.put("sUIUD", store.getsUIUD());
        				Parameter.put("sUserID", store.getsUserID());
						Method = "getFlightViewURLList";
					}
	    			return CASE[0] + "\uFFFD" + Connect.WebService(store.getURL(context), Method, Parameter);
	    		}
					
	    		@Override  
	    		protected void onPostExecute(String result) {
	    			ProgressBar.dismiss();
	    			// Flight replies skip the batch check, since they don't belong to the
	    			// three-request load.
	    			String[] stringArray = result.split("\uFFFD");
	    			// Replies to a load abandoned through Exit are ignored.
	    			if(batch != loadBatch && !stringArray[0].equals(LOAD_FLIGHT_VIEW + "")){
	    				return;
	    			}
	    			// An empty or whitespace-only reply counts as a failure, the same as an
	    			// unknown request code.
	    			if(stringArray.length > 1 && !stringArray[1].trim().equals("")){
	    				if(stringArray[0].equals(LOAD_TRIP_DETAIL + "")){
	    					Trip_Detail data = Parse.Trip_Detail(stringArray[1]);
	    					// Results go to the trip whose child started the load.
	    					dataParent.get(index).setTrip_Detail(data);
	    					DataListener.finishCASE();
	    					// Trip detail is the reply that carries chauffeur data, so a pending
	    					// tracking request is served here with the freshly parsed detail.
	    					if(isMyVehicle){
								isMyVehicle = false;
								goToMyVehicle(dataParent.get(index), data);
							}
						}else if(stringArray[0].equals(LOAD_PUDO + "")){
							ArrayList<PUDO> data = Parse.PUDO(stringArray[1]);
							dataParent.get(index).setPUDO_List(data);
							DataListener.finishCASE();
						}else if(stringArray[0].equals(LOAD_PASSENGER + "")){
							ArrayList<PassengerInfo> data = Parse.PassengerInfo(stringArray[1]);
							dataParent.get(index).setPassengerInfo(data);
							DataListener.finishCASE();
						}else if(stringArray[0].equals(LOAD_FLIGHT_VIEW + "")){
							ArrayList<FlightInfo> data = Parse.FlightInfo(stringArray[1]);
							if(data != null && data.size() > 0){
								// An empty or unparsed flight list releases isBusy; otherwise the
								// popup holds it until it is cancelled.
								popupFlightView(data);
							}else{
								isBusy = false;
							}
						}else{
							// Exit moves to a new batch, so replies still due from the same load
							// are dropped, and isError makes whichever child binds next show the
							// failure text.
							DataListener.Exit();
							isError = true;
							isBusy = false;
						}
	    			}else{
	    				// Any failed reply, including a flight lookup, ends the current trip load
	    				// and marks the next child bind as an error.
	    				DataListener.Exit();
	    				isError = true;
	    				isBusy = false;
	    			}
	    		}
	    	}
	  }
	/**
	 * 	Sets whether the vehicle tracking screen opens once the trip detail is loaded
	 */
	public void isGoToMyVehicle(boolean value){
		// One-shot flag: it is cleared once the next trip detail reply has opened the tracking
		// screen.
		isMyVehicle = value;
	}
	// Builds the tracking-screen intent and stores the trip's passenger list in MyApp before the
	// screen opens.
	public void goToMyVehicle(Trip_List_Item_Parent item, Trip_Detail item1) {
		Intent intent = new Intent();
    	intent.putExtra("sTripID", item.getTripID());
    	intent.putExtra("FarmStatus", item1.getFarmStatus());
    	intent.putExtra("TrackingMyVehicleURL", "");
    	intent.putExtra("ChauffeurPhone", item1.getChauffeurPhone());
    	intent.putExtra("ChauffeurName", item1.getChauffeurName());
    	intent.putExtra("ChauffeurID", item1.getChauffeurID());
    	MyApp myApplication =  (MyApp)context.getApplicationContext();
    	myApplication.setPassengerList(item.getPassengerInfo());
    	// When MyApp reports alerts off, the alert trip ID is cleared and the GPS alert service is
    	// stopped before tracking opens.
    	if (!myApplication.getAlertOnOff()) {
			myApplication.setAlertOnOff(false);
    		myApplication.setTripID_For_Service_Alert("");
    		NOTE.stopMyService(context, S2_Alert_GPS_Tracking.class);
		}
    	intent.putExtra("isBooker", false);
    	// Unlike the automatic open in LoadData, this path guards against a null passenger list
    	// and then leaves isBooker false.
    	if(item.getPassengerInfo() != null){
    		for (int i = 0; i < item.getPassengerInfo().size(); i++) {
    			if(item.getPassengerInfo().get(i).getName().equals(myApplication.getLoginP().getFirstName() + " " + myApplication.getLoginP().getLastName()) || item.getPassengerInfo().get(i).getName().equals(myApplication.getLoginP().getContactName())){
    				intent.putExtra("isBooker", true);
    				break;
    			}
    		}
    	}
    	intent.setClass(context, A4_trip_list_gps_track_vehicle.class);
    	// When isBusy is already set nothing opens, although the passenger list has already been
    	// stored in MyApp.
    	if (!isBusy) {
    		isBusy = true;
    		((Activity)context).startActivityForResult(intent, MY_VEHICLE);
		}
	}
	// Sets or clears the shared guard from outside; the paths that start an activity never clear
	// it themselves.
	public void isBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}
	/**
	 * Shows the flight info popup
	 * @param data
	 */
	 private ImageView ivFlightPicture;
	 // Flight popup: Back cancels it, while Previous and Next step through the entries, each step
	 // loading that entry's image; the two unused top and bottom buttons are hidden.
	 private void popupFlightView(final ArrayList<FlightInfo> data) {
			final Dialog dialog = new Dialog(context, R.style.myDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.a4_trip_list_popup_flight_view);
			dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			TextView tvTitle = (TextView)dialog.findViewById(R.id.tvTitle);
			final Button btn_top_1 = (Button)dialog.findViewById(R.id.btn_top_1);
			final Button btn_top_2 = (Button)dialog.findViewById(R.id.btn_top_2);
			final Button btn_bottom_1 = (Button)dialog.findViewById(R.id.btn_bottom_1);
			final Button btn_bottom_2 = (Button)dialog.findViewById(R.id.btn_bottom_2);
			final Button btn_bottom_3 = (Button)dialog.findViewById(R.id.btn_bottom_3);
			final Button btn_bottom_4 = (Button)dialog.findViewById(R.id.btn_bottom_4);
			ivFlightPicture = (ImageView)dialog.findViewById(R.id.ivFlightPicture);
			
			btn_top_1.setVisibility(View.VISIBLE);
			btn_top_2.setVisibility(View.INVISIBLE);
			btn_bottom_1.setVisibility(View.VISIBLE);
			btn_bottom_2.setVisibility(View.INVISIBLE);
			btn_bottom_3.setVisibility(View.INVISIBLE);
			btn_bottom_4.setVisibility(View.VISIBLE);
			
			btn_top_1.setText("Back");
			btn_bottom_1.setText("Previous");
			btn_bottom_4.setText("Next");
			tvTitle.setText("Flight Info");
			NOTE.setTextFont(context, Color.BLACK, btn_bottom_1,btn_bottom_4);
			
			btn_top_1.setBackgroundResource(R.drawable.button_black);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 10-pixel side margins are applied to Back, Previous and Next.
			param.leftMargin = 10; param.rightMargin = 10;
			btn_bottom_1.setLayoutParams(param); 
			btn_bottom_4.setLayoutParams(param);
			btn_top_1.setLayoutParams(param);
			
			final Adapter_Flight_Info adapter = new Adapter_Flight_Info(context, 0, data);
			ListView listView = (ListView)dialog.findViewById(R.id.listView);
			listView.setDividerHeight(1);
			listView.setAdapter(adapter);
			listView.setItemsCanFocus(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,int position, long arg3) {
					// Tapping the row already selected does nothing; any other row selects it,
					// downloads its image and updates the arrows. With three entries, row 0
					// disables Previous, row 2 disables Next and row 1 enables both.
					if (adapter.getSelectedIndex() != position) {
						final FlightInfo data1 = (FlightInfo) adapterView.getItemAtPosition(position);
						adapter.setItemSelected(position);
						new TaskProcess1().execute(data1.getSurl());
						if (adapter.getSelectedIndex() == 0) {
							btn_bottom_1.setEnabled(false);
							btn_bottom_4.setEnabled(true);
						}else{
							if (adapter.getSelectedIndex() == (data.size()-1)) {
								btn_bottom_4.setEnabled(false);
								btn_bottom_1.setEnabled(true);
							}else{
								btn_bottom_1.setEnabled(true);
								btn_bottom_4.setEnabled(true);
							}
						}
					}
				}
			});
			// The first entry is selected on open, so Previous starts disabled, and Next is
			// disabled too when there is only one entry.
			btn_bottom_1.setEnabled(false);
			if (data.size() == 1) {
				btn_bottom_4.setEnabled(false);
			}
			
			// Each way of closing the popup, Back or the system back key, ends here, which
			// releases the image and isBusy.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		        @Override
		        public void onCancel(DialogInterface arg0) {
		        	 NOTE.unbindDrawables(ivFlightPicture);
		        	 isBusy = false;
		        }
			});
			
			View.OnClickListener onClick = new View.OnClickListener() {
				@Override
		   		public void onClick(View v) {
					if (v == btn_top_1) {
						isBusy = false;
						 dialog.cancel();
					}else{
						 if (v == btn_bottom_1) {
							// Previous moves only while an earlier entry exists, then reloads the
							// image and sets the arrows with the same rule as a row tap.
							if (adapter.getSelectedIndex() > 0) {
								adapter.setItemSelected(adapter.getSelectedIndex() - 1);
								new TaskProcess1().execute(adapter.getItemSelected().getSurl());
								if (adapter.getSelectedIndex() == 0) {
									btn_bottom_1.setEnabled(false);
									btn_bottom_4.setEnabled(true);
								}else{
									if (adapter.getSelectedIndex() == (data.size()-1)) {
										btn_bottom_4.setEnabled(false);
										btn_bottom_1.setEnabled(true);
									}else{
										btn_bottom_1.setEnabled(true);
										btn_bottom_4.setEnabled(true);
									}
								}
							}
						}else if (v == btn_bottom_4) {
							// Next moves one entry forward, reloads its image and then sets the
							// arrows the same way.
							if (adapter.getSelectedIndex() <= (data.size()-1)) {
								adapter.setItemSelected(adapter.getSelectedIndex() + 1);
								new TaskProcess1().execute(adapter.getItemSelected().getSurl());
								if (adapter.getSelectedIndex() == 0) {
									btn_bottom_1.setEnabled(false);
									btn_bottom_4.setEnabled(true);
								}else{
									if (adapter.getSelectedIndex() == (data.size()-1)) {
										btn_bottom_4.setEnabled(false);
										btn_bottom_1.setEnabled(true);
									}else{
										btn_bottom_1.setEnabled(true);
										btn_bottom_4.setEnabled(true);
									}
								}
							}
						}
					}
				}
			};
			btn_top_1.setOnClickListener(onClick);
			btn_bottom_1.setOnClickListener(onClick);
			btn_bottom_4.setOnClickListener(onClick);
			dialog.show();
			// The first entry is selected and its image fetched only after the dialog is shown.
			adapter.setItemSelected(0);
			new TaskProcess1().execute(adapter.getItemSelected().getSurl());
	}
	 // Downloads one flight image into the app's files directory as temp/1.jpg; every download
	 // reuses that file, and onPostExecute reads it back into the popup's image view.
	 private class TaskProcess1 extends AsyncTask<String, String, String> {
			// The path where we expect the file to be.  Used by the ImageView.
			private String file_path;
			/**
			 * Dismissed in onPostExecute or onCancelled, whichever runs.
			 */
			private MyProcessBar ProgressBar;
			
			@Override
			protected void onPreExecute() {
				 // Without network the task is cancelled before the download; the progress bar
				 // still shows and onCancelled dismisses it.
				 if (!NOTE.isNetworkAvailable(context)) {
		            	cancel(true);
				 }
			 	 ProgressBar = new MyProcessBar(context, R.style.myDialogNoBackground);
		    	 ProgressBar.setCancelable(true);
		    	 ProgressBar.show();
			}
			@Override
	        protected void onCancelled() {
				ProgressBar.dismiss();
	        	MyLog.w("TASK CANCEL", "Error ............................");
	        }
			@Override
			protected String doInBackground(String... url_text) {
				// Download image from the specified URL and save it to the app files dir.   
				try{
					// The path is set before the download, so onPostExecute reads the file even
					// when the download threw and only logged the error.
					file_path = context.getFilesDir().getPath();
					file_path = file_path + "/" + "temp" + "/" + "1.jpg";
					Connect.DownLoadImage(context, url_text[0], "1.jpg", "temp");				
				}catch(Exception e) {
		              MyLog.e("Unload Image", e.toString());
				}
				return null;
			} 
			@Override
	        protected void onPostExecute(String result1) {
				ProgressBar.dismiss();
	        	// Decoded on the main thread from the fixed path, so the image shown is whatever
	        	// file is there when the download finishes.
	        	Bitmap result = Connect.getBitmapByPath(context, file_path);
	        	ivFlightPicture.setImageBitmap(result);
	        }
	  }
}
