/*
 * Lists payment entries so the user can pick one, with the choice kept as a selected flag (1 or 0)
 * on each PaymentHistory. The two setters mark exactly one item, getSelectedItem scans for the
 * marked one, and getView turns the flag into the checkbox state. OpenEdit toggles an edit mode
 * that shows a detail view only on entries flagged as default settings. For pay methods other than
 * "4", the stored account number is decrypted and masked through NOTE before display.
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
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Profile_Default_Setting_Payment_History extends ArrayAdapter<PaymentHistory> {

	private ArrayList<PaymentHistory> data = new ArrayList<PaymentHistory>();

	private int tvResourceId;
	private LayoutInflater mInflater;
	/**
	 * Last index passed to setSelectedItem, kept apart from the item flags. clearItemSelected does
	 * not reset it, so calling setSelectedItem again with that same index only refreshes the list.
	 */
	private int SelectedID = -1;

	private boolean isEdit;

	public Adapter_Profile_Default_Setting_Payment_History(Context context, int tvResId, ArrayList<PaymentHistory> objects){
		super(context, tvResId, objects);
		data=objects;
		tvResourceId=tvResId;
		mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearItemSelected(){
		for(int i=0; i<data.size(); i++) data.get(i).setSelected(0);
		notifyDataSetChanged();
	}

	/**
	 * Returns the first index whose flag is 1, or -1 when none is marked or the list is empty.
	 */
	public int getSelectedItem(){
		for(int i=0; i<data.size(); i++) {
			if(data.get(i).getSelected() == 1)
				return i;
		}
		return -1;
	}

	/**
	 * When index equals the remembered one, the flags are left as they are but the list is still
	 * refreshed. Example: setSelectedItem(2) twice rewrites the flags only on the first call.
	 */
	public void setSelectedItem(int index){
		if(index != SelectedID) {
			SelectedID = index;
			for(int i=0; i<data.size(); i++) data.get(i).setSelected(0);
			data.get(index).setSelected(1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Always rewrites the flags, whatever SelectedID holds, and leaves SelectedID unchanged.
	 */
	public void setSelectedItem1(int index){
		for(int i=0; i<data.size(); i++) data.get(i).setSelected(0);
		data.get(index).setSelected(1);
		notifyDataSetChanged();
	}

	/**
	 * Counts entries with isDefaultSetting true. The selected flag plays no part in this count.
	 */
	public int countItemAdded(){
		int count = 0;
		for(int i=0; i<data.size(); i++) {
			if(data.get(i).isDefaultSetting())
				count++;
		}
		return count;
	}

	/**
	 * Flips edit mode, redraws the rows so the detail views follow, and returns the new state.
	 * Example: false becomes true, and true is returned.
	 */
	public boolean OpenEdit(){

		isEdit = !isEdit;	
		notifyDataSetChanged();
		return isEdit;
	}

	public boolean isOpenEdit(){
		return isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDefaultSettingPaymentHistory holder;
		if (convertView == null) {
			// This a new view we inflate the new layout
			convertView = mInflater.inflate(tvResourceId, parent,false);
			holder = new ViewHolderDefaultSettingPaymentHistory(convertView);
			holder.tvAccountName =(TextView)convertView.findViewById(R.id.tvAccountName);
			holder.tvAccountNumber =(TextView)convertView.findViewById(R.id.tvAccountNumber);
			holder.tvAccountAddress =(TextView)convertView.findViewById(R.id.tvAccountAddress);
			holder.tvCardType =(TextView)convertView.findViewById(R.id.tvCardType);
			holder.tvExtDate =(TextView) convertView.findViewById(R.id.tvExtDate);
			holder.tvZipCode =(TextView)convertView.findViewById(R.id.tvZipCode);
			holder.cbChecked =(CheckBox)convertView.findViewById(R.id.cbChecked);
			holder.tvDetail =(TextView)convertView.findViewById(R.id.tvDetail);
			convertView.setTag(holder);
		} else holder= (ViewHolderDefaultSettingPaymentHistory) convertView.getTag();

		PaymentHistory dataItem = data.get(position);
		if (dataItem != null) {
			holder.tvAccountName.setText(dataItem.getAcctName());
			holder.tvZipCode.setText(dataItem.getCard_zip());
			holder.tvAccountAddress.setText(dataItem.getCard_Street());
			holder.tvCardType.setText(dataItem.getPayType());
			holder.tvExtDate.setText(dataItem.getCard_ExpDt());	

			// Method "4" shows the account value as stored and hides the expiry with INVISIBLE,
			// which keeps its space in the layout.
			if (dataItem.getPayMethod().equals("4")){
				holder.tvAccountNumber.setText(dataItem.getCustomerAcct());
				holder.tvExtDate.setVisibility(View.INVISIBLE);
			}

			else{
				holder.tvExtDate.setVisibility(View.VISIBLE);
				// If decryption or masking throws, the error is logged and this bind leaves the
				// number text unchanged.
				try {
					String numHidden =  NOTE.hiddenNumberCreditCard(NOTE.decrypt(dataItem.getCustomerAcct()));
					holder.tvAccountNumber.setText(numHidden);
				} catch (Exception e) {
					MyLog.e("error : ", e.toString());
				}				
			}


			if (dataItem.getSelected() == 1) holder.cbChecked.setChecked(true);
			else holder.cbChecked.setChecked(false);

			// The detail view appears only for default-setting entries while edit mode is on, and
			// is GONE in every other case.
			if (dataItem.isDefaultSetting())
				holder.tvDetail.setVisibility(isEdit?View.VISIBLE:View.GONE);
			else
				holder.tvDetail.setVisibility(View.GONE);
		}	
		return convertView;
	}

	private class ViewHolderDefaultSettingPaymentHistory {
		public  TextView tvAccountName;
		public  TextView tvAccountNumber;
		public  TextView tvAccountAddress;
		public  TextView tvCardType;
		public  TextView tvExtDate;
		public  TextView tvZipCode;
		public  CheckBox cbChecked;
		public  TextView tvDetail;	

		View v;
		public ViewHolderDefaultSettingPaymentHistory(View v) {
			this.v = v;
		}
	}
}
