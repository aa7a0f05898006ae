/*
 * Shows place results as one-line rows of landmark text, highlighting the row whose index was last
 * picked through getItemSelectedIndex. Selection is kept only as a list index in SelectedItem and
 * compared against position in getView. Unselected rows whose reference is empty get a background
 * distinct from the others.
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

public class BN_Adapter_Some_Where_Else extends ArrayAdapter<GooglePlaceData>{
	private int textViewResourceId;
	private ArrayList<GooglePlaceData> listData;
	private LayoutInflater mInflater;
	private int SelectedItem=-1;
	
	public BN_Adapter_Some_Where_Else(Context context, int textViewResourceId,ArrayList<GooglePlaceData> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listData =objects; 
	}
	
	/**
	 * Returns the place at idx and marks it selected; a negative idx returns null and keeps the
	 * old selection, but the list is still redrawn.
	 */
	public GooglePlaceData getItemSelectedIndex(int idx){
		GooglePlaceData tmp=null;
		if(idx>=0){
			tmp=listData.get(idx); 
			SelectedItem=idx;
		}
		
		notifyDataSetChanged();
		
		return tmp;
	}

	private class ViewGooglePlace {
		public ViewGooglePlace(View v) {
			this.v = v;
		}

		TextView tvValue;
		
		LinearLayout linearItem;
		View v;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		 ViewGooglePlace holder;
		
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent,false);
			holder = new ViewGooglePlace(row);
			holder.tvValue = (TextView) row.findViewById(R.id.tvValue);
			
			holder.linearItem =(LinearLayout)row.findViewById(R.id.linearItem);
			row.setTag(holder);
		} else {
			holder = (ViewGooglePlace) row.getTag();
		}
		// SelectedItem is a list index, so adding or removing places before it moves the highlight
		// onto a different item.
		final GooglePlaceData data = listData.get(position);
		if (data != null) {
			holder.tvValue.setText(data.getLandmark());
			// Every branch sets both text colour and background so recycled rows lose a previous
			// highlight.
			if(SelectedItem==position){
				holder.tvValue.setTextColor(Color.parseColor("#FFFFFF"));
				holder.linearItem.setBackgroundColor(Color.parseColor("#1A72ED"));
			}else{
				holder.tvValue.setTextColor(Color.parseColor("#000000"));
				if(data.getReference().equals(""))
					holder.linearItem.setBackgroundColor(Color.parseColor("#FFF984"));
				else
					holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		return (row);
	}
	
}
