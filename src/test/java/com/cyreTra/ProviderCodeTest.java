/*
 * Tests the app's launcher screen. launch() reads the package's launch intent, checks that it
 * names A1_provider_code, and builds that activity through its whole Robolectric lifecycle. One
 * test presses Validate without typing a code and expects an error and no new activity. The other
 * first writes a WebServiceURL into the Provider row with id 1, and then expects the same launch
 * to forward to A2_login and finish itself.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.A1_provider_code;
import com.cyreTra.Main_greene.A2_login;
import com.cyreTra.Main_greene.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher: the provider-code screen, its empty-code check, and the skip to login. */
@RunWith(RobolectricTestRunner.class)
public class ProviderCodeTest {

	private Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Both tests go through this check, so they fail if the manifest starts naming a different
		// entry activity, rather than quietly testing A1 on its own.
		assertEquals(A1_provider_code.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(A1_provider_code.class, intent).setup().get();
	}

	@Test
	public void emptyCodeIsRefused() {
		Activity a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.edtProviderCode).getVisibility());
		a.findViewById(R.id.btnValidate).performClick();
		assertEquals("Please input Provider Code!", ((TextView) a.findViewById(R.id.tvError)).getText().toString());
		// No screen may start while the code field is empty.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void storedProviderGoesStraightToLogin() {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues row = new ContentValues();
		row.put("WebServiceURL", "http://127.0.0.1:1/service.svc");
		// Only the stored web service URL changes, and the test expects that alone to make the
		// code screen step aside.
		db.updateRecordsInDB("Provider", row, "id = ?", new String[] { "1" });
		db.close();
		Activity a = launch();
		assertEquals(A2_login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The code screen must finish, not just start the login, so that Back does not return to
		// it.
		assertTrue(a.isFinishing());
	}
}
