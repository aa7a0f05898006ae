/*
 * Stand-in for the company's reservation web service, written for this project: processReservation,
 * the scheduled booking (RESERVATION:BOOK, then :PASSENGERLIST and :PUDOLIST on the trip it made),
 * the modify sections (RESERVATION:<section>:CYRETRA) and the promotion-code look-up (PROMOTIONCODE).
 * A booked trip is stored in the Store's "reservations" list, so GetReservationListOnPhone shows it.
 * Field layouts: BS_7_Order_Confirmation (Build_Step_1/2/3, Build_Edit_*), replies as Parse reads them.
 */
package backend;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Booking {

	static void register(StandInServer s) {
		s.handle("processReservation", Booking::processReservation);
	}

	static final String SEP = "\\[!\\]", ITEMS = "\\[@\\]", PARTS = "\\[\\$\\]";

	static String processReservation(StandInServer.Call c) throws JSONException {
		String type = c.get("sRequestType").trim().toUpperCase(), data = c.get("sData");
		if (type.equals("PROMOTIONCODE"))
			return promotion(c, data);
		if (type.equals("RESERVATION:BOOK"))
			return book(c, data);
		JSONObject trip = c.store.reservation(c.get("sTripID").trim());
		JSONObject cu = c.store.customerByUser(c.get("sUserID"));
		if (trip == null || cu == null || trip.optInt("CustomerID") != cu.optInt("CustomerID"))
			return step(1, "Reservation not found.");
		switch (type) {
		case "RESERVATION:PASSENGERLIST":
		case "RESERVATION:PASSENGERLIST:CYRETRA":
			trip.put("Passengers", passengers(data));
			break;
		case "RESERVATION:PUDOLIST":
		case "RESERVATION:PUDOLIST:CYRETRA":
			trip.put("Stops", stops(data));
			break;
		case "RESERVATION:DATETIME:CYRETRA": {
			String[] f = fields(data, 7);
			Date pu = Store.parse(f[1], "MM/dd/yyyy HH:mm"), dropoff = Store.parse(f[2], "MM/dd/yyyy HH:mm");
			if (pu == null)
				return step(1, "Invalid pickup date.");
			setPickup(trip, pu);
			trip.put("Occasion", f[5]);
			trip.put("HourlyInd", f[6].equals("1"));
			if (f[6].equals("1") && dropoff != null)
				trip.put("Duration", (dropoff.getTime() - pu.getTime()) / 3600000.0);
			break;
		}
		case "RESERVATION:VEHICLEINFO:CYRETRA": {
			JSONObject v = c.store.vehicleType(Integer.parseInt("0" + fields(data, 1)[0].replaceAll("\\D", "")));
			if (v == null)
				return step(1, "Unknown vehicle type.");
			trip.put("vehicle_type", v.optInt("vehicle_type"));
			break;
		}
		case "RESERVATION:PAYMENTINFO:CYRETRA": {
			// new[!]old pairs joined by [@]: PayMethod, CustomerAcct, CVV, AcctName, ExpDate, SaveAs, Street, Zip, AccountGroup, ...
			String[] pairs = data.split(ITEMS, -1);
			String[] v = new String[9];
			for (int i = 0; i < v.length; i++)
				v[i] = i < pairs.length ? pairs[i].split(SEP, -1)[0] : "";
			trip.put("AcctHistKey", payment(c.store, cu, v[0], v[3], v[1], v[2], v[4], v[5], v[6], v[7], v[8]));
			trip.put("GroupName", v[8]);
			break;
		}
		case "RESERVATION:RESNOTE:CYRETRA":
			trip.put("TripNote", fields(data, 1)[0]);
			break;
		default:
			return step(1, "Unknown request type " + type + ".");
		}
		return step(0, "");
	}

	/** {ResultID, ResultDescription[, TripID]} as Parse.Result_Step_1 / Result_Step_2 read it. */
	static String step(int id, String description) throws JSONException {
		return Service.table(Service.obj("ResultID", String.valueOf(id), "ResultDescription", description));
	}

	/** The value split on [!], padded with "" to at least n fields. */
	static String[] fields(String value, int n) {
		String[] f = value.split(SEP, -1);
		if (f.length >= n)
			return f;
		String[] out = new String[n];
		for (int i = 0; i < n; i++)
			out[i] = i < f.length ? f[i] : "";
		return out;
	}

	static void setPickup(JSONObject trip, Date pu) throws JSONException {
		trip.put("PUDate", Store.fmt(pu, "MM/dd/yyyy"));
		trip.put("PUTime", Store.fmt(pu, "HH:mm"));
	}

	// ---------------------------------------------------------------- RESERVATION:BOOK

	/**
	 * Step 1 (40 fields): makes the trip. The app's own booking number (sTripID = customer_yyMMddHHmmss)
	 * is kept, so the same booking sent again (retry, BackupTrip re-send) gives the same trip.
	 */
	static String book(StandInServer.Call c, String data) throws JSONException {
		Store st = c.store;
		String[] f = fields(data, 40);
		JSONObject cu = st.customer(Integer.parseInt("0" + f[0].replaceAll("\\D", "")));
		if (cu == null || !cu.optString("UserID").equalsIgnoreCase(c.get("sUserID").trim()))
			return step(1, "Unknown customer.");
		String ref = c.get("sTripID").trim();
		if (!ref.isEmpty())
			for (JSONObject r : st.where("reservations", "BookingRef", ref))
				return Service.table(Service.obj("ResultID", "0", "ResultDescription", "", "TripID", r.optString("TripID")));
		Date pu = Store.parse(f[2], "MM/dd/yyyy HH:mm");
		if (pu == null)
			return step(1, "Invalid pickup date.");
		JSONObject v = st.vehicleType(Integer.parseInt("0" + f[4].replaceAll("\\D", "")));
		if (v == null)
			return step(1, "Please select a vehicle type.");
		JSONObject trip = new JSONObject();
		trip.put("TripID", st.nextId("reservations", "TripID", 7001));
		trip.put("BookingRef", ref);
		trip.put("CustomerID", cu.optInt("CustomerID"));
		trip.put("Provider", cu.optString("Provider"));
		setPickup(trip, pu);
		trip.put("Taken", Store.fmt(new Date(), "MM/dd/yyyy HH:mm:ss"));
		trip.put("StatusKey", 0);
		trip.put("vehicle_type", v.optInt("vehicle_type"));
		trip.put("Occasion", f[3]);
		trip.put("TripNote", f[8]);
		trip.put("PromotionCode", f[10]);
		double duration = 0;
		try { duration = Double.parseDouble(f[30]); } catch (NumberFormatException e) { }
		trip.put("HourlyInd", duration > 0);
		trip.put("Duration", duration);
		trip.put("AcctHistKey", f[12].equals("5") ? "" : payment(st, cu, f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19], f[20]));
		trip.put("GroupName", f[20]);
		trip.put("PlacedBy", cu.optString("ContactName"));
		trip.put("ReturnType", f[39]);
		if (f[31].trim().matches("\\d+") && f[34].trim().equals("4")) {
			// book now: the chauffeur the request assigned (fields 31-33) is already on the way
			trip.put("ChauffeurID", Integer.parseInt(f[31].trim()));
			trip.put("StatusKey", 2);
		}
		JSONArray pax = new JSONArray();
		pax.put(Service.obj("Name", f[6], "CustomerID", 0));
		trip.put("Passengers", pax);
		trip.put("Stops", new JSONArray());
		st.list("reservations").put(trip);
		return Service.table(Service.obj("ResultID", "0", "ResultDescription", "", "TripID", trip.optString("TripID")));
	}

	/**
	 * The customer's saved payment the trip is billed to (AcctHistKey): the matching entry of the
	 * PaymentHistory, or a new entry for a card or account not used before. Cash ("5") has none.
	 */
	static String payment(Store st, JSONObject cu, String method, String name, String acct, String cvv, String exp, String saveAs,
			String street, String zip, String group) throws JSONException {
		if (method.equals("5") || method.isEmpty())
			return "";
		boolean account = method.equals("4");
		String number = account ? acct : Store.decrypt(acct, Store.CARD_KEY);
		JSONArray hist = cu.optJSONArray("PaymentHistory");
		if (hist == null)
			cu.put("PaymentHistory", hist = new JSONArray());
		String today = Store.fmt(new Date(), "MM/dd/yyyy");
		for (JSONObject p : Store.rows(hist))
			if (p.optString("Paymethod").equals(method) && p.optString("CustomerAcct").equals(number)) {
				p.put("lastuseddate", today);
				return p.optString("AcctHistKey");
			}
		int key = 11;
		for (JSONObject other : st.rows("customers"))
			for (JSONObject p : Store.rows(other.optJSONArray("PaymentHistory")))
				key = Math.max(key, Integer.parseInt("0" + p.optString("AcctHistKey").replaceAll("\\D", "")) + 1);
		Date expiry = Store.parse(exp, "MM/dd/yyyy");
		hist.put(Service.obj("AcctHistKey", String.valueOf(key), "acctName", name, "Paymethod", method, "CustomerAcct", number,
				"CVV", account ? "" : Store.decrypt(cvv, Store.CARD_KEY), "Card_ExpDt", expiry == null ? "" : Store.fmt(expiry, "MM/yyyy"),
				"Card_Street", street, "Card_zip", zip, "PayType", account ? "Account" : cardType(number), "SaveAs", saveAs,
				"GroupName", group, "lastuseddate", today, "AccountGroupList", new JSONArray()));
		return String.valueOf(key);
	}

	static String cardType(String number) {
		return number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : number.startsWith("3") ? "American Express"
				: number.startsWith("6") ? "Discover" : "Card";
	}

	// ---------------------------------------------------------------- PASSENGERLIST / PUDOLIST

	/** Step 2: passengers joined by [@], 21 [!]-fields each, then [$]<count>[!]0[$][!]. */
	static JSONArray passengers(String data) throws JSONException {
		JSONArray out = new JSONArray();
		String list = data.split(PARTS, -1)[0];
		if (list.isEmpty())
			return out;
		for (String item : list.split(ITEMS, -1)) {
			String[] f = fields(item, 21);
			out.put(Service.obj("Name", f[0], "CustomerID", Integer.parseInt("0" + f[1].replaceAll("\\D", "")), "workphone", f[6],
					"phone", f[7], "mobile", f[9], "email", f[11], "autoConfirm", f[12].equals("2") ? 1 : 0,
					"autoReceipt", f[13].equals("2") ? 1 : 0, "Company", f[17], "EmailAlertSetup", f[19].replace(",", ""),
					"SMSAlertSetup", f[20].replace(",", "")));
		}
		return out;
	}

	/** Step 3: stops joined by [@], 31 [!]-fields each (the stop's airport is field 26). */
	static JSONArray stops(String data) throws JSONException {
		JSONArray out = new JSONArray();
		if (data.isEmpty())
			return out;
		for (String item : data.split(ITEMS, -1)) {
			String[] f = fields(item, 31);
			boolean airport = f[11].equals("1");
			JSONObject s = Service.obj("AddrType", f[0], "Street", f[2], "Apt", f[3], "City", f[4], "CityCd", f[5], "State", f[6],
					"Zip", f[7], "Map", f[8], "LandMark", f[9], "IterationTime", f[10], "flightVerified", f[12].equals("1"),
					"Terminal", f[13], "Directions", f[14], "PickUpPhone", f[15], "PickUpPhoneExt", f[16], "country", f[28]);
			if (airport) {
				s.put("AirportCd", f[25]);
				s.put("Flight_Arr_Dep", f[17]);
				s.put("Meet_Greet", f[18]);
				s.put("Destination", f[19]);
				s.put("Flight_Nbr", f[20]);
				s.put("Round_Trip", f[21].equals("1"));
				s.put("Airline", f[22]);
				s.put("Luggage_Type", f[24]);
				s.put("Note", f[26]);
				s.put("FlightTime", f[27]);
				s.put("OriginFlightTime", f[29]);
			}
			out.put(s);
		}
		return out;
	}

	// ---------------------------------------------------------------- PROMOTIONCODE

	static final String PROMO_DATE = "MMM dd yyyy hh:mma";

	/** sData = <code>[!]<pickup MM-dd-yyyy or "">: the stored promotion, or no row for an unknown code. */
	static String promotion(StandInServer.Call c, String data) throws JSONException {
		Store st = c.store;
		String code = fields(data, 2)[0].trim();
		JSONObject cu = st.customerByUser(c.get("sUserID"));
		JSONObject p = null;
		for (JSONObject q : st.rows("promotions"))
			if (q.optString("PromotionCode").equalsIgnoreCase(code) && (cu == null || q.optString("Provider").equals(cu.optString("Provider"))))
				p = q;
		if (code.isEmpty() || p == null)
			return Service.table();
		JSONObject row = Service.copy(p, "PromotionCode", "DayOfTheWeek", "DayOfTheWeekString", "Occasion");
		row.put("vehicletype", p.optInt("vehicletype"));
		row.put("duration", p.optDouble("duration", 0));
		row.put("FromDate", Store.fmt(st.day(p.optInt("FromDayOffset")), PROMO_DATE));
		row.put("ToDate", Store.fmt(st.day(p.optInt("ToDayOffset")), PROMO_DATE));
		JSONArray vehicles = new JSONArray();
		for (JSONObject r : Store.rows(p.optJSONArray("Rates"))) {
			JSONObject v = st.vehicleType(r.optInt("VehicleType"));
			if (v == null)
				continue;
			vehicles.put(Service.obj("PromotionCode", p.optString("PromotionCode"), "VehicleType", v.optInt("vehicle_type"),
					"HourlyRate", r.optDouble("HourlyRate", 0), "FixedRate", r.optDouble("FixedRate", 0), "FixedHours", r.optDouble("FixedHours", 0),
					"vehicle_type_desc", v.optString("vehicle_type_desc"), "MaxPassengers", v.optInt("maxOccupancy")));
		}
		row.put("VehicleTypeList", vehicles);
		JSONArray stops = new JSONArray();
		List<JSONObject> addresses = Store.rows(p.optJSONArray("PUDOAddresses"));
		for (int i = 0; i < addresses.size(); i++) {
			JSONObject a = addresses.get(i);
			JSONObject r = Service.copy(a, "AddressType", "Landmark", "Street", "City", "State", "Zip", "Telephone", "AirportCD", "Country", "ArrOrDep");
			r.put("PromotionCode", p.optString("PromotionCode"));
			r.put("Sequence", i + 1);
			stops.put(r);
		}
		row.put("PUDOAddresses", stops);
		return Service.table(row);
	}
}
