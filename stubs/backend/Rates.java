/*
 * Stand-in for the company's reservation web service, written for this project: rates
 * (processGetRates). GETZONERATES prices one zone profile / vehicle type for a route (Get Rates,
 * Parse.Get_Rate): base fare + per mile x miles + per hour x hours from the zone's rate table, when
 * the route's pickup or drop-off lies in the zone (seed "zoneAreas"); GETMILEAGERANGERATES gives the
 * provider's rate for a mileage and its cancel policy (order confirmation, Parse.OrderComfirmation).
 */
package backend;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rates {

	static void register(StandInServer s) {
		s.handle("processGetRates", Rates::processGetRates);
	}

	static String processGetRates(StandInServer.Call c) throws JSONException {
		List<String> data = Arrays.asList(c.get("sDataParam").split("\\[\\$\\]", -1));
		switch (c.get("sRequestType").trim().toUpperCase()) {
		case "GETZONERATES":
			return zoneRates(c, data);
		case "GETMILEAGERANGERATES":
			return mileageRate(c, data);
		default:
			return Service.table();
		}
	}

	static String part(List<String> data, int i) { return i < data.size() ? data.get(i).trim() : ""; }

	static double number(String text) {
		try { return Double.parseDouble(text.trim()); } catch (NumberFormatException e) { return 0; }
	}

	/**
	 * sDataParam = pickup [$] drop-off [$] VehicleTypeInfo [$] miles [$] seconds [$] company, an end being
	 * city[!]state[!]zip[!]airport code; VehicleTypeInfo = zone[!]vehicle desc[!]vehicle type[!]... as LoginP sent it.
	 * One PointToPointList entry with the rate, or none when the zone has no rate for the route.
	 */
	static String zoneRates(StandInServer.Call c, List<String> data) throws JSONException {
		JSONObject cu = c.store.customerByUser(c.get("sUserID"));
		String provider = cu == null ? "" : cu.optString("Provider");
		String[] pu = part(data, 0).split("\\[!\\]", -1), dropoff = part(data, 1).split("\\[!\\]", -1), info = part(data, 2).split("\\[!\\]", -1);
		double miles = number(part(data, 3)), hours = number(part(data, 4)) / 3600.0;
		JSONObject set = c.store.settings(provider);
		JSONObject row = Service.obj("GetRateNote", set.optString("GetRateNote"), "GetRateNotFoundNote", set.optString("GetRateNotFoundNote"));
		JSONArray list = new JSONArray();
		JSONObject zone = null;
		for (JSONObject z : c.store.where("zoneProfiles", "Provider", provider)) if (z.optString("ZoneProfile").equals(info[0].trim())) zone = z;
		JSONObject vehicle = info.length > 2 ? c.store.vehicleType(info[2].trim()) : null;
		if (zone != null && vehicle != null && (inZone(c.store, provider, zone, pu) || inZone(c.store, provider, zone, dropoff))) {
			for (JSONObject r : Store.rows(zone.optJSONArray("Rates"))) {
				if (r.optInt("vehicle_type") != vehicle.optInt("vehicle_type")) continue;
				double rate = r.optDouble("BaseFare", 0) + r.optDouble("PerMile", 0) * miles + r.optDouble("PerHour", 0) * hours;
				boolean allInclusive = set.optInt("GetRatesAllInclusive") == 1;
				if (allInclusive) rate += rate * vehicle.optDouble("StandardGratuity", 0) / 100;
				list.put(Service.obj("VehicleTypeDesc", vehicle.optString("vehicle_type_desc"), "VehicleTypeImage", vehicle.optString("VehicleTypeImage"),
						"ZoneRate", String.format(java.util.Locale.US, "%.2f", rate), "MaxPassengers", vehicle.optString("maxOccupancy"),
						"StandardGratuity", vehicle.optString("StandardGratuity"), "AllInclusiveRate", allInclusive ? 1 : 0,
						"VehicleTypeID", vehicle.optString("vehicle_type")));
			}
		}
		row.put("PointToPointList", list);
		row.put("HourlyRateList", new JSONArray());
		return Service.table(row);
	}

	/** Whether one end (city, state, zip, airport code) lies in the zone; a zone without an area covers every end. */
	static boolean inZone(Store st, String provider, JSONObject zone, String[] end) {
		JSONObject area = null;
		for (JSONObject a : st.where("zoneAreas", "Provider", provider)) if (a.optString("ZoneProfile").equals(zone.optString("ZoneProfile"))) area = a;
		if (area == null) return true;
		String city = end.length > 0 ? end[0].trim() : "", state = end.length > 1 ? end[1].trim() : "", code = end.length > 3 ? end[3].trim() : "";
		return contains(area.optJSONArray("Airports"), code) || contains(area.optJSONArray("States"), state) || contains(area.optJSONArray("Cities"), city);
	}

	static boolean contains(JSONArray a, String value) {
		if (value.isEmpty()) return false;
		for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equalsIgnoreCase(value)) return true;
		return false;
	}

	/** sDataParam = miles [$] customer id [$] company name: the provider's rate for that mileage, and its cancel policy. */
	static String mileageRate(StandInServer.Call c, List<String> data) throws JSONException {
		JSONObject cu = c.store.customer(part(data, 1));
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		String provider = cu == null ? "" : cu.optString("Provider");
		if (provider.isEmpty() && c.store.first("providers", "Name", part(data, 2)) != null)
			provider = c.store.first("providers", "Name", part(data, 2)).optString("CustCode");
		JSONObject all = c.store.data.optJSONObject("mileageRates"), rates = all == null ? null : all.optJSONObject(provider);
		if (rates == null) return Service.table();
		double miles = number(part(data, 0));
		String rate = "";
		for (JSONObject r : Store.rows(rates.optJSONArray("Ranges")))
			if (miles >= r.optDouble("FromMiles") && miles < r.optDouble("ToMiles")) rate = String.format(java.util.Locale.US, "%.2f", r.optDouble("Rate"));
		return Service.table(Service.obj("Rate", rate, "Policy", rates.optString("Policy")));
	}
}
