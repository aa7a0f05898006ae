/*
 * Single-choice list for a selection dialog. Each item's toString is split on ":": part 0 is a
 * key, part 1 is the shown value, and an optional part 2 is a detail line. The choice is kept both
 * as an index and as the chosen object. A preselection by the vehicleID given to the constructor
 * happens lazily in getView, the first time a row with a matching key is bound while nothing is
 * selected yet.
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

import java.util.ArrayList;

public class Adapter_Selection<T> extends ArrayAdapter<T> {

	private ArrayList<T> data;
	private LayoutInflater mInflater;
	private T DataSelected;
	private int SelectedID = -1;
	private String vehicleID="";

	public Adapter_Selection(Context context, int textViewResourceId,ArrayList<T> objects, String vehicleID) {
		super(context, textViewResourceId, objects);
		data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// An empty vehicleID keeps the default "", so only keys that trim to "" could match it.
		if (!vehicleID.equals("")) this.vehicleID=vehicleID;
	}

	/**
	 * Returns the index now selected. When the same index is passed again, the stored object is
	 * not fetched a second time.
	 */
	public int setSelectedItem(int index){
		if(index != SelectedID) {
			SelectedID = index;
			DataSelected=data.get(index);
		}
		notifyDataSetChanged();
		return SelectedID;
	}

	/**
	 * Only setSelectedItem sets this, so it stays null after a preselection made in getView alone.
	 */
	public T getSelectedItem(){
		return DataSelected;
	}

	class ViewHolderSelection {
		TextView tvValue;
		TextView tvDetail;
		CheckBox chkCheck;
		View v;

		public ViewHolderSelection(View v) {
			this.v = v;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderSelection holder;
		View row = convertView;
		if (row == null) { 
			// This a new view we inflate the new layout
			
			row = mInflater.inflate(R.layout.dialog_selection_item,parent, false);
			holder = new ViewHolderSelection(row);
			holder.tvValue = (TextView) row.findViewById(R.id.tvValue);
			holder.tvDetail = (TextView) row.findViewById(R.id.tvDetail);
			holder.chkCheck = (CheckBox)row.findViewById(R.id.chkCheck);
			row.setTag(holder);			
		} else {
			holder = (ViewHolderSelection) row.getTag();
		}

		T dataItem = data.get(position);
		if (dataItem != null) {
			// Example: "12:Sedan:4 seats" shows "Sedan" with the detail "4 seats". "12:Sedan"
			// shows "Sedan" and hides the detail.
			String[] array = dataItem.toString().split(":");
			if(array.length>2){
				holder.tvValue.setText(array[1]);
				holder.tvDetail.setText(array[2]);
				holder.tvDetail.setVisibility(View.VISIBLE);
			}else{
				holder.tvValue.setText(array[1]==null?"":array[1]);
				holder.tvDetail.setVisibility(View.GONE);
			}
			// The key is trimmed and compared without regard to case. Because SelectedID must
			// still be -1, the first matching row that gets bound wins.
			if (vehicleID.toUpperCase().equals(array[0].trim().toUpperCase())
					&& SelectedID == -1)
				SelectedID = position;
			if (position == SelectedID) {
				holder.chkCheck.setChecked(true);
			} else {
				holder.chkCheck.setChecked(false);
			}
			// The key is kept as the hint of the value view.
			holder.tvValue.setHint(array[0]);
		}else{
			// A null item clears the row fully, so no recycled content remains.
			holder.tvValue.setText("");
			holder.tvValue.setHint("");
			holder.tvDetail.setVisibility(View.GONE);
			holder.chkCheck.setChecked(false);
		}
		return row;
	}
}
