/*
 * Shows a conversation's messages: those whose sender equals the given customer ID read "Me: " in
 * purple, others show the sender name in black, each with a Today, Yesterday or month/day time
 * label. Selection state lives on each MessageDetail, so getAllItemSelected, isCheckedOnListView
 * and the checkboxes all read the same flags. editMessagesList toggles edit mode, which getView
 * reads to show or hide the checkboxes; none of the selection or mode methods request a redraw
 * themselves.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class Adapter_trip_list_message extends ArrayAdapter<MessageDetail> {

	private LayoutInflater mInflater;
	private ArrayList<MessageDetail> data;
	private String sCustomerID;
	/**
	 * Layout inflated for each new row.
	 */
	private int textViewResourceId;
	private boolean isEdit = false;
	

	public Adapter_trip_list_message(Context context, int textViewResourceId,
			ArrayList<MessageDetail> objects, String CustomerID) {
		super(context, textViewResourceId, objects);

		this.textViewResourceId = textViewResourceId;
		this.sCustomerID = CustomerID;
		data = objects;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setPosition();
	}
 
	/**
	 * Runs once from the constructor, stamping each message with its list index.
	 */
	private void setPosition(){
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setMessagePos(i);
		}
	}
	
	public void clearAllItemSelected(){
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(false);
		}
	}
	
	public ArrayList<MessageDetail> getAllItemSelected() {

		ArrayList<MessageDetail> arrMessage = new ArrayList<MessageDetail>();

		for (int i = 0; i < data.size(); i++) {

			if (data.get(i).isSelected()) {
				arrMessage.add(data.get(i));
			}
		}

		return arrMessage;
	}
	
	public void editMessagesList(){
		isEdit = !isEdit;
	}
	
	/**
	 * Toggles the flag of the message at pos; its checkbox follows on the next getView.
	 */
	public void selectedItem(int pos){
		data.get(pos).setSelected(!data.get(pos).isSelected());
	}
	
	public boolean isCheckedOnListView(){
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).isSelected()){
				return true;
			}
		}
		return false;
	}	
	
	// Same calendar day (year, month and day of month)
	private boolean isSameDay(Date first, Date second){
		// Uses the deprecated Date getters, which read the default time zone; getYear counts from
		// 1900 and getDate is the day of the month.
		return first.getYear() == second.getYear() && first.getMonth() == second.getMonth()
				&& first.getDate() == second.getDate();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTripListMessage holder;

		// Reuse convertView
		View v = convertView;
		// Check type of view
		if (v == null) {


			// Inflate View and attach the parent to each item in the list
			v = mInflater.inflate(textViewResourceId, parent, false);

			// Inflate Views
			holder = new ViewTripListMessage(v);

			// Set texts part 1
			holder.tvColumn1 = (TextView) v.findViewById(R.id.tvColumn1);
			holder.tvColumn2 = (TextView) v.findViewById(R.id.tvColumn2);		
			holder.tvColumn3 = (TextView) v.findViewById(R.id.tvColumn3);		
			holder.cbChoose = (CheckBox) v.findViewById(R.id.cbChoose);
			

			// set the tag
			v.setTag(holder);
		} else {
			holder = (ViewTripListMessage) v.getTag();
		}

		MessageDetail dataItem = data.get(position);

		if (dataItem != null) {

			
			// In edit mode the user's own messages get INVISIBLE checkboxes, which keeps columns
			// aligned, while others get selectable ones; outside edit mode GONE removes the space.
			if(isEdit){
				if (sCustomerID.equals(dataItem.getMessageFrom())){
					holder.cbChoose.setVisibility(View.INVISIBLE);
				}else{
					holder.cbChoose.setVisibility(View.VISIBLE);
				}				
			}else{
				holder.cbChoose.setVisibility(View.GONE);
			}
			// The position tag lets a checkbox listener find its row.
			holder.cbChoose.setTag(position);			

			
			String column1 ;
			// Both branches set all three colors because a recycled row keeps the previous row's
			// colors.
			if (sCustomerID.equals(dataItem.getMessageFrom())){
				column1 = "Me: ";	
				holder.tvColumn1.setTextColor(Color.parseColor("#8C0BBF"));
				holder.tvColumn2.setTextColor(Color.parseColor("#8C0BBF"));
				holder.tvColumn3.setTextColor(Color.parseColor("#8C0BBF"));
			}else{
				column1 = dataItem.getMessageFUName() ;	
				holder.tvColumn1.setTextColor(Color.parseColor("#000000"));
				holder.tvColumn2.setTextColor(Color.parseColor("#000000"));
				holder.tvColumn3.setTextColor(Color.parseColor("#000000"));
			}
			holder.tvColumn1.setText(column1);
			
			String column2 = dataItem.getMessageText();
			holder.tvColumn2.setText(column2);

			String column3 ;
			Date temp = new Date();
			// A message sent the previous day at 9:05 PM shows "Yesterday 09:05 PM"; older ones
			// use the month/day pattern and drop the year.
			if (isSameDay(dataItem.getMessageDate(), temp)){
				column3 = "Today "+ NOTE.convertDateToString(dataItem.getMessageDate(), "hh:mm a");
			}else if(isSameDay(dataItem.getMessageDate(), NOTE.getDateFromCurrentDate_AddDays(-1))){
				column3 = "Yesterday "+ NOTE.convertDateToString(dataItem.getMessageDate(), "hh:mm a");				
			}else{				
				column3 = NOTE.convertDateToString(dataItem.getMessageDate(), "MM/dd hh:mm a");				
			}
			
			
			holder.tvColumn3.setText(column3);
			
			// Messages for which isOldMessasge is true are drawn bold.
			if(dataItem.isOldMessasge())	{ 
				holder.tvColumn2.setTypeface(null, Typeface.BOLD);
			}else{
				holder.tvColumn2.setTypeface(null, Typeface.NORMAL);
			}		
			
			// Set both ways since a reused checkbox keeps its last checked state.
			if(dataItem.isSelected()){
				holder.cbChoose.setChecked(true);
			}else{
				holder.cbChoose.setChecked(false);
			}
		}
		return v;

	}

	/**
	 * Reusable ViewHolder Design Pattern
	 */
	class ViewTripListMessage {

		public TextView tvColumn1, tvColumn2, tvColumn3;
		public CheckBox cbChoose;
		View v;
		public ViewTripListMessage(View v) {
			this.v = v;
		}
	}

}
