/*
 * Binds Receipt objects to list rows. Each row shows the group name, the passenger name with a
 * count of extra passengers, and the pickup date and time formatted through NOTE. A holder cached
 * in each row's tag avoids repeated view lookups. A text row with nothing to show is set to GONE
 * so it takes no space.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Receipt_List extends ArrayAdapter<Receipt> {

    private ArrayList<Receipt> data;

    private int textViewResourceId;
    private LayoutInflater mInflater;

    public Adapter_Receipt_List(Context context, int textViewResourceId, ArrayList<Receipt> objects) {
        super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
        data = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewReceiptList holder;
        if (row == null) {
            // This a new view we inflate the new layout
            row = mInflater.inflate(textViewResourceId, parent, false);
            holder = new ViewReceiptList(row);
            holder.tvRow1 = (TextView) row.findViewById(R.id.tvRow1);
            holder.tvRow2 = (TextView) row.findViewById(R.id.tvRow2);
            holder.tvDateTime = (TextView) row.findViewById(R.id.tvDateTime);
            holder.tvDateHour = (TextView) row.findViewById(R.id.tvDateHour);
            row.setTag(holder);
        } else holder = (ViewReceiptList) row.getTag();
        Receipt dataItem = data.get(position);
        if (dataItem != null) {
            String row1 = dataItem.getGroupName();
            holder.tvRow1.setText(row1);
            String row2 = dataItem.getPassenger_Name();
            // Adds the number of passengers beyond the first. Example: 3 passengers gives "Name
            // (+2)"; with 1 passenger the name stands alone.
            if(dataItem.getNumofpassengers() > 1) row2 += " (+" + (dataItem.getNumofpassengers()-1) + ")";
            holder.tvRow2.setText(row2);
            String dateTime = "", dateHour = "";
            // With no pickup date both strings stay empty, so a recycled row shows no date from an
            // earlier row.
            if (dataItem.getPickupDate() != null){
            	// "MMM dd" gives the short month name and day, and "hh:mm a" gives 12-hour time
            	// with an AM/PM marker.
            	dateTime = NOTE.convertDateToString(dataItem.getPickupDate(), "MMM dd");
            	dateHour = NOTE.convertDateToString(dataItem.getPickupDate(), "hh:mm a");
            }

            holder.tvDateTime.setText(dateTime);
            holder.tvDateHour.setText(dateHour);

            // GONE removes the empty line from the layout, and VISIBLE brings it back when a
            // recycled view is reused for a filled row.
            if (row1.equals("")) {
                holder.tvRow1.setVisibility(View.GONE);
            } else holder.tvRow1.setVisibility(View.VISIBLE);
            if (row2.equals("")) {
                holder.tvRow2.setVisibility(View.GONE);
            } else holder.tvRow2.setVisibility(View.VISIBLE);
        }
        return row;
    }

    /**
     * Caches the four text views of a row so that binding a recycled row needs no lookups.
     */
    class ViewReceiptList {
        TextView tvRow1;
        TextView tvRow2;
        TextView tvDateTime;
        public TextView tvDateHour;
        View v;

        public ViewReceiptList(View v) {
            this.v = v;
        }

    }
}
