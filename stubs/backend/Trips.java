/*
 * Stand-in for the company's reservation web service, written for this project: the customer's trip
 * list (GetReservationListOnPhone), built from the stored reservations in the row shape that the
 * app's Parse.Trip_List reads; a trip's detail (GetReservationDetailForChauffeurs, Parse.Trip_Detail),
 * status changes such as a cancel (updateReservationStatus, Parse.Result_Step_2), the flight pictures
 * of a trip (getFlightViewURLList, Parse.FlightInfo) and the chauffeur's position for tracking
 * (getGPSPosition, Parse.ChauffeurPosition).
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trips {

	static void register(StandInServer s) {
		s.handle("GetReservationListOnPhone", Trips::reservationList);
		s.handle("GetReservationDetailForChauffeurs", Trips::reservationDetail);
		s.handle("updateReservationStatus", Trips::updateStatus);
		s.handle("getFlightViewURLList", Trips::flightViewList);
		s.handle("getGPSPosition", Trips::gpsPosition);
	}

	/** A reservation's pickup date and time: PUDate (MM/dd/yyyy) when booked, else its seed day offset. */
	static Date pickup(Store store, JSONObject r) {
		String day = r.has("PUDate") ? r.optString("PUDate") : Store.fmt(store.day(r.optInt("DayOffset")), "MM/dd/yyyy");
		return Store.parse(day + " " + r.optString("PUTime", "00:00"), "MM/dd/yyyy HH:mm");
	}

	static String statusText(Store store, JSONObject r) {
		JSONObject s = store.first("tripStatuses", "StatusKey", r.optInt("StatusKey"));
		return s == null ? "" : s.optString("StatusDescription");
	}

	/** The customer's trips from sFromDate (MM/dd/yyyy, today when empty) to sToDate (open when empty). */
	static String reservationList(StandInServer.Call c) throws JSONException {
		Store store = c.store;
		Date from = Store.parse(c.get("sFromDate").isEmpty() ? Store.fmt(store.today, "MM/dd/yyyy") : c.get("sFromDate"), "MM/dd/yyyy");
		Date to = c.get("sToDate").isEmpty() ? null : Store.parse(c.get("sToDate") + " 23:59", "MM/dd/yyyy HH:mm");
		List<JSONObject> rows = new ArrayList<>();
		boolean expanded = false;
		for (JSONObject r : store.where("reservations", "CustomerID", Integer.parseInt("0" + c.get("entityID").replaceAll("\\D", "")))) {
			Date pu = pickup(store, r);
			if (pu == null || (from != null && pu.before(from)) || (to != null && pu.after(to)))
				continue;
			rows.add(row(store, r, pu, !expanded && Store.fmt(pu, "MM/dd/yyyy").equals(Store.fmt(store.today, "MM/dd/yyyy"))));
			expanded |= rows.get(rows.size() - 1).optInt("ExpandThis") == 1;
		}
		rows.sort((a, b) -> a.optString("PUSort").compareTo(b.optString("PUSort")));
		for (JSONObject row : rows)
			row.remove("PUSort");
		return Service.table(rows);
	}

	static JSONObject row(Store store, JSONObject r, Date pu, boolean expand) throws JSONException {
		JSONArray stops = r.optJSONArray("Stops") == null ? new JSONArray() : r.optJSONArray("Stops");
		JSONObject first = stops.optJSONObject(0), last = stops.optJSONObject(stops.length() - 1);
		JSONArray pax = r.optJSONArray("Passengers") == null ? new JSONArray() : r.optJSONArray("Passengers");
		JSONObject customer = store.customer(r.opt("CustomerID"));
		JSONObject vehicle = store.vehicleType(r.opt("vehicle_type"));
		JSONObject chauffeur = r.has("ChauffeurID") ? store.chauffeur(r.opt("ChauffeurID")) : null;
		int status = r.optInt("StatusKey");
		boolean open = status != 5 && status != 8;
		String position = chauffeur == null ? "," : chauffeur.optDouble("lat") + "," + chauffeur.optDouble("lng");
		String name = pax.length() == 0 ? "" : pax.optJSONObject(0).optString("Name") + (pax.length() > 1 ? " (" + pax.length() + ")" : "");
		Date dropoff = new Date(pu.getTime() + (long) (Math.max(1, r.optDouble("Duration", 0)) * 3600000));
		return Service.obj("TripID", r.opt("TripID"), "PUDate", Store.fmt(pu, "MM/dd/yy"), "PUTime", Store.fmt(pu, "HH:mm"),
				"PUSort", Store.fmt(pu, "yyyyMMddHHmm"), "Passenger_Name", name, "Status", statusText(store, r),
				"allowToModify", open ? 1 : 0, "AllowToCancel", open ? 1 : 0,
				"ContactName", customer == null ? "" : customer.optString("ContactName"),
				"ContactCompany", customer == null ? "" : customer.optString("Company"), "GroupName", r.optString("GroupName"),
				"Greeter", "", "VehicleType", vehicle == null ? "" : vehicle.optString("vehicle_type_desc"),
				"VehicleDesc", chauffeur == null ? "" : chauffeur.optString("VehicleDesc"), "Vip", "",
				"ActFltTime", "", "FlightStatus", "", "FlightViewURL", flights(store, stops) ? "1" : "", "ReturnFlightInfo", "",
				"DODateTime", Store.fmt(dropoff, "MMM dd yyyy hh:mma"), "Occassion", r.optString("Occasion"),
				"TripStage", open ? "0" : "1", "VehicleID", chauffeur == null ? "" : chauffeur.optString("VehicleID"),
				"PickupAirportDesc", airport(first), "PickupDesc", place(first),
				"DropoffAirportDesc", airport(last), "DropoffDesc", place(last), "FarmStatus", "0",
				"Airline", first == null ? "" : first.optString("Airline"), "FlightNbr", first == null ? "" : first.optString("Flight_Nbr"),
				"Chauffeur Position", position, "Vehicle Position", position,
				"NewMessageCount", unread(store, r), "ChauffeurDeviceToken", chauffeur == null ? "" : "chauffeur-" + chauffeur.opt("ChauffeurID"),
				"ExpandThis", expand ? 1 : 0, "OwnerName", customer == null ? "" : customer.optString("ContactName"));
	}

	// ---------------------------------------------------------------- trip detail

	/** One row for the trip: payment from the customer's saved account, chauffeur and vehicle, stops and passengers. */
	static String reservationDetail(StandInServer.Call c) throws JSONException {
		Store store = c.store;
		JSONObject r = store.reservation(c.get("tripID").trim());
		if (r == null)
			return Service.table();
		Date pu = pickup(store, r);
		JSONObject customer = store.customer(r.opt("CustomerID"));
		JSONObject vehicle = store.vehicleType(r.opt("vehicle_type"));
		JSONObject ch = store.chauffeur(r.optInt("ChauffeurID"));
		JSONObject pay = null;
		for (JSONObject p : Store.rows(customer == null ? null : customer.optJSONArray("PaymentHistory")))
			if (p.optString("AcctHistKey").equals(r.optString("AcctHistKey")))
				pay = p;
		boolean account = pay != null && pay.optString("Paymethod").equals("4");
		String number = pay == null ? "" : pay.optString("CustomerAcct");
		Date exp = pay == null ? null : Store.parse(pay.optString("Card_ExpDt"), "M/yyyy");
		double fare = r.optDouble("Fare", 0), gratuity = fare * r.optDouble("GratuityPercent", 0) / 100, tax = fare * r.optDouble("TaxPercent", 0) / 100;
		int status = r.optInt("StatusKey");
		boolean hourly = r.optBoolean("HourlyInd");
		JSONObject row = Service.obj("CompanyName", customer == null ? "" : customer.optString("Company"),
				"ContactEmail", customer == null ? "" : customer.optString("Email"), "ReservationDateTime", Store.fmt(pu, "MMMM dd yyyy h:mma"),
				"PaymentType", pay == null ? "Cash" : pay.optString("PayType"), "Paymethod", pay == null ? "5" : pay.optString("Paymethod"),
				"TripStage", status == 5 || status == 8 ? "1" : "0", "TripNote", r.optString("TripNote"), "TripStatusDesc", statusText(store, r),
				"TripStatusKey", String.valueOf(status), "VehicleType", vehicle == null ? "" : vehicle.optString("vehicle_type_desc"),
				"VehicleTypeID", r.optString("vehicle_type"), "Account Name", pay == null ? "" : pay.optString("acctName"),
				"CreditCardNum", pay == null || account ? "" : Store.encrypt(number, Store.CARD_KEY),
				"CardCVV", pay == null || account ? "" : Store.encrypt(pay.optString("CVV"), Store.CARD_KEY),
				"Account #", account ? number : number.length() > 4 ? "************" + number.substring(number.length() - 4) : number,
				"Account Exp Date", exp == null ? "" : Store.fmt(exp, "MM/dd/yyyy"), "Account Address", pay == null ? "" : pay.optString("Card_Street"),
				"Account Zip", pay == null ? "" : pay.optString("Card_zip"), "SaveAs", pay == null ? "" : pay.optString("SaveAs"),
				"AccountGroup", r.optString("GroupName"), "PromotionCode", r.optString("PromotionCode"), "Occasion", r.optString("Occasion"),
				"FareCharge", money(fare), "Gratuity", money(gratuity), "GratuityPercent", r.optString("GratuityPercent"), "Tax", money(tax),
				"TotalDue", money(fare + gratuity + tax), "Balance", money(fare + gratuity + tax), "PlacedBy", r.optString("PlacedBy"),
				"PlacedByPhone", customer == null ? "" : customer.optString("phone"), "HourlyInd", hourly ? "True" : "False",
				"TripDuration", String.valueOf(r.optDouble("Duration", 0)), "ReservationNumber", r.optString("TripID"),
				"DropoffDate", Store.fmt(new Date(pu.getTime() + (long) (Math.max(1, r.optDouble("Duration", 0)) * 3600000)), "MMM dd yyyy hh:mm a"),
				"CustomerID", r.optString("CustomerID"), "FarmStatus", "0", "ReturnTripID", "", "CompanyNote", "",
				"VehicleID", ch == null ? "" : ch.optString("VehicleID"), "VehicleLicensePlate", ch == null ? "" : ch.optString("LicensePlate"),
				"ChauffeurID", ch == null ? "" : ch.optString("ChauffeurID"), "ChauffeurName", ch == null ? "" : ch.optString("Name"),
				"ChauffeurPhone", ch == null ? "" : ch.optString("Phone"), "AddlChargesList", new JSONArray());
		JSONArray pax = new JSONArray();
		List<JSONObject> people = Store.rows(r.optJSONArray("Passengers"));
		for (int i = 0; i < people.size(); i++) {
			JSONObject p = Service.passengerRow(store, r, people.get(i), i);
			pax.put(Service.obj("Name", p.optString("Name"), "Phone", p.optString("mobile").isEmpty() ? p.optString("phone") : p.optString("mobile")));
		}
		row.put("NumOfPassengers", people.size());
		row.put("PassengersList", pax);
		JSONArray pudo = new JSONArray();
		List<JSONObject> stops = Store.rows(r.optJSONArray("Stops"));
		for (int i = 0; i < stops.size(); i++) {
			JSONObject s = stops.get(i);
			String type = s.optString("AddrType");
			pudo.put(Service.obj("PUDOType", type.equals("P") ? "Pickup" : type.equals("S") ? "Stop" : "Dropoff",
					"PUDODesciption", s.optString("AirportCd").isEmpty() ? place(s) : airportText(store, s), "GPSAddress", place(s),
					"MeetingProc", s.optString("Meet_Greet"), "Direction", s.optString("Directions"),
					"StartOrEnd", i == 0 ? 1 : i == stops.size() - 1 ? 2 : 0, "LandMark", s.optString("LandMark"), "Street", s.optString("Street"),
					"Apt", s.optString("Apt"), "City", s.optString("City"), "State", s.optString("State"), "zip", s.optString("Zip"),
					"PickupPhone", s.optString("PickUpPhone"), "PickupPhoneExt", s.optString("PickUpPhoneExt")));
		}
		row.put("PUDOList", pudo);
		return Service.table(row);
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** "Boston Logan International Airport (BOS) DL 2417 Terminal A": an airport stop as the detail shows it. */
	static String airportText(Store store, JSONObject s) {
		JSONObject a = store.airport(s.optString("AirportCd"));
		String flight = (s.optString("Airline") + " " + s.optString("Flight_Nbr")).trim();
		return ((a == null ? s.optString("LandMark") : a.optString("Name")) + " (" + s.optString("AirportCd") + ") " + flight
				+ (s.optString("Terminal").isEmpty() ? "" : " Terminal " + s.optString("Terminal"))).trim();
	}

	// ---------------------------------------------------------------- status change (cancel)

	/** Sets the trip's status (8 = cancelled) with the note; ResultDescription is empty on success, else the reason. */
	static String updateStatus(StandInServer.Call c) throws JSONException {
		Store store = c.store;
		JSONObject r = store.reservation(c.get("tripID").trim());
		int to = Integer.parseInt("0" + c.get("iStatus").replaceAll("\\D", ""));
		String reason = "";
		if (r == null)
			reason = "Trip # " + c.get("tripID") + " was not found.";
		else if (!c.get("sEntityID").isEmpty() && !c.get("sEntityID").trim().equals(r.optString("CustomerID")))
			reason = "Trip # " + r.optString("TripID") + " is not yours to change.";
		else if (store.first("tripStatuses", "StatusKey", to) == null)
			reason = "Unknown status " + c.get("iStatus") + ".";
		else if (r.optInt("StatusKey") == 5 || r.optInt("StatusKey") == 8)
			reason = "Trip # " + r.optString("TripID") + " is already " + statusText(store, r) + ".";
		if (!reason.isEmpty())
			return Service.table(Service.obj("ResultID", 1, "ResultDescription", reason));
		r.put("StatusKey", to);
		r.put("StatusNote", c.get("sNotes"));
		return Service.table(Service.obj("ResultID", 0, "ResultDescription", ""));
	}

	// ---------------------------------------------------------------- flight pictures

	/** One row per airport stop with a flight: its picture on the stand-in (FlightImages/<flight>.jpg) and a line of text. */
	static String flightViewList(StandInServer.Call c) throws JSONException {
		Store store = c.store;
		JSONObject r = store.reservation(c.get("tripID").trim());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : Store.rows(r == null ? null : r.optJSONArray("Stops"))) {
			JSONObject f = Geo.findFlight(store, flight(s));
			if (s.optString("AirportCd").isEmpty() || f == null)
				continue;
			JSONObject airline = store.airline(f.optString("Airline"));
			rows.add(Service.obj("sequence", rows.size() + 1, "surl", c.server.getBaseURL() + "/FlightImages/" + flight(s) + ".jpg",
					"AirlineInfo", (airline == null ? f.optString("Airline") : airline.optString("AirLineName")) + " " + f.optString("Number") + ": "
							+ f.optString("DepAirport") + " " + f.optString("DepTime") + " - " + f.optString("ArrAirport") + " " + f.optString("ArrTime")));
		}
		return Service.table(rows);
	}

	// ---------------------------------------------------------------- tracking

	/**
	 * Where the trip's chauffeur (and vehicle) is, the trip's status and its pickup / drop-off; the device position the
	 * app sends is kept on the trip. iPadImage is 1 when a passenger who is a customer lets others see the picture.
	 */
	static String gpsPosition(StandInServer.Call c) throws JSONException {
		Store store = c.store;
		JSONObject r = store.reservation(c.get("sTripID").trim());
		if (r == null)
			return Service.table();
		double[] device = Geo.latLng(c.get("sLatitude").trim().replace(',', '.') + "," + c.get("sLongitude").trim().replace(',', '.'));
		if (device != null && (device[0] != 0 || device[1] != 0))
			r.put("PassengerPosition", device[0] + "," + device[1]);
		JSONObject ch = store.chauffeur(r.optInt("ChauffeurID"));
		String position = ch == null ? "," : ch.optDouble("lat") + "," + ch.optDouble("lng");
		Geo.Place near = ch == null ? null : Geo.nearest(store, ch.optDouble("lat"), ch.optDouble("lng"));
		String address = near == null ? "" : near.formatted();
		List<JSONObject> stops = Store.rows(r.optJSONArray("Stops"));
		JSONObject first = stops.isEmpty() ? null : stops.get(0), last = stops.isEmpty() ? null : stops.get(stops.size() - 1);
		int picture = 0;
		for (JSONObject p : Store.rows(r.optJSONArray("Passengers"))) {
			JSONObject cu = p.optInt("CustomerID") > 0 ? store.customer(p.optInt("CustomerID")) : null;
			if (cu != null && cu.optInt("Photo") == 1 && cu.optInt("PassengerPicture") == 1)
				picture = 1;
		}
		String time = ch == null ? "" : Store.fmt(ch.has("PositionTime") ? Store.parse(ch.optString("PositionTime"), "yyyy-MM-dd HH:mm:ss") : new Date(), "yyyy-MM-dd HH:mm:ss");
		return Service.table(Service.obj("FarmStatus", 0, "Chauffeur Position", position, "Chauffeur Address", address,
				"LatLongTimeStamp", time, "BookerCustomerID", r.optString("CustomerID"), "Vehicle Position", position, "Vehicle Address", address,
				"StatusDescription", statusText(store, r), "AirportPickup", first == null || first.optString("AirportCd").isEmpty() ? "" : airportName(store, first),
				"PickupDesc", place(first), "AirportDropoff", last == null || last.optString("AirportCd").isEmpty() ? "" : airportName(store, last),
				"DropoffDesc", place(last), "iPadImage", picture));
	}

	static String airportName(Store store, JSONObject s) {
		JSONObject a = store.airport(s.optString("AirportCd"));
		return a == null ? s.optString("AirportCd") : a.optString("Name") + ", " + a.optString("City") + ", " + a.optString("State");
	}

	/** The trip's messages its customer has not read yet. */
	static int unread(Store store, JSONObject r) {
		int count = 0;
		for (JSONObject m : store.where("messages", "TripID", r.optString("TripID")))
			if (m.optString("toUserID").equals(r.optString("CustomerID")) && !m.optBoolean("Read"))
				count++;
		return count;
	}

	/** Whether a stop of the trip names a flight the flight look-up knows. */
	static boolean flights(Store store, JSONArray stops) {
		for (JSONObject s : Store.rows(stops))
			if (Geo.findFlight(store, flight(s)) != null)
				return true;
		return false;
	}

	static String flight(JSONObject stop) {
		return stop == null ? "" : (stop.optString("Airline") + stop.optString("Flight_Nbr")).trim();
	}

	static String airport(JSONObject stop) {
		return stop == null || stop.optString("AirportCd").isEmpty() ? "" : stop.optString("AirportCd") + " " + flight(stop);
	}

	static String place(JSONObject stop) {
		if (stop == null)
			return "";
		String street = stop.optString("Street");
		return (stop.optString("LandMark") + (street.isEmpty() ? "" : ", " + street) + ", " + stop.optString("City") + ", " + stop.optString("State")).replaceFirst("^, ", "");
	}
}
