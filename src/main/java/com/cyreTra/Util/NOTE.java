/*
 * Static helpers for an Android client. They cover AES string encryption, card and date checks,
 * JSON reads with defaults, phone and text formatting, and many custom dialogs built on a few
 * shared layouts. They also handle per-brand button and label styling, bookkeeping for started
 * services, and downloading reference lists into the local database. There are two download paths:
 * UpdateMaintain runs one AsyncTask at a time and starts the next case from onPostExecute, while
 * UpdateMaintain_NEW1 starts five tasks and lets the static DataListener count their completions
 * before it stamps the Login row and calls the OnTaskCompleted listener. Both paths store each
 * list as a row keyed by its case number and tag each task result as the case number, then
 * SymbolSplit(), then the payload. State shared across calls lives in static fields (the last
 * click time and DataListener's counter) and in the MyApp object reached through
 * getApplicationContext.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Adapter.Adapter_Dialog_Hyper_Dynamic;
import com.cyreTra.Adapter.Adapter_Selection;
import com.cyreTra.Adapter.Adapter_Selection_With_Detail;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Category;
import com.cyreTra.Object.PickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static and is called as NOTE.name. Methods share state only through the static
 * fields below and the MyApp application object.
 */
public class NOTE extends HELP {
	/**
	 * Case codes for the download tasks. Each number, as text, is also the JsonName key of the
	 * stored row and the prefix of the task result string, so renumbering one breaks rows already
	 * stored under the old key.
	 */
	public static int CATEGORY = 0;
	public static int CATEGORY_LOCATION = 1;
	public static int CITY_STATE_ZIP = 2;
	public static int COUNTRIES = 3;
	public static int AIRPORTS = 4;
	public static int DEFAULT_TERMINALS = 5;
	public static int AIRLINES = 6;
	public static int RESULT_BACK_ONLY = 10;
	public static int BOOK_SUCCESSFULLY = 11;

	/**
	 * Reads the JVM system property on every call and falls back to the built-in default when it
	 * is unset, so a property set later takes effect on the next call.
	 */
	public static String getServerIP() {
		return System.getProperty("cyretra.server.ip", "203.0.113.10");
	}

	public static int getServerPort() {
		// Integer.getInteger gives the default both when the property is missing and when its text
		// is not a valid integer.
		return Integer.getInteger("cyretra.server.port", 1444);
	}

	/**
	 * Time of the previous isClicked call. It is shared by every caller in the process, so a click
	 * on one button and a click on another within the window count as a double click.
	 */
	private static Date dateBackup = null;

	/***
	 * Check double clicked button
	 * 
	 * @return true if: double click, false if : 1 click
	 */
	public static boolean isClicked() {
		boolean flag = false;
		// The first call ever only records the time and returns false.
		if (dateBackup == null) {
			dateBackup = new Date();
		} else {
			Date datenow = new Date();
			long Time_BackupAndNow = datenow.getTime() - dateBackup.getTime();
			// Example: calls at 0 ms and 1200 ms give a difference of 1200, which is at most 1500,
			// so the second call returns true. A gap of 1600 returns false.
			if (Time_BackupAndNow <= 1500)
				flag = true;
			// The stored time moves on every call, so a steady burst of taps 1 s apart keeps
			// returning true after the first one.
			dateBackup = datenow;
		}
		return flag;
	}

	private static final String aesEncryptionAlgorithm = "AES";
	/**
	 * CBC with PKCS5 padding rounds the output up to the next 16-byte block, and adds a full block
	 * when the input is already aligned: 5 bytes give 16, and 16 bytes give 32.
	 */
	private static final String cipherTransformation = "AES/CBC/PKCS5Padding";
	private static final String characterEncoding = "UTF-8";
	private static final String secretKey = "AES_KEY_16_BYTES";

	/**
	 * Mirror of the byte encrypt below. The key, transformation and IV must match those used to
	 * encrypt, or doFinal throws BadPaddingException.
	 */
	private static byte[] decrypt(byte[] cipherText, byte[] key,
			byte[] initialVector) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		SecretKeySpec secretKeySpecy = new SecretKeySpec(key,
				aesEncryptionAlgorithm);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
		cipherText = cipher.doFinal(cipherText);
		return cipherText;
	}

	/**
	 * A fresh Cipher is built on each call, so the method keeps no state between calls and can run
	 * from any thread.
	 */
	private static byte[] encrypt(byte[] plainText, byte[] key,
			byte[] initialVector) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		SecretKeySpec secretKeySpec = new SecretKeySpec(key,
				aesEncryptionAlgorithm);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
		plainText = cipher.doFinal(plainText);
		return plainText;
	}

	/**
	 * Turns the key text into exactly 16 UTF-8 bytes, as an AES-128 key needs. A 20-byte key is
	 * cut to its first 16 bytes. A 5-byte key fills the first 5 bytes and leaves the other 11 as
	 * zero.
	 */
	private static byte[] getKeyBytes(String key)
			throws UnsupportedEncodingException {
		byte[] keyBytes = new byte[16];
		byte[] parameterKeyBytes = key.getBytes(characterEncoding);
		System.arraycopy(parameterKeyBytes, 0, keyBytes, 0,
				Math.min(parameterKeyBytes.length, keyBytes.length));
		return keyBytes;
	}

	/**
	 * Returns Base64 ciphertext with two tokens swapped in, or the plaintext unchanged when
	 * openASE is false or encryption fails. Decrypt undoes the tokens before decoding.
	 */
	public static String encrypt(String plainText, boolean openASE) {
		String result = plainText;
		if (openASE) {
			try {
				byte[] plainTextbytes = plainText.getBytes(characterEncoding);
				byte[] keyBytes = getKeyBytes(secretKey);
				byte[] iv = new byte[16];
				// NO_WRAP keeps the Base64 text on one line. Line breaks would otherwise appear
				// every 76 characters and survive into request values.
				result = Base64.encodeToString(
						encrypt(plainTextbytes, keyBytes, iv), Base64.NO_WRAP);
				// Pattern.quote is needed because + is a regex quantifier. Each + becomes the
				// [[ADD]] token, which decrypt turns back into + before Base64 decoding.
				result = result.replaceAll(Pattern.quote("+"), "[[ADD]]");
				result = result.replaceAll(Pattern.quote("&"), "[[AMPERSAND]]");

			} catch (Exception e) {
				// The result is only reassigned after encryption succeeds, so on any exception the
				// caller gets the plaintext back.
				MyLog.e("Error Encrypt", e.toString());
			}
		}
		return result;
	}

	/**
	 * Reverses encrypt(String, boolean). Empty input gives empty output, and any failure returns
	 * the input exactly as it was passed in.
	 */
	public static String decrypt(String encryptedText) {
		String input = encryptedText;
		try {
			if (encryptedText.equals("")) {
				encryptedText = "";
			} else {
				// The tokens must be restored before Base64.decode, because the decoder rejects
				// the bracket characters.
				encryptedText = encryptedText.replace("[[ADD]]", "+");
				encryptedText = encryptedText.replace("[[AMPERSAND]]", "&");
				byte[] cipheredBytes = Base64.decode(encryptedText,
						Base64.NO_WRAP);
				byte[] keyBytes = getKeyBytes(secretKey);
				byte[] iv = new byte[16];
				encryptedText = new String(decrypt(cipheredBytes, keyBytes, iv),
						characterEncoding);
			}
		} catch (Exception e) {
			MyLog.e("Error Decrypt", e.toString());
			// Input that is not valid ciphertext comes back unchanged, so a value that was never
			// encrypted passes through as it was.
			encryptedText = input;
		}
		return encryptedText;
	}

	/**
	 * Prefixes a separator only when there is text. For example, "Terminal B" gives " - Terminal
	 * B", while "" or "   " gives "". Untrimmed input keeps its spaces after the prefix.
	 */
	public static String getFixStringAirport(String input) {
		String outPut = "";
		if (input.trim().equals("")) {
			outPut = "";
		} else {
			outPut = " - " + input;
		}
		return outPut;
	}

	/**
	 * Maps a full state or province name to its two-letter code. It tries an exact lookup first,
	 * then a case-blind scan, then falls back to the first two characters of the input.
	 */
	public static String getState(String FullNameState) {
		// The table is rebuilt on every call and is never stored.
		HashMap<String, String> hmStates = new HashMap<String, String>();
		hmStates.put("Alabama", "AL");
		hmStates.put("Alaska", "AK");
		hmStates.put("Alberta", "AB");
		hmStates.put("American Samoa", "AS");
		hmStates.put("Arizona", "AZ");
		hmStates.put("Arkansas", "AR");
		hmStates.put("Armed Forces (AE)", "AE");
		hmStates.put("Armed Forces Americas", "AA");
		hmStates.put("Armed Forces Pacific", "AP");
		hmStates.put("British Columbia", "BC");
		hmStates.put("California", "CA");
		hmStates.put("Colorado", "CO");
		hmStates.put("Connecticut", "CT");
		hmStates.put("Delaware", "DE");
		hmStates.put("District Of Columbia", "DC");
		hmStates.put("Florida", "FL");
		hmStates.put("Georgia", "GA");
		hmStates.put("Guam", "GU");
		hmStates.put("Hawaii", "HI");
		hmStates.put("Idaho", "ID");
		hmStates.put("Illinois", "IL");
		hmStates.put("Indiana", "IN");
		hmStates.put("Iowa", "IA");
		hmStates.put("Kansas", "KS");
		hmStates.put("Kentucky", "KY");
		hmStates.put("Louisiana", "LA");
		hmStates.put("Maine", "ME");
		hmStates.put("Manitoba", "MB");
		hmStates.put("Maryland", "MD");
		hmStates.put("Massachusetts", "MA");
		hmStates.put("Michigan", "MI");
		hmStates.put("Minnesota", "MN");
		hmStates.put("Mississippi", "MS");
		hmStates.put("Missouri", "MO");
		hmStates.put("Montana", "MT");
		hmStates.put("Nebraska", "NE");
		hmStates.put("Nevada", "NV");
		hmStates.put("New Brunswick", "NB");
		hmStates.put("New Hampshire", "NH");
		hmStates.put("New Jersey", "NJ");
		hmStates.put("New Mexico", "NM");
		hmStates.put("New York", "NY");
		hmStates.put("Newfoundland", "NF");
		hmStates.put("North Carolina", "NC");
		hmStates.put("North Dakota", "ND");
		hmStates.put("Northwest Territories", "NT");
		hmStates.put("Nova Scotia", "NS");
		hmStates.put("Nunavut", "NU");
		hmStates.put("Ohio", "OH");
		hmStates.put("Oklahoma", "OK");
		hmStates.put("Ontario", "ON");
		hmStates.put("Oregon", "OR");
		hmStates.put("Pennsylvania", "PA");
		hmStates.put("Prince Edward Island", "PE");
		hmStates.put("Puerto Rico", "PR");
		hmStates.put("Quebec", "PQ");
		hmStates.put("Rhode Island", "RI");
		hmStates.put("Saskatchewan", "SK");
		hmStates.put("South Carolina", "SC");
		hmStates.put("South Dakota", "SD");
		hmStates.put("Tennessee", "TN");
		hmStates.put("Texas", "TX");
		hmStates.put("Utah", "UT");
		hmStates.put("Vermont", "VT");
		hmStates.put("Virgin Islands", "VI");
		hmStates.put("Virginia", "VA");
		hmStates.put("Washington", "WA");
		hmStates.put("West Virginia", "WV");
		hmStates.put("Wisconsin", "WI");
		hmStates.put("Wyoming", "WY");
		hmStates.put("Yukon Territory", "YT");

		// Names longer than two characters are lowercased and then capitalised, so "TEXAS" becomes
		// "Texas" and hits the exact lookup. Multi-word names such as "NEW YORK" become "New
		// york", which misses here and is found by the case-blind loop below.
		if (FullNameState.length() > 2) {
			FullNameState = FullNameState.toLowerCase(Locale.US);
			FullNameState = FullNameState.substring(0, 1).toUpperCase()
					+ FullNameState.substring(1);
		}

		// The exact lookup is tried first. The loop over all keys runs only on a miss.
		String result = hmStates.get(FullNameState);
		if (result == null) {
			for (String key : hmStates.keySet()) {
				if (key.equalsIgnoreCase(FullNameState)) {
					result = hmStates.get(key);
					break;
				}
			}
		}

		// With no match, "Bavaria" returns "Ba" and a two-letter input such as "NY" is returned as
		// given. An empty string returns "".
		if (result == null) {
			if (FullNameState.length() > 2) {
				result = FullNameState.substring(0, 2);
			} else {
				result = FullNameState;
			}
		}

		return result;
	}

	/**
	 * Called with true when a whole download run is stored. DataListener.Exit calls it with false.
	 */
	public interface OnTaskCompleted {
		void UpdateDone(boolean isUpdated);
	}

	/***** DOWNLOAD MAINTAIN DATA ******/
	public static void UpdateMaintain(Context context, OnTaskCompleted listener) {
		UpdateMaintain task4 = new UpdateMaintain(context, listener, AIRLINES);
		task4.execute(AIRLINES);
	}

	/**
	 * One AsyncTask per case. Its onPostExecute stores the result and then starts the next task,
	 * in the order AIRLINES, AIRPORTS, COUNTRIES, DEFAULT_TERMINALS. A separate branch runs
	 * CITY_STATE_ZIP, then CATEGORY, then CATEGORY_LOCATION.
	 */
	private static class UpdateMaintain extends
			AsyncTask<Integer, HashMap<String, String>, String> {
		private Context context;
		/**
		 * Set only by the four-argument constructor. It is read only by the CATEGORY_LOCATION
		 * case, which fails on a null list.
		 */
		private ArrayList<Category> DataList;
		private Dialog dialog;
		private TextView tvTitle;
		private OnTaskCompleted listener;

		/**
		 * CASE is not stored. The case that actually runs is the Integer passed to execute(), so
		 * both must agree.
		 */
		private UpdateMaintain(Context context, OnTaskCompleted listener,
				int CASE) {
			this.context = context;
			this.listener = listener;
			dialog = new Dialog(context, R.style.myDialog);
		}

		/**
		 * Used only for CATEGORY_LOCATION, which walks this list and updates each Category in
		 * place.
		 */
		private UpdateMaintain(Context context, OnTaskCompleted listener,
				int CASE, ArrayList<Category> DataList) {
			this.context = context;
			this.listener = listener;
			this.DataList = DataList;
			dialog = new Dialog(context, R.style.myDialog);
		}

		@Override
		protected void onPreExecute() {
			// Without a network, isNetworkAvailable shows its own error dialog and the task is
			// cancelled. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the
			// chain stops there and the listener is never called.
			if (!isNetworkAvailable(context)) {
				this.cancel(true);
			}
			dialog.setContentView(R.layout.a2_login_update_maintain);
			dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// The progress dialog cannot be dismissed by the user. It closes only in onPostExecute
			// or onCancelled.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// tvTitle must be looked up before any onProgressUpdate, which writes to it.
			tvTitle = (TextView) dialog.findViewById(R.id.tvTitle1);
			dialog.show();
		}

		@Override

		protected void onCancelled() {
			// Closes the progress dialog on cancellation, because onPostExecute will not run to do
			// it.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			this.cancel(true);
			MyLog.w("MYAPP_DEBUG", "GET_TOP_100 CANCELLED !");
		}

		@Override
		protected void onProgressUpdate(HashMap<String, String>... process) {
			// Only the Category entry is shown, for example "Loading Airline". The Count entry
			// published by CATEGORY_LOCATION is not displayed.
			tvTitle.setText("Loading " + process[0].get("Category"));
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			// Builds the request for the case and runs it off the main thread. The result has the
			// form case, SymbolSplit(), then payload, for example "6" + separator + JSON for
			// AIRLINES. CATEGORY_LOCATION instead stores its rows here and returns a Finish
			// marker.
			String sJSON1;
			MyApp store = (MyApp) context.getApplicationContext();
			String sURL = store.getURL(context);

			HashMap<String, String> params1 = new HashMap<String, String>();
			HashMap<String, String> arrayInfo = new HashMap<String, String>();
			// The base parameters shared by the single-request cases. Each case branch below adds
			// sRequestType and, for CATEGORY, overrides sValue.
			params1.put("sUIUD", store.getsUIUD());
			params1.put("sUserID", "");
			params1.put("sValue", "");

			if (CASE[0] == CATEGORY) {// CATEGORY
				params1.put("sRequestType", "LOCATION");
				params1.put("sValue", "CATEGORY");
			} else if (CASE[0] == CATEGORY_LOCATION) {// CATEGORY LOCATION
				// One request per category. Each response is saved as its own row, with the
				// category name as JsonName.
				for (int i = 0; i < DataList.size(); i++) {
					/**** Check CANCEL Task *****/
					if (isCancelled()) {
						sJSON1 = CASE[0] + SymbolSplit() + "Finish";
						return sJSON1;
					}
					/***************************/

					HashMap<String, String> params2 = new HashMap<String, String>();
					params2.put("sUIUD", store.getUIUD());
					params2.put("sRequestType", "LOCATION");
					params2.put("sUserID", "");
					params2.put("sValue", "CATEGORYVALUE::"
							+ DataList.get(i).getCategory());
					// Same endpoint as the other cases. The sValue names the category to fetch.
					sJSON1 = Connect.WebService(sURL,
							"getDataListFor", params2);
					ContentValues contentValues = new ContentValues();
					// The database is opened and closed once per category, and it is closed even
					// when the parse below fails.
					Database database = new Database(context);
					database.open();

					try {
						JSONObject jsonObj = new JSONObject(sJSON1);
						JSONArray jsonEvents = jsonObj.getJSONArray("Table");
						contentValues.put("JsonName",
								DataList.get(i).getCategory());
						contentValues.put("JsonData", sJSON1);
						contentValues.put("JsonCount", jsonEvents.length() + "");
						// Updates the caller's Category objects directly. The list handed in from
						// the CATEGORY step changes as a side effect.
						DataList.get(i).setCount(jsonEvents.length());
						DataList.get(i).setSelected(0);
						
						// Send Infomation
						arrayInfo.put("Count", i + "/" + DataList.size());
						arrayInfo.put("Category",
								DataList.get(i).getCategory() + "");
						publishProgress(arrayInfo);

						// This is an upsert: an update that reports 0 changed rows means no row
						// exists yet for this category, so a row is inserted.
						if (database.updateRecordsInDB(store.getTableJson(),
								contentValues, "JsonName = ?",
								new String[] { String.valueOf(DataList.get(i)
										.getCategory()) }) == 0) {
							database.insertRecordInDB(store.getTableJson(),
									contentValues);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					contentValues.clear();
					database.close();
				}

				// The non-empty Finish payload passes the blank check in onPostExecute, which then
				// reports success for CATEGORY_LOCATION.
				sJSON1 = CASE[0] + SymbolSplit() + "Finish";
				return sJSON1;
			} else if (CASE[0] == CITY_STATE_ZIP) {// CITY_STATE_ZIP
				// The progress label is published before the request so that the dialog names the
				// list while the download runs.
				params1.put("sRequestType", "CITYSTATEZIP");

				// Send Infomation
				arrayInfo.put("Category", "City, State, Zip");
				publishProgress(arrayInfo);

			} else if (CASE[0] == COUNTRIES) {// COUNTRIES
				params1.put("sRequestType", "COUNTRY");

				// Send Infomation
				arrayInfo.put("Category", "Country");
				publishProgress(arrayInfo);
			} else if (CASE[0] == AIRPORTS) {// AIRPORTS
				params1.put("sRequestType", "AIRPORT");
				// Send Infomation
				arrayInfo.put("Category", "Airport");
				publishProgress(arrayInfo);
			} else if (CASE[0] == DEFAULT_TERMINALS) {// DEFAULT_TERMINALS
				// Send Infomation
				arrayInfo.put("Category", "Default Terminal");
				publishProgress(arrayInfo);
				params1.put("sRequestType", "DEFAULTLABELS");
			} else if (CASE[0] == AIRLINES) {// AIRLINES
				// Send Infomation
				arrayInfo.put("Category", "Airline");
				publishProgress(arrayInfo);
				params1.put("sRequestType", "AIRLINE");
			}

			// One request covers all the single-list cases. A CASE value not matched above is sent
			// without an sRequestType.
			sJSON1 = Connect.WebService(sURL,
					"getDataListFor", params1);
			// Tagging the payload with the case lets onPostExecute know which list arrived and
			// which task to start next.
			sJSON1 = CASE[0] + SymbolSplit() + sJSON1;

			return sJSON1;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A trailing separator is added before splitting, and String.split drops trailing
			// empty parts. A result with no payload therefore yields one element, and nothing is
			// stored and the listener is not called.
			String[] stringArray = (result + SymbolSplit()).split(SymbolSplit());
			if (stringArray.length > 1) {
				// A blank payload also ends the chain silently.
				if (!stringArray[1].trim().equals("")) {
					try {
						// CATEGORY_LOCATION already saved its rows in the background, so only the
						// listener remains to be called.
						if (stringArray[0].equals(CATEGORY_LOCATION + "")) {
							listener.UpdateDone(true);
						} else {
							// Malformed JSON throws JSONException, which is caught below. The
							// chain then stops without calling the listener.
							JSONObject jsonObj = new JSONObject(stringArray[1]);
							JSONArray jsonEvents = jsonObj.getJSONArray("Table");
							ContentValues contentValues = new ContentValues();
							Database database = new Database(context);
							database.open();
							// The row key is the case number as text, so later reads of a list
							// must use that same text, such as "4" for AIRPORTS.
							contentValues.put("JsonName", stringArray[0]);
							contentValues.put("JsonData", stringArray[1]);
							contentValues.put("JsonCount",
									jsonEvents.length() + "");
							MyApp store = (MyApp) context
									.getApplicationContext();
							// Same upsert pattern as in doInBackground, with the key written into
							// the where clause instead of being bound.
							final int checked = database.updateRecordsInDB(
									store.getTableJson(), contentValues,
									"JsonName = '" + stringArray[0] + "'", null);
							if (checked == 0) {
								database.insertRecordInDB(store.getTableJson(),
										contentValues);
							}
							contentValues.clear();
							// Every stored list re-stamps LastDateUpdateMaintain in the Login row
							// with id 1, in a 12-hour format with an AM or PM marker.
							String DateUpdate = convertDateToString(new Date(),
									"yyyy/MM/dd hh:mm a");
							ContentValues contentValues1 = new ContentValues();
							contentValues1.put("LastDateUpdateMaintain",
									DateUpdate);

							// Update Last Time Update
							Cursor contro1 = database
									.selectRecordsFromDB(
											"select * from Login where id = 1",
											null);
							database.updateRecordsInDB("Login", contentValues1,
									"id=1", null);
							contro1.close();

							contentValues1.clear();
							database.close();

							// Picks the next step from the case that just finished. AIRLINES leads
							// to AIRPORTS, then COUNTRIES, then DEFAULT_TERMINALS, and
							// DEFAULT_TERMINALS calls the listener.
							if (stringArray[0].equals(AIRLINES + "")) {
								UpdateMaintain task2 = new UpdateMaintain(
										context, listener, AIRPORTS);
								task2.execute(AIRPORTS);
							} else if (stringArray[0].equals(AIRPORTS + "")) {
								UpdateMaintain task1 = new UpdateMaintain(
										context, listener, COUNTRIES);
								task1.execute(COUNTRIES);
							} else if (stringArray[0].equals(COUNTRIES + "")) {
								UpdateMaintain task3 = new UpdateMaintain(
										context, listener, DEFAULT_TERMINALS);
								task3.execute(DEFAULT_TERMINALS);
							} else if (stringArray[0].equals(DEFAULT_TERMINALS
									+ "")) {
								listener.UpdateDone(true);
							} else if (stringArray[0].equals(CITY_STATE_ZIP
									+ "")) {
								// The CITY_STATE_ZIP branch continues to CATEGORY rather than
								// ending the run.
								UpdateMaintain task = new UpdateMaintain(
										context, listener, CATEGORY);
								task.execute(CATEGORY);
							} else if (stringArray[0].equals(CATEGORY + "")) {
								// The parsed category list is handed to the next task, which
								// fetches one location list per entry.
								ArrayList<Category> DataList = Parse.Category(
										stringArray[1], context);
								UpdateMaintain task = new UpdateMaintain(
										context, listener, CATEGORY_LOCATION,
										DataList);
								task.execute(CATEGORY_LOCATION);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Sets up DataListener before any task starts, because setContext resets its counter and
	 * listener. The 5 must equal the number of execute calls below, so adding a case means
	 * changing both.
	 */
	public static void UpdateMaintain_NEW1(Context context,
			OnTaskCompleted listener) {
		DataListener.setContext(context, 5, listener);
		new UpdateMaintain_NEW1(context).execute(AIRLINES);
		new UpdateMaintain_NEW1(context).execute(CITY_STATE_ZIP);
		new UpdateMaintain_NEW1(context).execute(COUNTRIES);
		new UpdateMaintain_NEW1(context).execute(AIRPORTS);
		new UpdateMaintain_NEW1(context).execute(DEFAULT_TERMINALS);
	}

	/**
	 * A lighter task with no dialog and no chaining. Each instance downloads and stores one list,
	 * then reports to DataListener.
	 */
	private static class UpdateMaintain_NEW1 extends
			AsyncTask<Integer, String, String> {
		private Context context;

		private UpdateMaintain_NEW1(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled, and isNetworkAvailable shows its error
			// dialog. A cancelled task reports nothing to DataListener.
			if (!isNetworkAvailable(context)) {
				this.cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			((MyApp) context.getApplicationContext())
					.setLoadingTripDetail(false);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			// Stays "" if the request throws. onPostExecute then splits it into one element and
			// calls Exit.
			String sJSON1 = "";
			try {
				MyApp store = (MyApp) context.getApplicationContext();
				String sURL = store.getURL(context);

				HashMap<String, String> params1 = new HashMap<String, String>();
				params1.put("sUIUD", store.getsUIUD());
				params1.put("sUserID", "");
				params1.put("sValue", "");

				if (CASE[0] == CITY_STATE_ZIP) {// CITY_STATE_ZIP
					params1.put("sRequestType", "CITYSTATEZIP");
				} else if (CASE[0] == COUNTRIES) {// COUNTRIES
					params1.put("sRequestType", "COUNTRY");
				} else if (CASE[0] == AIRPORTS) {// AIRPORTS
					params1.put("sRequestType", "AIRPORT");
				} else if (CASE[0] == DEFAULT_TERMINALS) {// DEFAULT_TERMINALS
					params1.put("sRequestType", "DEFAULTLABELS");
				} else if (CASE[0] == AIRLINES) {// AIRLINES
					params1.put("sRequestType", "AIRLINE");
				}

				sJSON1 = Connect.WebService(sURL,
						"getDataListFor", params1);
				// Same case-prefixed format as UpdateMaintain, so both paths write rows under the
				// same keys.
				sJSON1 = CASE[0] + SymbolSplit() + sJSON1;
			} catch (Exception e) {
				MyLog.e("Maintain Error", e.toString());
			}

			return sJSON1;
		}

		@Override
		protected void onPostExecute(String result) {
			// No separator is added before splitting here. An empty result or a bare case number
			// gives one element and leads to Exit.
			String[] stringArray = (result).split(SymbolSplit());
			if (stringArray.length > 1) {
				if (!stringArray[1].trim().equals("")) {
					try {
						JSONObject jsonObj = new JSONObject(stringArray[1]);
						JSONArray jsonEvents = jsonObj.getJSONArray("Table");
						ContentValues contentValues = new ContentValues();
						Database database = new Database(context);
						database.open();
						// Stores or replaces the row for this case. The update-then-insert pattern
						// is the same as in the sequential task.
						contentValues.put("JsonName", stringArray[0]);
						contentValues.put("JsonData", stringArray[1]);
						contentValues.put("JsonCount", jsonEvents.length() + "");
						MyApp store = (MyApp) context.getApplicationContext();
						final int checked = database.updateRecordsInDB(
								store.getTableJson(), contentValues,
								"JsonName = '" + stringArray[0] + "'", null);
						if (checked == 0) {
							database.insertRecordInDB(store.getTableJson(),
									contentValues);
						}
						contentValues.clear();
						database.close();

						// Any of the five known cases counts one completion. An unknown prefix is
						// treated as a failure.
						if (stringArray[0].equals(CITY_STATE_ZIP + "")) {
							DataListener.finishCASE();
						} else if (stringArray[0].equals(COUNTRIES + "")) {
							DataListener.finishCASE();
						} else if (stringArray[0].equals(AIRPORTS + "")) {
							DataListener.finishCASE();
						} else if (stringArray[0].equals(DEFAULT_TERMINALS + "")) {
							DataListener.finishCASE();
						} else if (stringArray[0].equals(AIRLINES + "")) {
							DataListener.finishCASE();
						} else {
							DataListener.Exit();
						}
					} catch (Exception e) {
						DataListener.Exit();
					}
				} else {
					DataListener.Exit();
				}
			} else {
				DataListener.Exit();
			}

		}
	}

	// Counts finished downloads; once all have finished, stamps the update
	// times in the Login table and reports success.
	private static A4_TripDetail_FullData_Listener DataListener = new A4_TripDetail_FullData_Listener() {
		// The number of completions that triggers finishALL. setContext sets it, and it is 5 for
		// UpdateMaintain_NEW1.
		private int MAX_COUNT_CALL = 0;
		private int Count;
		private Context context;
		private OnTaskCompleted listener;

		// Must run before the tasks report. It resets the counter and replaces the context and
		// listener, so a new run overrides any earlier one.
		public void setContext(Context context, int MaxCount,
				OnTaskCompleted listener) {
			this.context = context;
			this.Count = 0;
			MAX_COUNT_CALL = MaxCount;
			this.listener = listener;
		}

		// On the fifth completion with MAX_COUNT_CALL at 5, Count equals the maximum and finishALL
		// runs once.
		public void TimeCall() {
			Count++;
			if (Count == MAX_COUNT_CALL) {
				finishALL();
			}
		}

		public void finishCASE() {
			TimeCall();

		}

		// Writes one timestamp into four columns of the Login row with id 1, using the 24-hour
		// format "yyyy-MM-dd HH:mm:ss". It then resets the counter and reports success.
		public void finishALL() {
			Database database = new Database(context);
			database.open();

			String DateUpdate = NOTE.convertDateToString(new Date(),
					"yyyy/MM/dd hh:mm a");

			ContentValues contentValues1 = new ContentValues();
			DateUpdate = NOTE.convertDateToString(new Date(),
					"yyyy-MM-dd HH:mm:ss");

			contentValues1.put("LastDateUpdateMaintain", DateUpdate);

			// Update Last Time Update
			contentValues1.put("CountryUpdateLastTime", DateUpdate);
			contentValues1.put("AirportUpdateLastTime", DateUpdate);
			contentValues1.put("CityStateZipUpdateLastTime", DateUpdate);

			Cursor contro1 = database.selectRecordsFromDB(
					"select * from Login where id = 1", null);
			database.updateRecordsInDB("Login", contentValues1, "id=1", null);
			contro1.close();
			contentValues1.clear();
			database.close();
			// Resetting the counter lets the same listener object serve the next run.
			this.Count = 0;
			listener.UpdateDone(true);
			MyLog.i("Update Maintain in Login", "Successfully");
		}

		// Any failure resets the count and reports false straight away, without waiting for the
		// other tasks.
		public void Exit() {
			this.Count = 0;
			MyLog.i("Update Maintain in Login", "Fail");
			listener.UpdateDone(false);
		}
	};

	/**
	 * Runs the checks in order and shows an error dialog for the first one that fails. It returns
	 * true only when all of them pass. Because of the short-circuit order, ValidateCardNum runs
	 * only on all-digit input, and empty input passes both digit checks and is rejected by the
	 * blank test.
	 */
	public static boolean ValidatePaymentInfo(Context context,
			EditText edtCardName, String edtCardNumber, EditText edtExpDate,
			String CardType) {
		boolean flag = false;
		if (edtCardName.getText().toString().trim().equals("")) {
			creatMsgBox(context, "Error",
					"Name on card can not be blank!", "OK");
		} else if (!checkNumberic(edtCardNumber)
				|| !ValidateCardNum(edtCardNumber)
				|| edtCardNumber.trim().equals("")) {
			creatMsgBox(context, "Error", "The Card Number is invalid!",
					"OK");
		} else if (!ValidateCardType(edtCardNumber, CardType)) {
			creatMsgBox(context, "Error",
					"The Card Type is not matched the Card Number!", "OK");
		} else if (!validateCardExpDate(edtExpDate)) {
			creatMsgBox(context, "Error", "Credit card has been expired!",
					"OK");
		} else if (GetCardTypeForNumber(edtCardNumber).equals("")) {
			creatMsgBox(context, "Error",
					"The Card Number is not supported!", "OK");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Case-blind, so "visa" matches the "Visa" result of GetCardTypeForNumber.
	 */
	private static boolean ValidateCardType(String edtCardNumber,
			String cardType) {
		String CardType = GetCardTypeForNumber(edtCardNumber);
		return (CardType.equalsIgnoreCase(cardType));
	}

	/**
	 * Guesses the brand from the leading digits, testing the two-digit prefixes first. "5424…"
	 * gives 54, which is not 51 or 55, so the first-digit test returns Master Card. "6011…"
	 * reaches the four-digit test and returns Discover. "30…" returns "".
	 */
	private static String GetCardTypeForNumber(String cardNum) {
		if (cardNum.length() < 4)
			return "";
		// Integer.valueOf throws NumberFormatException on non-digits, so callers must check for
		// digits first, as ValidatePaymentInfo does.
		int prefix = Integer.valueOf(cardNum.substring(0, 2));
		if (prefix == 34 || prefix == 37)
			return "American Express";
		else if (prefix == 36)
			return "Diners Club";
		else if (prefix == 51 || prefix == 55)
			return "Master Card";
		else {
			prefix = Integer.valueOf(cardNum.substring(0, 1));
			if (prefix == 5)
				return "Master Card";
			else {
				prefix = Integer.valueOf(cardNum.substring(0, 4));
				if (prefix == 6011)
					return "Discover";
				else {
					prefix = Integer.valueOf(cardNum.substring(0, 1));
					if (prefix == 4)
						return "Visa";
				}
			}
		}
		return "";
	}

	/**
	 * Luhn checksum: every second digit from the right is doubled, with 9 subtracted when the
	 * result exceeds 9. Example: "79927398713" sums to 42 from the plain digits plus 28 from the
	 * doubled ones, 70 in total, and 70 % 10 = 0, so it is valid. A non-digit throws
	 * NumberFormatException, and "" sums to 0 and returns true.
	 */
	public static boolean ValidateCardNum(String cardNumber) {
		String digitsOnly = cardNumber;
		int sum = 0;
		int digit = 0;
		int addend = 0;
		boolean timesTwo = false;
		for (int i = digitsOnly.length() - 1; i >= 0; i--) {
			digit = Integer.parseInt(digitsOnly.substring(i, i + 1));
			if (timesTwo) {
				addend = digit * 2;
				if (addend > 9) {
					addend -= 9;
				}
			} else {
				addend = digit;
			}
			sum += addend;
			if (timesTwo)
				timesTwo = false;
			else
				timesTwo = true;
		}
		int modulus = sum % 10;
		if (modulus != 0)
			return false;
		else
			return true;
	}

	/**
	 * Expects "MM/yyyy" text. The check passes only while the current time is before the first
	 * instant of that month, because parsing gives day 1 at midnight. Unparseable text falls back
	 * to the start of the current month, which is already past, so it returns false.
	 */
	private static boolean validateCardExpDate(EditText edtExpDate) {
		boolean isTrue = true;
		String cardExpDate = edtExpDate.getText().toString();
		if (cardExpDate == null)
			isTrue = false;

		Date date = new Date();
		Date date2 = convertStringToDate(cardExpDate, "MM/yyyy");
		if (date.compareTo(date2) >= 0) {
			isTrue = false;
		}

		// Pads the month in the field to two digits, so a month typed as 3 becomes 03. A
		// non-numeric month throws NumberFormatException.
		String[] arrayTemp = edtExpDate.getText().toString().split("/");
		if (arrayTemp.length > 1) {
			arrayTemp[0] = pad(Integer.parseInt(arrayTemp[0]));
			String temp = arrayTemp[0] + "/" + arrayTemp[1];
			edtExpDate.setText(temp);
		}

		return isTrue;
	}

	/********** KIEM TRA DU LIEU NHAP KIEU INT ************/
	private static boolean checkNumberic(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			result = s.substring(i, i + 1);
			try {
				Integer.valueOf(result);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each pattern is anchored, so find() must match the whole number: Visa is 13 or 16 digits
	 * starting with 4, Master is 16 digits starting 51 to 55, Amex is 15 digits starting 34 or 37,
	 * and Discover is 16 digits starting 6011 or 65. The first matching pattern decides which
	 * method code must be given.
	 */
	public static boolean CheckCreditCard(String Number, String CardMethod) {
		Pattern regVisa = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");
		Pattern regMaster = Pattern.compile("^5[1-5][0-9]{14}$");
		// HashMap Card Type
		// American Express = 1
		// Master = 2
		// Visa = 3
		// Discover = 6
		Pattern regExpress = Pattern.compile("^3[47][0-9]{13}$");
		Pattern regDiscover = Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{12}$");
		if (regVisa.matcher(Number).find())
			return CardMethod.equals("3");
		else if (regMaster.matcher(Number).find())
			return CardMethod.equals("2");
		else if (regExpress.matcher(Number).find())
			return CardMethod.equals("1");
		else if (regDiscover.matcher(Number).find())
			return CardMethod.equals("6");
		else
			return false;
	}

	/**
	 * Converts both screen sides to dp and treats any side over 480 dp as a tablet. Example: 1080
	 * px at 480 dpi is 1080 / 3 = 360 dp, which is not a tablet.
	 */
	public static boolean isTablet(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		float width = convertPixelsToDp(display.getWidth(), context);
		float height = convertPixelsToDp(display.getHeight(), context);
		return width > 480 || height > 480;
	}

	/**
	 * Uses the ratio of densityDpi to the 160 dpi baseline: 10 dp at 320 dpi gives 10 × 2 = 20 px.
	 * The result is not rounded.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * The inverse of convertDpToPixel: 20 px at 320 dpi gives 10 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**************************** DIALOG ****************************/
	public static void MsgBox(Context t, String title, String info,
			String lableButton) {
		// The positive button's handler is empty. AlertDialog dismisses the dialog on its own
		// after any button click.
		AlertDialog.Builder builder = new AlertDialog.Builder(t);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setPositiveButton(lableButton,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}

	/**
	 * The button calls cancel() rather than dismiss, so listenerCancel runs both for the button
	 * and for the back key.
	 */
	public static void MsgBox(Context t, String title, String info,
			String lableButton, DialogInterface.OnCancelListener listenerCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(t);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setOnCancelListener(listenerCancel);
		builder.setPositiveButton(lableButton,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.show();
	}

	/**
	 * Always returns false because show() does not wait. The user's choice reaches the caller only
	 * through listenerYes and listenerNo.
	 */
	public static boolean MsgBoxYesNo(Context t, String title, String info,
			DialogInterface.OnClickListener listenerYes,
			DialogInterface.OnClickListener listenerNo, String LabelYes,
			String LabelNo) {
		boolean result = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(t);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setPositiveButton(LabelYes, listenerYes);
		builder.setNegativeButton(LabelNo, listenerNo);
		builder.show();
		return result;
	}

	/**
	 * btnClose, the back key and a touch outside all cancel the dialog, so onCancel is the one
	 * place to react to closing.
	 */
	public static void MsgBoxImage(Context context, Drawable drawable,
			OnCancelListener onCancel) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a4_trip_list_popup_picture);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);

		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

		imageView.setImageDrawable(drawable);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnClose) {
					dialog.cancel();
				}
			}
		});

		dialog.setOnCancelListener(onCancel);

		dialog.show();

	}

	/**
	 * Builds exactly the same dialog as MsgBoxImage.
	 */
	public static void MsgBoxImage1(Context context, Drawable drawable,
			OnCancelListener onCancel) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a4_trip_list_popup_picture);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);

		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

		imageView.setImageDrawable(drawable);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnClose) {
					dialog.cancel();
				}
			}
		});

		dialog.setOnCancelListener(onCancel);

		dialog.show();

	}

	/**************************** DIALOG ****************************/

	/**************************** NETWORK ****************************/
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED. Otherwise it shows the offline
		// dialog, so every failed check opens a new dialog.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		LostConnection(context);

		return false;
	}

	/**
	 * Same test as isNetworkAvailable, but it shows no dialog on failure.
	 */
	public static boolean isNetworkAvailable_NoSMS(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Uses the single-button custom dialog, so the user must close it with OK or the back key.
	 */
	public static void LostConnection(Context context) {
		creatMsgBox(context, "Error",
				"The Internet connection appears to be offline.", "OK");
	}

	/***************************
	 * GPS
	 ****************************/
	public static boolean isGPSAvailable(Context context) {
		// When checGPSOnly reports false, a second MyLocation runs checkGPS before false is
		// returned. The caller therefore gets false at once, whatever checkGPS then shows.
		if (new MyLocation(context).checGPSOnly()) {
			return true;
		} else {
			new MyLocation(context).checkGPS();
			return false;
		}

	}

	/**
	 * The same check without the follow-up checkGPS call.
	 */
	public static boolean isGPSAvailable_NoSMS(Context context) {
		if (new MyLocation(context).checGPSOnly()) {
			return true;
		} else {
			return false;
		}

	}

	/**************************** GPS ****************************/

	/**************************** TIME ****************************/
	// DATETIME FORMAT = "MM/dd/yyyy hh:mm a" OR "MM/DD/YYYY HH:MM"

	public static String ConvertDateTimeFormat(String DateTimeString,
			boolean is24Hour) {
		// Reads input in either the 12-hour or the 24-hour form and writes it in the form chosen
		// by is24Hour. A 12-hour time of "02:30 PM" comes out as "14:30" when is24Hour is true.
		// 24-hour input has no AM or PM marker, so the first parse throws and the fallback parse
		// handles it.
		String DateTimeFormat;
		if (is24Hour) {
			DateTimeFormat = "MM/dd/yyyy HH:mm";
		} else {
			DateTimeFormat = "MM/dd/yyyy hh:mm a";
		}
		String result;
		try {
			result = convertDateToString(
					new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(DateTimeString),
					DateTimeFormat);
		} catch (Exception e) {
			// If the text fits neither form, convertStringToDate returns the current time, so the
			// result is "now" in the target format rather than an error.
			result = convertDateToString(
					convertStringToDate(DateTimeString, "MM/dd/yyyy HH:mm"),
					DateTimeFormat);
		}

		return result;
	}

	public static String convertDateToString(Date date, String format) {
		// A new SimpleDateFormat per call, in the default locale and time zone, so the month and
		// AM or PM text follow device settings.
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(format);
		return mySimpleDateFormat.format(date);
	}

	/**
	 * 604800000 is 7 × 24 × 60 × 60 × 1000 ms. setTime changes the Date passed in, so the caller's
	 * object is also moved back a week.
	 */
	public static String convertDateToStringBeforeAWeek(Date date, String format) {
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(format);

		Long Time = date.getTime();
		Long TimePlus = Time - 604800000;

		date.setTime(TimePlus);
		return mySimpleDateFormat.format(date);
	}

	/**
	 * An empty string gives "". Text that does not fit formatOld gives the current time in
	 * formatNew, through convertStringToDate's fallback.
	 */
	public static String convertStringDateToStringDateNewFormat(
			String dateStr, String formatOld, String formatNew) {
		String s;
		if (dateStr.equals("")) {
			s = "";
		} else {
			Date date = convertStringToDate(dateStr, formatOld);
			s = convertDateToString(date, formatNew);
		}
		return s;
	}

	/**
	 * Never throws for bad text. It formats now with the same pattern and parses that back, so the
	 * fallback is the current time cut to the pattern's precision. With "MM/yyyy" that is midnight
	 * on day 1 of the current month.
	 */
	public static Date convertStringToDate(String dateStr, String format) {
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(format);
		Date date;
		try {
			date = mySimpleDateFormat.parse(dateStr);
		} catch (Exception e) {
			date = convertStringToDate(convertDateToString(new Date(), format),
					format);
		}
		return date;
	}

	/**
	 * Adds one leading zero below 10: 7 gives "07" and 12 gives "12".
	 */
	public static String pad(int c) {
		if (c >= 10) {
			return String.valueOf(c);
		} else {
			return "0" + String.valueOf(c);
		}
	}

	/**
	 * The gap is today1 minus today2 in hours. It passes only when strictly greater than 24: 25.5
	 * passes, while exactly 24 clears the field, shows the toast and marks the error.
	 */
	public static void ValidationDate(Date today1, Date today2,
			EditText view, Context thiss) {
		double daydiff = (today1.getTime() - today2.getTime()) / 3600000.0;

		if (daydiff > 24) {
			view.setError(null);
		} else {
			view.setText("");
			Toast.makeText(
					thiss,
					"Online Reservation must be booked more than 24 hours prior to scheduled Pickup Date/Time.",
					Toast.LENGTH_LONG).show();
			view.setError("*");
		}
	}

	/**
	 * The general form of ValidationDate, with the hour limit and the message passed in. Failing
	 * also empties the field.
	 */
	public static void CompareDate(Date today1, Date today2, EditText view,
			Context thiss, double daydiff, String Message) {
		double Daydiff = (today1.getTime() - today2.getTime()) / 3600000.0;

		if (Daydiff > daydiff) {
			view.setError(null);
		} else {
			view.setText("");
			Toast.makeText(thiss, Message, Toast.LENGTH_LONG).show();
			view.setError("*");
		}
	}

	/**************************** TIME ****************************/

	/*********************** JSON *******************************/
	public static JSONObject convertStringToJsonObject(String json) {
		// Null or empty input gives an object with an empty Table array, so later
		// getJSONArray("Table") calls succeed. Malformed text is logged and gives an empty object
		// with no Table key.
		String temp = "{\"Table\":[]}";
		JSONObject jsonObj = new JSONObject();

		try {
			if (json == null || json.equals("")) {
				jsonObj = new JSONObject(temp);
			} else {
				jsonObj = new JSONObject(json);
			}

		} catch (Exception e) {
			MyLog.e("Error Convert String to Json Object :", e.toString());
		}

		return jsonObj;
	}

	/**
	 * sName is compared with "" before the null test, so it must not be null. A missing or
	 * non-array key is logged and gives an empty array rather than throwing.
	 */
	public static JSONArray convertJsonObjToJsonArray(JSONObject jsonObj,
			String sName) {
		JSONArray jsonEvents = new JSONArray();
		String s;
		if (sName.equals("") || sName == null) {
			s = "Table";
		} else {
			s = sName;
		}

		try {
			jsonEvents = jsonObj.getJSONArray(s);
		} catch (Exception e) {
			MyLog.e("Error Json Object String to Json Array :",
					jsonObj + "=" + e.toString());
		}
		return jsonEvents;
	}

	/**
	 * An index out of range, or an entry that is not an object, gives an empty JSONObject, so the
	 * getNull helpers then return their defaults.
	 */
	public static JSONObject convertJsonArrayToJsonObj(JSONArray jsonEvents,
			int i) {
		JSONObject event = new JSONObject();

		try {
			event = jsonEvents.getJSONObject(i);
		} catch (Exception e) {
			MyLog.e("Error Json Object String to Json Array :", jsonEvents
					+ "=" + e.toString());
		}

		return event;
	}

	/**
	 * A missing key or an unconvertible value gives false. org.json getBoolean also accepts the
	 * strings "true" and "false".
	 */
	public static boolean getNullBoolean(JSONObject event, String sName) {
		boolean result = false;
		try {
			result = event.getBoolean(sName);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * A JSON null read through getString comes back as the text "null", so this check turns both
	 * that and a literal "NULL" string into "".
	 */
	public static String getNullString(JSONObject event, String sName) {
		String result = "";
		try {
			result = event.getString(sName);
			if (result.equalsIgnoreCase("NULL")) {
				result = "";
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Same as getNullString, but with a caller-chosen default for missing, null or "NULL" values.
	 */
	public static String getNullString(JSONObject event, String sName,
			String DefaultValue) {
		String result = DefaultValue;
		try {
			result = event.getString(sName);
			if (result.equalsIgnoreCase("NULL")) {
				result = DefaultValue;
			}
		} catch (Exception e) {
			result = DefaultValue;
		}
		return result;
	}

	/**
	 * Missing or non-numeric values give 0. org.json converts numeric strings such as "2.5".
	 */
	public static double getNullDouble(JSONObject event, String sName) {
		double result = 0;
		try {
			result = event.getDouble(sName);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Missing or non-numeric values give 0. org.json truncates a double such as 3.9 to 3.
	 */
	public static int getNullInteger(JSONObject event, String sName) {
		int result = 0;
		try {
			result = event.getInt(sName);
		} catch (Exception e) {

		}
		return result;
	}

	public static int getNullInteger(JSONObject event, String sName,
			int DefaultValue) {
		int result = DefaultValue;
		try {
			result = event.getInt(sName);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Chains the two helpers above. Null, empty or missing-Table input all give an empty array,
	 * never null.
	 */
	public static JSONArray convertJsonStringToJsonArray(String json) {
		JSONArray jsonEvents = null;
		JSONObject jsonObj = convertStringToJsonObject(json);
		if (jsonObj != null) {
			jsonEvents = convertJsonObjToJsonArray(jsonObj, "Table");
		}
		return jsonEvents;
	}

	/*********************** JSON *******************************/
	public static String hiddenNumberCreditCard(String CreditNo) {
		// Keeps the first four and last four characters and masks the rest: "4111111111111111" has
		// 16 characters and gives "4111XXXXXXXX1111". Eight or fewer characters are returned
		// unmasked.
		String result = "";
		int TotalChar = CreditNo.length();
		if (TotalChar > 8) {
			result += CreditNo.substring(0, 4);
			for (int i = 4; i < TotalChar - 4; i++) {
				result += "X";
			}
			result += CreditNo.substring(TotalChar - 4, TotalChar);
		} else {
			result = CreditNo;
		}
		return result;
	}

	/*********************** Animation *******************************/
	public static Animation getAnimationExpand() {
		// Slides down from one view height above its place to its place over 5000 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(5000);
		return animation;
	}

	/**
	 * Slides down by the view's own height over 600 ms. Only the translation is returned.
	 */
	public static Animation getAnimationFadeOut() {
		Animation AlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(600);

		return animation;
	}

	/**
	 * Slides up from one view height below into place over 600 ms, the reverse of
	 * getAnimationFadeOut.
	 */
	public static Animation getAnimationFadeIn() {
		Animation AlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(600);

		return animation;
	}

	/*********************** Animation *******************************/

	/*********************** Phone Format *******************************/
	public static String PhoneFormat(String phone) {// SEND IN xxxxxxxxxx

		// Strips punctuation first, then groups as (3) 3-rest: "123.456.7890" gives "(123)
		// 456-7890". Numbers starting with 0, or of six digits or fewer, are returned stripped but
		// not grouped.
		String sphone = un_PhoneFormat(phone);
		if (sphone == null || sphone.equals("")) {
			sphone = "";
		} else {
			if (!sphone.substring(0, 1).equals("0")) {
				if (sphone.length() >= 1) {
					if (sphone.length() > 6) {
						String sformatted = "(";

						String ini = sphone.substring(0, 3);
						sformatted += ini + ") ";

						String st = sphone.substring(3, 6);
						sformatted += st + "-";

						String end = sphone.substring(6, sphone.length());
						sformatted += end;
						sphone = sformatted;
					}
				}
			}
		}
		return sphone;
	}

	/**
	 * Removes parentheses, spaces, dashes and dots, so "(123) 456-7890" gives "1234567890". Null
	 * gives "".
	 */
	public static String un_PhoneFormat(String phone) {// SEND IN
														// (123)456-7890
		String rephone = "";
		if (phone == null || phone.equals("")) {
			rephone = "";
		} else {
			String sphone = phone;
			rephone = sphone.replace("(", "").replace(")", "").replace(" ", "")
					.replace("-", "").replace(".", "");
		}
		return rephone;
	}

	/*********************** Phone Format *******************************/

	public static float pixelsToSp(Context context, int px) {
		// Divides by scaledDensity, which includes the user's font scale: 30 px at a scaledDensity
		// of 3 gives 10 sp.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Removes every occurrence of each single character in StringCharacters. Removing "() " from
	 * "(555) 123" gives "555123".
	 */
	public static String RemoveCharacters(String dataInput,
			String StringCharacters) {
		for (int i = 0; i < StringCharacters.length(); i++) {
			dataInput = dataInput.replace(
					StringCharacters.substring(i, i + 1), "");
		}
		return dataInput;
	}

	/**************************** MY DIALOG ****************************/

	public static void creatMsgBox(Context t, String title, String info,
			String lableButton) {
		// Reuses the two-button layout with only btnNo visible, relabelled with lableButton. The
		// divider and btnYes are hidden.
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		// A null title becomes "", which also hides the title view.
		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		btnNo.setText(lableButton);

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		};
		btnNo.setOnClickListener(onClickCancel);
		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		// Back cancels the dialog. Returning false still lets the dialog's default back handling
		// run.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.show();
	}

	/**
	 * A non-null listenerNo replaces the default close action, so that listener must close the
	 * dialog itself if needed. Loss of focus on btnNo also cancels it.
	 */
	public static void creatMsgBox(Context t, int Gravity_PositionTitle,
			String title, String info, String lableButton,
			OnClickListener listenerNo) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setGravity(Gravity_PositionTitle);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		btnNo.setText(lableButton);

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		btnNo.setOnClickListener(listenerNo == null ? onClickCancel : listenerNo);

		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});

		View.OnFocusChangeListener CloseDialog = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)dialog.cancel();

			}
		};

		btnNo.setOnFocusChangeListener(CloseDialog);

		dialog.show();
	}

	/**
	 * Same single-button dialog as the first creatMsgBox, plus title gravity and an OnShowListener
	 * attached before show().
	 */
	public static void creatMsgBox(Context t, int Gravity_PositionTitle,
			String title, String info, String lableButton,
			OnShowListener onDialogShow) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setGravity(Gravity_PositionTitle);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		btnNo.setText(lableButton);

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		};
		btnNo.setOnClickListener(onClickCancel);
		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.setOnShowListener(onDialogShow);
		dialog.show();
	}

	/**
	 * A null listener on either button falls back to simply cancelling the dialog. A supplied
	 * listener does not close it unless it does so itself.
	 */
	public static void creatMsgBoxYesNo(Context t, String title, String info,
			OnClickListener listenerYes, OnClickListener listenerNo) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		tvLine1.setVisibility(View.VISIBLE);
		btnNo.setText("NO");
		btnYes.setText("YES");

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		OnClickListener listener1 = listenerYes == null ? onClickCancel
				: listenerYes;

		btnNo.setOnClickListener(listenerNo == null ? onClickCancel : listenerNo);
		btnYes.setOnClickListener(listener1);

		// Cancels on any focus change of either button, including gaining focus, such as when the
		// user navigates with a keypad or D-pad.
		View.OnFocusChangeListener CloseDialog = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dialog.cancel();

			}
		};

		btnNo.setOnFocusChangeListener(CloseDialog);
		btnYes.setOnFocusChangeListener(CloseDialog);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.show();
	}

	/**
	 * Same as creatMsgBoxYesNo, but with caller-chosen labels. The left label goes on btnNo and
	 * the right on btnYes.
	 */
	public static void creatMsgBoxYesNo1(Context t, String title, String info,
			String LabelLeft, OnClickListener listenerLeft, String LabelRight,
			OnClickListener listenerRight) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		tvLine1.setVisibility(View.VISIBLE);
		btnNo.setText(LabelLeft);
		btnYes.setText(LabelRight);

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		OnClickListener listener1 = listenerRight == null ? onClickCancel
				: listenerRight;

		btnNo.setOnClickListener(listenerLeft == null ? onClickCancel
				: listenerLeft);
		btnYes.setOnClickListener(listener1);

		View.OnFocusChangeListener CloseDialog = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dialog.cancel();

			}
		};

		btnNo.setOnFocusChangeListener(CloseDialog);
		btnYes.setOnFocusChangeListener(CloseDialog);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});

		dialog.show();

	}
	
	/**
	 * An empty label hides its button and the divider. ReturnDialog receives the dialog before
	 * show(), so the caller's listeners can close it. Both labels must be non-null.
	 */
	public static void creatMsgBoxYesNo1(Context t, String title, String info,
			String LabelLeft, OnClickListener listenerLeft, String LabelRight,
			OnClickListener listenerRight,OnClickYesNoDialogInterface ReturnDialog) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		tvLine1.setVisibility(View.VISIBLE);
		
		if (LabelLeft.equals("")){
			tvLine1.setVisibility(View.GONE);
			btnNo.setVisibility(View.GONE);
		}
		
		if (LabelRight.equals("")){
			tvLine1.setVisibility(View.GONE);
			btnYes.setVisibility(View.GONE);
		}

		btnNo.setText(LabelLeft);
		btnYes.setText(LabelRight);

		OnClickListener onClickCancel = new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		};
		OnClickListener listener1 = listenerRight == null ? onClickCancel
				: listenerRight;

		btnNo.setOnClickListener(listenerLeft == null ? onClickCancel
				: listenerLeft);
		btnYes.setOnClickListener(listener1);

		View.OnFocusChangeListener CloseDialog = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dialog.cancel();

			}
		};

		btnNo.setOnFocusChangeListener(CloseDialog);
		btnYes.setOnFocusChangeListener(CloseDialog);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});
		ReturnDialog.returnDialog(dialog);
		dialog.show();

	}

	/**
	 * Sets no click listeners. EventDialog gets the dialog and both buttons before show() and must
	 * wire them, including closing. A gravity of 0 keeps the layout's own gravity, and a null or
	 * empty label hides its button.
	 */
	public static void MsgBox_Chuan(Context t, int Gravity_PositionTitle,
			String title, int Gravity_PositionInfo, String info,
			String LabelLeft, String LabelRight, OnEventDialogInterface EventDialog) {
		final Dialog dialog = new Dialog(t, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnLeft = (Button) dialog.findViewById(R.id.btnNo);
		Button btnRight = (Button) dialog.findViewById(R.id.btnYes);

		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		if (Gravity_PositionTitle != 0)
			tvTitle.setGravity(Gravity_PositionTitle);

		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(info);
		if (Gravity_PositionInfo != 0)
			tvTextMessage.setGravity(Gravity_PositionInfo);

		tvLine1.setVisibility(View.VISIBLE);

		if (LabelLeft == null || LabelLeft.equals("")) {
			tvLine1.setVisibility(View.GONE);
			btnLeft.setVisibility(View.GONE);
		}

		if (LabelRight == null || LabelRight.equals("")) {
			tvLine1.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}

		btnLeft.setText(LabelLeft);
		btnRight.setText(LabelRight);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});
		EventDialog.returnDialong_ButtonLeftRight(dialog, btnLeft, btnRight);
		dialog.show();
	}

	/**************************** MY DIALOG ****************************/

	/**************************** MY DIALOG SELECTION ****************************/

	public static void ShowDialogSelectSingleDate(Context context, String Tilte,
			EditText etPickupdate, String FormatDateTime) {

		// A single date picker. Done copies tvDateTime's text into etPickupdate and clears its
		// error. Back only closes.
		final Dialog dialogDateTime = new Dialog(context, R.style.myDialog);
		dialogDateTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDateTime.setContentView(R.layout.popup_selection_date_time);
		dialogDateTime.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		LinearLayout linear = (LinearLayout) dialogDateTime
				.findViewById(R.id.linear);
		TextView tvDateTime = (TextView) dialogDateTime
				.findViewById(R.id.tvDateTime);
		LinearLayout linear2 = (LinearLayout) dialogDateTime
				.findViewById(R.id.linear2);
		TextView tvTime = (TextView) dialogDateTime.findViewById(R.id.tvTime);
		tvDateTime.setVisibility(View.GONE);
		tvTime.setVisibility(View.GONE);
		linear2.setVisibility(View.GONE);

		Button btnBack = (Button) dialogDateTime.findViewById(R.id.btnBack);
		Button btnDone = (Button) dialogDateTime.findViewById(R.id.btnDone);

		TextView tvTitle_Detail = (TextView) dialogDateTime
				.findViewById(R.id.tvTitle_Detail);
		tvTitle_Detail.setText(Tilte);

		// Starts from the field's text, or from the current time in FormatDateTime when the field
		// is empty.
		String dateText = !etPickupdate.getText().toString().equals("") ? etPickupdate
				.getText().toString() : NOTE.convertDateToString(new Date(),
				FormatDateTime);
		tvDateTime.setText(dateText);

		// The picker is given tvDateTime, which is hidden but holds the text that Done copies.
		IPhone.PickerDateTimeIphone1(context, linear, tvDateTime,
				FormatDateTime, false);

		OnClickListener onClickListenerPopup = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {

				} else {
					etPickupdate.setText(tvDateTime.getText().toString());
					etPickupdate.setError(null);
				}
				dialogDateTime.cancel();
			}
		};

		btnBack.setOnClickListener(onClickListenerPopup);
		btnDone.setOnClickListener(onClickListenerPopup);

		dialogDateTime.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		dialogDateTime.show();

	}

	/**
	 * A selection list whose items' toString has the form "hint=text". The hint half is kept in
	 * the target EditText's hint and the text half in its text. Select copies both, and Cancel and
	 * the back key change nothing.
	 */
	public static <T> void createMyDialogForEditTextWithDetail(Context context,
			String Tilte, final EditText viewNeedData, boolean haveSearch,
			ArrayList<T> DataInput, DialogInterface.OnCancelListener EventCancel) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_selection_with_detail);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnSelect = (Button) dialog.findViewById(R.id.btnSelect);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final TextView tvValueSelection = (TextView) dialog
				.findViewById(R.id.tvValueSelection);
		LinearLayout linearSectionSearch = (LinearLayout) dialog
				.findViewById(R.id.linearSectionSearch);

		if (haveSearch) {
			linearSectionSearch.setVisibility(View.VISIBLE);
		} else {
			linearSectionSearch.setVisibility(View.GONE);
		}

		final EditText edtSearch = (EditText) dialog
				.findViewById(R.id.edtSearch);
		Button btnClear = (Button) dialog.findViewById(R.id.btnClear);
		edtSearch.setHint(Tilte);
		tvValueSelection.setText(viewNeedData.getText().toString());
		// getHint().toString() fails when the target EditText has no hint, so callers must set
		// one.
		tvValueSelection.setHint(viewNeedData.getHint().toString());

		ListView lstSelection = (ListView) dialog.findViewById(R.id.lstData);
		lstSelection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lstSelection.setDividerHeight(1);
		lstSelection.setKeepScreenOn(true);
		lstSelection.setSelected(true);
		lstSelection.setTextFilterEnabled(true);

		tvTitle.setText(Tilte);

		View.OnClickListener event = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.btnSelect) {
					viewNeedData.setText(tvValueSelection.getText().toString());
					viewNeedData.setHint(tvValueSelection.getHint().toString());
					dialog.cancel();
				} else if (v.getId() == R.id.btnCancel) {
					dialog.cancel();
				} else if (v.getId() == R.id.btnClear) {
					edtSearch.setText("");
				}
			}
		};

		btnCancel.setOnClickListener(event);
		btnSelect.setOnClickListener(event);
		btnClear.setOnClickListener(event);

		final Adapter_Selection_With_Detail<T> adapter;

		adapter = new Adapter_Selection_With_Detail<T>(context,
				R.layout.dialog_selection_item, DataInput, viewNeedData
						.getHint().toString());
		lstSelection.setAdapter(adapter);

		lstSelection.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				T dataSelected = (T) arg0.getItemAtPosition(arg2);
				adapter.setSelectedItem(arg2);
				// With an item text of "A=B", the shown value becomes "B" and the hint becomes
				// "A". Items without "=" are highlighted but not taken.
				String[] temp = dataSelected.toString().split("=");
				if (temp.length > 1) {
					tvValueSelection.setText(dataSelected.toString()
							.split("=")[1].trim());
					tvValueSelection.setHint(dataSelected.toString()
							.split("=")[0].trim());
				}

			}

		});
		
		final TextWatcher filterTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2,
					final int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2,
					final int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(final Editable arg0) {
				// Every edit of the search box re-filters the adapter, and clearing the box shows
				// the full list again.
				adapter.getFilter().filter(arg0);
				adapter.notifyDataSetChanged();
			}
		};
		
		edtSearch.addTextChangedListener(filterTextWatcher);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();

	}

	/**
	 * The same flow as the detail version, with items split on ":" instead of "=". A missing hint
	 * on the target is replaced by "" first, so no NullPointerException occurs.
	 */
	public static <T> void createMyDialogForEditText(Context context,
			String Tilte, final EditText viewNeedData, boolean haveSearch,
			ArrayList<T> DataInput, DialogInterface.OnCancelListener EventCancel) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_selection);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final TextView tvValueSelection = (TextView) dialog
				.findViewById(R.id.tvValueSelection);
		tvValueSelection.setText(viewNeedData.getText().toString());
		if (viewNeedData.getHint() == null) {
			viewNeedData.setHint("");
		}
		tvValueSelection.setHint(viewNeedData.getHint().toString());

		ListView lstSelection = (ListView) dialog.findViewById(R.id.lstSelection);
		lstSelection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lstSelection.setDividerHeight(1);
		lstSelection.setKeepScreenOn(true);
		lstSelection.setSelected(true);
		lstSelection.setTextFilterEnabled(true);

		tvTitle.setText(Tilte);

		View.OnClickListener event = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.btnDone) {
					viewNeedData.setText(tvValueSelection.getText().toString());
					viewNeedData.setHint(tvValueSelection.getHint().toString());
					dialog.cancel();
				} else if (v.getId() == R.id.btnCancel) {
					dialog.cancel();
				}
			}
		};

		btnCancel.setOnClickListener(event);
		btnDone.setOnClickListener(event);

		final Adapter_Selection<T> adapter;

		adapter = new Adapter_Selection<T>(context,
				R.layout.dialog_selection_item, DataInput, viewNeedData
						.getHint().toString());
		lstSelection.setAdapter(adapter);

		lstSelection.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				T dataSelected = (T) arg0.getItemAtPosition(arg2);
				adapter.setSelectedItem(arg2);
				// With an item text of "A:B", the shown value becomes "B" and the hint becomes
				// "A". Items without ":" are highlighted but not taken.
				String[] temp = dataSelected.toString().split(":");
				if (temp.length > 1) {
					tvValueSelection.setText(dataSelected.toString()
							.split(":")[1].trim());
					tvValueSelection.setHint(dataSelected.toString()
							.split(":")[0].trim());
				}

			}

		});

		dialog.setOnCancelListener(EventCancel);
		dialog.show();

	}

	/**
	 * The result is returned through viewNeedGetData's tag, which the caller reads in EventCancel.
	 * Done puts the adapter's selected item there and Back puts null. A row tap already sets the
	 * tag, so a back-key cancel keeps the last tapped item.
	 */
	public static <T> void DialogHyperDynamic(Context context, String Tilte,
			String LabelLeft, String LabelRight, final View viewNeedGetData,
			boolean haveSearch, ArrayList<T> DataInput,
			DialogInterface.OnCancelListener EventCancel, int SelectedID,
			String search) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_hyper_dynamic);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnBack.setText(LabelLeft);

		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setText(LabelRight);

		LinearLayout linearSectionSearch = (LinearLayout) dialog
				.findViewById(R.id.linearSectionSearch);

		linearSectionSearch.setVisibility(haveSearch ? View.VISIBLE
				: View.GONE);
		final EditText etSearch = (EditText) dialog.findViewById(R.id.etSearch);
		etSearch.setHint(search);

		Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		ListView listview = (ListView) dialog.findViewById(R.id.listView);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setDividerHeight(0);
		listview.setKeepScreenOn(true);
		listview.setSelected(true);
		listview.setTextFilterEnabled(true);

		final Adapter_Dialog_Hyper_Dynamic<T> adapter;
		adapter = new Adapter_Dialog_Hyper_Dynamic<T>(context,
				R.layout.dialog_hyper_dynamic_item, DataInput, SelectedID);

		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				T dataSelected = (T) arg0.getItemAtPosition(arg2);
				adapter.setSelectedItem(arg2);
				viewNeedGetData.setTag(dataSelected);
			}

		});

		View.OnClickListener event = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every button clears the search text, which resets the adapter filter through the
				// TextWatcher before the dialog closes.
				etSearch.setText("");
				if (v.getId() == R.id.btnDone) {
					T dataSelected = adapter.getSelectedItem();
					viewNeedGetData.setTag(dataSelected);
					dialog.cancel();
				} else if (v.getId() == R.id.btnBack) {
					viewNeedGetData.setTag(null);
					dialog.cancel();
				} else if (v.getId() == R.id.btnClear) {
					etSearch.setText("");
				}
			}
		};

		final TextWatcher filterTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2,
					final int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2,
					final int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(final Editable arg0) {
				adapter.getFilter().filter(arg0);
				adapter.notifyDataSetChanged();
			}
		};
		
		etSearch.addTextChangedListener(filterTextWatcher);

		btnClear.setOnClickListener(event);

		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();

	}

	/**
	 * Splits the field's text into a date part and a time part, each with its own picker. Done
	 * joins them with one space into etPickupdate.
	 */
	public static void ShowDialogSeletePickUp(Context context, String Tilte,
			final EditText etPickupdate, final String FormatDateTime,
			DialogInterface.OnCancelListener Event) {

		final Dialog dialogDateTime = new Dialog(context, R.style.myDialog);
		dialogDateTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDateTime.setContentView(R.layout.popup_selection_date_time);
		dialogDateTime.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialogDateTime.setOnCancelListener(Event);

		final LinearLayout linear = (LinearLayout) dialogDateTime
				.findViewById(R.id.linear);
		final TextView tvDateTime = (TextView) dialogDateTime
				.findViewById(R.id.tvDateTime);
		LinearLayout linear2 = (LinearLayout) dialogDateTime
				.findViewById(R.id.linear2);
		final TextView tvTime = (TextView) dialogDateTime
				.findViewById(R.id.tvTime);
		tvDateTime.setVisibility(View.INVISIBLE);
		tvTime.setVisibility(View.INVISIBLE);

		Button btnBack = (Button) dialogDateTime.findViewById(R.id.btnBack);
		Button btnDone = (Button) dialogDateTime.findViewById(R.id.btnDone);

		TextView tvTitle_Detail = (TextView) dialogDateTime
				.findViewById(R.id.tvTitle_Detail);
		tvTitle_Detail.setText(Tilte);

		String dateTime = !etPickupdate.getText().toString().equals("") ? etPickupdate
				.getText().toString() : NOTE.convertDateToString(new Date(),
				FormatDateTime);
		// The text must contain at least one space, or arrSTR[1] throws. Only the second part goes
		// to tvTime, so text after a second space is not shown.
		String[] arrSTR = dateTime.split(" ");

		tvDateTime.setText(arrSTR[0]);
		tvTime.setText(arrSTR[1]);

		// The pickers use fixed "MM/dd/yyyy" and "hh:mm a" patterns. FormatDateTime is used only
		// for the initial text.
		IPhone.PickerDateTimeIphone1(context, linear, tvDateTime,
				"MM/dd/yyyy", false);
		IPhone.PickerDateTimeIphone2(context, linear2, tvTime, "hh:mm a", false);

		OnClickListener onClickListenerPopup = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {

				} else {
					etPickupdate.setText(tvDateTime.getText().toString() + " "
							+ tvTime.getText().toString());
				}

				dialogDateTime.cancel();

			}
		};

		btnBack.setOnClickListener(onClickListenerPopup);
		btnDone.setOnClickListener(onClickListenerPopup);

		dialogDateTime.show();

	}

	/**************************** MY DIALOG SELECTION ****************************/

	/**************************** SELECTION ****************************/
	public static String Convert_UTF8_To_ASCII(String UTF8_String) {
		// Strips the listed accents, then encodes as ASCII. Java replaces any remaining non-ASCII
		// character with "?". Null is treated as "".
		if (UTF8_String == null) {
			UTF8_String = "";
		}
		byte[] data;
		String s = Convert_Remove_Tieng_Viet(UTF8_String);
		try {
			data = s.getBytes("ASCII");
		} catch (UnsupportedEncodingException ex) {
			return UTF8_String;
		}
		return new String(data);
	}

	/**
	 * Row 0 holds the plain letters. Every character in row i is replaced by row 0's character at
	 * i − 1.
	 */
	public static String Convert_Remove_Tieng_Viet(String text) {
		String[] signs = new String[] {
				"aAeEoOuUiIdDyY",
				"\u00e1\u00e0\u1ea1\u1ea3\u00e3\u00e2\u1ea5\u1ea7\u1ead\u1ea9\u1eab\u0103\u1eaf\u1eb1\u1eb7\u1eb3\u1eb5",
				"\u00c1\u00c0\u1ea0\u1ea2\u00c3\u00c2\u1ea4\u1ea6\u1eac\u1ea8\u1eaa\u0102\u1eae\u1eb0\u1eb6\u1eb2\u1eb4",
				"\u00e9\u00e8\u1eb9\u1ebb\u1ebd\u00ea\u1ebf\u1ec1\u1ec7\u1ec3\u1ec5",
				"\u00c9\u00c8\u1eb8\u1eba\u1ebc\u00ca\u1ebe\u1ec0\u1ec6\u1ec2\u1ec4",
				"\u00f3\u00f2\u1ecd\u1ecf\u00f5\u00f4\u1ed1\u1ed3\u1ed9\u1ed5\u1ed7\u01a1\u1edb\u1edd\u1ee3\u1edf\u1ee1",
				"\u00d3\u00d2\u1ecc\u1ece\u00d5\u00d4\u1ed0\u1ed2\u1ed8\u1ed4\u1ed6\u01a0\u1eda\u1edc\u1ee2\u1ede\u1ee0",
				"\u00fa\u00f9\u1ee5\u1ee7\u0169\u01b0\u1ee9\u1eeb\u1ef1\u1eed\u1eef",
				"\u00da\u00d9\u1ee4\u1ee6\u0168\u01af\u1ee8\u1eea\u1ef0\u1eec\u1eee",
				"\u00ed\u00ec\u1ecb\u1ec9\u0129", "\u00cd\u00cc\u1eca\u1ec8\u0128",
				"\u0111", "\u0110", "\u00fd\u1ef3\u1ef5\u1ef7\u1ef9",
				"\u00dd\u1ef2\u1ef4\u1ef6\u1ef8" };
		// The loop starts at 1 because row 0 is the replacement row. Row 1 maps to 'a', row 2 to
		// 'A', and so on in pairs.
		for (int i = 1; i < signs.length; i++) {
			for (int j = 0; j < signs[i].length(); j++) {
				text = text.replace(signs[i].charAt(j), signs[0].charAt(i - 1));
			}
		}
		return text;
	}

	/**************************** SELECTION ****************************/

	public static boolean Save_Picture_to_SDCard(Context context,
			String FileName, Bitmap bitmap) {
		// Writes a JPEG into the folder from store.getURL_Save_File(). Returns false when storage
		// is missing or the write throws.
		boolean boolCheck = false;
		if (isCheckedSDCard(context)) {
			MyApp store = (MyApp) context.getApplicationContext();
			File folder = new File(store.getURL_Save_File());
			// mkdir creates one level only and its result is ignored. A missing parent folder
			// makes FileOutputStream throw below, which returns false.
			folder.mkdir();
			String sFileName = store.getURL_Save_File() + "/" + FileName;

			if (bitmap != null) {
				try {
					File file = new File(sFileName);
					FileOutputStream fos;
					fos = new FileOutputStream(file);
					if (fos != null) {
						// JPEG at quality 85 out of 100.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
						fos.close();
					}
				} catch (Exception e) {
					MyLog.e("Error at Capture Screen ", e.toString());
					e.printStackTrace();
					return boolCheck;
				}

			}
			// A null bitmap writes nothing but still returns true.
			boolCheck = true;
		}
		return boolCheck;
	}

	/**
	 * Only tests that the external storage root exists, and shows a toast when it does not.
	 */
	public static boolean isCheckedSDCard(Context context) {
		boolean isCheck = true;
		File isCheckSDCard = new File(Environment
				.getExternalStorageDirectory().toString());
		if (!isCheckSDCard.exists()) {
			isCheck = false;
			Toast.makeText(context, "Device is not SDCard", Toast.LENGTH_LONG)
					.show();
		}
		return isCheck;
	}

	/**
	 * Calendar.add moves across month and year ends: adding 1 on the last day of a month gives the
	 * first of the next month.
	 */
	public static Date getDateFromCurrentDate_AddDays(int day) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, day);
		return cal.getTime();
	}

	public static Date getDateFromCurrentDate_AddHours(int hour) {
		Date dateNow = new Date();
		long t = dateNow.getTime();
		// 60L forces long arithmetic, so large hour counts do not wrap as int.
		Date afterAddingOneHour = new Date(t + (hour * 60L * 60 * 1000));
		return afterAddingOneHour;
	}

	public static Date getDateFromCurrentDate_AddMinutes(int minute) {
		Date dateNow = new Date();
		long t = dateNow.getTime();
		// The offset is minute × 60 × 1000 milliseconds, so 90 minutes moves the time 5,400,000 ms
		// ahead.
		Date afterAddingOneHour = new Date(t + (minute * 60 * 1000));
		return afterAddingOneHour;
	}

	/**
	 * A wheel picker over PickerItem texts. Done leaves the matching PickerItem in
	 * viewNeedGetData's tag, and Back leaves null. If the chosen text matches no item, the tag
	 * remains a String, so readers must check its type.
	 */
	public static void DialogArrayList(Context context, String Tilte,
			String labelBack, String labelDone, final View viewNeedGetData,
			final ArrayList<PickerItem> DataInput,
			DialogInterface.OnCancelListener EventCancel,
			final String ValueSelect) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.getWindow().setGravity(Gravity.CENTER);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);

		if (labelBack != null && !labelBack.equals("")) {
			btnBack.setText(labelBack);
		}

		if (labelDone != null && !labelDone.equals("")) {
			btnDone.setText(labelDone);
		}

		LinearLayout linearWheel = (LinearLayout) dialog
				.findViewById(R.id.linearWheel);

		// The wheel starts on the last item whose value equals ValueSelect, or on 0 when none
		// does.
		int SelectPosition = 0;
		String[] Data = new String[DataInput.size()];
		for (int i = 0; i < DataInput.size(); i++) {
			Data[i] = DataInput.get(i).getText();
			if (ValueSelect.equals(DataInput.get(i).getValue())) {
				SelectPosition = i;
			}
		}

		linearWheel.removeAllViews();
		linearWheel.addView(IPhone.PickerIphoneTextData(context, Data,
				viewNeedGetData, SelectPosition));

		View.OnClickListener event = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String dataSelect;

				if (v.getId() == R.id.btnBack) {
					viewNeedGetData.setTag(null);
				} else if (v.getId() == R.id.btnDone) {
					// The tag read here is expected to be the selected text as a String. A missing
					// or non-String tag falls back to ValueSelect, which is then compared with
					// item texts.
					try {
						dataSelect = (String) viewNeedGetData.getTag();
						if (dataSelect == null) {
							dataSelect = ValueSelect;
						}
					} catch (Exception e) {
						dataSelect = ValueSelect;
					}

					if (dataSelect != null) {
						for (int i = 0; i < DataInput.size(); i++) {
							if (dataSelect.equals(DataInput.get(i).getText())) {
								viewNeedGetData.setTag(DataInput.get(i));
								break;
							}
						}

					}
				}

				dialog.cancel();

			}
		};

		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();

	}

	/**
	 * A month and year wheel. Done writes "MM/" plus the year wheel's current item into the tag,
	 * and Cancel writes null. The tag must hold a String or null on entry, because it is cast to
	 * String.
	 */
	public static void DialogArrayListDate1(Context context, String Tilte,
			final View viewNeedGetData, OnCancelListener EventCancel,
			final String FormatDate) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.getWindow().setGravity(Gravity.CENTER);

		String Date = (String) viewNeedGetData.getTag();

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnBack.setText("Cancel");

		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setVisibility(View.VISIBLE);

		LinearLayout linearWheel = (LinearLayout) dialog
				.findViewById(R.id.linearWheel);

		linearWheel.removeAllViews();
		linearWheel.addView(A6_Picker.PickerDateTimeIphone(context, Date,
				FormatDate));

		// These wheels are found in the picker view added above, so this lookup must come after
		// addView.
		final WheelView month = (WheelView) dialog.findViewById(R.id.month);
		final WheelView year = (WheelView) dialog.findViewById(R.id.year);

		View.OnClickListener event = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.btnBack) {
					viewNeedGetData.setTag(null);
				} else if (v.getId() == R.id.btnDone) {

					String date = "";

					// The month wheel is zero-based, so index 2 gives "03/".
					date += pad(month.getCurrentItem() + 1) + "/";

					date += year.getCurrentItem();

					viewNeedGetData.setTag(date);

				}

				dialog.cancel();

			}
		};

		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();

	}

	/**
	 * Requires the whole string to match, case-blind. The part after the last dot must be 2 to 4
	 * letters, so a five-letter ending fails.
	 */
	public static boolean isEmailValid(String email) {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/*******************
	 * HIDES THE SOFT KEYBOARD
	 * 
	 * @param activity
	 ******************************/
	public static void hideSoftKeyboard(Activity activity) {
		// Does nothing when no view has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			inputMethodManager.hideSoftInputFromWindow(currentFocus
					.getWindowToken(), 0);
		}
	}

	/**
	 * Adds 0.5 and truncates, which rounds to the nearest pixel for positive values: 10 dips at a
	 * density of 1.5 is 15.0, plus 0.5 gives 15.5, which truncates to 15.
	 */
	public static int convertFromDipsToPixel(Context context, float dips) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dips * scale + 0.5f);
	}

	/**
	 * The restriction string is searched for the token ";code,". With a restriction of ";1,;6,"
	 * the codes 1 and 6 are blocked and "2" is allowed. The delimiters keep code 1 from matching
	 * inside a longer code such as 11.
	 */
	public static boolean checkPaymethodRestriction(Context context,
			String paymentMethod) {
		boolean result = true;
		String payTypeTemp = "";
		String payMethodTemp = ";" + paymentMethod + ",";
		if (paymentMethod.equals("1")) {
			payTypeTemp = "American Express";
		} else if (paymentMethod.equals("2")) {
			payTypeTemp = "Master Card";
		} else if (paymentMethod.equals("3")) {
			payTypeTemp = "Visa";
		} else if (paymentMethod.equals("4")) {
			payTypeTemp = "Billing Account";
		} else if (paymentMethod.equals("5")) {
			payTypeTemp = "Cash";
		} else if (paymentMethod.equals("6")) {
			payTypeTemp = "Discover";
		}
		MyApp store = (MyApp) context.getApplicationContext();
		// An empty restriction allows every method without searching.
		if (!store.getLoginP().getPaymethodRestriction().equals("")) {
			if (store.getLoginP().getPaymethodRestriction()
					.contains(payMethodTemp)) {
				creatMsgBox(context, "", "We are not currently accepting "
						+ payTypeTemp, "OK");
				result = false;
			}
		}

		return result;
	}

	/**
	 * Detaches background drawables and empties view groups, recursing depth-first. AdapterView is
	 * skipped because its removeAllViews throws UnsupportedOperationException.
	 */
	public static void unbindDrawables(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
		}

		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * The cancel-order flag in MyApp makes this a toggle: if the flag is already set, it is
	 * cleared and no dialog appears. Otherwise the flag is set until the dialog closes.
	 */
	public static void DialogCancelOrder(final Activity context, int BookType) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		tvTitle.setText("Warning");
		String Message = "Returning to Main Menu will clear all Reservation Data, are you sure?";
		// BookType 4 names Get Rates, and 1, 2, 3 or 7 name Trip List. Any other value keeps the
		// Main Menu text.
		if (BookType == 4) {
			Message = "Returning to Get Rates will clear all Reservation Data, are you sure?";
		} else if (BookType == 1 || BookType == 2 || BookType == 3
				|| BookType == 7) {
			Message = "Returning to Trip List will clear all Reservation Data, are you sure?";
		}

		tvTextMessage.setText(Message);

		final MyApp store = (MyApp) context.getApplicationContext();
		if (store.isCancelOrder()) {
			store.setCancelOrder(false);
		} else {
			store.setCancelOrder(true);
			OnClickListener event = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Yes clears the stored reservation, marks the exit except for type 4, and
					// finishes with RESULT_FIRST_USER for the caller's onActivityResult.
					if (v == btnYes) {
						store.setCancelOrder(false);
						if (BookType != 4) {
							store.setExitMakeReservation(true);
						}
						store.setReservation_BS(null);
						context.setResult(Activity.RESULT_FIRST_USER);
						context.finish();
					} else if (v == btnNo) {
						store.setCancelOrder(false);
					}
					dialog.cancel();
				}
			};
			btnYes.setOnClickListener(event);
			btnNo.setOnClickListener(event);

			dialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					store.setCancelOrder(false);

				}
			});
			dialog.show();
		}

	}

	/**
	 * Differs from DialogCancelOrder in two ways: a call while the flag is set does nothing and
	 * leaves the flag set, and Yes finishes with RESULT_CANCELED without clearing the stored
	 * reservation.
	 */
	public static void DialogCancelOrder_2(final Activity context, int BookType) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		tvTitle.setText("Warning");
		String Message = "Returning to Main Menu will clear all Reservation Data, are you sure?";
		if (BookType == 4) {
			Message = "Returning to Get Rates will clear all Reservation Data, are you sure?";
		} else if (BookType == 1 || BookType == 2 || BookType == 3
				|| BookType == 7) {
			Message = "Returning to Trip List will clear all Reservation Data, are you sure?";
		}

		tvTextMessage.setText(Message);

		final MyApp store = (MyApp) context.getApplicationContext();
		if (store.isCancelOrder()) {
		} else {
			store.setCancelOrder(true);
			OnClickListener event = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == btnYes) {
						store.setCancelOrder(false);
						if (BookType != 4) {
							store.setExitMakeReservation(true);
						}
						context.setResult(Activity.RESULT_CANCELED);
						context.finish();
					} else if (v == btnNo) {
						store.setCancelOrder(false);
					}
					dialog.cancel();
				}
			};
			btnYes.setOnClickListener(event);
			btnNo.setOnClickListener(event);

			dialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					store.setCancelOrder(false);

				}
			});
			dialog.show();
		}

	}

	/**
	 * Always uses the Main Menu text and always marks the exit on Yes. The flag handling matches
	 * DialogCancelOrder_2.
	 */
	public static void DialogCancelOrder_VOD(final Activity context,
			int bookType) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		tvTitle.setText("Warning");
		String Message = "Returning to Main Menu will clear all Reservation Data, are you sure?";

		tvTextMessage.setText(Message);

		final MyApp store = (MyApp) context.getApplicationContext();
		if (store.isCancelOrder()) {
		} else {
			store.setCancelOrder(true);
			OnClickListener event = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == btnYes) {
						store.setCancelOrder(false);
						store.setExitMakeReservation(true);
						context.setResult(Activity.RESULT_CANCELED);
						context.finish();
					} else if (v == btnNo) {
						store.setCancelOrder(false);
					}
					dialog.cancel();
				}
			};
			btnYes.setOnClickListener(event);
			btnNo.setOnClickListener(event);

			dialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					store.setCancelOrder(false);

				}
			});
			dialog.show();
		}

	}

	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it with the platform
	 * default charset. A missing file is logged and gives "".
	 */
	public static String getAssets(Context context, String FileName) {
		String result = "", s;
		try {
			InputStream stream = context.getAssets().open(FileName);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			s = new String(buffer);
			result = s;
		} catch (Exception e) {
			MyLog.e("getAssets File", e.toString());
		}

		return result;
	}

	/**
	 * Fades from invisible to opaque over 1000 ms and repeats forever. Each repeat restarts from
	 * invisible, and it runs until cancelled.
	 */
	public static Animation getFadeIn_FadeOut() {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);

		return anim;
	}

	/**
	 * Each brand check compares the build's authen_code string resource with a named resource. The
	 * result follows only from the resources packaged with the build.
	 */
	public static boolean isiLivery(Context context) {
		return context.getResources().getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.cyreTra));
	}

	public static boolean isCWW(Context context) {
		return context.getResources().getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.CWW_Mobile));
	}

	public static boolean isCarey(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.Carey_Atlanta));
	}

	public static boolean isBCW(Context context) {
		return context.getResources().getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.BCW_Mobile));
	}

	public static boolean isPremier(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(
						R.string.Transportation));
	}

	public static boolean isVipLimos(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.VIP_Limos));
	}

	public static boolean isPontarelli(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(
						R.string.Pontarelli_Limousine));
	}

	public static boolean isGreene(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.GREENE_WT));
	}

	public static boolean isLimoLivery(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.Livery_OnDemand));
	}

	public static boolean isCelebrity(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.Celebrity));
	}

	public static boolean isLaCosta(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.LCL_Mobile));
	}

	public static boolean isGrandAvenue(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.Grand_Avenue));
	}

	public static boolean isEagle(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.Eagle));
	}

	public static boolean isGlobal(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.GA_Limo));
	}

	public static boolean isAmerican(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources()
						.getString(R.string.A_L_S_));
	}

	public static boolean isConcierge(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.CL_Inc));
	}

	public static boolean isABC(Context context) {
		return context
				.getResources()
				.getString(R.string.authen_code)
				.equals(context.getResources().getString(R.string.ABC_Mobile));
	}

	/**
	 * Applies brand-specific styling to the given views. The first brand check that matches
	 * decides which styling is used. Button is tested before TextView in each loop because a
	 * Button is also a TextView.
	 */
	public static void setTextFont(Context context, int ColorInt,
			View... itemTotal) {
		if (itemTotal != null && itemTotal.length > 0) {
			if (isPremier(context) || isVipLimos(context)) {
				// SEARCH AND SETACTION ALL ITEM IN ARRAY
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button item1 = (Button) item;
						item1.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
						setTextButtonDrawable(context, item1,
								R.drawable.text_color_gray_black);
						FixBtn_Back_Continue(context, item1);
					} else if (item instanceof TextView) {
						TextView item1 = (TextView) item;
						item1.setTextColor(ColorInt);
						item1.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
					}
				}
			} else if (isBCW(context)) {
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button item1 = (Button) item;
						item1.setTextColor(Color.WHITE);
						item1.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
						FixBtn_Back_Continue(context, item1);
					}
				}

			} else if (isGlobal(context)) {
				// SEARCH AND SETACTION ALL ITEM IN ARRAY
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button item1 = (Button) item;
						item1.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
						setTextButtonDrawable(context, item1,
								R.drawable.text_color_gray_black);
						FixBtn_Back_Continue(context, item1);
					}
				}
			} else if (isPontarelli(context)) {
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button btnNeedFix = (Button) item;
						// This brand's own uppercase arrow labels replace the ones
						// FixBtn_Back_Continue would give.
						if ("Back".equals(btnNeedFix.getText().toString()
								.trim())) {
							btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
							btnNeedFix.setText("< BACK");
						} else if ("Continue".equals(btnNeedFix.getText()
								.toString().trim())) {
							btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
							btnNeedFix.setText("CONTINUE >");
						} else if ("Next"
								.equals(btnNeedFix.getText().toString().trim())) {
							btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
							btnNeedFix.setText("NEXT >");
						} else if ("Previous".equals(btnNeedFix.getText()
								.toString().trim())) {
							btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
							btnNeedFix.setText("< PREVIOUS");
						} else {
							String listString = "";
							listString += ";" + "Cancel Order" + ",";
							listString += ";" + "Add Stops" + ",";
							listString += ";" + "Summary" + ",";
							listString += ";" + "Add New" + ",";
							listString += ";" + "Apply" + ",";
							listString += ";" + "Save Settings" + ",";
							listString += ";" + "Search By Date" + ",";
							listString += ";" + "Apply Filter" + ",";
							listString += ";" + "Edit" + ",";
							listString += ";" + "Email Me This Receipt" + ",";
							listString += ";" + "Cancel" + ",";
							listString += ";" + "Set Notifications" + ",";
							listString += ";" + "Look Up" + ",";
							listString += ";" + "Clear" + ",";
							listString += ";" + "Register" + ",";
							listString += ";" + "Send" + ",";
							listString += ";" + "Verify Flight" + ",";
							listString += ";" + "Delete" + ",";
							listString += ";" + "Flight Verified" + ",";
							listString += ";" + "Switch to Hourly Rates" + ",";
							listString += ";" + "Address Selection" + ",";
							listString += ";" + "Save this to my history" + ",";
							listString += ";" + "Set As Default" + ",";
							listString += ";" + "Payment History Selection"
									+ ",";
							listString += ";" + "Done" + ",";
							listString += ";" + "Submit Order" + ",";

							String text = ";"
									+ btnNeedFix.getText().toString().trim()
									+ ",";
							// The ";label," delimiters make the match exact: "Apply" matches
							// ";Apply," but "Add" does not, because the list holds only ";Add
							// Stops," and ";Add New,".
							if (listString.contains(text)) {
								btnNeedFix.setText(btnNeedFix.getText()
										.toString().toUpperCase());
							}
						}
					} else if (item instanceof TextView) {
						TextView item1 = (TextView) item;
						item1.setTextColor(ColorInt);
					}
				}

			} else if (isGreene(context) || isLimoLivery(context)
					|| isLaCosta(context) || isAmerican(context)
					|| isConcierge(context)) {
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button item1 = (Button) item;
						FixBtn_Back_Continue(context, item1);
					} else if (item instanceof TextView) {
						TextView item1 = (TextView) item;
						item1.setTextColor(ColorInt);
					}
				}
			} else {
				for (View item : itemTotal) {
					if (item instanceof Button) {
						Button item1 = (Button) item;
						FixBtn_Back_Continue(context, item1);
					}
				}
			}
		}

	}

	/**
	 * Matches the trimmed text exactly and case-sensitively, removes any compound drawables, and
	 * adds an arrow character. Other labels are left untouched.
	 */
	public static void FixBtn_Back_Continue(Context context, Button btnNeedFix) {

		if ("Back".equals(btnNeedFix.getText().toString().trim())) {
			btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnNeedFix.setText("< Back");
		} else if ("Continue".equals(btnNeedFix.getText().toString().trim())) {
			btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnNeedFix.setText("Continue >");
		} else if ("Next".equals(btnNeedFix.getText().toString().trim())) {
			btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnNeedFix.setText("Next >");
		} else if ("Previous".equals(btnNeedFix.getText().toString().trim())) {
			btnNeedFix.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnNeedFix.setText("< Previous");
		}

	}

	/**
	 * The resource id must point to a color selector XML, not a style. A parse failure leaves the
	 * button's colours unchanged.
	 */
	public static void setTextButtonDrawable(Context context, Button btnInput,
			int style) {
		XmlResourceParser parser = context.getResources().getXml(style);
		ColorStateList colorStateList;
		try {
			colorStateList = ColorStateList.createFromXml(
					context.getResources(), parser);

			btnInput.setTextColor(colorStateList);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uppercases in the default locale. Views that are not TextViews are skipped.
	 */
	public static void setTextUpperCaseForListControl(View... itemTotal) {
		if (itemTotal != null && itemTotal.length > 0) {
			// SEARCH AND SETACTION ALL ITEM IN ARRAY
			for (View item : itemTotal) {
				if (item instanceof Button) {
					Button item1 = (Button) item;
					item1.setText(item1.getText().toString().toUpperCase());
				} else if (item instanceof TextView) {
					TextView item1 = (TextView) item;
					item1.setText(item1.getText().toString().toUpperCase());
				} else if (item instanceof CheckBox) {
					CheckBox item1 = (CheckBox) item;
					item1.setText(item1.getText().toString().toUpperCase());
				}
			}
		}

	}

	/**
	 * Sets the same colour on every TextView-based view passed in. Other views are skipped.
	 */
	public static void setTextColorForListControl(int ColorInt,
			View... itemTotal) {
		if (itemTotal != null && itemTotal.length > 0) {
			// SEARCH AND SETACTION ALL ITEM IN ARRAY
			for (View item : itemTotal) {
				if (item instanceof Button) {
					Button item1 = (Button) item;
					item1.setTextColor(ColorInt);
				} else if (item instanceof TextView) {
					TextView item1 = (TextView) item;
					item1.setTextColor(ColorInt);
				} else if (item instanceof CheckBox) {
					CheckBox item1 = (CheckBox) item;
					item1.setTextColor(ColorInt);
				}
			}
		}
	}

	/**
	 * Replaces the background with a flat colour, dropping any drawable background.
	 */
	public static void setBackgroundColorForListControl(int ColorInt,
			View... itemTotal) {
		if (itemTotal != null && itemTotal.length > 0) {
			// SEARCH AND SETACTION ALL ITEM IN ARRAY
			for (View item : itemTotal) {
				if (item instanceof Button) {
					Button item1 = (Button) item;
					item1.setBackgroundColor(ColorInt);
				} else if (item instanceof TextView) {
					TextView item1 = (TextView) item;
					item1.setBackgroundColor(ColorInt);
				} else if (item instanceof CheckBox) {
					CheckBox item1 = (CheckBox) item;
					item1.setBackgroundColor(ColorInt);
				}
			}
		}
	}

	/**
	 * Loads the font asset on every call and recurses into groups through SetTypefaceOfViewGroup.
	 * Any error, such as a missing font file, is swallowed and the views keep their typeface.
	 */
	public static void SetTypefaceOfView(Context context, View view) {
		try {
			if (view != null) {
				String urlFont = "fonts/batmfa__.ttf";
				Typeface tf = Typeface.createFromAsset(
						context.getAssets(), urlFont);

				if (view instanceof TextView) {
					TextView temp = (TextView) view;
					temp.setTypeface(tf);
				} else if (view instanceof Button) {
					Button temp = (Button) view;
					temp.setTypeface(tf);
				} else if (view instanceof EditText) {
					EditText temp = (EditText) view;
					temp.setTypeface(tf);
				} else if (view instanceof CheckBox) {
					CheckBox temp = (CheckBox) view;
					temp.setTypeface(tf);
				} else if (view instanceof ViewGroup) {
					SetTypefaceOfViewGroup(context, (ViewGroup) view);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reads the child count once, so children added during the walk are not visited.
	 */
	public static void SetTypefaceOfViewGroup(Context context, ViewGroup layout) {
		if (layout != null) {
			int count = layout.getChildCount();
			for (int i = 0; i < count; i++) {
				SetTypefaceOfView(context, layout.getChildAt(i));
			}
		}
	}

	/**
	 * The single-character separator between the case number and the payload in task results. It
	 * must not appear in a payload, or the split yields extra parts.
	 */
	public static String SymbolSplit() {
		return "\ufffd";
	}

	/**
	 * Tracks started services by class name in MyApp's map, so starting the same class again is
	 * ignored until stopMyService removes it. The methods are synchronized on NOTE.class so that
	 * check and put happen together.
	 */
	public static synchronized void startMyService(Context context,
			Class<?> ServiceName) {
		MyApp store = (MyApp) context.getApplicationContext();
		if (store.getHmService().get(ServiceName.getName()) == null) {
			Intent intent = new Intent(context, ServiceName);
			context.startService(intent);
			store.getHmService().put(ServiceName.getName(), intent);
		}
	}

	/**
	 * Stops the service with the stored Intent and forgets it. Classes that were never started are
	 * ignored.
	 */
	public static synchronized void stopMyService(Context context,
			Class<?> ServiceName) {
		MyApp store = (MyApp) context.getApplicationContext();
		if (store.getHmService().get(ServiceName.getName()) != null) {
			context.stopService(store.getHmService().get(ServiceName.getName()));
			store.getHmService().remove(ServiceName.getName());
		}
	}

	/**
	 * Stops every tracked service, then empties the map so that later startMyService calls start
	 * afresh.
	 */
	public static synchronized void stopAllMyService(Context context) {
		MyApp store = (MyApp) context.getApplicationContext();
		for (Intent value : store.getHmService().values()) {
			context.stopService(value);
		}
		store.getHmService().clear();
	}

	@SuppressLint("NewApi")
	public static int getScreenSize(Context context, int mode) {
		// 0: width
		// 1: height
		int result;
		int Width = 0;
		int Height = 0;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getSize exists from API 13. Older devices use the deprecated getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);

			Width = size.x;
			Height = size.y;
		} else {
			Display display = wm.getDefaultDisplay();

			Width = display.getWidth();
			Height = display.getHeight();
		}

		// Any mode other than 0 returns the height.
		if (mode == 0) {
			result = Width;
		} else {
			result = Height;
		}

		return result;
	}

	/**
	 * Splits the stored sequence on the [!] token and returns part number mode. For example,
	 * "a[!]b[!]c" with mode 1 gives "b", and an empty setting gives "0". A mode at or beyond the
	 * number of parts throws ArrayIndexOutOfBoundsException.
	 */
	public static String getVODSequence(Context context, int mode) {
		String result = "";
		MyApp store = (MyApp) context.getApplicationContext();
		if (store.getLoginP().getCyreTraVODLoadSequence().trim().equals("")) {
			result = "0";
		} else {
			// The token is first changed to "$", which split needs escaped as "\\$" because $ is a
			// regex anchor.
			String[] arrStr = store.getLoginP().getCyreTraVODLoadSequence()
					.replace("[!]", "$").split("\\$");

			result = arrStr[mode];
		}

		return result;
	}
}
