/*
 * Manages an editable, draggable list of trip stops where each BS_Pudo is a pick up (type 0), stop
 * (type 1) or drop off (type 2) and the item flagged isLast is shown as an "Add Stop" row.
 * setPosition renumbers items by index and forces the first to pick up and the second-to-last to
 * drop off; drag and delete both go through it. SelectedID is a list index that drag and delete
 * shift to follow the chosen item. showButtonDelete and setItemSelected leave at most one row with
 * its isOpenDelete flag set, and getView writes each item's pos into hints and tags for click
 * handlers.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class BN_Adapter_Add_Stop extends ArrayAdapter<BS_Pudo> {

    
    private ArrayList<BS_Pudo> data; 
    /**
     * Index into data of the chosen item, or -1.
     */
    private int SelectedID =-1;
    private LayoutInflater mInflater;
    private int textViewResourceId;
    private Context context;
    
	public BN_Adapter_Add_Stop(Context context, int textViewResourceId, ArrayList<BS_Pudo> objects) {
        super(context, textViewResourceId, objects);    

        this.textViewResourceId = textViewResourceId;
 
        data = objects;
        this.context = context;
        setPosition();
        
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
    }  

	/**
	 * Returns null when nothing is chosen.
	 */
	public BS_Pudo getItemSelected(){
		
		if(SelectedID >= 0){
			return data.get(SelectedID);
		}		
		
		return null;
	}
    
	/**
	 * Needs at least two items; with exactly two, index 0 is both first and second-to-last and
	 * ends as drop off.
	 */
	public void setPosition(){
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setPos(i);
		}
		
		// The first item becomes pick up, calling swapData first if it was a drop off.
		if(data.get(0).getPudoType() == 2){
			data.get(0).swapData();
		}
		data.get(0).setPudoType(0);
 
		// The item before the last row becomes drop off, calling swapData if it was not one.
		if(data.get((data.size() - 2)).getPudoType() != 2){
			data.get((data.size() - 2)).swapData();
		}		
		data.get((data.size() - 2)).setPudoType(2);
		
		notifyDataSetChanged();
	}
	
	
	/**
	 * valueOld is the caller's previous type; swapData runs only when the change crosses type 2,
	 * such as 0 to 2 or 2 to 1, not 0 to 1.
	 */
	public void setAddressType(int position,int valueNew  , int valueOld ){
		data.get(position).setPudoType(valueNew);		
		if (valueOld == 2 &&  valueNew != 2){
			data.get(position).swapData();
		}else	if (valueOld != 2 &&  valueNew == 2){
			data.get(position).swapData();
		}
			
		notifyDataSetChanged();
	}
	
	public int getAddressType(int position){
		return data.get(position).getPudoType();
	}
		
	
	/**
	 * Keeps the selected object, moves the item, then reads that object's new pos after
	 * setPosition to restore SelectedID.
	 */
	public void updateAfterDrag(int from, int to){
		
		BS_Pudo selItem = getItemSelected();
		BS_Pudo item = data.remove(from);			
		// Targets at or past the new last index are clamped so the item lands just before the last
		// row: with five rows, dragging 1 to 4 leaves four after removal and inserts at 3.
		if(to >= data.size() -1  ){
			data.add(data.size()-1, item);		
		}else{
			data.add(to, item);
		}		
		setPosition();
		if(selItem != null)
			SelectedID = selItem.getPos();
	}
	
	
    /**
     * Only a new index clears every row's open-delete flag and sets the chosen one; the return is
     * the index now selected.
     */
    public int setItemSelected(int index){
    	if (index != SelectedID){
			SelectedID = index ;			
			
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setIsOpenDelete(false);
			}	
			data.get(index).setIsOpenDelete(true);
    	}
    	notifyDataSetChanged();
		return SelectedID;
	}     
    	 
    /**
     * Replaces the entry at the item's own pos, so that pos must still match its index in data.
     */
    public int updateItem(BS_Pudo item){
    	int index = item.getPos();        	
    	
    	data.remove(index);		
		data.add(index, item);
    	
    	notifyDataSetChanged();
		return index;
	}
    
    
   public void deleteItem(int Pos){    	   
	   data.remove(Pos);		
	   // Keeps SelectedID on the same item: with selection at 3, deleting 1 makes it 2; deleting
	   // the selected row clears it.
	   if (Pos == SelectedID) {
		   SelectedID = -1;
	   } else if (Pos < SelectedID) {
		   SelectedID--;
	   }
	   setPosition();
   }
    
   
    public ArrayList<BS_Pudo> getData(){
		return data;
	}

    public void clearItemSelected(){ 	
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setIsOpenDelete(false);
		}
		notifyDataSetChanged();
    }
    
    public void showButtonDelete(int Pos){ 
    	
		
		// Toggles this row and closes every other one, so a second tap on the same row closes it.
		data.get(Pos).setIsOpenDelete(! data.get(Pos).isOpenDelete());
		
		for (int i = 0; i < data.size(); i++) {
			if(i != Pos){
				data.get(i).setIsOpenDelete(false);
			}			
		}
		
		notifyDataSetChanged();		
    }
    

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        ViewPassengerMain holder;

        View row = convertView;
        if (row == null) {            
 
            row = mInflater.inflate(textViewResourceId, parent, false);
            holder = new ViewPassengerMain(row);
            
            holder.linear1 = (LinearLayout) row.findViewById(R.id.linear1); 
            holder.tvRow1 = (TextView) row.findViewById(R.id.tvRow1);   
            holder.tvRow2 = (TextView) row.findViewById(R.id.tvRow2);            
            holder.tvRow3 = (TextView) row.findViewById(R.id.tvRow3);  
            holder.tvLine1 = (TextView) row.findViewById(R.id.tvLine1); 
            holder.tvDetail = (Button) row.findViewById(R.id.tvDetail);  
            holder.cbOpenDelete = (CheckBox) row.findViewById(R.id.cbOpenDelete);
            holder.btnDelete = (Button) row.findViewById(R.id.btnDelete);
            holder.drag_handle = (ImageView) row.findViewById(R.id.drag_handle);  
             
            row.setTag(holder);
            
        } else {
            holder = (ViewPassengerMain) row.getTag();
        }
 
        BS_Pudo dataItem = data.get(position);
  
        if (dataItem != null) {  
        	// Each item's pos is stored as text in hints and tags so click handlers can find the
        	// item.
        	holder.cbOpenDelete.setHint(dataItem.getPos() + "");
        	holder.btnDelete.setHint(dataItem.getPos() + "");
        	holder.tvDetail.setHint(dataItem.getPos() + "");
        	holder.tvRow1.setTag(dataItem.getPos() + "");
        	holder.tvRow2.setTag(dataItem.getPos() + "");
        	holder.linear1.setTag(dataItem.getPos() + "");
        	            
            String PUDOType;
            if(dataItem.getPudoType() == 0){
            	PUDOType = "Pick up";	
            	
            }else if (dataItem.getPudoType() == 1){
            	PUDOType = "Stop at";
            }else{            	
            	PUDOType = "Drop off";
            }
			holder.tvRow1.setText(PUDOType); 
			NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);
			
			int type = dataItem.getPudoType();
			
            String stv3= "" ;
            String stv3_fightTime = "";
            
            // Non-airport stops show the landmark; airport stops show the departure side for drop
            // off and the arrival side otherwise.
            if (! dataItem.isAirportAddress()){
            	 stv3 = dataItem.getLandMark();
			}else{
				
				if(type ==2){
					 //drop off: departure airport and flight  (AA 2234 MCO)
					
					
					if( ! dataItem.getAirlineCode().equals("") &&  ! dataItem.getFlightNum().equals("") &&  ! dataItem.getDepAirportCode().equals("") && ! dataItem.getArrAirportCode().equals("")){
						// With all four codes, such as airline AA, flight 2234, MCO to JFK, this
						// reads "MCO (AA2234 MCO -> JFK)"; if any is empty it reads "MCO
						// (AA2234)".
						stv3 = dataItem.getDepAirportCode() +" ("+dataItem.getAirlineCode() + dataItem.getFlightNum()+" " +dataItem.getDepAirportCode() + " -> "+dataItem.getArrAirportCode() +")";
					}else{
						stv3 = dataItem.getDepAirportCode() +" ("+dataItem.getAirlineCode() + dataItem.getFlightNum() +")";
					}
								 
					if(! dataItem.getDepAirportDateTime().trim().equals("")){
						// Reformats to MM/dd/yyyy only when the parsed year is after 1900, since
						// Date.getYear counts from 1900; otherwise the time line stays empty.
						Date temp = NOTE.convertStringToDate(dataItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");			            
						if(temp.getYear() > 0  ){
							stv3_fightTime = NOTE.convertStringDateToStringDateNewFormat(dataItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
						}
					} 
				}else{ 
					//pick up or stop: arrival airport and flight  (AA 2234 MCO) 					
					 
					if( ! dataItem.getAirlineCode().equals("") &&  ! dataItem.getFlightNum().equals("") &&  ! dataItem.getDepAirportCode().equals("") && ! dataItem.getArrAirportCode().equals("")){
						// Same layout keyed on the arrival airport, such as "JFK (AA2234 MCO ->
						// JFK)".
						stv3 =  dataItem.getArrAirportCode() +" ("+dataItem.getAirlineCode() + dataItem.getFlightNum()+" " +dataItem.getDepAirportCode() + " -> "+dataItem.getArrAirportCode() +")";
					}else{
						stv3 =  dataItem.getArrAirportCode() +" ("+dataItem.getAirlineCode() + dataItem.getFlightNum() +")";
					}					
					
					if(! dataItem.getArrAirportDateTime().trim().equals("")){
						Date temp = NOTE.convertStringToDate(dataItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");			            
						if(temp.getYear() > 0  ){
							stv3_fightTime = NOTE.convertStringDateToStringDateNewFormat(dataItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");							
						}
					}  
				} 
			}            
			// The detail button's tag carries the same airport or landmark text.
			holder.tvDetail.setTag(stv3); 				
			holder.tvRow2.setText(stv3); 
			holder.tvRow3.setText(stv3_fightTime);
            
            // The last row hides every control and overwrites the type label with "Add Stop" in
            // centered italic serif.
            if(dataItem.isLast()){					
				holder.tvDetail.setVisibility(View.GONE); 
            	holder.tvLine1.setVisibility(View.GONE); 
            	holder.drag_handle.setVisibility(View.GONE); 
            	holder.btnDelete.setVisibility(View.GONE); 
            	holder.cbOpenDelete.setVisibility(View.GONE); 
            	holder.tvRow1.setText("Add Stop");
            	holder.tvRow1.setTypeface(Typeface.create("serif", Typeface.ITALIC));
            	holder.tvRow1.setGravity(Gravity.CENTER);
            	holder.tvRow2.setVisibility(View.GONE); 
            	NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);
            	                
            }else{            	
                //check if delete button was already shown for previous selections
            	if(dataItem.isOpenDelete()){            		
            		
            					
            		// With delete open, INVISIBLE keeps the detail and line spacing while the
            		// delete button shows and the drag handle is removed.
            		holder.tvDetail.setVisibility(View.INVISIBLE); 
                	holder.tvLine1.setVisibility(View.INVISIBLE);
                	holder.drag_handle.setVisibility(View.GONE); 
            		
            		holder.btnDelete.setVisibility(View.VISIBLE); 
            		holder.cbOpenDelete.setChecked(true);   
            		
            		// Typeface, gravity and tvRow2 visibility are reset in both branches because a
            		// recycled view may have been the "Add Stop" row.
            		holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD); 
            		holder.tvRow1.setGravity(Gravity.LEFT);    	
                	holder.tvRow2.setVisibility(View.VISIBLE);                	
                	
              
                	holder.cbOpenDelete.setVisibility(View.VISIBLE);
            	}else{
            		
            		holder.btnDelete.setVisibility(View.GONE);            		
            		holder.tvDetail.setVisibility(View.VISIBLE); 
                	holder.tvLine1.setVisibility(View.VISIBLE);  
                	holder.drag_handle.setVisibility(View.VISIBLE);
                	
             
            		// Closed rows restore detail, line and drag handle and hide the delete button.
            		holder.cbOpenDelete.setChecked(false);
            		holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD); 
            		holder.tvRow1.setGravity(Gravity.LEFT);     
            		holder.tvRow2.setVisibility(View.VISIBLE); 
            		holder.cbOpenDelete.setVisibility(View.VISIBLE);
            	}            	
            } 
        }         
        return row;

    }

    
    private class ViewPassengerMain {

    	public LinearLayout linear1;
        public TextView tvRow1;
        TextView tvLine1;
        public TextView tvRow2;
        public TextView tvRow3;
        Button tvDetail;
        CheckBox cbOpenDelete;
        Button btnDelete;       
        ImageView drag_handle ;
        View v;
        public ViewPassengerMain(View v) {
            this.v = v;
        }
    }
}
