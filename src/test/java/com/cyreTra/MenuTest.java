/*
 * Tests A3_menu under Robolectric after logging in through BackEnd.login. It covers where each
 * button leads, which buttons the server's settings show, the unread-message badge and its timer,
 * logout online and offline, the contact screen's call, mail and web intents, and saving and
 * restoring the login to a file. Every menu built through open is kept in menus so that stop can
 * destroy it before stopping the server. The app field is the same MyApp the activities use, so
 * tests set its state and read it after each screen has run.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A1_provider_code;
import com.cyreTra.Main_greene.A2_login;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A3_menu_contact_us;
import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.A5_Profile;
import com.cyreTra.Main_greene.A6_Receipt_List;
import com.cyreTra.Main_greene.A7_Get_Rate;
import com.cyreTra.Main_greene.BS_0_Main;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MySwitch;

import java.io.File;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.StandInServer;

/** The main menu, its new-message badge, log out, company contact and the saved state. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private StandInServer server;
	/**
	 * Activities built in these tests return this same application, so values set here are the
	 * ones the menu sees.
	 */
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
	/**
	 * Collects every menu controller from open, so stop can destroy each of them.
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

	/**
	 * setup runs create, start and resume, and the controller is recorded for destruction in stop.
	 */
	private ActivityController<A3_menu> open(Intent intent) {
		ActivityController<A3_menu> c = Robolectric.buildActivity(A3_menu.class, intent).setup();
		menus.add(c);
		return c;
	}

	/** Logs in, comes back to the menu as the trip list's Back does (no trip selected) and opens it. */
	private ActivityController<A3_menu> menu(String code, String user, String password) throws Exception {
		Intent intent = BackEnd.login(server, code, user, password);
		assertEquals(A3_menu.class.getName(), intent.getComponent().getClassName());
		// An index of -1 keeps the menu from forwarding to the trip list, unlike
		// savedTripSelectionForwardsToTripList, which leaves the saved selection in place.
		app.setIndexSelected_Backup(-1);
		return open(intent);
	}

	@Test
	public void everyButtonOpensItsScreen() throws Exception {
		// One login intent serves six fresh menus, because each button click finishes its menu.
		Intent intent = BackEnd.login(server, "DEMO", "mjones", "secret1");
		// Each entry pairs a button id with the activity class that click must start.
		Object[][] buttons = { { R.id.btnMakeRes, BS_0_Main.class }, { R.id.btnPreferences, A5_Profile.class }, { R.id.btnGetRates, A7_Get_Rate.class },
				{ R.id.btnMyTrips, A4_trip_list.class }, { R.id.btnViewReceipts, A6_Receipt_List.class }, { R.id.btnContact_us, A3_menu_contact_us.class } };
		for (Object[] b : buttons) {
			A3_menu menu = open(intent).get();
			menu.findViewById((Integer) b[0]).performClick();
			assertEquals(((Class<?>) b[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
		// Locate Chauffeur and Vehicle on Demand: LocateChauffeurTest and BookNowTest (issues 9 and 11).
	}

	@Test
	public void loginFlagsShowOrHideButtons() throws Exception {
		// The visibility is read after a window focus change has been delivered to the menu.
		A3_menu menu = menu("DEMO", "mjones", "secret1").windowFocusChanged(true).get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnGetRates).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnBooker_mode).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnLocateChauffeur).getVisibility());

		JSONObject flags = server.getStore().settings("DEMO");
		// The DEMO settings are changed in place and a second login picks them up.
		// EnableLocateChauffeur is given as the string "0", and the other two flags as ints.
		flags.put("ShowGetRatesButtonOniLivery", 0).put("EnableVehicleOnDemand", 0).put("EnableLocateChauffeur", "0");
		menu = menu("DEMO", "mjones", "secret1").windowFocusChanged(true).get();
		assertEquals(View.GONE, menu.findViewById(R.id.btnGetRates).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.btnBooker_mode).getVisibility());
		// Two buttons become GONE, while Locate Chauffeur only becomes INVISIBLE and keeps its
		// place in the layout.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.btnLocateChauffeur).getVisibility());
	}

	@Test
	public void savedTripSelectionForwardsToTripList() throws Exception {
		// jsmith has a trip today: the login keeps it selected, so the menu goes on to the trip list.
		Intent intent = BackEnd.login(server, "DEMO", "jsmith", "pass123");
		// open is called directly here, so the trip selection saved at login is not cleared.
		A3_menu menu = open(intent).get();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(A4_trip_list.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromMenu", false));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void badgeShowsTheUnreadCount() throws Exception {
		A3_menu menu = menu("DEMO", "jsmith", "pass123").get();
		TextView badge = menu.findViewById(R.id.tvNewMessageCount);
		// The menu's 1-s timer reloads the count once a message box was closed.
		app.setClosedBoxMessage(true);
		// jsmith has one unread message, and after the reload the closed-box flag is set back to
		// false.
		assertTrue(BackEnd.idleUntil(() -> badge.getText().toString().equals("1")));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertFalse(app.isClosedBoxMessage());
	}

	@Test
	public void badgeReloadsOnItsTimerAndHidesAtZero() throws Exception {
		A3_menu menu = menu("DEMO", "mjones", "secret1").get();
		TextView badge = menu.findViewById(R.id.tvNewMessageCount);
		// Sets the private sIndex field by reflection, so the timer's reload comes within a couple
		// of ticks. mjones has no unread messages, so the badge ends up GONE.
		java.lang.reflect.Field ticks = A3_menu.class.getDeclaredField("sIndex");
		ticks.setAccessible(true);
		ticks.setInt(menu, 58); // as after 58 of the 60 ticks
		assertTrue(BackEnd.idleUntil(() -> badge.getVisibility() == View.GONE));
	}

	@Test
	public void logoutAsksSendsLogOutAndOpensLoginWithoutAutoLogin() throws Exception {
		ActivityController<A3_menu> c = menu("DEMO", "jsmith", "pass123");
		A3_menu menu = c.get();
		// The server's record for customer 1001 is read before and after logout.
		JSONObject customer = server.getStore().customer(1001);
		assertTrue(customer.optBoolean("LoggedIn"));
		// AutoLogin is stored as 1, so that the login screen reached by logout can be shown not to
		// sign in again by itself.
		keepSignedIn("jsmith", "pass123");
		menu.findViewById(R.id.btnLogout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Do you really want to log out?", text(confirm, R.id.tvTextMessage));
		confirm.findViewById(R.id.btnYes).performClick();
		// Waits for the logout call to finish and start the next activity.
		assertTrue(BackEnd.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null));
		assertFalse(customer.optBoolean("LoggedIn"));
		// Logout clears the server's LoggedIn flag and PushToken, stops the S2_Alert_GPS_Tracking
		// service and clears the locate-chauffeur data.
		assertEquals("", customer.optString("PushToken"));
		assertEquals(S2_Alert_GPS_Tracking.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(app.getLocateChauffeurData());
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(A2_login.class.getName(), login.getComponent().getClassName());
		Activity a2 = Robolectric.buildActivity(A2_login.class, login).setup().get();
		// Gives the new login screen 2,000 ms of main-looper time to prove it neither opens the
		// menu nor logs in again.
		long end = System.currentTimeMillis() + 2000;
		BackEnd.idleUntil(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(a2).getNextStartedActivity());
		assertFalse(customer.optBoolean("LoggedIn"));
	}

	@Test
	public void offlineLogoutIsLocalOnly() throws Exception {
		A3_menu menu = menu("SKYLINE", "alee", "pass456").get();
		// Marks both mobile and Wi-Fi as disconnected.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(menu.getSystemService(ConnectivityManager.class)).setNetworkInfo(type,
					ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		// SKYLINE has no confirmation text: Logout goes straight on.
		menu.findViewById(R.id.btnLogout).performClick();
		assertEquals(A2_login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Customer 2001 stays logged in on the server, so the offline logout sent no request.
		assertTrue(server.getStore().customer(2001).optBoolean("LoggedIn"));
	}

	@Test
	public void contactUsShowsTheProviderAndStartsCallMailAndWeb() throws Exception {
		// DEMO is accepted through the provider-code screen, so the Provider row holds the details
		// the contact screen shows.
		Activity a1 = Robolectric.buildActivity(A1_provider_code.class).setup().get();
		((EditText) a1.findViewById(R.id.edtProviderCode)).setText("DEMO");
		a1.findViewById(R.id.btnValidate).performClick();
		assertTrue(BackEnd.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAccepct) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAccepct).performClick();
		assertTrue(BackEnd.idleUntil(() -> shadowOf(a1).peekNextStartedActivity() != null));
		assertEquals(A2_login.class.getName(), shadowOf(a1).getNextStartedActivity().getComponent().getClassName());
		ActivityController<A3_menu> c = menu("DEMO", "mjones", "secret1");
		c.get().findViewById(R.id.btnContact_us).performClick();
		Activity contact = Robolectric.buildActivity(A3_menu_contact_us.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		assertEquals("Demo Limousine Co.", text(contact, R.id.tvCompanyName));
		assertEquals("100 Summer St", text(contact, R.id.tvAddress));
		assertEquals("Boston, MA 02110", text(contact, R.id.tvCity));

		((MySwitch) contact.findViewById(R.id.btnCall)).setChecked(true);
		assertEquals("6175550100", text(ShadowDialog.getLatestDialog(), R.id.tvTextMessage));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:6175550100", call.getDataString());

		contact.findViewById(R.id.tvEmailContact).performClick();
		// The started intent carries the mail intent in EXTRA_INTENT, the way Intent.createChooser
		// wraps one.
		Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("dispatch@demolimo.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		contact.findViewById(R.id.tvWebsite).performClick();
		assertEquals("http://www.demolimo.example", shadowOf(contact).getNextStartedActivity().getDataString());
	}

	@Test
	public void stateIsSavedOnPauseAndRestoredWhenLost() throws Exception {
		ActivityController<A3_menu> c = menu("DEMO", "jsmith", "pass123");
		c.pause();
		// Pausing writes the state to a file named after R.string.authen_code with .bin added, in
		// the files directory.
		File backup = new File(app.getFilesDir(), app.getString(R.string.authen_code) + ".bin");
		assertTrue(backup.isFile());
		// As after a process restart: the new MyApp has no login.
		app.setLoginP(null);
		app.setsCustomerID("");
		// An empty intent is enough: the menu reloads customer 1001 and user jsmith from the file,
		// marks the app as restored, and shows the booker button as the restored flags allow.
		A3_menu again = open(new Intent()).get();
		assertEquals("1001", app.getsCustomerID());
		assertEquals("jsmith", app.getLoginP().getUserID());
		assertTrue(app.isRestored());
		assertEquals(View.VISIBLE, again.findViewById(R.id.btnBooker_mode).getVisibility());
	}

	/** The Login row as the login screen writes it with Remember and Keep me signed in checked. */
	private static void keepSignedIn(String user, String password) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues row = new ContentValues();
		row.put("Username", user);
		row.put("Password", password);
		row.put("Remember", 1);
		row.put("AutoLogin", 1);
		// The row is picked by the literal clause id=1 with no bound arguments.
		db.updateRecordsInDB("Login", row, "id=1", null);
		db.close();
	}

	private static String text(Object where, int id) {
		// Accepts an Activity or a Dialog, and anything else is cast to Dialog. A null target or a
		// missing view gives the empty string instead of an exception.
		View v = where == null ? null : where instanceof Activity ? ((Activity) where).findViewById(id) : ((Dialog) where).findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}
}
