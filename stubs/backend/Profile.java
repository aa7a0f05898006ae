/*
 * Stand-in for the company's reservation web service methods that change the customer's profile,
 * written for this project: updateCustomerProfile (customer info sections, UPDATENOTIFICATIONSETUP,
 * SAVETOPUDOHIST), processCustomerProfile (SAVEDEFAULT, PASSENGERPICTURE, DELETEIMAGE),
 * processPUDOAddresses (saved addresses), processCustomerData (saved cards) and processDirectProgram
 * (GETNOTIFICATIONOPTIONVALUE). They change the customer in the Store, so getCustomerProfileOnPhone
 * and LoginP (Service) show the new values. Reply shapes follow Connect/Parse.java and pull_parse.java.
 */
package backend;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile {

	static void register(StandInServer s) {
		s.handle("updateCustomerProfile", Profile::updateCustomerProfile);
		s.handle("processCustomerProfile", Profile::processCustomerProfile);
		s.handle("processPUDOAddresses", Profile::processPUDOAddresses);
		s.handle("processCustomerData", Profile::processCustomerData);
		s.handle("processDirectProgram", Profile::processDirectProgram);
	}

	/** The "[!]" fields of a text, trailing empty ones kept. */
	static String[] fields(String data) { return data.split("\\[!\\]", -1); }

	static String field(String[] f, int i) { return i < f.length ? f[i].trim() : ""; }

	static JSONObject customer(StandInServer.Call c) {
		JSONObject cu = c.store.customer(c.get("sCustomerID").trim());
		return cu != null ? cu : c.store.customerByUser(c.get("sUserID"));
	}

	/** A ResultID / ResultDescription reply (RID/RD; 0 = success), as pull_parse.parserProfileAddressMessage reads it. */
	static String rid(int id, String description) throws JSONException {
		return Service.table(Service.obj("ResultID", id, "ResultDescription", description));
	}

	// ---------------------------------------------------------------- updateCustomerProfile

	static String updateCustomerProfile(StandInServer.Call c) throws JSONException {
		JSONObject cu = customer(c);
		if (cu == null) return Service.resultError(1, "Customer not found.");
		String data = c.get("sData");
		switch (c.get("sRequestType").trim().toUpperCase()) {
		case "UPDATENOTIFICATIONSETUP":
			return notificationSetup(cu, data);
		case "SAVETOPUDOHIST": {
			JSONObject h = new JSONObject();
			for (String pair : fields(data)) {
				int eq = pair.indexOf("[=]");
				if (eq > 0) h.put(pair.substring(0, eq).trim(), pair.substring(eq + 3).trim());
			}
			if (h.optString("Street").isEmpty() && h.optString("Description").isEmpty()) return Service.resultError(1, "Nothing to save.");
			addAddress(cu, h.optString("Description"), h.optString("Street"), h.optString("City"), h.optString("State"), h.optString("Zip"),
					h.optString("Country"));
			return Service.resultError(0, "");
		}
		default:
			return customerInfo(c, cu, data);
		}
	}

	/** Key[=]value pairs joined by [!] (the A5_Profile sections); UserName is the login id. */
	static String customerInfo(StandInServer.Call c, JSONObject cu, String data) throws JSONException {
		JSONObject changes = new JSONObject();
		for (String pair : fields(data)) {
			int eq = pair.indexOf("[=]");
			if (eq <= 0) continue;
			String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 3);
			if (key.equals("UserName") || java.util.Arrays.asList(Service.PROFILE_KEYS).contains(key)) changes.put(key, value);
		}
		if (changes.length() == 0) return Service.resultError(1, "Nothing to update.");
		String user = changes.optString("UserName", cu.optString("UserID")).trim();
		JSONObject other = c.store.first("customers", "UserID", user);
		if (user.isEmpty() || (other != null && other != cu)) return Service.resultError(1, "User Name \"" + user + "\" is not available.");
		if (changes.has("Password") && changes.optString("Password").isEmpty()) return Service.resultError(1, "Password cannot be empty.");
		for (Iterator<String> it = changes.keys(); it.hasNext();) {
			String key = it.next(), value = changes.getString(key);
			Object old = cu.opt(key);
			if (key.equals("UserName")) cu.put("UserID", user);
			else if (old instanceof Number) cu.put(key, parseInt(value, ((Number) old).intValue()));
			else if (old instanceof Boolean) cu.put(key, value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
			else cu.put(key, value);
		}
		return Service.resultError(0, "");
	}

	static int parseInt(String v, int otherwise) {
		try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return otherwise; }
	}

	/** EMAIL[!]to[!]d[!]d[!]dddd[$]SMS[!]...[$]MOBILEAPP[!]...: six 0/1 digits per channel. */
	static String notificationSetup(JSONObject cu, String data) throws JSONException {
		JSONObject set = new JSONObject();
		for (String part : data.split("\\[\\$\\]")) {
			String[] f = fields(part);
			String digits = field(f, 2) + field(f, 3) + field(f, 4);
			if (!digits.matches("[01]{6}")) return Service.resultError(1, "Invalid notification setting.");
			switch (field(f, 0).toUpperCase()) {
			case "EMAIL": set.put("NotifyEmail", digits); break;
			case "SMS": set.put("NotifySMS", digits); break;
			case "MOBILEAPP": set.put("NotifyApp", digits); break;
			default: return Service.resultError(1, "Unknown notification type " + field(f, 0) + ".");
			}
		}
		for (Iterator<String> it = set.keys(); it.hasNext();) {
			String k = it.next();
			cu.put(k, set.get(k));
		}
		return Service.resultError(0, "");
	}

	static void addAddress(JSONObject cu, String landmark, String street, String city, String state, String zip, String country) throws JSONException {
		JSONArray hist = cu.optJSONArray("PUDOHistory");
		if (hist == null) cu.put("PUDOHistory", hist = new JSONArray());
		int key = 1;
		for (JSONObject h : Store.rows(hist)) key = Math.max(key, h.optInt("HistKey") + 1);
		JSONObject h = Service.obj("HistKey", String.valueOf(key), "Directions", "", "AirportCD", "");
		setAddress(h, landmark, street, city, state, zip, country);
		hist.put(h);
	}

	static void setAddress(JSONObject h, String landmark, String street, String city, String state, String zip, String country) throws JSONException {
		h.put("LandMark", landmark);
		h.put("Street", street);
		h.put("City", city);
		h.put("State", state);
		h.put("Zip", zip);
		h.put("Country", country);
	}

	// ---------------------------------------------------------------- processCustomerProfile

	static String processCustomerProfile(StandInServer.Call c) throws JSONException {
		JSONObject cu = customer(c);
		if (cu == null) return Service.resultError(1, "Customer not found.");
		switch (c.get("sRequestType").trim().toUpperCase()) {
		case "SAVEDEFAULT": {
			String[] f = fields(Store.decrypt(c.get("sData"), Store.CARD_KEY));
			if (f.length < 3) return Service.resultError(1, "Invalid default setting.");
			JSONObject d = new JSONObject();
			for (int i = 0; i < Service.DEFAULT_SETTING.length; i++) {
				String v = field(f, i);
				if (i == 4 || i == 5) v = Store.decrypt(v, Store.CARD_KEY);
				d.put(Service.DEFAULT_SETTING[i], v);
			}
			cu.put("DefaultSetting", d);
			return Service.resultError(0, "Default setting has been saved.");
		}
		case "PASSENGERPICTURE": {
			String v = c.get("sData").trim();
			if (!v.equals("0") && !v.equals("1")) return Service.resultError(1, "Invalid value.");
			cu.put("PassengerPicture", Integer.parseInt(v));
			return Service.resultError(0, "");
		}
		case "DELETEIMAGE":
			c.store.uploads.remove("ProfileImages/" + cu.optInt("CustomerID") + ".jpg");
			cu.put("Photo", 0);
			return Service.resultError(0, "");
		default:
			return Service.resultError(1, "Unknown request type.");
		}
	}

	// ---------------------------------------------------------------- processPUDOAddresses

	/** PUDOHISTUPSAVE: sTripID "0" adds, a HistKey edits; sData = customer[!]description[!]street[!]city[!]state[!]zip[!]country. */
	static String processPUDOAddresses(StandInServer.Call c) throws JSONException {
		String key = c.get("sTripID").trim();
		String type = c.get("sRequestType").trim().toUpperCase();
		String[] f = fields(c.get("sData"));
		JSONObject cu = type.equals("PUDOHISTUPSAVE") ? c.store.customer(field(f, 0)) : null;
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		if (cu == null) return rid(1, "Customer not found.");
		JSONArray hist = cu.optJSONArray("PUDOHistory");
		int at = -1;
		for (int i = 0; hist != null && i < hist.length(); i++) if (hist.getJSONObject(i).optString("HistKey").equals(key)) at = i;
		switch (type) {
		case "PUDOHISTUPSAVE":
			if (field(f, 1).isEmpty()) return rid(1, "Description cannot be empty.");
			if (key.isEmpty() || key.equals("0")) addAddress(cu, field(f, 1), field(f, 2), field(f, 3), field(f, 4), field(f, 5), field(f, 6));
			else if (at < 0) return rid(1, "Address not found.");
			else setAddress(hist.getJSONObject(at), field(f, 1), field(f, 2), field(f, 3), field(f, 4), field(f, 5), field(f, 6));
			return rid(0, "");
		case "PUDOHISTDELETE":
			if (at < 0) return rid(1, "Address not found.");
			hist.remove(at);
			return rid(0, "");
		default:
			return rid(1, "Unknown request type.");
		}
	}

	// ---------------------------------------------------------------- processCustomerData

	static final String[] PAY_TYPES = { "", "American Express", "Master Card", "Visa", "Account", "Cash", "Discover" };

	/** CUSTACCTHISTSAVE: sID "0" adds, an AcctHistKey edits; sData = customer[!]name[!]number[!]paymethod[!]MM/dd/yyyy[!]street[!]zip. */
	static String processCustomerData(StandInServer.Call c) throws JSONException {
		String key = c.get("sID").trim();
		String type = c.get("sRequestType").trim().toUpperCase();
		String[] f = fields(c.get("sData"));
		JSONObject cu = type.equals("CUSTACCTHISTSAVE") ? c.store.customer(field(f, 0)) : null;
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		if (cu == null) return rid(1, "Customer not found.");
		JSONArray pay = cu.optJSONArray("PaymentHistory");
		if (pay == null) cu.put("PaymentHistory", pay = new JSONArray());
		int at = -1;
		for (int i = 0; i < pay.length(); i++) if (pay.getJSONObject(i).optString("AcctHistKey").equals(key)) at = i;
		switch (type) {
		case "CUSTACCTHISTSAVE": {
			String number = Store.decrypt(field(f, 2), Store.CARD_KEY).replaceAll("\\s", ""), method = field(f, 3);
			if (c.store.settings(cu.optString("Provider")).optInt("UseEncryptDataByAES") != 0 && number.equals(field(f, 2)))
				return rid(1, "The card number must be sent encrypted.");
			int m = parseInt(method, 0);
			Date exp = Store.parse(field(f, 4), "MM/dd/yyyy");
			if (field(f, 1).isEmpty()) return rid(1, "Name on card cannot be empty.");
			if (!number.matches("\\d{12,19}")) return rid(1, "Invalid card number.");
			if (m < 1 || m >= PAY_TYPES.length || m == 4 || m == 5) return rid(1, "Invalid payment method.");
			if (c.store.settings(cu.optString("Provider")).optString("PaymethodRestriction").contains(";" + m + ","))
				return rid(1, PAY_TYPES[m] + " is not accepted.");
			if (exp == null) return rid(1, "Invalid expiration date.");
			JSONObject p;
			if (key.isEmpty() || key.equals("0")) {
				int next = 1;
				for (JSONObject o : c.store.rows("customers"))
					for (JSONObject h : Store.rows(o.optJSONArray("PaymentHistory"))) next = Math.max(next, h.optInt("AcctHistKey") + 1);
				p = Service.obj("AcctHistKey", String.valueOf(next), "CVV", "", "GroupName", "", "AccountGroupList", new JSONArray());
				pay.put(p);
			} else if (at < 0) {
				return rid(1, "Payment not found.");
			} else {
				p = pay.getJSONObject(at);
			}
			p.put("acctName", field(f, 1));
			p.put("CustomerAcct", number);
			p.put("Paymethod", String.valueOf(m));
			p.put("PayType", PAY_TYPES[m]);
			p.put("Card_ExpDt", Store.fmt(exp, "M/yyyy"));
			p.put("Card_Street", field(f, 5));
			p.put("Card_zip", field(f, 6));
			p.put("SaveAs", p.optString("SaveAs", PAY_TYPES[m] + " " + number.substring(number.length() - 4)));
			p.put("lastuseddate", Store.fmt(new Date(), "MM/dd/yyyy"));
			return rid(0, "");
		}
		case "CUSTACCTHISTDELETE":
			if (at < 0) return rid(1, "Payment not found.");
			pay.remove(at);
			return rid(0, "");
		default:
			return rid(1, "Unknown request type.");
		}
	}

	// ---------------------------------------------------------------- processDirectProgram

	/**
	 * GETNOTIFICATIONOPTIONVALUE: the six-digit options of the customer (sCustomerIDMobileAPP) for e-mail,
	 * SMS and the app; a passenger's e-mail or mobile that is another customer's gives that customer's,
	 * one that is nobody's gives all off.
	 */
	static String processDirectProgram(StandInServer.Call c) throws JSONException {
		if (!c.get("sType").trim().equalsIgnoreCase("GETNOTIFICATIONOPTIONVALUE")) return Service.resultError(1, "Unknown type.");
		JSONObject cu = c.store.customer(c.get("sCustomerIDMobileAPP").trim());
		if (cu == null) cu = c.store.customerByUser(c.get("sUserID"));
		String email = option(c.store, cu, "Email", c.get("sEmailList"), "NotifyEmail");
		String sms = option(c.store, cu, "MobilePhone", c.get("sMobileList"), "NotifySMS");
		String app = cu == null ? "000000" : digits(cu.optString("NotifyApp"));
		return Service.table(Service.obj("SendOptionEmail", new JSONArray().put(Service.obj("SendOptionEmail", email)),
				"SendOptionMobile", new JSONArray().put(Service.obj("SendOptionSMS", sms)),
				"SendOptionMobileAPP", new JSONArray().put(Service.obj("SendOptionSMS", app))));
	}

	static String option(Store st, JSONObject cu, String key, String list, String option) {
		String first = list.split("[;,]")[0].trim();
		if (first.isEmpty() || (cu != null && cu.optString(key).toLowerCase().contains(first.toLowerCase()))) return cu == null ? "000000" : digits(cu.optString(option));
		for (JSONObject o : st.rows("customers"))
			if (o.optString(key).toLowerCase().contains(first.toLowerCase())) return digits(o.optString(option));
		return "000000";
	}

	static String digits(String v) { return v.matches("[01]{6}") ? v : "000000"; }
}
