package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A5_Profile;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** Profile and preferences (A5_*): jobs J33-J40 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private StandInServer server;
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
		return openProfile(BackEnd.login(server, "DEMO", "jsmith", "pass123"));
	}

	/** Opens A5_Profile from the menu the intent starts; waits until it has loaded the profile. */
	private Activity openProfile(Intent menu) throws Exception {
		assertEquals(A3_menu.class.getName(), menu.getComponent().getClassName());
		app.setProfile(new com.cyreTra.Object.Profile());
		Activity a3 = Robolectric.buildActivity(A3_menu.class, menu).setup().get();
		a3.findViewById(R.id.btnPreferences).performClick();
		Intent next = shadowOf(a3).getNextStartedActivity();
		assertEquals(A5_Profile.class.getName(), next.getComponent().getClassName());
		Activity a5 = Robolectric.buildActivity(A5_Profile.class, next).setup().get();
		assertTrue(BackEnd.idleUntil(() -> app.getProfile() != null && "John".equals(app.getProfile().getFistName())));
		return a5;
	}

	/** Clicks the button on the parent and starts the screen it opens for a result. */
	private Activity open(Activity parent, int button) {
		parent.findViewById(button).performClick();
		Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the finished child's result back to the parent. */
	private void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Turns the wheel of the open picker dialog to text (the picker tags the holder) and closes it. */
	private void pick(View holder, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) d.findViewById(R.id.type);
		for (int i = 0; i < 300 && !text.equals(holder.getTag()); i++)
			wheel.setCurrentItem(i);
		assertEquals(text, holder.getTag());
		d.findViewById(R.id.btnBack).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loadsProfile() throws Exception {
		openProfile();
		assertEquals("12 Beacon St", app.getProfile().getStreet());
	}

	@Test
	public void editsAndSavesCustomerInfo() throws Exception {
		Activity a5 = openProfile();
		Activity general = open(a5, R.id.btnGeneralInfo);
		general.findViewById(R.id.btn_top_2).performClick(); // Edit
		type(general, R.id.edtJobtitle, "CEO");
		general.findViewById(R.id.btn_bottom_1).performClick();
		BackEnd.idleUntil(general::isFinishing);
		back(a5, general);

		Activity contact = open(a5, R.id.btnContactInfo);
		BackEnd.idleUntil(() -> text(contact, R.id.edtState).equals("Massachusetts"));
		contact.findViewById(R.id.btn_top_2).performClick();
		contact.findViewById(R.id.edtState).performClick();
		pick(contact.findViewById(R.id.btnSelectedPicker), "New York");
		type(contact, R.id.edtCity, "New York");
		type(contact, R.id.edtEmail, "john@acme.com"); // the app takes a top-level domain of 2-4 letters only
		contact.findViewById(R.id.btn_bottom_1).performClick();
		back(a5, contact);

		Activity login = open(a5, R.id.btnLoginInfo);
		login.findViewById(R.id.btn_top_2).performClick();
		type(login, R.id.edtPassword, "newpass");
		type(login, R.id.edtVerifyPass, "newpass");
		type(login, R.id.edtHint, "Blue car?");
		login.findViewById(R.id.edtQuestion).performClick();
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
}
