/*
 * Stand-in for the company's reservation web service, its image folders, the geocoding host and the
 * flight look-up, written for this project (the real hosts can't be had here). One HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver):
 *   POST <base>/<CustCode>/service.svc/<method>   JSON object of string params -> {"Table":[...]} (methods by name, see handle()),
 *        answered from that provider's data; <base>/service.svc (the app's URL_Default) answers from every provider's
 *   GET  <base>[/<CustCode>]/cyreTraCompanyLogo/<f>, /CompanyLogos/<f>, /VehicleTypeImages/<f>, /ProfileImages/<id>.jpg,
 *        /EmployeeImages/<id>.jpg, /FlightImages/<flight>.jpg   placeholder images (POST /ProfileImages/<f> stores an upload)
 *   GET  <base>/geo/...                 geocoding, directions and places (Geo)
 *   GET  <base>/flight?ACID=...         flight look-up XML (Geo)
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

public class StandInServer {

	/** A web-service method: gets the call, returns the whole reply body. */
	public interface Handler {
		String call(Call call) throws Exception;
	}

	/** One web-service request: its parameters (keys trimmed; null / "null" values read as ""). */
	public static final class Call {
		public final StandInServer server;
		public final Store store;
		public final String method;
		public final Map<String, String> params;

		Call(StandInServer server, String method, Map<String, String> params) {
			this.server = server;
			this.store = server.store;
			this.method = method;
			this.params = params;
		}

		/** The parameter's value, "" when absent. */
		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Map<String, Handler> methods = new ConcurrentHashMap<>();
	private final Map<String, byte[]> generated = new ConcurrentHashMap<>();

	private StandInServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
		this.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
	}

	/** Starts a server on 127.0.0.1 (port 0 = any free port) with the seed data loaded. */
	public static StandInServer start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Store store;
		try {
			store = Store.load();
		} catch (org.json.JSONException e) {
			throw new IOException("bad seed.json: " + e.getMessage(), e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		StandInServer s = new StandInServer(http, store);
		Service.register(s);
		http.createContext("/", s::route);
		http.setExecutor(s.pool);
		http.start();
		return s;
	}

	public int getPort() { return http.getAddress().getPort(); }
	public String getBaseURL() { return "http://127.0.0.1:" + getPort(); }
	/** The access address, the app's URL_Default here (getAuthenticationCode, the provider list). */
	public String getServiceURL() { return getBaseURL() + "/service.svc"; }
	/** The provider's own service address, its WebServiceURL. */
	public String getServiceURL(String custCode) { return getBaseURL() + "/" + custCode + "/service.svc"; }
	public String getGeoURL() { return getBaseURL() + "/geo"; }
	public String getFlightURL() { return getBaseURL() + "/flight?"; }
	public Store getStore() { return store; }

	/** Adds or replaces a web-service method. */
	public void handle(String method, Handler handler) { methods.put(method, handler); }

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("cyretra.backend.port", "8080"));
		StandInServer s = start(port);
		System.out.println("Stand-in reservation service: " + s.getServiceURL() + ", per provider " + s.getServiceURL("<CustCode>"));
		System.out.println("Geocoding host:               " + s.getGeoURL());
		System.out.println("Flight look-up:               " + s.getFlightURL());
		System.out.println("Images:                       " + s.getBaseURL() + "/{cyreTraCompanyLogo,CompanyLogos,VehicleTypeImages,ProfileImages,EmployeeImages}/<file>");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- routing

	private void route(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String verb = ex.getRequestMethod();
			int svc = path.indexOf("service.svc/");
			if (svc >= 0) {
				service(ex, path.substring(0, svc).replace("/", ""), path.substring(svc + "service.svc/".length()).replaceAll("/+$", ""));
			} else if (path.equals("/geo") || path.startsWith("/geo/")) {
				String json;
				synchronized (store) { json = Geo.geo(this, path.substring(4), query(ex.getRequestURI().getRawQuery())); }
				send(ex, 200, "application/json; charset=utf-8", clean(json).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/flight") || path.startsWith("/flight/")) {
				String xml;
				synchronized (store) { xml = Geo.flight(this, query(ex.getRequestURI().getRawQuery())); }
				send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
			} else if (verb.equals("POST") || verb.equals("PUT")) {
				upload(ex, path);
			} else {
				image(ex, path);
			}
		} catch (Exception e) {
			System.err.println("stand-in server: " + ex.getRequestURI() + ": " + e);
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	private void service(HttpExchange ex, String provider, String method) throws Exception {
		Handler h = methods.get(method);
		if (h == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> params = query(ex.getRequestURI().getRawQuery());
		params.putAll(bodyParams(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
		String reply;
		synchronized (store) {
			store.scope = provider.isEmpty() ? null : provider;
			try { reply = h.call(new Call(this, method, params)); } finally { store.scope = null; }
		}
		send(ex, 200, "application/json; charset=utf-8", clean(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** The JSON object the app's Connect sends (or form fields): keys trimmed, null and "null" read as "". */
	static Map<String, String> bodyParams(String body) throws Exception {
		Map<String, String> out = new LinkedHashMap<>();
		body = body.trim();
		if (body.startsWith("{")) {
			JSONObject o = new JSONObject(body);
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				out.put(k.trim(), value(o.isNull(k) ? null : String.valueOf(o.get(k))));
			}
		} else if (!body.isEmpty()) {
			out.putAll(query(body));
		}
		return out;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> out = new LinkedHashMap<>();
		if (raw == null) return out;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
			out.put(k, value(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)));
		}
		return out;
	}

	private static String value(String v) { return v == null || v.equals("null") ? "" : v; }

	/** The app splits replies on U+FFFD, so a reply must never contain it. */
	private static String clean(String s) { return s == null ? "" : s.replace('\uFFFD', '?'); }

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
	}

	// ---------------------------------------------------------------- images

	private static final Map<String, Color> FOLDERS = new HashMap<>();
	static {
		FOLDERS.put("cyreTraCompanyLogo", new Color(0x1F, 0x3A, 0x68));
		FOLDERS.put("CompanyLogos", new Color(0x2E, 0x6B, 0x9E));
		FOLDERS.put("VehicleTypeImages", new Color(0x40, 0x40, 0x40));
		FOLDERS.put("ProfileImages", new Color(0x9E, 0x7B, 0x4F));
		FOLDERS.put("EmployeeImages", new Color(0x3C, 0x7A, 0x3C));
		FOLDERS.put("FlightImages", new Color(0x5A, 0x8F, 0xC8));
	}

	/** "folder/file" from the last two path segments, or null when the folder is not one of ours. */
	private static String[] folderFile(String path) {
		String[] seg = path.replaceAll("/+$", "").split("/");
		if (seg.length < 2) return null;
		String folder = seg[seg.length - 2], file = URLDecoder.decode(seg[seg.length - 1], StandardCharsets.UTF_8);
		return FOLDERS.containsKey(folder) && !file.isEmpty() ? new String[] { folder, file } : null;
	}

	private void image(HttpExchange ex, String path) throws Exception {
		String[] ff = folderFile(path);
		byte[] body = null;
		if (ff != null) {
			synchronized (store) {
				body = store.uploads.get(ff[0] + "/" + ff[1]);
				if (body == null && knownImage(ff[0], ff[1])) body = placeholder(ff[0], ff[1]);
			}
		}
		if (body == null) send(ex, 404, "text/plain", new byte[0]);
		else send(ex, 200, body.length > 1 && body[0] == (byte) 0x89 ? "image/png" : "image/jpeg", body);
	}

	/** Whether the store has a picture for this name: logos listed, vehicle types, customers with a photo, chauffeurs. */
	private boolean knownImage(String folder, String file) {
		String id = file.replaceAll("\\.[A-Za-z]+$", "");
		switch (folder) {
		case "cyreTraCompanyLogo":
		case "CompanyLogos":
			for (int i = 0; i < store.list("companyLogos").length(); i++)
				if (store.list("companyLogos").optString(i).equalsIgnoreCase(file)) return true;
			return file.equalsIgnoreCase("companyLogoP.jpg") || file.equalsIgnoreCase("companyLogoL.jpg");
		case "VehicleTypeImages":
			return store.first("vehicleTypes", "VehicleTypeImage", file) != null;
		case "ProfileImages":
			JSONObject c = store.customer(id);
			return c != null && c.optInt("Photo") == 1;
		case "EmployeeImages":
			return store.chauffeur(id) != null;
		case "FlightImages":
			return Geo.findFlight(store, id) != null;
		default:
			return false;
		}
	}

	/** A plain JPEG in the folder's colour (shaded per file name), made once and kept. */
	private byte[] placeholder(String folder, String file) throws IOException {
		String key = folder + "/" + file;
		byte[] b = generated.get(key);
		if (b != null) return b;
		boolean wide = folder.endsWith("Logo") || folder.equals("CompanyLogos") || folder.equals("VehicleTypeImages");
		int w = wide ? (file.matches(".*L\\.[A-Za-z]+") ? 480 : 320) : 96, h = wide ? 120 : 96;
		if (folder.equals("VehicleTypeImages")) { w = 200; h = 120; }
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Color base = FOLDERS.get(folder);
		int shade = Math.floorMod(file.hashCode(), 60) - 30;
		Color c = new Color(clamp(base.getRed() + shade), clamp(base.getGreen() + shade), clamp(base.getBlue() + shade));
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, (x < 4 || y < 4 || x >= w - 4 || y >= h - 4) ? 0xFFFFFF : c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		generated.put(key, out.toByteArray());
		return out.toByteArray();
	}

	private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }

	/** POST /ProfileImages/<file>: raw image bytes (or the first part of a multipart form) are kept and served back. */
	private void upload(HttpExchange ex, String path) throws IOException {
		String[] ff = folderFile(path);
		byte[] body = read(ex.getRequestBody());
		if (ff == null || !ff[0].equals("ProfileImages") || body.length == 0) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) body = firstPart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		synchronized (store) {
			store.uploads.put(ff[0] + "/" + ff[1], body);
			JSONObject c = store.customer(ff[1].replaceAll("\\.[A-Za-z]+$", ""));
			if (c != null) try { c.put("Photo", 1); } catch (org.json.JSONException e) { throw new IOException(e); }
		}
		send(ex, 200, "application/json; charset=utf-8", "{\"Table\":[{\"Result\":0,\"ErrorMessage\":\"\"}]}".getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] firstPart(byte[] body, String boundary) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int start = s.indexOf("\r\n\r\n", s.indexOf("--" + boundary));
		int end = s.indexOf("\r\n--" + boundary, start + 4);
		if (start < 0 || end < 0) return body;
		return s.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
	}
}
