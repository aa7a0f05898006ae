/*
 * Drives vehicle-on-demand booking through the app's real activities under Robolectric: log in,
 * press the booker-mode button on the menu, give the device a GPS fix, then follow the offer,
 * location, vehicle, map, summary and confirmation screens, checking both screen text and the
 * server's store. The system does not start activities here: each step reads the Intent a screen
 * started from its shadow, builds that activity itself, and returns results with receiveResult
 * through handBack. A Geocoder shadow answers reverse geocoding from the geocoding host at
 * Connect.URL_Geo, so the fix can resolve to a pickup address. Tests change store fields such as a
 * chauffeur's Free flag, provider settings or a request's State to steer the server's answers.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_greene.BN_0_Main;
import com.cyreTra.Main_greene.BN_0_Vehicle_On_Demand;
import com.cyreTra.Main_greene.BN_0_Vehicle_On_Demand_Map;
import com.cyreTra.Main_greene.BN_2_Add_Edit_Location_Detail;
import com.cyreTra.Main_greene.BN_2_Add_Edit_Location_Main;
import com.cyreTra.Main_greene.BN_4_Vehicle_Type;
import com.cyreTra.Main_greene.BN_7_Order_Confirmation;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Util.MyApp;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** Book now / vehicle on demand from the menu's button, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookNowTest.DeviceGeocoder.class)
public class BookNowTest {

	/** The device's geocoder, answered by the stand-in's geocoding host (Robolectric's finds nothing). */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Calls /geocode/json on Connect.URL_Geo with "lat,lon" and turns the results into Address
		 * objects. Each formatted_address split on ", " becomes the address lines in order. Each
		 * component's first type picks locality, admin area, postal code or country, and other
		 * types are ignored. No results, or max 0, give an empty list.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) throws Exception {
			List<Address> out = new ArrayList<>();
			JSONArray results = new JSONObject(Connect.Connect(Connect.URL_Geo + "/geocode/json?latlng=" + lat + "," + lon)).getJSONArray("results");
			// Math.min keeps the loop within both the caller's max and the number of results
			// returned.
			for (int i = 0; i < Math.min(max, results.length()); i++) {
				Address a = new Address(Locale.US);
				String[] lines = results.getJSONObject(i).getString("formatted_address").split(", ");
				for (int l = 0; l < lines.length; l++) a.setAddressLine(l, lines[l]);
				JSONArray parts = results.getJSONObject(i).getJSONArray("address_components");
				for (int p = 0; p < parts.length(); p++) {
					// Only types[0] is checked, so a component whose matching type is not first
					// sets nothing.
					String type = parts.getJSONObject(p).getJSONArray("types").getString(0), name = parts.getJSONObject(p).getString("long_name");
					if (type.equals("locality")) a.setLocality(name);
					else if (type.equals("administrative_area_level_1")) a.setAdminArea(name);
					else if (type.equals("postal_code")) a.setPostalCode(name);
					else if (type.equals("country")) a.setCountryName(name);
				}
				out.add(a);
			}
			return out;
		}
	}

	private StandInServer server;
	private MyApp app;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
		// Location permissions are granted up front so the app's permission checks pass when the
		// menu asks for a fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in as jsmith; the menu shows today's trip first, and Back on the trip list returns to the menu. */
	private Activity menu() throws Exception {
		Intent login = BackEnd.login(server, "DEMO", "jsmith", "pass123");
		Activity first = Robolectric.buildActivity(A3_menu.class, login).setup().get();
		Intent trips = shadowOf(first).getNextStartedActivity();
		// getNextStartedActivity consumes the intent. When nothing was started, or something other
		// than the trip list, the first menu is returned as it is.
		if (trips == null || !trips.getComponent().getClassName().equals(A4_trip_list.class.getName())) return first;
		Activity list = Robolectric.buildActivity(A4_trip_list.class, trips).setup().get();
		// Back on the trip list starts a new menu; that menu, not the first one, is returned, and
		// its started activities are what later steps read.
		list.onBackPressed();
		return Robolectric.buildActivity(A3_menu.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** Logs in as jsmith, presses "Vehicle on demand" on the menu and gives the device a fix near 12 Beacon St. */
	private Activity pickMeUp() throws Exception {
		Activity a3 = menu();
		a3.findViewById(R.id.btnBooker_mode).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(42.3579);
		fix.setLongitude(-71.0622);
		fix.setTime(System.currentTimeMillis());
		// The shadow LocationManager hands this fix to the app's registered location listeners.
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		// Peeks rather than takes, so the started intent stays queued for offer(); the wait also
		// ends on a message dialog, which covers the no-service case.
		BackEnd.idleUntil(() -> shadowOf(a3).peekNextStartedActivity() != null || dialogText() != null);
		return a3;
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null unless the latest dialog is still showing and has a tvTextMessage view, so a
		// dismissed dialog counts as none.
		return d == null || !d.isShowing() || d.findViewById(R.id.tvTextMessage) == null ? null : ((TextView) d.findViewById(R.id.tvTextMessage)).getText().toString();
	}

	/** The offer screen as the menu opens it, once it has loaded the profile and vehicle types. */
	private Activity offer(Activity a3) throws Exception {
		Intent started = shadowOf(a3).getNextStartedActivity();
		assertEquals(BN_0_Vehicle_On_Demand.class.getName(), started.getComponent().getClassName());
		Activity bn0 = Robolectric.buildActivity(BN_0_Vehicle_On_Demand.class, started).setup().get();
		// A non-empty vehicle row is the sign that the profile and vehicle types have loaded.
		assertTrue(BackEnd.idleUntil(() -> ((TextView) bn0.findViewById(R.id.tvVehicle3)).getText().length() > 0));
		return bn0;
	}

	/** Drop-off row -> location screens; the address picked from history (the Detail screen commits it) comes back OK. */
	private void dropoffFromHistory(Activity bn0) {
		bn0.findViewById(R.id.linearDropoff).performClick();
		Intent location = shadowOf(bn0).getNextStartedActivity();
		assertEquals(BN_2_Add_Edit_Location_Main.class.getName(), location.getComponent().getClassName());
		// Instead of walking the history screens, the Detail screen gets a hand-built intent with
		// the extras a history pick carries, including isFromHistory.
		Intent pick = new Intent(bn0, BN_2_Add_Edit_Location_Detail.class).putExtra("Position", 1).putExtra("AddressType", 2)
				.putExtra("isFromHistory", true).putExtra("sDescription", "Office").putExtra("sStreet", "200 Clarendon St")
				.putExtra("sCity", "Boston").putExtra("sState", "MA").putExtra("sZipCode", "02116").putExtra("sCountry", "USA").putExtra("sAirportCD", "").putExtra("sDirections", "");
		// With isFromHistory set, Detail commits the address and finishes during setup, so the
		// test only checks isFinishing.
		assertTrue(Robolectric.buildActivity(BN_2_Add_Edit_Location_Detail.class, pick).setup().get().isFinishing());
		// The offer then gets RESULT_OK for the location Main intent, as if Main had closed after
		// Detail.
		shadowOf(bn0).receiveResult(location, Activity.RESULT_OK, null);
	}

	/** The result the activity finished with, handed back to the one that started it. */
	private static void handBack(Activity from, Activity to) {
		// receiveResult finds the request code from the intent that started 'from', so this works
		// only for an activity that 'to' started for a result.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void pickMeUpNowOpensARequest() throws Exception {
		Activity bn0 = offer(pickMeUp());
		// The request is looked up in the store by the ReqCurrID the app keeps in its current
		// on-demand reservation.
		JSONObject request = server.getStore().first("vodRequests", "ReqCurrID", app.getReservationNow().getReqCurrID());
		assertEquals("12 Beacon St, Boston, MA 02108, USA", request.getString("ReqCustAddr"));
		assertEquals("1", request.getString("ReqVehicleTypeID"));
		// ReqPickTime minus now must lie in (4, 5] minutes. For example, a pick time of 10:05:00
		// with now at 10:00:20 gives 280000 ms, which lies between 240000 and 300000.
		long lead = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(request.getString("ReqPickTime")).getTime() - System.currentTimeMillis();
		assertTrue(lead > 4 * 60000 && lead <= 5 * 60000);
		assertEquals("12 Beacon St, Boston, MA 02108, USA", ((TextView) bn0.findViewById(R.id.tvPickup3)).getText().toString());
		assertEquals(app.getReservation_BN().getPUDateTime(), ((TextView) bn0.findViewById(R.id.tvPickupTime3)).getText().toString());
		assertEquals("Sedan", ((TextView) bn0.findViewById(R.id.tvVehicle3)).getText().toString());
		assertEquals("Visa : x1111", ((TextView) bn0.findViewById(R.id.tvPayment3)).getText().toString());
	}

	@Test
	public void noChauffeurFreeMeansNoService() throws Exception {
		// With chauffeur 502 marked busy before the button is pressed, the menu shows the
		// no-service message instead of opening the offer.
		server.getStore().chauffeur(502).put("Free", 0);
		Activity a3 = pickMeUp();
		assertEquals("No service is available.\nPlease try again later!", dialogText());
		// No queued intent shows the offer screen was never opened.
		assertEquals(null, shadowOf(a3).getNextStartedActivity());
	}

	@Test
	public void offerGetsTheNearestFreeChauffeur() throws Exception {
		Activity a3 = pickMeUp();
		Activity bn0 = offer(a3);
		dropoffFromHistory(bn0);
		assertEquals("Office", ((TextView) bn0.findViewById(R.id.tvDropoff3)).getText().toString());
		// Continue on the offer; with no free Sedan the server proposes the SUV instead.
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		// No Sedan is free: the free SUV is offered in its place.
		assertTrue(BackEnd.idleUntil(() -> dialogText() != null));
		assertEquals("We currently have no Sedan available in 5 minutes, but we have a SUV available in 3 minutes.", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertEquals("502", app.getReservationNow().getAssChauffID());
		// Accepting the substitute marks chauffeur 502 busy in the store.
		assertEquals(0, server.getStore().chauffeur(502).getInt("Free"));
		assertEquals("SUV", app.getReservation_BN().getVehicleType().getVehicle_type_desc());
		// cyreTraVODLoadSequence "10[!]5": no map; OK to the menu, which opens the summary.
		assertTrue(bn0.isFinishing());
		handBack(bn0, a3);
		// The menu reacts to the offer's OK by opening the book-now summary.
		assertEquals(BN_0_Main.class.getName(), shadowOf(a3).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** With cyreTraVODLoadSequence "1[!]1" and the Sedan free: the offer's Continue opens the map of the assigned chauffeur. */
	private Activity map(Activity bn0) throws Exception {
		dropoffFromHistory(bn0);
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		// Peek leaves the started intent in place for the getNextStartedActivity just below.
		assertTrue(BackEnd.idleUntil(() -> shadowOf(bn0).peekNextStartedActivity() != null));
		Intent started = shadowOf(bn0).getNextStartedActivity();
		assertEquals(BN_0_Vehicle_On_Demand_Map.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(BN_0_Vehicle_On_Demand_Map.class, started).setup().get();
	}

	private void mapSetting() throws Exception {
		// Sequence "1[!]1" and a free chauffeur 501 make Continue open the map. Call this before
		// pickMeUp, so the offer is built from these values.
		server.getStore().settings("DEMO").put("cyreTraVODLoadSequence", "1[!]1");
		server.getStore().chauffeur(501).put("Free", 1);
	}

	@Test
	public void assignedChauffeurOnTheMap() throws Exception {
		mapSetting();
		Activity map = map(offer(pickMeUp()));
		assertEquals("Carlos Diaz", text(map, R.id.tvValueChauffeurName));
		// Expected ETA for the chauffeur's stored position relative to the fix given in pickMeUp.
		assertEquals("0 minutes (0.3 miles)", text(map, R.id.tvValueETA));
		ImageView photo = map.findViewById(R.id.imgChauffeur);
		assertTrue(BackEnd.idleUntil(() -> photo.getDrawable() != null));
		List<Overlay> overlays = ((MapView) map.findViewById(R.id.Map)).getOverlays();
		// Three overlays, with the car's marker in the third one, index 2.
		assertEquals(3, overlays.size());
		OverlayItem car = ((ItemizedOverlay<?>) overlays.get(2)).getItem(0);
		// The car's latitude is in millionths of a degree, 42.3601 degrees here.
		assertEquals(42360100, car.getPoint().getLatitudeE6());
		// Call Chauffeur has no action of its own, and Continue still confirms.
		map.findViewById(R.id.btn_bottom_2).performClick();
		map.findViewById(R.id.btn_bottom_3).performClick();
		assertTrue(BackEnd.idleUntil(map::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// Continue on the map confirms the request assigned to chauffeur 501 in the store.
		assertEquals("Confirmed", server.getStore().first("vodRequests", "AssChauffID", "501").getString("State"));
	}

	@Test
	public void cancelFreesTheChauffeur() throws Exception {
		mapSetting();
		Activity a3 = pickMeUp();
		Activity bn0 = offer(a3);
		Activity map = map(bn0);
		// The first bottom button on the map is Cancel and asks for confirmation.
		map.findViewById(R.id.btn_bottom_1).performClick();
		assertEquals("Do you want to cancel 'Pick Me Up Now'?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		handBack(map, bn0);
		// Results travel map to offer to menu, in that order, before the app clears its on-demand
		// state.
		handBack(bn0, a3);
		assertTrue(BackEnd.idleUntil(() -> app.getReservationNow() == null));
		assertEquals(null, app.getReservation_BN());
		assertEquals("Cancelled", server.getStore().first("vodRequests", "AssChauffID", "501").getString("State"));
		// Cancelling sets chauffeur 501 free again.
		assertEquals(1, server.getStore().chauffeur(501).getInt("Free"));
	}

	@Test
	public void mapContinueAfterFiveMinutesMakesANewRequest() throws Exception {
		mapSetting();
		Activity map = map(offer(pickMeUp()));
		String first = app.getReservationNow().getReqCurrID();
		// timeOrder is private, so reflection sets it six minutes back to make Continue treat the
		// request as expired.
		java.lang.reflect.Field timeOrder = BN_0_Vehicle_On_Demand_Map.class.getDeclaredField("timeOrder");
		timeOrder.setAccessible(true);
		timeOrder.set(map, new java.util.Date(System.currentTimeMillis() - 6 * 60000));
		map.findViewById(R.id.btn_bottom_3).performClick();
		assertEquals("Our service will terminate your request because it takes longer than 2 minutes to submit your order. Do you want to make a new request?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		// Waits until the app holds a new ReqCurrID that is again assigned to 501.
		assertTrue(BackEnd.idleUntil(() -> !first.equals(app.getReservationNow().getReqCurrID()) && "501".equals(app.getReservationNow().getAssChauffID())));
		assertEquals("Renewed", server.getStore().first("vodRequests", "ReqCurrID", first).getString("State"));
		// The new request's ReqPrevID points back at the first one, and the first one is marked
		// Renewed.
		assertEquals(first, server.getStore().first("vodRequests", "ReqCurrID", app.getReservationNow().getReqCurrID()).getString("ReqPrevID"));
		assertEquals("Carlos Diaz", text(map, R.id.tvValueChauffeurName));
		assertEquals(3, ((MapView) map.findViewById(R.id.Map)).getOverlays().size()); // the new request's markers only
		assertTrue(!map.isFinishing());
	}

	@Test
	public void noChauffeurLeftByThePoll() throws Exception {
		Activity bn0 = offer(pickMeUp());
		dropoffFromHistory(bn0);
		// Chauffeur 502 is made busy after the offer has loaded but before Continue, so only the
		// poll that Continue triggers sees it.
		server.getStore().chauffeur(502).put("Free", 0);
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(BackEnd.idleUntil(() -> dialogText() != null));
		assertEquals("No chauffeur is available. Please try again later!", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
		// No on the dialog closes the offer with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bn0).getResultCode());
	}

	@Test
	public void problemReplyAsksToWait() throws Exception {
		Activity a3 = pickMeUp();
		Activity bn0 = offer(a3);
		dropoffFromHistory(bn0);
		// The dispatcher closed the request: the poll answers "1".
		server.getStore().first("vodRequests", "ReqCurrID", app.getReservationNow().getReqCurrID()).put("State", "Cancelled");
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(BackEnd.idleUntil(() -> dialogText() != null));
		assertEquals("Your request is currently being processed. Continue to wait?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bn0).getResultCode());
		// Even when cancelled, the offer's result intent carries the request id, so the caller can
		// still refer to it.
		assertEquals(app.getReservationNow().getReqCurrID(), shadowOf(bn0).getResultIntent().getStringExtra("ReqCurrID"));
	}

	/** The offer accepted (SUV in place of the Sedan), OK to the menu: the summary it opens. */
	private Activity summary(Activity a3) throws Exception {
		Activity bn0 = offer(a3);
		dropoffFromHistory(bn0);
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		// With the default Sedan taken, this dialog is the SUV substitution offer, and Yes accepts
		// it.
		assertTrue(BackEnd.idleUntil(() -> dialogText() != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		handBack(bn0, a3);
		Intent started = shadowOf(a3).getNextStartedActivity();
		assertEquals(BN_0_Main.class.getName(), started.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(BN_0_Main.class, started).setup().get();
		// Runs posted work so the summary's rows are filled before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	private static String row(Activity summary, int id) {
		// Summary rows are views found by numeric id; each row's value is in its tv3 child.
		return ((TextView) summary.findViewById(id).findViewById(R.id.tv3)).getText().toString();
	}

	/** A phone-sized screen: the trip list shows the booked trip's detail below today's earlier trip. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void bookNowSubmitIsBookedAndTracked() throws Exception {
		Activity a3 = pickMeUp();
		Activity main = summary(a3);
		assertEquals("Office", row(main, 199));
		assertEquals("SUV", row(main, 5));
		main.findViewById(R.id.btn_bottom_4).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(BN_7_Order_Confirmation.class.getName(), started.getComponent().getClassName());
		Activity conf = Robolectric.buildActivity(BN_7_Order_Confirmation.class, started).setup().get();
		((CheckBox) conf.findViewById(R.id.cbConfirm)).setChecked(true);
		conf.findViewById(R.id.btn_bottom_4).performClick();
		// Waits until the button reads Done (submitted) or a message appears.
		assertTrue(BackEnd.idleUntil(() -> text(conf, R.id.btn_bottom_4).equals("Done") || dialogText() != null));
		assertEquals("Reservation Confirmed", text(conf, R.id.tvTitle));
		// The trip id shown as "# n" is stripped to the bare number.
		String trip = text(conf, R.id.edtTripID).replace("#", "").trim();
		conf.findViewById(R.id.btn_bottom_4).performClick();
		// Pressing Done stores the new trip id in the app.
		assertEquals(trip, app.getTripID_BookNow());
		handBack(conf, main);
		handBack(main, a3);
		Intent list = shadowOf(a3).getNextStartedActivity();
		assertEquals(A4_trip_list.class.getName(), list.getComponent().getClassName());
		// The menu opens My Trips marked isFromVOD after the book-now completes.
		assertTrue(list.getBooleanExtra("isFromVOD", false));
		// Vehicle type 2 is the SUV accepted in place of the Sedan.
		assertEquals(2, server.getStore().reservation(trip).getInt("vehicle_type"));
		// My Trips opens the booked trip's tracking screen.
		Activity trips = Robolectric.buildActivity(A4_trip_list.class, list).setup().get();
		// The trip list opens the tracking screen by itself, without any tap.
		assertTrue(BackEnd.idleUntil(() -> shadowOf(trips).peekNextStartedActivity() != null));
		Intent tracking = shadowOf(trips).getNextStartedActivity();
		assertEquals(A4_trip_list_gps_track_vehicle.class.getName(), tracking.getComponent().getClassName());
		assertEquals(trip, tracking.getStringExtra("sTripID"));
	}

	@Test
	public void changedPickupRenewsTheRequest() throws Exception {
		Activity a3 = pickMeUp();
		Activity main = summary(a3);
		String first = app.getReservationNow().getReqCurrID();
		// Row id 100 is the pickup location row.
		main.findViewById(100).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(BN_2_Add_Edit_Location_Detail.class, started).setup().get();
		((EditText) detail.findViewById(R.id.edtDescription)).setText("Front door");
		// Saving the edited pickup sends Detail back to the summary with the new description.
		detail.findViewById(R.id.btn_bottom_4).performClick();
		handBack(detail, main);
		main.findViewById(R.id.btn_bottom_4).performClick();
		// Submitting after a pickup change asks first, because the request has to be renewed.
		assertEquals("You have changed your pickup information. Please wait a few seconds for processing your new request!", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertTrue(BackEnd.idleUntil(main::isFinishing));
		JSONObject renewed = server.getStore().first("vodRequests", "ReqPrevID", first);
		// The renewed request, found through its ReqPrevID, carries the new description as its
		// address.
		assertEquals("Front door", renewed.getString("ReqCustAddr"));
		assertEquals("Renewed", server.getStore().first("vodRequests", "ReqCurrID", first).getString("State"));
		// OK to the menu, which shows the new offer again.
		handBack(main, a3);
		Intent offer = shadowOf(a3).getNextStartedActivity();
		assertEquals(BN_0_Vehicle_On_Demand.class.getName(), offer.getComponent().getClassName());
		// isReload marks the offer as reopened for a renewed request.
		assertTrue(offer.getBooleanExtra("isReload", false));
	}

	@Test
	public void changedVehicleOnTheOfferOpensANewRequest() throws Exception {
		Activity a3 = pickMeUp();
		Activity bn0 = offer(a3);
		String first = app.getReservationNow().getReqCurrID();
		dropoffFromHistory(bn0);
		bn0.findViewById(R.id.linearVehicle).performClick();
		Intent started = shadowOf(bn0).getNextStartedActivity();
		Activity vehicles = Robolectric.buildActivity(BN_4_Vehicle_Type.class, started).setup().get();
		ListView list = vehicles.findViewById(R.id.lvVehicleType);
		// populateItems lays out the list so its rows exist as children.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			Button choose = list.getChildAt(i).findViewById(R.id.btnChoose);
			// Each Choose button's hint holds the vehicle type id; "2" is the SUV.
			if (choose.getHint().toString().equals("2")) choose.performClick();
		}
		handBack(vehicles, bn0);
		assertEquals("SUV", text(bn0, R.id.tvVehicle3));
		bn0.findViewById(R.id.btn_bottom_4).performClick();
		// The SUV is what was asked for: no dialog, OK to the menu.
		assertTrue(BackEnd.idleUntil(bn0::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(bn0).getResultCode());
		JSONObject renewed = server.getStore().first("vodRequests", "ReqPrevID", first);
		assertEquals("2", renewed.getString("ReqVehicleTypeID"));
		// The renewed request asks for type 2 and gets chauffeur 502.
		assertEquals("502", renewed.getString("AssChauffID"));
	}

	/** The summary row's screen, as the row's tap opens it. */
	private static Activity rowScreen(Activity summary, int id) throws Exception {
		summary.findViewById(id).performClick();
		Intent started = shadowOf(summary).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, started).setup().get();
		// Runs posted work so the row screen is filled before the test edits it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void summaryRowsEditTheBookNow() throws Exception {
		Activity main = summary(pickMeUp());
		Activity notes = rowScreen(main, 7);
		((TextView) notes.findViewById(R.id.edtNotes)).setText(" Ring twice. ");
		notes.findViewById(R.id.btn_bottom_4).performClick();
		handBack(notes, main);
		assertEquals("Ring twice.", row(main, 7));
		Activity pay = rowScreen(main, 6);
		// A focused text field, then a real down/up touch on Cash 50 ms apart, so the radio
		// button's touch handling runs rather than a plain performClick.
		shadowOf(pay).setCurrentFocus(pay.findViewById(R.id.edtCardName));
		long t = android.os.SystemClock.uptimeMillis();
		pay.findViewById(R.id.rdoCash).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		pay.findViewById(R.id.rdoCash).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		pay.findViewById(R.id.btn_bottom_4).performClick();
		handBack(pay, main);
		assertEquals("Cash", row(main, 6));
		// Pay method "5" is what the app stores for cash.
		assertEquals("5", app.getReservation_BN().getPaymentHistory().getPayMethod());
	}
}
