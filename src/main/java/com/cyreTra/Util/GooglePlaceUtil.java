/*
 * Builds Places web-service requests on Connect.URL_Geo, fetches them through Connect.Connect and
 * turns the JSON replies into GooglePlaceData. Both list searches go through search, which maps
 * every result with newPlace and keeps its reference; GetAddressDetail maps its single result the
 * same way and then fills street, city, state, zip and country from address_components. Blank
 * input returns before any request is made.
 */
package com.cyreTra.Util;

import com.cyreTra.Connect.Connect;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Places text search and place details on Connect.URL_Geo. Blocking: call from a background
 * thread. Failures give an empty list or null.
 */
public final class GooglePlaceUtil {

	private static final String TAG = "GooglePlaceUtil";

	private GooglePlaceUtil() {
	}

	public static ArrayList<GooglePlaceData> GetAddressList(String query) {
		if (query == null || query.trim().equals(""))
			return new ArrayList<GooglePlaceData>();
		// The trimmed text is URL-encoded as UTF-8, so spaces become + and an & in the text cannot
		// split the query.
		return search("query=" + encode(query.trim()));
	}

	/**
	 * Text search around lat/lng within radiusMeters.
	 */
	public static ArrayList<GooglePlaceData> GetAddressList_Radius(String query, int radiusMeters, double latitude, double longitude) {
		if (query == null || query.trim().equals(""))
			return new ArrayList<GooglePlaceData>();
		// Coordinates go through coordinate so they print in plain decimal form: 1.0E-4 becomes
		// 0.0001 and 40.0 becomes 40.
		return search("query=" + encode(query.trim()) + "&location=" + coordinate(latitude) + ","
				+ coordinate(longitude) + "&radius=" + radiusMeters);
	}

	/**
	 * Details of a place found by a search, with its address parts; null on failure.
	 */
	public static GooglePlaceData GetAddressDetail(String reference) {
		if (reference == null || reference.trim().equals(""))
			return null;
		try {
			String reply = Connect.Connect(Connect.URL_Geo + "/place/details/json?reference=" + encode(reference.trim()));
			if (reply.equals(""))
				return null;
			JSONObject result = new JSONObject(reply).optJSONObject("result");
			if (result == null)
				return null;

			GooglePlaceData data = newPlace(result);
			// The caller's untrimmed reference is kept, replacing the empty one newPlace set.
			data.setReference(reference);

			JSONArray components = result.optJSONArray("address_components");
			if (components != null) {
				for (int i = 0; i < components.length(); i++) {
					JSONObject component = components.optJSONObject(i);
					if (component == null)
						continue;
					JSONArray types = component.optJSONArray("types");
					String longName = component.optString("long_name", "");
					// Each component fills one field, tested in this order, so a component listing
					// both street_number and route counts only as street_number; a later component
					// of the same type overwrites an earlier one.
					if (hasType(types, "street_number"))
						data.setStreetNumber(longName);
					else if (hasType(types, "route"))
						data.setStreetName(longName);
					else if (hasType(types, "locality"))
						data.setCity(longName);
					else if (hasType(types, "administrative_area_level_1"))
						data.setState(component.optString("short_name", longName));
					else if (hasType(types, "postal_code"))
						data.setZipCode(longName);
					else if (hasType(types, "country"))
						data.setCountry(longName);
				}
			}
			return data;
		} catch (Exception e) {
			// A failing request or malformed JSON ends here with null, dropping any parts already
			// filled.
			MyLog.w(TAG, "GetAddressDetail: " + e.toString());
			return null;
		}
	}

	private static ArrayList<GooglePlaceData> search(String query) {
		ArrayList<GooglePlaceData> list = new ArrayList<GooglePlaceData>();
		try {
			String reply = Connect.Connect(Connect.URL_Geo + "/place/textsearch/json?" + query);
			if (reply.equals(""))
				return list;
			JSONArray results = new JSONObject(reply).optJSONArray("results");
			if (results == null)
				return list;
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.optJSONObject(i);
				// Entries that are not objects are skipped, so the list can be shorter than
				// results.
				if (result == null)
					continue;
				GooglePlaceData data = newPlace(result);
				data.setReference(result.optString("reference", ""));
				list.add(data);
			}
		} catch (Exception e) {
			// A failure part way keeps the places parsed before it.
			MyLog.w(TAG, "search: " + e.toString());
		}
		return list;
	}

	/**
	 * Name, position, airport flag and identifier of a search or details result; the address
	 * parts start empty.
	 */
	private static GooglePlaceData newPlace(JSONObject result) {
		GooglePlaceData data = new GooglePlaceData();
		String name = result.optString("name", "");
		// A missing or blank name falls back to the formatted address.
		if (name.trim().equals(""))
			name = result.optString("formatted_address", "");
		data.setPlaceName(name);
		data.setLandmark(name);
		// place_id is preferred, then id, then the empty string.
		data.setIdentifier(result.optString("place_id", result.optString("id", "")));
		// Address parts start empty here; only GetAddressDetail fills them.
		data.setReference("");
		data.setStreetNumber("");
		data.setStreetName("");
		data.setCity("");
		data.setState("");
		data.setZipCode("");
		data.setCountry("");
		data.setAirportCode("");
		data.setAirport(hasType(result.optJSONArray("types"), "airport"));

		double latitude = 0, longitude = 0;
		JSONObject geometry = result.optJSONObject("geometry");
		JSONObject location = geometry == null ? null : geometry.optJSONObject("location");
		if (location != null) {
			latitude = location.optDouble("lat", 0);
			// A missing geometry or location leaves the position at 0,0.
			longitude = location.optDouble("lng", 0);
		}
		data.setLatitude(latitude);
		data.setLongitude(longitude);
		return data;
	}

	private static boolean hasType(JSONArray types, String type) {
		if (types == null)
			return false;
		for (int i = 0; i < types.length(); i++) {
			if (type.equals(types.optString(i)))
				return true;
		}
		return false;
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this branch is not expected to run.
			return text;
		}
	}

	private static String coordinate(double value) {
		// NaN and infinities are printed as plain double text, since BigDecimal.valueOf throws on
		// them.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
