/*
 * Shows saved payment entries with one highlighted selection. setItemSelected records the chosen
 * position in SelectedID and sets the selected flag on that entry alone. getView paints each row
 * from those flags, so the flags, not SelectedID, decide which row is highlighted. Card accounts
 * are masked, while pay method "4" accounts are shown as stored.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Payment_History extends ArrayAdapter<PaymentHistory> {

	private ArrayList<PaymentHistory> data;

	private int textViewResourceId;
	/**
	 * -1 means nothing is selected. setItemSelected compares against this value so picking the
	 * same row again does not reset the flags.
	 */
	private int SelectedID = -1;

	private LayoutInflater mInflater;

	// Constructor
	public Adapter_Payment_History(Context context, int textViewResourceId, ArrayList<PaymentHistory> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Set item selected
	public void setItemSelected(int pos) {
		// pos must be a valid index, because data.get(pos) throws otherwise. Picking the current
		// row again leaves the flags alone but still redraws.
		if (pos != SelectedID) {
			SelectedID = pos;
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setSelected(false);
			}
			data.get(pos).setSelected(true);
		}
		notifyDataSetChanged();
	}

	// Clear Select
	public void clearSelect() {
		// Clears the flags and resets SelectedID without redrawing. Rows update on the next
		// notifyDataSetChanged.
		SelectedID = -1;
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewPassengerMain holder;
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewPassengerMain(row);
			holder.tv1 = (TextView) row.findViewById(R.id.tv1);
			holder.tv2 = (TextView) row.findViewById(R.id.tv2);
			holder.tv3 = (TextView) row.findViewById(R.id.tv3);
			holder.tv4 = (TextView) row.findViewById(R.id.tv4);
			holder.tv5 = (TextView) row.findViewById(R.id.tv5);
			holder.tv6 = (TextView) row.findViewById(R.id.tv6);
			holder.tvGoTo = (TextView) row.findViewById(R.id.tvGoTo);
			holder.linearItem = (LinearLayout) row.findViewById(R.id.linearItem);

			row.setTag(holder);
		} else {
			holder = (ViewPassengerMain) row.getTag();
		}

		PaymentHistory dataItem = data.get(position);
		if (dataItem != null) {
			
			// Keeps the entry's position on the row as hint text; for example, 7 becomes "7".
			holder.tvGoTo.setHint("" + dataItem.getPos());
			
			holder.tv1.setText(dataItem.getAcctName());
			// Pay method "4" shows the account unmasked and leaves the expiry blank. Any other
			// method masks the account through NOTE.hiddenNumberCreditCard and shows the card
			// expiry.
			if (dataItem.getPayMethod().equals("4")) {
				holder.tv2.setText(dataItem.getCustomerAcct());
				holder.tv5.setText("");
			} else {
				holder.tv2.setText(NOTE.hiddenNumberCreditCard(dataItem.getCustomerAcct()));
				holder.tv5.setText(dataItem.getCard_ExpDt());
			}
			
			holder.tv3.setText(dataItem.getCard_Street());
			holder.tv4.setText(dataItem.getPayType());
			holder.tv6.setText(dataItem.getCard_zip());
			
			// Both colours are set on every bind because a recycled row may still carry the
			// previous entry's highlight.
			if (dataItem.isSelected()) {
				holder.linearItem.setBackgroundColor(Color.parseColor("#1E80E3"));
			} else {
				holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
			
		}
		return row;
	}

	private class ViewPassengerMain {
		public ViewPassengerMain(View v) {
			this.v = v;
		}

		View v;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tvGoTo;
		LinearLayout linearItem;
	}
}
