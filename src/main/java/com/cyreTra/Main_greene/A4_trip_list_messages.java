/*
 * Shows the message thread for one trip and lets the user send a new message or delete selected
 * ones. Loading, sending and deleting all run through TaskProcess, which calls the same web method
 * and tells the server which action to take through the sType parameter. Each reply comes back
 * with the action code in front of it, so onPostExecute knows how to handle it: a load or send
 * rebuilds the list, and a delete starts a fresh load. The activity loads once in onCreate and
 * again in onResume when the shared MyApp flag set by the popup activity is true. It clears that
 * flag in onDestroy.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_trip_list_message;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class A4_trip_list_messages extends A0_Activity_Setting implements View.OnClickListener{
	private EditText edtMessage;
	private Button btnBack,btnEditDone,btnDelete,btnSend;
	private LinearLayout linearDelete;
	private RelativeLayout relativeSend;
	private ListView lvMessage;
	private Adapter_trip_list_message adapter;
	private TextView tvTitle;

	/**
	 * Filled from the launching intent in getIntentData, which onCreate calls before getComponent,
	 * because the title needs sTripID.
	 */
	private String sChauffeurID,sDeviceToken,sTripID,sChauffeurPhone;
	/**
	 * Action codes passed to TaskProcess.execute. Each is also written as text in front of the
	 * reply and compared as text in onPostExecute.
	 */
	private int LOAD_MESSAGES=0,ADD_MESSAGES=1,DELETE_MESSAGES=2;
	/**
	 * Holds the comma-joined IDs of the messages chosen for deletion. onClick builds it on the UI
	 * thread before the delete task reads it in doInBackground.
	 */
	private String sMessage="";

	/**
	 * True while the delete bar is shown in place of the send bar. onPostExecute reads it to put a
	 * rebuilt adapter back into edit mode.
	 */
	private boolean isEdit=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_messages);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getIntentData();
		getComponent();
		LoadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApp store=((MyApp) getApplicationContext());
		if (store!=null) {
			// The flag is cleared before the reload starts, so each close of the popup causes only
			// one extra load.
			if(store.isClosedBoxMessage()){
				store.setClosedBoxMessage(false);
				new TaskProcess().execute(LOAD_MESSAGES);
			}
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp store=((MyApp) getApplicationContext());
		store.setClosedBoxMessage(false);
		store.setHandleMessage("");
	}

	private void getIntentData(){
		Intent intent=getIntent();
		sTripID=intent.getStringExtra("sTripID");
		sChauffeurID=intent.getStringExtra("sChauffeurID");
		sDeviceToken=intent.getStringExtra("sDeviceToken");
		sChauffeurPhone=intent.getStringExtra("sChauffeurPhone");
	}

	private void LoadData(){
		new TaskProcess().execute(LOAD_MESSAGES);
	}

	private void getComponent(){
		//Edittext
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Trip # "+sTripID);
		edtMessage = (EditText)findViewById(R.id.edtMessage);
		//Button
		btnBack 	= (Button)findViewById(R.id.btnBack);
		btnEditDone	= (Button)findViewById(R.id.btnEditDone);
		btnDelete 	= (Button)findViewById(R.id.btnDelete);
		btnSend	 	= (Button)findViewById(R.id.btnSend);
		btnBack.setOnClickListener(this);
		btnEditDone.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		//Linearlayout
		linearDelete	= (LinearLayout)findViewById(R.id.linearDelete);
		//Relativelayout
		relativeSend	 = (RelativeLayout)findViewById(R.id.relativeSend);
		//Listview
		lvMessage	 	= (ListView)findViewById(R.id.lvMessage);
		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int pos, long id) {
			}
		});
		NOTE.setTextFont(this,Color.BLACK,btnSend);
	}

	@Override
	public void onClick(View v) {
		if(v==btnBack){
			setResult(0);
			finish();
		}
		// Edit, send and delete only run when the network is available. Otherwise the tap does
		// nothing.
		if (NOTE.isNetworkAvailable(this)) {
			if(v==btnEditDone){
				try{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Any failure here, such as having no focused view, is ignored so that the
					// mode toggle below still runs.
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}catch (Exception iEx){}
				// Nothing is selected when edit mode starts, and leaving it clears the selection,
				// so the delete button starts disabled in both cases.
				btnDelete.setEnabled(false);
				if(adapter!=null)
					adapter.editMessagesList();
				if(!isEdit){
					isEdit=true;
					btnEditDone.setText("Done");
					btnEditDone.setBackgroundResource(R.drawable.button_blue);
					linearDelete.setVisibility(View.VISIBLE);
					relativeSend.setVisibility(View.GONE);
				}else{
					isEdit=false;
					btnEditDone.setText("Edit");
					btnEditDone.setBackgroundResource(R.drawable.button_black);	
					linearDelete.setVisibility(View.GONE);
					relativeSend.setVisibility(View.VISIBLE);
					if(adapter!=null)
						adapter.clearAllItemSelected();
				}
			}else if(v==btnSend){
				// Blank or whitespace-only input sends nothing. The trimmed text is read again in
				// doInBackground.
				if(!edtMessage.getText().toString().trim().equals("")){
					new TaskProcess().execute(ADD_MESSAGES);
				}
			}else if(v==btnDelete){
				ArrayList<MessageDetail> arrMessage=adapter.getAllItemSelected();
				sMessage="";
				// Joins the IDs with commas and puts no comma after the last one. For example, IDs
				// 5, 9 and 12 give "5,9,12" and a single ID 7 gives "7".
				if(arrMessage.size()>1){
					for (int i = 0; i < arrMessage.size()-1; i++) {
						sMessage+=arrMessage.get(i).getMessageID()+",";
					}
					sMessage+=arrMessage.get(arrMessage.size()-1).getMessageID();
				}else if(arrMessage.size()>0){
					sMessage=arrMessage.get(0).getMessageID();
				}

				OnEventDialogInterface EventDialog_2 = new OnEventDialogInterface() {
					public void returnDialong_ButtonLeftRight(final Dialog dialog,final Button btnLeft, final Button btnRight) {
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
							}
						});
						View.OnClickListener OnClick;
						OnClick = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(v==btnRight){
									// Only the right (YES) button deletes. Both buttons cancel the
									// dialog.
									new TaskProcess().execute(DELETE_MESSAGES);
								}
								dialog.cancel();
							}
						};
						btnLeft.setOnClickListener(OnClick);
						btnRight.setOnClickListener(OnClick);
					}
				};
				NOTE.MsgBox_Chuan(this,Gravity.CENTER,"Confirmation",Gravity.CENTER,"Are you sure you want to delete the selected message(s)?", "NO", "YES", EventDialog_2);	
			}
		}
	}

	public void onCheckSelectItem(View v) {
		CheckBox cbChoose=(CheckBox) v;
		// The checkbox tag holds the row position as text. Toggling the box toggles that row's
		// selection in the adapter.
		int pos=Integer.valueOf(cbChoose.getTag().toString());
		if(cbChoose.isChecked()){
			btnDelete.setEnabled(true);
			adapter.selectedItem(pos);
		}else{
			adapter.selectedItem(pos);
			// Delete is disabled again only after the last checked row is unchecked.
			if(!adapter.isCheckedOnListView()){
				btnDelete.setEnabled(false);
			}
		}
	}

	public void initListViewData(ArrayList<MessageDetail> MessageList) {
		MyApp store=((MyApp) getApplicationContext());
		// A new adapter is built on every refresh and gets the current customer ID from MyApp.
		adapter = new Adapter_trip_list_message(this, R.layout.a4_trip_list_messages_item, MessageList,store.getsCustomerID());
		lvMessage.setAdapter(adapter);
	}


	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar; 

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A4_trip_list_messages.this)) {
				// The progress bar is still created after cancel(true), so onCancelled has a bar
				// to dismiss.
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A4_trip_list_messages.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String sURL = "";
			String Method = "processDispatchingMessage";

			MyApp store=((MyApp) getApplicationContext());
			String sUIUD = store.getsUIUD();
			String sCustomerID = store.getsCustomerID();
			sURL=store.getURL(A4_trip_list_messages.this);

			HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("sTripID", sTripID);
			parameter.put("sFromUserID", sCustomerID);
			parameter.put("sUIUD", sUIUD);
			// These parameters are shared by all three actions. The branches below add the
			// recipient, the text and the sType for each action.
			parameter.put("iPriority","3");

			if(params[0]==LOAD_MESSAGES){
				// A load addresses the customer's own ID and sends an empty message.
				parameter.put("sToUserID", sCustomerID);
				parameter.put("sMessage", "");
				parameter.put("sType", "7:MessageList");
			}else if(params[0]==ADD_MESSAGES){
				parameter.put("sToUserID", sChauffeurID);
				parameter.put("sMessage", edtMessage.getText().toString().trim());
				parameter.put("sType", "7:Send");
				parameter.put("sDeviceToken", sDeviceToken);
			}else if(params[0]==DELETE_MESSAGES){
				parameter.put("sToUserID", sCustomerID);
				parameter.put("sMessage", sMessage);
				parameter.put("sType", "7:Delete");
				parameter.put("sDeviceToken", "");
			}

			return params[0]+"\ufffd"+Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String jsonText) {
			ProgressBar.dismiss();
			try{
				String sSplit[];
				sSplit=jsonText.split("\ufffd");
				if(sSplit.length>1){
					// An empty reply changes nothing for any action.
					if(!sSplit[1].equals("")){
						if(sSplit[0].equals(LOAD_MESSAGES+"")||sSplit[0].equals(ADD_MESSAGES+"")){
							ArrayList<MessageDetail> MessageList=Parse.MessageDetail(sSplit[1]);
							// A null list, or an empty one after a send, leaves the current list
							// and the input text untouched. An empty load clears the list.
							if(MessageList!=null&&(MessageList.size()>0||sSplit[0].equals(LOAD_MESSAGES+""))){
								// Sorts by message date in ascending order, so the newest message
								// ends up last.
								Collections.sort(MessageList, new Comparator<MessageDetail>() {
									public int compare(MessageDetail one, MessageDetail other) {
										return one.getMessageDate().compareTo(other.getMessageDate());
									}
								});
								initListViewData(MessageList);
								edtMessage.setText("");
								btnDelete.setEnabled(false);
								if(isEdit){
									adapter.editMessagesList();
								}
								// Scrolls to the last row, which is the newest message after the
								// sort.
								lvMessage.setSelection(MessageList.size()-1);
								lvMessage.requestFocus();
							}
						}else if(sSplit[0].equals(DELETE_MESSAGES+"")){
							// The body of the delete reply is not parsed. The list is refreshed by
							// starting a new load.
							new TaskProcess().execute(LOAD_MESSAGES);
						}
					}
				}
			}catch(Exception e){
				MyLog.e("error :",e.toString());
			}	

		}
	}
}
