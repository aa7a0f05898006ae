/*
 * Stand-in for the company's reservation web service, written for this project: receipts
 * (processGetReceipt). A receipt is a finished trip (StatusKey 5) of the stored reservations; its
 * charges are computed from the trip's fare, gratuity and tax percentages and extra charges.
 * processType 0 lists the customer's receipts (pull_parse.parseReceiptList), processType 1 gives
 * one receipt in full (pull_parse.parseReceiptTable).
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Receipts {

	static final int DONE = 5;
	static final String LIST_DATE = "yyyy-MM-dd HH:mm:ss", DETAIL_DATE = "MM/dd/yyyy hh:mm:ss a";

	static void register(StandInServer s) {
		s.handle("processGetReceipt", Receipts::processGetReceipt);
	}

	static String processGetReceipt(StandInServer.Call c) throws JSONException {
		JSONObject cu = c.store.customer(c.get("customerID").trim());
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		if (cu == null) return Service.table();
		if (c.get("processType").trim().equals("1")) {
			JSONObject trip = c.store.reservation(c.get("tripID").trim());
			if (trip == null || trip.optInt("CustomerID") != cu.optInt("CustomerID")) return Service.table();
			return Service.table(detail(c.store, trip, cu));
		}
		return list(c, cu);
	}

	/**
	 * The customer's finished trips, newest first, picked up between dateFrom and dateTo ("yyyy/MM/dd hh:mm"; the
	 * app writes the hour without AM/PM, so whole days are compared), whose passengers / group contain the names given.
	 */
	static String list(StandInServer.Call c, JSONObject cu) throws JSONException {
		Date from = day(c.get("dateFrom"), 0), to = day(c.get("dateTo"), 1);
		String pax = c.get("passengerName").trim().toLowerCase(Locale.US), group = c.get("groupName").trim().toLowerCase(Locale.US);
		List<JSONObject> trips = new ArrayList<>();
		for (JSONObject r : c.store.where("reservations", "CustomerID", cu.optInt("CustomerID"))) {
			Date pu = Trips.pickup(c.store, r);
			if (r.optInt("StatusKey") != DONE || pu == null || (from != null && pu.before(from)) || (to != null && !pu.before(to)))
				continue;
			if (!group.isEmpty() && !r.optString("GroupName").toLowerCase(Locale.US).contains(group))
				continue;
			if (!pax.isEmpty() && !names(r).toLowerCase(Locale.US).contains(pax))
				continue;
			trips.add(r);
		}
		trips.sort((a, b) -> Trips.pickup(c.store, b).compareTo(Trips.pickup(c.store, a)));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : trips) {
			JSONArray stops = r.optJSONArray("Stops");
			JSONObject pu = stops == null ? null : stops.optJSONObject(0);
			JSONObject airport = pu == null ? null : c.store.airport(pu.optString("AirportCd"));
			JSONArray pax2 = r.optJSONArray("Passengers");
			rows.add(Service.obj("Archive", "0", "StatusKey", r.optInt("StatusKey"), "TripID", r.optString("TripID"),
					"PickupDate", Store.fmt(Trips.pickup(c.store, r), LIST_DATE), "CustomerID", r.optString("CustomerID"),
					"Passenger_Name", pax2 == null || pax2.length() == 0 ? "" : pax2.optJSONObject(0).optString("Name"),
					"puAirportCD", pu == null ? "" : pu.optString("AirportCd"), "puAirline", pu == null ? "" : pu.optString("Airline"),
					"puFlight_Nbr", pu == null ? "" : pu.optString("Flight_Nbr"), "puFlight_Time", "",
					"puLandmark", pu == null ? "" : pu.optString("LandMark"), "puStreet", pu == null ? "" : pu.optString("Street"),
					"puApt", pu == null ? "" : pu.optString("Apt"), "puAirportName", airport == null ? "" : airport.optString("Name"),
					"Paymethod", payment(cu, r) == null ? 0 : payment(cu, r).optInt("Paymethod"), "GroupName", r.optString("GroupName"),
					"numofpassengers", pax2 == null ? 0 : pax2.length(), "CustomerName", cu.optString("ContactName")));
		}
		return Service.table(rows);
	}

	/** Start of the day of "yyyy/MM/dd ..." plus days, or null when empty or unreadable. */
	static Date day(String text, int plusDays) {
		if (text == null || text.trim().length() < 10) return null;
		Date d = Store.parse(text.trim().substring(0, 10), "yyyy/MM/dd");
		return d == null ? null : new Date(d.getTime() + plusDays * 86400000L);
	}

	static String names(JSONObject trip) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject p : Store.rows(trip.optJSONArray("Passengers"))) sb.append(p.optString("Name")).append('\n');
		return sb.toString();
	}

	/** The payment the trip was booked with (the customer's PaymentHistory entry by AcctHistKey). */
	static JSONObject payment(JSONObject cu, JSONObject trip) {
		for (JSONObject p : Store.rows(cu.optJSONArray("PaymentHistory")))
			if (p.optString("AcctHistKey").equals(trip.optString("AcctHistKey"))) return p;
		return null;
	}

	static double money(double v) { return Math.round(v * 100) / 100.0; }

	/** The whole receipt of one trip. */
	static JSONObject detail(Store st, JSONObject trip, JSONObject cu) throws JSONException {
		String code = trip.optString("Provider", cu.optString("Provider"));
		JSONObject prov = st.provider(code), set = st.settings(code);
		JSONObject vehicle = st.vehicleType(trip.opt("vehicle_type"));
		JSONObject chauffeur = trip.optInt("ChauffeurID") > 0 ? st.chauffeur(trip.opt("ChauffeurID")) : null;
		JSONObject pay = payment(cu, trip);
		Date pu = Trips.pickup(st, trip);
		boolean hourly = trip.optBoolean("HourlyInd");
		double hours = hourly ? trip.optDouble("Duration", 0) : 0;
		double hourlyRate = hourly && vehicle != null ? vehicle.optDouble("RatePerHour") : 0;
		double base = money(trip.optDouble("Fare", 0));
		double fixed = hourly ? money(base - hours * hourlyRate) : base;
		double gratuity = money(base * trip.optDouble("GratuityPercent", 0) / 100), tax = money(base * trip.optDouble("TaxPercent", 0) / 100);
		JSONArray charges = new JSONArray();
		double extra = 0;
		int key = 1;
		for (JSONObject ch : Store.rows(trip.optJSONArray("ExtraCharges"))) {
			charges.put(Service.obj("resChargesKey", String.valueOf(key++), "Description", ch.optString("Description"), "totalamount", ch.optDouble("Amount")));
			extra += ch.optDouble("Amount");
		}
		double total = money(base + gratuity + tax + extra);
		String method = pay == null ? "" : pay.optString("Paymethod");
		boolean billed = method.equals("4") || method.isEmpty();
		Date dropoff = new Date(pu.getTime() + (long) (Math.max(1, hours) * 3600000));

		JSONObject r = new JSONObject();
		r.put("TripID", trip.optString("TripID"));
		r.put("ReservationNumber", trip.optString("TripID"));
		r.put("CustomerID", cu.optString("CustomerID"));
		r.put("ownerid", cu.optString("CustomerID"));
		r.put("OwnerName", cu.optString("ContactName"));
		r.put("EntityName", cu.optString("ContactName"));
		r.put("PickupDate", Store.fmt(pu, DETAIL_DATE));
		r.put("DropoffDate", Store.fmt(dropoff, DETAIL_DATE));
		r.put("GroupName", trip.optString("GroupName"));
		r.put("CustomerPO", trip.optString("CustomerPO"));
		r.put("deptnumber", trip.optString("DeptNumber"));
		JSONArray pax = trip.optJSONArray("Passengers");
		r.put("NumOfPassengers", String.valueOf(pax == null ? 0 : pax.length()));
		r.put("Passenger_Name", pax == null || pax.length() == 0 ? "" : pax.optJSONObject(0).optString("Name"));
		r.put("Occassion", trip.optString("Occasion"));
		r.put("ResNotes", trip.optString("TripNote"));
		r.put("ResNotes10", "");
		r.put("HourlyInd", hourly ? "True" : "False");
		r.put("Statuskey", trip.optString("StatusKey"));
		r.put("Farm_Status", "0");
		r.put("Res_Taken_By", trip.optString("PlacedBy"));
		Date taken = Store.parse(trip.optString("Taken"), "MM/dd/yyyy HH:mm:ss");
		r.put("Res_Taken_TimeStamp", taken == null ? "" : Store.fmt(taken, DETAIL_DATE));
		r.put("vehicleTypeDesc", vehicle == null ? "" : vehicle.optString("vehicle_type_desc"));
		r.put("vehicleDesc", chauffeur == null ? "" : chauffeur.optString("VehicleDesc"));
		r.put("LicensePlate", chauffeur == null ? "" : chauffeur.optString("LicensePlate"));
		r.put("driverid", chauffeur == null ? "" : chauffeur.optString("ChauffeurID"));
		r.put("MyCompanyName", prov == null ? "" : prov.optString("Name"));
		r.put("MyCompanyAddress", prov == null ? "" : prov.optString("Address"));
		r.put("MyCompanyCityStateZip", prov == null ? "" : prov.optString("City") + ", " + prov.optString("State") + " " + prov.optString("Zip"));
		r.put("MyCompanyEmail", prov == null ? "" : prov.optString("Email"));
		r.put("MyCompanyFax", "");
		r.put("MyCompanyPhone", prov == null ? "" : prov.optString("Phone"));
		r.put("MyCompanyTollFree", prov == null ? "" : prov.optString("TollFree"));
		r.put("MyCompanyPUC", set.optString("PUCNumber"));
		r.put("MyCompanyWebsite", prov == null ? "" : prov.optString("WebSite"));
		r.put("MyCompanyShortTitle", code);
		r.put("paymethod", method);
		r.put("AcctName", pay == null ? "" : pay.optString("acctName"));
		String acct = pay == null ? "" : pay.optString("CustomerAcct");
		r.put("CustomerAcct", method.equals("4") || acct.length() < 4 ? acct : "XXXX-XXXX-XXXX-" + acct.substring(acct.length() - 4));
		r.put("card_expdt", pay == null ? "" : pay.optString("Card_ExpDt"));
		r.put("AcctAddr1", pay == null || method.equals("4") ? cu.optString("Street") : pay.optString("Card_Street"));
		r.put("AcctCity", method.equals("4") || pay == null ? cu.optString("City") : "");
		r.put("AcctState", method.equals("4") || pay == null ? cu.optString("State") : "");
		r.put("AcctZip", pay == null || method.equals("4") ? cu.optString("Zip") : pay.optString("Card_zip"));
		r.put("Hours", hours);
		r.put("HourlyRate", hourlyRate);
		r.put("FixedRate", fixed);
		r.put("BaseChargesAmount", base);
		r.put("GratuityLabel", set.optString("GratuityLabel"));
		r.put("GratuityPercent", trip.optDouble("GratuityPercent", 0));
		r.put("GratuityPercentLabel", "%");
		r.put("GratuityAmount", gratuity);
		r.put("TaxLabel", set.optString("TaxLabel"));
		r.put("TaxPercent", trip.optDouble("TaxPercent", 0));
		r.put("TaxAmount", tax);
		r.put("SpecialGratuity", 0.0);
		r.put("TripTotal", total);
		r.put("DepositAmount", 0.0);
		r.put("DepositLable", "Deposit");
		r.put("DepositList", "");
		r.put("ChargeDate", billed ? "" : Store.fmt(dropoff, "MM/dd/yyyy"));
		r.put("ChargeAmount", billed ? 0.0 : total);
		r.put("BalanceDue", billed ? total : 0.0);
		r.put("TotalDueLable", "Total Due");
		r.put("DiscountPercent", "0");
		r.put("DiscountAmount", "0");
		JSONArray people = new JSONArray();
		for (JSONObject p : Store.rows(pax)) {
			JSONObject pc = p.optInt("CustomerID") > 0 ? st.customer(p.optInt("CustomerID")) : null;
			people.put(Service.obj("PrefixTitle", p.optString("prefixTitle"), "Name", p.optString("Name"), "suffixTitle", p.optString("suffixTitle"),
					"mobile", Service.pick(p, "mobile", pc, "MobilePhone"), "workPhone", Service.pick(p, "workphone", pc, "Work_Phone")));
		}
		r.put("PassengerList", people);
		JSONArray pudo = new JSONArray();
		List<JSONObject> stops = Store.rows(trip.optJSONArray("Stops"));
		for (int i = 0; i < stops.size(); i++) {
			JSONObject s = stops.get(i);
			JSONObject row = Service.copy(s, "AddrType", "Street", "Apt", "City", "State", "Zip", "LandMark", "Directions", "PickUpPhone", "PickUpPhoneExt",
					"AirportCd", "Airline", "Flight_Nbr", "Terminal", "Meet_Greet", "Note", "country");
			JSONObject a = st.airport(s.optString("AirportCd")), al = st.airline(s.optString("Airline"));
			row.put("TripID", trip.optString("TripID"));
			row.put("Sequence", String.valueOf(i + 1));
			row.put("AirportName", a == null ? "" : a.optString("Name"));
			row.put("AirlineName", al == null ? "" : al.optString("AirLineName"));
			pudo.put(row);
		}
		r.put("PudoList", pudo);
		r.put("ResChargesList", charges);
		r.put("CustomerInfo", new JSONArray().put(Service.obj("ContactName", cu.optString("ContactName"), "Company", cu.optString("Company"),
				"First_name", cu.optString("First_Name"), "Last_Name", cu.optString("Last_Name"), "street", cu.optString("Street"), "apt",
				cu.optString("Apt"), "City", cu.optString("City"), "State", cu.optString("State"), "Zip", cu.optString("Zip"), "Phone",
				cu.optString("phone"), "Work_Phone", cu.optString("Work_Phone"), "Work_Phone_Ext", cu.optString("Work_Phone_Ext"), "Fax",
				cu.optString("Fax"), "mobilePhone", cu.optString("MobilePhone"))));
		return r;
	}
}
