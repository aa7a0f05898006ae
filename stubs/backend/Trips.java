/*
 * Stand-in for the company's reservation web service, written for this project: the customer's trip
 * list (GetReservationListOnPhone), built from the stored reservations in the row shape that the
 * app's Parse.Trip_List reads.
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trips {

	static void register(StandInServer s) {
		s.handle("GetReservationListOnPhone", Trips::reservationList);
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
				"ActFltTime", "", "FlightStatus", "", "FlightViewURL", flight(first).isEmpty() ? "" : "1", "ReturnFlightInfo", "",
				"DODateTime", Store.fmt(dropoff, "MMM dd yyyy hh:mma"), "Occassion", r.optString("Occasion"),
				"TripStage", open ? "0" : "1", "VehicleID", chauffeur == null ? "" : chauffeur.optString("VehicleID"),
				"PickupAirportDesc", airport(first), "PickupDesc", place(first),
				"DropoffAirportDesc", airport(last), "DropoffDesc", place(last), "FarmStatus", "0",
				"Airline", first == null ? "" : first.optString("Airline"), "FlightNbr", first == null ? "" : first.optString("Flight_Nbr"),
				"Chauffeur Position", position, "Vehicle Position", position,
				"NewMessageCount", r.optInt("NewMessageCount"), "ChauffeurDeviceToken", chauffeur == null ? "" : "chauffeur-" + chauffeur.opt("ChauffeurID"),
				"ExpandThis", expand ? 1 : 0, "OwnerName", customer == null ? "" : customer.optString("ContactName"));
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
