/*
 * Lists vehicle types as rows with a description, a capacity line, an image and a choose button,
 * and keeps one entry selected. Selection lives both in each item's selected flag and in
 * selectedID, the index into data. The setters update both, getView re-syncs selectedID from the
 * flag, and publishResults recomputes it after filtering. The filter keeps types whose max
 * occupancy is at least the number typed as the prefix, and every run reads from originalData, a
 * copy taken at construction, so a wider filter can bring rows back.
 */
package com.cyreTra.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Adapter_Vehicle_Type extends ArrayAdapter<BS_VehicleType> {

	private int textViewResourceId;
	private LayoutInflater mInflater;
	/**
	 * The same list object that was given to the base class, so ArrayAdapter clear() and add()
	 * change it directly.
	 */
	private ArrayList<BS_VehicleType> data;
	private Context context;
	private DrawableBackgroundDownloader ManageDrawable;
	
	/**
	 * Snapshot of the initial items, filled once by cloneItems. Filtering reads from it and never
	 * changes it.
	 */
	private ArrayList<BS_VehicleType> originalData = new ArrayList<BS_VehicleType>();
	/**
	 * Guards the lists between Filter.performFiltering, which runs on a worker thread, and the
	 * UI-thread calls getCount, getItem and publishResults.
	 */
	private final Object mLock = new Object();
	private mFilter filter;
	/**
	 * Index into data of the selected item, or -1. It is only meaningful while below data.size(),
	 * which getItemSelected checks before using it.
	 */
	private int selectedID = -1;
	
	public Adapter_Vehicle_Type(Context context, int textViewResourceId, ArrayList<BS_VehicleType> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(objects);
		this.context = context;
		this.ManageDrawable = new DrawableBackgroundDownloader(context);
	}
	
	/**
	 * Releases the downloaded images and empties data. originalData keeps its items, so a later
	 * filter run can refill the list.
	 */
	public void clearMemory(){
		ManageDrawable.Reset();
		data.clear();
	}
	
	public BS_VehicleType getItemSelected(){
		if(selectedID > -1 && selectedID < data.size())
			return data.get(selectedID);
		else
			return null;
	}
	
	/**
	 * Marks the item whose vehicle type matches and unmarks all the others. If nothing matches,
	 * every flag becomes false but selectedID keeps its previous value. If several items match,
	 * the last one wins selectedID.
	 */
	public void setSelectedDefaultBy(int vehicle_type){
		for(int i = 0; i < this.data.size(); i++){
			if(vehicle_type == this.data.get(i).getVehicle_type()) {
				this.data.get(i).setSelected(true);
				selectedID = i;
			} else				
				this.data.get(i).setSelected(false);
		}					
		notifyDataSetChanged();
	}
	
	/**
	 * Runs the same steps as setSelectedDefaultBy, with the same no-match and duplicate behavior.
	 */
	public void setItemSelected(int vehicle_type){
		for(int i = 0; i < this.data.size(); i++){
			if(vehicle_type == this.data.get(i).getVehicle_type()) {
				this.data.get(i).setSelected(true);
				selectedID = i;
			}
			else				
				this.data.get(i).setSelected(false);
		}					
		notifyDataSetChanged();		
	}
	
	public int getSelectedIndex(){
		return selectedID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		ViewVehicleType holder = null;
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent, false);
			
			holder = new ViewVehicleType(row);
			holder.tvRow1 = (TextView) row.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) row.findViewById(R.id.tvRow2);
			holder.btnChoose = (Button) row.findViewById(R.id.btnChoose);
			holder.imgVehicleType = (ImageView) row.findViewById(R.id.imgVehicleType);
			holder.linearItem = (LinearLayout) row.findViewById(R.id.linearItem);
			
			// Button styling depends on the app variant and is applied only when a row is first
			// inflated, because recycled rows already carry it.
			if(NOTE.isPremier(context) || NOTE.isVipLimos(context)){
				NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_black_yellow);
			}			
			else if(NOTE.isPontarelli(context)){					
				NOTE.setTextUpperCaseForListControl(holder.btnChoose);
				NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_white_black);
			}
			else if(NOTE.isLimoLivery(context) || NOTE.isLaCosta(context)){
				NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_white_black);
			}
			else if(NOTE.isGreene(context) || NOTE.isEagle(context) || NOTE.isAmerican(context) || NOTE.isConcierge(context) || NOTE.isABC(context)){
				holder.btnChoose.setTextColor(Color.WHITE);
			}
			
			row.setTag(holder);
		} else {
			holder = (ViewVehicleType) row.getTag();
		}

		BS_VehicleType dataItem;
		if ((dataItem = data.get(position)) != null) {
			// The button hint carries the vehicle type number as text; for example, type 3 gives
			// the hint "3".
			holder.btnChoose.setHint("" + dataItem.getVehicle_type());
			for(int i = 0; i < data.size(); i++)
				holder.imgVehicleType.setImageDrawable(null);
			
			// VehicleCASE is 1 when isUpdateVehicle reports a newer image timestamp and 0
			// otherwise. It is passed to the downloader along with the row's image view.
			boolean Check_updateLastImage = isUpdateVehicle(dataItem.getVehicleTypeImagesLastUpdateTime());
			
			int VehicleCASE = Check_updateLastImage ? 1 : 0;
			ManageDrawable.loadDrawable(dataItem.getVehicleTypeImage(), holder.imgVehicleType, holder.placeholder, VehicleCASE);			
			
			String row1 = dataItem.getVehicle_type_desc();
			holder.tvRow1.setText(row1);
			
			String row2 = "Capacity - " + dataItem.getMaxOccupancy();
			holder.tvRow2.setText(row2);

			// A set flag also rewrites selectedID to this position, which keeps the index in step
			// when rows are redrawn after data changes. The highlight color is picked by app
			// variant, and any variant not listed gets the last color.
			if(dataItem.isSelected()){
				selectedID = position;
				holder.btnChoose.setPressed(true);
				
				if(NOTE.isPremier(context) || NOTE.isVipLimos(context) || NOTE.isGlobal(context)){
					holder.linearItem.setBackgroundColor(Color.parseColor("#D9D9D9"));
				}
				else if(NOTE.isPontarelli(context)){
					holder.linearItem.setBackgroundColor(Color.parseColor("#78808C"));
				}
				else if(NOTE.isGreene(context)){
					holder.linearItem.setBackgroundColor(Color.parseColor("#EBDFBA"));
				}
				else if(NOTE.isLimoLivery(context)){
					holder.linearItem.setBackgroundColor(Color.parseColor("#469E08"));
				}
				else if(NOTE.isCelebrity(context)){					
					holder.linearItem.setBackgroundColor(Color.parseColor("#85A877"));
				}
				else if(NOTE.isLaCosta(context)){					
					holder.linearItem.setBackgroundColor(Color.parseColor("#B0A58D"));
				}
				else if(NOTE.isConcierge(context)){
					holder.linearItem.setBackgroundColor(Color.parseColor("#F6CE4B"));
				}
				else{
					holder.linearItem.setBackgroundColor(Color.parseColor("#0382F2"));
				}
			}
			else {
				// Both branches set the pressed state and background, because a recycled row may
				// still show the previous row's highlight.
				holder.btnChoose.setPressed(false);
				holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));				
			}
		}

		return row;
	}	
	
	/**
	 * Compares the item's image timestamp with the one saved in the first row of the Login table.
	 * If nothing is saved (null or empty), it stores the new value in the row with id 1 and
	 * returns true. Otherwise it parses both strings with the pattern "yyyy/MM/dd hh:mm a", and
	 * true means the new date is strictly later. A new value that fails to parse gives false. This
	 * runs a database read for every row that getView draws.
	 */
	private boolean isUpdateVehicle(String Now_VehicleTypeImagesLastUpdateTime){
		boolean result = false;
		Database database = new Database(context);
		database.open();
		Cursor contro = database.selectRecordsFromDB("select * from Login", null);
		contro.moveToFirst();
		String Old_VehicleTypeImagesLastUpdateTime = contro.getString(contro.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
		contro.close();
		database.close();
		
		if(Old_VehicleTypeImagesLastUpdateTime == null || Old_VehicleTypeImagesLastUpdateTime.equals("")){
			result = true;
			
			ContentValues contentValues = new ContentValues();
			contentValues.put("VehicleTypeImagesLastUpdateTime", Now_VehicleTypeImagesLastUpdateTime);						
			database.open();
			database.updateRecordsInDB("Login", contentValues, "id=1", null);
			contentValues.clear();
			database.close();
		}
		else {
			Date dateOld = NOTE.convertStringToDate(Old_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
			Date dateNew = NOTE.convertStringToDate(Now_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
			if(dateNew != null){
				if(dateNew.compareTo(dateOld) > 0)
					result = true;
			}
		}
		
		return result;
	}

	/**
	 * Copies only references, so the items are shared: selection flags set through data also show
	 * in originalData.
	 */
	protected void cloneItems(ArrayList<BS_VehicleType> items) {
		Iterator<BS_VehicleType> iterator = items.iterator();
		while (iterator.hasNext()) {
			BS_VehicleType gi = iterator.next();
			originalData.add(gi);
		}
	}
	
	@Override
	public int getCount() {
		synchronized (mLock) {
			return data != null ? data.size() : 0;
		}
	}

	@Override
	public BS_VehicleType getItem(int item) {
		synchronized (mLock) {
			BS_VehicleType gi = null;
			if (data != null) {
				gi = data.get(item);
			}
			return gi;
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new mFilter();
		}
		return filter;
	}

	/**
	 * Both callbacks hold mLock while they read or rebuild the lists, so count and item lookups
	 * never see a half-built list.
	 */
	private class mFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null or empty prefix restores every original item.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					results.values = originalData;
					results.count = originalData.size();
				}
			} else {
				synchronized (mLock) {
					// A non-empty prefix must be a decimal integer, or Integer.valueOf throws
					// NumberFormatException. For example, prefix "4" keeps types with max
					// occupancy 4, 6 or 10 and drops one with 2.
					int MaxOccupancy = Integer.valueOf(prefix.toString());
					ArrayList<BS_VehicleType> filteredItems = new ArrayList<BS_VehicleType>();					
					// The loop walks a copy of originalData rather than the list itself.
					ArrayList<BS_VehicleType> localItems = new ArrayList<BS_VehicleType>();
					localItems.addAll(originalData);
					
					for (int i = 0, count = localItems.size(); i < count; i++) {
						BS_VehicleType item = localItems.get(i);						
						if (MaxOccupancy <= item.getMaxOccupancy()) {
							filteredItems.add(item);
						}
					}
					results.values = filteredItems;
					results.count = filteredItems.size();
				}
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			synchronized (mLock) {
				ArrayList<BS_VehicleType> localItems = (ArrayList<BS_VehicleType>) results.values;
				// clear() and add() act on the list passed to super, which is the same list as
				// data. So data shrinks or grows to the filtered set, while originalData stays
				// intact. selectedID follows the selected item, or is -1 if it is gone.
				clear();
				selectedID = -1;

				Iterator<BS_VehicleType> iterator = localItems.iterator();
				while (iterator.hasNext()) {
					BS_VehicleType gi = iterator.next();
					// data.size() before the add equals the index the item is about to get. For
					// example, a selected item added as the third entry sets selectedID to 2.
					if (gi.isSelected())
						selectedID = data.size();
					Adapter_Vehicle_Type.this.add(gi);
				}
				notifyDataSetChanged();
			}
		}
	}

	private class ViewVehicleType {
		View v;
		TextView tvRow1, tvRow2;
		Button btnChoose;
		ImageView imgVehicleType;		
		LinearLayout linearItem;
		Drawable placeholder;
		
		public ViewVehicleType(View v) {
			this.v = v;
		}
	}
}
