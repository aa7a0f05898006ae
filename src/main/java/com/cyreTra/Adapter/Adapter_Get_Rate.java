/*
 * Binds ZoneProfileList entries to rate rows that show a vehicle image, a description, a passenger
 * count and either a flat zone price or an hourly rate with minimum hours. The constructor
 * compares the given image timestamp with the one stored in the Login table, and the resulting
 * case (1 or 0) is passed to DrawableBackgroundDownloader on every image load. isFlatRate is fixed
 * at construction and picks which layout getView fills, while isFirstLoadFlatRate, set through
 * updateFirstLoad, decides whether the book button shows in flat-rate mode. Rows reuse their child
 * views through a holder kept in the row's tag.
 */
package com.cyreTra.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class Adapter_Get_Rate extends ArrayAdapter<ZoneProfileList> 
{
	/**
	 * The same list handed to ArrayAdapter, so changes made here are the rows the adapter counts
	 * and shows.
	 */
	private ArrayList<ZoneProfileList> data;
	/**
	 * A layout resource inflated once per new row; it must contain the tvRow1 to tvRow5, btnBook
	 * and imgVehicleType ids that getView looks up.
	 */
	private int textViewResourceId;
    private LayoutInflater mInflater;
    private Context context;
    private boolean isFirstLoadFlatRate,isFlatRate;
    private DrawableBackgroundDownloader ManageDrawable;
    /**
     * 1 when no image timestamp was stored yet or the given one is newer, otherwise 0; passed
     * unchanged to every loadDrawable call.
     */
    private int VehicleCASE;
    
    public Adapter_Get_Rate(Context context, int textViewResourceId,ArrayList<ZoneProfileList> objects,String VehicleTypeImagesLastUpdateTime,boolean isFlatRate) 
    {
    	super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
        this.data = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.isFlatRate=isFlatRate;
        // This runs the database read, and possibly a write, on the calling thread each time an
        // adapter is built.
        VehicleCASE = isUpdateVehicle(VehicleTypeImagesLastUpdateTime) == true ? 1 : 0;
        
        ManageDrawable=new DrawableBackgroundDownloader(context);
    }

    /**
     * Only read by getView, so the new value shows on rows bound after the call; this method does
     * not refresh the list itself.
     */
    public void updateFirstLoad(boolean inputValue)
    {
    	this.isFirstLoadFlatRate=inputValue;
    }
    
    
    /**
     * Empties the backing list shared with ArrayAdapter without calling notifyDataSetChanged.
     */
    public void clearMemory()
    {
       this.ManageDrawable.Reset();
       data.clear();  
    }
      
    
    public ArrayList<ZoneProfileList> getData() 
    {
        return data;
    }
    
    public void setData() 
    { 
    }

    /**
     * Copies only the zone rate and all-inclusive rate into the existing item; other fields of
     * dataUpdate are ignored, and an index outside the list throws IndexOutOfBoundsException.
     */
    public void updateItem(int index,ZoneProfileList dataUpdate)
    {
    	this.data.get(index).setZoneRate(dataUpdate.getZoneRate());
    	this.data.get(index).setAllInclusiveRate(dataUpdate.getAllInclusiveRate());
    	notifyDataSetChanged();  
    }
    
    
	/**
	 * Both gradient stops share one colour, so the result is a solid rounded background for the
	 * price label; a new instance is built on each call.
	 */
	private GradientDrawable getDrawable()
    {
		int[] color             =new int[]{Color.parseColor("#F6D28E"),Color.parseColor("#F6D28E")};
		GradientDrawable g      =new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
		g.setCornerRadius(7);
		Rect padding=new Rect(2,0,2,0);
		g.getPadding(padding);
		return g; 
    }
    
    
    /**
     * Fills either the flat-rate or the hourly layout for one row, depending on isFlatRate.
     */
    @Override
    public View getView(int _position, View _convertView, ViewGroup parent) 
    {    
    	View _v = _convertView;
        ViewGetRateList holder;
		String Row3="",Row4="";
		
        if (_v == null)
        {
        	// Passing the parent with false gives the row the parent's layout params without
        	// attaching it; ListView attaches it itself.
        	_v = mInflater.inflate(textViewResourceId, parent, false);
        	holder = new ViewGetRateList(_v);
			holder.tvRow1=(TextView)_v.findViewById(R.id.tvRow1);
			holder.tvRow2=(TextView)_v.findViewById(R.id.tvRow2);
			holder.tvRow3=(TextView)_v.findViewById(R.id.tvRow3);
			holder.tvRow4=(TextView)_v.findViewById(R.id.tvRow4);
			holder.tvRow5=(TextView)_v.findViewById(R.id.tvRow5);
			holder.btnBook=(Button)_v.findViewById(R.id.btnBook);
			holder.imgVehicleType=(ImageView)_v.findViewById(R.id.imgVehicleType);
			
			
            // Only the first matching brand is styled, and only when a row is inflated, so
            // recycled rows keep that styling.
            if (NOTE.isPontarelli(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            	NOTE.setTextUpperCaseForListControl(holder.btnBook);
        	}
            else
            if (NOTE.isGreene(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            }
            else
            if (NOTE.isLimoLivery(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            }
            else
            if (NOTE.isEagle(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            }
            else
            if (NOTE.isConcierge(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            }
            else
            if (NOTE.isABC(context))
            {
            	NOTE.setTextColorForListControl(Color.WHITE,holder.btnBook);
            }
			
			_v.setTag(holder);
        }
        else
        {
        	holder =(ViewGetRateList)_v.getTag();
        }    
                     
        // A null item returns the view as it was, so a recycled row keeps its previous binding.
        ZoneProfileList item = data.get(_position);
        if (item != null)
        {
        	// The tag carries the row position for whoever handles the book button.
        	holder.btnBook.setTag(_position);
            
            for (int i=0;i<data.size();i++)
            {
            	holder.imgVehicleType.setImageDrawable(null);
            }

            ManageDrawable.loadDrawable(item.getVehicleTypeImage(),holder.imgVehicleType,holder.placeholder,VehicleCASE);    
            
            String Row1 = item.getVehicleTypeDesc();
            holder.tvRow1.setText(Row1) ;
            
            // For example a maximum of 4 gives "Up to 4 passengers".
            String Row2= "Up to " + item.getMaxPassengers() + " passengers" ;
            holder.tvRow2.setText(Row2) ;
            
            if (isFlatRate)
            {
            	    holder.tvRow3.setVisibility(View.INVISIBLE);
            	    
            	    // An empty rate is treated as 0.0, which yields the zero price and hides the
            	    // price; a non-numeric rate makes Double.valueOf throw NumberFormatException.
            	    // For example "45.5" becomes "$45.50".
            	    if (item.getZoneRate().equals(""))
            	    {
            	    	double ZoneRate =0.0;
            	    	Row3="$"+String.format("%.02f",ZoneRate);
            	    }
            	    else
                    {
                    	double ZoneRate =Double.valueOf(item.getZoneRate());
            	    	Row3= "$"+ String.format("%.02f",ZoneRate);
            	    }
            	    // The test is on the formatted text, so any rate under 0.005 rounds to a zero price
            	    // and is hidden like an empty one.
            	    if (!Row3.equals("$"+String.format("%.02f",0.0)))
            	    {
               	  	 	holder.tvRow5.setVisibility(View.VISIBLE);
               	  	 	holder.tvRow5.setText(Row3);
               	  	 	StateListDrawable drawables =new StateListDrawable();
               	  	 	drawables.addState(new int[] {android.R.attr.state_pressed},   getDrawable());
               	  	 	drawables.addState(new int[] {android.R.attr.state_enabled},   getDrawable());
	   	     	
               	  	 	holder.tvRow5.setBackgroundDrawable(getDrawable());
	   	     	
               	  	 	holder.tvRow5.setPadding(5, 0, 5, 5);
               	  	 	
               	  	 	holder.tvRow4.setVisibility(View.VISIBLE);
               	  	 	// A nonzero all-inclusive rate adds a red label next to the price; zero
               	  	 	// leaves the label empty.
               	  	 	if (item.getAllInclusiveRate()==0)
                    		holder.tvRow4.setText("");
                    	else
	               	  	{
                    		holder.tvRow4.setText(" All Inclusive Rate");	// ITS TOTAL COST
	               	  		holder.tvRow4.setTextColor(Color.RED);
	               	  	}
               	  	 
               	  	 	
            	    }
            	    else
            	    {
               	  	 	// Hiding the price also drops its rounded background.
               	  	 	holder.tvRow5.setBackgroundColor(Color.TRANSPARENT);
               	  	 	holder.tvRow5.setVisibility(View.INVISIBLE);
               	  	 	holder.tvRow4.setVisibility(View.INVISIBLE);
            	    }
            	    
                   	// The same flag applies to every row, so the book button is shown or hidden
                   	// for the whole list at once.
                   	if (isFirstLoadFlatRate)
                	   holder.btnBook.setVisibility(View.VISIBLE);
                   	else
                	   holder.btnBook.setVisibility(View.INVISIBLE);
                   	
            }
            else
            {
                // Row3 and Row4 start empty, so a missing hourly rate or minimum leaves that text
                // blank. For example "75" and "3" give "$75.00" and " / HR 3.00 hrs min.".
                if (!item.getHourlyRate().equals(""))
                {
              	 	double HourlyRate =Double.valueOf(item.getHourlyRate());
              	 	Row3 = "$"+ String.format("%.02f",HourlyRate);
                 }
                 if (!item.getMinHours().equals(""))
                 {
                	 double MinHours =Double.valueOf(item.getMinHours());
          	 	     Row4 = " / HR "+ String.format("%.02f",MinHours) + " hrs min."; 
                 }
              	 
                 holder.tvRow3.setText(Row3);
                 holder.tvRow4.setText(Row4); 
            }
 
        }
        
        return _v;
    }
    
    
    
    /**
     * Kept in the row's tag, so findViewById runs only when a row is first inflated.
     */
    private class ViewGetRateList
    {
        public View v;  
		public TextView tvRow1,tvRow2,tvRow3,tvRow4,tvRow5;
		public Button btnBook;
		public ImageView imgVehicleType;
		public Drawable placeholder;
		
		public ViewGetRateList(View _v)
		{
			this.v = _v;
		}
	}
    
  	
	// True when no image timestamp is stored yet (it is saved then) or the given one is newer.
	private boolean isUpdateVehicle(String Now_VehicleTypeImagesLastUpdateTime)
    {
    		boolean result=false;
            Database database=new Database(context);
            database.open();
            // Reads the stored timestamp from the first Login row; the table must hold at least
            // one row with that column.
            Cursor contro = database.selectRecordsFromDB("select * from Login", null);
            contro.moveToFirst();
            String Old_VehicleTypeImagesLastUpdateTime=contro.getString(contro.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
            contro.close();
            database.close();
               
            if (Old_VehicleTypeImagesLastUpdateTime==null || Old_VehicleTypeImagesLastUpdateTime.equals(""))
            {
              result=true;
              // With no stored timestamp, the given one is saved to row id=1 and the images count
              // as updated.
              ContentValues contentValues=new ContentValues();
              contentValues.put("VehicleTypeImagesLastUpdateTime",Now_VehicleTypeImagesLastUpdateTime);
              database.open();
              database.updateRecordsInDB("Login", contentValues, "id=1", null);        
              contentValues.clear();
              database.close();
            }
            else
            if (!Old_VehicleTypeImagesLastUpdateTime.equals(""))
            {
               // hh is a 12-hour field, so the AM/PM marker settles the order; for example 01:00
               // PM compares later than 11:00 AM.
               Date dateOld=NOTE.convertStringToDate(Old_VehicleTypeImagesLastUpdateTime,"yyyy/MM/dd hh:mm a");
               Date dateNew=NOTE.convertStringToDate(Now_VehicleTypeImagesLastUpdateTime,"yyyy/MM/dd hh:mm a");
               // A new timestamp that fails to parse gives false. This branch never writes the new
               // value back, so the result stays true on every construction while the stored
               // timestamp remains older.
               if (dateNew!=null)
               {
            	  if (dateNew.compareTo(dateOld)>0)
            	     result=true;
               }
            }
            return result;
    }
	
}
