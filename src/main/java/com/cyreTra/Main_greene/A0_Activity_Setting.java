/*
 * Settings activity with no title bar, a hidden soft keyboard and a white text theme. It keeps the
 * application-wide MyApp state: onCreate restores that state when the login data can't be read,
 * and onPause backs it up each time the screen leaves the foreground.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

public class A0_Activity_Setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		setTheme(R.style.TextFontColor_White);
		needRestore();
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MyApp Store = (MyApp) this.getApplicationContext();
		 ((MyApp) getApplicationContext()).Backup(Store); 
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void needRestore () {
		try {
			MyApp Store = (MyApp) this.getApplicationContext();
			// The user ID is read only as a probe; any exception, such as one from a null login
			// object, leads to the restore path.
			Store.getLoginP().getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp Store = (MyApp) this.getApplicationContext();
		    Store.updateMyApp(Store.Restore());
		}
	}
	
}
