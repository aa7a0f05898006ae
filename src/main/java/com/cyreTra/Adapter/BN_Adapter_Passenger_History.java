/*
 * Backs a passenger-history list with a single checked row: getView fills three text lines and a
 * check box from each BS_PassengerHistory, and setSelectedItem moves the selected flag so only one
 * item holds it. SelectedID mirrors that flag, is also reassigned from an item's pos while rows
 * are drawn, and is what getItemSelected reads back. The adapter keeps the caller's list
 * reference, so getData and updateItem see and change the same list that was passed in.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_PassengerHistory;

import java.util.ArrayList;

public class BN_Adapter_Passenger_History extends ArrayAdapter<BS_PassengerHistory> {
	private int textViewResourceId;
	private ArrayList<BS_PassengerHistory> data;
	private LayoutInflater mInflater;
	private int SelectedID=-1;
	// Constructor
	public BN_Adapter_Passenger_History(Context context, int textViewResourceId,ArrayList<BS_PassengerHistory> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.data = objects;
		
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public BS_PassengerHistory getItemSelected(){
		if(SelectedID>=0)
			return (BS_PassengerHistory) data.get(SelectedID);
		
		return null;
	}
	
	/**
	 * When the selection changes, every item's flag is cleared and only PosID's is set; picking
	 * the already selected index skips that but still redraws.
	 */
	public int setSelectedItem(int PosID){
		if(PosID!=SelectedID){
			SelectedID=PosID;
			for(int i=0;i<data.size();i++){
				data.get(i).setSelected(false);
			}
			data.get(PosID).setSelected(true);
		}
		notifyDataSetChanged();
		return SelectedID;
	}
	
	/**
	 * Puts item back at the index given by its own pos, so pos must match its place in the list.
	 */
	public int updateItem(BS_PassengerHistory item){
		int idx=item.getPos();
		data.remove(idx);
		data.add(idx, item);
		notifyDataSetChanged();
		return idx;
	}

	
	public ArrayList<BS_PassengerHistory> getData(){
		return data;
	}
	
	class ViewPassengerPicker {
		public ViewPassengerPicker(View base) {
			this.v = base;
		}

		TextView tvRow1;
		TextView tvRow2;
		TextView tvRow3;
		CheckBox chkSelect;
		View v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		ViewPassengerPicker holder;

		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent,
					false);

			holder = new ViewPassengerPicker(row);
			holder.tvRow1 = (TextView) row.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) row.findViewById(R.id.tvRow2);
			holder.tvRow3 = (TextView) row.findViewById(R.id.tvRow3);
			holder.chkSelect = (CheckBox) row.findViewById(R.id.chkSelect);
			
			row.setTag(holder);
		} else {
			holder = (ViewPassengerPicker) row.getTag();
		}

		BS_PassengerHistory dataItem = data.get(position);
		if (dataItem != null) {
			String Row1=dataItem.getContactname();
			// A contact name that is blank after trimming falls back to first and last name joined
			// by a space.
			if(Row1.trim().equals(""))
				Row1=dataItem.getFirst_Name()+" "+dataItem.getLast_Name();
			holder.tvRow1.setText(Row1);
		
			String Row2=(dataItem.getCompany());
			holder.tvRow2.setText(Row2);
			String Row3="";
			if(!dataItem.getMobilephone().equals(""))
				Row3="m: "+ dataItem.getMobilephone()+"   ";

			holder.tvRow3.setText(Row3+dataItem.getEmail());
			
				// Drawing a flagged row also resyncs SelectedID to that item's pos.
				if(dataItem.isSelected()){
					SelectedID=dataItem.getPos();
					holder.chkSelect.setChecked(true);
				}else{
					holder.chkSelect.setChecked(false);
				}
			

		}

		return (row);
	}
}
