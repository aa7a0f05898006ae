/*
 * Drives the provider-code, provider-list and login screens under Robolectric against a server
 * that BackEnd.start returns, then checks what they leave behind. It looks in the app's Provider,
 * Login and Json tables, in MyApp and in the files directory. The helpers provider, login and json
 * each read one value through a short-lived Database, and setLogin writes one Login column. popup
 * uses the static seen field so that each call waits for a dialog it has not yet returned. The
 * tests press buttons with performClick and read started activities and services from Robolectric
 * shadows, because nothing is launched for real.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A1_provider_code;
import com.cyreTra.Main_greene.A1_provider_list;
import com.cyreTra.Main_greene.A2_login;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.BS_2_Add_Edit_Location_Airport;
import com.cyreTra.Main_greene.S1_Load_Data;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Provider;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Util.MyApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import com.cyreTra.Main_greene.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** Provider code, provider list, login and the data it syncs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * setUp sets this before every test and tearDown stops it after every test, so no test reuses
	 * another test's server object.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Holds the dialog popup last returned. popup skips it, so two popup calls in a row in one
	 * test return the first box and then the box it opens, not the same dialog twice.
	 */
	private static Dialog seen;

	/**
	 * The next dialog shown that is not the progress bar. (Message boxes whose buttons close them on
	 * a focus change close at once here, where the buttons take focus.)
	 */
	static Dialog popup() throws InterruptedException {
		// Three conditions must hold: some dialog exists, it is not the one already returned, and
		// it has no relativeProgBar view, which is how the progress dialog is told apart.
		BackEnd.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != seen
				&& ShadowDialog.getLatestDialog().findViewById(R.id.relativeProgBar) == null);
		return seen = ShadowDialog.getLatestDialog();
	}

	/** Half a second of running the main looper, for what should not happen. */
	static void settle() throws InterruptedException {
		// Ten rounds of idling the main looper and then sleeping 50 ms make about 500 ms. Posted
		// callbacks and background results get that long to act before a test asserts that they
		// did nothing.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static String text(Dialog d, int id) {
		return text(d.findViewById(id));
	}

	static String text(android.view.View v) {
		// The view is cast to TextView, so an id that names some other kind of view throws
		// ClassCastException here.
		return ((TextView) v).getText().toString();
	}

	/**
	 * Reads one column of Provider row id 1 and assumes that row exists, because the result of
	 * moveToFirst is not checked. Each call opens and closes its own Database, so it sees whatever
	 * the app has written so far.
	 */
	static String provider(String column) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.selectRecordsFromDB("select * from Provider where id = 1", null);
		c.moveToFirst();
		String v = c.getString(c.getColumnIndex(column));
		c.close();
		db.close();
		return v;
	}

	/**
	 * setup takes the activity through create, start and resume before the code is typed. The
	 * method returns straight after the click without waiting, and callers wait for the answer
	 * with popup.
	 */
	private Activity validate(String code) throws InterruptedException {
		Activity a = Robolectric.buildActivity(A1_provider_code.class).setup().get();
		((EditText) a.findViewById(R.id.edtProviderCode)).setText(code);
		a.findViewById(R.id.btnValidate).performClick();
		return a;
	}

	@Test
	public void validCodeShowsProviderAndAcceptStoresIt() throws Exception {
		Activity a = validate("DEMO");
		Dialog d = popup();
		assertEquals("Demo Limousine Co.", text(d, R.id.tvCompanyName));
		assertEquals("100 Summer St\nBoston, MA 02110", text(d, R.id.tvValueAddress));
		assertEquals("www.demolimo.example", text(d, R.id.tvValueWebsite));
		d.findViewById(R.id.btnAccepct).performClick();
		// Runs what the Accept click posted to the main thread before the Provider row is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DEMO", provider("CustCode"));
		// The stored service URL must be the one the server gives for DEMO, so accepting a code
		// writes both the code and its URL.
		assertEquals(server.getServiceURL("DEMO"), provider("WebServiceURL"));
		assertEquals(A2_login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownCodeIsNotValidated() throws Exception {
		Activity a = validate("NOSUCH");
		Dialog d = popup();
		assertEquals("SORRY!!! \n WE COULD NOT VALIDATE YOUR PROVIDER CODE.", text(d, R.id.tvValue));
		assertTrue(((TextView) a.findViewById(R.id.tvError)).getText().toString().startsWith("Sorry!!! We could not validate"));
		// The Provider row exists but its WebServiceURL stays the empty string, so a rejected code
		// stores nothing.
		assertEquals("", provider("WebServiceURL"));
	}

	@Test
	public void providerListNearestFirstThenLogin() throws Exception {
		// Sets a last known network location so that the distance-ordered list puts SKYLINE first.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(40.75);
		here.setLongitude(-73.99);
		here.setTime(System.currentTimeMillis());
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Activity a = Robolectric.buildActivity(A1_provider_code.class).setup().get();
		a.findViewById(R.id.btnShowMeList).performClick();
		// Robolectric only records the intent that A1_provider_code starts for a result, so the
		// list activity is built from that same intent.
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity list = Robolectric.buildActivity(A1_provider_list.class, open).setup().get();
		ListView lv = list.findViewById(R.id.lvProvider);
		// The adapter is set only once the list has been fetched, so the test waits for it before
		// reading items.
		BackEnd.idleUntil(() -> lv.getAdapter() != null);
		// Lays out the list rows so that getChildAt(0) returns the first row and its Select
		// button.
		shadowOf(lv).populateItems();
		assertEquals("SKYLINE", ((Provider) lv.getAdapter().getItem(0)).getCustCode());
		lv.getChildAt(0).findViewById(R.id.btnSelect).performClick();
		assertEquals("SKYLINE", provider("CustCode"));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// Hands RESULT_OK back to A1_provider_code, which then moves on to A2_login.
		shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals(A2_login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void brandedBuildProvisionsItsProvider() throws Exception {
		// A branded build's provider code is its R.string.authen_code.
		JSONObject demo = server.getStore().provider("DEMO");
		// new JSONObject(demo.toString()) makes a separate copy, so the DEMO entry itself stays
		// unchanged. Only the copy's CustCode is set to R.string.authen_code before it is added to
		// providers.
		server.getStore().list("providers").put(new JSONObject(demo.toString()).put("CustCode", RuntimeEnvironment.getApplication().getString(R.string.authen_code)));
		A2_login a = Robolectric.buildActivity(A2_login.class).setup().get();
		// Load_Data, which the logo download reports to, writes the version.
		assertTrue(BackEnd.idleUntil(() -> ((TextView) a.findViewById(R.id.tvVersion)).getText().toString().startsWith("Version ")));
		assertEquals("Demo Limousine Co.", provider("Name"));
		assertEquals(server.getServiceURL(RuntimeEnvironment.getApplication().getString(R.string.authen_code)), ((MyApp) a.getApplication()).getURL(a));
		// The company logo must be saved under cyreTraCompanyLogo in the files directory.
		assertTrue(new File(a.getFilesDir(), "cyreTraCompanyLogo/companyLogoP.jpg").isFile());
	}

	private static String login(String column) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		// Same pattern as provider: Login row id 1 is assumed to exist.
		Cursor c = db.selectRecordsFromDB("select * from Login where id = 1", null);
		c.moveToFirst();
		String v = c.getString(c.getColumnIndex(column));
		c.close();
		db.close();
		return v;
	}

	private static void setLogin(String column, String value) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues row = new ContentValues();
		row.put(column, value);
		// The update is limited to row id 1 with a bound argument, and only the one named column
		// changes.
		db.updateRecordsInDB("Login", row, "id = ?", new String[] { "1" });
		db.close();
	}

	@Test
	public void loginRememberedSignsInAgainOnNextStart() throws Exception {
		// BackEnd.provider puts DEMO in place first, so the login screen has a provider to sign in
		// against.
		BackEnd.provider(server, "DEMO");
		A2_login a = Robolectric.buildActivity(A2_login.class).setup().get();
		((EditText) a.findViewById(R.id.edtUserID)).setText("jsmith");
		((EditText) a.findViewById(R.id.edtPassword)).setText("pass123");
		((CheckBox) a.findViewById(R.id.cbRemember)).setChecked(true);
		((CheckBox) a.findViewById(R.id.cbKeepMeSignedIn)).setChecked(true);
		a.findViewById(R.id.btnLogin).performClick();
		BackEnd.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(A3_menu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Joining four columns with | checks them in one assertion. The two checkboxes are stored
		// as 1 when checked.
		assertEquals("jsmith|pass123|1|1", login("Username") + "|" + login("Password") + "|" + login("Remember") + "|" + login("AutoLogin"));
		MyApp store = (MyApp) a.getApplication();
		// A successful login fills MyApp with customer 1001 and keeps trip 7001 selected.
		assertEquals(1001, store.getLoginP().getCustomerID());
		assertEquals("7001", store.getTripSelected().getTripID());
		// The next start signs in by itself; from the menu's logout it does not.
		A2_login next = Robolectric.buildActivity(A2_login.class).setup().get();
		BackEnd.idleUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
		assertEquals(A3_menu.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		// The isFromMenu extra stops automatic sign-in. settle gives it half a second to prove no
		// activity starts, while Remember still fills in the password.
		A2_login fromMenu = Robolectric.buildActivity(A2_login.class, new Intent().putExtra("isFromMenu", true)).setup().get();
		settle();
		assertEquals(null, shadowOf(fromMenu).getNextStartedActivity());
		assertEquals("pass123", ((EditText) fromMenu.findViewById(R.id.edtPassword)).getText().toString());
	}

	@Test
	public void wrongPasswordFailsAndIsNotRemembered() throws Exception {
		// BackEnd.login returns null for a failed login, and the error box follows.
		assertEquals(null, BackEnd.login(server, "DEMO", "jsmith", "wrong"));
		assertEquals("Login Failed! Please check your User ID or Password and try again!", text(popup(), R.id.tvValue));
		// Username stays empty, so a failed login remembers nothing even though the row exists.
		assertEquals("", login("Username"));
	}

	/**
	 * Unlike provider and login, this returns null when no Json row has the given name, so callers
	 * can wait for a list to appear.
	 */
	private static String json(String name) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.selectRecordsFromDB("select JsonData from Json where JsonName = ?", new String[] { name });
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return v;
	}

	@Test
	public void referenceListsSyncOnceAWeek() throws Exception {
		BackEnd.provider(server, "DEMO");
		Robolectric.buildActivity(A2_login.class).setup();
		// AIRLINE 6, CITYSTATEZIP 2, COUNTRY 3, AIRPORT 4, DEFAULTLABELS 5
		assertTrue(BackEnd.idleUntil(() -> !login("LastDateUpdateMaintain").isEmpty() && json("2") != null && json("3") != null
				&& json("4") != null && json("5") != null && json("6") != null));
		assertTrue(json("6").contains("JetBlue Airways"));
		assertTrue(json("2").contains("Cambridge"));
		assertTrue(json("3").contains("Canada"));
		assertTrue(json("4").contains("LaGuardia Airport"));
		assertTrue(json("5").contains("Pickup[!]Drop off"));
		// The first sync writes the same time to both the maintenance date and the airport update
		// time.
		assertEquals(login("LastDateUpdateMaintain"), login("AirportUpdateLastTime"));
		// A new airline is added on the server within the week, and the next start must not fetch
		// it. settle allows time for a fetch before the absence is checked.
		server.getStore().list("airlines").put(new JSONObject().put("AirLineCode", "WN").put("AirLineName", "Southwest Airlines"));
		Robolectric.buildActivity(A2_login.class).setup();
		settle();
		assertFalse(json("6").contains("Southwest"));
		// Eight days later the lists are due again.
		setLogin("LastDateUpdateMaintain", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 8 * 86400000L)));
		Robolectric.buildActivity(A2_login.class).setup();
		assertTrue(BackEnd.idleUntil(() -> json("6").contains("Southwest")));
	}

	@Test
	public void newerLogosAreFetchedAfterLogin() throws Exception {
		BackEnd.provider(server, "DEMO");
		A2_login a = Robolectric.buildActivity(A2_login.class).setup().get();
		// The system starts the service A2_login asks for.
		Intent service = shadowOf(a.getApplication()).getNextStartedService();
		assertEquals(S1_Load_Data.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(S1_Load_Data.class, service).create().startCommand(0, 1);
		((EditText) a.findViewById(R.id.edtUserID)).setText("jsmith");
		((EditText) a.findViewById(R.id.edtPassword)).setText("pass123");
		a.findViewById(R.id.btnLogin).performClick();
		MyApp store = (MyApp) a.getApplication();
		// Waits for both the login result in MyApp and the image update date in the Login table.
		assertTrue(BackEnd.idleUntil(() -> store.getLoginP() != null && !login("LastDateUpdateImages").isEmpty()));
		// The stored image date must match the one the login returned, and the banner must have
		// been downloaded.
		assertEquals(store.getLoginP().getLastDateUpdateImages(), login("LastDateUpdateImages"));
		assertTrue(new File(a.getFilesDir(), "cyreTraCompanyLogo/banner.jpg").isFile());
	}

	@Test
	public void changeProviderClearsItAndReturnsToTheCode() throws Exception {
		// The stored Username is set after login so that the test can see Change Provider clear
		// it.
		assertEquals(A3_menu.class.getName(), BackEnd.login(server, "DEMO", "jsmith", "pass123").getComponent().getClassName());
		setLogin("Username", "jsmith");
		// An empty logo file is made here only so that its deletion can be checked.
		File logo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cyreTraCompanyLogo/companyLogoP.jpg");
		logo.getParentFile().mkdirs();
		logo.createNewFile();
		// isFromMenu keeps this screen from signing in by itself before the menu button is
		// pressed.
		A2_login a = Robolectric.buildActivity(A2_login.class, new Intent().putExtra("isFromMenu", true)).setup().get();
		a.findViewById(R.id.btnMenu).performClick();
		// popup remembers the Change box, so the second call waits for the Yes/No box that Change
		// opens.
		popup().findViewById(R.id.btnChange).performClick();
		popup().findViewById(R.id.btnYes).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(A1_provider_code.class.getName(), next.getComponent().getClassName());
		// Concatenating the three values gives the empty string only if each of them is empty.
		assertEquals("", provider("WebServiceURL") + provider("CustCode") + login("Username"));
		assertEquals("", ((MyApp) a.getApplication()).getURL(a));
		assertFalse(logo.exists());
		Activity code = Robolectric.buildActivity(A1_provider_code.class, next).setup().get();
		// The code screen opened by this intent comes back with DEMO already typed in.
		assertEquals("DEMO", ((EditText) code.findViewById(R.id.edtProviderCode)).getText().toString());
	}

	/**
	 * Gives MyApp a Reservation_BS holding one BS_Pudo before the airport screen opens with
	 * AddressType 0. The controller is not kept.
	 */
	private void openAirportScreen() {
		MyApp store = (MyApp) RuntimeEnvironment.getApplication();
		store.setReservation_BS(new Reservation_BS());
		store.getReservation_BS().getPUDO_List().add(new BS_Pudo());
		Robolectric.buildActivity(BS_2_Add_Edit_Location_Airport.class, new Intent().putExtra("AddressType", 0)).setup();
	}

	@Test
	public void newerAirportListIsFetchedWhenTheAirportScreenOpens() throws Exception {
		BackEnd.login(server, "DEMO", "jsmith", "pass123");
		// Waits for the first airport list and its update time from the login sync.
		assertTrue(BackEnd.idleUntil(() -> json("4") != null && !login("AirportUpdateLastTime").isEmpty()));
		// The airport is added without changing the server's list time, so opening the screen does
		// not fetch it.
		server.getStore().list("airports").put(new JSONObject().put("AirportCd", "PVD").put("Name", "T. F. Green Airport"));
		openAirportScreen();
		settle();
		assertFalse(json("4").contains("T. F. Green Airport"));
		// The server's airport list changes after the sync (its times count whole seconds).
		Thread.sleep(1100);
		server.getStore().touch("airports");
		// After a new login, opening the screen fetches the list, and the stored
		// AirportUpdateLastTime ends up equal to the time in LoginP.
		BackEnd.login(server, "DEMO", "jsmith", "pass123");
		openAirportScreen();
		assertTrue(BackEnd.idleUntil(() -> json("4").contains("T. F. Green Airport")));
		assertEquals(((MyApp) RuntimeEnvironment.getApplication()).getLoginP().getAirportUpdateLastTime(), login("AirportUpdateLastTime"));
	}
}
