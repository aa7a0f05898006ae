/*
 * Tests the booking's location screens under Robolectric. Each test starts from BookingTest's
 * summary screen and clicks rows by view id: 100 is the pickup, 199 the drop-off, 1 the date, 4
 * the passengers and 101 the first stop. It then walks through the child activities and hands
 * results back up with the child, back and opened helpers. The server started before each test is
 * also stored in BookingTest.current, so the shared static helpers talk to this test's server.
 * NoGeocoderService replaces the platform geocoder for one test. stopRow and pick are helpers for
 * the stop list and the drop-down fields.
 */
package com.cyreTra;

import static com.cyreTra.BookingTest.app;
import static com.cyreTra.BookingTest.back;
import static com.cyreTra.BookingTest.child;
import static com.cyreTra.BookingTest.message;
import static com.cyreTra.BookingTest.opened;
import static com.cyreTra.BookingTest.row;
import static com.cyreTra.BookingTest.summary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Connect.Parse;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.NOTE;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** The booking's locations: the map screen and its buttons, address detail, history, somewhere else. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * Replaced before each test and stopped after it.
	 */
	StandInServer server;

	@Before
	public void start() throws Exception {
		server = BackEnd.start();
		// Must be set before any BookingTest helper runs, since summary, ask and message take the
		// server from there.
		BookingTest.current = server;
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A device without a geocoding service: Geocoder.getFromLocation throws, as it does there. */
	@Implements(Geocoder.class)
	public static class NoGeocoderService {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
			// Every reverse lookup through the platform geocoder fails. The test still expects a
			// street address, so the screen has to get it another way.
			throw new IOException("Service not Available");
		}
	}

	@Test
	@Config(shadows = NoGeocoderService.class)
	public void useMyLocationTakesTheReverseGeocodedDevicePosition() throws Exception {
		Activity b = summary(server);
		LocationManager lm = app().getSystemService(LocationManager.class);
		// With the network provider enabled, the screen's location request has a provider to
		// listen on.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		b.findViewById(100).performClick();
		Activity main = child(b);
		assertEquals("Select Pickup Location", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		// For a pickup the As Directed choice is hidden; the hourly drop-off test checks that it
		// is shown.
		assertEquals(View.GONE, main.findViewById(R.id.btnAsDirected).getVisibility());
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(42.3576);
		here.setLongitude(-71.0622);
		here.setTime(System.currentTimeMillis());
		// the screen asks for fixes from its GPS task; the fix comes once it listens
		assertTrue(BackEnd.idleUntil(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty()));
		shadowOf(lm).simulateLocation(here);
		TextView where = (TextView) main.findViewById(R.id.tvMyLocation);
		// The failure message is the field's current text, which shows what the screen showed
		// instead.
		assertTrue(where.getText().toString(), BackEnd.idleUntil(() -> where.getText().toString().startsWith("12 Beacon St")));

		main.findViewById(R.id.btnPickupAtAirport).performClick();
		Intent airport = opened(main);
		assertEquals("com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Airport", airport.getComponent().getClassName());
		// Cancelling the airport screen returns to the pickup screen unchanged; settle then runs
		// what the result started.
		shadowOf(main).receiveResult(airport, Activity.RESULT_CANCELED, null);
		BookingTest.settle();

		main.findViewById(R.id.btnUseMyLocation).performClick();
		Activity detail = child(main);
		// Use My Location carries the shown address into the street field and leaves the
		// description empty.
		assertEquals(where.getText().toString(), ((TextView) detail.findViewById(R.id.edtStreet)).getText().toString());
		assertEquals("", ((TextView) detail.findViewById(R.id.edtDescription)).getText().toString());
		detail.findViewById(R.id.btn_bottom_4).performClick();
		// btn_bottom_4 closed the detail screen; each back call hands a child's result to its
		// parent, innermost first.
		back(main, detail);
		back(b, main);
		assertEquals(where.getText().toString(), row(b, 100));
	}

	@Test
	public void asDirectedIsOfferedForTheDropoffOfAnHourlyTrip() throws Exception {
		Activity b = summary(server);
		b.findViewById(1).performClick();
		Activity when = child(b);
		when.findViewById(R.id.btnSwitch).performClick(); // hourly: the duration wheel, 1 hour to start
		// Switching to hourly opens a dialog that must be applied before the wheel can be turned.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();
		BookingTest.turn((com.cyreTra.Util.WheelView) when.findViewById(R.id.day), 1);
		when.findViewById(R.id.btnContinue).performClick();
		back(b, when);
		// The failure message is the row text; the expected ending has two spaces after
		// "Duration:".
		assertTrue(row(b, 1), row(b, 1).endsWith("(Duration:  1.00 hr)"));
		b.findViewById(199).performClick();
		Activity main = child(b);
		// For the drop-off of an hourly trip the As Directed button is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnAsDirected).getVisibility());
		main.findViewById(R.id.btnAsDirected).performClick();
		back(b, main);
		assertEquals("As Directed", row(b, 199));
	}

	@Test
	public void addressDetailIsSavedToHistory() throws Exception {
		Activity b = summary(server);
		b.findViewById(199).performClick();
		Activity main = child(b);
		main.findViewById(R.id.btnPickupAtWhere).performClick();
		Activity elsewhere = child(main);
		elsewhere.findViewById(R.id.btnManuallyInput).performClick();
		Activity detail = child(elsewhere);
		((TextView) detail.findViewById(R.id.edtDescription)).setText("Gym");
		((TextView) detail.findViewById(R.id.edtStreet)).setText("1 Main St");
		((TextView) detail.findViewById(R.id.edtCity)).setText("Cambridge");
		((TextView) detail.findViewById(R.id.edtState)).setText("MA");
		((TextView) detail.findViewById(R.id.edtZip)).setText("02142");
		detail.findViewById(R.id.btnSaveHistory).performClick();
		// The save goes to the server; the wait ends when the success message appears.
		assertTrue(BackEnd.idleUntil(() -> "Successfully saved!".equals(message())));
		// After a successful save the save button stays disabled.
		assertTrue(!detail.findViewById(R.id.btnSaveHistory).isEnabled());
		boolean saved = false;
		// Reads the profile back from the server: |= stays true once any history entry matches
		// landmark, street and city.
		for (AddressHistory h : Parse.Profile(BookingTest.ask("getCustomerProfileOnPhone", "sCustomerID", "1001", "sUserID", "jsmith")).getArrAddressHistory())
			saved |= h.getLandMark().equals("Gym") && h.getStreet().equals("1 Main St") && h.getCity().equals("Cambridge");
		assertTrue(saved);

		detail.findViewById(R.id.btn_bottom_4).performClick();
		back(elsewhere, detail);
		back(main, elsewhere);
		back(b, main);
		// The drop-off row shows the description "Gym", not the street.
		assertEquals("Gym", row(b, 199));
	}

	@Test
	public void somewhereElseListsCompanyPlacesFirstThenPlaces() throws Exception {
		Activity b = summary(server);
		b.findViewById(199).performClick();
		Activity main = child(b);
		main.findViewById(R.id.btnPickupAtWhere).performClick();
		Activity elsewhere = child(main);
		((TextView) elsewhere.findViewById(R.id.edtSearch)).setText("Garden");
		// In this screen btnCancelSearch starts the search.
		elsewhere.findViewById(R.id.btnCancelSearch).performClick(); // Search
		ListView list = (ListView) elsewhere.findViewById(R.id.lvAddress);
		// At least two rows are needed, so the list has a company landmark at the top and a places
		// result at the end.
		assertTrue(BackEnd.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
		// Lets pending work finish so the adapter is read in its final state.
		BookingTest.settle();
		Adapter a = list.getAdapter();
		GooglePlaceData first = (GooglePlaceData) a.getItem(0), last = (GooglePlaceData) a.getItem(a.getCount() - 1);
		assertEquals("Madison Square Garden", first.getLandmark()); // company landmarks on top, used as they are
		assertEquals("", first.getReference());
		// A non-empty reference marks a places result; the company entry above has an empty one.
		assertTrue(!last.getReference().equals("")); // then the places search, looked up in detail when picked
		shadowOf(list).performItemClick(a.getCount() - 1);
		// Done is enabled only after the picked place's lookup returns.
		assertTrue(BackEnd.idleUntil(() -> elsewhere.findViewById(R.id.btn_bottom_4).isEnabled()));
		elsewhere.findViewById(R.id.btn_bottom_4).performClick();
		Activity detail = child(elsewhere);
		assertEquals(last.getLandmark(), ((TextView) detail.findViewById(R.id.edtDescription)).getText().toString());
		// The city is filled from the lookup of the picked place.
		assertTrue(((TextView) detail.findViewById(R.id.edtCity)).getText().length() > 0);
	}

	@Test
	public void historyAirportPickupOpensTheAirportScreen() throws Exception {
		Activity b = summary(server);
		b.findViewById(100).performClick();
		Activity main = child(b);
		main.findViewById(R.id.btnHistory).performClick();
		Activity history = child(main);
		ListView list = (ListView) history.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount()); // home, work and the two saved addresses
		// Position 3 is the fourth of the four history entries.
		shadowOf(list).performItemClick(3); // Boston Logan International Airport, BOS
		history.findViewById(R.id.btn_bottom_4).performClick();
		Intent next = opened(history);
		assertEquals("com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Airport", next.getComponent().getClassName());
		// The history entry's airport code travels to the airport screen as sAirportCD.
		assertEquals("BOS", next.getStringExtra("sAirportCD"));
	}

	@Test
	public void passengerCountIsReadFromTheFieldAndAnEmptyOneKeepsTheCount() throws Exception {
		Activity b = summary(server);
		b.findViewById(4).performClick();
		Activity list = child(b);
		TextView count = list.findViewById(R.id.edtNumberOfPax);
		// An emptied count field is treated as no change: More then shows the previous count, 2.
		count.setText("");
		list.findViewById(R.id.btnMore).performClick();
		assertEquals("2", count.getText().toString());
		count.setText("3");
		list.findViewById(R.id.btn_bottom_1).performClick(); // Back
		// Back reads the typed 3 from the field into the reservation's passenger count.
		assertEquals(3, app().getReservation_BS().getPassenger_Count());
	}

	@Test
	public void aStateNameOfTwoWordsGivesItsCode() {
		assertEquals("NY", NOTE.getState("New York"));
	}

	@Test
	public void passengerIsLookedUpWithItsNotificationsAndAdded() throws Exception {
		Activity b = summary(server);
		b.findViewById(4).performClick();
		Activity list = child(b);
		ListView rows = (ListView) list.findViewById(R.id.lvPassenger);
		// getChildCount counts the rows laid out, which here are every row.
		assertEquals(2, rows.getChildCount()); // John Smith and the add row
		// The add row's detail opens an empty passenger edit screen.
		rows.getChildAt(1).findViewById(R.id.tvDetail).performClick();
		Activity edit = child(list);
		edit.findViewById(R.id.btnLookUp).performClick();
		Activity history = child(edit);
		ListView found = (ListView) history.findViewById(R.id.lvPassenger);
		// More than one row is awaited, and then position 2 is read, so the lookup has to return
		// at least three rows.
		assertTrue(BackEnd.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1));
		assertEquals("Mary Jones", ((BS_PassengerHistory) found.getAdapter().getItem(2)).getContactname()); // a customer who rode along
		shadowOf(found).performItemClick(2);
		history.findViewById(R.id.btn_bottom_4).performClick();
		back(edit, history);
		assertEquals("Mary Jones", ((TextView) edit.findViewById(R.id.edtName)).getText().toString());
		assertEquals("mary.jones@acme.test", ((TextView) edit.findViewById(R.id.edtEmail)).getText().toString());

		edit.findViewById(R.id.btnSetNotifications).performClick();
		Intent[] opened = new Intent[1];
		// opened(edit) is null until the edit screen starts the notifications screen.
		assertTrue(BackEnd.idleUntil(() -> (opened[0] = opened(edit)) != null)); // after processDirectProgram answers
		Intent options = opened[0];
		assertEquals("com.cyreTra.Main_greene.BS_3_Passenger_Set_Notifications", options.getComponent().getClassName());
		// Mary's options on the server: e-mail 100001, SMS 001100
		assertTrue(options.getBooleanExtra("HourConfirmationEmail", false) && options.getBooleanExtra("DoneEmail", false));
		assertTrue(!options.getBooleanExtra("DriverInfoEmail", true) && options.getBooleanExtra("OnTheWaySMS", false));
		// Cancelling the options screen still leaves the added passenger with the notification
		// flags from the lookup, as the last assertion shows.
		shadowOf(edit).receiveResult(options, Activity.RESULT_CANCELED, null);
		BookingTest.settle();
		edit.findViewById(R.id.btn_bottom_4).performClick();
		back(list, edit);
		list.findViewById(R.id.btn_bottom_4).performClick();
		back(b, list);
		// Index 1 is the new passenger, after John Smith at index 0.
		BS_Passenger added = app().getReservation_BS().getPassenger_List().get(1);
		assertEquals("Mary Jones", added.getFullName());
		assertTrue(added.isHourConfirmationEmail() && added.isArrivedSMS());
	}

	/** The Add Stop list row whose place text starts with the given text. */
	static View stopRow(ListView list, String text) {
		// Returns the first laid-out row whose tvRow2 text starts with the given prefix, so
		// "Office" would also match "Office lobby".
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.tvRow2)).getText().toString().startsWith(text))
				return list.getChildAt(i);
		// Fails the test with the prefix that was not found.
		throw new AssertionError("no stop " + text);
	}

	@Test
	public void stopsAreAddedEditedAndDeletedFromAddStops() throws Exception {
		Activity b = summary(server);
		// Fills the pickup from history entry 0 and the drop-off from entry 1, so the stop list
		// starts with both.
		BookingTest.fromHistory(b, 100, 0); // Home Address
		BookingTest.fromHistory(b, 199, 1); // Work Address
		b.findViewById(R.id.btn_bottom_2).performClick(); // Add Stops
		Activity stops = child(b);
		ListView list = (ListView) stops.findViewById(R.id.lvPassenger);
		assertEquals(3, list.getAdapter().getCount()); // pickup, drop-off, "Add Stop"

		// Tapping linear1 on the add row, the third row, opens location selection for a new stop.
		list.getChildAt(2).findViewById(R.id.linear1).performClick(); // the add row
		Activity main = child(stops);
		assertEquals("Select Stop Location", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		main.findViewById(R.id.btnHistory).performClick();
		Activity history = child(main);
		shadowOf((ListView) history.findViewById(R.id.listView)).performItemClick(2); // Office
		history.findViewById(R.id.btn_bottom_4).performClick();
		// Choosing from history opens the detail screen, which is handed straight back unchanged
		// through each screen.
		Activity detail = child(history);
		back(history, detail);
		back(main, history);
		back(stops, main);
		// The new stop makes 4 rows: pickup, stop, drop-off and the add row.
		assertEquals(4, list.getAdapter().getCount());

		stopRow(list, "Office").findViewById(R.id.tvDetail).performClick(); // edit the stop
		Activity edit = child(stops);
		assertEquals("Office", ((TextView) edit.findViewById(R.id.edtDescription)).getText().toString());
		((TextView) edit.findViewById(R.id.edtDescription)).setText("Office lobby");
		edit.findViewById(R.id.btn_bottom_4).performClick();
		back(stops, edit);
		stops.findViewById(R.id.btnClose).performClick();
		back(b, stops);
		// The stop appears as row 101, between the pickup at 100 and the drop-off at 199.
		assertEquals("Home Address", row(b, 100));
		assertEquals("Office lobby", row(b, 101));
		assertEquals("Work Address", row(b, 199));

		b.findViewById(R.id.btn_bottom_2).performClick();
		// The earlier stops screen has closed, so a fresh one and its list are taken.
		stops = child(b);
		list = (ListView) stops.findViewById(R.id.lvPassenger);
		View stop = stopRow(list, "Office lobby");
		// The checkbox opens the row's delete button, which is clicked next.
		stop.findViewById(R.id.cbOpenDelete).performClick();
		stop.findViewById(R.id.btnDelete).performClick();
		stops.findViewById(R.id.btnClose).performClick();
		back(b, stops);
		// After the delete only the pickup and drop-off remain in the PUDO list.
		assertEquals(2, app().getReservation_BS().getPUDO_List().size());
		assertEquals("Work Address", row(b, 199));
	}

	@Test
	public void airportPickupWithAVerifiedFlight() throws Exception {
		Activity b = summary(server);
		// A pickup dated tomorrow makes the flight prompt below name day(1).
		BookingTest.pickupTomorrow(b);
		b.findViewById(100).performClick();
		Activity main = child(b);
		main.findViewById(R.id.btnPickupAtAirport).performClick();
		Activity airport = child(main);
		AutoCompleteTextView airports = airport.findViewById(R.id.edtAirport);
		// The airport field's suggestions load asynchronously; pick needs its adapter.
		assertTrue(BackEnd.idleUntil(() -> airports.getAdapter() != null));
		((TextView) airport.findViewById(R.id.edtAirline)).setText("DL - Delta Air Lines");
		shadowOf(airport).setCurrentFocus(airports); // the field typed in has the focus
		airports.setText("BOS");
		pick(airports, "BOS - Boston Logan International Airport");
		// the meeting field holds the airport's "Baggage Claim"; its list still offers every choice
		AutoCompleteTextView meeting = airport.findViewById(R.id.edtMeetingProcedures);
		// Choosing the airport fills the meeting field; pick then replaces that text with another
		// entry.
		assertEquals("Baggage Claim", meeting.getText().toString());
		meeting.performClick();
		pick(meeting, "See Airport Notes");
		airport.findViewById(R.id.edtAirportNotes).performClick();
		// The notes dialog lists its notes in linearList; child 1 holds the note that is tapped
		// next.
		TextView note = ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.linearList)).getChildAt(1).findViewById(R.id.tvNote);
		assertEquals("Cell phone lot on Service Rd", note.getText().toString());
		note.performClick();
		((TextView) airport.findViewById(R.id.edtFlight)).setText("2417");
		airport.findViewById(R.id.btnVerify).performClick();
		Activity verify = child(airport);
		ListView flights = (ListView) verify.findViewById(R.id.lvVerifyFlight);
		// Waits until flight rows are laid out, since the check box is reached through a child
		// view.
		assertTrue(BackEnd.idleUntil(() -> flights.getAdapter() != null && flights.getChildCount() > 0));
		// DL 2417 ATL 2:05 PM -> BOS 4:40 PM (a pickup at 9 PM or later adds an empty row after it)
		assertEquals("ATL", ((com.cyreTra.Object.BS_VerifyFlight) flights.getAdapter().getItem(0)).getDepAirportCode());
		flights.getChildAt(0).findViewById(R.id.cbChoose).performClick();
		verify.findViewById(R.id.btn_bottom_4).performClick();
		// The question ends with tomorrow's date and the flight's 04:40 PM arrival; answering Yes
		// moves the pickup time to it.
		assertTrue(message(), message().endsWith("changed to match the Flight DateTime (" + BookingTest.day(1) + " 04:40 PM)?"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		back(airport, verify);
		back(main, airport);
		back(b, main);
		// The pickup row holds the airport, airline, flight number and route, then the time on the
		// next line after \r\n.
		assertEquals("BOS (DL2417 ATL -> BOS)\r\n04:40 PM", row(b, 100));
		assertTrue(row(b, 1).endsWith("04:40 PM"));
		BS_Pudo pickup = app().getReservation_BS().getPUDO_List().get(0);
		assertTrue(pickup.isAirportVerifyFlight());
		assertEquals("DL", pickup.getAirlineCode());
		// Choosing See Airport Notes leaves meet and greet as N, and the tapped note is stored as
		// the airport note.
		assertEquals("N", pickup.getMeet_greet());
		assertEquals("Cell phone lot on Service Rd", pickup.getAirportNote());
	}

	/** Picks the drop-down entry with this text, as a tap on it does. */
	static void pick(AutoCompleteTextView field, String entry) {
		// Running the main looper after showing the drop-down lets the list filter finish before
		// its entries are read.
		field.showDropDown();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < field.getAdapter().getCount(); i++)
			if (field.getAdapter().getItem(i).toString().equals(entry)) {
				field.setListSelection(i);
				// Selecting the entry and then completing puts its text into the field and fires
				// the field's item handling.
				field.performCompletion();
				return;
			}
		// Fails when no entry's toString equals the text, naming the missing entry.
		throw new AssertionError(entry + " is not in the list");
	}

	@Test
	public void privateAircraftOffersTheAirportsFBOs() throws Exception {
		Activity b = summary(server);
		b.findViewById(100).performClick();
		Activity main = child(b);
		main.findViewById(R.id.btnPickupAtAirport).performClick();
		Activity airport = child(main);
		AutoCompleteTextView airline = airport.findViewById(R.id.edtAirline);
		// The airline suggestions load asynchronously; pick needs their adapter.
		assertTrue(BackEnd.idleUntil(() -> airline.getAdapter() != null));
		((TextView) airport.findViewById(R.id.edtAirport)).setText("BOS - Boston Logan International Airport");
		shadowOf(airport).setCurrentFocus(airline); // the field typed in has the focus
		airline.setText("N");
		pick(airline, "N - Private Aircraft");
		AutoCompleteTextView fbo = airport.findViewById(R.id.edtFBO);
		// Choosing private aircraft loads the airport's FBO list into a field of its own, which is
		// awaited here.
		assertTrue(BackEnd.idleUntil(() -> fbo.getAdapter() != null));
		assertEquals(View.VISIBLE, airport.findViewById(R.id.frameFBO).getVisibility());
		// The first FBO suggestion belongs to the BOS airport entered above.
		assertEquals("Signature Flight Support BOS", fbo.getAdapter().getItem(0).toString());
	}
}
