/*
 * Shows FlightInfo entries as single-line rows and highlights the one marked selected.
 * setItemSelected keeps the selected flag on the items and the selectedID index in step, and
 * getView reads the flag, not the index, to colour each row. clearMemory empties the list that the
 * ArrayAdapter also holds.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.FlightInfo;

import java.util.ArrayList;

public class Adapter_Flight_Info extends ArrayAdapter<FlightInfo> {

	private ArrayList<FlightInfo> data;
	private LayoutInflater mInflater;
	/**
	 * -1 means nothing is selected; getItemSelected then returns null.
	 */
	private int selectedID = -1;

	public Adapter_Flight_Info(Context context, int textViewResourceId, ArrayList<FlightInfo> objects) {
		super(context, textViewResourceId, objects);

		data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Empties in place the list shared with the adapter.
	 */
	public void clearMemory() {
		data.clear();
	}

	public FlightInfo getItemSelected() {
		return selectedID > -1 ? data.get(selectedID) : null;
	}

	/**
	 * Clearing every flag before setting pos leaves at most one item flagged; passing the current
	 * pos again only refreshes.
	 */
	public void setItemSelected(int pos) {
		if (pos != selectedID) {
			selectedID = pos;

			for (int i = 0; i < data.size(); i++)
				data.get(i).setSelected(false);

			data.get(pos).setSelected(true);
		}

		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightInfo dataItem;
		View row = convertView;
		ViewVehicleType holder;

		if (row == null) {
			row = mInflater.inflate(R.layout.a4_trip_list_popup_flight_view_item, parent, false);

			holder = new ViewVehicleType(row);
			holder.tvFlightInfo = (TextView) row.findViewById(R.id.tvFlightInfo);

			row.setTag(holder);
		} else {
			holder = (ViewVehicleType) row.getTag();
		}

		dataItem = data.get(position);
		holder.tvFlightInfo.setText(dataItem.getAirlineInfo());

		if (dataItem != null) {
			// Selected rows get white text on the blue drawable; other rows are reset to black on
			// white because rows are recycled.
			if (dataItem.isSelected()) {
				holder.tvFlightInfo.setTextColor(Color.WHITE);
				holder.tvFlightInfo.setBackgroundResource(R.drawable.background_blue);
			} else {
				holder.tvFlightInfo.setTextColor(Color.BLACK);
				holder.tvFlightInfo.setBackgroundColor(Color.WHITE);
			}
		}

		return row;
	}

	private class ViewVehicleType {
		TextView tvFlightInfo;

		public ViewVehicleType(View v) {

		}

	}
}
