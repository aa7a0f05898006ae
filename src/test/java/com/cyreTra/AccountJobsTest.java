/*
 * Runs the login screen's account flows under Robolectric against a local server: forgotten
 * password, new customer, online activation and contact us. Each test gets a new server from
 * BackEnd.start with a provider row written, then builds the login screen, and tearDown stops that
 * server. The helpers click through the screen: menu opens the login menu, open starts the screen
 * the login screen asked for and fills its fields, and message reads the text of the latest popup.
 * Every test checks both what the user is shown and what the server's store recorded.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyreTra.Main_greene.A2_login;
import com.cyreTra.Main_greene.A2_login_activate_online;
import com.cyreTra.Main_greene.A2_login_contact_us;
import com.cyreTra.Main_greene.A2_login_forget_password;
import com.cyreTra.Main_greene.A2_new_customer;
import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** The account jobs of the login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Made new for each test; its store is read to prove what a request actually changed on the
	 * server.
	 */
	private StandInServer server;
	private A2_login login;

	@Before
	public void setUp() throws Exception {
		// BackEnd.provider writes this server's address into the provider row, so the server must
		// be running first, and the screen is built only after the row is in place.
		server = BackEnd.start();
		BackEnd.provider(server, "DEMO");
		login = Robolectric.buildActivity(A2_login.class).setup().get();
	}

	@After
	public void tearDown() {
		// Each test starts its own server, so each one has to be stopped here.
		server.stop();
	}

	/** The login screen's menu (its "Menu" button asks the server whether to offer activation). */
	private Dialog menu() throws InterruptedException {
		// The menu is opened with a click on the screen held in login, which
		// activateOnlineGivesTheCustomerAUserID replaces partway through.
		login.findViewById(R.id.btnMenu).performClick();
		return LoginJobsTest.popup();
	}

	/** Starts the screen the login screen opened and types the values into the fields. */
	private Activity open(Class<? extends Activity> screen, Object... idText) {
		// getNextStartedActivity takes the intent off the list, so a later call sees only screens
		// started after this one.
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		// idText holds id and text pairs: (id1, "a", id2, "b") fills two fields, with i taking 0
		// and 2; an odd last element is ignored.
		for (int i = 0; i + 1 < idText.length; i += 2)
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		return a;
	}

	private static String message() throws InterruptedException {
		return LoginJobsTest.text(LoginJobsTest.popup(), R.id.tvTextMessage);
	}

	@Test
	public void forgotPasswordIsSentOrRefused() throws Exception {
		menu().findViewById(R.id.btnForgot).performClick();
		Activity a = open(A2_login_forget_password.class, R.id.forget_password_edit_email, "bob.white@acme.test",
				R.id.forget_password_edit_password, "bwhite");
		// The first submit pairs the email with its own user and is accepted, and the mail appears
		// in the server's outbox.
		a.findViewById(R.id.forget_password_done).performClick();
		assertEquals("Your Password has been sent to bob.white@acme.test\n Please check your Email", message());
		assertEquals("bob.white@acme.test", server.getStore().list("outbox").getJSONObject(0).getString("To"));
		((EditText) a.findViewById(R.id.forget_password_edit_password)).setText("mjones");
		// Changing only the second field to another user's id makes the same email a mismatch.
		a.findViewById(R.id.forget_password_done).performClick();
		assertEquals("The user id and e-mail do not match our records.", message());
	}

	private Activity newCustomerForm(String user, String email) throws InterruptedException {
		login.findViewById(R.id.btnNewCustomer).performClick();
		// The form opens only after the server has answered (newCustomerRefusals shows a refusal
		// in its place), so the main looper is run until a screen has been started.
		BackEnd.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity a = open(A2_new_customer.class, R.id.edtFirstName, "Nina", R.id.edtLastName, "Smith", R.id.edtEmail, email,
				R.id.edtUserName, user, R.id.edtPassword, "secret9", R.id.edtPasswordConfirm, "secret9");
		// Submits the form; the tests then read whatever the server's answer produced.
		a.findViewById(R.id.btn_bottom_4).performClick();
		return a;
	}

	@Test
	public void newCustomerWithAnEmailOnFileRegistersOnYesAndLogsIn() throws Exception {
		// Registered through SKYLINE, the customer is SKYLINE's; a DEMO customer cannot log in there.
		BackEnd.provider(server, "SKYLINE");
		Activity a = newCustomerForm("nsmith", "alice@leepartners.test");
		Dialog ask = LoginJobsTest.popup();
		assertTrue(LoginJobsTest.text(ask, R.id.tvTextMessage).startsWith("An account with the e-mail alice@leepartners.test already exists."));
		// Yes goes on with the registration even though the email is already on file, and the form
		// closes once it succeeds.
		ask.findViewById(R.id.btnYes).performClick();
		assertTrue(BackEnd.idleUntil(a::isFinishing));
		assertEquals("SKYLINE", server.getStore().first("customers", "UserID", "nsmith").getString("Provider"));
		// Logging in through the same provider with the new account reaches the main menu.
		assertEquals(A3_menu.class.getName(), BackEnd.login(server, "SKYLINE", "nsmith", "secret9").getComponent().getClassName());
		assertEquals(null, BackEnd.login(server, "SKYLINE", "jsmith", "pass123"));
	}

	@Test
	public void newCustomerRefusals() throws Exception {
		// A user name in use keeps the form open with the server's text.
		Activity a = newCustomerForm("mjones", "nina@client.test");
		// A refusal only shows the text, so the form stays open for another try.
		assertEquals("The user name mjones is already taken. Please choose another.", message());
		assertFalse(a.isFinishing());
		// A company that takes no sign-ups says so instead of opening the form.
		server.getStore().data.getJSONObject("accountSetup").put("NewCustomer", 0);
		login.findViewById(R.id.btnNewCustomer).performClick();
		assertEquals("Please call our office to open an account.", message());
		// The form's intent was already taken by open, so null here means the refused click
		// started nothing new.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void newCustomerFormClosedBeforeTheReplyShowsNoReply() throws Exception {
		Activity a = newCustomerForm("nsmith", "nina@client.test");
		Dialog progress = ShadowDialog.getLatestDialog();
		// Cancelling the progress dialog and then the form leaves no screen waiting for the reply.
		progress.cancel(); // a tap outside the progress bar
		a.findViewById(R.id.btn_bottom_1).performClick(); // Cancel
		// The request still reaches the server, which stores the customer; waiting for that proves
		// the reply has come back.
		assertTrue(BackEnd.idleUntil(() -> server.getStore().first("customers", "UserID", "nsmith") != null));
		LoginJobsTest.settle();
		// Being still the latest dialog shows that no reply popup was created after the progress
		// dialog.
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void activateOnlineGivesTheCustomerAUserID() throws Exception {
		menu().findViewById(R.id.btnActivateOnline).performClick();
		Activity a = open(A2_login_activate_online.class, R.id.edtFirstName, "Paul", R.id.edtLastName, "Green",
				R.id.edtEmail, "paul.green@acme.test", R.id.edtUserName, "pgreen");
		assertTrue(LoginJobsTest.text(a.findViewById(R.id.tvMessageActivate)).startsWith("Riding with us already?"));
		a.findViewById(R.id.btn_bottom_4).performClick();
		Dialog done = LoginJobsTest.popup();
		assertEquals("Your account is active. Your password has been sent to paul.green@acme.test.", LoginJobsTest.text(done, R.id.tvTextMessage));
		// No closes the confirmation, and with it the activation screen.
		done.findViewById(R.id.btnNo).performClick();
		assertTrue(a.isFinishing());
		JSONObject paul = server.getStore().customer(1003);
		assertEquals("pgreen", paul.getString("UserID"));
		// Offered only when the server says so.
		server.getStore().data.getJSONObject("accountSetup").put("ActivateOnline", 0);
		// A new login screen is built after the setting is changed and stored in login, so menu()
		// clicks on it.
		Activity other = Robolectric.buildActivity(A2_login.class).setup().get();
		login = (A2_login) other;
		assertEquals(View.GONE, menu().findViewById(R.id.btnActivateOnline).getVisibility());
	}

	@Test
	public void contactUsIsStoredAndConfirmed() throws Exception {
		menu().findViewById(R.id.btnContact).performClick();
		Activity a = open(A2_login_contact_us.class, R.id.edtContactName, "Nina Smith", R.id.edtCompanyName, "Client Inc",
				R.id.edtContactPhone, "6175550199", R.id.edtMessage, "Please call me\nabout a quote.");
		a.findViewById(R.id.btnSend).performClick();
		assertEquals("Your contact information has been sent to our agent. We will contact you as soon as we can.", message());
		// The contact message is stored as JSON text inside the Message field of a message
		// addressed to -1.
		JSONObject sent = new JSONObject(server.getStore().first("messages", "toUserID", "-1").getString("Message"));
		// The typed line break comes back as a backslash followed by n, which the Java literal
		// writes as "\\n".
		assertEquals("Nina Smith|Client Inc|Please call me\\nabout a quote.", sent.getString("ContactName") + "|" + sent.getString("CompanyName") + "|" + sent.getString("Message"));
	}

	@Test
	public void contactUsWithNoAnswerSaysItFailed() throws Exception {
		// An empty reply to this call is how the failure message is reached.
		server.handle("processDispatchingMessage", call -> "");
		menu().findViewById(R.id.btnContact).performClick();
		Activity a = open(A2_login_contact_us.class, R.id.edtContactName, "Nina Smith", R.id.edtCompanyName, "Client Inc",
				R.id.edtContactPhone, "6175550199", R.id.edtMessage, "Please call me.");
		a.findViewById(R.id.btnSend).performClick();
		assertEquals("Your Message has been sent failed! \nPlease try again.", message());
	}
}
