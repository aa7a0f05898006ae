/*
 * Stand-in for the company's reservation web service, written for this project: the dispatch messages
 * between customers and chauffeurs (processDispatchingMessage, every sType the app sends) and the
 * contact requests sent before login. Messages are kept per trip in the Store's "messages" list; a row
 * is unread ("Read" false) until its addressee lists the trip's messages.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Messages {

	static void register(StandInServer s) {
		s.handle("processDispatchingMessage", Messages::dispatchingMessage);
	}

	static String dispatchingMessage(StandInServer.Call c) throws JSONException {
		Store st = c.store;
		String user = c.get("sFromUserID").trim();
		switch (c.get("sType").trim()) {
		case "2:Count": {
			int count = 0;
			for (JSONObject m : st.where("messages", "toUserID", c.get("sToUserID").trim())) if (!m.optBoolean("Read")) count++;
			return Service.table(Service.obj("NewMessageCount", count));
		}
		case "7:MessageList":
			return list(st, c.get("sTripID").trim(), user);
		case "7:Send":
			if (!c.get("sMessage").trim().isEmpty())
				add(st, c.get("sTripID").trim(), user, c.get("sToUserID").trim(), c.get("sMessage").trim());
			return list(st, c.get("sTripID").trim(), user);
		case "7:Delete": {
			List<String> ids = Arrays.asList(c.get("sMessage").replace(" ", "").split(","));
			int deleted = 0;
			for (JSONObject m : trip(st, c.get("sTripID").trim(), user))
				if (ids.contains(m.optString("ID"))) {
					st.list("messages").remove(st.rows("messages").indexOf(m));
					deleted++;
				}
			return Service.resultError(deleted > 0 ? 0 : 1, deleted > 0 ? "" : "No such message.");
		}
		case "7:Contact Us": {
			JSONObject text;
			try {
				text = new JSONObject(c.get("sMessage"));
			} catch (JSONException e) {
				return Service.table();
			}
			JSONObject m = add(st, "0", "0", "-1", text.toString());
			m.put("Read", true);
			return Service.table(row(st, m, user));
		}
		default:
			return Service.table();
		}
	}

	/** The messages of a trip that the user sent or received. */
	static List<JSONObject> trip(Store st, String tripID, String user) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : st.where("messages", "TripID", tripID))
			if (m.optString("fromUserID").equals(user) || m.optString("toUserID").equals(user)) out.add(m);
		return out;
	}

	/** The trip's messages as Parse.MessageDetail reads them; the user's unread ones are read afterwards. */
	static String list(Store st, String tripID, String user) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : trip(st, tripID, user)) rows.add(row(st, m, user));
		for (JSONObject m : trip(st, tripID, user)) if (m.optString("toUserID").equals(user)) m.put("Read", true);
		return Service.table(rows);
	}

	static JSONObject add(Store st, String tripID, String from, String to, String text) throws JSONException {
		JSONObject m = Service.obj("ID", st.nextId("messages", "ID", 1), "TripID", tripID, "fromUserID", from, "toUserID", to,
				"Message", text, "Sent", new Date().getTime(), "Read", false);
		st.list("messages").put(m);
		return m;
	}

	/** OldMessage "0" marks a message the user has not read yet (shown bold). */
	static JSONObject row(Store st, JSONObject m, String user) throws JSONException {
		long sent = m.has("Sent") ? m.optLong("Sent") : st.changed("").getTime() - 60000L * m.optInt("MinutesAgo");
		boolean unread = m.optString("toUserID").equals(user) && !m.optBoolean("Read");
		return Service.obj("TripID", m.optString("TripID"), "ID", m.optString("ID"), "fromUserID", m.optString("fromUserID"),
				"FromUserName", name(st, m.optString("fromUserID")), "toUserID", m.optString("toUserID"), "ToUserName",
				name(st, m.optString("toUserID")), "Message", m.optString("Message"),
				"DateTimeStamp", Store.fmt(new Date(sent), "M/dd/yy HH:mm"), "OldMessage", unread ? "0" : "1");
	}

	/** A customer's contact name or a chauffeur's name; "" for the office. */
	static String name(Store st, String id) {
		JSONObject cu = st.customer(id);
		if (cu != null) return cu.optString("ContactName");
		JSONObject ch = st.chauffeur(id);
		return ch == null ? "" : ch.optString("Name");
	}
}
