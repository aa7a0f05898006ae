/*
 * Backs a reorderable passenger list whose final entry may be an "Add another Passenger" row
 * flagged isLast. setPosition rewrites each item's pos to its list index after construction,
 * deletes and drags, and getView copies that pos into three view hints on each row. SelectedID
 * indexes the selected item, and reselect restores it by object identity after the list shifts.
 * Selection and the delete toggle in showButtonDelete share the item's selected flag, and only
 * selection updates SelectedID. getData removes the trailing add row from the backing list itself
 * before returning it.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Passenger_Main extends ArrayAdapter<BS_Passenger>  
{
	private ArrayList<BS_Passenger> data;
	private int textViewResourceId;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * -1 means nothing is selected; otherwise an index into data.
     */
    private int SelectedID=-1;
    
    public Adapter_Passenger_Main(Context context, int textViewResourceId,ArrayList<BS_Passenger> objects) 
    {
    	super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
        this.data = objects;
        setPosition();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
    }
      
    
  
    
    public BS_Passenger getItemSelected() 
    {
    	if (SelectedID>=0)
           return data.get(SelectedID);
    	else
    	   return null;
    }
    
    
    /**
     * Runs in the constructor before mInflater is set; it renumbers every item, so the pos values
     * used by updateItem and the hints stay valid.
     */
    public void setPosition()
    {
    	for (int i=0;i<data.size();i++)
    	{
    		data.get(i).setPos(i);
    	}
        notifyDataSetChanged();  
    }
    
    
    // A drop at or past the end is placed before the trailing entry.
    public void updateAfterDrag(int from,int to)
    {
    	// The selected item is captured before the move because the indices shift.
    	BS_Passenger selected=getItemSelected();
    	BS_Passenger item=this.data.remove(from);
    	// For example, with three passengers and an add row, dragging index 0 to 3 leaves a size
    	// of 3 after removal; since 3 is at least 2, the passenger goes in at index 2, still ahead
    	// of the add row.
    	if (to>=this.data.size()-1)
    	   this.data.add(this.data.size()-1, item);	
    	else
            this.data.add(to, item);
         
    	reselect(selected);
    	setPosition();  
    }

    // Points SelectedID at the given item's current index, or -1 if it is no longer in the list.
    private void reselect(BS_Passenger selected)
    {
    	this.SelectedID=-1;
    	for (int i=0;selected!=null && i<data.size();i++)
    	{
    		if (data.get(i)==selected)
    			this.SelectedID=i;
    	}
    }
    
    
    /**
     * Same rule as selection in the history list: re-choosing the current index changes no flags,
     * but the list is still refreshed.
     */
    public int setItemSelected(int index)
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
     * The item's pos must equal its index; setPosition keeps that true after deletes and drags.
     */
    public int updateItem(BS_Passenger item)
    {
    	int index=item.getPos();
    	this.data.remove(index);
    	this.data.add(index, item);
    	notifyDataSetChanged();  
    	return index;
    }
    
    /**
     * Pos is a list index. If the deleted item was selected, reselect finds no match and
     * SelectedID becomes -1.
     */
    public void deleteItem(int Pos)
    {
    	BS_Passenger selected=getItemSelected();
    	this.data.remove(Pos);
    	reselect(selected);
    	setPosition();
    }
    
    public ArrayList<BS_Passenger> getData() 
    {
        // temp_data is the adapter's own list, not a copy, so the add row is gone from the display
        // too. It is removed only when the final item is flagged isLast.
        ArrayList<BS_Passenger> temp_data =this.data;
        if (temp_data.size()>0)
        {
        	if (temp_data.get(temp_data.size()-1).isLast())
        		temp_data.remove(temp_data.size()-1);
        }
        
    	return temp_data;
    }
    
    
    public void clearItemSelected()
    {
    	SelectedID=-1;
    	for (int i=0;i<data.size();i++)
    	{
    		data.get(i).setSelected(false);
    	}
    	notifyDataSetChanged();
    }
    
    
    /**
     * Toggles the given row and clears all others, so at most one row shows its delete button;
     * SelectedID is left unchanged.
     */
    public void showButtonDelete(int Pos)
    {
    	data.get(Pos).setSelected(!data.get(Pos).isSelected()); 
    	for (int i=0;i<data.size();i++)
    	{
    		if (i!=Pos)
    		   data.get(i).setSelected(false); 
    	}
    	notifyDataSetChanged();
	}
    
   
    @Override
    public View getView(int _position, View _convertView, ViewGroup parent) 
    {
        View _v = _convertView;
        ViewPassengerMain holder;
        
        if (_v == null)
        {
        	
        	_v = mInflater.inflate(textViewResourceId, parent, false);
        	holder = new ViewPassengerMain(_v);
			holder.tvRow1=(TextView)_v.findViewById(R.id.tvRow1);
			holder.tvRow2=(TextView)_v.findViewById(R.id.tvRow2);
			holder.tvLine1=(TextView)_v.findViewById(R.id.tvLine1);
			holder.tvDetail=(TextView)_v.findViewById(R.id.tvDetail);
			holder.cbOpenDelete=(CheckBox)_v.findViewById(R.id.cbOpenDelete);
			holder.btnDelete=(Button)_v.findViewById(R.id.btnDelete);
			holder.drag_handle=(ImageView)_v.findViewById(R.id.drag_handle);

			_v.setTag(holder);
        }
        else
        {
        	holder =(ViewPassengerMain)_v.getTag();
        }    
         
        
        BS_Passenger item =this.data.get(_position);
        
        if (item != null)
        {
         // Each row's hints carry the item's pos, which reads back as a string.
         holder.cbOpenDelete.setHint(item.getPos()+"");
         holder.btnDelete.setHint(item.getPos()+"");
         holder.tvDetail.setHint(item.getPos()+"");
         
         holder.tvRow1.setText(item.getFullName());
         
         
         // The first non-empty phone wins, in the order mobile, work, home, with prefixes "m: ",
         // "w: " and "h: ". " - " is added only when both a phone and a company exist, so a row
         // with no phone shows just the company.
         String subLine="";
         if (!item.getMobilePhone().equals(""))
        	 subLine="m: " + NOTE.PhoneFormat(item.getMobilePhone());
         else
         if (!item.getWorkphone().equals(""))
        	 subLine="w: " + NOTE.PhoneFormat(item.getWorkphone());
         else
        if (!item.getPhone().equals(""))
         	 subLine="h: " + NOTE.PhoneFormat(item.getPhone());
         
         
         if (!subLine.equals(""))
         {
        	 if (!item.getCompany().equals(""))
        	     subLine=subLine + " - "; 
         }
         subLine=subLine + item.getCompany();

         holder.tvRow2.setText(subLine);

         // Each of the three branches sets the visibility of every optional control, so a recycled
         // view coming from another kind of row is fully reset.
         if (item.isLast())
         {
            holder.tvDetail.setVisibility(View.GONE);
            holder.tvLine1.setVisibility(View.GONE);
            holder.drag_handle.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.GONE);
            holder.cbOpenDelete.setVisibility(View.INVISIBLE);

            // The add row's passenger text is replaced by a fixed label, and its second line is
            // hidden.
            holder.tvRow1.setText("Add another Passenger");
        	holder.tvRow1.setTextColor(Color.parseColor("#1A33FF"));
            holder.tvRow2.setVisibility(View.GONE);
            
            NOTE.setTextFont(context, Color.BLACK,holder.tvRow1); 
         }
         else
         if (item.isSelected())
         {
            holder.tvDetail.setVisibility(View.INVISIBLE); 
            holder.tvLine1.setVisibility(View.INVISIBLE);
            holder.drag_handle.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.cbOpenDelete.setChecked(true);
            holder.tvRow1.setTextColor(Color.parseColor("#000000"));
            holder.tvRow2.setVisibility(View.VISIBLE);
            holder.cbOpenDelete.setVisibility(View.VISIBLE);
         }

         else
         {
            holder.btnDelete.setVisibility(View.GONE);
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.tvLine1.setVisibility(View.VISIBLE);
            holder.drag_handle.setVisibility(View.VISIBLE);
            holder.cbOpenDelete.setChecked(false);
            holder.tvRow1.setTextColor(Color.parseColor("#000000"));
            holder.tvRow2.setVisibility(View.VISIBLE);
            holder.cbOpenDelete.setVisibility(View.VISIBLE);
         }  
         
      
        }
 
        
    return _v;
    }
    
    
    
    private class ViewPassengerMain 
    {
        public View v;  
		public TextView tvRow1,tvRow2,tvDetail,tvLine1;
		public CheckBox cbOpenDelete;
		public Button btnDelete;
		public ImageView drag_handle;
		
		public ViewPassengerMain(View _v) {
			this.v = _v;
		}
	}
    
}
