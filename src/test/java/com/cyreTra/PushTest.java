/*
 * Drives push registration end to end. menu() logs in against the server that start() brings up
 * before each test and builds A3_menu, which starts intents for GCMIntentService. runGcmService
 * takes those intents off the started-service queue and feeds each one into the service's
 * onHandleIntent. The tests then compare the registration id held by GCMRegistrar, the PushToken
 * the server keeps for customer 1001, and the C2DM table row. The message tests deliver a payload
 * to the service or to the receiver and share checkNotificationAndPopup, which follows
 * notification 999 into the popup and back to the menu's badge.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.cyreTra.BroadcastReceiver.I_ReceiverC2DM;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list_messages_popup;
import com.cyreTra.Main_greene.GCMIntentService;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Util.MyApp;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** Push registration from the menu and a pushed message, through the GCM stand-in and the C2DM receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private StandInServer server;
	/**
	 * Cast to MyApp because the tests read and set app-wide state, such as the handled message and
	 * the box-closed flag.
	 */
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
	/**
	 * Every controller built is kept here so that stop() can destroy each menu, including when a
	 * test builds two.
	 */
	private final List<ActivityController<A3_menu>> menus = new ArrayList<>();

	@Before
	public void start() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void stop() {
		for (ActivityController<A3_menu> c : menus) c.destroy(); // stops the menu's timer thread
		server.stop();
	}

	private A3_menu menu() throws Exception {
		Intent intent = BackEnd.login(server, "DEMO", "jsmith", "pass123");
		app.setIndexSelected_Backup(-1); // back from the trip list
		menus.add(Robolectric.buildActivity(A3_menu.class, intent).setup());
		// Returns the activity just added, while earlier menus stay in the list for teardown.
		return menus.get(menus.size() - 1).get();
	}

	/** Hands the intents the app started for GCMIntentService to it, as its worker thread does; returns how many. */
	private int runGcmService() throws Exception {
		int n = 0;
		// getNextStartedService removes each intent it returns, so the loop drains the queue;
		// intents for other services are dropped and not counted.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
				deliver(i);
				n++;
			}
		return n;
	}

	private static void deliver(Intent intent) throws Exception {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().get();
		// onHandleIntent is protected in GCMBaseIntentService, so it is reached by reflection on a
		// service that create() has already run on.
		Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, intent);
	}

	private static String[] c2dmRow() {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		// Only the first row is read; the tests expect it to hold the token in RegiterID and the
		// sender id in EmailSender.
		Cursor c = db.selectRecordsFromDB("select RegiterID, EmailSender from C2DM", null);
		c.moveToFirst();
		String[] row = { c.getString(0), c.getString(1) };
		c.close();
		db.close();
		return row;
	}

	@Test
	public void menuRegistersAndTheBackEndKeepsTheToken() throws Exception {
		menu();
		assertEquals("100200300400", GCMIntentService.SENDER_ID);
		// A first menu starts exactly one service intent, the registration.
		assertEquals(1, runGcmService());
		String token = GCMRegistrar.getRegistrationId(app);
		// These tests rely on each registration id starting with the sender id and a colon, which
		// is how they tell which project number a token came from.
		assertTrue(token.startsWith("100200300400:"));
		JSONObject customer = server.getStore().customer(1001);
		// The token reaches the server only once the app sends it, so the check is polled rather
		// than asserted at once.
		assertTrue(BackEnd.idleUntil(() -> token.equals(customer.optString("PushToken"))));
		assertEquals(token, c2dmRow()[0]);
		assertEquals("100200300400", c2dmRow()[1]);
	}

	@Test
	public void changedProjectNumberRegistersAgain() throws Exception {
		menu();
		runGcmService();
		String old = GCMRegistrar.getRegistrationId(app);
		// The next login reads this setting, so the second menu sees a project number that differs
		// from the stored registration.
		server.getStore().settings("DEMO").put("ProjectNumberForAndroidPushMessages", "900900900900");
		menu();
		assertEquals(2, runGcmService()); // unregistered, then registered with the new number
		assertTrue(GCMRegistrar.getRegistrationId(app).startsWith("900900900900:"));
		JSONObject customer = server.getStore().customer(1001);
		assertTrue(BackEnd.idleUntil(() -> GCMRegistrar.getRegistrationId(app).equals(customer.optString("PushToken"))));
		// The server must no longer keep the token from the first project number.
		assertFalse(old.equals(customer.optString("PushToken")));
		assertEquals("900900900900", c2dmRow()[1]);
	}

	@Test
	public void disabledPushUnregisters() throws Exception {
		menu();
		runGcmService();
		// With DisablePushMessage set to 1, the next menu starts only one service intent, an
		// unregistration, which leaves GCMRegistrar with an empty id.
		server.getStore().settings("DEMO").put("DisablePushMessage", 1);
		menu();
		assertEquals(1, runGcmService());
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void gcmMessageNotifiesAndOpensThePopup() throws Exception {
		A3_menu menu = menu();
		runGcmService();
		// Fields in the payload are split on "[!]": with "7[!]Your chauffeur is
		// outside[!]Trip_7001", the check below expects the title "Trip_7001 Message", the body
		// "Your chauffeur is outside" and a handled message of "7001".
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, GCMIntentService.class.getName())
				.putExtra("payload", "7[!]Your chauffeur is outside[!]Trip_7001");
		deliver(push);
		checkNotificationAndPopup(menu, "Trip_7001 Message", "Your chauffeur is outside");
	}

	@Test
	public void c2dmMessageNotifiesAndOpensThePopup() throws Exception {
		A3_menu menu = menu();
		// Delivered as the system hands a broadcast to the manifest receiver (the test host registers none).
		new I_ReceiverC2DM().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", "7:Car arrived:Trip_7001"));
		checkNotificationAndPopup(menu, "Trip_7001 Message", "Car arrived");
	}

	private void checkNotificationAndPopup(A3_menu menu, String title, String body) throws Exception {
		// Both the GCM and the C2DM paths must post under notification id 999.
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(999);
		assertTrue(n.tickerText.toString().contains(body));
		// The handled message keeps only the trip number, without the "Trip_" prefix.
		assertEquals("7001", app.getHandleMessage());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(A4_trip_list_messages_popup.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("message").contains(body));

		// Apart from the notification's pending intent, the app also starts the popup at once, and
		// this is that second start.
		Intent popupIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(A4_trip_list_messages_popup.class.getName(), popupIntent.getComponent().getClassName());
		A4_trip_list_messages_popup popup = Robolectric.buildActivity(A4_trip_list_messages_popup.class, popupIntent).setup().get();
		Dialog box = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) box.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(body, ((TextView) box.findViewById(R.id.tvTextMessage)).getText().toString());
		// The box stays up until it is answered, though its button takes the focus when it shows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(popup.isFinishing());
		box.findViewById(R.id.btnNo).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(popup.isFinishing());
		// The menu's timer sees the closed box and reloads the badge.
		TextView badge = menu.findViewById(R.id.tvNewMessageCount);
		assertTrue(BackEnd.idleUntil(() -> badge.getText().toString().equals("1")));
		// Once the badge has reloaded, the box-closed flag must be cleared again.
		assertFalse(app.isClosedBoxMessage());
	}
}
