/*
 * Stand-in for the company's reservation web service methods, written for this project: provider
 * validation, login / logout, the customer profile, the reference lists and the company logos.
 * Replies are built from the Store in the shapes the app's parsers read (Connect/Parse.java,
 * Connect/pull_parse.java). Other classes add methods with StandInServer.handle(name, handler).
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service {

	static void register(StandInServer s) {
		s.handle("getAuthenticationCode", Service::getAuthenticationCode);
		s.handle("getProviderList", Service::providerList);
		s.handle("LoginP", Service::loginP);
		s.handle("LogOut", Service::logOut);
		s.handle("getCustomerProfileOnPhone", Service::customerProfile);
		s.handle("getDataListFor", Service::dataListFor);
		s.handle("getCompanyLogos", Service::companyLogos);
		Trips.register(s);
		Account.register(s);
		Messages.register(s);
		Profile.register(s);
		Receipts.register(s);
		Rates.register(s);
		Booking.register(s);
		BookNow.register(s);
	}

	// ---------------------------------------------------------------- reply helpers

	/** {"Table":[rows]} */
	public static String table(List<JSONObject> rows) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject r : rows) a.put(r);
		return new JSONObject().put("Table", a).toString();
	}

	public static String table(JSONObject... rows) throws JSONException { return table(List.of(rows)); }

	/** An object from key, value pairs. */
	public static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** Result / ErrorMessage reply (R/E style; 0 = success). */
	public static String resultError(int result, String message) throws JSONException {
		return table(obj("Result", result, "ErrorMessage", message));
	}

	/** Copies the named keys (missing ones as ""). */
	public static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) o.put(k, from == null || from.isNull(k) ? "" : from.opt(k) == null ? "" : from.get(k));
		return o;
	}

	/** The first non-empty text of key a in p, else key b in c. */
	static String pick(JSONObject p, String a, JSONObject c, String b) {
		String v = p == null ? "" : p.optString(a, "");
		return !v.isEmpty() || c == null ? v : c.optString(b, "");
	}

	static String after(String value, String prefix) {
		int i = value.indexOf(prefix);
		return i < 0 ? "" : value.substring(i + prefix.length()).trim();
	}

	// ---------------------------------------------------------------- getAuthenticationCode

	static final String[] PROVIDER_KEYS = { "Name", "Address", "City", "State", "Zip", "TollFree", "Phone", "WebSite", "Email" };

	/** A known provider code gives its row with WebServiceURL; an unknown one a row with an empty WebServiceURL. */
	static String getAuthenticationCode(StandInServer.Call c) throws JSONException {
		String code = c.get("sAuthCode").trim();
		if (code.isEmpty()) code = c.get("sCustCode").trim();
		JSONObject p = c.store.provider(code);
		JSONObject row = copy(p, PROVIDER_KEYS);
		row.put("CustCode", p == null ? "" : p.optString("CustCode"));
		row.put("WebServiceURL", p == null ? "" : c.server.getServiceURL(p.optString("CustCode")));
		return table(row);
	}

	/** Every provider, as Parse.parserListProvider reads them (A1_provider_list; note "Website" here). */
	static String providerList(StandInServer.Call c) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject p : c.store.rows("providers")) {
			JSONObject r = copy(p, "CustomerID", "CustCode", "Name", "Address", "City", "State", "Zip", "TollFree", "Phone", "Email", "Latitude", "Longitude");
			r.put("Website", p.optString("WebSite"));
			r.put("WebServiceURL", c.server.getServiceURL(p.optString("CustCode")));
			rows.add(r);
		}
		return table(rows);
	}

	// ---------------------------------------------------------------- LoginP / LogOut

	static final String DATE_IMAGES = "yyyy/MM/dd hh:mm a", DATE_LISTS = "yyyy-MM-dd HH:mm:ss";

	static String loginP(StandInServer.Call c) throws JSONException {
		JSONObject cu = c.store.first("customers", "UserID", c.get("entityID").trim());
		if (cu == null || !cu.optString("Password").equals(c.get("password"))) return table();
		if (!c.get("sTokenID").isEmpty()) cu.put("PushToken", c.get("sTokenID"));
		cu.put("DeviceID", c.get("sUIUD"));
		cu.put("AppVersion", c.get("sVersion"));
		cu.put("LoggedIn", true);
		return table(loginRow(c, cu));
	}

	/** The LoginP row of a customer: identity, the provider's settings, change times and the zone profile list. */
	public static JSONObject loginRow(StandInServer.Call c, JSONObject cu) throws JSONException {
		Store st = c.store;
		String code = cu.optString("Provider");
		JSONObject prov = st.provider(code);
		JSONObject row = new JSONObject();
		JSONObject set = st.settings(code);
		for (Iterator<String> it = set.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.equals("FlightViewVerify")) row.put(k, set.get(k));
		}
		row.put("FlightViewVerifyURL", set.optInt("FlightViewVerify") == 1 ? c.server.getFlightURL() : "");
		row.put("CustomerID", cu.optInt("CustomerID"));
		row.put("UserID", cu.optString("UserID"));
		row.put("FirstName", cu.optString("First_Name"));
		row.put("LastName", cu.optString("Last_Name"));
		row.put("ContactName", cu.optString("ContactName"));
		row.put("CompanyName", cu.optString("Company"));
		row.put("EntityName", cu.optString("ContactName"));
		row.put("Entity_ID", cu.optString("CustomerID"));
		row.put("employeeType", "Customer");
		row.put("MyCompanyName", prov == null ? "" : prov.optString("Name"));
		row.put("MyCompanyPhone", prov == null ? "" : prov.optString("Phone"));
		row.put("DefaultWebBookingSetting", Store.encrypt(defaultSetting(cu.optJSONObject("DefaultSetting")), Store.CARD_KEY));
		row.put("LastDateUpdateImages", Store.fmt(st.changed("images"), DATE_IMAGES));
		row.put("VehicleTypeImagesLastUpdateTime", Store.fmt(st.changed("vehicleImages"), DATE_IMAGES));
		row.put("EmployeeImagesLastUpdateTime", Store.fmt(st.changed("employeeImages"), DATE_IMAGES));
		row.put("AirportUpdateLastTime", Store.fmt(st.changed("airports"), DATE_LISTS));
		row.put("CountryUpdateLastTime", Store.fmt(st.changed("countries"), DATE_LISTS));
		row.put("CityStateZipUpdateLastTime", Store.fmt(st.changed("cityStateZip"), DATE_LISTS));
		row.put("VehicleTypeUpdateLastTime", Store.fmt(st.changed("vehicleTypes"), DATE_LISTS));
		row.put("ZoneProfileList", zoneProfileList(st, code));
		JSONArray statuses = new JSONArray();
		for (JSONObject s : st.rows("tripStatuses")) statuses.put(copy(s, "StatusKey", "StatusDescription", "BackColor", "ForeColor"));
		row.put("TripStatusList", statuses);
		return row;
	}

	static final String[] DEFAULT_SETTING = { "AsPassenger", "VehicleType", "PayMethod", "CardName", "CardNumber", "CVV", "CardType",
			"ExpDate", "CardAddress", "CardZip", "RouteId", "RouteName", "Group", "SaveAs" };

	/** The 14 "[!]" fields of DefaultWebBookingSetting; card number and CVV encrypted unless billed to an account ("4"). */
	public static String defaultSetting(JSONObject d) {
		if (d == null) return "";
		StringBuilder sb = new StringBuilder();
		boolean account = d.optString("PayMethod").equals("4");
		for (int i = 0; i < DEFAULT_SETTING.length; i++) {
			String v = d.optString(DEFAULT_SETTING[i]);
			if ((i == 4 || i == 5) && !account && !v.isEmpty()) v = Store.encrypt(v, Store.CARD_KEY);
			sb.append(i == 0 ? "" : "[!]").append(v);
		}
		return sb.toString();
	}

	/** One row per (zone profile, vehicle type rate) of the provider: VehicleTypeInfo holds 7 "[!]" fields. */
	public static JSONArray zoneProfileList(Store st, String provider) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject z : st.where("zoneProfiles", "Provider", provider))
			for (JSONObject r : Store.rows(z.optJSONArray("Rates"))) {
				JSONObject v = st.vehicleType(r.optInt("vehicle_type"));
				if (v == null) continue;
				String info = String.join("[!]", z.optString("ZoneProfile"), v.optString("vehicle_type_desc"), v.optString("vehicle_type"),
						v.optString("maxOccupancy"), String.valueOf(r.optDouble("HourlyRate", v.optDouble("RatePerHour"))),
						String.valueOf(r.optInt("MinHours", v.optInt("MinHours"))), String.valueOf(v.optDouble("StandardGratuity")));
				out.put(obj("VehicleTypeInfo", info, "usage", z.optInt("usage"), "VehicleTypeImage", v.optString("VehicleTypeImage")));
			}
		return out;
	}

	/** Forgets the device's push token; R/E reply (the app ignores it). */
	static String logOut(StandInServer.Call c) throws JSONException {
		JSONObject cu = c.store.customerByUser(c.get("entityID"));
		if (cu == null) return resultError(1, "Unknown user.");
		cu.put("PushToken", "");
		cu.put("LoggedIn", false);
		return resultError(0, "");
	}

	// ---------------------------------------------------------------- getCustomerProfileOnPhone

	static final String[] PROFILE_KEYS = { "AutoSendConf", "AutoSendReceipt", "AutoSendCancel", "Email", "phone", "Fax", "Work_Phone",
			"Work_Phone_Ext", "MobilePhone", "Street", "Apt", "Address2", "City", "State", "Zip", "Country", "Company", "First_Name",
			"Last_Name", "Passenger", "Title", "ContactName", "Password", "SecurityQA", "Source", "Notes", "AutoInsertNote", "PassengerPicture" };

	static String customerProfile(StandInServer.Call c) throws JSONException {
		JSONObject cu = c.store.customer(c.get("sCustomerID").trim());
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		return cu == null ? table() : table(profileRow(cu));
	}

	public static JSONObject profileRow(JSONObject cu) throws JSONException {
		JSONObject row = copy(cu, PROFILE_KEYS);
		row.put("UserName", cu.optString("UserID"));
		JSONArray hist = new JSONArray();
		for (JSONObject h : Store.rows(cu.optJSONArray("PUDOHistory")))
			hist.put(copy(h, "LandMark", "Street", "City", "State", "Zip", "Country", "Directions", "AirportCD", "HistKey"));
		row.put("PUDOHistory", hist);
		JSONArray pay = new JSONArray();
		for (JSONObject p : Store.rows(cu.optJSONArray("PaymentHistory"))) {
			JSONObject r = copy(p, "lastuseddate", "acctName", "Paymethod", "CustomerAcct", "Card_ExpDt", "Card_Street", "Card_zip", "PayType",
					"SaveAs", "GroupName", "AcctHistKey");
			if (!p.optString("Paymethod").equals("4")) r.put("CustomerAcct", Store.encrypt(p.optString("CustomerAcct"), Store.CARD_KEY));
			JSONArray groups = new JSONArray();
			for (JSONObject g : Store.rows(p.optJSONArray("AccountGroupList")))
				groups.put(obj("AccountGroup", g.optString("AccountGroup"), "Mandatory", g.optInt("Mandatory"), "PORequired", g.optInt("PORequired")));
			r.put("AccountGroupList", groups);
			pay.put(r);
		}
		row.put("PaymentHistory", pay);
		return row;
	}

	// ---------------------------------------------------------------- getDataListFor

	static String dataListFor(StandInServer.Call c) throws JSONException {
		Store st = c.store;
		String value = c.get("sValue").trim();
		List<JSONObject> rows = new ArrayList<>();
		switch (c.get("sRequestType").trim().toUpperCase()) {
		case "PUDOADDRESSESLIST": {
			JSONObject trip = st.reservation(after(value, "::"));
			if (trip != null) {
				List<JSONObject> stops = Store.rows(trip.optJSONArray("Stops"));
				for (int i = 0; i < stops.size(); i++) rows.add(pudoRow(st, trip, stops.get(i), i));
			}
			break;
		}
		case "PASSENGERSLIST": {
			JSONObject trip = st.reservation(after(value, "::"));
			if (trip != null) {
				List<JSONObject> pax = Store.rows(trip.optJSONArray("Passengers"));
				for (int i = 0; i < pax.size(); i++) rows.add(passengerRow(st, trip, pax.get(i), i));
			}
			break;
		}
		case "VEHICLETYPE":
			for (JSONObject v : st.rows("vehicleTypes")) {
				JSONObject r = copy(v, "vehicle_type", "vehicle_type_desc", "RatePerHour", "StandardGratuity", "MinHours", "maxOccupancy", "VehicleTypeImage");
				r.put("VehicleTypeImagesLastUpdateTime", Store.fmt(st.changed("vehicleImages"), DATE_IMAGES));
				rows.add(r);
			}
			break;
		case "CUSTOMERLIST":
			rows.addAll(passengerHistory(st, st.customer(value)));
			break;
		case "LOCATION":
			if (value.toUpperCase().startsWith("LANDMARK::")) {
				String q = after(value, "::").toLowerCase();
				for (JSONObject l : st.rows("landmarks")) {
					String text = (l.optString("name") + " " + l.optString("locationstreet") + " " + l.optString("locationcity")).toLowerCase();
					if (rows.size() < 5 && text.contains(q))
						rows.add(copy(l, "name", "locationstreet", "locationcity", "locationstate", "locationzip", "country", "airportcd"));
				}
			} else if (value.equalsIgnoreCase("CATEGORY")) {
				Set<String> cats = new LinkedHashSet<>();
				for (JSONObject l : st.rows("landmarks")) cats.add(l.optString("category"));
				for (String cat : cats) rows.add(obj("category", cat));
			} else if (value.toUpperCase().startsWith("CATEGORYVALUE::")) {
				for (JSONObject l : st.where("landmarks", "category", after(value, "::"))) rows.add(location(l));
			}
			break;
		case "AIRPORT":
			if (value.toUpperCase().startsWith("LOCATION::")) {
				for (JSONObject f : st.where("fbos", "airportcd", after(value, "::"))) rows.add(location(f));
			} else {
				for (JSONObject a : st.rows("airports")) {
					JSONObject r = copy(a, "AirportCd", "Name", "State", "City", "Country", "LocationID", "Notes", "Terminal", "Meet_Greet",
							"isInternationalAirport", "timeZone", "SeeNotesWebVisibility");
					r.put("TitleName", a.optString("AirportCd") + " - " + a.optString("Name"));
					rows.add(r);
				}
			}
			break;
		case "AIRLINE":
			for (JSONObject a : st.rows("airlines")) rows.add(copy(a, "AirLineCode", "AirLineName", "Phone", "FrequentFlyer"));
			break;
		case "COUNTRY":
			for (JSONObject a : st.rows("countries")) rows.add(copy(a, "Name"));
			break;
		case "STATE":
			for (JSONObject a : st.rows("states")) rows.add(copy(a, "SYM", "NAME", "Country"));
			break;
		case "CITYSTATEZIP":
			for (JSONObject a : st.rows("cityStateZip")) rows.add(copy(a, "CityCode", "CityName", "State", "ZipCode", "Country"));
			break;
		case "DEFAULTLABELS": {
			Set<String> terminals = new LinkedHashSet<>();
			for (JSONObject a : st.rows("airports"))
				for (String t : a.optString("Terminal").split(";;;")) if (!t.trim().isEmpty()) terminals.add(t.trim());
			JSONArray labels = st.list("defaultLabels");
			rows.add(obj("DefaultLabels", labels.optString(0) + "[!]" + labels.optString(1) + "[!]" + labels.optString(2) + "[!]" + String.join(";;;", terminals)));
			break;
		}
		case "SOURCE":
			for (JSONObject a : st.rows("sources")) rows.add(copy(a, "ID", "Source", "webvisibility"));
			break;
		default:
			break;
		}
		return table(rows);
	}

	/** A landmark or FBO in the Location form (Parse.BS_FBO, pull_parse.parseLocation). */
	static JSONObject location(JSONObject l) throws JSONException {
		JSONObject r = copy(l, "id", "name", "locationstreet", "phone", "locationcity", "locationstate", "locationzip", "airportcd", "directions", "country", "terminal");
		r.put("verified", l.optInt("verified"));
		return r;
	}

	/** One stop of a trip as Parse.PUDO reads it; flight times come from the seeded flight when the stop names one. */
	public static JSONObject pudoRow(Store st, JSONObject trip, JSONObject s, int index) throws JSONException {
		JSONObject r = copy(s, "AddrType", "Street", "Apt", "City", "State", "Zip", "LandMark", "Directions", "PickUpPhone", "PickUpPhoneExt",
				"IterationTime", "country", "AirportCd", "Terminal", "Meet_Greet", "Map", "Flight_Nbr", "Airline", "Luggage_Type", "Note", "csAirline");
		r.put("TripID", trip.optString("TripID"));
		r.put("Sequence", index + 1);
		JSONObject city = null;
		for (JSONObject z : st.where("cityStateZip", "CityName", s.optString("City"))) if (z.optString("State").equalsIgnoreCase(s.optString("State"))) city = z;
		r.put("CityCd", s.optString("CityCd", city == null ? "" : city.optString("CityCode")));
		r.put("addressVerified", s.optBoolean("addressVerified"));
		r.put("flightVerified", s.optBoolean("flightVerified"));
		r.put("Round_Trip", s.optBoolean("Round_Trip"));
		boolean airport = !s.optString("AirportCd").isEmpty(), dropoff = s.optString("AddrType").equals("D");
		r.put("Flight_Arr_Dep", s.optString("Flight_Arr_Dep", airport ? (dropoff ? "D" : "A") : ""));
		String dest = s.optString("Destination"), arrDep = s.optString("ArrDepTimeDesc"), flightTime = s.optString("FlightTimeDesc"),
				origin = s.optString("OriginFlightTimeDesc");
		JSONObject f = Geo.findFlight(st, s.optString("Airline") + s.optString("Flight_Nbr"));
		Date day = Store.parse(trip.optString("PUDate"), "MM/dd/yyyy");
		if (airport && f != null && day != null) {
			Date[] t = dropoff ? Geo.times(f, day, true) : Geo.times(f, day, false);
			String p = "MMM dd yyyy h:mma";
			if (dest.isEmpty()) dest = f.optString(dropoff ? "ArrAirport" : "DepAirport");
			if (arrDep.isEmpty()) arrDep = Store.fmt(t[1], p);
			if (origin.isEmpty()) origin = Store.fmt(t[0], p);
			if (flightTime.isEmpty()) flightTime = Store.fmt(dropoff ? t[0] : t[1], p);
		}
		r.put("Destination", dest);
		r.put("ArrDepTimeDesc", arrDep);
		r.put("FlightTimeDesc", flightTime);
		r.put("OriginFlightTimeDesc", origin);
		return r;
	}

	/** One passenger of a trip as Parse.PassengerInfo reads it; a passenger who is a customer takes the customer's details. */
	public static JSONObject passengerRow(Store st, JSONObject trip, JSONObject p, int index) throws JSONException {
		JSONObject cu = p.optInt("CustomerID") > 0 ? st.customer(p.optInt("CustomerID")) : null;
		JSONObject r = new JSONObject();
		r.put("tripID", trip.optInt("TripID"));
		r.put("Name", pick(p, "Name", cu, "ContactName"));
		r.put("CustomerID", p.optInt("CustomerID"));
		r.put("sequence", index + 1);
		r.put("PUSequence", p.optInt("PUSequence", 1));
		r.put("DOSequence", p.optInt("DOSequence", Math.max(1, trip.optJSONArray("Stops") == null ? 1 : trip.optJSONArray("Stops").length())));
		r.put("NotesLine", p.optString("NotesLine"));
		r.put("workphone", pick(p, "workphone", cu, "Work_Phone"));
		r.put("phone", pick(p, "phone", cu, "phone"));
		r.put("fax", pick(p, "fax", cu, "Fax"));
		r.put("mobile", pick(p, "mobile", cu, "MobilePhone"));
		r.put("FrequentFlyerNumber", p.optString("FrequentFlyerNumber"));
		r.put("email", pick(p, "email", cu, "Email"));
		r.put("autoConfirm", cu == null ? p.optInt("autoConfirm") : cu.optInt("AutoSendConf"));
		r.put("autoReceipt", cu == null ? p.optInt("autoReceipt") : cu.optInt("AutoSendReceipt"));
		r.put("jobTitle", pick(p, "jobTitle", cu, "Title"));
		r.put("prefixTitle", p.optString("prefixTitle"));
		r.put("suffixTitle", p.optString("suffixTitle"));
		r.put("Company", pick(p, "Company", cu, "Company"));
		r.put("followup", p.optInt("followup"));
		String email = pick(p, "EmailAlertSetup", cu, "NotifyEmail"), sms = pick(p, "SMSAlertSetup", cu, "NotifySMS");
		r.put("EmailAlertSetup", email.isEmpty() ? "000000" : email);
		r.put("SMSAlertSetup", sms.isEmpty() ? "000000" : sms);
		return r;
	}

	/** The customer and everyone who rode on the customer's trips (Parse.PassengerHistory). */
	static List<JSONObject> passengerHistory(Store st, JSONObject cu) throws JSONException {
		Map<String, JSONObject> out = new LinkedHashMap<>();
		if (cu == null) return new ArrayList<>();
		out.put("c" + cu.optInt("CustomerID"), historyRow(cu, null));
		for (JSONObject trip : st.where("reservations", "CustomerID", cu.optInt("CustomerID")))
			for (JSONObject p : Store.rows(trip.optJSONArray("Passengers"))) {
				JSONObject pc = p.optInt("CustomerID") > 0 ? st.customer(p.optInt("CustomerID")) : null;
				String key = pc != null ? "c" + pc.optInt("CustomerID") : "n" + p.optString("Name").trim().toLowerCase();
				if (!out.containsKey(key)) out.put(key, historyRow(pc, p));
			}
		return new ArrayList<>(out.values());
	}

	static JSONObject historyRow(JSONObject cu, JSONObject p) throws JSONException {
		if (cu != null)
			return obj("customerid", cu.optString("CustomerID"), "email", cu.optString("Email"), "first_name", cu.optString("First_Name"),
					"last_name", cu.optString("Last_Name"), "contactname", cu.optString("ContactName"), "company", cu.optString("Company"),
					"mobilephone", cu.optString("MobilePhone"), "workphone", cu.optString("Work_Phone"), "phone", cu.optString("phone"),
					"VIP", cu.optBoolean("VIP"));
		String name = p.optString("Name").trim();
		int sp = name.lastIndexOf(' ');
		return obj("customerid", "0", "email", p.optString("email"), "first_name", sp < 0 ? name : name.substring(0, sp), "last_name",
				sp < 0 ? "" : name.substring(sp + 1), "contactname", name, "company", p.optString("Company"), "mobilephone", p.optString("mobile"),
				"workphone", p.optString("workphone"), "phone", p.optString("phone"), "VIP", p.optBoolean("VIP"));
	}

	// ---------------------------------------------------------------- getCompanyLogos

	static String companyLogos(StandInServer.Call c) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray files = c.store.list("companyLogos");
		for (int i = 0; i < files.length(); i++) rows.add(obj("LogoFileName", "CompanyLogos/" + files.optString(i)));
		return table(rows);
	}
}
