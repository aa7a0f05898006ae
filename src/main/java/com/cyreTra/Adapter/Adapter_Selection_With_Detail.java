/*
 * Single-choice list like Adapter_Selection, but each item's toString is split on "=" and every
 * row shows a detail line. Part 1 is the shown value. The detail is part 2 when it exists, and
 * otherwise the key in part 0. A preselection is taken lazily in getView from the valueSelected
 * given to the constructor. The choice is kept as an index and as the object set through
 * setSelectedItem.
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

public class Adapter_Selection_With_Detail<T> extends ArrayAdapter<T> {

	private ArrayList<T> data;
	private LayoutInflater mInflater;
	private T DataSelected;
	private int SelectedID = -1;
	private String valueSelected = "";

	public Adapter_Selection_With_Detail(Context context, int textViewResourceId, ArrayList<T> objects, String valueSelected) {
		super(context, textViewResourceId, objects);
		data=objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// An empty valueSelected keeps the default "".
		if (!valueSelected.equals("")) this.valueSelected=valueSelected;
	}

	/**
	 * Returns the selected index. The stored object is updated only when the index changes.
	 */
	public int setSelectedItem(int index){
		if(index != SelectedID) {
			SelectedID = index;
			DataSelected=data.get(index);
		}
		notifyDataSetChanged();
		return SelectedID;
	}

	public T getSelectedItem(){
		return DataSelected;
	}
	
	public void searchDataFormEditText(String searchText){
	}
	
	/**
	 * Caches the row's value, detail and checkbox views, and keeps the row itself through setV.
	 */
	private class ViewHolderCountry {
		private View v;
		TextView tvValue;
		TextView tvDetail;
		CheckBox chkCheck;
		
		public ViewHolderCountry(View v) {
			setV(v);
		}

		public void setV(View v) {
			this.v = v;
		}

		public View getV() {
			return v;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderCountry holder;
		View r = convertView;
		if (r == null) {
			// This a new view we inflate the new layout
			
			r = mInflater.inflate(R.layout.dialog_selection_item_with_detail,parent, false);
			holder = new ViewHolderCountry(r);
			holder.tvValue = (TextView) r.findViewById(R.id.tvValue);
			holder.tvDetail = (TextView)r.findViewById(R.id.tvDetail);
			holder.chkCheck = (CheckBox)r.findViewById(R.id.chkCheck);
			r.setTag(holder);			
		} else {
			holder = (ViewHolderCountry) r.getTag();
		}

		T dataItem = data.get(position);
		if (dataItem != null) {
			// Example: "US=United States" shows "United States" with the detail "US". "A=B=C"
			// shows "B" with the detail "C".
			String[] array = dataItem.toString().split("=");
			holder.tvValue.setText(array[1]==null?"":array[1]);
			// Matching is exact: case-sensitive and without trimming. The match applies only while
			// nothing is selected, so the first matching row bound wins.
			if (valueSelected.equals(array[0]) && SelectedID == -1)
				SelectedID = position;
			if (position == SelectedID) {
				holder.chkCheck.setChecked(true);
			} else {
				holder.chkCheck.setChecked(false);
			}
			if(array.length>2)
				holder.tvDetail.setText(array[2]);
			else
				holder.tvDetail.setText(array[0]);
		}else{
			// A null item blanks the text, hint, detail and checkbox, so a recycled row shows
			// nothing stale.
			holder.tvValue.setText("");
			holder.tvValue.setHint("");
			holder.tvDetail.setText("");
			holder.chkCheck.setChecked(false);
		}
		return r;
	}
}
