/*
 * Stand-in for the company's reservation web service, written for this project: the account methods
 * of the login screen. processNewCustomer (1 = may customers register here, 0 = register, 2 = register
 * although the e-mail is on file), processActivateOnline (0 = is on-line activation offered, a flat
 * object; 1 = give an existing customer a user id) and processCustomerForgotPassword. Accounts are
 * stored in the Store's "customers"; mail the company would send goes to its "outbox" list.
 */
package backend;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Account {

	static void register(StandInServer s) {
		s.handle("processNewCustomer", Account::newCustomer);
		s.handle("processActivateOnline", Account::activateOnline);
		s.handle("processCustomerForgotPassword", Account::forgotPassword);
	}

	static JSONObject setup(Store st) {
		JSONObject o = st.data.optJSONObject("accountSetup");
		return o == null ? new JSONObject() : o;
	}

	static JSONObject sData(StandInServer.Call c) throws JSONException {
		String d = c.get("sData").trim();
		return d.startsWith("{") ? new JSONObject(d) : new JSONObject();
	}

	static String resultID(int id, String description) throws JSONException {
		return Service.table(Service.obj("ResultID", id, "ResultDescription", description));
	}

	static boolean taken(Store st, String user) {
		return st.first("customers", "UserID", user) != null;
	}

	static void mail(Store st, String to, String subject, String body) throws JSONException {
		st.list("outbox").put(Service.obj("To", to, "Subject", subject, "Body", body));
	}

	/** A new customer of the provider the request came to (the first provider at the access address), from the form's fields. */
	static JSONObject create(Store st, JSONObject f) throws JSONException {
		JSONObject cu = Service.obj("CustomerID", st.nextId("customers", "CustomerID", 1001),
				"Provider", st.scope != null ? st.scope : st.rows("providers").get(0).optString("CustCode"), "UserID", f.optString("UserName"),
				"Password", f.optString("Password"), "First_Name", f.optString("FirstName"), "Last_Name", f.optString("LastName"),
				"ContactName", (f.optString("FirstName") + " " + f.optString("LastName")).trim(), "Email", f.optString("Email"),
				"MobilePhone", f.optString("MobilePhone"), "Work_Phone", f.optString("WorkPhone"), "Work_Phone_Ext",
				f.optString("WorkPhoneExt"), "Passenger", true, "PUDOHistory", new JSONArray(), "PaymentHistory", new JSONArray());
		st.list("customers").put(cu);
		return cu;
	}

	static String newCustomer(StandInServer.Call c) throws JSONException {
		Store st = c.store;
		JSONObject f = sData(c);
		String user = f.optString("UserName").trim(), email = f.optString("Email").trim();
		switch (c.get("processType").trim()) {
		case "1":
			return setup(st).optInt("NewCustomer") == 1 ? resultID(0, "") : resultID(1, setup(st).optString("NewCustomerClosedMessage"));
		case "0":
			if (user.isEmpty() || f.optString("Password").isEmpty() || email.isEmpty())
				return resultID(1, "User name, password and e-mail are required.");
			if (taken(st, user))
				return resultID(2, "The user name " + user + " is already taken. Please choose another.");
			if (st.first("customers", "Email", email) != null)
				return resultID(3, "An account with the e-mail " + email + " already exists. Do you want to create another account?");
			create(st, f);
			return resultID(0, "Your account " + user + " has been created. You can log in now.");
		case "2":
			if (user.isEmpty() || taken(st, user))
				return Service.resultError(1, "The user name " + user + " can not be used.");
			create(st, f);
			return Service.resultError(0, "");
		default:
			return resultID(1, "Unknown request.");
		}
	}

	static String activateOnline(StandInServer.Call c) throws JSONException {
		Store st = c.store;
		if (!c.get("processType").trim().equals("1"))
			return Service.obj("EnableActivateOnline", setup(st).optInt("ActivateOnline"), "DefaultMessage",
					setup(st).optString("ActivateOnlineMessage")).toString();
		JSONObject f = sData(c);
		String user = f.optString("UserName").trim();
		JSONObject cu = null;
		for (JSONObject o : st.where("customers", "Email", f.optString("Email").trim()))
			if (o.optString("First_Name").equalsIgnoreCase(f.optString("FirstName").trim())
					&& o.optString("Last_Name").equalsIgnoreCase(f.optString("LastName").trim()))
				cu = o;
		if (cu == null)
			return resultID(1, "We could not find a customer with this name and e-mail.");
		if (!cu.optString("UserID").isEmpty())
			return resultID(1, "This account is already active on-line.");
		if (user.isEmpty() || taken(st, user))
			return resultID(1, "The user name " + user + " can not be used. Please choose another.");
		String password = String.format("%06d", new Random().nextInt(1000000));
		cu.put("UserID", user);
		cu.put("Password", password);
		mail(st, cu.optString("Email"), "Your on-line account", "User ID: " + user + "\nPassword: " + password);
		return resultID(0, "Your account is active. Your password has been sent to " + cu.optString("Email") + ".");
	}

	static String forgotPassword(StandInServer.Call c) throws JSONException {
		JSONObject cu = c.store.first("customers", "UserID", c.get("sUserID").trim());
		if (cu == null || !cu.optString("Email").equalsIgnoreCase(c.get("sEmail").trim()))
			return Service.resultError(1, "The user id and e-mail do not match our records.");
		mail(c.store, cu.optString("Email"), "Your password", "User ID: " + cu.optString("UserID") + "\nPassword: " + cu.optString("Password"));
		return Service.resultError(0, "");
	}
}
