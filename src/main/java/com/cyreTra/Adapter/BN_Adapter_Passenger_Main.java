/*
 * Drives an editable passenger list whose rows can be reordered by drag and opened for deletion,
 * and which ends with an "Add another Passenger" row marked isLast. Each structural change
 * (constructor, drag, delete) ends in setPosition, which rewrites each item's pos to its list
 * index; updateItem and the row hints rely on that. SelectedID indexes the selected item and is
 * carried across drags and deletes. The per-item selected flag, set by setItemSelected or toggled
 * by showButtonDelete, decides which row shows its delete button.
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

public class BN_Adapter_Passenger_Main extends ArrayAdapter<BS_Passenger> {
	private int textViewResourceId;
	private ArrayList<BS_Passenger> data;
	private LayoutInflater mInflater;
	private int SelectedID=-1;
	private Context context;
	// Constructor
	public BN_Adapter_Passenger_Main(Context context, int textViewResourceId,ArrayList<BS_Passenger> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.data = objects;
		this.setPosition();
		
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context =context;  
		
	}

	
	public BS_Passenger getItemSelected(){
		if(SelectedID>=0)
			return (BS_Passenger) data.get(SelectedID);
		
		return null;
	}
	
	/**
	 * Renumbers pos from 0 in list order and redraws; call it after any insert or remove.
	 */
	public void setPosition(){
		for(int i=0;i<data.size();i++){
			data.get(i).setPos(i);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Captures the selected item before moving so SelectedID can be recovered from its new pos. A
	 * target at or past the last index inserts before the current last item, which stays at the
	 * end: with five items, moving index 1 to 4 leaves four after removal, so it goes in at index
	 * 3.
	 */
	public void updateAfterDrag(int ItemMove,int NewPos){
		
		BS_Passenger selItem=getItemSelected();
		BS_Passenger dataItem=data.remove(ItemMove);
		
		if(NewPos>=data.size()-1){
			data.add(data.size()-1, dataItem);
		}else
			data.add(NewPos, dataItem);
		
		setPosition();
		if(selItem!=null)
			SelectedID=selItem.getPos();
	}
	
	public int setItemSelected(int idx){
		
		if(idx!=SelectedID){
			SelectedID=idx;
			for(int i=0;i<data.size();i++){
				data.get(i).setSelected(false);
			}
			data.get(idx).setSelected(true);
		}
		notifyDataSetChanged();
		return SelectedID;
	}
	
	public int updateItem(BS_Passenger item){
		int idx=item.getPos();
		data.remove(idx);
		data.add(idx, item);
		notifyDataSetChanged();
		return idx;
	}
	
	/**
	 * Shifts SelectedID down when an earlier row is removed, e.g. selected 3 and delete 1 gives 2;
	 * deleting the selected row clears it.
	 */
	public void deleteItem(int Pos){
		
		data.remove(Pos);
		if(Pos==SelectedID)
			SelectedID=-1;
		else if(Pos<SelectedID)
			SelectedID--;
		setPosition();
	}
	
	/**
	 * temp is the same list, so dropping the trailing isLast row here removes it from the
	 * adapter's data too.
	 */
	public ArrayList<BS_Passenger> getData(){
		
		ArrayList<BS_Passenger> temp=data;
		if(temp.size()>0)
			if(temp.get(temp.size()-1).isLast())
				temp.remove(temp.size()-1);
			
		return temp;
	}
	
	public void clearItemSelected(){
		
		SelectedID=-1;
		for(int i=0;i<data.size();i++){
			data.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Toggles Pos's flag and clears all others, so at most one row shows its delete button;
	 * SelectedID is left unchanged.
	 */
	public void showButtonDelete(int Pos){
		data.get(Pos).setSelected(!data.get(Pos).isSelected());
		
		for(int i=0;i<data.size();i++){
			if(i!=Pos)
				data.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}

	private class ViewPassengerMain{
		
		public ViewPassengerMain(View base) {
			this.v = base;
		}
		TextView tvRow1,tvRow2,tvDetail,tvLine1;
		CheckBox cbOpenDelete;
		Button btnDelete;
		ImageView drag_handle;
		View v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		final ViewPassengerMain holder;
		
		if (row == null) {
			row = mInflater.inflate(textViewResourceId, parent,false);

			holder = new ViewPassengerMain(row);
			holder.tvRow1 = (TextView) row.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) row.findViewById(R.id.tvRow2);
			holder.tvLine1 = (TextView) row.findViewById(R.id.tvLine1);
			holder.tvDetail = (TextView) row.findViewById(R.id.tvDetail);

			
			holder.cbOpenDelete=(CheckBox) row.findViewById(R.id.cbOpenDelete);
			holder.btnDelete=(Button) row.findViewById(R.id.btnDelete);
			holder.drag_handle=(ImageView) row.findViewById(R.id.drag_handle);
			
			
			row.setTag(holder);
		} else {
			holder = (ViewPassengerMain) row.getTag();
		}
		BS_Passenger dataItem = data.get(position);
		if (dataItem != null) {
			// The item's pos is written into the row's hints on every bind, since a recycled view
			// would otherwise keep another row's value.
			holder.cbOpenDelete.setHint(dataItem.getPos()+"");
			holder.btnDelete.setHint(dataItem.getPos()+"");
			holder.tvDetail.setHint(dataItem.getPos()+"");
			holder.tvRow1.setText(dataItem.getFullName());
				String Row2="";
				String HighLightPhone="";
				// Shows only the first non-empty number among mobile, work and home, with an m:,
				// w: or h: prefix.
				if(!(dataItem.getMobilePhone().equals("")))
					HighLightPhone="m: "+NOTE.PhoneFormat(dataItem.getMobilePhone());
				else if(!(dataItem.getWorkphone().equals("")))
					HighLightPhone="w: "+NOTE.PhoneFormat(dataItem.getWorkphone());
				else if(!(dataItem.getPhone().equals("")))
					HighLightPhone="h: "+NOTE.PhoneFormat(dataItem.getPhone());
			
				Row2=HighLightPhone+"";
				// The dash goes in only when both phone and company are present; an empty phone
				// leaves just the company.
				if(!Row2.equals("")&&!dataItem.getCompany().equals(""))
					Row2=Row2+" - ";
				Row2=Row2+dataItem.getCompany();
			 
			holder.tvRow2.setText(Row2);
			
			
			// Each branch sets every view's visibility and the name colour, because a recycled row
			// may arrive in another state.
			if(dataItem.isLast()){
				holder.tvDetail.setVisibility(View.GONE);
				holder.tvLine1.setVisibility(View.GONE);
				holder.drag_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.cbOpenDelete.setVisibility(View.INVISIBLE);
				holder.tvRow1.setText("Add another Passenger");
				holder.tvRow1.setTextColor(Color.parseColor("#1A33FF"));
				holder.tvRow2.setVisibility(View.GONE);
				NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);
			}else if(dataItem.isSelected()){
				holder.tvDetail.setVisibility(View.INVISIBLE);
				holder.tvLine1.setVisibility(View.INVISIBLE);
				holder.drag_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setChecked(true);
				holder.tvRow1.setTextColor(Color.parseColor("#000000"));
				holder.tvRow2.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setVisibility(View.VISIBLE);
			}else{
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
		return (row);
	}
}
