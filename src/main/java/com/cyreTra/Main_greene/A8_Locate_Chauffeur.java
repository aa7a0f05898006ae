/*
 * Lists the trips held in MyApp's locate-chauffeur data, lets the user mark one, and returns that
 * trip's ID to the caller. The selection lives in each item's selected flag inside the shared
 * list, which the inner adapter sets and reads to draw the check mark. An incoming
 * "sTripID_Selected" extra preselects a trip by ID. onDestroy clears every flag, so the shared
 * list does not carry a mark into the next opening. Done refuses to finish until itemSelected is
 * set, whether from a tap or from the preselection.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;

public class A8_Locate_Chauffeur extends A0_Activity_Setting implements OnClickListener{

    private ListView listView;
    private B8_Adapter_Locate_Chauffeur adapter;
    private Button btnCancel, btnDone;
    /**
     * The trip returned on Done; set by a row tap or by the adapter's ID-based preselection.
     */
    protected Trip_List_Item_Parent itemSelected;
    private String sTripID_Selected; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a8_locate_chauffeur);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		getComponent();
		getIntentData();
		// getIntentData must run before LoadData, which reads sTripID_Selected to preselect a row.
		LoadData();
	}
	
	private void getIntentData()
	{
		sTripID_Selected = getIntent().getStringExtra("sTripID_Selected");
	}
	
	private void LoadData()
	{
		MyApp store = (MyApp) getApplicationContext();
		// The adapter wraps this shared list itself rather than a copy, so selection flags set
		// here are visible to anything else holding the list.
		ArrayList<Trip_List_Item_Parent> Data = store.getLocateChauffeurData(); 
		adapter = new B8_Adapter_Locate_Chauffeur(A8_Locate_Chauffeur.this, 0, Data);
		listView.setAdapter(adapter);
		OnItemClickListener listener = new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		    	adapter.setItemSelected(pos);
		    	itemSelected = adapter.getItem(pos);
		    }
		};
		listView.setOnItemClickListener(listener);
		
		// A null or empty ID skips preselection, leaving itemSelected null until the user taps a
		// row.
		if (sTripID_Selected != null && !sTripID_Selected.equals(""))
			adapter.setItemSelected(sTripID_Selected);
	}

	@Override
    public void onDestroy() 
	{
    	super.onDestroy();
    	MyApp store = (MyApp) getApplicationContext();
    	// Runs over the whole shared list, so flags set through either selection path are all
    	// reset when the screen closes.
    	for (int i = 0; i < store.getLocateChauffeurData().size(); i++)
    	{
    		store.getLocateChauffeurData().get(i).setSelected(false);
    	}
    }
	
	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

	}
	
	private void getComponent()
	{
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Locate Chauffeur");
		btnCancel = (Button) findViewById(R.id.btn_top_1);
		btnDone = (Button) findViewById(R.id.btn_top_2);
		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnCancel.setBackgroundColor(Color.TRANSPARENT);
		btnDone.setBackgroundColor(Color.TRANSPARENT);
		
		btnCancel.setText("Cancel");
		btnDone.setText("Done");
		
		listView = (ListView) findViewById(R.id.listView);
		
		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
	    if (v == btnCancel)
	    {
	    	setResult(RESULT_CANCELED);
            finish();
	    }
	    else if (v == btnDone)
	    {
	    	// With nothing selected, a message box is shown and the screen stays open; its OK
	    	// button only cancels the dialog.
	    	if (itemSelected == null)
	    	{
			    NOTE.MsgBox_Chuan(this, 0, "", Gravity.CENTER, "Please select a trip.", "OK", "", new OnEventDialogInterface() {
				    public void returnDialong_ButtonLeftRight(final Dialog dialog, Button ymButton, Button nButton) {
					    ymButton.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								dialog.cancel();
								
							}
						});
				    }
			    });
	    	}
	    	else		    	
	    	{
		    	 // Reuses the launching intent, so the returned intent carries the original extras
		    	 // alongside "sTripID".
		    	 Intent intent = getIntent();
		    	 intent.putExtra("sTripID", itemSelected.getTripID());
		         setResult(RESULT_OK, intent);
		         finish();
	    	}
	    }
	}
	
	public class B8_Adapter_Locate_Chauffeur extends ArrayAdapter<Trip_List_Item_Parent>
	{
		private ArrayList<Trip_List_Item_Parent> data;
		private LayoutInflater mInflater;
		/**
		 * Position of the last row tapped; starts at -1 and is not updated by the ID-based
		 * overload.
		 */
		private int SelectedID = -1;
		
		public B8_Adapter_Locate_Chauffeur(Context context, int textViewResourceId, ArrayList<Trip_List_Item_Parent> objects) 
		{
			super(context, textViewResourceId, objects);
			
			data = objects;
			mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		
		public void setItemSelected(int pos) 
		{
			// Tapping the row that is already selected skips clearing and re-marking the flags,
			// but the list is still redrawn.
			if (pos != SelectedID)
			{
				SelectedID = pos;
				for (int i = 0; i < data.size(); i++)
					data.get(i).setSelected(false);
						
				data.get(pos).setSelected(true);
			}

			notifyDataSetChanged();
		}
		
		public void setItemSelected(String sTripID) 
		{
			for (int i = 0; i < data.size(); i++)
			{
				// Every row is visited, so any trip whose ID matches ends up marked, and
				// itemSelected points to the last match.
				if (data.get(i).getTripID().equals(sTripID))
				{
					data.get(i).setSelected(true);
					// The inner class writes the outer activity's field, so preselection also
					// enables Done without a tap.
					itemSelected = data.get(i);
				}
				else
					data.get(i).setSelected(false);
			}
			
			notifyDataSetChanged();
		}

		public void clearSelect() {
			for (int i = 0; i < data.size(); i++)
				data.get(i).setSelected(false);
					
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = convertView;
			ViewLocateChauffeur holder;
			
			// Rows are recycled; a holder is built only for newly inflated rows and is fetched
			// from the tag for reused ones.
			if(row == null)
			{
				row = mInflater.inflate(R.layout.a8_locate_chauffeur_item, parent, false);

				holder = new ViewLocateChauffeur(row);
				holder.tvPassengerName = (TextView) row.findViewById(R.id.tvPassengerName);
				holder.tvTripID = (TextView) row.findViewById(R.id.tvTripID);
				holder.tvDateTime = (TextView) row.findViewById(R.id.tvPUDateTime);
				holder.tvStatus = (TextView) row.findViewById(R.id.tvStatus);
				holder.tvCheck = (TextView) row.findViewById(R.id.tvCheck);
				holder.tvPUDesc = (TextView) row.findViewById(R.id.tvPUDesc);
				row.setTag(holder);
			}
			else
				holder = (ViewLocateChauffeur) row.getTag();

			Trip_List_Item_Parent dataItem = data.get(position);

			if (dataItem != null) {
				holder.tvPassengerName.setText(dataItem.getPassenger_Name());
				holder.tvTripID.setText("Trip #: " + dataItem.getTripID());
				// Joins pickup date and time and reformats them from a 24-hour layout with a
				// two-digit year to month/day with a 12-hour clock, e.g. a time of 14:30 becomes
				// 02:30 PM.
				String DateTime = NOTE.convertStringDateToStringDateNewFormat(dataItem.getPUDate() + " " + dataItem.getPUTime(), "MM/dd/yy HH:mm", "MM/dd hh:mm a");
				holder.tvDateTime.setText(DateTime);
				holder.tvStatus.setText(dataItem.getStatus());
				// The airport description is preferred, and the general pickup description is used
				// only when it is empty.
				holder.tvPUDesc.setText(dataItem.getPickupAirportDesc().equals("") ? dataItem.getPickupDesc() : dataItem.getPickupAirportDesc());
				// INVISIBLE rather than GONE keeps the check column's width, so unselected rows
				// stay aligned.
				if (dataItem.isSelected())
					holder.tvCheck.setVisibility(View.VISIBLE);
				else
					holder.tvCheck.setVisibility(View.INVISIBLE);
			}
		
			return row;
		}
		
		/**
		 * Holds a row's views so getView avoids repeated findViewById calls on recycled rows.
		 */
		private class ViewLocateChauffeur
		{
			View v; 
			TextView tvPassengerName, tvTripID, tvDateTime, tvStatus, tvPUDesc, tvCheck;
			public ViewLocateChauffeur(View v)
			{
				this.v = v;
			}
		}
	}
	

}
