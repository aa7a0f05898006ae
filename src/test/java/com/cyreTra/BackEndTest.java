/*
 * Runs each web-service call group against a local server that BackEnd.start() opens before every
 * test and stops after it, then passes the replies through the app's own Parse, ParserDOM_XML,
 * Connect and GooglePlaceUtil methods and checks the parsed fields. Service calls go through
 * call(), which always adds a fixed sUIUD value to the given key/value pairs before
 * Connect.WebService sends them. Images, geocoding, routes, places and flight lookups use their
 * own Connect or utility entry points with the same server's URLs. Assertions often join several
 * fields with '|' so that one equality checks them all.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.ParserDOM_XML;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.GooglePlaceUtil;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.RouteMap;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** Each back-end method group of the stand-in, called and parsed as the app's screens do. */
@RunWith(RobolectricTestRunner.class)
public class BackEndTest {

	private StandInServer server;
	/**
	 * Robolectric's application context, handed to the Connect calls that take a Context (image
	 * download and upload, geocoding, routes).
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// A fresh server for each test, so store changes such as the logout flag or an uploaded
		// image do not reach the next test.
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds the request map: a fixed sUIUD first, then keyValue read as alternating key and
	 * value. The bound i + 1 < keyValue.length drops a trailing key that has no value, so three
	 * strings give one pair. A repeated key keeps its last value, and a caller's own sUIUD
	 * replaces the default because its put comes later.
	 */
	private String call(String method, String... keyValue) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("sUIUD", "356938035643809");
		for (int i = 0; i + 1 < keyValue.length; i += 2)
			p.put(keyValue[i], keyValue[i + 1]);
		// Returns the raw reply string unparsed, so each test picks the parser that matches the
		// method it called.
		return Connect.WebService(server.getServiceURL(), method, p);
	}

	@Test
	public void authenticationCode() {
		// The provider code goes to the parser as a second argument; the expected URL is the
		// server's service URL for that same code.
		Provider p = Parse.Provider(call("getAuthenticationCode", "sAuthCode", "skyline", "sCustCode", "skyline", "sOptionRequest", "0001"), "SKYLINE");
		assertEquals("Skyline Chauffeured Cars|212-555-0200|" + server.getServiceURL("SKYLINE"), p.getName() + "|" + p.getPhone() + "|" + p.getWebServiceURL());
		// An unknown code still parses to a Provider, and its web service URL is the empty string
		// rather than null.
		assertEquals("", Parse.Provider(call("getAuthenticationCode", "sAuthCode", "NOSUCH", "sCustCode", "NOSUCH"), "NOSUCH").getWebServiceURL());
	}

	@Test
	public void loginAndLogOut() {
		LoginP login = Parse.LoginP(call("LoginP", "entityID", "alee", "password", "pass456", "entityType", "Customer"));
		assertEquals(2001, login.getCustomerID());
		assertEquals(5, login.getZoneProfileList().size());
		// The last image update time, read in the "yyyy/MM/dd hh:mm a" form, must not lie in the
		// future.
		assertTrue(NOTE.convertStringToDate(login.getLastDateUpdateImages(), "yyyy/MM/dd hh:mm a").getTime() <= new Date().getTime());
		assertEquals(server.getFlightURL(), login.getFlightViewVerifyURL());
		// A wrong password still yields a LoginP object, but one with no user id.
		assertNull(Parse.LoginP(call("LoginP", "entityID", "alee", "password", "wrong")).getUserID());
		// LogOut answers result 0, and the store's customer record then shows LoggedIn as false.
		assertEquals(0, Parse.Result(call("LogOut", "entityID", "alee", "sEntityName", "Customer")).getResult());
		assertEquals(false, server.getStore().customer(2001).optBoolean("LoggedIn"));
	}

	@Test
	public void customerProfile() {
		Profile p = Parse.Profile(call("getCustomerProfileOnPhone", "sCustomerID", "1001"));
		assertEquals("john.smith@acme.test", p.getEmail());
		// Card numbers come encrypted and are decrypted by the parser; accounts come plain.
		ArrayList<String> accounts = new ArrayList<String>();
		for (PaymentHistory h : p.getArrPaymentHistory())
			accounts.add(h.getCustomerAcct());
		// containsAll ignores order and extra entries, so the profile only has to hold both the
		// card and the plain account among its payment rows.
		assertTrue(accounts.containsAll(java.util.List.of("4111111111111111", "ACME-001")));
	}

	@Test
	public void dataLists() {
		assertEquals(4, Parse.VehicleType(call("getDataListFor", "sRequestType", "VEHICLETYPE")).size());
		assertEquals("BOS", Parse.BS_Airport(call("getDataListFor", "sRequestType", "AIRPORT")).get(0).getAirportCd());
		assertEquals("Delta Air Lines", Parse.BS_Airline(call("getDataListFor", "sRequestType", "AIRLINE")).get(2).getAirLineName());
		// sValue carries a prefix and a key joined by "::"; the same airport code is also passed
		// to Parse.BS_FBO.
		assertEquals("Signature Flight Support BOS", Parse.BS_FBO(call("getDataListFor", "sRequestType", "AIRPORT", "sValue", "LOCATION::BOS"), "BOS").get(0).getName());
		// The pickup/drop-off and passenger lists are both keyed by trip 7002 in the "::" form,
		// one with an empty prefix and one with DISPATCH.
		assertEquals(3, Parse.PUDO(call("getDataListFor", "sRequestType", "PUDOADDRESSESLIST", "sValue", "::7002")).size());
		assertEquals(3, Parse.PassengerInfo(call("getDataListFor", "sRequestType", "PASSENGERSLIST", "sValue", "DISPATCH::7002")).size());
		assertEquals(3, Parse.PassengerHistory(call("getDataListFor", "sRequestType", "CUSTOMERLIST", "sValue", "1001")).size());
	}

	@Test
	public void companyLogosAndImages() throws Exception {
		// Logos come through WebService_Background with an empty JSON body, and each entry keeps
		// its "CompanyLogos/" folder prefix.
		ArrayList<String> logos = Parse.EmployeeImages(Connect.WebService_Background(server.getServiceURL(), "getCompanyLogos", "{}"));
		assertTrue(logos.contains("CompanyLogos/banner.jpg"));
		assertNotNull(Connect.getBitmapLogoDown(context, server.getServiceURL(), "banner.jpg"));
		// The site root is the service URL with "service.svc" cut out, so image folders resolve
		// beside the service.
		String root = server.getServiceURL().replace("service.svc", "");
		assertNotNull(Connect.DownLoadImageByURL(root + "ProfileImages/1001.jpg", context, "1001.jpg"));
		// Customer 1002 has no profile image yet, so the download gives null; after the upload
		// below, the same call finds one.
		assertNull(Connect.DownLoadImageByURL(root + "ProfileImages/1002.jpg", context, "1002.jpg"));
		BackEnd.provider(server, "DEMO");
		// An 8x8 ARGB bitmap is enough for the upload; it is stored under the file name 1002.jpg,
		// which the download then reads.
		Connect.UploadImagePassenger(context, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "1002.jpg");
		assertNotNull(Connect.DownLoadImageByURL(root + "ProfileImages/1002.jpg", context, "1002.jpg"));
	}

	@Test
	public void geocodingRoutesAndPlaces() {
		GeoPoint fenway = Connect.getGeoPoint("Fenway Park", context);
		// getLatitudeE6 is in millionths of a degree, so dividing by 1E6 gives degrees, compared
		// within 0.001 degree.
		assertEquals(42.3467, fenway.getLatitudeE6() / 1E6, 0.001);
		// With a null first argument, the coordinate overload does reverse geocoding and returns
		// an address string.
		assertTrue(Connect.getGeoPoint(null, 42.3577, -71.0621, context).contains("Beacon St"));
		// The route runs from the reverse-geocoded point to the geocoded park, with both ends
		// given in degrees.
		RouteMap route = Connect.getRoute(context, 42.3577, -71.0621, fenway.getLatitudeE6() / 1E6, fenway.getLongitudeE6() / 1E6);
		assertTrue(route.getLength() > 2000 && route.getDuration() > 0);
		// Searches a 24000 radius around 42.36, -71.06; the first place's reference is what
		// GetAddressDetail takes to fetch the zip code.
		ArrayList<GooglePlaceData> places = GooglePlaceUtil.GetAddressList_Radius("Garden", 24000, 42.36, -71.06);
		assertEquals("TD Garden", places.get(0).getPlaceName());
		assertEquals("02114", GooglePlaceUtil.GetAddressDetail(places.get(0).getReference()).getZipCode());
	}

	@Test
	public void flightLookUp() {
		// The arrival date in yyyyMMdd form is appended as ARRDATE, with ACID and ARRAP, straight
		// onto the flight URL.
		String day = NOTE.convertDateToString(new Date(), "yyyyMMdd");
		ArrayList<BS_VerifyFlight> flights = ParserDOM_XML.getFlightData(Connect.Connect(server.getFlightURL() + "ACID=DL2417&ARRAP=BOS&ARRDATE=" + day));
		assertEquals("ATL|BOS", flights.get(0).getDepAirportCode() + "|" + flights.get(0).getArrAirportCode());
		// The same flight with another arrival airport gives an empty list rather than null.
		assertEquals(0, ParserDOM_XML.getFlightData(Connect.Connect(server.getFlightURL() + "ACID=DL2417&ARRAP=JFK&ARRDATE=" + day)).size());
	}
}
