/*
 * Turns JSON response strings from the server into the app's model objects, with one static method
 * per kind of response. Each method converts the text with NOTE helpers, walks either a top-level
 * array or the "Table" array inside an object, and copies named keys into setters, often tagging
 * each item with its position as an ID. Nested arrays such as passenger, stop and charge lists are
 * parsed into child lists and attached to the parent object. The methods share no state, and
 * parseCategory is the only one that also opens the local Database, to join each category with a
 * cached row by name. Four methods report a response that does not convert to an array by
 * returning null rather than an empty object.
 */
package com.cyreTra.Connect;

import android.content.Context;
import android.database.Cursor;

import com.cyreTra.Database.Database;
import com.cyreTra.Database.MaintainDatabaseUlitis;
import com.cyreTra.Object.Airline;
import com.cyreTra.Object.Airport;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.Category;
import com.cyreTra.Object.CityStateZip;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.GetRate;
import com.cyreTra.Object.GetRates;
import com.cyreTra.Object.History;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.PM_PassengersList;
import com.cyreTra.Object.PM_TripList;
import com.cyreTra.Object.PassengerMode;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Object.ReceiptCustomerInfo;
import com.cyreTra.Object.ReceiptPassenger;
import com.cyreTra.Object.ReceiptPuDo;
import com.cyreTra.Object.ReceiptResCharges;
import com.cyreTra.Object.ReceiptTable;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Object.Source;
import com.cyreTra.Object.State;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields and only static methods, so callers need no instance and one parse call
 * leaves nothing behind that affects another.
 */
public class pull_parse {
	/**
	 * Flattens the top-level array into alternating strings, each element's Result followed by its
	 * ErrorMessage. Element i therefore sits at indexes 2i and 2i+1, so two elements give four
	 * strings: Result0, Error0, Result1, Error1. Callers must read the list in pairs.
	 */
	public static List<String> parserResultErrorMessage(String resultJSON) {
		List<String> resultDone = new ArrayList<String>();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		// A failed conversion is reported as null rather than as an empty list, so callers can
		// tell it apart from an array with no elements, which returns an empty list.
		if (jArray1 == null)
			resultDone = null;
		else {
			for (int i = 0; i < jArray1.length(); i++) {
				JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
						i);
				// Both values are added unconditionally for each element, which keeps the list
				// length at exactly twice the element count and the pairs aligned.
				resultDone.add(NOTE.getNullString(jsonObject, "Result"));
				resultDone
						.add(NOTE.getNullString(jsonObject, "ErrorMessage"));
			}
		}
		return resultDone;
	}

	/**
	 * Reads the top-level array and takes only each element's Name. The ID is the element's
	 * position as text, so three countries get IDs "0", "1" and "2" in server order.
	 */
	public static ArrayList<Country> parseCountry(String resultJSON) {
		ArrayList<Country> resultDone = new ArrayList<Country>();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);

		for (int i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1, i);
			Country data = new Country();
			data.setID("" + i);
			data.setName(NOTE.getNullString(jsonObject, "Name"));
			resultDone.add(data);
		}

		return resultDone;
	}

	/**
	 * Reads SYM, NAME and Country from each top-level element and keeps only the states whose NAME
	 * is not blank after trimming.
	 */
	public static ArrayList<State> parseStateUSA(String resultJSON) {
		ArrayList<State> resultDone = new ArrayList<State>();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		for (int i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1, i);
			State data = new State();
			data.setSYM(NOTE.getNullString(jsonObject, "SYM"));
			data.setNAME(NOTE.getNullString(jsonObject, "NAME"));
			data.setCountry(NOTE.getNullString(jsonObject, "Country"));
			// Entries whose NAME is empty or only spaces are dropped here, before any ID is given.
			if (!data.getNAME().trim().equals(""))
				resultDone.add(data);
		}
		// IDs are set in a second pass over the kept entries so that they stay contiguous. NAMEs
		// "Ohio", " " and "Utah" give two states with IDs "0" and "1", not "0" and "2".
		for (int i = 0; i < resultDone.size(); i++)
			resultDone.get(i).setID("" + i);
		return resultDone;
	}

	/**
	 * Reads the "Table" array under the response object. Pos records each row's position, ID comes
	 * from the server's own ID field, and Source holds the row's text.
	 */
	public static ArrayList<Source> parserQuestion(String resultJSON) {
		ArrayList<Source> resultDone = new ArrayList<Source>();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		// Rows sit in an object under the key "Table"; this parser and the other Table-based
		// parsers read only that array.
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		// When there is no "Table" array, the method skips the loop and returns an empty list.
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(
						jsonArr, i);
				Source data = new Source();
				data.setPos(i);
				data.setID(NOTE.getNullInteger(jsonObject, "ID"));
				data.setSource(NOTE.getNullString(jsonObject, "Source"));
				// Visibility is true only when the integer equals 1, and 0 or any other value
				// gives false.
				data.setWebvisibility(NOTE.getNullInteger(jsonObject,
						"webvisibility") == 1);
				resultDone.add(data);
			}
		}
		return resultDone;
	}

	/**
	 * Builds one Category per "Table" row and fills its count and JSON data from the local cache
	 * table whose JsonName equals the row's category text. The database is opened once before the
	 * loop and closed after it, so every row's lookup uses the same connection.
	 */
	public static ArrayList<Category> parseCategory(String resultJSON,
			Context context) {
		ArrayList<Category> resultDone = new ArrayList<Category>();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		// The database opened here is closed only after the loop. Each cursor below is closed
		// inside the loop, so at most one cursor is open at a time.
		Database database = new Database(context);
		database.open();
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			// The constructor receives the row index and the whole response string, and setId then
			// sets the same index again.
			Category data = new Category(i, resultJSON);
			data.setId(i);
			data.setCategory(NOTE.getNullString(jsonObject, "category"));
			// quotes in the category name are doubled so they stay inside the SQL literal
			Cursor cursor = database.selectRecordsFromDB("Select * from "
					+ MaintainDatabaseUlitis.TABLE_NAME_JSON + " where "
					+ "JsonName" + " = \'"
					+ NOTE.getNullString(jsonObject, "category").replace("'", "''") + "\'", null);
			// Only the first matching cache row is used. When nothing matches, the count and JSON
			// data stay as the constructor left them.
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();

				// JsonCount is read as text and parsed with Integer.valueOf, so a stored value
				// that is not numeric throws NumberFormatException out of this method.
				data.setCount(Integer.valueOf(cursor.getString(cursor
						.getColumnIndex("JsonCount"))));
				data.setJsonData(cursor.getString(cursor
						.getColumnIndex("JsonData")));
			}
			if (cursor != null)
				cursor.close();
			// The category is added whether or not the cache had a row for it, so the list length
			// equals the number of "Table" rows.
			resultDone.add(data);
		}
		database.close();
		return resultDone;
	}

	/**
	 * Unlike the NOTE-based methods, this one parses with org.json directly, so malformed text
	 * throws JSONException to the caller. Each Location keeps both the row index (setID) and the
	 * server's own id (setId). Every item gets the caller's Place as its category.
	 */
	public static ArrayList<Location> parseLocation(String resultJSON,
			String Place) throws JSONException {
		ArrayList<Location> resultDone = new ArrayList<Location>();
		JSONObject jsonObj = new JSONObject(resultJSON);
		// getJSONArray throws JSONException when "Table" is missing or is not an array, instead of
		// returning null.
		JSONArray jsonArr = jsonObj.getJSONArray("Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = jsonArr.getJSONObject(i);
			Location data = new Location();
			data.setID(i);
			data.setId(NOTE.getNullString(jsonObject, "id"));
			data.setCategory(Place);
			data.setName(NOTE.getNullString(jsonObject, "name"));
			data.setLocationstreet(NOTE.getNullString(jsonObject,
					"locationstreet"));
			data.setPhone(NOTE.getNullString(jsonObject, "phone"));
			data.setLocationcity(NOTE.getNullString(jsonObject, "locationcity"));
			data.setLocationstate(NOTE
					.getNullString(jsonObject, "locationstate"));
			data.setLocationzip(NOTE.getNullString(jsonObject, "locationzip"));
			data.setAirportcd(NOTE.getNullString(jsonObject, "airportcd"));
			data.setDirections(NOTE.getNullString(jsonObject, "directions"));
			data.setCountry(NOTE.getNullString(jsonObject, "country"));
			// A terminal read as the text "null" is stored as "0", and any other value, such as
			// "B", is kept. The key is read twice, once for the test and once for the value that
			// is kept.
			data.setTerminal(NOTE.getNullString(jsonObject, "terminal")
					.equals("null") ? "0" : NOTE.getNullString(jsonObject,
					"terminal"));
			data.setVerified(NOTE.getNullInteger(jsonObject, "verified"));
			resultDone.add(data);
		}
		return resultDone;
	}

	/**
	 * Maps each "Table" row to a CityStateZip whose ID is its position, and copies the caller's
	 * showType onto every entry.
	 */
	public static ArrayList<CityStateZip> parseCityStateZip(String resultJSON,
			String showType) {

		ArrayList<CityStateZip> resultDone = new ArrayList<CityStateZip>();
		JSONArray jArray1 = NOTE.convertJsonObjToJsonArray(NOTE
				.convertStringToJsonObject(resultJSON), "Table");
		for (int i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
					i);
			CityStateZip data = new CityStateZip();
			data.setID(i + "");
			data.setCityCode(NOTE.getNullString(jsonObject, "CityCode"));
			data.setCityName(NOTE.getNullString(jsonObject, "CityName"));
			data.setState(NOTE.getNullString(jsonObject, "State"));
			data.setZipCode(NOTE.getNullString(jsonObject, "ZipCode"));
			data.setCountry(NOTE.getNullString(jsonObject, "Country"));
			data.setShowType(showType);
			resultDone.add(data);
		}
		return resultDone;
	}

	/**
	 * Besides mapping each row, finds which position holds the airport whose code equals
	 * AirportCode and stores that position as text on the first list element only. For codes
	 * "AAA", "BBB" and "CCC" with AirportCode "BBB", the first element's posAirport becomes "1".
	 * With no match, it becomes "".
	 */
	public static ArrayList<Airport> parseAirport(String resultJSON,
			String AirportCode) {
		// The variable is declared outside the loop but is used only as the loop counter.
		int i = 0;
		ArrayList<Airport> resultDone = new ArrayList<Airport>();
		JSONArray jArray1 = NOTE.convertJsonObjToJsonArray(NOTE
				.convertStringToJsonObject(resultJSON), "Table");
		String Selected = "";
		// The loop counter is also the ID, so the selection position recorded below refers to the
		// same numbering as the IDs.
		for (i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
					i);
			Airport data = new Airport();
			data.setID("" + i);
			data.setAirportCd(NOTE.getNullString(jsonObject, "AirportCd"));
			data.setName(NOTE.getNullString(jsonObject, "Name"));
			data.setCity(NOTE.getNullString(jsonObject, "City"));
			data.setCountry(NOTE.getNullString(jsonObject, "Country"));
			data.setState(NOTE.getNullString(jsonObject, "State"));
			data.setTitleName(NOTE.getNullString(jsonObject, "TitleName"));
			// equals is called on AirportCode, so the argument must not be null when the table has
			// rows. If several rows match, the last matching position wins.
			if (AirportCode.equals(data.getAirportCd()))
				Selected = "" + i;
			resultDone.add(data);
		}
		// An empty result has no element to carry the selection, so the marker is skipped.
		if (resultDone.size() > 0)
			resultDone.get(0).setPosAirport(Selected);
		return resultDone;
	}

	/**
	 * Maps each "Table" row to an Airline with its position as the ID. posAirline is set to "" on
	 * each item, so no selection is carried out of this method.
	 */
	public static ArrayList<Airline> parseAirline_Q(String resultJSON) {
		ArrayList<Airline> resultDone = new ArrayList<Airline>();
		JSONArray jArray1 = NOTE.convertJsonObjToJsonArray(NOTE
				.convertStringToJsonObject(resultJSON), "Table");
		for (int i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
					i);
			Airline data = new Airline();
			data.setID("" + i);
			data.setAirLineCode(NOTE.getNullString(jsonObject, "AirLineCode"));
			data.setAirLineName(NOTE.getNullString(jsonObject, "AirLineName"));
			data.setPhone(NOTE.getNullString(jsonObject, "Phone"));
			data.setFrequentFlyer(NOTE.getNullString(jsonObject,
					"FrequentFlyer"));
			data.setPosAirline("");
			resultDone.add(data);
		}
		return resultDone;
	}

	/**
	 * Builds the address history with duplicates removed. The key is LandMark|Street|AirportCd. A
	 * row identical to the one just before is skipped first. Any other row is kept only if its key
	 * does not already occur as a whole entry in the running text of kept keys. IDs count kept rows only. For
	 * example, keys "A|1|X", "A|1|X", "B|2|" give two entries with IDs 0 and 1.
	 */
	public static ArrayList<History> parseHistory(String resultJSON) {
		ArrayList<History> resultDone = new ArrayList<History>();
		JSONArray jArray1 = NOTE.convertJsonObjToJsonArray(NOTE
				.convertStringToJsonObject(resultJSON), "Table");
		// Holds each kept key followed by a line break, and is searched to reject keys already
		// kept anywhere earlier in the list.
		String compare = "";
		// Holds the key of the last row that differed from the row before it. It is updated even
		// when that row is then rejected as an earlier duplicate, so for rows A, B, A it ends as
		// A.
		String distinceLandMark = "";
		// Counts kept rows only, so IDs run 0, 1, 2 with no gaps even when rows are skipped.
		int index = 0;
		for (int i = 0; i < jArray1.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
					i);
			History data = new History();
			// All fields are read before the key test below, and a History object for a rejected
			// row is simply dropped.
			data.setHistKey(NOTE.getNullString(jsonObject, "HistKey"));
			data.setCustomerID(NOTE.getNullString(jsonObject, "CustomerID"));
			data.setStreet(NOTE.getNullString(jsonObject, "Street"));
			data.setApt(NOTE.getNullString(jsonObject, "Apt"));
			data.setCity(NOTE.getNullString(jsonObject, "City"));
			data.setCityCd(NOTE.getNullString(jsonObject, "CityCd"));
			data.setState(NOTE.getNullString(jsonObject, "State"));
			data.setZip(NOTE.getNullString(jsonObject, "Zip"));
			data.setMap(NOTE.getNullString(jsonObject, "Map"));
			data.setLandMark(NOTE.getNullString(jsonObject, "LandMark"));
			// The location description is filled from LandMark as well, so both fields start out
			// equal.
			data.setLocationDescription(NOTE.getNullString(jsonObject,
					"LandMark"));
			data.setDirections(NOTE.getNullString(jsonObject, "Directions"));
			data.setUsageCount(NOTE.getNullString(jsonObject, "UsageCount"));
			data.setZone_Profile(NOTE.getNullString(jsonObject, "Zone_Profile"));
			data.setZone(NOTE.getNullString(jsonObject, "Zone"));
			data.setPhone(NOTE.getNullString(jsonObject, "Phone"));
			data.setPhoneExt(NOTE.getNullString(jsonObject, "PhoneExt"));
			data.setAirportCd(NOTE.getNullString(jsonObject, "AirportCd"));
			// Country and verified use lower-case keys, unlike the other fields of this row.
			data.setCountry(NOTE.getNullString(jsonObject, "country"));
			data.setVerified(NOTE.getNullString(jsonObject, "verified"));
			// A row with the same key as the last differing row is skipped at once, without
			// searching compare. Rows A, A, A give one entry.
			if (!distinceLandMark.equals(data.getLandMark() + "|"
					+ data.getStreet() + "|" + data.getAirportCd())) {
				distinceLandMark = data.getLandMark() + "|" + data.getStreet()
						+ "|" + data.getAirportCd();
				// Kept keys are joined with a line break after each, and the check looks for the
				// whole key between line breaks. A key is treated as seen only when it equals a
				// kept key.
				if (("\n" + compare).indexOf("\n" + distinceLandMark + "\n") == -1) {
					// With compare = "A|1|X\n", the key "A|1" is searched as "\nA|1\n" and is not
					// found, so it is appended, giving "A|1|X\nA|1\n". A bare indexOf("A|1") would
					// have matched inside the first key.
					compare = compare + distinceLandMark + "\n";
					data.setID(index + "");
					resultDone.add(data);
					index++;
				}
			}
		}
		return resultDone;
	}

	/**
	 * Returns a list whose first element is a placeholder with VehicleTypeDesc "None" and nothing
	 * else set, followed by one entry per server row. The placeholder is added before parsing, so
	 * even a failed conversion yields a one-item list. Server row n therefore sits at list index n
	 * + 1.
	 */
	public static ArrayList<Resv_Vehicle> parserVehicle(String resultJSON) {
		ArrayList<Resv_Vehicle> resultDone = new ArrayList<Resv_Vehicle>();
		Resv_Vehicle data = new Resv_Vehicle();
		data.setVehicleTypeDesc("None");
		resultDone.add(data);
		// Vehicle rows come from a top-level array, not from a "Table" wrapper.
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		if (jArray1 == null)
			return resultDone;
		else {
			for (int i = 0; i < jArray1.length(); i++) {
				JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jArray1,
						i);
				// A new object for each row keeps the placeholder, still referenced at index 0,
				// from being overwritten.
				data = new Resv_Vehicle();
				data.setMinHours(NOTE.getNullString(jsonObject, "MinHours"));
				data.setStandardGratuity(NOTE.getNullString(jsonObject,
						"StandardGratuity"));
				data.setRatePerHour(NOTE
						.getNullString(jsonObject, "RatePerHour"));
				data.setVehicleType(NOTE
						.getNullInteger(jsonObject, "vehicle_type"));
				data.setVehicleTypeDesc(NOTE.getNullString(jsonObject,
						"vehicle_type_desc"));
				data.setMaxOccupancy(NOTE.getNullInteger(jsonObject,
						"maxOccupancy"));
				resultDone.add(data);
			}
		}
		return resultDone;
	}

	/**
	 * Every "Table" row writes into the same ResultObject, so the result holds the last row's
	 * Result and ErrorMessage. An empty table leaves the object as constructed.
	 */
	public static ResultObject parserForgetPassword(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone.setResultID(NOTE.getNullInteger(jsonObject, "Result"));
			resultDone.setResultDes(NOTE.getNullString(jsonObject,
					"ErrorMessage"));
		}
		return resultDone;
	}

	/**
	 * Follows the same last-row-wins pattern as the password reply, but the code and text come
	 * from ResultID and ResultDescription.
	 */
	public static ResultObject parserProfilePaymentMessage(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone.setResultID(NOTE.getNullInteger(jsonObject, "ResultID"));
			resultDone.setResultDes(NOTE.getNullString(jsonObject,
					"ResultDescription"));
		}
		return resultDone;
	}

	/**
	 * Has the same structure and keys as the payment message parser, reading ResultID and
	 * ResultDescription from the last "Table" row.
	 */
	public static ResultObject parserProfileAddressMessage(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone.setResultID(NOTE.getNullInteger(jsonObject, "ResultID"));
			resultDone.setResultDes(NOTE.getNullString(jsonObject,
					"ResultDescription"));
		}
		return resultDone;
	}

	/**
	 * Reads the first element of the top-level array, takes the first object of three nested
	 * arrays, and turns each into a six-character option string. Character positions 0 to 5 set,
	 * in order, the hour-confirmation, driver-info, on-the-way, arrived, customer-in-car and done
	 * flags for that channel. When the response does not convert to an array, the notification
	 * object is returned with no flag set by this method.
	 */
	public static ProfileNotification parserProfileLoadNotification(
			String resultJSON) {
		ProfileNotification resultDone = new ProfileNotification();
		// The notification reply is a top-level array, not a "Table" object.
		JSONArray jsonArr = NOTE.convertJsonStringToJsonArray(resultJSON);
		if (jsonArr != null) {
			// Only element 0 is read, and any later elements are ignored.
			JSONObject result = NOTE.convertJsonArrayToJsonObj(jsonArr, 0);
			JSONArray jArray1 = NOTE.convertJsonObjToJsonArray(result,
					"SendOptionEmail");
			String SendOptionEmail = NOTE.getNullString(
					NOTE.convertJsonArrayToJsonObj(jArray1, 0),
					"SendOptionEmail");

			JSONArray jArray2 = NOTE.convertJsonObjToJsonArray(result,
					"SendOptionMobile");
			String SendOptionSMS = NOTE.getNullString(
					NOTE.convertJsonArrayToJsonObj(jArray2, 0),
					"SendOptionSMS");

			JSONArray jArray3 = NOTE.convertJsonObjToJsonArray(result,
					"SendOptionMobileAPP");
			String SendOptionMobile = NOTE.getNullString(
					NOTE.convertJsonArrayToJsonObj(jArray3, 0),
					"SendOptionSMS");

			// each option string holds one '0'/'1' digit per notification stage
			resultDone.setHourConfirmationEmail(Integer.valueOf(SendOptionEmail
					.substring(0, 1)) == 1);
			// For example, an email string "100001" turns on the hour-confirmation and done email
			// flags and leaves the other four off.
			resultDone.setDriverInfoEmail(Integer.valueOf(SendOptionEmail
					.substring(1, 2)) == 1);
			resultDone.setOnTheWayEmail(Integer.valueOf(SendOptionEmail
					.substring(2, 3)) == 1);
			resultDone.setArrivedEmail(Integer.valueOf(SendOptionEmail
					.substring(3, 4)) == 1);
			resultDone.setCustomerInCarEmail(Integer.valueOf(SendOptionEmail
					.substring(4, 5)) == 1);
			resultDone.setDoneEmail(Integer.valueOf(SendOptionEmail.substring(5,
					6)) == 1);

			// Each digit is parsed with Integer.valueOf, so a character that is not a digit throws
			// NumberFormatException. A string shorter than six characters throws
			// StringIndexOutOfBoundsException before all flags are set.
			resultDone.setHourConfirmationSMS(Integer.valueOf(SendOptionSMS
					.substring(0, 1)) == 1);
			resultDone.setDriverInfoSMS(Integer.valueOf(SendOptionSMS
					.substring(1, 2)) == 1);
			resultDone.setOnTheWaySMS(Integer.valueOf(SendOptionSMS.substring(
					2, 3)) == 1);
			resultDone.setArrivedSMS(Integer.valueOf(SendOptionSMS.substring(3,
					4)) == 1);
			resultDone.setCustomerInCarSMS(Integer.valueOf(SendOptionSMS
					.substring(4, 5)) == 1);
			resultDone.setDoneSMS(Integer.valueOf(SendOptionSMS.substring(5, 6)) == 1);

			// The mobile flags follow the same position order as email and SMS. A digit of 2 or
			// more counts as off, since only 1 turns a flag on.
			resultDone
					.setHourConfirmationMobile(Integer.valueOf(SendOptionMobile
							.substring(0, 1)) == 1);
			resultDone.setDriverInfoMobile(Integer.valueOf(SendOptionMobile
					.substring(1, 2)) == 1);
			resultDone.setOnTheWayMobile(Integer.valueOf(SendOptionMobile
					.substring(2, 3)) == 1);
			resultDone.setArrivedMobile(Integer.valueOf(SendOptionMobile
					.substring(3, 4)) == 1);
			resultDone.setCustomerInCarMobile(Integer.valueOf(SendOptionMobile
					.substring(4, 5)) == 1);
			resultDone.setDoneMobile(Integer.valueOf(SendOptionMobile
					.substring(5, 6)) == 1);
		}

		return resultDone;
	}

	/**
	 * Reads Result and ErrorMessage, the same keys as the password reply, and keeps the last
	 * "Table" row's values.
	 */
	public static ResultObject parserProfileSaveNotification(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone.setResultID(NOTE.getNullInteger(jsonObject, "Result"));
			resultDone.setResultDes(NOTE.getNullString(jsonObject,
					"ErrorMessage"));
		}
		return resultDone;
	}

	/**
	 * Maps each "Table" row to a Receipt in server order. PickupDate is parsed with "yyyy-MM-dd
	 * HH:mm:ss".
	 */
	public static ArrayList<Receipt> parseReceiptList(String resultJSON) {
		ArrayList<Receipt> resultDone = new ArrayList<Receipt>();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jArrTemp = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		// One Receipt is made per row and added in server order, with no filtering or sorting.
		for (int i = 0; i < jArrTemp.length(); i++) {
			JSONObject jsonObjTemp = NOTE.convertJsonArrayToJsonObj(
					jArrTemp, i);
			Receipt data = new Receipt();
			data.setArchive(NOTE.getNullString(jsonObjTemp, "Archive"));
			// StatusKey, Paymethod and numofpassengers are read as integers here, while the
			// receipt detail parser keeps its paymethod and passenger count as strings.
			data.setStatusKey(NOTE.getNullInteger(jsonObjTemp, "StatusKey"));
			data.setTripID(NOTE.getNullString(jsonObjTemp, "TripID"));
			data.setPickupDate(NOTE.convertStringToDate(NOTE.getNullString(
					jsonObjTemp, "PickupDate"), "yyyy-MM-dd HH:mm:ss"));
			data.setCustomerID(NOTE.getNullString(jsonObjTemp, "CustomerID"));
			data.setPassenger_Name(NOTE.getNullString(jsonObjTemp,
					"Passenger_Name"));
			data.setPuAirportCD(NOTE.getNullString(jsonObjTemp, "puAirportCD"));
			data.setPuAirline(NOTE.getNullString(jsonObjTemp, "puAirline"));
			data.setPuFlight_Nbr(NOTE
					.getNullString(jsonObjTemp, "puFlight_Nbr"));
			data.setPuFlight_Time(NOTE.getNullString(jsonObjTemp,
					"puFlight_Time"));
			data.setPuLandmark(NOTE.getNullString(jsonObjTemp, "puLandmark"));
			data.setPuStreet(NOTE.getNullString(jsonObjTemp, "puStreet"));
			data.setPuApt(NOTE.getNullString(jsonObjTemp, "puApt"));
			data.setPuAirportName(NOTE
					.getNullString(jsonObjTemp, "puAirportName"));
			data.setPaymethod(NOTE.getNullInteger(jsonObjTemp, "Paymethod"));
			data.setGroupName(NOTE.getNullString(jsonObjTemp, "GroupName"));
			data.setNumofpassengers(NOTE.getNullInteger(jsonObjTemp,
					"numofpassengers"));
			data.setCustomerName(NOTE.getNullString(jsonObjTemp, "CustomerName"));
			resultDone.add(data);
		}
		return resultDone;
	}

	/**
	 * Fills one ReceiptTable from the top-level array, reading its scalar fields and four nested
	 * parts: PassengerList, PudoList, ResChargesList and the first CustomerInfo object. Each array
	 * element rewrites every field and replaces every list, so with several elements the last one
	 * wins. A failed conversion returns null, and an empty array returns the fresh object
	 * untouched.
	 */
	public static ReceiptTable parseReceiptTable(String resultJSON) {
		ReceiptTable resultDone = new ReceiptTable();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		if (jArray1 == null)
			resultDone = null;
		else {
			for (int i = 0; i < jArray1.length(); i++) {
				JSONObject jsonObjTemp = NOTE.convertJsonArrayToJsonObj(
						jArray1, i);
				resultDone.setOwnerid(NOTE.getNullString(jsonObjTemp, "ownerid"));
				resultDone.setPassenger_Name(NOTE.getNullString(jsonObjTemp,
						"Passenger_Name"));
				resultDone.setFarm_Status(NOTE.getNullString(jsonObjTemp,
						"Farm_Status"));
				resultDone.setDriverid(NOTE.getNullString(jsonObjTemp, "driverid"));
				resultDone.setFODriverInfo(NOTE.getNullString(jsonObjTemp,
						"FODriverInfo"));
				resultDone.setCustomerID(NOTE.getNullString(jsonObjTemp, "CustomerID"));
				// The receipt detail dates use "MM/dd/yyyy hh:mm:ss a", with an AM/PM marker. The
				// receipt list uses "yyyy-MM-dd HH:mm:ss". Each pattern must match its own
				// endpoint's format.
				resultDone.setPickupDate(NOTE.convertStringToDate(NOTE
						.getNullString(jsonObjTemp, "PickupDate"),
						"MM/dd/yyyy hh:mm:ss a"));
				resultDone.setVip(NOTE.getNullString(jsonObjTemp, "vip"));
				resultDone.setPickupPhone(NOTE.getNullString(jsonObjTemp,
						"PickupPhone"));
				resultDone.setCard_expdt(NOTE.getNullString(jsonObjTemp,
						"card_expdt"));
				resultDone.setGroupName(NOTE.getNullString(jsonObjTemp, "GroupName"));
				resultDone.setTripID(NOTE.getNullString(jsonObjTemp, "TripID"));
				resultDone.setCustomerPO(NOTE.getNullString(jsonObjTemp,
						"CustomerPO"));
				resultDone.setReservationNumber(NOTE.getNullString(jsonObjTemp,
						"ReservationNumber"));
				resultDone.setDeptnumber(NOTE.getNullString(jsonObjTemp,
						"deptnumber"));
				resultDone.setNumOfPassengers(NOTE.getNullString(jsonObjTemp,
						"NumOfPassengers"));
				// org.json keys are case-sensitive and are matched as written, so key texts such
				// as "Occassion", "resnotes4" and "Statuskey" must stay exactly as they are, even
				// where they differ from the setter names.
				resultDone.setOccasion(NOTE.getNullString(jsonObjTemp,
						"Occassion"));
				resultDone.setPaymethod(NOTE.getNullString(jsonObjTemp,
						"paymethod"));
				resultDone.setAcctName(NOTE.getNullString(jsonObjTemp, "AcctName"));
				resultDone.setAcctAddr1(NOTE.getNullString(jsonObjTemp,
						"AcctAddr1"));
				resultDone.setAcctCity(NOTE.getNullString(jsonObjTemp, "AcctCity"));
				resultDone.setAcctState(NOTE.getNullString(jsonObjTemp,
						"AcctState"));
				resultDone.setAcctZip(NOTE.getNullString(jsonObjTemp, "AcctZip"));
				resultDone.setDropoffDate(NOTE.convertStringToDate(NOTE
						.getNullString(jsonObjTemp, "DropoffDate"),
						"MM/dd/yyyy hh:mm:ss a"));
				resultDone.setResNotes3(NOTE.getNullString(jsonObjTemp,
						"ResNotes3"));
				resultDone.setResnotes4(NOTE.getNullString(jsonObjTemp,
						"resnotes4"));
				resultDone.setResNotes10(NOTE.getNullString(jsonObjTemp,
						"ResNotes10"));
				resultDone.setResNotes(NOTE.getNullString(jsonObjTemp, "ResNotes"));
				resultDone.setBlockTime(NOTE.getNullString(jsonObjTemp,
						"blockTime"));
				resultDone.setHourlyInd(NOTE.getNullString(jsonObjTemp,
						"HourlyInd"));
				resultDone.setFixedHours(NOTE.getNullString(jsonObjTemp,
						"FixedHours"));
				resultDone.setStatuskey(NOTE.getNullString(jsonObjTemp, "Statuskey"));
				resultDone.setRes_Taken_By(NOTE.getNullString(jsonObjTemp,
						"Res_Taken_By"));
				resultDone
						.setRes_Taken_TimeStamp(NOTE.convertStringToDate(NOTE
								.getNullString(jsonObjTemp,
										"Res_Taken_TimeStamp"),
								"MM/dd/yyyy hh:mm:ss a"));
				resultDone.setFarm_Collection(NOTE.getNullString(jsonObjTemp,
						"Farm_Collection"));
				resultDone.setEntityName(NOTE.getNullString(jsonObjTemp,
						"EntityName"));
				resultDone.setVehicleTypeDesc(NOTE.getNullString(jsonObjTemp,
						"vehicleTypeDesc"));
				resultDone.setOccasionAgreement(NOTE.getNullString(jsonObjTemp,
						"OccasionAgreement"));
				resultDone
						.setCancelPolicy(NOTE.getNullString(jsonObjTemp, "CancelPolicy"));
				resultDone.setOwnerName(NOTE.getNullString(jsonObjTemp,
						"OwnerName"));
				resultDone.setLicensePlate(NOTE.getNullString(jsonObjTemp,
						"LicensePlate"));
				resultDone.setPager_ID(NOTE
						.getNullString(jsonObjTemp, "Pager_ID"));
				resultDone.setVehicleDesc(NOTE.getNullString(jsonObjTemp,
						"vehicleDesc"));
				resultDone.setMyCompanyName(NOTE.getNullString(jsonObjTemp,
						"MyCompanyName"));
				resultDone.setMyCompanyAddress(NOTE.getNullString(jsonObjTemp,
						"MyCompanyAddress"));
				resultDone.setMyCompanyCityStateZip(NOTE.getNullString(
						jsonObjTemp, "MyCompanyCityStateZip"));
				resultDone.setMyCompanyEmail(NOTE.getNullString(jsonObjTemp,
						"MyCompanyEmail"));
				resultDone.setMyCompanyFax(NOTE.getNullString(jsonObjTemp,
						"MyCompanyFax"));
				resultDone.setMyCompanyPhone(NOTE.getNullString(jsonObjTemp,
						"MyCompanyPhone"));
				resultDone.setMyCompanyPUC(NOTE.getNullString(jsonObjTemp,
						"MyCompanyPUC"));
				resultDone.setMyCompanyTollFree(NOTE.getNullString(jsonObjTemp,
						"MyCompanyTollFree"));
				resultDone.setMyCompanyShortTitle(NOTE.getNullString(
						jsonObjTemp, "MyCompanyShortTitle"));
				resultDone.setMyCompanyWebsite(NOTE.getNullString(jsonObjTemp,
						"MyCompanyWebsite"));
				resultDone.setMyCompanyPolicy10(NOTE.getNullString(jsonObjTemp,
						"MyCompanyPolicy10"));
				resultDone.setCustomerAcct(NOTE.getNullString(jsonObjTemp,
						"CustomerAcct"));
				resultDone.setHourChargeType(NOTE.getNullString(jsonObjTemp,
						"HourChargeType"));
				resultDone.setTaxLabel(NOTE
						.getNullString(jsonObjTemp, "TaxLabel"));
				// Rates, amounts and hours are read as doubles, but DiscountPercent,
				// DiscountAmount, TripDiscountAmount and ChargeDate stay strings, so code that
				// totals the receipt must convert those itself.
				resultDone.setHourlyRate(NOTE.getNullDouble(jsonObjTemp,
						"HourlyRate"));
				resultDone.setFixedRate(NOTE.getNullDouble(jsonObjTemp,
						"FixedRate"));
				resultDone.setBaseChargesAmount(NOTE.getNullDouble(jsonObjTemp,
						"BaseChargesAmount"));
				resultDone.setGratuityPercent(NOTE.getNullDouble(jsonObjTemp,
						"GratuityPercent"));
				resultDone.setGratuityAmount(NOTE.getNullDouble(jsonObjTemp,
						"GratuityAmount"));
				resultDone.setGratuityLabel(NOTE.getNullString(jsonObjTemp,
						"GratuityLabel"));
				resultDone.setGratuityPercentLabel(NOTE.getNullString(
						jsonObjTemp, "GratuityPercentLabel"));
				resultDone.setTaxPercent(NOTE.getNullDouble(jsonObjTemp,
						"TaxPercent"));
				resultDone.setTaxAmount(NOTE.getNullDouble(jsonObjTemp,
						"TaxAmount"));
				resultDone.setDiscountPercent(NOTE.getNullString(jsonObjTemp,
						"DiscountPercent"));
				resultDone.setDiscountAmount(NOTE.getNullString(jsonObjTemp,
						"DiscountAmount"));
				resultDone.setSpecialGratuity(NOTE.getNullDouble(jsonObjTemp,
						"SpecialGratuity"));
				resultDone.setTripTotal(NOTE.getNullDouble(jsonObjTemp,
						"TripTotal"));
				resultDone.setBalanceDue(NOTE.getNullDouble(jsonObjTemp,
						"BalanceDue"));
				resultDone.setDepositAmount(NOTE.getNullDouble(jsonObjTemp,
						"DepositAmount"));
				resultDone.setTotalDueLable(NOTE.getNullString(jsonObjTemp,
						"TotalDueLable"));
				resultDone.setDepositLable(NOTE.getNullString(jsonObjTemp,
						"DepositLable"));
				resultDone.setChargeDate(NOTE.getNullString(jsonObjTemp,
						"ChargeDate"));
				resultDone.setChargeAmount(NOTE.getNullDouble(jsonObjTemp,
						"ChargeAmount"));
				resultDone.setTripDiscountLabel(NOTE.getNullString(jsonObjTemp,
						"TripDiscountLabel"));
				resultDone.setTripDiscountPercentLabel(NOTE.getNullString(
						jsonObjTemp, "TripDiscountPercentLabel"));
				resultDone.setTripDiscountAmount(NOTE.getNullString(jsonObjTemp,
						"TripDiscountAmount"));
				resultDone.setHours(NOTE.getNullDouble(jsonObjTemp, "Hours"));
				resultDone.setDepositList(NOTE.getNullString(jsonObjTemp,
						"DepositList"));

				// PASSENGER LIST
				ArrayList<ReceiptPassenger> arrReceiptPassenger = new ArrayList<ReceiptPassenger>();
				JSONArray jArrTempPassenger = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "PassengerList");
				if (jArrTempPassenger != null) {
					for (int m = 0; m < jArrTempPassenger.length(); m++) {
						JSONObject jsonObjTempPassenger = NOTE
								.convertJsonArrayToJsonObj(jArrTempPassenger, m);
						ReceiptPassenger receiptPassenger = new ReceiptPassenger();
						receiptPassenger.setPrefixTitle(NOTE.getNullString(
								jsonObjTempPassenger, "PrefixTitle"));
						receiptPassenger.setName(NOTE.getNullString(
								jsonObjTempPassenger, "Name"));
						receiptPassenger.setSuffixTitle(NOTE.getNullString(
								jsonObjTempPassenger, "suffixTitle"));
						receiptPassenger.setMobile(NOTE.getNullString(
								jsonObjTempPassenger, "mobile"));
						receiptPassenger.setWorkPhone(NOTE.getNullString(
								jsonObjTempPassenger, "workPhone"));
						arrReceiptPassenger.add(receiptPassenger);
					}
				}
				resultDone.setReceiptPassengerList(arrReceiptPassenger);

				// PUDO LIST
				ArrayList<ReceiptPuDo> arrReceiptPuDo = new ArrayList<ReceiptPuDo>();
				JSONArray jArrTempPuDo = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "PudoList");
				if (jArrTempPuDo != null) {
					for (int m = 0; m < jArrTempPuDo.length(); m++) {
						JSONObject jsonObjTempPuDo = NOTE
								.convertJsonArrayToJsonObj(jArrTempPuDo, m);
						ReceiptPuDo receiptPuDo = new ReceiptPuDo();
						receiptPuDo.setTripID(NOTE.getNullString(
								jsonObjTempPuDo, "TripID"));
						receiptPuDo.setSequence(NOTE.getNullString(
								jsonObjTempPuDo, "Sequence"));
						receiptPuDo.setAddrType(NOTE.getNullString(
								jsonObjTempPuDo, "AddrType"));
						receiptPuDo.setStreet(NOTE.getNullString(
								jsonObjTempPuDo, "Street"));
						receiptPuDo.setApt(NOTE.getNullString(jsonObjTempPuDo,
								"Apt"));
						receiptPuDo.setCity(NOTE.getNullString(jsonObjTempPuDo,
								"City"));
						receiptPuDo.setCityCd(NOTE.getNullString(jsonObjTempPuDo,
								"CityCd"));
						receiptPuDo.setState(NOTE.getNullString(jsonObjTempPuDo,
								"State"));
						receiptPuDo.setZip(NOTE.getNullString(jsonObjTempPuDo,
								"Zip"));
						receiptPuDo.setMap(NOTE.getNullString(jsonObjTempPuDo,
								"Map"));
						receiptPuDo.setLandMark(NOTE.getNullString(
								jsonObjTempPuDo, "LandMark"));
						receiptPuDo.setDirections(NOTE.getNullString(
								jsonObjTempPuDo, "Directions"));
						receiptPuDo.setPickUpPhone(NOTE.getNullString(
								jsonObjTempPuDo, "PickUpPhone"));
						receiptPuDo.setPickUpPhoneExt(NOTE.getNullString(
								jsonObjTempPuDo, "PickUpPhoneExt"));
						receiptPuDo.setFlight_Time(NOTE.getNullString(
								jsonObjTempPuDo, "Flight_Time"));
						receiptPuDo.setOriginFlight_Time(NOTE.getNullString(
								jsonObjTempPuDo, "OriginFlight_Time"));
						receiptPuDo.setFlight_Nbr(NOTE.getNullString(
								jsonObjTempPuDo, "Flight_Nbr"));
						receiptPuDo.setFlight_Arr_Dep(NOTE.getNullString(
								jsonObjTempPuDo, "Flight_Arr_Dep"));
						receiptPuDo.setDestination(NOTE.getNullString(
								jsonObjTempPuDo, "Destination"));
						receiptPuDo.setMeet_Greet(NOTE.getNullString(
								jsonObjTempPuDo, "Meet_Greet"));
						receiptPuDo.setRound_Trip(NOTE.getNullString(
								jsonObjTempPuDo, "Round_Trip"));
						receiptPuDo.setAirline(NOTE.getNullString(jsonObjTempPuDo,
								"Airline"));
						receiptPuDo
								.setLuggage_Type(NOTE.getNullString(jsonObjTempPuDo,
										"Luggage_Type"));
						receiptPuDo.setFlight_Time_Text(NOTE.getNullString(
								jsonObjTempPuDo, "Flight_Time_Text"));
						receiptPuDo.setAirportCd(NOTE.getNullString(jsonObjTempPuDo,
								"AirportCd"));
						receiptPuDo.setNote(NOTE.getNullString(jsonObjTempPuDo,
								"Note"));
						receiptPuDo.setIterationTime(NOTE.getNullString(
								jsonObjTempPuDo, "IterationTime"));
						receiptPuDo.setAddressVerified(NOTE.getNullString(
								jsonObjTempPuDo, "addressVerified"));
						receiptPuDo.setFlightVerified(NOTE.getNullString(
								jsonObjTempPuDo, "flightVerified"));
						receiptPuDo.setTerminal(NOTE.getNullString(jsonObjTempPuDo,
								"Terminal"));
						receiptPuDo.setCountry(NOTE.getNullString(jsonObjTempPuDo,
								"country"));
						receiptPuDo.setArrDepTime(NOTE.getNullString(
								jsonObjTempPuDo, "ArrDepTime"));
						receiptPuDo.setArrDepStatus(NOTE.getNullString(
								jsonObjTempPuDo, "ArrDepStatus"));
						receiptPuDo.setCsAirline(NOTE.getNullString(jsonObjTempPuDo,
								"csAirline"));
						receiptPuDo.setActualarrivaltime(NOTE.getNullString(
								jsonObjTempPuDo, "actualarrivaltime"));
						receiptPuDo.setAirportName(NOTE.getNullString(
								jsonObjTempPuDo, "AirportName"));
						receiptPuDo.setAirlineName(NOTE.getNullString(
								jsonObjTempPuDo, "AirlineName"));
						arrReceiptPuDo.add(receiptPuDo);
					}
				}
				resultDone.setReceiptPuDoList(arrReceiptPuDo);

				// RES CHARGES LIST
				ArrayList<ReceiptResCharges> arrReceiptResCharges = new ArrayList<ReceiptResCharges>();
				// Each charge keeps its key and description as text and its totalamount as a
				// double, and charges stay in array order.
				JSONArray jArrTempResCharges = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "ResChargesList");
				if (jArrTempResCharges != null) {
					for (int k = 0; k < jArrTempResCharges.length(); k++) {
						JSONObject jsonObjTempResCharges = NOTE
								.convertJsonArrayToJsonObj(jArrTempResCharges,
										k);
						ReceiptResCharges receiptResCharges = new ReceiptResCharges();
						receiptResCharges.setResChargesKey(NOTE.getNullString(
								jsonObjTempResCharges, "resChargesKey"));
						receiptResCharges.setDescription(NOTE.getNullString(
								jsonObjTempResCharges, "Description"));
						receiptResCharges.setTotalamount(NOTE.getNullDouble(
								jsonObjTempResCharges, "totalamount"));
						arrReceiptResCharges.add(receiptResCharges);
					}
				}
				resultDone.setReceiptResChargesList(arrReceiptResCharges);

				// CUSTOMER INFO
				ReceiptCustomerInfo receiptCustomerInfo = new ReceiptCustomerInfo();
				// Only the first CustomerInfo object is read. An empty ReceiptCustomerInfo is
				// still attached when the array is missing.
				JSONArray jsonArrTempCusInfo = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "CustomerInfo");
				if (jsonArrTempCusInfo != null) {
					JSONObject jsonObjTempCustomerInfo = NOTE
							.convertJsonArrayToJsonObj(jsonArrTempCusInfo, 0);
					receiptCustomerInfo.setContactName(NOTE.getNullString(
							jsonObjTempCustomerInfo, "ContactName"));
					receiptCustomerInfo.setCompany(NOTE.getNullString(
							jsonObjTempCustomerInfo, "Company"));
					receiptCustomerInfo.setFirst_name(NOTE.getNullString(
							jsonObjTempCustomerInfo, "First_name"));
					receiptCustomerInfo.setLast_Name(NOTE.getNullString(
							jsonObjTempCustomerInfo, "Last_Name"));
					receiptCustomerInfo.setStreet(NOTE.getNullString(
							jsonObjTempCustomerInfo, "street"));
					receiptCustomerInfo.setApt(NOTE.getNullString(
							jsonObjTempCustomerInfo, "apt"));
					receiptCustomerInfo.setCity(NOTE.getNullString(
							jsonObjTempCustomerInfo, "City"));
					receiptCustomerInfo.setState(NOTE.getNullString(
							jsonObjTempCustomerInfo, "State"));
					receiptCustomerInfo.setZip(NOTE.getNullString(
							jsonObjTempCustomerInfo, "Zip"));
					// Phone, Work_Phone, Fax and mobilePhone pass through NOTE.PhoneFormat before
					// they are stored, while Work_Phone_Ext is stored as received.
					receiptCustomerInfo.setPhone(NOTE.PhoneFormat(NOTE
							.getNullString(jsonObjTempCustomerInfo, "Phone")));
					receiptCustomerInfo
							.setWork_Phone(NOTE.PhoneFormat(NOTE.getNullString(
									jsonObjTempCustomerInfo, "Work_Phone")));
					receiptCustomerInfo.setWork_Phone_Ext(NOTE.getNullString(
							jsonObjTempCustomerInfo, "Work_Phone_Ext"));
					receiptCustomerInfo.setFax(NOTE.PhoneFormat(NOTE
							.getNullString(jsonObjTempCustomerInfo, "Fax")));
					receiptCustomerInfo
							.setMobilePhone(NOTE.PhoneFormat(NOTE
									.getNullString(jsonObjTempCustomerInfo,
											"mobilePhone")));
				}
				resultDone.setReceiptCustomerInfo(receiptCustomerInfo);
			}
		}

		return resultDone;
	}

	/**
	 * Builds one GetRates from the top-level array: PointToPointList becomes the flat-rate list,
	 * HourlyRateList becomes the hourly list, and two note strings are added. As in the receipt
	 * parser, each element replaces both lists and both notes, so the last element wins. A failed
	 * conversion returns null.
	 */
	public static GetRates parseGetRates(String resultJSON) {
		GetRates resultDone = new GetRates();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		if (jArray1 == null)
			resultDone = null;
		else {
			for (int i = 0; i < jArray1.length(); i++) {
				JSONObject jsonObjTemp = NOTE.convertJsonArrayToJsonObj(
						jArray1, i);
				// FLAT RATE
				ArrayList<GetRate> arrFlatRate = new ArrayList<GetRate>();
				JSONArray jArrTempFlatRate = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "PointToPointList");
				if (jArrTempFlatRate != null) {
					for (int m = 0; m < jArrTempFlatRate.length(); m++) {
						JSONObject jsonObjTempFlatRate = NOTE
								.convertJsonArrayToJsonObj(jArrTempFlatRate, m);
						GetRate getRate = new GetRate();
						getRate.setVehicleTypeDesc(NOTE.getNullString(
								jsonObjTempFlatRate, "VehicleTypeDesc"));
						getRate.setVehicleTypeImage(NOTE.getNullString(
								jsonObjTempFlatRate, "VehicleTypeImage"));
						// Flat-rate entries take ZoneRate and leave the hourly rate and minimum
						// hours unset, and hourly entries below do the reverse. Both kinds carry
						// the description, image, MaxPassengers and StandardGratuity.
						getRate.setZoneRate(NOTE.getNullDouble(
								jsonObjTempFlatRate, "ZoneRate"));
						getRate.setMaxPassengers(NOTE.getNullInteger(
								jsonObjTempFlatRate, "MaxPassengers"));
						getRate.setStandardGratuity(NOTE.getNullDouble(
								jsonObjTempFlatRate, "StandardGratuity"));
						arrFlatRate.add(getRate);
					}
				}
				resultDone.setFlatRateList(arrFlatRate);
				// HOURLY RATE
				ArrayList<GetRate> arrHourlyRate = new ArrayList<GetRate>();
				JSONArray jArrTempHourlyRate = NOTE.convertJsonObjToJsonArray(
						jsonObjTemp, "HourlyRateList");
				if (jArrTempHourlyRate != null) {
					for (int m = 0; m < jArrTempHourlyRate.length(); m++) {
						JSONObject jsonObjTempHourlyRate = NOTE
								.convertJsonArrayToJsonObj(jArrTempHourlyRate,
										m);
						GetRate getRate = new GetRate();
						getRate.setVehicleTypeDesc(NOTE.getNullString(
								jsonObjTempHourlyRate, "VehicleTypeDesc"));
						getRate.setVehicleTypeImage(NOTE.getNullString(
								jsonObjTempHourlyRate, "VehicleTypeImage"));
						getRate.setHourlyRate(NOTE.getNullDouble(
								jsonObjTempHourlyRate, "HourlyRate"));
						// MinHours is a double here, while the vehicle parser keeps its MinHours
						// as a string.
						getRate.setMinHours(NOTE.getNullDouble(
								jsonObjTempHourlyRate, "MinHours"));
						getRate.setMaxPassengers(NOTE.getNullInteger(
								jsonObjTempHourlyRate, "MaxPassengers"));
						getRate.setStandardGratuity(NOTE.getNullDouble(
								jsonObjTempHourlyRate, "StandardGratuity"));
						arrHourlyRate.add(getRate);
					}
				}
				resultDone.setHourlyRateList(arrHourlyRate);
				// The two note strings are read from the same element as the two lists.
				resultDone.setGetRateNote(NOTE.getNullString(jsonObjTemp,
						"GetRateNote"));
				resultDone.setGetRateNotFoundNote(NOTE.getNullString(
						jsonObjTemp, "GetRateNotFoundNote"));
			}
		}
		return resultDone;
	}

	/**
	 * Returns the NewMessageCount of the last "Table" row, or 0 when the table has no rows.
	 */
	public static int parserNewMessageCount(String resultJSON) {
		int resultDone = 0;
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE
					.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone = NOTE.getNullInteger(jsonObject, "NewMessageCount");
		}
		return resultDone;
	}

	/**
	 * Expects the top-level array to hold the trip list object at position 0 and the passengers
	 * list object at position 1. These positions are fixed, not found by key. Each trip and each
	 * passenger carries its own TripID field. A failed conversion returns null.
	 */
	public static PassengerMode parsePassengerMode(String resultJSON) {
		PassengerMode resultDone = new PassengerMode();
		JSONArray jArray1 = NOTE.convertJsonStringToJsonArray(resultJSON);
		if (jArray1 == null)
			resultDone = null;
		else {

			JSONObject jsonObjTemp = NOTE.convertJsonArrayToJsonObj(jArray1,
					0);
			// TripList
			ArrayList<PM_TripList> arrTripList = new ArrayList<PM_TripList>();
			JSONArray jArrTempTripList = NOTE.convertJsonObjToJsonArray(
					jsonObjTemp, "TripList");
			if (jArrTempTripList != null) {
				for (int m = 0; m < jArrTempTripList.length(); m++) {
					JSONObject jsonObjTempTripList = NOTE
							.convertJsonArrayToJsonObj(jArrTempTripList, m);
					PM_TripList pm_TripList = new PM_TripList();
					pm_TripList.setContactName(NOTE.getNullString(
							jsonObjTempTripList, "ContactName"));
					pm_TripList.setContactCompany(NOTE.getNullString(
							jsonObjTempTripList, "ContactCompany"));
					pm_TripList.setGroupName(NOTE.getNullString(
							jsonObjTempTripList, "GroupName"));
					pm_TripList.setVehicleType(NOTE.getNullString(
							jsonObjTempTripList, "VehicleType"));
					pm_TripList.setVehicleDesc(NOTE.getNullString(
							jsonObjTempTripList, "VehicleDesc"));
					pm_TripList.setVehicleLicensePlate(NOTE.getNullString(
							jsonObjTempTripList, "VehicleLicensePlate"));
					pm_TripList.setVehicleOrder(NOTE.getNullString(
							jsonObjTempTripList, "VehicleOrder"));
					pm_TripList.setFarmStatus(NOTE.getNullString(
							jsonObjTempTripList, "FarmStatus"));
					pm_TripList.setFODriverInfo(NOTE.getNullString(
							jsonObjTempTripList, "FODriverInfo"));
					pm_TripList.setChauffeurID(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurID"));
					pm_TripList.setChauffeurName(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurName"));
					pm_TripList.setChauffeurPhone(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurPhone"));
					pm_TripList.setTrackingMyVehicleURL(NOTE.getNullString(
							jsonObjTempTripList, "TrackingMyVehicleURL"));
					pm_TripList.setChauffeurAddress(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurAddress"));
					pm_TripList.setChauffeurEmail(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurEmail"));
					pm_TripList.setVip(NOTE.getNullString(
							jsonObjTempTripList, "Vip"));
					// PUDate uses the short pattern "M/d/yy" and PUTime uses the 24-hour "HH:mm",
					// so the time parses with no date part, for example "14:05".
					pm_TripList.setPUDate(NOTE.convertStringToDate(NOTE.getNullString(
							jsonObjTempTripList, "PUDate"), "M/d/yy"));
					pm_TripList.setFlightViewURL(NOTE.getNullString(
							jsonObjTempTripList, "FlightViewURL"));
					pm_TripList.setStatus(NOTE.getNullString(
							jsonObjTempTripList, "Status"));
					pm_TripList.setPUTime(NOTE.convertStringToDate(NOTE.getNullString(
							jsonObjTempTripList, "PUTime"), "HH:mm"));
					pm_TripList.setTripID(NOTE.getNullString(
							jsonObjTempTripList, "TripID"));
					pm_TripList.setPassenger_Name(NOTE.getNullString(
							jsonObjTempTripList, "Passenger_Name"));
					pm_TripList.setTripStage(NOTE.getNullString(
							jsonObjTempTripList, "TripStage"));
					pm_TripList.setVehicleID(NOTE.getNullString(
							jsonObjTempTripList, "VehicleID"));
					// The server key contains a space, "Vehicle Position", and is looked up with
					// that exact text.
					pm_TripList.setVehicle_Position(NOTE.getNullString(
							jsonObjTempTripList, "Vehicle Position"));
					pm_TripList.setVehiclePositionAddress(NOTE.getNullString(
							jsonObjTempTripList, "VehiclePositionAddress"));
					pm_TripList.setNewMessageCount(NOTE.getNullString(jsonObjTempTripList, "NewMessageCount"));
					pm_TripList.setChauffeurDeviceToken(NOTE.getNullString(
							jsonObjTempTripList, "ChauffeurDeviceToken"));
					arrTripList.add(pm_TripList);
				}
			}
			// The trip list is set even when it is empty, so callers get an empty list when
			// TripList is absent.
			resultDone.setArrTripList(arrTripList);
			// Passengers List
			jsonObjTemp = NOTE.convertJsonArrayToJsonObj(jArray1,
					1);
			ArrayList<PM_PassengersList> arrPassengersList = new ArrayList<PM_PassengersList>();
			JSONArray jArrTempPassengersList = NOTE.convertJsonObjToJsonArray(
					jsonObjTemp, "PassengersList");
			if (jArrTempPassengersList != null) {
				for (int m = 0; m < jArrTempPassengersList.length(); m++) {
					JSONObject jsonObjTempPassengersList = NOTE
							.convertJsonArrayToJsonObj(jArrTempPassengersList,
									m);
					PM_PassengersList pm_PassengersList = new PM_PassengersList();
					pm_PassengersList.setTripID(NOTE.getNullString(
							jsonObjTempPassengersList, "TripID"));
					pm_PassengersList.setName(NOTE.getNullString(
							jsonObjTempPassengersList, "Name"));
					pm_PassengersList.setPrefixTitle(NOTE.getNullString(
							jsonObjTempPassengersList, "prefixTitle"));
					pm_PassengersList.setSuffixTitle(NOTE.getNullString(
							jsonObjTempPassengersList, "suffixTitle"));
					pm_PassengersList.setMobile(NOTE.getNullString(
							jsonObjTempPassengersList, "Mobile"));
					pm_PassengersList.setWorkphone(NOTE.getNullString(
							jsonObjTempPassengersList, "workphone"));
					arrPassengersList.add(pm_PassengersList);
				}
			}
			resultDone.setArrPassengersList(arrPassengersList);
		}
		return resultDone;
	}

	/**
	 * Reads ReqCurrID from a single top-level object, with no "Table" wrapper, and trims the
	 * surrounding spaces, so " 42 " becomes "42".
	 */
	public static String parseReservationNow_1(String resultJSON) {
		JSONObject jsonObject = NOTE.convertStringToJsonObject(resultJSON);
		String result = NOTE.getNullString(jsonObject, "ReqCurrID").trim();
		return result;
	}

	/**
	 * Maps one flat object with no "Table" wrapper, copying each key into the matching setter.
	 * Coordinates, duration and distance are read as doubles, and the passenger and waiting counts
	 * as integers.
	 */
	public static BN_ReservationNow_2 parseReservationNow_2(String resultJSON) {
		JSONObject jsonObject = NOTE.convertStringToJsonObject(resultJSON);
		BN_ReservationNow_2 data = new BN_ReservationNow_2();
		data.setAssChauffID(NOTE.getNullString(jsonObject, "AssChauffID"));
		data.setAssChauffName(NOTE.getNullString(jsonObject, "AssChauffName"));
		data.setAssChauffLat(NOTE.getNullDouble(jsonObject, "AssChauffLat"));
		data.setAssChauffLong(NOTE.getNullDouble(jsonObject, "AssChauffLong"));
		data.setAssChauffAddr(NOTE.getNullString(jsonObject, "AssChauffAddr"));
		data.setAssVehicleTypeID(NOTE.getNullString(jsonObject, "AssVehicleTypeID"));
		data.setAssVehicleTypeDesc(NOTE.getNullString(jsonObject, "AssVehicleTypeDesc"));
		data.setAssVehicleID(NOTE.getNullString(jsonObject, "AssVehicleID"));
		data.setAssVehicleDesc(NOTE.getNullString(jsonObject, "AssVehicleDesc"));
		data.setAssVehicleMaxPsngr(NOTE.getNullInteger(jsonObject, "AssVehicleMaxPsngr"));
		data.setAssClientName(NOTE.getNullString(jsonObject, "AssClientName"));
		data.setAssDurTime(NOTE.getNullDouble(jsonObject, "AssDurTime"));
		data.setAssDistance(NOTE.getNullDouble(jsonObject, "AssDistance"));
		data.setReqVehicleTypeID(NOTE.getNullString(jsonObject, "ReqVehicleTypeID"));
		data.setReqWaitingMinues(NOTE.getNullInteger(jsonObject, "ReqWaitingMinues"));
		data.setReqCustAddr(NOTE.getNullString(jsonObject, "ReqCustAddr"));
		data.setReqCustID(NOTE.getNullString(jsonObject, "ReqCustID"));
		data.setReqLat(NOTE.getNullDouble(jsonObject, "ReqLat"));
		data.setReqLong(NOTE.getNullDouble(jsonObject, "ReqLong"));
		data.setReqCurrID(NOTE.getNullString(jsonObject, "ReqCurrID"));
		data.setReqPrevID(NOTE.getNullString(jsonObject, "ReqPrevID"));
		data.setReqStatus(NOTE.getNullString(jsonObject, "ReqStatus"));
		data.setReqType(NOTE.getNullString(jsonObject, "ReqType"));
		// ReqCurrTime uses the same 12-hour pattern with an AM/PM marker as the receipt detail
		// dates.
		data.setReqCurrTime(NOTE.convertStringToDate(NOTE.getNullString(jsonObject, "ReqCurrTime"), "MM/dd/yyyy hh:mm:ss a"));

		return data;
	}
	
	/**
	 * Reads ResultID and ResultDescription from "Table" and keeps the last row's values, like the
	 * profile message parsers.
	 */
	public static ResultObject parserLoadNewCustomer(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
		JSONArray jsonArr = NOTE.convertJsonObjToJsonArray(jsonObj, "Table");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsonObject = NOTE.convertJsonArrayToJsonObj(jsonArr, i);
			resultDone.setResultID(NOTE.getNullInteger(jsonObject, "ResultID"));
			resultDone.setResultDes(NOTE.getNullString(jsonObject,
					"ResultDescription"));
		}
		return resultDone;
	}
	
	/**
	 * Reads two keys straight from the top-level object: the EnableActivateOnline integer goes
	 * into ResultID and DefaultMessage goes into ResultDes.
	 */
	public static ResultObject parserLoadMenuActivateOnline(String resultJSON) {
		ResultObject resultDone = new ResultObject();
		JSONObject jsonObj = NOTE.convertStringToJsonObject(resultJSON);
			
			resultDone.setResultID(NOTE.getNullInteger(jsonObj, "EnableActivateOnline"));
			resultDone.setResultDes(NOTE.getNullString(jsonObj,
					"DefaultMessage"));
		 
		return resultDone;
	}
}
