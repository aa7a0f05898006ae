/*
 * Checks that Parse.LoginP maps a login reply, including its nested zone profile list, onto a
 * LoginP, and that an empty Table yields no user. It also checks that the MyApp started by
 * Robolectric has created its tables by the time a Database opens.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login reply as the back end sends it, and the tables MyApp creates at start. */
@RunWith(RobolectricTestRunner.class)
public class ParseLoginTest {

	@Test
	public void loginReplyFillsLoginP() {
		// The vehicle info splits on [!]. Sedan, the second field, is expected as the description,
		// and 2, the sixth field, as the minimum hours.
		LoginP login = Parse.LoginP("{\"Table\":[{\"CustomerID\":42,\"UserID\":\"jdoe\",\"PaymethodRestriction\":\";2,;3,\","
				+ "\"AllowToBook\":\"2\",\"ZoneProfileList\":[{\"VehicleTypeInfo\":\"Z1[!]Sedan[!]7[!]3[!]65[!]2[!]20\",\"usage\":1,\"VehicleTypeImage\":\"sedan.jpg\"}]}]}");
		assertEquals(42, login.getCustomerID());
		assertEquals("jdoe", login.getUserID());
		// AllowToBook arrives as the string "2" and is expected back as the int 2.
		assertEquals(2, login.getAllowToBook());
		ZoneProfileList zone = login.getZoneProfileList().get(0);
		assertEquals("Sedan", zone.getVehicleTypeDesc());
		assertEquals("2", zone.getMinHours());
	}

	@Test
	public void emptyTableIsAFailedLogin() {
		// A Table with no rows still parses to a LoginP, only with a null user id.
		assertNull(Parse.LoginP("{\"Table\":[]}").getUserID());
	}

	@Test
	public void appCreatesItsTables() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.open();
		for (String table : new String[] { "Provider", "Login", "Json", "C2DM", "BackupTrip" })
			assertTrue(table, db.tableExists(table));
		db.close();
	}
}
