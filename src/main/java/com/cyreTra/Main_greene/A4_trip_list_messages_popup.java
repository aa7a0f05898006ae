/*
 * Shows a single incoming message in a one-button dialog over an otherwise empty activity. The
 * activity finishes as soon as the dialog is cancelled, and it finishes straight away when there
 * is no message. The text arrives in the "message" extra. When it splits into more than two ":"
 * fields, the second field is the body and the third field names the title; otherwise the whole
 * text is shown under a fixed title. Cancelling sets the MyApp closed-box flag, which
 * A4_trip_list_messages.onResume reads to reload its list.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

public class A4_trip_list_messages_popup extends A0_Activity_Setting{
	private String sMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_messages_popup);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		Intent intent=getIntent();
		String message=intent.getStringExtra("message");
		try {
			if(message!=null&&!message.equals("")){
				// "[!]" becomes another separator. For example, "7:Hello:Driver" gives the body
				// "Hello" and the title "Driver Message", and any fields after the third are
				// ignored.
				message=message.replace("[!]", ":");
				String arrMessage[]=message.split(":");
				if(arrMessage.length>2){	
					sMessage=arrMessage[1];
					creatMsgBox(this,Gravity.CENTER,arrMessage[2]+" Message", sMessage, "OK", null);

				}else{
					creatMsgBox(this,Gravity.CENTER,"cyreTra Alert", message, "OK", null);
				}				
			}else{
				// A null or empty extra finishes the activity without showing a dialog.
				setResult(0);
				finish();
			}
		} catch (Exception e) {
			MyLog.e("Error Show Popup Alert Message", e.toString());
			setResult(0);
			finish();
		}

	}

	/**
	 * Builds the dialog from the shared dialog_cancel_order layout. The title is hidden when it is
	 * empty, and the second button and its divider are always hidden. All close paths, whether the
	 * button, the back key or losing focus, go through dialog.cancel, so the cancel listener
	 * finishes the activity.
	 */
	private void creatMsgBox(Context context,int Gravity_PositionTitle,String title,String info,String lableButton,
			android.view.View.OnClickListener listenerNo){
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView)dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView)dialog.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView)dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button)dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button)dialog.findViewById(R.id.btnYes);

		if(title==null)title="";
		tvTitle.setText(title);
		tvTitle.setGravity(Gravity_PositionTitle);
		tvTitle.setVisibility((title.equals(""))?View.GONE:View.VISIBLE);

		tvTextMessage.setText(info);
		tvTextMessage.setGravity(Gravity.CENTER);

		btnNo.setText(lableButton);
		View.OnClickListener onClickCancel= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		// Without a listener from the caller, the button just cancels the dialog. Both calls in
		// onCreate pass null.
		btnNo.setOnClickListener((listenerNo==null)?onClickCancel:listenerNo);

		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Back cancels the dialog and then returns false, so the key event is not
				// consumed.
				if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)dialog.cancel();
				return false;
			}
		});	
		// The button losing focus closes the dialog; gaining focus does not.
		View.OnFocusChangeListener CloseDialog=new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)dialog.cancel();
			}
		};
		btnNo.setOnFocusChangeListener(CloseDialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				((MyApp) getApplicationContext()).setClosedBoxMessage(true);
				setResult(0);
				finish();
			}
		});
		dialog.show();
	}
}
