/*
 * Drives the profile and preference screens under Robolectric against a back-end server set up for
 * each test, checking what the screens show and what the server's store holds for customer 1001
 * afterwards. openProfile logs in, goes from the menu to A5_Profile and waits for its profile
 * load. Each flow then chains open, user input, the screen's save or back button, and back, which
 * returns the finished child's result to its parent as startActivityForResult would. Picker
 * dialogs are turned until the holder's tag shows the wanted text, and asynchronous loads and
 * saves are awaited with BackEnd.idleUntil, whose result the tests assert.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A4_trip_list;
import com.cyreTra.Main_greene.A5_Profile;
import com.cyreTra.Main_greene.A5_Profile_Address_Add_Edit;
import com.cyreTra.Main_greene.A5_Profile_Contact;
import com.cyreTra.Main_greene.A5_Profile_Default_Setting_Payment_History;
import com.cyreTra.Main_greene.A5_Profile_Payment_Add_Edit;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.WheelView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** Profile and preferences (A5_*) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Set by setUp before each test and stopped by tearDown after it, so every test reads its own
	 * server's store.
	 */
	private StandInServer server;
	/**
	 * The Robolectric application cast to MyApp. The tests read the profile, login,
	 * default-setting and interval values that the screens leave in it.
	 */
	private MyApp app;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in as jsmith, presses Preferences on the menu and waits for A5_Profile's profile load. */
	private Activity openProfile() throws Exception {
		// The login yields the intent for the menu, which the overload below asserts before using
		// it.
		return openProfile(BackEnd.login(server, "DEMO", "jsmith", "pass123"));
	}

	/** Opens A5_Profile from the menu the intent starts; waits until it has loaded the profile. */
	private Activity openProfile(Intent menu) throws Exception {
		assertEquals(A3_menu.class.getName(), menu.getComponent().getClassName());
		// An empty Profile is set first, so the wait below passes only after this profile screen's
		// own load has filled in the first name. Without it, a profile from an earlier load would
		// pass the wait, as when a test reopens the screen after saving.
		app.setProfile(new com.cyreTra.Object.Profile());
		Activity a3 = Robolectric.buildActivity(A3_menu.class, menu).setup().get();
		a3.findViewById(R.id.btnPreferences).performClick();
		// Preferences opens A5_Profile with a plain start, so it is taken from
		// getNextStartedActivity rather than the for-result queue that open reads.
		Intent next = shadowOf(a3).getNextStartedActivity();
		assertEquals(A5_Profile.class.getName(), next.getComponent().getClassName());
		Activity a5 = Robolectric.buildActivity(A5_Profile.class, next).setup().get();
		assertTrue(BackEnd.idleUntil(() -> app.getProfile() != null && "John".equals(app.getProfile().getFistName())));
		return a5;
	}

	/** Clicks the button on the parent and starts the screen it opens for a result. */
	private Activity open(Activity parent, int button) {
		parent.findViewById(button).performClick();
		// The child must have been started for a result; otherwise nothing is queued here and the
		// call fails on null.
		Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
		try {
			// The class named in the intent is loaded by name, so one helper serves every child
			// screen; setup then creates, starts and resumes it.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Rethrown unchecked so that callers need not declare ClassNotFoundException.
			throw new IllegalStateException(e);
		}
	}

	/** Hands the finished child's result back to the parent. */
	private void back(Activity parent, Activity child) {
		// The child must already have called finish. Its result code and data then reach the
		// parent's onActivityResult as the answer to the request made with the child's intent.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Turns the wheel of the open picker dialog to text (the picker tags the holder) and closes it. */
	private void pick(View holder, String text) {
		// Most pickers close with btnBack; dialogs that close with a Done button pass its id to
		// the three-argument form.
		pick(holder, text, R.id.btnBack);
	}

	private void pick(View holder, String text, int close) {
		Dialog d = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) d.findViewById(R.id.type);
		// Each setCurrentItem lets the picker write the current choice into the holder's tag.
		// Stepping up from position 0 stops at the first match; after 300 positions with no match,
		// the assertion below fails.
		for (int i = 0; i < 300 && !text.equals(holder.getTag()); i++)
			wheel.setCurrentItem(i);
		assertEquals(text, holder.getTag());
		d.findViewById(close).performClick();
		// Runs what the close click posted to the main looper, so the chosen value reaches the
		// screen before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The same as above, for a view that is not an activity, such as a dialog's decor view or a
	 * list row.
	 */
	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row view of a list, as the list's adapter makes it (its buttons call the activity). */
	private View row(Activity a, int list, int position) {
		ListView lv = (ListView) a.findViewById(list);
		// Each call builds a new view for the position, so after the list changes the row is
		// fetched again instead of being reused.
		return lv.getAdapter().getView(position, null, lv);
	}

	private int rows(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		// This is -1 while the list has no adapter, so waits such as rows(...) == 2 stay false
		// until the loaded data is set on the list.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	/** Fills the card screen and presses Next. */
	private void card(Activity a, int type, String name, String number, String expiry) {
		((RadioButton) a.findViewById(type)).setChecked(true);
		// Expiry is typed as MM/yyyy; the zip code is always 02108.
		type(a, R.id.edtCardName, name);
		type(a, R.id.edtCardNumber, number);
		type(a, R.id.edtCardExpiration, expiry);
		type(a, R.id.edtCardZip, "02108");
		// If the card is refused, a message dialog is left for message() to read and the screen
		// stays open.
		a.findViewById(R.id.btn_bottom_4).performClick();
	}

	private String message() {
		// Reads the message view of the newest dialog, which is where the app shows its validation
		// and result messages.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTextMessage);
	}

	/** Turns the wheel of the open interval dialog to position and applies it. */
	private void interval(Activity a5, int button, int position) {
		// Wheel positions stand for minutes, differently for each button: 3 on the refresh wheel
		// gives 15, while 3 on the book-now wait wheel gives 20.
		a5.findViewById(button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.type)).setCurrentItem(position);
		d.findViewById(R.id.btn_bottom_4).performClick(); // Apply
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadsProfile() throws Exception {
		openProfile();
		assertEquals("12 Beacon St", app.getProfile().getStreet());
		assertEquals(4, app.getProfile().getArrAddressHistory().size()); // home, work and the two saved
		assertEquals("Acme billing", app.getProfile().getArrPaymentHistory().get(0).getSaveAs()); // newest first
	}

	@Test
	public void editsAndSavesCustomerInfo() throws Exception {
		Activity a5 = openProfile();
		Activity general = open(a5, R.id.btnGeneralInfo);
		// On these detail screens btn_top_2 switches to editing and btn_bottom_1 saves and closes;
		// each screen below repeats that pattern.
		general.findViewById(R.id.btn_top_2).performClick(); // Edit
		type(general, R.id.edtJobtitle, "CEO");
		general.findViewById(R.id.btn_bottom_1).performClick();
		// The general screen finishes only after its save completes, so the wait comes before the
		// result is handed back.
		BackEnd.idleUntil(general::isFinishing);
		back(a5, general);

		a5.findViewById(R.id.btnContactInfo).performClick();
		// The controller is kept, unlike the activity that open returns, so the screen can be
		// taken through pause, stop and restart below.
		ActivityController<A5_Profile_Contact> shown = Robolectric.buildActivity(A5_Profile_Contact.class, shadowOf(a5).getNextStartedActivityForResult().intent).setup();
		Activity contact = shown.get();
		// The state field shows the full name once the form has loaded, and waiting for it keeps
		// the edits from starting before that load lands.
		BackEnd.idleUntil(() -> text(contact, R.id.edtState).equals("Massachusetts"));
		contact.findViewById(R.id.btn_top_2).performClick();
		contact.findViewById(R.id.edtState).performClick();
		// The picker lists full state names, but the profile keeps the code, so New York comes
		// back as NY in the checks at the end.
		pick(contact.findViewById(R.id.btnSelectedPicker), "New York");
		type(contact, R.id.edtCity, "New York");
		// the user switches to another app and back: the unsaved edits stay (a second's wait, time
		// enough for a reload of the form, if one started, to land before Back saves)
		shown.pause().stop().restart().start().resume();
		LoginJobsTest.settle();
		LoginJobsTest.settle();
		type(contact, R.id.edtEmail, "john@acme.com"); // the app takes a top-level domain of 2-4 letters only
		contact.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, contact);

		Activity login = open(a5, R.id.btnLoginInfo);
		login.findViewById(R.id.btn_top_2).performClick();
		type(login, R.id.edtPassword, "newpass");
		type(login, R.id.edtVerifyPass, "newpass");
		type(login, R.id.edtHint, "Blue car?");
		login.findViewById(R.id.edtQuestion).performClick();
		// Waits until the latest dialog holds a wheel before pick reads it, since the picker is
		// not necessarily up right after the click.
		BackEnd.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.type) != null);
		pick(login.findViewById(R.id.btnSelectedPicker), "Hotel");
		login.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, login);

		Activity confirm = open(a5, R.id.btnConfirmation);
		confirm.findViewById(R.id.btn_top_2).performClick();
		((CompoundButton) confirm.findViewById(R.id.swSendCancel)).toggle();
		confirm.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, confirm);

		Activity note = open(a5, R.id.btnNote);
		note.findViewById(R.id.btn_top_2).performClick();
		type(note, R.id.edtNote, "Water, please.");
		note.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, note);

		a5.findViewById(R.id.btn_bottom_1).performClick(); // Back saves
		assertTrue(BackEnd.idleUntil(a5::isFinishing));
		// A5_Profile starts the menu when it finishes. Reopening the profile from that intent
		// reloads it from the server, so the checks below read saved values and not local edits.
		openProfile(shadowOf(a5).getNextStartedActivity());
		com.cyreTra.Object.Profile p = app.getProfile();
		assertEquals("CEO", p.getJobTitle());
		assertEquals("NY", p.getState());
		assertEquals("New York", p.getCity());
		assertEquals("newpass", p.getPassword());
		assertEquals("Blue car?", p.getHint());
		assertEquals("Hotel", p.getHowdidyouhearaboutus());
		assertEquals("john@acme.com", p.getEmail());
		assertEquals(1, p.getAutoSendCancel()); // was 0: the switch showed on, now off
		assertEquals("Water, please.", p.getNote());
	}

	@Test
	public void passwordAndVerifyThatDifferAreRefused() throws Exception {
		Activity login = open(openProfile(), R.id.btnLoginInfo);
		login.findViewById(R.id.btn_top_2).performClick();
		type(login, R.id.edtPassword, "newpass");
		type(login, R.id.edtVerifyPass, "newpas");
		login.findViewById(R.id.btn_bottom_1).performClick();
		// A mismatch of one letter is enough: the message dialog shows and the screen stays open
		// for correction.
		assertEquals("The passwords are not matched!", message());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void takesUploadsAndDeletesPhoto() throws Exception {
		Activity general = open(openProfile(), R.id.btnGeneralInfo);
		View photo = general.findViewById(R.id.linearImagePassenger);
		assertTrue(BackEnd.idleUntil(() -> photo.getVisibility() == View.VISIBLE)); // the seeded photo

		// Registers MediaScan under the media authority, so the scan of the captured file after
		// the camera returns gets a file Uri back.
		Robolectric.buildContentProvider(MediaScan.class).create(MediaStore.AUTHORITY);
		general.findViewById(R.id.btnTakePicture).performClick();
		Intent camera = shadowOf(general).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 64 by 48 red JPEG at quality 90 is written to cyreTra_temp.jpg in external storage,
		// where the screen reads the camera's output, before RESULT_OK is delivered.
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "cyreTra_temp.jpg"))) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(general).receiveResult(camera, Activity.RESULT_OK, new Intent());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the new photo is laid out
		CompoundButton allow = (CompoundButton) general.findViewById(R.id.swAllow);
		assertTrue(!allow.isChecked()); // seeded PassengerPicture 1: the chauffeur may not see it
		allow.toggle(); // uploads the new photo first, then sends the switch
		// The customer object is fetched once and checked after each step, so the assertions see
		// the server's later changes to it.
		JSONObject cu = server.getStore().customer(1001);
		assertTrue(BackEnd.idleUntil(() -> app.getProfile().getPassengerPicture() == 0));
		assertEquals(0, cu.optInt("PassengerPicture"));
		assertTrue(server.getStore().uploads.containsKey("ProfileImages/1001.jpg"));

		// Delete asks for confirmation. After Yes, the server's Photo flag drops to 0, the photo
		// area is hidden and the uploaded file is gone.
		general.findViewById(R.id.btnDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		assertTrue(BackEnd.idleUntil(() -> cu.optInt("Photo") == 0));
		assertEquals(View.GONE, photo.getVisibility());
		assertTrue(!server.getStore().uploads.containsKey("ProfileImages/1001.jpg"));
	}

	@Test
	public void addsEditsAndDeletesAddresses() throws Exception {
		Activity a5 = openProfile();
		Activity list = open(a5, R.id.btnAddressHistory);
		assertEquals(2, rows(list, R.id.lsvAddressHistory)); // the seeded history; home and work addresses are not listed

		// On the address list btn_bottom_3 adds a new entry; on the add/edit form btn_bottom_4
		// saves it.
		Activity add = open(list, R.id.btn_bottom_3); // Add New
		type(add, R.id.edtDescription, "Gym");
		type(add, R.id.edtStreet, "1 Fitness Way");
		type(add, R.id.edtCity, "Newton");
		type(add, R.id.edtState, "MA");
		type(add, R.id.edtZip, "02458");
		type(add, R.id.edtCountry, "USA");
		add.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(BackEnd.idleUntil(add::isFinishing));
		back(list, add);
		assertEquals(3, rows(list, R.id.lsvAddressHistory));
		// The list shows only the history, so Gym is row 2, after the two seeded rows.
		assertEquals("Gym", text(row(list, R.id.lsvAddressHistory, 2), R.id.tvLanMark));

		// A row's edit area starts A5_Profile_Address_Add_Edit for a result from the list, filled
		// with that row's address.
		row(list, R.id.lsvAddressHistory, 2).findViewById(R.id.linearEditItem).performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity edit = Robolectric.buildActivity(A5_Profile_Address_Add_Edit.class, intent).setup().get();
		assertEquals("1 Fitness Way", text(edit, R.id.edtStreet));
		assertEquals("Canada", ((AutoCompleteTextView) edit.findViewById(R.id.edtCountry)).getAdapter().getItem(0)); // the country list, sorted
		type(edit, R.id.edtStreet, "9 Fitness Way");
		edit.findViewById(R.id.btn_bottom_4).performClick();
		assertTrue(BackEnd.idleUntil(edit::isFinishing));
		back(list, edit);
		// The profile's history also holds home and work: home is 0, work is 1 and the seeded
		// entries are 2 and 3, so Gym is index 4.
		assertEquals("9 Fitness Way", app.getProfile().getArrAddressHistory().get(4).getStreet());

		// The delete box of row 0 is opened before its delete button is pressed; each call to row
		// builds a new view of that row.
		row(list, R.id.lsvAddressHistory, 0).findViewById(R.id.cbOpenDelete).performClick();
		row(list, R.id.lsvAddressHistory, 0).findViewById(R.id.btnDelete).performClick();
		assertTrue(BackEnd.idleUntil(() -> rows(list, R.id.lsvAddressHistory) == 2));
		assertEquals("Deleted Successfully!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTextMessage));
		// The server keeps the airport entry and the edited Gym address, so the deleted row 0 was
		// the other seeded entry.
		JSONArray kept = server.getStore().customer(1001).getJSONArray("PUDOHistory");
		assertEquals(2, kept.length());
		assertEquals("Boston Logan International Airport", kept.getJSONObject(0).getString("LandMark"));
		assertEquals("9 Fitness Way", kept.getJSONObject(1).getString("Street"));
	}

	@Test
	public void addsEditsAndDeletesCards() throws Exception {
		Activity list = open(openProfile(), R.id.btnPaymentHistory);
		assertTrue(BackEnd.idleUntil(() -> rows(list, R.id.lsvPaymentHistory) == 2));

		Activity add = open(list, R.id.btn_bottom_3);
		// An expiry of 01/2020 is refused as expired and the form stays open, so the same screen
		// is filled again below with 12/2030.
		card(add, R.id.rdoVisa, "John Smith", "4012888888881881", "01/2020");
		assertEquals("Credit card has been expired!", message());
		card(add, R.id.rdoVisa, "John Smith", "4012888888881881", "12/2030");
		assertTrue(BackEnd.idleUntil(add::isFinishing));
		back(list, add);
		assertEquals(3, rows(list, R.id.lsvPaymentHistory));
		JSONArray cards = server.getStore().customer(1001).getJSONArray("PaymentHistory");
		// In the server's array the new card is index 2, after the two seeded cards, while the
		// list shows it first.
		JSONObject added = cards.getJSONObject(2);
		assertEquals("4012888888881881", added.getString("CustomerAcct"));
		assertEquals("12/2030", added.getString("Card_ExpDt"));

		row(list, R.id.lsvPaymentHistory, 0).findViewById(R.id.linearEditItem).performClick(); // newest first
		Activity edit = Robolectric.buildActivity(A5_Profile_Payment_Add_Edit.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		card(edit, R.id.rdoVisa, "J. Smith", "4012888888881881", "11/2031");
		assertTrue(BackEnd.idleUntil(edit::isFinishing));
		back(list, edit);
		// added was fetched before the edit, so these checks rely on the server changing that same
		// entry in place.
		assertEquals("J. Smith", added.getString("acctName"));
		assertEquals("11/2031", added.getString("Card_ExpDt"));

		row(list, R.id.lsvPaymentHistory, 0).findViewById(R.id.cbOpenDelete).performClick();
		row(list, R.id.lsvPaymentHistory, 0).findViewById(R.id.btnDelete).performClick();
		assertTrue(BackEnd.idleUntil(() -> rows(list, R.id.lsvPaymentHistory) == 2));
		// cards is the server's own array, so its length reflects the deletion.
		assertEquals(2, cards.length());
	}

	@Test
	public void restrictedPayMethodIsNeitherListedNorOfferedNorSaved() throws Exception {
		JSONObject cu = server.getStore().customer(1001); // DEMO refuses Discover (";6,")
		JSONArray cards = cu.getJSONArray("PaymentHistory");
		// A copy of the first card becomes a Discover card, with Paymethod 6 and its own key 13,
		// so the customer holds a card of the refused method.
		cards.put(new JSONObject(cards.getJSONObject(0).toString()).put("AcctHistKey", "13").put("Paymethod", "6").put("CustomerAcct", "6011111111111117"));
		// The default payment is set to Discover too, so saving the default settings has to be
		// refused.
		cu.getJSONObject("DefaultSetting").put("PayMethod", "6").put("CardType", "Discover");
		Activity a5 = openProfile();
		Activity settings = open(a5, R.id.btnDefaultSetting);
		assertTrue(BackEnd.idleUntil(() -> text(settings, R.id.edtVehicleType).equals("Sedan")));
		settings.findViewById(R.id.btn_top_2).performClick(); // Save
		assertEquals("We are not currently accepting Discover", message());
		assertTrue(!settings.isFinishing());
		// btn_bottom_1 closes the settings without saving; its result is still handed back before
		// the card list opens.
		settings.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, settings);

		Activity list = open(a5, R.id.btnPaymentHistory);
		// The store holds three cards but only two rows appear, because the Discover copy is left
		// out.
		assertTrue(BackEnd.idleUntil(() -> rows(list, R.id.lsvPaymentHistory) == 2));
		Activity add = open(list, R.id.btn_bottom_3);
		// On the add screen the Discover choice is hidden and American Express is preselected
		// instead.
		assertEquals(View.GONE, add.findViewById(R.id.rdoDiscover).getVisibility());
		assertTrue(((RadioButton) add.findViewById(R.id.rdoAmericanExpress)).isChecked());
	}

	@Test
	public void cardNumberIsSentEncryptedWhenTheProviderAsks() throws Exception {
		// The provider flag is set before login, so the login reply already carries it, as
		// isEncryptData confirms.
		server.getStore().settings("DEMO").put("UseEncryptDataByAES", 1);
		Activity list = open(openProfile(), R.id.btnPaymentHistory);
		assertTrue(app.getLoginP().isEncryptData());
		Activity add = open(list, R.id.btn_bottom_3);
		card(add, R.id.rdoVisa, "John Smith", "4012888888881881", "12/2030");
		assertTrue(BackEnd.idleUntil(add::isFinishing)); // the stand-in refuses a plain number here
		// Whatever was sent, the store ends up holding the plain number.
		assertEquals("4012888888881881", server.getStore().customer(1001).getJSONArray("PaymentHistory").getJSONObject(2).getString("CustomerAcct"));
	}

	@Test
	public void savesDefaultBookingSettings() throws Exception {
		Activity a5 = openProfile();
		Activity settings = open(a5, R.id.btnDefaultSetting);
		assertTrue(BackEnd.idleUntil(() -> text(settings, R.id.edtVehicleType).equals("Sedan")));
		// The loaded default shows as card name, a dash, then card type.
		assertEquals("John Smith - Visa", text(settings, R.id.edtPayment));
		((CheckBox) settings.findViewById(R.id.chkPassenger)).setChecked(false);
		settings.findViewById(R.id.edtVehicleType).performClick();
		// The vehicle-type picker closes with Done and tags the edit field itself, so the field
		// serves as the holder.
		pick(settings.findViewById(R.id.edtVehicleType), "SUV", R.id.btnDone);
		assertEquals("SUV", text(settings, R.id.edtVehicleType));

		settings.findViewById(R.id.edtPayment).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
		ActivityController<A5_Profile_Default_Setting_Payment_History> history =
				Robolectric.buildActivity(A5_Profile_Default_Setting_Payment_History.class, intent).setup();
		ListView cards = (ListView) history.get().findViewById(R.id.lsvPaymentHistory);
		// Position 0 is a None entry, so position 1 is the first card, the newest.
		assertEquals("None", ((com.cyreTra.Object.PaymentHistory) cards.getAdapter().getItem(0)).getAcctName());
		cards.performItemClick(null, 1, 1); // Acme billing, the newest
		history.get().findViewById(R.id.btn_top_2).performClick(); // Select
		back(settings, history.get()); // the result comes before the list screen is destroyed, as on a device
		history.destroy();
		// The label follows the same name - type form, here for the Acme account.
		assertEquals("Acme Corp - Account", text(settings, R.id.edtPayment));

		settings.findViewById(R.id.btn_top_2).performClick(); // Save
		assertTrue(BackEnd.idleUntil(settings::isFinishing));
		JSONObject saved = server.getStore().customer(1001).getJSONObject("DefaultSetting");
		// Unchecking chkPassenger saves AsPassenger as 0. SUV is saved as vehicle type 2, and the
		// Acme account as PayMethod 4 with number ACME-001.
		assertEquals("0", saved.getString("AsPassenger"));
		assertEquals("2", saved.getString("VehicleType"));
		assertEquals("4", saved.getString("PayMethod"));
		assertEquals("ACME-001", saved.getString("CardNumber"));

		while (shadowOf(app).getNextStartedActivity() != null) ; // the next login reads it back
		// Logging in again loads the saved default setting from the server into the app, which is
		// checked below.
		BackEnd.login(server, "DEMO", "jsmith", "pass123");
		assertEquals("0", app.getDefaultSetting().getAsPassenger());
		assertEquals("2", app.getDefaultSetting().getVehicleType());
		assertEquals("Acme Corp", app.getDefaultSetting().getCardName());
	}

	@Test
	public void aNewCardFromTheCardScreenBecomesTheDefault() throws Exception {
		Activity settings = open(openProfile(), R.id.btnDefaultSetting);
		assertTrue(BackEnd.idleUntil(() -> text(settings, R.id.edtVehicleType).equals("Sedan")));
		settings.findViewById(R.id.edtPayment).performClick();
		ActivityController<A5_Profile_Default_Setting_Payment_History> history = Robolectric.buildActivity(
				A5_Profile_Default_Setting_Payment_History.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup();
		// btn_bottom_2 is Add New on this payment list, unlike btn_bottom_3 on the profile's card
		// list.
		Activity card = open(history.get(), R.id.btn_bottom_2); // Add New
		card.findViewById(R.id.etCardType).performClick();
		pick(card.findViewById(R.id.etCardType), "Master Card", R.id.btnDone);
		type(card, R.id.etCardName, "John Smith");
		card.findViewById(R.id.etCardNumber).requestFocus();
		type(card, R.id.etCardNumber, "5105105105105100");
		card.findViewById(R.id.etCardName).requestFocus(); // the number is kept when the field loses focus
		type(card, R.id.etExpDate, "10/2030");
		card.findViewById(R.id.btn_top_2).performClick(); // Save
		back(history.get(), card);
		ListView cards = (ListView) history.get().findViewById(R.id.lsvPaymentHistory);
		// The new card is the last row, so its index is the count minus one.
		int added = cards.getAdapter().getCount() - 1;
		cards.performItemClick(null, added, added);
		history.get().findViewById(R.id.btn_top_2).performClick(); // Select
		back(settings, history.get());
		history.destroy();
		assertEquals("John Smith - Master Card", text(settings, R.id.edtPayment));

		settings.findViewById(R.id.btn_top_2).performClick();
		assertTrue(BackEnd.idleUntil(settings::isFinishing));
		JSONObject saved = server.getStore().customer(1001).getJSONObject("DefaultSetting");
		// Master Card is saved as PayMethod 2, together with the typed number and expiry.
		assertEquals("2", saved.getString("PayMethod"));
		assertEquals("5105105105105100", saved.getString("CardNumber"));
		assertEquals("10/2030", saved.getString("ExpDate"));
	}

	@Test
	public void savesNotificationChoices() throws Exception {
		Activity a5 = openProfile();
		Activity setup = open(a5, R.id.btnNotification);
		CheckBox email24h = (CheckBox) setup.findViewById(R.id.chk24hEmail), smsDone = (CheckBox) setup.findViewById(R.id.chkDoneSMS),
				appArrived = (CheckBox) setup.findViewById(R.id.chkArrivedMobile);
		assertTrue(BackEnd.idleUntil(email24h::isChecked)); // seeded e-mail 110001, SMS 011100, app 111111
		assertTrue(!smsDone.isChecked());
		// Three boxes change: the 24-hour e-mail goes off, the done SMS goes on and the arrived
		// app notice goes off.
		email24h.setChecked(false);
		smsDone.setChecked(true);
		appArrived.setChecked(false);
		setup.findViewById(R.id.btn_bottom_3).performClick(); // Save Settings
		assertTrue(BackEnd.idleUntil(setup::isFinishing));
		back(a5, setup);
		assertEquals("Successfully saved!", ShadowToast.getTextOfLatestToast());

		Activity again = open(a5, R.id.btnNotification);
		assertTrue(BackEnd.idleUntil(((CheckBox) again.findViewById(R.id.chkDoneSMS))::isChecked));
		assertTrue(!((CheckBox) again.findViewById(R.id.chk24hEmail)).isChecked());
		assertTrue(!((CheckBox) again.findViewById(R.id.chkArrivedMobile)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.chkDriverInfoEmail)).isChecked());
		// The e-mail digits differ from the seeded 110001 only in the first place, the 24-hour
		// box, which gives 010001.
		assertEquals("010001", server.getStore().customer(1001).getString("NotifyEmail"));
	}

	@Test
	public void keepsLocalIntervalsAndTheTripListUsesThem() throws Exception {
		Activity a5 = openProfile();
		// Before any change the refresh interval is 5 minutes.
		assertEquals(5, app.getRefreshInterval(a5));
		interval(a5, R.id.btnRefresh_Interval, 3); // 15 minutes
		interval(a5, R.id.btnRefresh_Interval_Paxmode, 2); // 10 minutes
		interval(a5, R.id.btnWaitTimeBookNow, 3); // positions start at 5 minutes: 20
		assertEquals(15, app.getRefreshInterval(a5));
		assertEquals(10, app.getRefreshInterval_Pax_mode(a5));
		assertEquals(20, app.getWaitTimeBookNow(a5));

		a5.findViewById(R.id.btn_bottom_1).performClick(); // nothing to save: back to the menu
		// Finishing A5_Profile starts the menu with a plain start; My Trips on the menu then opens
		// the trip list.
		Activity menu = Robolectric.buildActivity(A3_menu.class, shadowOf(a5).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.btnMyTrips).performClick();
		ActivityController<A4_trip_list> trips = Robolectric.buildActivity(A4_trip_list.class, shadowOf(menu).getNextStartedActivity()).setup();
		TextView timer = (TextView) trips.get().findViewById(R.id.tvTimer);
		// In its first minute the trip list's countdown reads 00:14, which matches the 15-minute
		// refresh interval set above rather than the default of 5.
		assertTrue(BackEnd.idleUntil(() -> timer.getText().toString().startsWith("00:14:")));
		trips.destroy();
	}

	/** The device's media provider as far as a camera intent with a file output needs it: scanning a file gives its Uri. */
	public static class MediaScan extends ContentProvider {
		/**
		 * Every method name is answered the same way: arg is taken as a file path and returned as
		 * a file Uri under Intent.EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The remaining overrides return true, null or 0, since nothing here stores or queries
		 * media.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
