/*
 * Tests the Get Rates screen, A7_Get_Rate. getRates logs in, presses Get Rates on the menu and
 * builds the activity that starts. chooseFromHistory walks the chain of screens started for result
 * (BS_0_Main, the location screen, its history and the detail screen), building each from the
 * intent its parent started, then hands the results back from the innermost screen outward.
 * returnStops skips that chain by putting a Reservation_BS into MyApp's backup field and
 * delivering result code 1. Flat rates come from pressGetRate, hourly rates from the Hourly Rate
 * tab, and price() reads a row's view to see what a user would see.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A7_Get_Rate;
import com.cyreTra.Main_greene.BS_0_Main;
import com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Detail;
import com.cyreTra.Main_greene.BS_2_Add_Edit_Location_History;
import com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Main;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.MyApp;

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

/** Get Rates: pickup and drop-off through the booking location screens, rates per zone profile, booking from a rate. */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity getRates() throws Exception {
		Activity menu = Robolectric.buildActivity(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123")).setup().get();
		menu.findViewById(R.id.btnGetRates).performClick();
		// BackEnd.started gives the IntentForResult that the menu started for that class; its
		// intent carries the extras the rate screen needs.
		return Robolectric.buildActivity(A7_Get_Rate.class, BackEnd.started(menu, A7_Get_Rate.class).intent).setup().get();
	}

	/** Taps the pickup or drop-off row and picks the row of the address history, through BS_0_Main and the BS_2 screens. */
	private static void chooseFromHistory(Activity rates, int rowId, int historyRow) throws Exception {
		rates.findViewById(rowId).performClick();
		IntentForResult toMain = BackEnd.started(rates, BS_0_Main.class);
		Activity main = Robolectric.buildActivity(BS_0_Main.class, toMain.intent).setup().get();
		IntentForResult toLocation = BackEnd.started(main, BS_2_Add_Edit_Location_Main.class);
		Activity location = Robolectric.buildActivity(BS_2_Add_Edit_Location_Main.class, toLocation.intent).setup().get();
		location.findViewById(R.id.btnHistory).performClick();
		IntentForResult[] toHistory = new IntentForResult[1];
		// A one-element array holds the result because a lambda can assign only through an
		// effectively final reference. The lookup is polled because the history screen does not
		// start at the moment of the tap.
		assertTrue(BackEnd.idleUntil(() -> (toHistory[0] = BackEnd.started(location, BS_2_Add_Edit_Location_History.class)) != null));
		Activity history = Robolectric.buildActivity(BS_2_Add_Edit_Location_History.class, toHistory[0].intent).setup().get();
		ListView lv = history.findViewById(R.id.listView);
		// The tap uses the row's own view and its position, with id 0.
		lv.performItemClick(lv.getChildAt(historyRow), historyRow, 0);
		history.findViewById(R.id.btn_bottom_4).performClick(); // Next
		IntentForResult toDetail = BackEnd.started(history, BS_2_Add_Edit_Location_Detail.class);
		Activity detail = Robolectric.buildActivity(BS_2_Add_Edit_Location_Detail.class, toDetail.intent).setup().get();
		// Results go back from the innermost screen first, so each screen has its child's answer
		// before it finishes and passes its own result up; any other order would hand a parent an
		// incomplete result.
		BackEnd.handBack(history, toDetail, detail);
		BackEnd.handBack(location, toHistory[0], history);
		BackEnd.handBack(main, toLocation, location);
		BackEnd.handBack(rates, toMain, main);
	}

	/** Presses Get Rate; the flat-rate rows once the last one has its answer. */
	private static ListView pressGetRate(Activity rates) throws Exception {
		rates.findViewById(R.id.btnGetRate).performClick();
		ListView lv = rates.findViewById(R.id.lvGetRate);
		// one request after the other, each behind a progress dialog: done when the last one is closed
		assertTrue(BackEnd.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		return lv;
	}

	private static ZoneProfileList row(ListView lv, int i) {
		// Each adapter item is a ZoneProfileList, which carries the rate that the row should show.
		return (ZoneProfileList) lv.getAdapter().getItem(i);
	}

	/** The price a row shows, "" when hidden. */
	private static String price(ListView lv, int i) {
		// Passing a null convertView builds a fresh row, so its visibility reflects the adapter's
		// current data and not a recycled view.
		View v = lv.getAdapter().getView(i, null, lv);
		TextView price = v.findViewById(R.id.tvRow5);
		return price.getVisibility() == View.VISIBLE ? price.getText().toString() : "";
	}

	/** Taps the pickup row; BS_0_Main hands back these stops (as the backup it leaves in the store). */
	private static void returnStops(Activity rates, BS_Pudo pickup, BS_Pudo dropoff) {
		rates.findViewById(R.id.linearPickup).performClick();
		IntentForResult toMain = BackEnd.started(rates, BS_0_Main.class);
		Reservation_BS stops = new Reservation_BS();
		stops.getPUDO_List().add(pickup);
		stops.getPUDO_List().add(dropoff);
		((MyApp) RuntimeEnvironment.getApplication()).setReservation_BS_Backup_For_GetRate(stops);
		// Result code 1 with no data stands for a finished BS_0_Main; the stops arrive only
		// through the field set above.
		shadowOf(rates).receiveResult(toMain.intent, 1, null);
	}

	/**
	 * Throughout these tests, type 0 is used for a pickup and 2 for a drop-off.
	 */
	private static BS_Pudo street(int type, String landmark, String street, String city, String state, String zip) {
		BS_Pudo p = new BS_Pudo();
		p.setPudoType(type);
		p.setLandMark(landmark);
		p.setStreet(street);
		p.setCity(city);
		p.setState(state);
		p.setZipCode(zip);
		return p;
	}

	@Test
	public void ratesForTheChosenRoute() throws Exception {
		Activity rates = getRates();
		chooseFromHistory(rates, R.id.linearPickup, 0); // Home Address, 12 Beacon St
		chooseFromHistory(rates, R.id.linearDropoff, 3); // Boston Logan International Airport
		assertEquals("Home Address", ((TextView) rates.findViewById(R.id.tvPickup3)).getText().toString());
		// An airport drop-off shows its airport code in this field.
		assertEquals("BOS", ((TextView) rates.findViewById(R.id.tvDropoff3)).getText().toString());

		ListView lv = pressGetRate(rates);
		assertEquals(5, lv.getAdapter().getCount()); // Boston Metro: sedan, SUV, van; Logan Airport: sedan, SUV
		for (int i = 0; i < 5; i++)
			assertEquals("$" + row(lv, i).getZoneRate(), price(lv, i));
		assertTrue(Double.parseDouble(row(lv, 0).getZoneRate()) > 45.0); // more than the sedan's base fare: the route's miles and time count
		assertEquals("Rates are estimates before tolls, parking and gratuity.", ((TextView) rates.findViewById(R.id.tvGetRateNote2)).getText().toString());

		rates.findViewById(R.id.btn_bottom_2).performClick(); // call the company
		Dialog ask = ShadowDialog.getLatestDialog();
		// The dialog shows the company's phone number as its message.
		assertEquals("6175550100", ((TextView) ask.findViewById(R.id.tvTextMessage)).getText().toString());
		ask.findViewById(R.id.btnYes).performClick();
		Intent call = BackEnd.started(rates, Intent.ACTION_CALL).intent;
		// Confirming the dialog turns that same number into the tel: URI of an ACTION_CALL intent.
		assertEquals("tel:6175550100", call.getDataString());
	}

	@Test
	public void aZoneThatDoesNotCoverTheRouteShowsNoPrice() throws Exception {
		Activity rates = getRates();
		// Both stops are plain street addresses, so neither touches the airport.
		returnStops(rates, street(0, "Client", "55 Mass Ave", "Cambridge", "MA", "02139"), street(2, "Home", "12 Beacon St", "Boston", "MA", "02108"));
		ListView lv = pressGetRate(rates);
		assertTrue(price(lv, 0).startsWith("$")); // Boston Metro sedan
		assertEquals("", row(lv, 3).getZoneRate()); // Logan Airport sedan: no rate for a route that does not touch BOS
		assertEquals("", price(lv, 3));
	}

	@Test
	public void getRateOrBookNeedsBothLocations() throws Exception {
		Activity rates = getRates();
		rates.findViewById(R.id.btnGetRate).performClick();
		// The blank-location check runs before any rate request is sent.
		assertEquals("Pickup and Dropoff location can not be blank!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTextMessage)).getText().toString());
		rates.findViewById(R.id.btn_bottom_4).performClick(); // Hourly Rate
		ListView lv = rates.findViewById(R.id.lvGetRate);
		View book = lv.getAdapter().getView(0, null, lv).findViewById(R.id.btnBook);
		((A7_Get_Rate) rates).onClickChooseItem(book);
		// BackEnd.started gives null here, meaning BS_0_Main was never started.
		assertEquals(null, BackEnd.started(rates, BS_0_Main.class));
	}

	@Test
	public void bookFromAnHourlyRate() throws Exception {
		Activity rates = getRates();
		returnStops(rates, street(0, "Home", "12 Beacon St", "Boston", "MA", "02108"), street(2, "Client", "55 Mass Ave", "Cambridge", "MA", "02139"));
		rates.findViewById(R.id.btn_bottom_4).performClick(); // Hourly Rate
		ListView lv = rates.findViewById(R.id.lvGetRate);
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btnBook).performClick(); // SUV, 2 hours minimum

		Intent book = BackEnd.started(rates, BS_0_Main.class).intent;
		// The booking intent carries BookType 4 for a booking made from an hourly rate.
		assertEquals(4, book.getIntExtra("BookType", 0));
		Robolectric.buildActivity(BS_0_Main.class, book).setup();
		MyApp store = (MyApp) RuntimeEnvironment.getApplication();
		// BS_0_Main fills in the reservation after it is built, so the test polls until the
		// vehicle type of the tapped SUV row, 2, appears.
		assertTrue(BackEnd.idleUntil(() -> store.getReservation_BS() != null && store.getReservation_BS().getVehicleType() != null
				&& store.getReservation_BS().getVehicleType().getVehicle_type() == 2));
		Reservation_BS r = store.getReservation_BS();
		// The two-hour minimum on the row becomes a duration of 2.0, with the run type "Hourly".
		assertEquals(2.0, r.getDuration(), 0);
		assertEquals("Hourly", r.getRunType());
		// The stops keep their order: pickup first, then drop-off.
		assertEquals("12 Beacon St", r.getPUDO_List().get(0).getStreet());
		assertEquals("55 Mass Ave", r.getPUDO_List().get(1).getStreet());
		// The passenger is filled in from the logged-in profile.
		assertEquals("John Smith", r.getPassenger_List().get(0).getFullName());
	}
}
