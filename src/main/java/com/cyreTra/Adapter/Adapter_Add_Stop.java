/*
 * Binds an ordered list of BS_Pudo stops to list rows, where items flagged isLast are drawn as an
 * "Add Stop" row and the others as pick up, stop or drop off rows. Drag reorders and deletes
 * change the shared data list in place and then call setPosition, which renumbers each item's pos,
 * forces the first item to type 0 and forces the second-to-last item to type 2. SelectedID is an
 * index into data and is adjusted on delete and drag so it keeps pointing at the same item.
 * getView reads pos, type, airport fields and the open-delete flag to pick the row text and which
 * controls are shown.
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

public class Adapter_Add_Stop extends ArrayAdapter<BS_Pudo> {

	/**
	 * Index in data of the selected row, or -1 when none, in which case getItemSelected returns
	 * null.
	 */
	private int SelectedID = -1;
	private ArrayList<BS_Pudo> data;
	private LayoutInflater mInflater;
	private int textViewResourceId;
	private Context context;

	public Adapter_Add_Stop(Context context, int textViewResourceId,ArrayList<BS_Pudo> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		// data references the same list given to super, so in-place edits here change what the
		// adapter shows.
		data = objects;
		this.context = context;

		// setPosition reads index 0 and index size-2, so the list must hold at least two items
		// when the adapter is built.
		setPosition();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public BS_Pudo getItemSelected() {
		return SelectedID >= 0 ? data.get(SelectedID) : null;
	}

	// The first row is always a pick up and the row before the last ("Add Stop") row is always a drop off
	public void setPosition() {
		for (int i = 0; i < data.size(); i++)
			data.get(i).setPos(i);

		// swapData is called whenever an item's type crosses to or from 2; here that happens when
		// the first item was a drop off before it is forced to pick up.
		if (data.get(0).getPudoType() == 2)
			data.get(0).swapData();

		data.get(0).setPudoType(0);

		// The drop off slot is size-2 because the final item is the Add Stop row; for example,
		// with 4 items index 2 becomes type 2 and is swapped first if it was type 0 or 1.
		if (data.get(data.size() - 2).getPudoType() != 2)
			data.get(data.size() - 2).swapData();

		data.get(data.size() - 2).setPudoType(2);
		notifyDataSetChanged();
	}

	/**
	 * Changes one item's type and calls swapData only when the change crosses the drop-off
	 * boundary: 0→1 leaves the item as is, while 1→2 or 2→0 swaps it. It does not re-run
	 * setPosition, so the first and second-to-last rules are not re-applied here.
	 */
	public void setAddressType(int position,int valueNew,int valueOld){
		data.get(position).setPudoType(valueNew);

		if (valueOld == 2 && valueNew != 2)
			data.get(position).swapData();
		else if(valueOld != 2 && valueNew == 2)
			data.get(position).swapData();

        notifyDataSetChanged();
	}

	public int getAddressType(int position){
		return data.get(position).getPudoType();
	}

	/**
	 * Moves an item from index from to index to, never past the final Add Stop row. Example: with
	 * 5 items, moving 1 to 4 leaves 4 items after removal, 4 ≥ 3, so the item is inserted at 3,
	 * just before the Add Stop row.
	 */
	public void updateAfterDrag(int from, int to) {
		// The selected object is captured before the move so that its new pos can be read after
		// setPosition renumbers the list.
		BS_Pudo selItem = getItemSelected();
		BS_Pudo item = data.remove(from);
		
		if(to >= data.size()-1)
			data.add(data.size()-1, item);
		else
			data.add(to, item);
		
		setPosition();
		if (selItem != null)
			SelectedID = selItem.getPos();
	}

	/**
	 * Choosing a new index opens the delete state on that row only; choosing the current index
	 * again leaves the flags as they are but still refreshes and returns it.
	 */
	public int setItemSelected(int index) {

		if (index != SelectedID) {
			SelectedID = index;
			for (int i = 0; i < data.size(); i++)
				data.get(i).setIsOpenDelete(false);

			data.get(index).setIsOpenDelete(true);
		}

		notifyDataSetChanged();
		return SelectedID;
	}

	/**
	 * Replaces whatever sits at item.getPos() with item, so pos must already be a valid index;
	 * types and positions are not normalised afterwards.
	 */
	public int updateItem(BS_Pudo item)
	{
		int index = item.getPos();
		data.remove(index);
		data.add(index, item);

		notifyDataSetChanged();
		return index;
	}

	/**
	 * Keeps SelectedID on the same item: deleting it clears the selection, and deleting an earlier
	 * row shifts it down by one (selected 3, delete 1 → 2).
	 */
	public void deleteItem(int Pos) {
		data.remove(Pos);
		if (Pos == SelectedID)
			SelectedID = -1;
		else if (Pos < SelectedID)
			SelectedID--;
		setPosition();
	}

	public ArrayList<BS_Pudo> getData(){
		return data;
	}

	public void clearItemSelected() {
		for (int i = 0; i < data.size(); i++)
			data.get(i).setIsOpenDelete(false);

        notifyDataSetChanged();
	}

	/**
	 * Toggles the delete state of one row and closes it on every other row, so at most one row is
	 * open afterwards.
	 */
	public void showButtonDelete(int Pos) {
		data.get(Pos).setIsOpenDelete(!data.get(Pos).isOpenDelete());

        for(int i=0;i<data.size();i++)
            if(i != Pos)
                data.get(i).setIsOpenDelete(false);

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewPassengerMain holder;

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
			// The item's pos is stored as hint and tag on the row's controls so the row index can
			// be read back from the view itself.
			holder.cbOpenDelete.setHint(String.valueOf(dataItem.getPos()));
			holder.btnDelete.setHint(String.valueOf(dataItem.getPos()));
			holder.tvDetail.setHint(String.valueOf(dataItem.getPos()));
			holder.tvRow1.setTag(String.valueOf(dataItem.getPos()));
			holder.tvRow2.setTag(String.valueOf(dataItem.getPos()));
			holder.linear1.setTag(String.valueOf(dataItem.getPos()));

			String PUDOType;

			// Type 0 maps to "Pick up", 1 to "Stop at" and any other value to "Drop off".
			if (dataItem.getPudoType() == 0)
				PUDOType = "Pick up";
			else if (dataItem.getPudoType() == 1)
				PUDOType = "Stop at";
			else
				PUDOType = "Drop off";

			holder.tvRow1.setText(PUDOType);
			NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);

			String stv2 = "";
			String stv3_fightTime = "";
			// Non-airport stops show the landmark; airport stops show the departure airport for a
			// drop off and the arrival airport otherwise, with flight details appended.
			if (!dataItem.isAirportAddress()) {
				stv2 = dataItem.getLandMark();
			} else {
				if (dataItem.getPudoType() == 2) {
					// If any of the four flight fields is empty, only airline code plus flight
					// number is bracketed, or nothing when both are empty; with all four present
					// the route is added too, e.g. "JFK (XY12 JFK -> LAX)".
					if(dataItem.getAirlineCode().equals("") || dataItem.getFlightNum().equals("") || dataItem.getDepAirportCode().equals("") || dataItem.getArrAirportCode().equals("")) {
						if(dataItem.getAirlineCode().equals("") && dataItem.getFlightNum().equals("")) {
							stv2 = dataItem.getDepAirportCode();
						} else {
							stv2 = dataItem.getDepAirportCode() + " (" + dataItem.getAirlineCode() + dataItem.getFlightNum() + ")";
						}
					}
					else {
						stv2 = dataItem.getDepAirportCode() + " (" + dataItem.getAirlineCode() + dataItem.getFlightNum() + " " + dataItem.getDepAirportCode() + " " + "->" + " " + dataItem.getArrAirportCode() + ")";
					}
					// The time is shown only when the stored string parses to a year after 1900
					// (Date.getYear counts from 1900), and it is then reformatted to MM/dd/yyyy
					// hh:mm a.
					if (!dataItem.getDepAirportDateTime().trim().equals("")) {
						Date temp1 = NOTE.convertStringToDate(dataItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						if (temp1.getYear() > 0)
							stv3_fightTime = NOTE.convertStringDateToStringDateNewFormat(dataItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
					}
				} else {
					if(dataItem.getAirlineCode().equals("") || dataItem.getFlightNum().equals("") || dataItem.getDepAirportCode().equals("") || dataItem.getArrAirportCode().equals("")) {
						if(dataItem.getAirlineCode().equals("") && dataItem.getFlightNum().equals("")) {
							stv2 = dataItem.getArrAirportCode();
						} else {
							stv2 = dataItem.getArrAirportCode() + " (" + dataItem.getAirlineCode() + dataItem.getFlightNum() + ")";
						}
					}
					else {
						stv2 = dataItem.getArrAirportCode() + " (" + dataItem.getAirlineCode() + dataItem.getFlightNum() + " " + dataItem.getDepAirportCode() + " " + "->" + " " + dataItem.getArrAirportCode() + ")";
					}
					if (!dataItem.getArrAirportDateTime().trim().equals("")) {
						Date temp1 = NOTE.convertStringToDate(dataItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						if (temp1.getYear() > 0)
							stv3_fightTime = NOTE.convertStringDateToStringDateNewFormat(dataItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
					}
				}
			}

			holder.tvDetail.setTag(stv2);
			holder.tvRow2.setText(stv2);
			holder.tvRow3.setText(stv3_fightTime);
			// The Add Stop row hides every editing control and the address line; because rows are
			// recycled, the other branch has to reset each property changed here (visibility,
			// typeface, gravity).
			if (dataItem.isLast()) {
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
			}
			else
			{
				// An open row swaps the detail button and drag handle for the delete button and
				// ticks the checkbox.
				if (dataItem.isOpenDelete()) {
					holder.tvDetail.setVisibility(View.INVISIBLE);
					holder.tvLine1.setVisibility(View.INVISIBLE);
					holder.drag_handle.setVisibility(View.GONE);
					holder.btnDelete.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setChecked(true);
					holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
					holder.tvRow1.setGravity(Gravity.LEFT);
					holder.tvRow2.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setVisibility(View.VISIBLE);
				} else {
					holder.btnDelete.setVisibility(View.GONE);
					holder.tvDetail.setVisibility(View.VISIBLE);
					holder.tvLine1.setVisibility(View.VISIBLE);
					holder.drag_handle.setVisibility(View.VISIBLE);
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

	/**
	 * Holds the row's child views in the row tag so recycled rows skip findViewById.
	 */
	private class ViewPassengerMain {
		public LinearLayout linear1 ;
		public TextView tvRow3;
		TextView tvRow1, tvRow2, tvLine1;
		Button tvDetail, btnDelete;
		CheckBox cbOpenDelete;
		ImageView drag_handle;
		View v;

		public ViewPassengerMain(View v) {
			this.v = v;
		}
	}
}
