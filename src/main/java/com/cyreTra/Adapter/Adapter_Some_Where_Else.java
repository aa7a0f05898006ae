/*
 * Shows a list of place results as rows of landmark text and keeps track of one highlighted row.
 * getItemSelectedIndex records the chosen position and asks the list to redraw. getView then gives
 * that row the selection colors, and every other row black text. Among the other rows, a place
 * whose reference is empty gets its own background. The adapter reads the same list it passed to
 * the base class, so changes to that list show on the next redraw.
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
import com.cyreTra.Util.GooglePlaceData;

import java.util.ArrayList;

public class Adapter_Some_Where_Else extends ArrayAdapter<GooglePlaceData> {
	
	private int textViewResourceId;
	private LayoutInflater mInflater;
	private ArrayList<GooglePlaceData> listData; 
	
	/**
	 * Position of the highlighted row, or -1 for none. It is only ever set to a non-negative
	 * index, so once a row is chosen nothing here resets it to -1.
	 */
	private int SelectedItem = -1;
	
	public Adapter_Some_Where_Else(Context context, int textViewResourceId, ArrayList<GooglePlaceData> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = objects;
	}
	
	/**
	 * A negative index returns null and keeps the old selection, but still triggers a redraw. An
	 * index at or past the list size makes ArrayList.get throw before anything changes.
	 */
	public GooglePlaceData getItemSelectedIndex(int index){
		GooglePlaceData tmp = null;
		
		if(index >= 0){
			tmp = listData.get(index);
			SelectedItem = index;
		}
		notifyDataSetChanged();
		return tmp;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewGooglePlace holder = null;
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent, false);
			
			holder = new ViewGooglePlace(row);
			holder.tvValue = (TextView) row.findViewById(R.id.tvValue);
			holder.linearItem = (LinearLayout) row.findViewById(R.id.linearItem);						
			
			row.setTag(holder);
		} else {
			holder = (ViewGooglePlace) row.getTag();
		}

		GooglePlaceData value;
		if ((value = listData.get(position)) != null) {						
			holder.tvValue.setText(value.getLandmark());
			
			if(SelectedItem == position){
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFF"));
				holder.linearItem.setBackgroundColor(Color.parseColor("#1A72ED"));				
			}
			else {
				holder.tvValue.setTextColor(Color.parseColor("#000000"));
				
				if(value.getReference().equals(""))
					holder.linearItem.setBackgroundColor(Color.parseColor("#FFF984"));
				else 
					holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}

		return row;
	}

	private class ViewGooglePlace {
		View v;
		TextView tvValue;
		LinearLayout linearItem;

		public ViewGooglePlace(View v) {
			this.v = v;
		}
	}
}
