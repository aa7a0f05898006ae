/*
 * Shows flight-verification results, one row per flight, with airline and flight number, departure
 * and arrival airport codes, a date and time, and a selection checkbox. A row whose four code
 * fields are all blank shows a search panel instead, and one brand check changes the next-day
 * button text. AddressType is fixed at construction and decides whether the departure or the
 * arrival time is shown. CheckDataIndex sets the selected flags that getView reads to tick the
 * checkbox.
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

public class BN_Adapter_Verify_Flight  extends ArrayAdapter<BS_VerifyFlight> {
    /**
     * Same list given to super, so changes made through either one are seen by both.
     */
    private ArrayList<BS_VerifyFlight> data;
    private LayoutInflater mInflater;
    /**
     * An AddressType of 2 shows the departure time; any other value shows the arrival time.
     */
    private int textViewResourceId, AddressType;

    private Context context;

    public BN_Adapter_Verify_Flight(Context context, int textViewResourceId, ArrayList<BS_VerifyFlight> objects, int AddressType) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.AddressType = AddressType;
        data = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A negative index leaves all flags untouched, and an index at or past the end deselects every
     * item. Example: index 1 with three items gives false, true, false.
     */
    public void CheckDataIndex(int index) {
        if(index < 0)
            return;

        //Select only the item at index
        for (int i = 0; i < data.size(); i++) {
            if(i == index){
                data.get(i).setSelected(true);
            } else {
                data.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    //Holds the grid item's view
    private class ViewHolderFlight {
        View v;
        TextView tvAirlineFlight, tvDepart, tvArrival, tvDateTime;
        CheckBox cbChoose;
        LinearLayout linearValue, linearSearch;
        Button btnSearchOnNextDay;

        public ViewHolderFlight(View v) {
            this.v = v;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolderFlight holder;

        // Child views are looked up only when a row is first inflated, then cached in the holder
        // stored as the row's tag; recycled rows reuse that holder.
        if (row == null) {

            row = mInflater.inflate(textViewResourceId, parent, false);
            holder = new ViewHolderFlight(row);

            holder.tvAirlineFlight = (TextView) row.findViewById(R.id.tvAirlineFlight);
            holder.tvDepart = (TextView) row.findViewById(R.id.tvDepart);
            holder.tvArrival = (TextView) row.findViewById(R.id.tvArrival);
            holder.tvDateTime = (TextView) row.findViewById(R.id.tvDateTime);

            holder.cbChoose = (CheckBox)row.findViewById(R.id.cbChoose);

            holder.linearValue = (LinearLayout) row.findViewById(R.id.linearValue);
            holder.linearSearch = (LinearLayout) row.findViewById(R.id.linearSearch);
            holder.btnSearchOnNextDay = (Button) row.findViewById(R.id.btnSearchOnNextDay);
            // One brand check replaces the button text; other brands keep the layout's text.
            if(NOTE.isPontarelli(context))
                holder.btnSearchOnNextDay.setText("SEARCH ON NEXT DAY");

            row.setTag(holder);
        } else {
            holder = (ViewHolderFlight) row.getTag();
        }

        BS_VerifyFlight dataItem = data.get(position);

        if (dataItem != null) {
            // Each of the four fields must be non-null because trim() is called on it; all four
            // must be blank, ignoring spaces, for the search panel to show.
            if(dataItem.getAirlineCode().trim().equals("") &&
                dataItem.getFlightNumber().trim().equals("") &&
                dataItem.getDepAirportCode().trim().equals("") &&
                dataItem.getArrAirportCode().trim().equals("")){
                holder.linearValue.setVisibility(View.GONE);
                holder.linearSearch.setVisibility(View.VISIBLE);
            } else {
                holder.linearValue.setVisibility(View.VISIBLE);
                holder.linearSearch.setVisibility(View.GONE);

                // Airline code and flight number are stacked on two lines in one view.
                holder.tvAirlineFlight.setText(dataItem.getAirlineCode() + "\n" + dataItem.getFlightNumber());
                holder.tvDepart.setText(dataItem.getDepAirportCode());
                holder.tvArrival.setText(dataItem.getArrAirportCode());

                // The chosen time string is converted by NOTE between the two date patterns given.
                if(AddressType == 2)
                    holder.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(dataItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
                else
                    holder.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(dataItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));

                // The position tag ties the checkbox to the current item, since a recycled row
                // reuses the same checkbox for other positions.
                holder.cbChoose.setTag(position);
                // Set in both directions because a recycled row may still show the previous item's
                // tick.
                if(dataItem.isSelected())
                    holder.cbChoose.setChecked(true);
                else
                    holder.cbChoose.setChecked(false);
            }
        }

        return row;
    }

}
