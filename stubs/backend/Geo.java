/*
 * Stand-in for the geocoding / directions / places host and for the flight look-up (FlightView),
 * written for this project. Everything is computed per request from the Store: the gazetteer is the
 * seeded addresses, company landmarks and airports; routes are great-circle distance x 1.3 driven
 * at 40 km/h; flights come from the seeded schedule. Reply forms follow what the app's Connect,
 * GooglePlaceUtil and Connect/ParserDOM_XML read.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Geo {
	public static final double ROUTE_FACTOR = 1.3;
	public static final double SPEED_M_PER_S = 40000.0 / 3600.0;

	/** A gazetteer entry. */
	static final class Place {
		String ref, name, number = "", route = "", city, state, zip, country, code = "";
		double lat, lng;
		List<String> types = new ArrayList<>();
		Set<String> tokens = new LinkedHashSet<>();
		int score;
		double dist;

		String street() { return (number + " " + route).trim(); }

		String formatted() {
			StringBuilder sb = new StringBuilder();
			if (!street().isEmpty()) sb.append(street()).append(", ");
			if (!city.isEmpty()) sb.append(city).append(", ");
			sb.append((state + " " + zip).trim());
			if (!country.isEmpty()) sb.append(", ").append(country);
			return sb.toString().replaceAll("^, |, $", "");
		}
	}

	// ---------------------------------------------------------------- gazetteer

	static List<Place> gazetteer(Store st) {
		List<Place> out = new ArrayList<>();
		for (JSONObject a : st.rows("addresses"))
			out.add(place(st, "addr-" + a.optString("id"), a.optString("street"), a.optString("street"), a.optString("city"), a.optString("state"),
					a.optString("zip"), a.optString("country"), "", a, "street_address"));
		for (JSONObject l : st.rows("landmarks")) {
			boolean apt = !l.optString("airportcd").isEmpty();
			out.add(place(st, "lm-" + l.optString("id"), l.optString("name"), l.optString("locationstreet"), l.optString("locationcity"),
					l.optString("locationstate"), l.optString("locationzip"), l.optString("country"), l.optString("airportcd"), l,
					apt ? "airport" : "point_of_interest", "establishment"));
		}
		for (JSONObject a : st.rows("airports"))
			out.add(place(st, "apt-" + a.optString("AirportCd"), a.optString("Name"), a.optString("Street"), a.optString("City"), a.optString("State"),
					a.optString("Zip"), a.optString("Country"), a.optString("AirportCd"), a, "airport", "establishment"));
		return out;
	}

	private static Place place(Store st, String ref, String name, String street, String city, String state, String zip, String country,
			String code, JSONObject o, String... types) {
		Place p = new Place();
		p.ref = ref; p.name = name; p.city = city; p.state = state; p.zip = zip; p.country = country; p.code = code;
		p.lat = o.optDouble("lat"); p.lng = o.optDouble("lng");
		String s = street.trim();
		if (s.matches("\\d+[A-Za-z]?\\s+.*")) { p.number = s.substring(0, s.indexOf(' ')); p.route = s.substring(s.indexOf(' ') + 1).trim(); }
		else p.route = s;
		for (String t : types) p.types.add(t);
		JSONObject sr = st.state(state), cr = st.country(country);
		p.tokens.addAll(tokens(name + " " + street + " " + city + " " + state + " " + zip + " " + country + " " + code + " "
				+ (sr == null ? "" : sr.optString("NAME")) + " " + (cr == null ? "" : cr.optString("LongName") + " " + cr.optString("Code"))));
		return p;
	}

	static List<String> tokens(String text) {
		List<String> out = new ArrayList<>();
		for (String t : text.toLowerCase(Locale.US).split("[^a-z0-9]+")) if (!t.isEmpty() && !out.contains(t)) out.add(t);
		return out;
	}

	/** Words that tell no street from another. */
	static final Set<String> STREET_TYPES = Set.of("st", "street", "ave", "avenue", "rd", "road", "blvd", "boulevard", "dr", "drive", "ln", "lane",
			"way", "pl", "place", "ct", "court", "sq", "square", "ter", "terrace", "hwy", "highway", "pkwy", "parkway", "plaza");

	/** The number and name words of the first "<number> <street>" part of an address, or null when it names none. */
	static List<String> street(String text) {
		for (String part : text.split(",")) {
			if (!part.trim().matches("\\d+[A-Za-z]?\\s+.*")) continue;
			List<String> s = tokens(part);
			s.removeIf(STREET_TYPES::contains);
			return s;
		}
		return null;
	}

	/**
	 * Places the text names, best first (most shared words, then fewest extra words). Street types, state and country
	 * codes are no evidence; a text with a street number and name matches only that street or a place named in it.
	 */
	static List<Place> search(Store st, String text) {
		List<String> q = tokens(text), street = street(text);
		q.removeIf(t -> STREET_TYPES.contains(t) || st.state(t) != null || st.country(t) != null);
		String words = " " + String.join(" ", tokens(text)) + " ";
		List<Place> out = new ArrayList<>();
		for (Place p : gazetteer(st)) {
			p.score = 0;
			for (String t : q) if (p.tokens.contains(t)) p.score += 2;
			if (street != null && !street.equals(street(p.street()))) p.score = 0;
			if (!p.code.isEmpty() && text.trim().equalsIgnoreCase(p.code)) p.score += 100;
			if (!p.name.isEmpty() && words.contains(" " + String.join(" ", tokens(p.name)) + " ")) p.score += 3;
			if (p.score > 0) out.add(p);
		}
		out.sort(Comparator.comparingInt((Place p) -> -p.score).thenComparingInt(p -> p.tokens.size()));
		return out;
	}

	static Place nearest(Store st, double lat, double lng) {
		Place best = null;
		for (Place p : gazetteer(st)) {
			p.dist = metres(lat, lng, p.lat, p.lng);
			if (best == null || p.dist < best.dist) best = p;
		}
		return best;
	}

	/** Great-circle distance in metres. */
	public static double metres(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/** "lat,lng" as two numbers, or null. */
	static double[] latLng(String text) {
		if (text == null || !text.trim().matches("-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?")) return null;
		String[] p = text.split(",");
		return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
	}

	// ---------------------------------------------------------------- JSON forms

	static JSONObject location(double lat, double lng) throws JSONException { return Service.obj("lat", lat, "lng", lng); }

	static JSONArray components(Store st, Place p) throws JSONException {
		JSONArray a = new JSONArray();
		component(a, p.number, p.number, "street_number");
		component(a, p.route, p.route, "route");
		component(a, p.city, p.city, "locality", "political");
		JSONObject sr = st.state(p.state);
		component(a, sr == null ? p.state : sr.optString("NAME"), p.state, "administrative_area_level_1", "political");
		component(a, p.zip, p.zip, "postal_code");
		JSONObject cr = st.country(p.country);
		component(a, cr == null ? p.country : cr.optString("LongName"), cr == null ? p.country : cr.optString("Code"), "country", "political");
		return a;
	}

	private static void component(JSONArray a, String longName, String shortName, String... types) throws JSONException {
		if (longName == null || longName.isEmpty()) return;
		a.put(Service.obj("long_name", longName, "short_name", shortName, "types", new JSONArray(List.of(types))));
	}

	static JSONObject result(Store st, Place p, boolean details) throws JSONException {
		JSONObject r = Service.obj("formatted_address", p.formatted(), "geometry", Service.obj("location", location(p.lat, p.lng)),
				"types", new JSONArray(p.types), "place_id", p.ref, "reference", p.ref, "name", p.name);
		if (details || !p.types.contains("establishment")) r.put("address_components", components(st, p));
		return r;
	}

	static String status(String status, String key, Object value) throws JSONException {
		return Service.obj("status", status, key, value).toString();
	}

	// ---------------------------------------------------------------- /geo/...

	/** Answers <base>/geo<path>?<q>. */
	static String geo(StandInServer s, String path, Map<String, String> q) throws JSONException {
		Store st = s.getStore();
		path = path.replaceAll("/(json|xml)?$", "");
		switch (path) {
		case "/geocode": {
			JSONArray results = new JSONArray();
			double[] ll = latLng(q.get("latlng"));
			if (ll != null) {
				List<Place> all = gazetteer(st);
				for (Place p : all) p.dist = metres(ll[0], ll[1], p.lat, p.lng);
				all.sort(Comparator.comparingDouble(p -> p.dist));
				// Reverse geocoding here returns the three nearest gazetteer entries, however far
				// the point is from them. The Google Geocoding API returns only addresses it finds
				// at or near the point, and ZERO_RESULTS where there are none.
				for (int i = 0; i < Math.min(3, all.size()); i++) results.put(result(st, all.get(i), true));
			} else if (q.get("address") != null) {
				List<Place> found = search(st, q.get("address"));
				// Only the best-scoring place is returned, whereas the Google Geocoding API can
				// return several results for an ambiguous address.
				if (!found.isEmpty()) results.put(result(st, found.get(0), true));
			} else {
				return status("INVALID_REQUEST", "results", new JSONArray());
			}
			return status(results.length() > 0 ? "OK" : "ZERO_RESULTS", "results", results);
		}
		case "/directions": {
			double[] from = resolve(st, q.get("origin")), to = resolve(st, q.get("destination"));
			if (from == null || to == null) return status("NOT_FOUND", "routes", new JSONArray());
			// Every route is the great-circle distance times ROUTE_FACTOR, driven at a fixed 40
			// km/h, with one leg, one step and a two-point polyline. Travel mode, waypoints and
			// alternatives are ignored. The Google Directions API follows real roads instead.
			int metres = (int) Math.round(metres(from[0], from[1], to[0], to[1]) * ROUTE_FACTOR);
			int seconds = (int) Math.round(metres / SPEED_M_PER_S);
			JSONObject distance = Service.obj("value", metres, "text", String.format(Locale.US, "%.1f mi", metres * 0.000621371));
			// The duration text is always whole minutes rounded up: 4500 s gives "75 mins", where
			// Google switches to hours and minutes for long trips.
			JSONObject duration = Service.obj("value", seconds, "text", (seconds + 59) / 60 + " mins");
			JSONObject leg = Service.obj("distance", distance, "duration", duration, "start_location", location(from[0], from[1]),
					"end_location", location(to[0], to[1]), "start_address", address(st, q.get("origin"), from), "end_address",
					address(st, q.get("destination"), to));
			leg.put("steps", new JSONArray().put(Service.obj("distance", distance, "duration", duration, "start_location",
					location(from[0], from[1]), "end_location", location(to[0], to[1]), "travel_mode", "DRIVING")));
			String line = polyline(from, to);
			JSONObject route = Service.obj("legs", new JSONArray().put(leg), "overview_polyline", Service.obj("points", line), "summary", "Direct");
			return status("OK", "routes", new JSONArray().put(route));
		}
		case "/place/textsearch": {
			String text = q.get("query");
			if (text == null || text.trim().isEmpty()) return status("INVALID_REQUEST", "results", new JSONArray());
			double[] at = latLng(q.get("location"));
			double radius = q.get("radius") == null || q.get("radius").isEmpty() ? -1 : Double.parseDouble(q.get("radius"));
			List<Place> found = search(st, text);
			JSONArray results = new JSONArray();
			for (Place p : found) {
				// The radius is a hard cut-off here. In Google Places Text Search, location and
				// radius only bias the results, so places outside the circle can still come back
				// there.
				if (at != null && radius >= 0 && metres(at[0], at[1], p.lat, p.lng) > radius) continue;
				if (results.length() < 20) results.put(result(st, p, false));
			}
			return status(results.length() > 0 ? "OK" : "ZERO_RESULTS", "results", results);
		}
		case "/place/details": {
			String ref = q.get("reference") != null ? q.get("reference") : q.get("placeid");
			for (Place p : gazetteer(st)) if (p.ref.equals(ref)) return status("OK", "result", result(st, p, true));
			return Service.obj("status", "NOT_FOUND").toString();
		}
		default:
			return Service.obj("status", "INVALID_REQUEST").toString();
		}
	}

	static double[] resolve(Store st, String text) {
		double[] ll = latLng(text);
		if (ll != null || text == null) return ll;
		List<Place> found = search(st, text);
		return found.isEmpty() ? null : new double[] { found.get(0).lat, found.get(0).lng };
	}

	static String address(Store st, String text, double[] ll) {
		if (latLng(text) == null) {
			List<Place> found = search(st, text);
			if (!found.isEmpty()) return found.get(0).formatted();
		}
		Place p = nearest(st, ll[0], ll[1]);
		return p == null ? text : p.formatted();
	}

	/** The straight line from a to b in Google's encoded polyline form. */
	static String polyline(double[] a, double[] b) {
		StringBuilder sb = new StringBuilder();
		long[] prev = { 0, 0 };
		for (double[] pt : new double[][] { a, b })
			for (int i = 0; i < 2; i++) {
				long v = Math.round(pt[i] * 1e5), d = v - prev[i];
				prev[i] = v;
				d = d < 0 ? ~(d << 1) : d << 1;
				while (d >= 0x20) { sb.append((char) ((0x20 | (d & 0x1f)) + 63)); d >>= 5; }
				sb.append((char) (d + 63));
			}
		return sb.toString();
	}

	// ---------------------------------------------------------------- flights

	/** The seeded flight whose airline code + number is acid ("AA100", "AA0100"), or null. */
	public static JSONObject findFlight(Store st, String acid) {
		for (JSONObject f : st.rows("flights")) if (matches(f, acid)) return f;
		return null;
	}

	static boolean matches(JSONObject f, String acid) {
		acid = acid == null ? "" : acid.replaceAll("\\s", "").toUpperCase(Locale.US);
		String al = f.optString("Airline").toUpperCase(Locale.US);
		return !al.isEmpty() && acid.startsWith(al) && acid.length() > al.length()
				&& acid.substring(al.length()).replaceFirst("^0+", "").equals(f.optString("Number").replaceFirst("^0+", ""));
	}

	/** {departure, arrival} of the flight; day is the departure day or, when dayIsDeparture is false, the arrival day. */
	public static Date[] times(JSONObject f, Date day, boolean dayIsDeparture) {
		int off = f.optInt("ArrDayOffset");
		if (dayIsDeparture) return new Date[] { at(day, 0, f.optString("DepTime")), at(day, off, f.optString("ArrTime")) };
		return new Date[] { at(day, -off, f.optString("DepTime")), at(day, 0, f.optString("ArrTime")) };
	}

	static Date at(Date day, int addDays, String hhmm) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		c.add(Calendar.DAY_OF_MONTH, addDays);
		String[] p = hhmm.split(":");
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0].trim()));
		c.set(Calendar.MINUTE, p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** Whether the flight leaves on that day (Days lists ISO weekdays, 1 = Monday). */
	static boolean operates(JSONObject f, Date departure) {
		Calendar c = Calendar.getInstance();
		c.setTime(departure);
		int iso = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
		return f.optString("Days", "1234567").contains(String.valueOf(iso));
	}

	/** Answers <base>/flight?ACID=..&DEPAP=..&DEPDATE=yyyyMMdd (or ARRAP / ARRDATE) in the FlightView XML form. */
	static String flight(StandInServer s, Map<String, String> q) {
		Store st = s.getStore();
		String acid = q.getOrDefault("ACID", "").replaceAll("\\s", "").toUpperCase(Locale.US);
		String dep = q.getOrDefault("DEPAP", "").trim(), arr = q.getOrDefault("ARRAP", "").trim();
		boolean byArrival = dep.isEmpty() && !arr.isEmpty();
		String dateText = byArrival ? q.getOrDefault("ARRDATE", "") : q.getOrDefault("DEPDATE", "");
		Date day = dateText.isEmpty() ? st.today : Store.parse(dateText, "yyyyMMdd");
		if (acid.isEmpty()) return noResult("No flight number (ACID) was given.");
		if (day == null) return noResult("Invalid date " + dateText + ".");
		StringBuilder sb = new StringBuilder();
		List<JSONObject> flights = new ArrayList<>();
		for (JSONObject f : st.rows("flights")) if (matches(f, acid)) flights.add(f);
		for (JSONObject f : flights) {
			if (!dep.isEmpty() && !dep.equalsIgnoreCase(f.optString("DepAirport"))) continue;
			if (!arr.isEmpty() && !arr.equalsIgnoreCase(f.optString("ArrAirport"))) continue;
			Date[] t = times(f, day, !byArrival);
			if (!operates(f, t[0])) continue;
			JSONObject al = st.airline(f.optString("Airline"));
			sb.append("<Flight><AirlineCode>").append(esc(f.optString("Airline"))).append("</AirlineCode><AirlineName>")
					.append(esc(al == null ? "" : al.optString("AirLineName"))).append("</AirlineName><FlightNumber>")
					.append(esc(f.optString("Number"))).append("</FlightNumber>")
					.append(end(st, "Departure", f.optString("DepAirport"), t[0])).append(end(st, "Arrival", f.optString("ArrAirport"), t[1]))
					.append("</Flight>");
		}
		if (sb.length() == 0)
			return noResult("No flight " + acid + (byArrival ? " arriving at " + arr : dep.isEmpty() ? "" : " departing from " + dep) + " on "
					+ Store.fmt(day, "MM/dd/yyyy") + ".");
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FlightViewResults><OK/>" + sb + "</FlightViewResults>";
	}

	private static String end(Store st, String tag, String code, Date when) {
		JSONObject a = st.airport(code);
		return "<" + tag + "><AirportName>" + esc(a == null ? code : a.optString("Name")) + "</AirportName><AirportCode>" + esc(code)
				+ "</AirportCode><CityName>" + esc(a == null ? "" : a.optString("City")) + "</CityName><StateId>" + esc(a == null ? "" : a.optString("State"))
				+ "</StateId><Date>" + Store.fmt(when, "yyyy-MM-dd") + "</Date><Time>" + Store.fmt(when, "HH:mm:ss") + "</Time></" + tag + ">";
	}

	private static String noResult(String message) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FlightViewResults><Result><ResultCode>NoData</ResultCode><ResultMessage>" + esc(message)
				+ "</ResultMessage></Result></FlightViewResults>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
