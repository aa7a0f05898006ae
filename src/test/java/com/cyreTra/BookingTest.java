package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.BS_0_Main;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** Scheduled booking from the menu's "Make Reservation": the summary, its rows and checks, submit, cancel and re-send. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	// ---------------------------------------------------------------- steps through the screens

	static MyApp app() {
		return (MyApp) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper for a moment (background tasks and their posts). */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
	}

	/** The text of the message box showing now, or null. */
	static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tvTextMessage);
		return t == null ? null : t.getText().toString();
	}

	/** Logs in as jsmith, presses "Make Reservation" on the menu; the trip summary once its defaults are loaded. */
	static Activity summary(StandInServer server) throws Exception {
		Activity menu = Robolectric.buildActivity(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123")).setup().get();
		settle();
		menu.findViewById(R.id.btnMakeRes).performClick();
		Activity b = Robolectric.buildActivity(BS_0_Main.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertTrue(BackEnd.idleUntil(() -> b.findViewById(R.id.btn_bottom_1).isEnabled()));
		return b;
	}

	/** Starts the screen the parent opened for a result, as the system would. */
	static Activity child(Activity parent) throws Exception {
		IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
		assertNotNull("no screen opened", r);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(r.intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, r.intent).setup().get();
		settle();
		return a;
	}

	/** Hands the finished child's result to its parent. */
	static void back(Activity parent, Activity child) throws Exception {
		assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Drags the wheel up by the given rows and lets it settle. */
	static void turn(WheelView w, int rows) {
		float x = w.getWidth() / 2f, y = w.getHeight() / 2f, row = w.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - row * rows * i / 10, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - row * rows, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The summary row's value text. */
	static String row(Activity summary, int id) {
		return ((TextView) summary.findViewById(id).findViewById(R.id.tv3)).getText().toString();
	}

	/** Pickup date row: the wheel one day on, Continue. */
	static void pickupTomorrow(Activity summary) throws Exception {
		summary.findViewById(1).performClick();
		Activity d = child(summary);
		turn((WheelView) d.findViewById(R.id.day), 1);
		d.findViewById(R.id.btnContinue).performClick();
		back(summary, d);
	}

	/** A location row (100 pickup, 199 drop-off): Main → History → the entry → Next. */
	static void fromHistory(Activity summary, int rowId, int entry) throws Exception {
		summary.findViewById(rowId).performClick();
		Activity main = child(summary);
		main.findViewById(R.id.btnHistory).performClick();
		Activity history = child(main);
		shadowOf((ListView) history.findViewById(R.id.listView)).performItemClick(entry);
		history.findViewById(R.id.btn_bottom_4).performClick();
		Activity detail = child(history);
		back(history, detail);
		back(main, history);
		back(summary, main);
	}

	/** Continue on the summary, tick Confirm on BS_7 and Submit Order. */
	static Activity submit(Activity summary) throws Exception {
		summary.findViewById(R.id.btn_bottom_4).performClick();
		Activity conf = child(summary);
		((CheckBox) conf.findViewById(R.id.cbConfirm)).setChecked(true);
		conf.findViewById(R.id.btn_bottom_4).performClick();
		BackEnd.idleUntil(() -> ((TextView) conf.findViewById(R.id.btn_bottom_4)).getText().toString().equals("Done") || message() != null);
		return conf;
	}

	static String ask(String method, String... kv) {
		HashMap<String, String> p = new HashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return Connect.WebService(server().getServiceURL(), method, p);
	}

	static StandInServer current;

	static StandInServer server() {
		return current;
	}

	// ---------------------------------------------------------------- J46

	@Test
	public void summaryShowsTheDefaultsOfTheProfile() throws Exception {
		Activity b = summary(server);
		assertEquals("John Smith", row(b, 4));
		assertEquals("Sedan", row(b, 5));
		assertEquals("Visa : x1111", row(b, 6));
		assertEquals("Prefers quiet rides.", row(b, 7));
		assertEquals("Pickup Location", ((TextView) b.findViewById(100).findViewById(R.id.tv1)).getText().toString());
		assertTrue(BackEnd.idleUntil(() -> new java.io.File(app().getFilesDir(), "VehicleTypes/sedan.jpg").isFile()));
	}

	// ---------------------------------------------------------------- J60

	@Test
	public void submittedTripShowsInMyTripsWithStopsAndPassengers() throws Exception {
		current = server;
		Activity b = summary(server);
		pickupTomorrow(b);
		fromHistory(b, 100, 0); // Home Address
		fromHistory(b, 199, 2); // Office
		assertEquals("Office", row(b, 199));
		Activity conf = submit(b);
		assertEquals("Reservation Confirmed", ((TextView) conf.findViewById(R.id.tvTitle)).getText().toString());
		String trip = ((TextView) conf.findViewById(R.id.edtTripID)).getText().toString().trim();
		assertTrue(trip, trip.matches("\\d+"));

		conf.findViewById(R.id.btn_bottom_4).performClick(); // Done
		back(b, conf);
		assertEquals(A3_menu.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, app().getReservation_BS());

		// the trip list as My Trips asks for it (A4_trip_list LOAD_TRIP_LIST)
		Trip_List_Item_Parent found = null;
		for (Trip_List_Item_Parent t : Parse.Trip_List(b, ask("GetReservationListOnPhone", "entityID", "1001", "employeeType", "Customer",
				"sUIUD", app().getsUIUD(), "sFromDate", "", "sToDate", ""), false))
			if (t.getTripID().equals(trip))
				found = t;
		assertNotNull("trip " + trip + " not in My Trips", found);
		assertEquals("John Smith", found.getPassenger_Name());

		ArrayList<PUDO> stops = Parse.PUDO(ask("getDataListFor", "sRequestType", "PUDOADDRESSESLIST", "sValue", "::" + trip));
		assertEquals(2, stops.size());
		assertEquals("12 Beacon St", stops.get(0).getStreet());
		assertEquals("Office", stops.get(1).getLandMark());
		ArrayList<PassengerInfo> pax = Parse.PassengerInfo(ask("getDataListFor", "sUIUD", app().getsUIUD(), "sUserID", "jsmith",
				"sRequestType", "PASSENGERSLIST", "sValue", "DISPATCH::" + trip));
		assertEquals(1, pax.size());
		assertEquals(1001, pax.get(0).getCustomerID());
	}
}
