/*
 * Drives scheduled reservations from the menu's Make Reservation button through the BS_0_Main
 * summary and its row screens, then submit, cancel, modify and offline re-send, checking screen
 * text, the app's draft and the server's store. Static helpers chain the screens: child() builds
 * whichever activity a parent started for a result, back() hands a finished child's result to its
 * parent, and settle() or BackEnd.idleUntil run the main looper until background work has posted
 * back. Tests also query the server directly through ask(), which reads the static current field,
 * so tests that call it set current first. Bookings that cannot be sent are counted in the app's
 * local BackupTrip table.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.BS_0_Main;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.WheelView;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** Scheduled booking from the menu's "Make Reservation": the summary, its rows and checks, submit, cancel and re-send. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	StandInServer server;

	@Before
	public void start() throws Exception {
		// A fresh server per test; connectivityBroadcastResendsTheKeptBookingAndDeletesIt replaces
		// this field with a server it restarts itself.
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
		// Six rounds of idling plus a 30 ms sleep, about 180 ms in all, so background threads can
		// post back between rounds and the next idle runs what they posted.
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
	}

	/** The text of the message box showing now, or null. */
	static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog that is gone or has no tvTextMessage view counts as no message.
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tvTextMessage);
		return t == null ? null : t.getText().toString();
	}

	/** Logs in as jsmith, presses "Make Reservation" on the menu; the trip summary once its defaults are loaded. */
	static Activity summary(StandInServer server) throws Exception {
		Activity menu = Robolectric.buildActivity(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123")).setup().get();
		settle();
		menu.findViewById(R.id.btnMakeRes).performClick();
		Activity b = Robolectric.buildActivity(BS_0_Main.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Back becomes enabled once the summary's defaults are loaded, so that is the cue the
		// summary is ready.
		assertTrue(BackEnd.idleUntil(() -> b.findViewById(R.id.btn_bottom_1).isEnabled()));
		return b;
	}

	/** Starts the screen the parent opened for a result, as the system would. */
	static Activity child(Activity parent) throws Exception {
		Intent i = opened(parent);
		assertNotNull("no screen opened", i);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** The screen the parent opened for a result last (plain startActivity calls skipped). */
	static Intent opened(Activity parent) {
		// startActivity calls are recorded with request code -1; those are read and dropped until
		// a real request or none is left. Each call consumes what it reads.
		IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
		while (r != null && r.requestCode == -1)
			r = shadowOf(parent).getNextStartedActivityForResult();
		return r == null ? null : r.intent;
	}

	/** Hands the finished child's result to its parent. */
	static void back(Activity parent, Activity child) throws Exception {
		// Fails if the child did not finish itself, which would mean the step did not complete.
		assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Drags the wheel up by the given rows and lets it settle. */
	static void turn(WheelView w, int rows) {
		// One row is taken as a fifth of the wheel's height. For example, a height of 500 with
		// rows 2 gives a row of 100, and the drag ends at y = 250 - 200 = 50. A negative count
		// drags downward.
		float x = w.getWidth() / 2f, y = w.getHeight() / 2f, row = w.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - row * rows * i / 10, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - row * rows, 0));
		// Two seconds of looper time let the wheel's scroll animation finish and snap to a row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The summary row's value text. */
	static String row(Activity summary, int id) {
		return ((TextView) summary.findViewById(id).findViewById(R.id.tv3)).getText().toString();
	}

	/** The date the given days from today, MM/dd/yyyy. */
	static String day(int ahead) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month or year as needed.
		c.add(java.util.Calendar.DAY_OF_MONTH, ahead);
		return new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(c.getTime());
	}

	/** Pickup date row: the wheel one day on, Continue. */
	static void pickupTomorrow(Activity summary) throws Exception {
		// View id 1 is the pickup date and time row.
		summary.findViewById(1).performClick();
		Activity d = child(summary);
		turn((WheelView) d.findViewById(R.id.day), 1);
		d.findViewById(R.id.btnContinue).performClick();
		back(summary, d);
	}

	/** A location row (100 pickup, 199 drop-off): Main → History → the entry → Next. */
	static void fromHistory(Activity summary, int rowId, int entry) throws Exception {
		// The screens open in the order Main, History, Detail and are handed back in the reverse
		// order. Each back() needs its child to have finished, so the steps cannot be reordered.
		summary.findViewById(rowId).performClick();
		Activity main = child(summary);
		main.findViewById(R.id.btnHistory).performClick();
		Activity history = child(main);
		// entry is the list position in the history list, counted from 0.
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
		// The outcome is not asserted here; callers check the title or the message.
		BackEnd.idleUntil(() -> ((TextView) conf.findViewById(R.id.btn_bottom_4)).getText().toString().equals("Done") || message() != null);
		return conf;
	}

	/**
	 * Unlike BackEndTest's call, no sUIUD is added, so callers pass it when the method needs it.
	 * The server comes from current, not from the test's field.
	 */
	static String ask(String method, String... kv) {
		HashMap<String, String> p = new HashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return Connect.WebService(server().getServiceURL(), method, p);
	}

	/**
	 * Static so the static helpers can reach the server; tests that use ask or trips set it before
	 * calling them.
	 */
	static StandInServer current;

	static StandInServer server() {
		return current;
	}

	@Test
	public void summaryShowsTheDefaultsOfTheProfile() throws Exception {
		Activity b = summary(server);
		assertEquals("John Smith", row(b, 4));
		assertEquals("Sedan", row(b, 5));
		assertEquals("Visa : x1111", row(b, 6));
		assertEquals("Prefers quiet rides.", row(b, 7));
		assertEquals("Pickup Location", ((TextView) b.findViewById(100).findViewById(R.id.tv1)).getText().toString());
		// The vehicle image is downloaded into the app's files folder after the summary opens, so
		// the test waits for it.
		assertTrue(BackEnd.idleUntil(() -> new java.io.File(app().getFilesDir(), "VehicleTypes/sedan.jpg").isFile()));
	}

	@Test
	public void unfinishedDraftComesBackFromTheMenu() throws Exception {
		Activity b = summary(server);
		fromHistory(b, 100, 2); // Office
		b.findViewById(R.id.btn_bottom_1).performClick(); // Back to the menu, draft kept
		// Back opens the menu with a plain startActivity, read here with getNextStartedActivity.
		Activity menu = Robolectric.buildActivity(A3_menu.class, shadowOf(b).getNextStartedActivity()).setup().get();
		settle();
		menu.findViewById(R.id.btnMakeRes).performClick();
		Activity again = Robolectric.buildActivity(BS_0_Main.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		settle();
		assertEquals("Office", row(again, 100));
		assertEquals("John Smith", row(again, 4));
	}

	@Test
	public void submittedTripShowsInMyTripsWithStopsAndPassengers() throws Exception {
		current = server;
		Activity b = summary(server);
		pickupTomorrow(b);
		fromHistory(b, 100, 0); // Home Address
		fromHistory(b, 199, 2); // Office
		assertEquals("Office", row(b, 199));
		Activity conf = submit(b);
		// The confirmation screen shows the provider's cancellation policy text.
		assertEquals("Cancellations less than 2 hours before pickup are charged in full.", ((TextView) conf.findViewById(R.id.tvInfo)).getText().toString());
		assertEquals("Reservation Confirmed", ((TextView) conf.findViewById(R.id.tvTitle)).getText().toString());
		String trip = ((TextView) conf.findViewById(R.id.edtTripID)).getText().toString().replace("#", "").trim();
		assertTrue(trip, trip.matches("\\d+"));

		conf.findViewById(R.id.btn_bottom_4).performClick(); // Done
		back(b, conf);
		assertEquals(A3_menu.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// Done clears the app's scheduled draft.
		assertEquals(null, app().getReservation_BS());

		// the trip list as My Trips asks for it (A4_trip_list LOAD_TRIP_LIST)
		Trip_List_Item_Parent found = null;
		// Fetches My Trips the way the app does and keeps the last entry whose id matches the new
		// trip.
		for (Trip_List_Item_Parent t : Parse.Trip_List(b, ask("GetReservationListOnPhone", "entityID", "1001", "employeeType", "Customer",
				"sUIUD", app().getsUIUD(), "sFromDate", "", "sToDate", ""), false))
			if (t.getTripID().equals(trip))
				found = t;
		assertNotNull("trip " + trip + " not in My Trips", found);
		assertEquals("John Smith", found.getPassenger_Name());

		// The trip's stops come back in order: pickup first, then drop-off.
		ArrayList<PUDO> stops = Parse.PUDO(ask("getDataListFor", "sRequestType", "PUDOADDRESSESLIST", "sValue", "::" + trip));
		assertEquals(2, stops.size());
		assertEquals("12 Beacon St", stops.get(0).getStreet());
		assertEquals("Office", stops.get(1).getLandMark());
		ArrayList<PassengerInfo> pax = Parse.PassengerInfo(ask("getDataListFor", "sUIUD", app().getsUIUD(), "sUserID", "jsmith",
				"sRequestType", "PASSENGERSLIST", "sValue", "DISPATCH::" + trip));
		assertEquals(1, pax.size());
		assertEquals(1001, pax.get(0).getCustomerID());
	}

	static final String BUSY = "Server is busy! Do you want to continue to save?";

	/** A filled-in booking submitted while the server is down: the "Server is busy!" question. */
	Activity submitWithoutServer() throws Exception {
		Activity b = summary(server);
		pickupTomorrow(b);
		fromHistory(b, 100, 0);
		fromHistory(b, 199, 2);
		// The server stops after the draft is filled and before submit, so the submit gets no
		// reply.
		server.stop();
		Activity conf = submit(b);
		assertEquals(BUSY, message());
		return conf;
	}

	static int backupRows() {
		Database db = new Database(app());
		db.open();
		// Counts BackupTrip rows, where the app keeps bookings it could not send.
		Cursor c = db.selectRecordsFromDB("select sData, sTripID from BackupTrip", null);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/** How many trips My Trips lists (A4_trip_list's request, parsed by the app). */
	static int trips(Activity a) {
		// Goes through ask, so current must be set.
		return Parse.Trip_List(a, ask("GetReservationListOnPhone", "entityID", "1001", "sFromDate", "", "sToDate", ""), false).size();
	}

	static void press(int button) throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Waits for the next message; a click that shows none just lets idleUntil give up, and its
		// result is ignored.
		BackEnd.idleUntil(() -> message() != null);
	}

	@Test
	public void noReplyOffersRetryAndNoKeepsTheStepInBackupTrip() throws Exception {
		submitWithoutServer();
		press(R.id.btnYes); // retry, still no server
		assertEquals(BUSY, message());
		// Retrying keeps nothing in the backup table; only No stores the booking.
		assertEquals(0, backupRows());
		press(R.id.btnNo);
		assertEquals(1, backupRows());
	}

	@Test
	public void connectivityBroadcastResendsTheKeptBookingAndDeletesIt() throws Exception {
		Activity conf = submitWithoutServer();
		press(R.id.btnNo);
		assertEquals(1, backupRows());

		// Restarted on the same port so the URL the app already holds reaches it; current is
		// updated so trips() asks the new server.
		server = StandInServer.start(server.getPort());
		current = server;
		int before = trips(conf);
		// The connectivity broadcast makes the app re-send kept bookings and delete each one that
		// goes through.
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(BackEnd.idleUntil(() -> backupRows() == 0));
		// Exactly one more trip shows that the kept booking was sent once.
		assertEquals(before + 1, trips(conf));
	}

	@Test
	public void pickupWheelRefusesTooSoonAndTakesALaterDay() throws Exception {
		Activity b = summary(server);
		b.findViewById(1).performClick();
		Activity d = child(b);
		WheelView day = (WheelView) d.findViewById(R.id.day);
		// One row back is yesterday, which the two-hour rule refuses while leaving the screen
		// open.
		turn(day, -1); // yesterday
		d.findViewById(R.id.btnContinue).performClick();
		assertEquals("Pickup Date & Time must be more than 2 hours from now.", message());
		assertTrue(!d.isFinishing());

		// Two rows on from yesterday is tomorrow.
		turn(day, 2);
		// A leap year two years on, then the day wheel back past its first row, lands in that year.
		int leap = Calendar.getInstance().get(Calendar.YEAR) + 2;
		while (leap % 4 != 0) leap++;
		turn((WheelView) d.findViewById(R.id.year), leap - Calendar.getInstance().get(Calendar.YEAR));
		// Dragging back by currentItem + 1 rows goes one row past the first day; the picked value
		// must still be in the leap year.
		turn(day, -1 - day.getCurrentItem());
		assertTrue(((TextView) d.findViewById(R.id.edtValue)).getText().toString().contains(String.valueOf(leap)));
		String picked = ((TextView) d.findViewById(R.id.edtValue)).getText().toString();
		d.findViewById(R.id.btnContinue).performClick();
		back(b, d);
		String shown = row(b, 1);
		// The row shows the date on its first line, which must begin the picked value.
		assertTrue(shown, picked.startsWith(shown.substring(0, shown.indexOf('\n'))));
		assertEquals(picked, app().getReservation_BS().getPUDateTime());
	}

	@Test
	public void continueChecksPromotionDayAndAirportPickupFlight() throws Exception {
		Activity b = summary(server);
		// a weekday pickup: the GAMEDAY promotion is for Saturday and Sunday only
		java.util.Calendar c = java.util.Calendar.getInstance();
		// ahead counts days from today to the first weekday. For example, if tomorrow is Saturday,
		// the loop steps through Saturday and Sunday and stops at Monday with ahead 3.
		int ahead = 1;
		for (c.add(java.util.Calendar.DAY_OF_MONTH, 1); c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY
				|| c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY; c.add(java.util.Calendar.DAY_OF_MONTH, 1))
			ahead++;
		b.findViewById(1).performClick();
		Activity d = child(b);
		turn((WheelView) d.findViewById(R.id.day), ahead);
		d.findViewById(R.id.btnContinue).performClick();
		back(b, d);
		fromHistory(b, 100, 0);
		promotion(b, "GAMEDAY");
		b.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("Promotion Code 'GAMEDAY' is only valid on these day of the week 'Sunday, Saturday'.", message());

		// an airport pickup without a flight (as a rate or rebooked trip brings it) offers to complete it
		promotion(b, "");
		// An airport code on the first stop with no flight makes Continue ask for the flight.
		app().getReservation_BS().getPUDO_List().get(0).setArrAirportCode("BOS");
		b.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(message(), message().startsWith("Pickup airline or Flight # is missing."));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		Intent edit = opened(b);
		assertEquals("com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Airport", edit.getComponent().getClassName());
		// Position 0 is the first stop, the one given the airport.
		assertEquals(0, edit.getIntExtra("Position", -1));
	}

	@Test
	public void continueRefusesARestrictedPayMethodAndAnEarlyDropoffFlight() throws Exception {
		Activity b = summary(server);
		pickupTomorrow(b);
		fromHistory(b, 100, 0);
		fromHistory(b, 199, 2);
		// a saved default of a pay method the provider stopped taking (DEMO: ";6," Discover)
		app().getReservation_BS().getPaymentHistory().setPayMethod("6");
		b.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("We are not currently accepting Discover", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();

		// Pay method "3" is one the provider accepts, so only the flight check remains.
		app().getReservation_BS().getPaymentHistory().setPayMethod("3");
		BS_Pudo dropoff = app().getReservation_BS().getPUDO_List().get(1);
		dropoff.setDepAirportCode("BOS");
		// The pickup time is read in the same pattern the draft stores it in, so the drop-off
		// flight time can be written back in that pattern.
		Date pickup = new SimpleDateFormat("EEE MMMM dd, yyyy hh:mm a", Locale.US).parse(app().getReservation_BS().getPUDateTime());
		// A flight 20 minutes after pickup is refused; 30 minutes below passes, so the limit
		// includes 30.
		dropoff.setDepAirportDateTime(new SimpleDateFormat("EEE MMMM dd, yyyy hh:mm a", Locale.US).format(new Date(pickup.getTime() + 20 * 60000)));
		b.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("Your Dropoff FlightTime should be at least 30 minutes lates than Pickup Date & Time", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
		dropoff.setDepAirportDateTime(new SimpleDateFormat("EEE MMMM dd, yyyy hh:mm a", Locale.US).format(new Date(pickup.getTime() + 30 * 60000)));
		b.findViewById(R.id.btn_bottom_4).performClick();
		assertEquals("com.cyreTra.Main_greene.BS_7_Order_Confirmation", opened(b).getComponent().getClassName());
	}

	/** Vehicle row: Choose on the type's row. */
	static void chooseVehicle(Activity summary, int type) throws Exception {
		// View id 5 is the vehicle row.
		summary.findViewById(5).performClick();
		Activity v = child(summary);
		ListView list = (ListView) v.findViewById(R.id.lvVehicleType);
		View row = null;
		// Each Choose button's hint holds its type id; the type must be in the list, or row stays
		// null.
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.btnChoose)).getHint().toString().equals(String.valueOf(type)))
				row = list.getChildAt(i);
		row.findViewById(R.id.btnChoose).performClick();
		back(summary, v);
	}

	@Test
	public void vehicleRowPicksAType() throws Exception {
		Activity b = summary(server);
		chooseVehicle(b, 2);
		assertEquals("SUV", row(b, 5));
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// A down/up pair 50 ms apart at (1, 1), a tap through the view's touch handling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void paymentRowTakesCashAndSetsTheCardAsDefault() throws Exception {
		Activity b = summary(server);
		b.findViewById(6).performClick();
		Activity pay = child(b);
		// Saves the draft's card as the default; the toast confirms it once the server answers.
		pay.findViewById(R.id.btnSetDefault).performClick(); // the Visa card the draft has
		assertTrue(BackEnd.idleUntil(() -> "Default setting has been saved.".equals(ShadowToast.getTextOfLatestToast())));
		shadowOf(pay).setCurrentFocus(pay.findViewById(R.id.edtCardName)); // a device's window has a focused field
		touch(pay.findViewById(R.id.rdoCash));
		pay.findViewById(R.id.btn_bottom_4).performClick();
		back(b, pay);
		assertEquals("Cash", row(b, 6));
		assertEquals("5", app().getReservation_BS().getPaymentHistory().getPayMethod());
	}

	/** Types the notes on the summary's instructions row and goes back to the summary. */
	static void writeNotes(Activity summary, String notes) throws Exception {
		summary.findViewById(7).performClick();
		Activity n = child(summary);
		((TextView) n.findViewById(R.id.edtNotes)).setText(notes);
		n.findViewById(R.id.btn_bottom_4).performClick();
		back(summary, n);
	}

	/** Opens trip 7002 (tomorrow) from My Trips with Modify; its summary, loaded. */
	static Activity modifyTomorrowsTrip(StandInServer server) throws Exception {
		A4_trip_list trips = TripsTest.trips(server);
		// Expands the list entry for the trip so its Modify button is on screen.
		TripsTest.expand(trips, 1);
		trips.findViewById(R.id.btnModify).performClick();
		Activity b = Robolectric.buildActivity(BS_0_Main.class, opened(trips)).setup().get();
		assertTrue(BackEnd.idleUntil(() -> b.findViewById(R.id.btn_bottom_1).isEnabled()));
		return b;
	}

	@Test
	public void instructionsRowKeepsTheNotes() throws Exception {
		Activity b = summary(server);
		writeNotes(b, "  Ring the bell twice. ");
		assertEquals("Ring the bell twice.", row(b, 7));
	}

	/** The promotion row: code, Apply, and back to the summary when the screen closes. */
	static void promotion(Activity summary, String code) throws Exception {
		summary.findViewById(10).performClick();
		Activity p = child(summary);
		((TextView) p.findViewById(R.id.edtCode)).setText(code);
		p.findViewById(R.id.btnApply).performClick();
		// Only a finished promotion screen is handed back; a refused code leaves the screen open
		// with its message.
		BackEnd.idleUntil(() -> p.isFinishing() || message() != null);
		if (p.isFinishing())
			back(summary, p);
	}

	@Test
	public void promotionCodeIsCheckedByTheServerAndApplied() throws Exception {
		Activity b = summary(server);
		b.findViewById(10).performClick();
		Activity p = child(b);
		((TextView) p.findViewById(R.id.edtCode)).setText("NOPE");
		p.findViewById(R.id.btnApply).performClick();
		assertTrue(BackEnd.idleUntil(() -> "Unable to find Promotion Code.".equals(message())));
		// A refused code leaves the draft's promotion code empty.
		assertEquals("", app().getReservation_BS().getPromotion().getPromotionCode());

		((TextView) p.findViewById(R.id.edtCode)).setText("gameday");
		p.findViewById(R.id.btnApply).performClick();
		assertTrue(BackEnd.idleUntil(() -> p.isFinishing()));
		back(b, p);
		assertEquals("GAMEDAY", row(b, 10));
		assertEquals("SUV", row(b, 5));
		assertEquals("4 Jersey St", row(b, 199));
		assertEquals("Fenway Park", app().getReservation_BS().getPUDO_List().get(1).getLandMark());
		assertEquals("Game Day", app().getReservation_BS().getOccasion());
	}

	@Test
	public void cancelOrderClearsTheDraftAndReturnsToTheMenu() throws Exception {
		Activity b = summary(server);
		fromHistory(b, 100, 0);
		// The third bottom button is Cancel Order, which asks before clearing the draft.
		b.findViewById(R.id.btn_bottom_3).performClick();
		assertEquals("Returning to Main Menu will clear all Reservation Data, are you sure?", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertEquals(null, app().getReservation_BS());
		assertEquals(null, app().getReservation_Backup());
		Activity menu = Robolectric.buildActivity(A3_menu.class, shadowOf(b).getNextStartedActivity()).setup().get();
		settle();
		menu.findViewById(R.id.btnMakeRes).performClick();
		Activity again = Robolectric.buildActivity(BS_0_Main.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertTrue(BackEnd.idleUntil(() -> again.findViewById(R.id.btn_bottom_1).isEnabled()));
		// The new summary starts from the defaults, with the pickup row back to its label.
		assertEquals("Pickup Location", ((TextView) again.findViewById(100).findViewById(R.id.tv1)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w400dp-h2400dp") // the trip list's detail needs the room TripsTest gives it
	public void modifySendsOnlyTheChangedSectionsAndTheServerAppliesThem() throws Exception {
		Activity b = modifyTomorrowsTrip(server);
		// A copy made through toString, so later changes the server makes to its stored object
		// cannot alter the snapshot.
		JSONObject before = new JSONObject(server.getStore().reservation(7002).toString());

		writeNotes(b, "Two large suitcases.");
		chooseVehicle(b, 1); // SUV -> Sedan
		Activity conf = submit(b);
		assertEquals("Reservation Confirmed", ((TextView) conf.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("# 7002", ((TextView) conf.findViewById(R.id.edtTripID)).getText().toString());

		JSONObject after = server.getStore().reservation(7002);
		assertEquals("Two large suitcases.", after.getString("TripNote"));
		assertEquals(1, after.getInt("vehicle_type"));
		// Both changed keys are removed from both objects, so the comparison below covers every
		// other field.
		for (String changed : new String[] { "TripNote", "vehicle_type" }) {
			after.remove(changed);
			before.remove(changed);
		}
		assertEquals(before.toString(), after.toString()); // nothing else was sent
	}

	@Test
	@Config(qualifiers = "w400dp-h2400dp")
	public void modifyRefusedByTheServerShowsItsReasonAndIsNotConfirmed() throws Exception {
		Activity b = modifyTomorrowsTrip(server);
		writeNotes(b, "Two large suitcases.");
		// Replaces the server's processReservation reply with ResultID 1, whose description the
		// app shows as the message.
		server.handle("processReservation", call -> "{\"Table\":[{\"ResultID\":\"1\",\"ResultDescription\":\"Trip is locked by dispatch.\"}]}");
		Activity conf = submit(b);
		assertEquals("Trip is locked by dispatch.", message());
		assertNotEquals("Reservation Confirmed", ((TextView) conf.findViewById(R.id.tvTitle)).getText().toString());
	}
}
