/*
 * Lists payment entries with a per-row delete toggle, using the same selected-flag scheme as the
 * address list. showButtonDelete opens one row and closes the rest, and getView turns the flag
 * into the checkbox state and delete button visibility. It also tags the row's controls with the
 * position for click handlers. For pay methods other than "4", account numbers are decrypted and
 * masked through NOTE. For method "4" the value is shown as stored and the open-delete checkbox is
 * hidden.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Profile_Payment_History extends ArrayAdapter<PaymentHistory> {

	private ArrayList<PaymentHistory> data = new ArrayList<PaymentHistory>();

	private int tvResourceId;
	private LayoutInflater mInflater;

	public Adapter_Profile_Payment_History(Context context, int tvResId, ArrayList<PaymentHistory> objects){
		super(context, tvResId, objects);
		data=objects;
		tvResourceId=tvResId;
		mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clears every flag at construction, so all rows start closed.
		clearItemSelected();
	}

	public void clearItemSelected(){
		for(int i=0; i<data.size(); i++) 
			data.get(i).setSelected(0);
		notifyDataSetChanged();
	}
	
	public void showButtonDelete(int Pos){
		// Flips the tapped row and then closes all the others. Tapping an open row closes it,
		// which leaves no row open.
		data.get(Pos).setSelected(data.get(Pos).getSelected()==1?0:1);
		for (int i=0; i<data.size(); i++) if(i!=Pos)data.get(i).setSelected(0);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPaymentHistory holder;
		if (convertView == null) {
			// This a new view we inflate the new layout
			convertView = mInflater.inflate(tvResourceId, parent,false);
			holder = new ViewHolderPaymentHistory(convertView);
			holder.linearEditItem=(LinearLayout) convertView.findViewById(R.id.linearEditItem);
			holder.btnDelete=(Button) convertView.findViewById(R.id.btnDelete);
			holder.tvAccountName =(TextView)convertView.findViewById(R.id.tvAccountName);
			holder.tvAccountNumber =(TextView)convertView.findViewById(R.id.tvAccountNumber);
			holder.tvAccountAddress =(TextView)convertView.findViewById(R.id.tvAccountAddress);
			holder.tvCardType =(TextView)convertView.findViewById(R.id.tvCardType);
			holder.tvExtDate =(TextView) convertView.findViewById(R.id.tvExtDate);
			holder.tvZipCode =(TextView)convertView.findViewById(R.id.tvZipCode);
			holder.cbOpenDelete =(CheckBox)convertView.findViewById(R.id.cbOpenDelete);
			convertView.setTag(holder);
		} else holder= (ViewHolderPaymentHistory) convertView.getTag();

		PaymentHistory dataItem = data.get(position);
		if (dataItem != null) {
			// Positions are tagged on each bind because recycled views may hold another row's
			// position.
			holder.cbOpenDelete.setTag(position);
			holder.linearEditItem.setTag(position);
			holder.btnDelete.setTag(position);
			holder.tvAccountName.setText(dataItem.getAcctName());
			holder.tvZipCode.setText(dataItem.getCard_zip());
			holder.tvAccountAddress.setText(dataItem.getCard_Street());
			holder.tvCardType.setText(dataItem.getPayType());
			holder.tvExtDate.setText(dataItem.getCard_ExpDt());	

			// For method "4" the expiry text is blanked rather than hidden, and the checkbox is
			// made INVISIBLE. The delete button still follows the item's flag below.
			if (dataItem.getPayMethod().equals("4")){
				holder.tvAccountNumber.setText(dataItem.getCustomerAcct());
				holder.tvExtDate.setText("");
				holder.cbOpenDelete.setVisibility(View.INVISIBLE);
			}

			else{
				holder.cbOpenDelete.setVisibility(View.VISIBLE);
				// A failure while decrypting or masking is only logged, and the account number
				// text is not set on this bind.
				try {
					String numHidden =  NOTE.hiddenNumberCreditCard(NOTE.decrypt(dataItem.getCustomerAcct()));
					holder.tvAccountNumber.setText(numHidden);
				} catch (Exception e) {
					MyLog.e("error : ", e.toString());
				}				
			}
			// Both branches set the checkbox and the button, so a recycled row cannot keep an
			// earlier row's state.
			if (dataItem.getSelected() == 1){
				holder.cbOpenDelete.setChecked(true);
				holder.btnDelete.setVisibility(View.VISIBLE);
			}
			else {
				holder.cbOpenDelete.setChecked(false);
				holder.btnDelete.setVisibility(View.GONE);
			}
		}	
		return convertView;
	}
	
	
}
