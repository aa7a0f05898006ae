/*
 * Stand-in for the company's vehicle-on-demand dispatcher, written for this project: the web-service
 * method processReservationNow that the app reaches through Util/VODconnect. The request's sData is
 * AES text (the app's VOD key) of the whole parameter map, whose own "sData" is the request JSON;
 * replies are AES text of a flat object, or of "0" (still searching) / "1" (a problem).
 * Requests live in the Store's "vodRequests" list; a chauffeur assigned to one is no longer free.
 *   ReqType 4, or ReqStatus 0            open a request (closing ReqPrevID) -> {"ReqCurrID":"<id>"}, "" when no chauffeur is free
 *   ReqStatus 1 (poll)                   "0" on the first poll, then the nearest free chauffeur of the vehicle type
 *                                        (else of another type, offered in its place); AssVehicleTypeID "0" when none
 *   ReqStatus 3 (continue)               confirms the assigned chauffeur
 *   ReqStatus 4 (cancel)                 closes the request and frees its chauffeur
 */
package backend;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BookNow {
	/** The AES key of the app's VODconnect. */
	public static final String VOD_KEY = "YOUR_AES_KEY";

	static void register(StandInServer s) {
		s.handle("processReservationNow", BookNow::processReservationNow);
	}

	static String processReservationNow(StandInServer.Call c) throws JSONException {
		JSONObject outer = new JSONObject(Store.decrypt(c.get("sData"), VOD_KEY));
		JSONObject req = new JSONObject(outer.optString("sData", "{}"));
		return Store.encrypt(answer(c.store, outer.optString("ReqType"), req), VOD_KEY);
	}

	static String answer(Store st, String type, JSONObject req) throws JSONException {
		String status = req.optString("ReqStatus");
		JSONObject r = st.first("vodRequests", "ReqCurrID", req.optString("ReqCurrID"));
		if (type.equals("4") || status.equals("0")) {
			JSONObject prev = st.first("vodRequests", "ReqCurrID", req.optString("ReqPrevID"));
			if (prev != null) close(st, prev, "Renewed");
			return open(st, req);
		}
		if (r == null || r.optString("State").equals("Cancelled") || r.optString("State").equals("Renewed"))
			return "1";
		switch (status) {
		case "1":
			for (String k : new String[] { "ReqLat", "ReqLong", "ReqCustAddr", "ReqWaitingMinues", "ReqPickTime", "ReqVehicleTypeID" })
				if (req.has(k)) r.put(k, req.optString(k));
			if (r.optString("State").equals("Open")) {
				r.put("State", "Searching");
				return "0";
			}
			if (r.optString("State").equals("Searching")) assign(st, r);
			return offer(st, r).toString();
		case "3":
			if (r.optString("AssChauffID").isEmpty()) return "1";
			r.put("State", "Confirmed").put("ReqStatus", "3");
			return Service.obj("ReqCurrID", r.optString("ReqCurrID"), "ReqStatus", "3").toString();
		case "4":
			close(st, r, "Cancelled");
			return Service.obj("ReqCurrID", r.optString("ReqCurrID"), "ReqStatus", "4").toString();
		default:
			return "1";
		}
	}

	/** A new request of the customer's provider; its id, or "" when none of the provider's chauffeurs is free. */
	static String open(Store st, JSONObject req) throws JSONException {
		JSONObject cu = st.customer(req.optString("ReqCustID"));
		String provider = cu == null ? "" : cu.optString("Provider");
		boolean free = false;
		for (JSONObject ch : st.where("chauffeurs", "Provider", provider)) free |= ch.optInt("Free") == 1;
		if (!free) return Service.obj("ReqCurrID", "").toString();
		JSONObject r = Service.copy(req, "ReqCustID", "ReqLat", "ReqLong", "ReqCustAddr", "ReqWaitingMinues", "ReqPickTime", "ReqVehicleTypeID", "ReqPrevID");
		r.put("ReqCurrID", String.valueOf(st.nextId("vodRequests", "ReqCurrID", 1)));
		r.put("Provider", provider).put("State", "Open").put("ReqStatus", "0").put("ReqCurrTime", Store.fmt(new Date(), "MM/dd/yyyy hh:mm:ss a"));
		st.list("vodRequests").put(r);
		return Service.obj("ReqCurrID", r.getString("ReqCurrID")).toString();
	}

	static void close(Store st, JSONObject r, String state) throws JSONException {
		JSONObject ch = st.chauffeur(r.optString("AssChauffID"));
		if (ch != null) ch.put("Free", 1);
		r.put("State", state).put("ReqStatus", "4");
	}

	/** The nearest free chauffeur of the requested type, else the nearest free one of another type. */
	static void assign(Store st, JSONObject r) throws JSONException {
		double lat = r.optDouble("ReqLat"), lng = r.optDouble("ReqLong");
		JSONObject best = null;
		for (JSONObject ch : st.where("chauffeurs", "Provider", r.optString("Provider"))) {
			if (ch.optInt("Free") != 1) continue;
			boolean same = ch.optString("vehicle_type").equals(r.optString("ReqVehicleTypeID"));
			boolean bestSame = best != null && best.optString("vehicle_type").equals(r.optString("ReqVehicleTypeID"));
			if (best == null || (same && !bestSame) || (same == bestSame && distance(ch, lat, lng) < distance(best, lat, lng))) best = ch;
		}
		r.put("State", "Assigned").put("ReqStatus", "1");
		if (best == null) return;
		best.put("Free", 0);
		r.put("AssChauffID", best.optString("ChauffeurID"));
	}

	static double distance(JSONObject ch, double lat, double lng) {
		return Geo.metres(lat, lng, ch.optDouble("lat"), ch.optDouble("lng")) * Geo.ROUTE_FACTOR;
	}

	/** The flat reply parseReservationNow_2 reads: the assigned chauffeur and vehicle, ETA and distance by road. */
	static JSONObject offer(Store st, JSONObject r) throws JSONException {
		JSONObject o = Service.copy(r, "ReqVehicleTypeID", "ReqWaitingMinues", "ReqCustAddr", "ReqCustID", "ReqLat", "ReqLong", "ReqCurrID",
				"ReqPrevID", "ReqStatus", "ReqCurrTime");
		o.put("ReqType", "1");
		JSONObject ch = st.chauffeur(r.optString("AssChauffID"));
		if (ch == null) return o.put("AssVehicleTypeID", "0");
		JSONObject vt = st.vehicleType(ch.opt("vehicle_type"));
		JSONObject cu = st.customer(r.optString("ReqCustID"));
		double m = distance(ch, r.optDouble("ReqLat"), r.optDouble("ReqLong"));
		Geo.Place at = Geo.nearest(st, ch.optDouble("lat"), ch.optDouble("lng"));
		return o.put("AssChauffID", ch.optString("ChauffeurID")).put("AssChauffName", ch.optString("Name"))
				.put("AssChauffLat", ch.optDouble("lat")).put("AssChauffLong", ch.optDouble("lng")).put("AssChauffAddr", at == null ? "" : at.formatted())
				.put("AssVehicleTypeID", ch.optString("vehicle_type")).put("AssVehicleTypeDesc", vt == null ? "" : vt.optString("vehicle_type_desc"))
				.put("AssVehicleID", ch.optString("VehicleID")).put("AssVehicleDesc", ch.optString("VehicleDesc"))
				.put("AssVehicleMaxPsngr", vt == null ? 0 : vt.optInt("maxOccupancy")).put("AssClientName", cu == null ? "" : cu.optString("ContactName"))
				.put("AssDurTime", Math.round(m / Geo.SPEED_M_PER_S / 6) / 10.0).put("AssDistance", Math.round(m * 0.000621371 * 10) / 10.0);
	}
}
