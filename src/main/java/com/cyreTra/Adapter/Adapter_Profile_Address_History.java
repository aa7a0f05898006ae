/*
 * Shows saved addresses in a list, one row per AddressHistory, with at most one row open for
 * deletion at a time. The open state lives on each item as a selected flag (1 or 0).
 * clearItemSelected and showButtonDelete rewrite those flags and refresh the list, and getView
 * reads the flag to tick the checkbox and show or hide the delete button. Each clickable child is
 * tagged with its row position so click handlers can find the item.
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
import com.cyreTra.Object.AddressHistory;

import java.util.ArrayList;

public class Adapter_Profile_Address_History extends ArrayAdapter<AddressHistory>{

	private int tvResourceId;
	private ArrayList<AddressHistory> data;
	private LayoutInflater mInflater;

	public Adapter_Profile_Address_History(Context context, int tvResId, ArrayList<AddressHistory> objects){
		super(context, tvResId, objects);
		data=objects;
		tvResourceId=tvResId;
		mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Resets the flags on the caller's own items, so no row starts with its delete button
		// shown.
		clearItemSelected();
	}

	public void clearItemSelected(){
		for(int i=0; i<data.size(); i++) data.get(i).setSelected(0);
		notifyDataSetChanged();
	}

	public void showButtonDelete(int Pos){
		// Toggles the tapped row and then closes every other row. Example: row 1 is open;
		// showButtonDelete(2) leaves row 2 at 1 and row 1 at 0, and a second tap on row 2 closes
		// it.
		data.get(Pos).setSelected(data.get(Pos).getSelected()==1?0:1);
		for (int i=0; i<data.size(); i++) if(i!=Pos)data.get(i).setSelected(0);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderAddressHistoryP holder;
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(tvResourceId, null);
			holder = new ViewHolderAddressHistoryP(v);
			holder.tvLandMark = (TextView) v.findViewById(R.id.tvLanMark);
			holder.tvStreet =(TextView)v.findViewById(R.id.tvStreet);
			holder.tvCityStateZip = (TextView) v.findViewById(R.id.tvCityStateZip);
			holder.tvDirection =(TextView) v.findViewById(R.id.tvDirection);
			holder.cbOpenDelete =(CheckBox) v.findViewById(R.id.cbOpenDelete);
			holder.btnDelete =(Button) v.findViewById(R.id.btnDelete);
			holder.linearEditItem =(LinearLayout) v.findViewById(R.id.linearEditItem);
			// Keeping the holder in the view's tag lets recycled rows skip the findViewById
			// lookups.
			v.setTag(holder);
		}
		else holder	= (ViewHolderAddressHistoryP) v.getTag();

		AddressHistory dataItem = data.get(position);
		if (dataItem == null) return v;
		// Tags are rewritten on every bind because a recycled view may still carry the position of
		// another row.
		holder.cbOpenDelete.setTag(position);
		holder.linearEditItem.setTag(position);
		holder.btnDelete.setTag(position);
		
		holder.tvStreet.setText(dataItem.getStreet());
		holder.tvLandMark.setText(dataItem.getLandMark());

		// Joins the non-empty parts with ", ". Example: city "Austin", state "", zip "78701",
		// country "US" gives "Austin, 78701, US".
		String tmp = "";
		if(!dataItem.getCity().equals("")){ tmp = dataItem.getCity(); }
		if(!dataItem.getState().equals("")){ tmp += ", " + dataItem.getState(); }
		if(!dataItem.getZip().equals("")) { tmp += ", " + dataItem.getZip(); }
		if(!dataItem.getCountry().equals("")){ tmp += ", " + dataItem.getCountry(); }	
		holder.tvCityStateZip.setText(tmp);
		holder.tvDirection.setText(dataItem.getDirections().trim());
		
		// Both branches set the checkbox and the button, so a recycled view never keeps the state
		// of an earlier row.
		if (dataItem.getSelected() == 1){
			holder.cbOpenDelete.setChecked(true);
			holder.btnDelete.setVisibility(View.VISIBLE);
		}
		else {
			holder.cbOpenDelete.setChecked(false);
			holder.btnDelete.setVisibility(View.GONE);
		}
		return v;
	}
}
