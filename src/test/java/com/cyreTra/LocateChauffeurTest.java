/*
 * Tests the menu's Locate Chauffeur button under Robolectric, against a StandInServer that is
 * started before each test and stopped after it. Each test first edits reservations in the
 * server's store with underWay, then opens the menu and taps the button with locate. The test then
 * checks which screen comes next. With one trip under way, tracking waits for the A4 tracking
 * activity and returns its intent. With two, the A8 chooser opens first and its pick decides the
 * trip. With none, a message dialog is shown.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_greene.A8_Locate_Chauffeur;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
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

/** Locate Chauffeur: today's trips with a chauffeur under way; one opens its tracking screen, more open the chooser. */
@RunWith(RobolectricTestRunner.class)
public class LocateChauffeurTest {
	/**
	 * Set anew before each test; underWay reads its store and tearDown stops it.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets a server from BackEnd.start, so trips edited by one test are set on that
		// test's server.
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The chauffeur's side: the trip is under way today with this status (2 On The Way, 3 Arrived) and chauffeur. */
	private void underWay(int tripID, int status, int chauffeurID) throws Exception {
		// The JSON object returned by the store is edited in place; nothing is written back
		// afterwards.
		JSONObject trip = server.getStore().reservation(tripID);
		trip.put("StatusKey", status);
		trip.put("ChauffeurID", chauffeurID);
		// Today's date in month/day/year form with US digits, so the trip falls on the day the
		// test runs.
		trip.put("PUDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
	}

	private Activity locate() throws Exception {
		// setup() drives the menu through create, start and resume with the login intent for user
		// jsmith on DEMO before the button is clicked.
		Activity menu = Robolectric.buildActivity(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123")).setup().get();
		// The click starts the trip lookup; the next screen is started later, so callers wait for
		// it.
		menu.findViewById(R.id.btnLocateChauffeur).performClick();
		return menu;
	}

	private static Intent tracking(Activity menu) throws Exception {
		// One-element holder, because the lambda can only assign into an effectively final local.
		IntentForResult[] next = new IntentForResult[1];
		// If idleUntil gives false because the tracking screen never started, assertTrue fails the
		// test.
		assertTrue(BackEnd.idleUntil(() -> (next[0] = BackEnd.started(menu, A4_trip_list_gps_track_vehicle.class)) != null));
		return next[0].intent;
	}

	@Test
	public void oneTripOpensItsTrackingScreen() throws Exception {
		underWay(7001, 2, 501);
		Intent track = tracking(locate());
		assertEquals("7001", track.getStringExtra("sTripID"));
		assertEquals("Carlos Diaz", track.getStringExtra("ChauffeurName"));
		assertEquals("617-555-0150", track.getStringExtra("ChauffeurPhone"));
		assertTrue(track.getBooleanExtra("isBooker", false));
	}

	@Test
	public void twoTripsOpenTheChooserFirst() throws Exception {
		underWay(7001, 2, 501);
		underWay(7002, 3, 502);
		Activity menu = locate();
		IntentForResult[] toChooser = new IntentForResult[1];
		assertTrue(BackEnd.idleUntil(() -> (toChooser[0] = BackEnd.started(menu, A8_Locate_Chauffeur.class)) != null));
		// Robolectric does not launch a started activity itself, so the chooser is built by hand
		// from the intent the menu sent.
		Activity chooser = Robolectric.buildActivity(A8_Locate_Chauffeur.class, toChooser[0].intent).setup().get();
		ListView trips = chooser.findViewById(R.id.listView);
		assertEquals(2, trips.getAdapter().getCount());
		// No row order is assumed: the row holding trip 7002 is found, giving 0 or 1.
		int row = ((Trip_List_Item_Parent) trips.getAdapter().getItem(0)).getTripID().equals("7002") ? 0 : 1;
		// The row index serves as both position and id for the click.
		trips.performItemClick(trips.getAdapter().getView(row, null, trips), row, row);
		chooser.findViewById(R.id.btn_top_2).performClick(); // Done
		// The chooser's outcome reaches the menu as the result of the request held in
		// toChooser[0], which then starts the tracking screen.
		BackEnd.handBack(menu, toChooser[0], chooser);

		Intent track = tracking(menu);
		assertEquals("7002", track.getStringExtra("sTripID"));
		assertEquals("Dana Kim", track.getStringExtra("ChauffeurName"));
		// the tracking screen's picture viewer shows the passengers of the located trip
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// The passenger list is filled asynchronously, so the wait ends only once its first entry
		// belongs to trip 7002.
		assertTrue(BackEnd.idleUntil(() -> app.getPassengerList() != null && !app.getPassengerList().isEmpty()
				&& app.getPassengerList().get(0).getTripID() == 7002));
	}

	@Test
	public void noTripUnderWayIsSaid() throws Exception {
		locate();
		// The wait ends only when the latest dialog has the message view, so a dialog without
		// tvTextMessage does not end it.
		assertTrue(BackEnd.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTextMessage) != null));
		Dialog said = ShadowDialog.getLatestDialog();
		assertTrue(said.isShowing());
		assertEquals("Don't have trip ID.", ((TextView) said.findViewById(R.id.tvTextMessage)).getText().toString());
	}
}
