/*
 * Drives the vehicle-tracking screen, opened from a trip's My Car button, against the local
 * StandInServer. It checks the map text and markers, the position the app reports back, the spoken
 * ETA alert and the passenger-picture controls. Helpers place the device's GPS fix, pick out the
 * services the app started so the test can run them itself, read markers and text, and wait on the
 * main looper. Screen and service start-up and the trip rows come from TripsTest. Tests set a
 * trip's StatusKey in the store before the screen loads it.
 */
package com.cyreTra;

import static com.cyreTra.TripsTest.app;
import static com.cyreTra.TripsTest.find;
import static com.cyreTra.TripsTest.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_greene.A4_trip_list_passenger_image;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import backend.StandInServer;

/** Track my vehicle (A4_trip_list_gps_track_vehicle on the Maps stand-in), BestLocation, the voice ETA alert (S2), passenger pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TrackingTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		// Destroys the screens and services opened through TripsTest before the server stops, so
		// their timers end first.
		TripsTest.closeAll();
		server.stop();
	}

	/** The device's position as the GPS gives it. */
	static void deviceAt(double lat, double lng) {
		// Builds a fix with 10 m accuracy, stamped now. It enables the GPS provider and stores the
		// fix as the last known GPS location, so code that asks for it gets this fix.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Opens My Trips, expands the trip and presses its "My Car" button: the tracking screen it starts. */
	A4_trip_list_gps_track_vehicle track(int group) throws Exception {
		// Group 0 needs no tap, because trips() already waits for the first trip to be shown
		// expanded. find searches only visible views, so the My Car button it returns is the one
		// in the expanded row.
		A4_trip_list list = TripsTest.trips(server);
		if (group != 0)
			TripsTest.expand(list, group);
		find(list.getWindow().getDecorView(), R.id.btnMyCar).performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return TripsTest.open(A4_trip_list_gps_track_vehicle.class, intent);
	}

	/** The next service the app started of this class. */
	static Intent started(Class<?> service) {
		// Takes started-service intents off the queue in order and drops those of other classes,
		// so a later call cannot see them. Returns null when the queue runs out.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(service.getName()))
				return i;
		return null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The titles of the markers on the map. */
	static List<String> markers(Activity gps) {
		List<String> out = new ArrayList<>();
		// Only item overlays holding at least one item count. Each adds the title of its first
		// item, in overlay order.
		for (Overlay o : ((MapView) gps.findViewById(R.id.Map)).getOverlays())
			if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).size() > 0)
				out.add(((ItemizedOverlay<?>) o).getItem(0).getTitle());
		return out;
	}

	/** Waits (running the main looper) up to the given seconds. */
	static boolean within(int seconds, BooleanSupplier done) throws InterruptedException {
		// seconds * 1000L is long arithmetic, so 40 gives an end 40000 ms after now. idleUntil can
		// return false before the condition holds, so it is called again until the deadline
		// passes.
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end;)
			if (BackEnd.idleUntil(done))
				return true;
		return false;
	}

	@Test
	public void trackMyVehicleShowsTheChauffeurTheTargetAndTheEta() throws Exception {
		trip(server, 7001).put("StatusKey", 2);
		deviceAt(42.3550, -71.0650);
		A4_trip_list_gps_track_vehicle gps = track(0);
		// The tracking screen started BestLocation; the test runs it with that same intent.
		TripsTest.startService(BestLocation.class, started(BestLocation.class));
		assertTrue(BackEnd.idleUntil(() -> app().getBestMyLocation() != null && app().getBestMyLocation().getLatitude() == 42.3550));
		// This fix is one second newer and more accurate (5 m against 10 m) than the one from
		// deviceAt.
		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(42.3560);
		moved.setLongitude(-71.0620);
		moved.setAccuracy(5);
		moved.setTime(System.currentTimeMillis() + 1000);
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		assertTrue(BackEnd.idleUntil(() -> {
			// The fix is sent again on every poll until the best location takes the new longitude.
			shadowOf(lm).simulateLocation(moved);
			return app().getBestMyLocation().getLongitude() == -71.0620;
		}));

		// Matches text such as 2.4 miles (0:06:15): the distance to one decimal, then hours,
		// minutes and seconds.
		assertTrue(BackEnd.idleUntil(() -> text(gps, R.id.tvEstimateValue).matches("\\d+\\.\\d miles \\(0:\\d\\d:\\d\\d\\)")));
		assertEquals("ETA Arrival :", text(gps, R.id.tvEstimate));
		assertEquals("On The Way", text(gps, R.id.tvStatusValue));
		assertTrue(text(gps, R.id.tvTimeStampValue).startsWith(new SimpleDateFormat("MM-dd-yy").format(new Date())));
		assertEquals(List.of("Carlos Diaz", "Arrived Location"), markers(gps).subList(0, 2));

		// the next poll, 30 s on, sends the device's position and marks it on the map
		assertTrue(within(40, () -> "42.356,-71.062".equals(trip(server, 7001).optString("PassengerPosition"))));
		assertTrue(BackEnd.idleUntil(() -> markers(gps).contains("Current Location")));
	}

	@Test
	public void voiceAlertSpeaksTheEtaThenTheArrivalAndStopsWhenOff() throws Exception {
		trip(server, 7001).put("StatusKey", 2);
		A4_trip_list_gps_track_vehicle gps = track(0);
		// The first press turns the alert on for this trip and starts S2_Alert_GPS_Tracking, which
		// the test then runs itself.
		gps.findViewById(R.id.btn_bottom_3).performClick();
		assertTrue(app().getAlertOnOff());
		assertEquals("7001", app().getTripID_For_Service_Alert());
		ServiceController<S2_Alert_GPS_Tracking> alert = TripsTest.startService(S2_Alert_GPS_Tracking.class, started(S2_Alert_GPS_Tracking.class));
		assertTrue(BackEnd.idleUntil(() -> spoken() != null));
		// Either time part may be missing from the sentence. The second argument is the failure
		// message.
		assertTrue(spoken(), spoken().matches("Your chauffeur is (\\d+ minutes? )?(\\d+ seconds? )? away, \\d+\\.\\d miles .*"));

		// The second press turns the alert off and stops the service. Destroying the controller
		// then shuts its TextToSpeech down.
		gps.findViewById(R.id.btn_bottom_3).performClick();
		assertEquals(S2_Alert_GPS_Tracking.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		alert.destroy();
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

		// StatusKey 3 is the Arrived state, so the restarted alert speaks the arrival line instead
		// of an ETA.
		trip(server, 7001).put("StatusKey", 3);
		gps.findViewById(R.id.btn_bottom_3).performClick();
		TripsTest.startService(S2_Alert_GPS_Tracking.class, started(S2_Alert_GPS_Tracking.class));
		assertTrue(BackEnd.idleUntil(() -> "Your chauffeur has arrived.".equals(spoken())));
	}

	/**
	 * Reads the most recently created TextToSpeech, which after a restart belongs to the new
	 * service. Returns null before any has been made.
	 */
	static String spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return tts == null ? null : shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void theBookerAllowsOrRefusesThatThePictureIsShown() throws Exception {
		trip(server, 7001).put("StatusKey", 2);
		// The booker's profile allows the picture, so the toggle starts in its allowed drawable.
		// One click sets the flag to 0 on the server.
		server.getStore().customer(1001).put("PassengerPicture", 1);
		A4_trip_list_gps_track_vehicle gps = track(0);
		assertTrue(BackEnd.idleUntil(() -> text(gps, R.id.tvEstimateValue).contains("miles"))); // the booker's picture was looked up first
		android.view.View toggle = gps.findViewById(R.id.btn_bottom_4);
		assertEquals(android.view.View.VISIBLE, toggle.getVisibility());
		// the toggle shows the allowed state that the loaded profile holds
		assertTrue(BackEnd.idleUntil(() -> shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.btn_passenger_image));
		toggle.performClick();
		assertTrue(BackEnd.idleUntil(() -> server.getStore().customer(1001).optInt("PassengerPicture") == 0));
	}

	@Test
	public void aPassengerWhoIsNotOnTheTripSeesThePassengersPictures() throws Exception {
		// Trip 7003 is the third row, opened with track(2). Customer 1002 gets Photo and
		// PassengerPicture set to 1.
		trip(server, 7003).put("StatusKey", 2).put("ChauffeurID", 502);
		server.getStore().customer(1002).put("Photo", 1).put("PassengerPicture", 1);
		A4_trip_list_gps_track_vehicle gps = track(2);
		assertTrue(BackEnd.idleUntil(() -> text(gps, R.id.tvEstimateValue).contains("miles")));
		assertEquals(android.view.View.VISIBLE, gps.findViewById(R.id.btn_bottom_4).getVisibility());
		gps.findViewById(R.id.btn_bottom_4).performClick();
		Intent viewer = shadowOf(gps).getNextStartedActivityForResult().intent;
		Activity pictures = TripsTest.open(A4_trip_list_passenger_image.class, viewer);
		ViewPager pager = pictures.findViewById(R.id.pager);
		assertTrue(BackEnd.idleUntil(() -> pager.getAdapter() != null));
		assertEquals(1, pager.getAdapter().getCount()); // Tom Baker has no picture
		assertEquals("Mary Jones", ((TextView) pager.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
		assertTrue(((ImageView) pager.getChildAt(0).findViewById(R.id.imgView)).getDrawable() instanceof BitmapDrawable);
		((A4_trip_list_passenger_image) pictures).onPause(); // leaving the screen backs the session up
		// Restore returns the saved login, checked here by its user id.
		assertEquals("jsmith", app().Restore().getLoginP().getUserID());
	}
}
