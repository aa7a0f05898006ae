package com.cyreTra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/**
 * The start command's host (see README): Robolectric creates MyApp, then the launcher activity
 * that the manifest names, against the back-end stand-in on 127.0.0.1, and this prints what its
 * screen shows. With -Dcode=X it types X as the provider code, presses Validate and prints the
 * popup that answers. It is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = BackEnd.start();
		System.out.println("back-end stand-in at " + server.getServiceURL());
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(app.getClass().getName() + " started " + launcher.getSimpleName());
		print(screen.getWindow().getDecorView());
		String code = System.getProperty("code");
		if (code != null && screen.findViewById(R.id.edtProviderCode) != null) {
			((EditText) screen.findViewById(R.id.edtProviderCode)).setText(code);
			screen.findViewById(R.id.btnValidate).performClick();
			BackEnd.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.relativeProgBar) == null);
			Dialog popup = ShadowDialog.getLatestDialog();
			System.out.println("-- after Validate " + code + ":");
			print(popup != null ? popup.getWindow().getDecorView() : screen.getWindow().getDecorView());
		}
		server.stop();
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = t.getText().toString();
			if (v instanceof EditText && text.isEmpty() && t.getHint() != null)
				text = "(" + t.getHint() + ")";
			System.out.println("[" + v.getClass().getSimpleName() + "] " + text);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
