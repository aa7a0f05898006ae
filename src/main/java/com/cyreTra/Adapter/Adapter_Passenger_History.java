/*
 * Lists BS_PassengerHistory entries with a name, a company, a contact line and a check box, and
 * lets one entry be selected. setSelectedItem clears every item's selected flag, sets it on one
 * item and records that index in SelectedID. getView also re-syncs SelectedID from any flagged
 * item, using the item's own pos. updateItem swaps an entry in place at the index the item
 * carries.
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

public class Adapter_Passenger_History extends ArrayAdapter<BS_PassengerHistory> 
{
	private ArrayList<BS_PassengerHistory> data;
	private int textViewResourceId;
    private LayoutInflater mInflater;
    /**
     * -1 means nothing is selected; otherwise an index into data.
     */
    private int SelectedID=-1;

    public Adapter_Passenger_History(Context context, int textViewResourceId,ArrayList<BS_PassengerHistory> objects) 
    {
    	super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
        this.data = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
      
    
    /**
     * Returns null while nothing is selected.
     */
    public BS_PassengerHistory getItemSelected() 
    {
    	if (SelectedID>=0)
           return data.get(SelectedID);
    	else
    	   return null;
    }
    
    /**
     * Choosing the index that is already selected leaves the flags alone, but the list is still
     * refreshed; the new selection index is returned.
     */
    public int setSelectedItem(int index)
    {
    	if (index!=this.SelectedID)
    	{
    	   this.SelectedID=index;
    	   for (int i=0;i<data.size();i++)
    	   {
    		   data.get(i).setSelected(false);
    	   }
           data.get(index).setSelected(true);
    	}
    	notifyDataSetChanged();  
        return SelectedID;
    }

    /**
     * The item's pos must equal its index in the list; the remove and insert keep the list size
     * unchanged.
     */
    public int updateItem(BS_PassengerHistory item)
    {
    	int index=item.getPos();
    	this.data.remove(index);
    	this.data.add(index, item);
    	notifyDataSetChanged();  
    	return index;
    }
    
    public ArrayList<BS_PassengerHistory> getData() 
    {
        return data;
    }
    

    
    @Override
    public View getView(int _position, View _convertView, ViewGroup parent) 
    {
        View _v = _convertView;
        ViewPassengerPicker holder;
        
        if (_v == null)
        {        	
        	_v = mInflater.inflate(textViewResourceId, parent, false);
        	holder = new ViewPassengerPicker(_v);
			holder.tvRow1=(TextView)_v.findViewById(R.id.tvRow1);
			holder.tvRow2=(TextView)_v.findViewById(R.id.tvRow2);
			holder.tvRow3=(TextView)_v.findViewById(R.id.tvRow3);
			holder.chkSelect=(CheckBox)_v.findViewById(R.id.chkSelect);
			_v.setTag(holder);
        }
        else
        {
        	holder =(ViewPassengerPicker)_v.getTag();
        }    
         
        
        BS_PassengerHistory item =this.data.get(_position);
        if (item != null)
        {

        	String Full_Name="";
        	Full_Name = item.getContactname();

        	// A blank contact name falls back to the first and last names joined by a space.
        	if (Full_Name.trim().equals(""))
        		   Full_Name =item.getFirst_Name() + " " + item.getLast_Name();

         holder.tvRow1.setText(Full_Name);
         holder.tvRow2.setText(item.getCompany());

         // A mobile number is prefixed with "m: " and followed by three spaces before the email;
         // without a mobile number only the email shows.
         String phone="";
         if (item.getMobilephone() != null && !item.getMobilephone().equals(""))
        	 phone="m: " + item.getMobilephone() + "   ";
         
         phone=phone + item.getEmail();
         holder.tvRow3.setText(phone);
    
         if (item.isSelected())
         {
        	 // SelectedID takes the item's pos, not the row position, so the two must agree.
        	 this.SelectedID=item.getPos();
             holder.chkSelect.setChecked(true);
         }
         else
             holder.chkSelect.setChecked(false);
        }
 
        
    return _v;
    }
    
    
    class ViewPassengerPicker {
        public View v;  
		public TextView tvRow1,tvRow2,tvRow3;
		public CheckBox chkSelect;
		
		public ViewPassengerPicker(View _v) {
			this.v = _v;
		}
	}

    
}
