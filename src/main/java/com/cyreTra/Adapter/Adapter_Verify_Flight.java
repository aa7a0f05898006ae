/*
 * Shows flight lookup results as rows with airline and flight number, departure and arrival
 * airports, a reformatted time and a checkbox. A row whose airline, flight number and both airport
 * codes are all blank shows a search-on-next-day panel instead of flight details. CheckDataIndex
 * marks one item selected and redraws, and getView mirrors each item's flag in its checkbox.
 * AddressType decides whether the shown time is the departure or the arrival time.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Verify_Flight extends ArrayAdapter<BS_VerifyFlight> {
	
	private Context context;
	private int textViewResourceId;	
	private LayoutInflater mInflater;
	private ArrayList<BS_VerifyFlight> data;
	/**
	 * The value 2 shows the departure time; any other value shows the arrival time.
	 */
	private int AddressType;
	
	public Adapter_Verify_Flight(Context context, int textViewResourceId, ArrayList<BS_VerifyFlight> objects, int AddressType) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.AddressType = AddressType;
		this.data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only the item at Index gets the flag true. A negative Index leaves every flag as it is and
	 * skips the redraw, while an Index past the end clears every flag.
	 */
	public void CheckDataIndex(int Index){
		if(Index >= 0){			
			for(int i = 0; i < data.size(); i++){
				if(i == Index) {
					data.get(i).setSelected(true);
				}
				else {	
					data.get(i).setSelected(false);					
				}					
			}
			
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolderFlight holder = null;
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent, false);
			
			holder = new ViewHolderFlight(row);
			holder.tvAirlineFlight = (TextView) row.findViewById(R.id.tvAirlineFlight);
			holder.tvDepart = (TextView) row.findViewById(R.id.tvDepart);
			holder.tvArrival = (TextView) row.findViewById(R.id.tvArrival);
			holder.tvDateTime = (TextView) row.findViewById(R.id.tvDateTime);
			holder.cbChoose = (CheckBox) row.findViewById(R.id.cbChoose);
			holder.linearValue = (LinearLayout) row.findViewById(R.id.linearValue);
			
			holder.linearSearch = (LinearLayout) row.findViewById(R.id.linearSearch);
			holder.btnSearchOnNextDay = (Button) row.findViewById(R.id.btnSearchOnNextDay);
			
			// The label is set only on inflation, because recycled rows keep it.
			if(NOTE.isPontarelli(context)) {
				holder.btnSearchOnNextDay.setText("SEARCH ON NEXT DAY");
			}
			
			row.setTag(holder);
		} else {
			holder = (ViewHolderFlight) row.getTag();
		}

		BS_VerifyFlight dataItem;
		if ((dataItem = data.get(position)) != null) {						
			// Each code is trimmed first, so a code of only spaces counts as empty. Both panels
			// have their visibility set in each branch, because a recycled row may have shown the
			// other panel.
			if(dataItem.getAirlineCode().trim().equals("") && dataItem.getFlightNumber().trim().equals("") && 
					dataItem.getDepAirportCode().trim().equals("") && dataItem.getArrAirportCode().trim().equals("")) {
				holder.linearValue.setVisibility(View.GONE);
				holder.linearSearch.setVisibility(View.VISIBLE);
			}
			else {
				holder.linearValue.setVisibility(View.VISIBLE);
				holder.linearSearch.setVisibility(View.GONE);
				
				holder.tvAirlineFlight.setText(dataItem.getAirlineCode() + "\n" + dataItem.getFlightNumber());
				holder.tvDepart.setText(dataItem.getDepAirportCode());
				holder.tvArrival.setText(dataItem.getArrAirportCode());
				
				if(AddressType == 2) {
					holder.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(dataItem.getDepAirportDateTime(), 
							"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				}
				else 
					holder.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(dataItem.getArrAirportDateTime(), 
							"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				
				// The checkbox tag holds the row position, so the checkbox alone is enough to find
				// its item.
				holder.cbChoose.setTag(position);
				
				// The checked state is written in both branches, because a recycled row keeps the
				// previous row's checkbox state.
				if(dataItem.isSelected())
					holder.cbChoose.setChecked(true);
				else
					holder.cbChoose.setChecked(false);
			}
		}			
		
		return row;
	}

	private class ViewHolderFlight {
		View v;
		TextView tvAirlineFlight, tvDepart, tvArrival, tvDateTime;
		LinearLayout linearValue, linearSearch;
		CheckBox cbChoose;
		Button btnSearchOnNextDay;

		public ViewHolderFlight(View v) {
			this.v = v;
		}
	}
}
