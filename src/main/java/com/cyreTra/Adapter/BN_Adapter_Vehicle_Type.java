/*
 * Backs a list of vehicle types, each row showing an image, a description and a capacity, with a
 * choose button styled by brand, and it tracks one selected item. The list passed in is shared
 * with ArrayAdapter, so clear() and add() in the filter edit the same list that data points to.
 * originalData is a separate snapshot taken at construction, and every filter run starts from it.
 * selectedID is an index into the current data: the two select methods set it, getView sets it
 * when it draws a selected item, and publishResults resets it. Image loading asks isUpdateVehicle
 * whether the stored image timestamp is older and passes the answer to
 * DrawableBackgroundDownloader as a flag.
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

public class BN_Adapter_Vehicle_Type extends ArrayAdapter<BS_VehicleType>{
    /**
     * Created lazily by getFilter and reused for every later call.
     */
    private mFilter filter;
    /**
     * Holds the same element objects as the constructor list but in its own ArrayList, so
     * filtering can shrink data and later restore the full set from here.
     */
    private ArrayList<BS_VehicleType> originalData = new ArrayList<BS_VehicleType>();

    /**
     * Same list instance given to super, so ArrayAdapter's clear() and add() change it too.
     */
    private ArrayList<BS_VehicleType> data;
    private LayoutInflater mInflater;

    /**
     * Guards data and originalData in getCount, getItem and both filter steps; Android runs
     * performFiltering on a worker thread and publishResults on the UI thread.
     */
    private final Object mLock = new Object();

    private int textViewResourceId;
    private DrawableBackgroundDownloader ManageDrawable;
    private Context context;
    /**
     * Index into data of the selected item, or -1 when none is selected.
     */
    private int selectedID = -1;

    public BN_Adapter_Vehicle_Type(Context context, int textViewResourceId, ArrayList<BS_VehicleType> objects) {
        super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;

        data = objects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies the references before any filtering, so an empty filter prefix can bring back
        // every item.
        cloneItems(objects);
        this.context = context;
        ManageDrawable = new DrawableBackgroundDownloader(context);
    }

    /**
     * Resets the image loader and empties data; originalData keeps its items, so a later filter
     * with an empty prefix would refill the list.
     */
    public void clearMemory() {
        ManageDrawable.Reset();
        data.clear();
    }

    /**
     * Returns null when nothing is selected, otherwise the item at selectedID in the current,
     * possibly filtered, data.
     */
    public BS_VehicleType getItemSelected(){
        return selectedID > -1 ? data.get(selectedID) : null;
    }

    /**
     * Flags only items whose vehicle type equals the argument; if several match, the last index is
     * kept, e.g. matches at 1 and 3 leave selectedID at 3. selectedID changes only when a match is
     * found.
     */
    public void setSelectedDefaultBy(int vehicle_type){
        for (int i = 0; i < data.size(); i++) {
            if(vehicle_type == data.get(i).getVehicle_type()){
                data.get(i).setSelected(true);
                selectedID = i;
            } else {
                data.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Runs the same single pass as setSelectedDefaultBy: it sets each item's flag, records the
     * matching index, then redraws the list.
     */
    public void setItemSelected(int vehicle_type){
        for (int i = 0; i < data.size(); i++) {
            if(vehicle_type == data.get(i).getVehicle_type()){
                data.get(i).setSelected(true);
                selectedID = i;
            } else {
                data.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedIndex(){
        return selectedID;
    }

    /**
    * Holds the grid item's view
    */
    private class ViewVehicleType {
        View v;
        TextView tvRow1, tvRow2;
        Button btnChoose;
        ImageView imgVehicleType;
        LinearLayout linearItem;
        /**
         * Never assigned here, so loadDrawable receives null as its placeholder.
         */
        Drawable placeholder;
        public ViewVehicleType(View v) {
            this.v = v;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewVehicleType holder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // cached in the tag, so the brand styling of btnChoose below is applied once per inflated
        // row.
        if (row == null) {
            row = mInflater.inflate(textViewResourceId, parent, false);
            holder = new ViewVehicleType(row);

            holder.tvRow1 = (TextView)row.findViewById(R.id.tvRow1);
            holder.tvRow2 = (TextView)row.findViewById(R.id.tvRow2);

            holder.btnChoose = (Button)row.findViewById(R.id.btnChoose);

            holder.imgVehicleType = (ImageView)row.findViewById(R.id.imgVehicleType);
            holder.linearItem = (LinearLayout)row.findViewById(R.id.linearItem);

            // Brand checks from NOTE pick the button's text colour drawable, upper-case text or
            // plain white text; the first matching branch wins, and a brand that matches none
            // keeps the layout's styling.
            if(NOTE.isPremier(context) || NOTE.isVipLimos(context)){
                NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_black_yellow);
            } else if (NOTE.isPontarelli(context)) {
                NOTE.setTextUpperCaseForListControl(holder.btnChoose);
                NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_white_black);
            } else if (NOTE.isLimoLivery(context) || NOTE.isLaCosta(context)) {
                NOTE.setTextButtonDrawable(context, holder.btnChoose, R.drawable.text_color_white_black);
            } else if (NOTE.isGreene(context) || NOTE.isEagle(context) || NOTE.isAmerican(context) || NOTE.isConcierge(context) || NOTE.isABC(context)) {
                holder.btnChoose.setTextColor(Color.WHITE);
            }

            row.setTag(holder);
        }
        else {
            holder = (ViewVehicleType) row.getTag();
        }

        BS_VehicleType dataItem = data.get(position);

        if (dataItem != null) {
            // The hint carries the numeric vehicle type as a string, e.g. type 5 becomes "5".
            holder.btnChoose.setHint(dataItem.getVehicle_type()+"");

            // Clears any image left from the row's previous use before the loader sets a new one.
            for (int i = 0; i < data.size(); i++) {
                holder.imgVehicleType.setImageDrawable(null);
            }

            // 1 tells the loader that the item's image time is newer than the stored one, or that
            // none was stored; 0 otherwise. This runs a database read for every row drawn.
            int VehicleCASE = isUpdateVehicle(dataItem.getVehicleTypeImagesLastUpdateTime()) ? 1 : 0;
            ManageDrawable.loadDrawable(dataItem.getVehicleTypeImage(), holder.imgVehicleType, holder.placeholder, VehicleCASE);
            /**Vehicle Type*/
            String row1 = dataItem.getVehicle_type_desc();
            holder.tvRow1.setText(row1);

            /**Capacity*/
            String row2 = "Capacity - " + dataItem.getMaxOccupancy();
            holder.tvRow2.setText(row2);

            // Drawing a selected item also writes its position into selectedID, which keeps the
            // index in line with the item flags after filtering or scrolling.
            if (dataItem.isSelected()) {
                selectedID = position;
                holder.btnChoose.setPressed(true);

                // Selected rows get a background colour chosen by brand, with a default for any
                // brand that matches none; unselected rows are reset to white because a recycled
                // row may still carry an earlier highlight.
                if (NOTE.isPremier(context) || NOTE.isVipLimos(context) || NOTE.isGlobal(context)) {
                    holder.linearItem.setBackgroundColor(Color.parseColor("#D9D9D9"));
                } else if(NOTE.isPontarelli(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#78808C"));
                } else if(NOTE.isGreene(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#EBDFBA"));
                } else if(NOTE.isLimoLivery(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#469E08"));
                } else if(NOTE.isCelebrity(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#85A877"));
                } else if(NOTE.isLaCosta(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#B0A58D"));
                } else if(NOTE.isConcierge(context)){
                    holder.linearItem.setBackgroundColor(Color.parseColor("#F6CE4B"));
                } else {
                    holder.linearItem.setBackgroundColor(Color.parseColor("#0382F2"));
                }
            } else {
                holder.btnChoose.setPressed(false);
                holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        return row;
    }

    /**
     * Reads VehicleTypeImagesLastUpdateTime from the first Login row. If that value is null or
     * empty, it stores the given time into the row with id=1 and returns true. Otherwise it parses
     * both strings with the pattern yyyy/MM/dd hh:mm a and returns true only when the given time
     * is strictly later, so equal times return false.
     */
    private boolean isUpdateVehicle(String Now_VehicleTypeImagesLastUpdateTime) {
        boolean result = false;
        Database database = new Database(context);
        database.open();
        Cursor contro = database.selectRecordsFromDB("select * from Login", null);
        // Requires the Login table to have at least one row.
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
        } else {
            Date dateOld = NOTE.convertStringToDate(Old_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
            Date dateNew = NOTE.convertStringToDate(Now_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
            // A null new date, such as one from an unparsable string, gives false.
            if (dateNew != null && dateNew.compareTo(dateOld) > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Appends each element to originalData without clearing it first, so calling it again adds the
     * items a second time.
     */
    protected void cloneItems(ArrayList<BS_VehicleType> items) {
        for (BS_VehicleType gi : items) {
            originalData.add(gi);
        }

    }

    /**
    * Returns the number of items in the array.
    *
    * @return The number of items in the array.
    */
    @Override
    public int getCount() {
        synchronized (mLock) {
            return (data != null) ? data.size() : 0;
        }
    }

    /**
    * Returns the item associated with the specified position in the list.
    *
    * @param item The position of the item to return.
    * @return The vehicle type at the specified position or <tt>null</tt> if
    *         there is no data.
    */
    @Override
    public BS_VehicleType getItem(int item) {
        synchronized (mLock) {
            BS_VehicleType gi = null;
            // Non-null data is indexed directly, so an out-of-range position throws instead of
            // returning null.
            if (data != null)

                return data.get(item);

            return gi;
        }
    }

    /**
    * Filter class
    */

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new mFilter();
        }
        return filter;
    }

    /**
     * Keeps the vehicle types that seat at least the number given as the prefix, and always
     * filters from originalData.
     */
    private class mFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty prefix hands back originalData itself, not a copy, as the result.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    results.values = originalData;
                    results.count = originalData.size();
                }
            } else {
                synchronized (mLock) {
                    // The prefix must parse as an integer. Example: prefix "4" with occupancies 3,
                    // 4 and 7 keeps the entries with 4 and 7, in their original order.
                    int MaxOccupancy = Integer.valueOf(prefix.toString());
                    ArrayList<BS_VehicleType> filteredItems = new ArrayList<BS_VehicleType>();

                    ArrayList<BS_VehicleType> localItems = new ArrayList<BS_VehicleType>();
                    // Works on a copy, so the loop reads a fixed snapshot of originalData.
                    localItems.addAll(originalData);

                    int count = localItems.size();

                    BS_VehicleType item;
                    for (int i = 0; i < count; i++) {
                        item = localItems.get(i);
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

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            synchronized (mLock) {
                ArrayList<BS_VehicleType> localItems = (ArrayList<BS_VehicleType>) results.values;

                // Replaces the contents of data with the result; selectedID follows the selected item, or -1 if it is gone.
                clear();
                selectedID = -1;
                for (BS_VehicleType gi : localItems) {
                    if (gi.isSelected()) {
                        // data.size() before add() is the index the item is about to take, e.g.
                        // the third item added gets index 2.
                        selectedID = data.size();
                    }
                    add(gi);
                }

                notifyDataSetChanged();
            }
        }
    }
}
