/*
 * Exercises the My Trips list against the local StandInServer. A test logs in, opens the list from
 * the menu, then drives rows, buttons, dialogs and follow-up screens, and checks both the UI and
 * the rows in the server store. Every screen and service goes through open or startService, which
 * record their controllers in a shared static list; closeAll destroys them after each test, and
 * TrackingTest uses the same helpers. Robolectric records started activities without running them,
 * so tests take the next started intent, open it with open, and pass results back with
 * receiveResult.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_trip_list;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.A4_trip_list_cancel;
import com.cyreTra.Main_greene.A4_trip_list_messages;
import com.cyreTra.Main_greene.A4_trip_list_search;
import com.cyreTra.Main_greene.A6_Receipt_Date;
import com.cyreTra.Main_greene.BS_0_Main;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.CustomeExpandListView;
import com.cyreTra.Util.MyApp;

import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** My Trips (A4_trip_list): the list, a trip's detail, search, calendar, rebook, modify, cancel, call / SMS, flight info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TripsTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		closeAll();
		server.stop();
	}

	/**
	 * This list is static, so it outlives each test instance; closeAll in tearDown keeps
	 * controllers from piling up across tests.
	 */
	private static final List<org.robolectric.android.controller.ComponentController<?, ?>> opened = new ArrayList<>();

	/** Starts the activity as the system would; closeAll ends it (its timers stop with it). */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// The controller is recorded before setup runs create, start and resume. A screen that
		// fails during setup is therefore still destroyed by closeAll.
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent);
		opened.add(c);
		return c.setup().get();
	}

	static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T> startService(Class<T> service, Intent intent) {
		org.robolectric.android.controller.ServiceController<T> c = Robolectric.buildService(service, intent);
		opened.add(c);
		// The start id is the list size after the add. The list only grows within a test, so each
		// service start gets a larger id than the one before.
		return c.create().startCommand(0, opened.size());
	}

	/** Ends what the test started, newest first. */
	static void closeAll() {
		// Newest first, so whatever a screen started is ended before that screen. A controller a
		// test already destroyed itself, like the alert service in TrackingTest, may throw here;
		// the exception is caught so the rest still close.
		for (int i = opened.size() - 1; i >= 0; i--)
			try {
				opened.get(i).destroy();
			} catch (RuntimeException e) {
				// already finished
			}
		opened.clear();
	}

	/** Logs in as jsmith (DEMO) and opens My Trips from the menu; waits until the list and the expanded trip are shown. */
	static A4_trip_list trips(StandInServer server) throws Exception {
		Activity menu = open(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123"));
		// The menu may open the next screen on its own; My Trips is pressed only when it started
		// nothing.
		Intent next = shadowOf(menu).getNextStartedActivity();
		if (next == null) {
			menu.findViewById(R.id.btnMyTrips).performClick();
			next = shadowOf(menu).getNextStartedActivity();
		}
		A4_trip_list list = open(A4_trip_list.class, next);
		// Waits until the list has an adapter and no trip detail is loading.
		assertTrue(BackEnd.idleUntil(() -> adapter(list) != null && !app().isLoadingTripDetail()));
		// Advances the main looper clock by 7 s, so tasks delayed within that time run. Counting
		// down from five minutes, the label then reads about 4:53, which fits the 00:04:5 prefix
		// the first test expects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		return list;
	}

	static MyApp app() {
		return (MyApp) RuntimeEnvironment.getApplication();
	}

	static Adapter_trip_list adapter(Activity list) {
		return (Adapter_trip_list) ((ExpandableListView) list.findViewById(R.id.ListView)).getExpandableListAdapter();
	}

	static List<String> ids(Activity list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter(list).getGroupCount(); i++)
			out.add(adapter(list).getFullData(i).getTripID() + " " + adapter(list).getFullData(i).getStatus());
		return out;
	}

	/** Taps the row of the trip (in the right-hand part, as the list wants) and waits for its detail. */
	static void expand(Activity list, int group) throws Exception {
		tap(list.findViewById(R.id.ListView), group);
		// The tvTripID check waits until the tapped trip is the one whose detail is on screen,
		// since find returns the first visible match.
		assertTrue(BackEnd.idleUntil(() -> adapter(list).getFullData(group).getTrip_Detail() != null && !app().isLoadingTripDetail()
				&& shown(list, R.id.tvTripID).equals(adapter(list).getFullData(group).getTripID())));
	}

	/** The text of the visible view with this id. */
	static String shown(Activity a, int id) {
		View v = find(a.getWindow().getDecorView(), id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	static View find(View v, int id) {
		// A hidden view hides its whole subtree, so null comes back without looking at its
		// children. The search is depth-first in child order, and the first match wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Every visible text under the view. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// Hidden subtrees add nothing. Button labels are included because Button extends TextView.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	static JSONObject trip(StandInServer server, int id) {
		// The live store row: tests put fields into it, and later loads by the app see them.
		return server.getStore().reservation(id);
	}

	@Test
	public void tripListShowsTheTripsFromTodayAndRefreshes() throws Exception {
		A4_trip_list list = trips(server);
		assertEquals(List.of("7001 Confirmed", "7002 Confirmed", "7003 Pending"), ids(list));
		assertTrue(BackEnd.idleUntil(() -> ((TextView) list.findViewById(R.id.tvTimer)).getText().toString().startsWith("00:04:5")));

		// StatusKey 2 shows as On The Way and 3 as Arrived in the list, as the asserts below
		// check.
		trip(server, 7001).put("StatusKey", 2);
		CustomeExpandListView lv = list.findViewById(R.id.ListView);
		pull(lv);
		assertTrue(BackEnd.idleUntil(() -> ids(list).get(0).equals("7001 On The Way")));

		// when the countdown runs out (5 minutes; here its count is moved to the end) the list reloads by itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		trip(server, 7001).put("StatusKey", 3);
		// Reflection reaches the private Count field; 300 is five minutes counted in seconds.
		java.lang.reflect.Field count = A4_trip_list.class.getDeclaredField("Count");
		count.setAccessible(true);
		count.set(list, 300);
		assertTrue(BackEnd.idleUntil(() -> ids(list).get(0).equals("7001 Arrived")));

		// a refresh whose progress bar the user closes (a tap outside it) still ends, and the countdown reloads again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		trip(server, 7001).put("StatusKey", 2);
		pull(lv);
		ShadowDialog.getLatestDialog().cancel();
		assertTrue(BackEnd.idleUntil(() -> ids(list).get(0).equals("7001 On The Way")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		trip(server, 7001).put("StatusKey", 3);
		count.set(list, 300);
		assertTrue(BackEnd.idleUntil(() -> ids(list).get(0).equals("7001 Arrived")));
	}

	/** Pulls the list down, as a user does to refresh it. */
	private static void pull(CustomeExpandListView lv) {
		// A drag from y=10 to y=600, 590 px down in one move; event times and meta state are 0.
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 600, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void expandingARowShowsTheTripDetail() throws Exception {
		A4_trip_list list = trips(server);
		assertEquals("7001", shown(list, R.id.tvTripID));
		assertEquals("Carlos Diaz", shown(list, R.id.tvChauffeurName));
		assertEquals("Plate# LMO 123", shown(list, R.id.tvVehiclePlate));
		assertTrue(BackEnd.idleUntil(() -> ((ImageView) find(list.getWindow().getDecorView(), R.id.ivEmployeePicture)).getDrawable() instanceof BitmapDrawable));

		expand(list, 1);
		assertEquals("SUV", shown(list, R.id.tvVehicleName));
		assertEquals("John Smith\nMary Jones\nTom Baker", shown(list, R.id.tvPassengerList));
		assertEquals("(3)", shown(list, R.id.tvPassengerCount));
		// Null here means the chauffeur line is not visible for the second trip, since find skips
		// hidden views.
		assertEquals(null, shown(list, R.id.tvChauffeurName));
		ViewGroup stops = (ViewGroup) find(list.getWindow().getDecorView(), R.id.linearRouting);
		assertEquals(3, stops.getChildCount());
		assertEquals("Stopat", ((TextView) stops.getChildAt(1).findViewById(R.id.tvPUDOType)).getText().toString());
		assertTrue(list.findViewById(R.id.btnModify).isEnabled());
		assertTrue(list.findViewById(R.id.btnCancel).isEnabled());
		// The app records the expanded group index, 1 here.
		assertEquals(1, app().getIndexSelected_Backup());
		assertTrue(BackEnd.idleUntil(() -> ((ImageView) find(list.getWindow().getDecorView(), R.id.ivVehiclePicture)).getDrawable() instanceof BitmapDrawable));
	}

	@Test
	public void expandingAnotherTripBeforeTheDetailArrivesKeepsEachTripsOwnDetail() throws Exception {
		A4_trip_list list = trips(server);
		CustomeExpandListView lv = list.findViewById(R.id.ListView);
		tap(lv, 1);
		// Runs one main-looper task at a time, at most 1000, and stops once the detail request for
		// row 1 is marked as loading. The next tap then lands while that request is still in
		// flight.
		for (int i = 0; i < 1000 && !app().isLoadingTripDetail(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(app().isLoadingTripDetail());
		tap(lv, 2);
		assertTrue(BackEnd.idleUntil(() -> adapter(list).getFullData(2).getTrip_Detail() != null && !app().isLoadingTripDetail()));
		assertEquals("Mary Jones\nTom Baker", shown(list, R.id.tvPassengerList));
		// Rows 1 and 2 must each hold passengers and stops that carry their own trip id, not the
		// other row's answer.
		for (int i = 1; i <= 2; i++) {
			com.cyreTra.Object.Trip_List_Item_Parent trip = adapter(list).getFullData(i);
			assertNotNull("passengers of " + trip.getTripID(), trip.getPassengerInfo());
			// The passenger's trip id is numeric; + "" turns it into a string for the comparison.
			assertEquals(trip.getTripID(), trip.getPassengerInfo().get(0).getTripID() + "");
			assertEquals(trip.getTripID(), trip.getPUDO_List().get(0).getTripID());
		}
	}

	/** Taps the row of the trip, without waiting for anything. */
	private static void tap(CustomeExpandListView lv, int group) {
		// Converts the group to its flat position, which shifts when an earlier group is expanded
		// and shows its children.
		int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		// The down event only records the touch point; performItemClick delivers the row click
		// itself.
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lv.getWidth() - 10, 5, 0));
		lv.performItemClick(null, flat, lv.getItemIdAtPosition(flat));
	}

	@Test
	public void searchByDateReloadsThePickedRange() throws Exception {
		A4_trip_list list = trips(server);
		// btn_bottom_4 on the list opens search for a result.
		list.findViewById(R.id.btn_bottom_4).performClick();
		Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity search = open(A4_trip_list_search.class, searchIntent);
		search.findViewById(R.id.btnDateTo).performClick();
		Intent pickIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		Activity pick = open(A6_Receipt_Date.class, pickIntent);
		java.util.Calendar to = java.util.Calendar.getInstance();
		// The wheels are set by item index. The year wheel takes the year as given, the month
		// wheel the 0-based Calendar month, and the day wheel the day minus 1, so the 1st is item
		// 0.
		to.add(java.util.Calendar.DAY_OF_MONTH, 1);
		((com.cyreTra.Util.WheelView) pick.findViewById(R.id.year)).setCurrentItem(to.get(java.util.Calendar.YEAR));
		((com.cyreTra.Util.WheelView) pick.findViewById(R.id.month)).setCurrentItem(to.get(java.util.Calendar.MONTH));
		((com.cyreTra.Util.WheelView) pick.findViewById(R.id.day)).setCurrentItem(to.get(java.util.Calendar.DAY_OF_MONTH) - 1);
		pick.findViewById(R.id.btn_bottom_4).performClick();
		// The picker's result intent is handed to search by hand, and search's result to the list
		// the same way below.
		shadowOf(search).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy").format(to.getTime()), ((Button) search.findViewById(R.id.btnDateTo)).getText().toString());

		search.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(search.isFinishing());
		shadowOf(list).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// The range now ends tomorrow, and the reload leaves two of the three trips.
		assertTrue(BackEnd.idleUntil(() -> adapter(list).getGroupCount() == 2));
		assertEquals(List.of("7001 Confirmed", "7002 Confirmed"), ids(list));
	}

	@Test
	public void markAndRemoveTheTripInTheCalendar() throws Exception {
		A4_trip_list list = trips(server);
		expand(list, 1);
		Button mark = list.findViewById(R.id.btnMark);
		assertTrue(mark.isEnabled());
		assertEquals("Mark Calendar", mark.getText().toString());
		mark.performClick();
		assertEquals("Remove Calendar", mark.getText().toString());
		android.content.ContentResolver resolver = list.getContentResolver();
		// The first insert on the resolver is the calendar event the mark created.
		android.content.ContentValues event = shadowOf(resolver).getInsertStatements().get(0).getContentValues();
		assertEquals("Reservation # 7002: John Smith will be pickup by John Smith", event.getAsString("title"));
		// dtstart is the trip's pickup date (MM/dd/yy) at 15:30 local time, in epoch milliseconds.
		assertEquals(new java.text.SimpleDateFormat("MM/dd/yy HH:mm").parse(adapter(list).getFullData(1).getPUDate() + " 15:30").getTime(),
				(long) event.getAsLong("dtstart"));

		// The cursor answers the lookup with one row: moveToNext is true once, the title column
		// gives the event's title, and every int column gives 5. That 5 is used as the event id,
		// so removal deletes CONTENT_URI/5.
		shadowOf(resolver).setCursor(android.provider.CalendarContract.Events.CONTENT_URI, new org.robolectric.fakes.BaseCursor() {
			int row = -1;
			@Override public boolean moveToNext() { return ++row < 1; }
			@Override public int getColumnIndex(String column) { return column.equals("title") ? 1 : 0; }
			@Override public String getString(int column) { return event.getAsString("title"); }
			@Override public int getInt(int column) { return 5; }
			@Override public void close() { }
		});
		mark.performClick();
		assertEquals("Mark Calendar", mark.getText().toString());
		assertEquals(android.provider.CalendarContract.Events.CONTENT_URI + "/5", shadowOf(resolver).getDeletedUris().get(0).toString());
	}

	@Test
	public void rebookAReturnTripOpensBookingWithTheTripReversed() throws Exception {
		A4_trip_list list = trips(server);
		expand(list, 1);
		list.findViewById(R.id.btnRebook).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("Book Return Trip", ((Button) menu.findViewById(R.id.btnForgot)).getText().toString());
		menu.findViewById(R.id.btnForgot).performClick();
		Intent book = shadowOf(list).getNextStartedActivity();
		assertEquals(BS_0_Main.class.getName(), book.getComponent().getClassName());
		// A return rebook passes BookType 1; the modify test below expects 7.
		assertEquals(1, book.getIntExtra("BookType", 0));
		List<BS_Pudo> stops = app().getReservation_BS().getPUDO_List();
		// The stops are reversed compared with the modify test. There the street comes first and
		// the airport third; here the airport comes first and the street third.
		assertEquals("Boston Logan International Airport", stops.get(0).getLandMark());
		assertEquals("200 Clarendon St", stops.get(2).getStreet());
		assertEquals(3, app().getReservation_BS().getPassenger_List().size());
		Activity booking = open(BS_0_Main.class, book);
		// The booking screen shows the pickup line and the lead passenger plus a count of the
		// other two.
		assertTrue(BackEnd.idleUntil(() -> texts(booking.getWindow().getDecorView()).contains("Office, 200 Clarendon St, Boston, MA")));
		assertTrue(texts(booking.getWindow().getDecorView()).contains("John Smith + 2 more"));
	}

	@Test
	public void modifyOpensBookingWithTheTripAsItIs() throws Exception {
		A4_trip_list list = trips(server);
		expand(list, 1);
		list.findViewById(R.id.btnModify).performClick();
		Intent book = shadowOf(list).getNextStartedActivity();
		assertEquals(BS_0_Main.class.getName(), book.getComponent().getClassName());
		assertEquals(7, book.getIntExtra("BookType", 0));
		// 3:30 PM is the same pickup time the calendar test reads as 15:30.
		assertTrue(app().getReservation_BS().getPUDateTime().endsWith("3:30 PM"));
		assertEquals("200 Clarendon St", app().getReservation_BS().getPUDO_List().get(0).getStreet());
		assertEquals("Boston Logan International Airport", app().getReservation_BS().getPUDO_List().get(2).getLandMark());
		assertEquals(2, app().getReservation_BS().getVehicleType().getVehicle_type());
	}

	@Test
	public void cancelATripMarksItCancelled() throws Exception {
		A4_trip_list list = trips(server);
		expand(list, 1);
		list.findViewById(R.id.btnCancel).performClick();
		Intent cancelIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		// Group 1 is trip 7002; its id travels in the sTripID extra.
		assertEquals("7002", cancelIntent.getStringExtra("sTripID"));
		Activity cancel = open(A4_trip_list_cancel.class, cancelIntent);
		((EditText) cancel.findViewById(R.id.etNote)).setText("Meeting moved");
		cancel.findViewById(R.id.btn_top_2).performClick();
		// RESULT_OK, together with the note stored as StatusNote, shows the server accepted the
		// cancel.
		assertTrue(BackEnd.idleUntil(cancel::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		assertEquals("Meeting moved", trip(server, 7002).optString("StatusNote"));
		shadowOf(list).receiveResult(cancelIntent, Activity.RESULT_OK, null);
		assertTrue(BackEnd.idleUntil(() -> ids(list).contains("7002 Canceled")));
		// The list reloads and re-expands 7002, and its Canceled state disables both cancel and
		// modify.
		assertTrue(BackEnd.idleUntil(() -> "7002".equals(shown(list, R.id.tvTripID)) && !app().isLoadingTripDetail()));
		assertFalse(list.findViewById(R.id.btnCancel).isEnabled());
		assertFalse(list.findViewById(R.id.btnModify).isEnabled());
	}

	@Test
	public void aRefusedCancelIsShownAndTheTripStays() throws Exception {
		A4_trip_list list = trips(server);
		expand(list, 1);
		// From StatusKey 5 the cancel is refused: the screen returns RESULT_CANCELED, shows the
		// server's toast, and the store keeps 5.
		trip(server, 7002).put("StatusKey", 5);
		list.findViewById(R.id.btnCancel).performClick();
		Intent cancelIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity cancel = open(A4_trip_list_cancel.class, cancelIntent);
		cancel.findViewById(R.id.btn_top_2).performClick();
		assertTrue(BackEnd.idleUntil(cancel::isFinishing));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
		assertEquals("Trip # 7002 is already Done.", ShadowToast.getTextOfLatestToast());
		assertEquals(5, trip(server, 7002).optInt("StatusKey"));
	}

	@Test
	public void tripMessagesLoadSendAndDeleteSeveral() throws Exception {
		trip(server, 7001).put("StatusKey", 2);
		// Adds one message for 7001 from user 501 to user 1001. With it the adapter counts two new
		// messages and the chat shows three rows, so the store already held others for this trip.
		server.getStore().list("messages").put(new JSONObject().put("ID", 10).put("TripID", "7001").put("fromUserID", "501").put("toUserID", "1001")
				.put("Message", "Traffic on Storrow Drive.").put("MinutesAgo", 5));
		A4_trip_list list = trips(server);
		assertEquals(2, adapter(list).getFullData(0).getNewMessageCount());
		list.findViewById(R.id.btnMessage).performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		// sChauffeurID 501 is the sender of the added message and the user a sent reply goes to.
		assertEquals("501", intent.getStringExtra("sChauffeurID"));
		Activity chat = open(A4_trip_list_messages.class, intent);
		ListView rows = chat.findViewById(R.id.lvMessage);
		assertTrue(BackEnd.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));

		((EditText) chat.findViewById(R.id.edtMessage)).setText("See you at the door.");
		chat.findViewById(R.id.btnSend).performClick();
		assertTrue(BackEnd.idleUntil(() -> rows.getAdapter().getCount() == 4));
		assertEquals("See you at the door.", ((com.cyreTra.Object.MessageDetail) rows.getAdapter().getItem(3)).getMessageText());
		assertEquals("501", server.getStore().first("messages", "Message", "See you at the door.").optString("toUserID"));

		chat.findViewById(R.id.btnEditDone).performClick();
		// Edit mode shows the checkboxes; idling lets the list lay them out before the loop clicks
		// every visible one.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View box = rows.getChildAt(i).findViewById(R.id.cbChoose);
			if (box.getVisibility() == View.VISIBLE)
				box.performClick();
		}
		chat.findViewById(R.id.btnDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		// Two of the four rows remain after the confirmed delete, both in the list and in the
		// store.
		assertTrue(BackEnd.idleUntil(() -> rows.getAdapter().getCount() == 2));
		assertEquals(2, server.getStore().where("messages", "TripID", "7001").size());
	}

	@Test
	public void callAndTextTheChauffeurAndCallTheCompany() throws Exception {
		trip(server, 7001).put("StatusKey", 2);
		// The disclaimer splits at [$]: the text before it becomes the label, and the number after
		// it is dialed for the company.
		server.getStore().settings("DEMO").put("cyreTraTripDetailDisclaimer", "Questions? Call us[$]617-555-0100");
		// With telephony reported as present, the call button asks for confirmation and then
		// starts ACTION_CALL.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
		A4_trip_list list = trips(server);
		View panel = list.getWindow().getDecorView();

		find(panel, R.id.btnCall).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call URI holds the number with its dashes removed; the SMS URI below keeps them.
		assertEquals("tel:6175550150", call.getDataString());

		find(panel, R.id.btnChat).performClick();
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:617-555-0150", sms.getDataString());
		// The SMS body is For, the passenger name, today's date as MM/dd and the pickup time,
		// followed by a colon.
		assertEquals("For John Smith on " + new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date()) + " 05:00 PM : ", sms.getStringExtra("sms_body"));

		assertEquals("Questions? Call us", shown(list, R.id.tvMessageCall));
		((android.widget.CompoundButton) find(panel, R.id.btnCompanyCall)).setChecked(true);
		// Checking the company-call switch opens a confirmation; pressing yes dials the disclaimer
		// number with its dashes removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertEquals("tel:6175550100", shadowOf(list).getNextStartedActivity().getDataString());
	}

	@Test
	public void flightInfoShowsEachFlightsPicture() throws Exception {
		JSONObject office = trip(server, 7002).getJSONArray("Stops").getJSONObject(0);
		// Gives the first stop of trip 7002 an airport, an airline and a flight number.
		office.put("AirportCd", "BOS").put("Airline", "AA").put("Flight_Nbr", "100");
		A4_trip_list list = trips(server);
		expand(list, 1);
		find(list.getWindow().getDecorView(), R.id.btnFlightViewURL).performClick();
		assertTrue(BackEnd.idleUntil(() -> flightPicture() != null));
		Dialog popup = flightPopup();
		android.graphics.Bitmap first = flightPicture();
		ListView flights = popup.findViewById(R.id.listView);
		// The popup lists two flights, and the first picture is also written to temp/1.jpg in the
		// files directory.
		assertEquals(2, flights.getAdapter().getCount());
		assertTrue(new java.io.File(list.getFilesDir(), "temp/1.jpg").isFile());
		Button prev = popup.findViewById(R.id.btn_bottom_1), next = popup.findViewById(R.id.btn_bottom_4);
		// Prev is disabled on the first flight and next on the last, so one press of next moves
		// from the first of two flights to the second.
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		next.performClick();
		assertTrue(prev.isEnabled());
		assertFalse(next.isEnabled());
		// != compares bitmap objects, so the wait ends once a different bitmap is shown.
		assertTrue(BackEnd.idleUntil(() -> flightPicture() != null && flightPicture() != first));
	}

	static Dialog flightPopup() {
		// Returns the first shown dialog that is still showing and has a flight picture view, or
		// null if there is none.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.ivFlightPicture) != null)
				return d;
		return null;
	}

	/** The picture the flight popup shows, or null. */
	static android.graphics.Bitmap flightPicture() {
		Dialog d = flightPopup();
		android.graphics.drawable.Drawable p = d == null ? null : ((ImageView) d.findViewById(R.id.ivFlightPicture)).getDrawable();
		// Also null while the picture is not yet a bitmap.
		return p instanceof BitmapDrawable ? ((BitmapDrawable) p).getBitmap() : null;
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void aRangeWithoutTripsGivesAnEmptyListAndNoBar() throws Exception {
		// Every reservation is moved ten days back and loses its PUDate, which leaves none in the
		// default range.
		for (JSONObject r : server.getStore().rows("reservations"))
			r.put("DayOffset", -10).remove("PUDate");
		A4_trip_list list = trips(server);
		assertEquals(0, adapter(list).getGroupCount());
		// With no trips the bottom bar is GONE, not just empty.
		assertEquals(View.GONE, list.findViewById(R.id.linearBottom).getVisibility());
	}
}
