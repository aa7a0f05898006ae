package com.cyreTra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A2_login;
import com.cyreTra.Main_greene.R;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Util.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.StandInServer;

/**
 * The host's part for runs and tests: starts the back-end stand-in on 127.0.0.1, points the app's settings
 * at it, gives the device a phone id (MyApp.getUIUD reads it), and runs the main looper.
 */
final class BackEnd {

	static StandInServer start() throws Exception {
		// Database keeps one instance per process, made with the first caller's context: a device has one
		// application, each test its own, so each test starts without the last test's instance.
		java.lang.reflect.Field shared = Database.class.getDeclaredField("mDBConnection");
		shared.setAccessible(true);
		shared.set(null, null);
		StandInServer server = StandInServer.start(Integer.getInteger("cyretra.backend.port", 0));
		System.setProperty("cyretra.url", server.getServiceURL());
		((MyApp) RuntimeEnvironment.getApplication()).setURL_Default(server.getServiceURL());
		Connect.URL_Geo = server.getGeoURL();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		// MyApp's crash handler hands on to the handler it found, which a device always has and the
		// JVM does not: print the crash first, or it is lost.
		Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			e.printStackTrace();
			app.uncaughtException(t, e);
		});
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks post back to it), at most 20 s. */
	static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Stores the provider as A1_provider_code's Accept does (Provider row 1), after A2_login's Change has emptied the cached address. */
	static void provider(StandInServer server, String code) {
		((MyApp) RuntimeEnvironment.getApplication()).clearURL();
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues row = new ContentValues();
		row.put("CustCode", code);
		row.put("WebServiceURL", server.getServiceURL(code));
		db.updateRecordsInDB("Provider", row, "id = ?", new String[] { "1" });
		db.close();
	}

	/** Logs in on the real login screen; returns the intent it starts (A3_menu on success), or null. */
	static Intent login(StandInServer server, String code, String user, String password) throws InterruptedException {
		provider(server, code);
		Activity login = Robolectric.buildActivity(A2_login.class).setup().get();
		((EditText) login.findViewById(R.id.edtUserID)).setText(user);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing()
				|| ((android.widget.TextView) login.findViewById(R.id.tvError)).length() > 0);
		return shadowOf(login).getNextStartedActivity();
	}

	/** The next screen started for this class or action (Robolectric keeps one started list for all activities), or null. */
	static IntentForResult started(Activity by, Object screenOrAction) {
		String name = screenOrAction instanceof Class ? ((Class<?>) screenOrAction).getName() : (String) screenOrAction;
		for (IntentForResult next; (next = shadowOf(by).getNextStartedActivityForResult()) != null;)
			if (name.equals(next.intent.getAction()) || next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(name))
				return next;
		return null;
	}

	/** Hands the finished child's result back to the parent that started it. */
	static void handBack(Activity parent, IntentForResult started, Activity child) {
		shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
