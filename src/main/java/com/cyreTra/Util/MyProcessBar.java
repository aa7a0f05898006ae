/*
 * Dialog that shows the my_process_bar layout. The constructors differ in theme and in whether the
 * progress area or a message is visible. Because onBackPressed is overridden to do nothing, the
 * back key cannot dismiss the dialog.
 */
package com.cyreTra.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

public class MyProcessBar extends Dialog {
	
	public MyProcessBar(Context context) {
		super(context);
		setContentView(R.layout.my_process_bar);
	}

	/**
	 * The theme is always R.style.myDialog here, whatever is passed as type.
	 */
	public MyProcessBar(Context context, int type) {
		super(context, R.style.myDialog);
		setContentView(R.layout.my_process_bar);
	}
	
	/**
	 * type is used as the theme resource for Dialog. IsHide true removes the progress area from
	 * the layout with GONE.
	 */
	public MyProcessBar(Context context, int type, boolean IsHide) {
		super(context, type);
		setContentView(R.layout.my_process_bar);
		RelativeLayout relativeProgBar = (RelativeLayout) findViewById(R.id.relativeProgBar);
		if (IsHide) {
			relativeProgBar.setVisibility(View.GONE);
		} else {
			relativeProgBar.setVisibility(View.VISIBLE);
		}
	}
	
	public MyProcessBar(Context context, int type, String MessageLoading) {
		super(context, type);
		setContentView(R.layout.my_process_bar);
		TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
		// A null or empty message hides the TextView entirely instead of showing blank text.
		if(MessageLoading != null && !MessageLoading.equals("")){
			tvMessage.setText(MessageLoading);
			tvMessage.setVisibility(View.VISIBLE);
		} else {
			tvMessage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Swallows the back key, so only code that calls dismiss can close the dialog.
	 */
	@Override
   public void onBackPressed() {
		//  Do not back here
		return;
   }
}
