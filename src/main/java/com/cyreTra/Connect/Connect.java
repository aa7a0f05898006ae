package com.cyreTra.Connect;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;

import com.cyreTra.Database.Database;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.RouteMap;
import com.google.android.maps.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP access of the app: the back-end web service (JSON POSTs), image files next to the
 * service, the geocoding / directions host and plain GETs.
 * Every network call returns "" or null on failure and never throws.
 */
public class Connect {

	/** Base of the geocoding, directions and places calls; no API key is sent. */
	public static String URL_Geo = System.getProperty("cyretra.geo.url", "https://maps.googleapis.com/maps/api");

	private static final String TAG = "Connect";
	private static final int TIMEOUT = 60000;
	private static final int IMAGE_TIMEOUT = 30000;

	private static final String FOLDER_LOGO = "cyreTraCompanyLogo";
	private static final String FOLDER_PROFILE = "ProfileImages";
	private static final String FOLDER_EMPLOYEE = "EmployeeImages";
	private static final String TABLE_BACKUP_TRIP = "BackupTrip";

	private static final AtomicBoolean backupResending = new AtomicBoolean(false);

	private static final ExecutorService NETWORK = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Connect-network");
			t.setDaemon(true);
			return t;
		}
	});

	/************************************ WEB SERVICE ************************************/

	public static String WebService(String url, String method, HashMap<String, String> params) {
		return post(url + "/" + method, buildParameter(params));
	}

	public static String WebService_Background(String url, String method, String body) {
		return post(url + "/" + method, body == null ? "" : body);
	}

	/**
	 * JSON object text of the map; a null value is sent as JSON null.
	 */
	public static String buildParameter(Map<String, String> params) {
		JSONObject json = new JSONObject();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null)
					continue;
				try {
					json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
				} catch (Exception e) {
					MyLog.e(TAG, "buildParameter " + entry.getKey() + ": " + e.toString());
				}
			}
		}
		return json.toString();
	}

	/**
	 * The same JSON object text, used by callers as the value of sData / sMessage.
	 */
	public static String buildParameterJSON(HashMap<String, String> params) {
		return buildParameter(params);
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		return new String(readAll(is), "UTF-8");
	}

	/**
	 * Plain GET; the body, or "" on any failure.
	 */
	public static String Connect(final String url) {
		if (url == null || url.trim().equals(""))
			return "";
		return exchange(url, TIMEOUT, null, null).text();
	}

	private static String post(final String address, final String body) {
		return exchange(address, TIMEOUT, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8)).text();
	}

	/************************************ IMAGES ************************************/

	/**
	 * Downloads every fileName → url entry into filesDir/folder in the background, then calls
	 * listener.UpdateDone on the main thread: true only when every file was saved.
	 */
	public static void DownLoad_Image(Context context, HashMap<String, String> files,
			final NOTE.OnTaskCompleted listener, final String folder) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final HashMap<String, String> copy = files == null ? new HashMap<String, String>() : new HashMap<String, String>(files);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				boolean allSaved = true;
				for (Map.Entry<String, String> entry : copy.entrySet()) {
					String url = entry.getValue();
					if (entry.getKey() == null || url == null || url.trim().equals("")) {
						allSaved = false;
						continue;
					}
					if (download(url, imageFile(appContext, folder, entry.getKey())) != 200)
						allSaved = false;
				}
				return allSaved;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (listener != null)
					listener.UpdateDone(result != null && result);
			}
		}.execute();
	}

	/**
	 * Blocking download to filesDir/folder/fileName. On failure the file is removed, so an older
	 * copy is never read back as this url's content.
	 */
	public static void DownLoadImage(Context context, String url, String fileName, String folder) {
		File target = imageFile(context, folder, fileName);
		if (download(url, target) != 200 && target.exists() && !target.delete())
			MyLog.w(TAG, "DownLoadImage: could not remove " + target.getPath());
	}

	/**
	 * Downloads a passenger photo into filesDir/ProfileImages/saveName and returns it. A photo the
	 * server no longer has is removed locally; when the server can't be reached the saved copy is
	 * used.
	 */
	public static Bitmap DownLoadImageByURL(String url, Context context, String saveName) {
		File target = imageFile(context, FOLDER_PROFILE, saveName);
		int code = download(url, target);
		if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_GONE) {
			target.delete();
			return null;
		}
		return decodeFile(target);
	}

	public static Bitmap getBitmapByPath(Context context, String path) {
		if (path == null || path.equals(""))
			return null;
		return decodeFile(new File(path));
	}

	/**
	 * Decodes a local photo, scaled down so that its longer side is at most 1024 pixels.
	 */
	public static Bitmap getImage(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			int sample = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1024)
				sample *= 2;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			MyLog.e(TAG, "getImage " + path + ": " + e.toString());
			return null;
		}
	}

	public static Bitmap getBitmapLogo(Context context, String fileName) {
		return decodeFile(imageFile(context, FOLDER_LOGO, fileName));
	}

	/**
	 * Downloads a company logo from the cyreTraCompanyLogo folder next to webServiceURL into
	 * filesDir/cyreTraCompanyLogo and returns it; null when the download fails.
	 */
	public static Bitmap getBitmapLogoDown(Context context, String webServiceURL, String fileName) {
		if (webServiceURL == null || webServiceURL.equals("") || fileName == null || fileName.equals(""))
			return null;
		File target = imageFile(context, FOLDER_LOGO, fileName);
		if (download(webServiceURL.replace("service.svc", FOLDER_LOGO + "/") + fileName, target) != 200)
			return null;
		return decodeFile(target);
	}

	/**
	 * Chauffeur photo "<ChauffeurID>.jpg": fetched once from EmployeeImages/ next to the service
	 * and kept in filesDir/EmployeeImages. Null when the server has none.
	 */
	public static Bitmap getBitmapEmployee(Context context, String fileName) {
		if (fileName == null || fileName.trim().equals(""))
			return null;
		File target = imageFile(context, FOLDER_EMPLOYEE, fileName);
		if (!target.isFile()) {
			String base = serviceURL(context);
			if (base.equals(""))
				return null;
			download(base.replace("service.svc", FOLDER_EMPLOYEE + "/") + fileName, target);
		}
		return decodeFile(target);
	}

	/**
	 * Sends the photo as JPEG to ProfileImages/fileName next to the service, the place the app
	 * reads it back from, and keeps the same bytes in filesDir/ProfileImages.
	 */
	public static void UploadImagePassenger(Context context, Bitmap bitmap, String fileName) {
		if (bitmap == null || fileName == null || fileName.equals(""))
			return;
		final String base = serviceURL(context);
		if (base.equals("")) {
			MyLog.w(TAG, "UploadImagePassenger: no service URL");
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		final byte[] data = bytes.toByteArray();
		final String address = base.replace("service.svc", "") + FOLDER_PROFILE + "/" + fileName;

		boolean sent = exchange(address, TIMEOUT, "image/jpeg", data).ok();

		if (sent) {
			File target = imageFile(context, FOLDER_PROFILE, fileName);
			try {
				writeFile(target, data);
			} catch (IOException e) {
				MyLog.w(TAG, "UploadImagePassenger: local copy " + e.toString());
			}
		}
	}

	/**
	 * filesDir/folder/fileName.
	 */
	private static File imageFile(Context context, String folder, String fileName) {
		File dir = (folder == null || folder.equals("")) ? context.getFilesDir() : new File(context.getFilesDir(), folder);
		return new File(dir, fileName == null ? "" : fileName);
	}

	private static Bitmap decodeFile(File file) {
		if (file == null || !file.isFile())
			return null;
		try {
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Throwable e) {
			MyLog.e(TAG, "decode " + file.getPath() + ": " + e.toString());
			return null;
		}
	}

	/**
	 * GETs url into target (through a temporary file, so a failed download keeps the previous
	 * copy). Returns the HTTP status, or -1 when no reply came.
	 */
	private static int download(final String url, final File target) {
		if (url == null || url.trim().equals(""))
			return -1;
		Reply reply = exchange(url, IMAGE_TIMEOUT, null, null);
		if (!reply.ok())
			return reply.status;
		try {
			writeFile(target, reply.body);
			return 200;
		} catch (IOException e) {
			MyLog.e(TAG, url + ": " + e.toString());
			return -1;
		}
	}

	private static void writeFile(File target, byte[] data) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			throw new IOException("cannot create " + dir.getPath());
		File part = new File(dir, target.getName() + ".part");
		FileOutputStream out = new FileOutputStream(part);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		if (!part.renameTo(target)) {
			target.delete();
			if (!part.renameTo(target)) {
				part.delete();
				throw new IOException("cannot write " + target.getPath());
			}
		}
	}

	/************************************ GEOCODING ************************************/

	/**
	 * Forward geocode of an address; null when nothing is found.
	 */
	public static GeoPoint getGeoPoint(String address, Context context) {
		return geocode(address);
	}

	/**
	 * Forward geocode of a place landmark; null when nothing is found.
	 */
	public static GeoPoint getGeoPoint_2(String landmark, Context context) {
		return geocode(landmark);
	}

	/**
	 * Reverse geocode: the one-line address at lat/lon, or "" on failure. The first parameter is
	 * not used.
	 */
	public static String getGeoPoint(Object unused, double latitude, double longitude, Context context) {
		try {
			String reply = Connect(URL_Geo + "/geocode/json?latlng=" + coordinate(latitude) + "," + coordinate(longitude));
			if (reply.equals(""))
				return "";
			JSONArray results = new JSONObject(reply).optJSONArray("results");
			if (results == null || results.length() == 0)
				return "";
			return results.getJSONObject(0).optString("formatted_address", "");
		} catch (Exception e) {
			MyLog.w(TAG, "reverse geocode: " + e.toString());
			return "";
		}
	}

	private static GeoPoint geocode(String text) {
		if (text == null || text.trim().equals(""))
			return null;
		try {
			String reply = Connect(URL_Geo + "/geocode/json?address=" + URLEncoder.encode(text.trim(), "UTF-8"));
			if (reply.equals(""))
				return null;
			JSONArray results = new JSONObject(reply).optJSONArray("results");
			if (results == null || results.length() == 0)
				return null;
			JSONObject location = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
			return new GeoPoint((int) (location.getDouble("lat") * 1E6), (int) (location.getDouble("lng") * 1E6));
		} catch (Exception e) {
			MyLog.w(TAG, "geocode " + text + ": " + e.toString());
			return null;
		}
	}

	/**
	 * Driving route between two points: length in metres and duration in seconds; null on failure.
	 */
	public static RouteMap getRoute(Context context, double fromLatitude, double fromLongitude,
			double toLatitude, double toLongitude) {
		return route(coordinate(fromLatitude) + "," + coordinate(fromLongitude),
				coordinate(toLatitude) + "," + coordinate(toLongitude));
	}

	public static RouteMap getRoute(Context context, String from, String to) {
		if (from == null || to == null || from.trim().equals("") || to.trim().equals(""))
			return null;
		try {
			return route(URLEncoder.encode(from.trim(), "UTF-8"), URLEncoder.encode(to.trim(), "UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	private static RouteMap route(String origin, String destination) {
		try {
			String reply = Connect(URL_Geo + "/directions/json?origin=" + origin + "&destination=" + destination);
			if (reply.equals(""))
				return null;
			JSONArray routes = new JSONObject(reply).optJSONArray("routes");
			if (routes == null || routes.length() == 0)
				return null;
			JSONArray legs = routes.getJSONObject(0).optJSONArray("legs");
			if (legs == null || legs.length() == 0)
				return null;
			JSONObject leg = legs.getJSONObject(0);
			return new RouteMap(leg.getJSONObject("distance").getInt("value"), leg.getJSONObject("duration").getInt("value"));
		} catch (Exception e) {
			MyLog.w(TAG, "route " + origin + " -> " + destination + ": " + e.toString());
			return null;
		}
	}

	/************************************ BACKUP TRIPS ************************************/

	/**
	 * Re-sends in the background the booking steps that BS_7_Order_Confirmation kept in table
	 * BackupTrip, and deletes each row the server accepted.
	 */
	public static void autoDeleteTrip(Context context) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (!backupResending.compareAndSet(false, true))
			return;
		NETWORK.execute(new Runnable() {
			@Override
			public void run() {
				try {
					resendBackupTrips(appContext);
				} catch (Exception e) {
					MyLog.e(TAG, "autoDeleteTrip: " + e.toString());
				} finally {
					backupResending.set(false);
				}
			}
		});
	}

	private static void resendBackupTrips(Context context) {
		List<String[]> rows = new ArrayList<String[]>();
		Database database = new Database(context);
		database.open();
		try {
			if (!database.tableExists(TABLE_BACKUP_TRIP))
				return;
			Cursor c = database.selectRecordsFromDB(
					"select id, sUIUD, sUserID, sData, sTripID, sURL from " + TABLE_BACKUP_TRIP + " order by id", null);
			try {
				while (c.moveToNext()) {
					rows.add(new String[] { c.getString(0), c.getString(1), c.getString(2),
							c.getString(3), c.getString(4), c.getString(5) });
				}
			} finally {
				c.close();
			}
		} finally {
			database.close();
		}
		if (rows.isEmpty())
			return;

		String defaultURL = serviceURL(context);
		for (String[] row : rows) {
			String sURL = (row[5] == null || row[5].equals("")) ? defaultURL : row[5];
			String sData = row[3] == null ? "" : row[3];
			if (sURL.equals(""))
				continue;
			String requestType = backupRequestType(sData);

			HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("sUIUD", row[1] == null ? "" : row[1]);
			parameter.put("sUserID", row[2] == null ? "" : row[2]);
			parameter.put("sRequestType", requestType);
			parameter.put("sData", sData);
			parameter.put("sTripID", row[4] == null ? "" : row[4]);
			String reply = WebService(sURL, "processReservation", parameter);
			if (reply.trim().equals("") || !backupAccepted(requestType, reply)) {
				MyLog.w(TAG, "autoDeleteTrip: row " + row[0] + " (" + requestType + ") not accepted");
				continue;
			}

			Database db = new Database(context);
			db.open();
			try {
				db.deleteRecordInDB(TABLE_BACKUP_TRIP, "id = ?", new String[] { row[0] });
			} finally {
				db.close();
			}
			MyLog.i(TAG, "autoDeleteTrip: row " + row[0] + " (" + requestType + ") sent");
		}
	}

	/**
	 * The stored row does not say which booking step it was: a stop list starts with the first
	 * stop "P[!]1[!]", a passenger list ends with "[$]<count>[!]0[$][!]", anything else is the
	 * booking itself.
	 */
	private static String backupRequestType(String sData) {
		if (sData.matches("(?s)^[PSD]\\[!\\]1\\[!\\].*"))
			return "RESERVATION:PUDOLIST";
		if (sData.matches("(?s).*\\[\\$\\]\\d+\\[!\\]0\\[\\$\\]\\[!\\]$"))
			return "RESERVATION:PASSENGERLIST";
		return "RESERVATION:BOOK";
	}

	/**
	 * The same success rules as BS_7_Order_Confirmation: BOOK needs ResultID "0" and a TripID,
	 * the other steps ResultID "0" and no ResultDescription.
	 */
	private static boolean backupAccepted(String requestType, String reply) {
		if (requestType.equals("RESERVATION:BOOK")) {
			Result_Step_1 result = Parse.Result_Step_1(reply);
			return "0".equals(result.getResultCode()) && result.getTripID() != null
					&& !result.getTripID().equals("");
		}
		Result_Step_2 result = Parse.Result_Step_2(reply);
		return "0".equals(result.getResultID()) && "".equals(result.getResultDescription());
	}

	/************************************ HELPERS ************************************/

	/**
	 * WebServiceURL of the selected provider, or "" when there is none yet.
	 */
	private static String serviceURL(Context context) {
		try {
			Context app = context.getApplicationContext();
			if (app instanceof MyApp) {
				String url = ((MyApp) app).getURL(context);
				return url == null ? "" : url;
			}
		} catch (Exception e) {
			MyLog.w(TAG, "service URL: " + e.toString());
		}
		return "";
	}

	/**
	 * Decimal degrees without an exponent (0.0001, not 1.0E-4).
	 */
	private static String coordinate(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static HttpURLConnection open(String address, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address.trim().replace(" ", "%20")).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		return conn;
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/** Status (-1 when no reply came) and body of one HTTP exchange. */
	private static final class Reply {
		int status = -1;
		byte[] body;

		boolean ok() {
			return status >= 200 && status <= 299;
		}

		/** The body as UTF-8 text, or "" when the exchange failed. */
		String text() {
			return ok() ? new String(body, StandardCharsets.UTF_8) : "";
		}
	}

	/**
	 * One HTTP exchange, off the main thread: a POST of body with its content type (a JSON body
	 * also asks for JSON back) when body is non-null, else a GET. The body is read only on a
	 * 2xx status.
	 */
	private static Reply exchange(final String address, final int timeout, final String contentType, final byte[] body) {
		return offMainThread(new Callable<Reply>() {
			@Override
			public Reply call() throws Exception {
				Reply reply = new Reply();
				HttpURLConnection conn = open(address, timeout);
				try {
					if (body != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						if (contentType.startsWith("application/json"))
							conn.setRequestProperty("Accept", "application/json");
						conn.setRequestProperty("Content-type", contentType);
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						try {
							out.write(body);
						} finally {
							out.close();
						}
					}
					reply.status = conn.getResponseCode();
					if (!reply.ok()) {
						MyLog.w(TAG, (body != null ? "POST " : "GET ") + address + " -> HTTP " + reply.status);
						return reply;
					}
					InputStream in = conn.getInputStream();
					try {
						reply.body = readAll(in);
					} finally {
						in.close();
					}
					return reply;
				} finally {
					conn.disconnect();
				}
			}
		}, new Reply(), address);
	}

	/**
	 * Runs work on the calling thread, or, when that is the main thread (where Android refuses
	 * network access), on a worker while the caller waits. Any failure gives fallback.
	 */
	private static <T> T offMainThread(Callable<T> work, T fallback, String what) {
		try {
			if (Looper.myLooper() != Looper.getMainLooper())
				return work.call();
			return NETWORK.submit(work).get(2L * TIMEOUT + 10000, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			MyLog.e(TAG, what + ": " + e.toString());
			return fallback;
		}
	}
}
