/*
 * Lists saved payment records, drawing account name, account number, street, pay type, expiry and
 * zip into six text fields per row, with one row highlighted as selected. setItemSelected keeps
 * the per-item selected flag on at most the chosen record and redraws, while clearSelect only
 * resets the flags. getView reads only that flag, not SelectedID, to pick the row background.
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

public class BN_Adapter_Payment_History extends ArrayAdapter<PaymentHistory> {
	private int textViewResourceId;
	private ArrayList<PaymentHistory> data;
	private LayoutInflater mInflater;
	private int SelectedID=-1;
	// Constructor
	public BN_Adapter_Payment_History(Context context, int textViewResourceId,ArrayList<PaymentHistory> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.data = objects;
		
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Re-choosing the current index skips the flag reset but still redraws.
	 */
	public void setItemSelected(int pos){
		if(pos!=this.SelectedID){
			SelectedID=pos;
			
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setSelected(false);
			}

			data.get(pos).setSelected(true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the flags and resets SelectedID. It does not redraw the rows.
	 */
	public void clearSelect(){
		SelectedID=-1;
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(false);
		}
	}
	
	/**
	 * Holds the row's views, found once at inflate time and reused through the row tag.
	 */
	private class ViewPassengerMain{
		
		public ViewPassengerMain(View base) {
			this.v = base;
		}
		TextView tv1,tv2,tv3,tv4,tv5,tv6,tvGoTo;
		LinearLayout linearItem;
		
		View v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		final ViewPassengerMain holder;
		
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent,false);

			holder = new ViewPassengerMain(row);
			holder.tv1 = (TextView) row.findViewById(R.id.tv1);
			holder.tv2 = (TextView) row.findViewById(R.id.tv2);
			holder.tv3 = (TextView) row.findViewById(R.id.tv3);
			holder.tv4 = (TextView) row.findViewById(R.id.tv4);
			holder.tv5 = (TextView) row.findViewById(R.id.tv5);
			holder.tv6 = (TextView) row.findViewById(R.id.tv6);
			holder.tvGoTo = (TextView) row.findViewById(R.id.tvGoTo);
			holder.linearItem=(LinearLayout) row.findViewById(R.id.linearItem);
			row.setTag(holder);
		} else {
			holder = (ViewPassengerMain) row.getTag();
		}
		PaymentHistory dataItem = data.get(position);
		if (dataItem != null) {
			// The record's pos rides on tvGoTo's hint and is refreshed on each bind because rows
			// are recycled.
			holder.tvGoTo.setHint(dataItem.getPos()+"");
			holder.tv1.setText(dataItem.getAcctName());
			
			// When the pay method code equals "4" the account is shown as stored and the expiry is
			// cleared; any other code passes it through NOTE.hiddenNumberCreditCard and shows the
			// expiry.
			if(dataItem.getPayMethod().equals("4")){
				holder.tv2.setText(dataItem.getCustomerAcct());
				holder.tv5.setText("");
			}else{
				holder.tv2.setText(NOTE.hiddenNumberCreditCard(dataItem.getCustomerAcct()));
				holder.tv5.setText(dataItem.getCard_ExpDt());
			}
			
			holder.tv3.setText(dataItem.getCard_Street());
			holder.tv4.setText(dataItem.getPayType());
			holder.tv6.setText(dataItem.getCard_zip());
		
			
			// Both branches set the background so a recycled row never keeps another record's
			// highlight.
			if(dataItem.isSelected()){
				holder.linearItem.setBackgroundColor(Color.parseColor("#1E80E3"));
			}else{
				holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
		}
		return (row);
	}
}
