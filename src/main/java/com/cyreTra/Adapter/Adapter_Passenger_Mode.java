/*
 * Binds each passenger trip of a PassengerMode into a reusable row. getView keeps the row's views
 * in a ViewPassengerMode holder, fills in the trip, pickup, vehicle and chauffeur text, and
 * collects that trip's passengers from a separate passenger list by trip ID. It then shows or
 * hides the chauffeur controls and wires the call, chat and vehicle-tracking buttons. Each button
 * starts an activity for a result by casting the context, so the context must be an Activity. A
 * single isBusy flag, shared by every row and all three buttons, lets only one launch through
 * until the owner calls isBusy(false).
 */
package com.cyreTra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_greene.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_greene.A4_trip_list_messages;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.PM_PassengersList;
import com.cyreTra.Object.PM_TripList;
import com.cyreTra.Object.PassengerMode;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Passenger_Mode extends ArrayAdapter<PM_TripList> {

	private ArrayList<PM_TripList> arrTripList;
	/**
	 * Holds the passengers of all trips in one flat list; getView picks out one trip's passengers
	 * by comparing trip IDs.
	 */
	private ArrayList<PM_PassengersList> arrPassengersList;

	private int textViewResourceId;

	private LayoutInflater mInflater;

	private Context context;

	/**
	 * Set to true just before any button launches an activity. While it is true, every further
	 * click does nothing, and only isBusy(boolean) clears it.
	 */
	protected boolean isBusy;

	public Adapter_Passenger_Mode(Context context, int textViewResourceId, PassengerMode objects) {
		super(context, textViewResourceId, objects.getArrTripList());
		this.textViewResourceId = textViewResourceId;
		this.context = context;
		arrTripList = objects.getArrTripList();
		arrPassengersList = objects.getArrPassengersList();

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewPassengerMode holder;
		// A new row is inflated and its views are looked up once. A recycled row brings its holder
		// back through the tag, so every view is reset below for the current trip.
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewPassengerMode(row);
			holder.tvStatus = (TextView) row.findViewById(R.id.tvStatus);
			holder.tvTripID = (TextView) row.findViewById(R.id.tvTripID);
			holder.tvPickupDate = (TextView) row.findViewById(R.id.tvPickupDate);
			holder.tvVehicleName = (TextView) row.findViewById(R.id.tvVehicleName);
			holder.tvChauffeurName = (TextView) row.findViewById(R.id.tvChauffeurName);
			holder.tvPassengerInfo = (TextView) row.findViewById(R.id.tvPassengerInfo);
			holder.tvPassengersName = (TextView) row.findViewById(R.id.tvPassengersName);
			holder.tvPassengerCount = (TextView) row.findViewById(R.id.tvPassengerCount);

			holder.btnMyCar = (Button) row.findViewById(R.id.btnMyCar);
			holder.btnCall = (Button) row.findViewById(R.id.btnCall);
			holder.btnChat = (Button) row.findViewById(R.id.btnChat);
			holder.ivVehiclePicture = (ImageView) row.findViewById(R.id.ivVehiclePicture);
			holder.ivEmployeePicture = (ImageView) row.findViewById(R.id.ivEmployeePicture);

			row.setTag(holder);
		} else {
			holder = (ViewPassengerMode) row.getTag();
		}

		final PM_TripList dataItem = arrTripList.get(position);

		if (dataItem != null) {
			final String tripID = dataItem.getTripID();
			final String TrackingMyVehicleURL;
			// The tracking URL is kept only when the status is "2". For any other status it
			// becomes an empty string, which later still leaves the My Car button visible.
			if (dataItem.getFarmStatus().equals("2")) {
				TrackingMyVehicleURL = dataItem.getTrackingMyVehicleURL();
			} else {
				TrackingMyVehicleURL = "";
			}
			final String FarmStatus = dataItem.getFarmStatus();
			holder.tvTripID.setText(tripID);
			holder.tvStatus.setText(dataItem.getStatus());

			// get Pickup Date
			String sdate = NOTE.convertDateToString(dataItem.getPUDate(), "MM/dd/yyyy");
			// get Pickup Time
			String stime = NOTE.convertDateToString(dataItem.getPUTime(), "hh:mm a");

			holder.tvPickupDate.setText(sdate + " " + stime);

			// get Vehicle Name
			String vehicleName = dataItem.getVehicleType();
			// A non-empty plate is added in brackets, so type "Sedan" with plate "ABC123" shows as
			// "Sedan [ABC123]".
			if (!dataItem.getVehicleLicensePlate().equals("")) {
				vehicleName += " [" + dataItem.getVehicleLicensePlate() + "]";
			}
			holder.tvVehicleName.setText(vehicleName);
			// get Chauffeur Name
			holder.tvChauffeurName.setText(dataItem.getChauffeurName());

			ArrayList<PM_PassengersList> arrTemp = new ArrayList<PM_PassengersList>();

			// Collects the matching passengers in list order by scanning the whole passenger list
			// for this row's trip ID.
			for (int i = 0; i < arrPassengersList.size(); i++) {
				if (tripID.equals(arrPassengersList.get(i).getTripID())) {
					arrTemp.add(arrPassengersList.get(i));
				}
			}
			// get Passenger Name
			String sname = "";
			// With more than one passenger, the count shows in parentheses and the names are
			// joined by newlines with none at the end; three passengers give "(3)" and "A\nB\nC".
			// With one passenger or none, the count is hidden, and with none the name text stays
			// empty.
			if (arrTemp.size() > 1) {
				holder.tvPassengerCount.setVisibility(View.VISIBLE);
				holder.tvPassengerCount.setText("(" + arrTemp.size() + ")");
				holder.tvPassengerInfo.setText("Passenger(s)");
				for (int i = 0; i < arrTemp.size() - 1; i++) {
					sname += arrTemp.get(i).getName() + "\n";
				}
				sname += arrTemp.get(arrTemp.size() - 1).getName();
			} else if (arrTemp.size() == 1) {
				sname = arrTemp.get(0).getName();
				holder.tvPassengerCount.setVisibility(View.GONE);
				holder.tvPassengerInfo.setText("Passengers Info");
			} else {
				holder.tvPassengerCount.setVisibility(View.GONE);
				holder.tvPassengerInfo.setText("Passengers Info");
			}

			holder.tvPassengersName.setText(sname);

			// Clears both pictures on each bind so a recycled row shows no images from another
			// trip; nothing later in this method sets them.
			for (int i = 0; i < arrTripList.size(); i++) {
				holder.ivVehiclePicture.setImageDrawable(null);
				holder.ivEmployeePicture.setImageDrawable(null);

			}

			// An empty chauffeur ID hides the picture and the call and chat buttons. The name
			// becomes INVISIBLE rather than GONE, so it still takes up its space.
			if (dataItem.getChauffeurID().equals("")) {
				holder.ivEmployeePicture.setVisibility(View.GONE);
				holder.btnCall.setVisibility(View.GONE);
				holder.btnChat.setVisibility(View.GONE);
				holder.tvChauffeurName.setVisibility(View.INVISIBLE);
			} else {
				holder.ivEmployeePicture.setVisibility(View.VISIBLE);
				holder.btnCall.setVisibility(View.VISIBLE);
				holder.btnChat.setVisibility(View.VISIBLE);
				holder.tvChauffeurName.setVisibility(View.VISIBLE);
			}
			// The call listener is attached only when a phone number exists. Otherwise it is set
			// to null so a recycled row cannot call the previous trip's chauffeur.
			if (!dataItem.getChauffeurPhone().equals("")) {
				// call
				OnClickListener event = new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (NOTE.isNetworkAvailable(context)) {
							// The number goes through NOTE.un_PhoneFormat into a tel: URI.
							// ACTION_CALL places the call directly instead of opening the dialer.
							Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(dataItem.getChauffeurPhone())));
							// Request code 3333 tags the call result for the hosting activity's
							// onActivityResult, as 2222 tags chat and 1111 tags tracking.
							if (!isBusy) {
								isBusy = true;
								((Activity) context).startActivityForResult(intent, 3333);
							}
						}
					}
				};
				holder.btnCall.setOnClickListener(event);

			} else {
				holder.btnCall.setOnClickListener(null);
			}

			// Chat needs both a chauffeur ID and a device token; both go to the messages screen
			// along with the trip ID.
			if ((!dataItem.getChauffeurID().equals("")) && (!dataItem.getChauffeurDeviceToken().equals(""))) {
				// chat
				OnClickListener event = new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (NOTE.isNetworkAvailable(context)) {
							Intent intent = new Intent();
							intent.putExtra("sTripID", tripID);
							intent.putExtra("sChauffeurID", dataItem.getChauffeurID());
							intent.putExtra("sDeviceToken", dataItem.getChauffeurDeviceToken());
							intent.setClass(context, A4_trip_list_messages.class);
							if (!isBusy) {
								isBusy = true;
								((Activity) context).startActivityForResult(intent, 2222);
							}
						}
					}
				};
				holder.btnChat.setOnClickListener(event);
			} else {
				holder.btnChat.setOnClickListener(null);
			}

			// The tracking listener is always attached, and visibility decides whether it can be
			// pressed. It captures the status, URL and chauffeur details computed for this row's
			// trip.
			OnClickListener eventGPS = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (NOTE.isNetworkAvailable(context)) {
						Intent intent = new Intent();
						intent.putExtra("sTripID", tripID);
						intent.putExtra("FarmStatus", FarmStatus);
						intent.putExtra("TrackingMyVehicleURL", TrackingMyVehicleURL);
						intent.putExtra("ChauffeurPhone", dataItem.getChauffeurPhone());
						intent.putExtra("ChauffeurName", dataItem.getChauffeurName());
						intent.setClass(context, A4_trip_list_gps_track_vehicle.class);
						if (!isBusy) {
							isBusy = true;
							((Activity) context).startActivityForResult(intent, 1111);
						}
					}
				}
			};
			holder.btnMyCar.setOnClickListener(eventGPS);
			// The button is hidden only for status "2" with no URL. For example, status "2" with
			// URL "" hides it, while status "1" shows it even though its URL was set to "".
			if (FarmStatus.equals("2") && TrackingMyVehicleURL.equals("")) {
				holder.btnMyCar.setVisibility(View.GONE);
			} else {
				holder.btnMyCar.setVisibility(View.VISIBLE);
			}
		}

		return row;
	}

	/**
	 * Keeps the row's child views so a rebind does not repeat the findViewById lookups.
	 */
	private class ViewPassengerMode {
		public ViewPassengerMode(View v) {
			this.v = v;
		}

		View v;
		public TextView tvStatus;
		TextView tvTripID;
		TextView tvPickupDate;
		TextView tvVehicleName;
		TextView tvChauffeurName;
		TextView tvPassengerInfo;
		TextView tvPassengersName;
		TextView tvPassengerCount;
		Button btnMyCar;
		Button btnCall;
		Button btnChat;
		ImageView ivVehiclePicture;
		ImageView ivEmployeePicture;

	}

	/**
	 * Passing false lets the buttons launch again; nothing in this adapter resets the flag itself.
	 */
	public void isBusy(boolean flag) {
		isBusy = flag;
	}
}
