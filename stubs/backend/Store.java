/*
 * Stand-in for the data behind the company's reservation web service, written for this project.
 * The seed (backend/seed.json) is held in memory as org.json objects; requests read and change it.
 * Callers synchronize on the Store (StandInServer does so for every request).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	/** AES key the app uses for card data and settings (NOTE.secretKey). */
	public static final String CARD_KEY = "AES_KEY_16_BYTES";

	public final JSONObject data;
	/** The day the seed's DayOffset values count from (midnight of the start day). */
	public final Date today;
	/** Uploaded files by "<folder>/<file>", e.g. "ProfileImages/1001.jpg". */
	public final Map<String, byte[]> uploads = new HashMap<>();
	/** Last change time per list ("images", "airports", "vehicles", ...); LoginP reports these. */
	private final Map<String, Date> changed = new HashMap<>();
	private final Date loadedAt = new Date();
	/** The provider whose service address the request came to (StandInServer sets it): rows naming a "Provider" are that provider's only; null = all. */
	public String scope;

	public Store(JSONObject seed) throws JSONException {
		data = seed;
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
		today = c.getTime();
		for (JSONObject r : rows("reservations")) {
			if (!r.has("PUDate")) r.put("PUDate", fmt(day(r.optInt("DayOffset")), "MM/dd/yyyy"));
			if (r.has("TakenDayOffset")) r.put("Taken", fmt(day(r.optInt("TakenDayOffset")), "MM/dd/yyyy") + " " + r.optString("TakenTime"));
		}
	}

	/** Loads the seed from the class path resource backend/seed.json, else from stubs/backend/seed.json. */
	public static Store load() throws IOException, JSONException {
		String text = null;
		try (InputStream in = Store.class.getClassLoader() == null ? null : Store.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				text = out.toString(StandardCharsets.UTF_8);
			}
		}
		if (text == null) {
			File f = new File(System.getProperty("cyretra.backend.seed", "stubs/backend/seed.json"));
			if (!f.isFile()) f = new File("stubs/backend/seed.json");
			text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		}
		return new Store(new JSONObject(text));
	}

	// ---------------------------------------------------------------- lists and look-ups

	/** The named top-level array (created empty when missing). */
	public JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try { data.put(name, a); } catch (JSONException e) { throw new IllegalStateException(e); }
		}
		return a;
	}

	/** The objects of an array, as a list. */
	public static List<JSONObject> rows(JSONArray a) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
		return out;
	}

	public List<JSONObject> rows(String list) {
		List<JSONObject> out = rows(list(list));
		if (scope != null) out.removeIf(o -> o.has("Provider") && !o.optString("Provider").equalsIgnoreCase(scope));
		return out;
	}

	/** Objects of a list whose key equals value (compared as trimmed text, case-insensitive). */
	public List<JSONObject> where(String list, String key, Object value) {
		List<JSONObject> out = new ArrayList<>();
		String v = String.valueOf(value).trim();
		for (JSONObject o : rows(list)) if (o.has(key) && o.optString(key).trim().equalsIgnoreCase(v)) out.add(o);
		return out;
	}

	public JSONObject first(String list, String key, Object value) {
		List<JSONObject> l = where(list, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public JSONObject provider(String code) { return code == null || code.trim().isEmpty() ? null : first("providers", "CustCode", code); }

	public JSONObject settings(String providerCode) {
		JSONObject all = data.optJSONObject("settings");
		JSONObject s = all == null ? null : all.optJSONObject(providerCode);
		return s == null ? new JSONObject() : s;
	}

	public JSONObject customer(Object customerID) { return first("customers", "CustomerID", customerID); }

	/** A customer by user id, or by customer id when the text is a number (the app sends either as sUserID). */
	public JSONObject customerByUser(String user) {
		if (user == null || user.trim().isEmpty()) return null;
		JSONObject c = first("customers", "UserID", user);
		return c != null ? c : customer(user);
	}

	public JSONObject reservation(Object tripID) { return first("reservations", "TripID", tripID); }
	public JSONObject airport(String code) { return code == null || code.isEmpty() ? null : first("airports", "AirportCd", code); }
	public JSONObject airline(String code) { return code == null || code.isEmpty() ? null : first("airlines", "AirLineCode", code); }
	public JSONObject vehicleType(Object id) { return first("vehicleTypes", "vehicle_type", id); }
	public JSONObject chauffeur(Object id) { return first("chauffeurs", "ChauffeurID", id); }
	public JSONObject state(String sym) { return sym == null || sym.isEmpty() ? null : first("states", "SYM", sym); }
	public JSONObject country(String name) {
		if (name == null || name.isEmpty()) return null;
		JSONObject c = first("countries", "Name", name);
		if (c == null) c = first("countries", "Code", name);
		return c != null ? c : first("countries", "LongName", name);
	}

	/** One more than the largest numeric value of key in the list (at least start). */
	public int nextId(String list, String key, int start) {
		int max = start - 1;
		for (JSONObject o : rows(list(list))) max = Math.max(max, o.optInt(key, max));
		return max + 1;
	}

	// ---------------------------------------------------------------- change times

	public Date changed(String what) { Date d = changed.get(what); return d == null ? loadedAt : d; }
	public void touch(String what) { changed.put(what, new Date()); }

	// ---------------------------------------------------------------- dates

	public Date day(int offset) {
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c.getTime();
	}

	public static String fmt(Date d, String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(d); }

	public static Date parse(String text, String pattern) {
		try { return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()); } catch (Exception e) { return null; }
	}

	// ---------------------------------------------------------------- AES as the app does it (NOTE / VODconnect)

	public static String encrypt(String plain, String key) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out).replace("+", "[[ADD]]").replace("&", "[[AMPERSAND]]");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decrypts; text that is not cipher text comes back unchanged (as the app's decrypt does). */
	public static String decrypt(String text, String key) {
		if (text == null || text.isEmpty()) return "";
		try {
			byte[] in = Base64.getDecoder().decode(text.replace("[[ADD]]", "+").replace("[[AMPERSAND]]", "&"));
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return text;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = new byte[16];
		byte[] kb = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(new byte[16]));
		return c;
	}
}
