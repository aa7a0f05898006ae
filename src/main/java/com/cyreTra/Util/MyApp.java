/*
 * Holds the app's shared session state for a booking client and prepares its storage at startup.
 * onCreate picks a folder for saved files, creates or upgrades the SQLite tables, and registers a
 * connectivity receiver. Screens read and write reservations, trips, the login and the profile
 * through getters and setters on this single instance. On low memory the instance is written to an
 * internal file with Java serialization, and needRestore later reads it back through Restore and
 * copies it in with updateMyApp. Small settings live in fixed single-row tables, and the customer
 * profile is fetched from a web service by an AsyncTask.
 */
package com.cyreTra.Util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_List_Item_Parent;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementing Serializable lets Backup write the whole instance with ObjectOutputStream. Fields
 * marked transient are left out of that snapshot. Application itself is not Serializable, so only
 * the fields declared here are written.
 */
public class MyApp extends Application implements Serializable {
	/**
	 * A fixed id lets a file written by an earlier run still match on read. If it changes, Restore
	 * gets an InvalidClassException, which is an IOException, so it logs a failure and deletes the
	 * file.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Backup writes nothing while this is null. needRestore treats any exception from calling it
	 * as the sign that the state was lost. setProfile and getDefaultSetting dereference it without
	 * a null check.
	 */
	private LoginP LoginP;
	private Reservation_BS Reservation_BS;
	private Reservation_BS Reservation_BN; // dung cho Book Now
	private BN_ReservationNow_2 ReservationNow;
	private String TripID_BookNow;
	private Reservation_BS Reservation_Backup;
	private Reservation_BS Reservation_BS_Backup_For_GetRate;
	private Profile Profile;
	private Receipt_VR Receipt_VR;

	private ArrayList<BS_VehicleType> BS_VehicleType;

	private boolean ClosedBoxMessage;

	/**
	 * An empty string means not looked up yet. getUIUD fills it on first use, and because the
	 * field is transient a restored snapshot never carries it.
	 */
	private transient String sUIUD = "";
	private String sCustomerID = "";
	private String sUserID = "";
	/**
	 * The task code is passed as params[0] to TaskProcess and compared again in onPostExecute to
	 * route the response.
	 */
	private transient String LOAD_PROFILE = "1";

	/**
	 * Uses the system property when it is set and otherwise the literal address. Being transient,
	 * the value is not part of the backup.
	 */
	private transient String URL_Default = System.getProperty("cyretra.url", "https://access.service.example/service.svc");
	/**
	 * This is the cache behind getURL. An empty value makes the next getURL call read the Provider
	 * table again, and clearURL empties it for that reason.
	 */
	private String URL_Use = "";

	private transient String jsonTripList = "";
	private transient String EntityType = "Customer";

	private transient boolean isNeedProfile = false;
	private ArrayList<Trip_List_Item_Parent> LocateChauffeurData;

	private transient String handleMessage = "";

	private String FromDate = "";
	private String ToDate = "";

	private int BookType;

	private Trip_List_Item_Parent TripSelected;

	private ArrayList<Trip_List_Item_Parent> Trip_List;
	private int IndexSelected_Backup = -1; // ban dau la -1, chua co gi

	private ArrayList<PassengerInfo> PassengerList;

	/**
	 * Because the field is transient, a backed-up instance holds no location, and updateMyApp does
	 * not touch this field.
	 */
	private transient Location BestMyLocation;

	private boolean LoadingTripDetail;

	private String Password;
	private boolean AlertOnOff;
	private String TripID_For_Service_Alert;
	private int Hourly_Rate;

	private transient boolean CancelOrder;
	private transient String AccountGroup;

	/**
	 * updateMyApp sets this to true once a non-null snapshot has been applied.
	 */
	private boolean isRestored;

	private boolean ExitMakeReservation;
	private boolean On_The_Way_Expand;

	private boolean isHavePayment;
	private boolean isAddPickupDateTime = true;

	private boolean isA5_General_FirstLoad = true;
	private boolean isA5_General_NeedUpload = false;

	private boolean isVoiceVehicle = false;

	// ghi AutoLoginView = 10 roi chuyen loi cho handler mac dinh
	private transient Thread.UncaughtExceptionHandler _unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		// The handler opens its own Database rather than the shared adapter, so it can write even
		// when the crash happens elsewhere. It then hands the error to defaultUEH, so the
		// platform's usual crash handling still runs after the flag is stored.
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			Database DB = new Database(MyApp.this);
			DB.open();
			ContentValues initialValues = new ContentValues();
			initialValues.put("AutoLoginView", 10);
			DB.updateRecordsInDB(tableProfile, initialValues, "id = 1", null);
			DB.close();

			MyLog.e("MyApp Catch Error", e.toString());
			defaultUEH.uncaughtException(t, e);

		}
	};
	private boolean isHideAsDirected;

	/**
	 * Field initializers, including defaultUEH, run before this body. defaultUEH therefore holds
	 * the handler that was the default before this one, not this one, so the delegation at the end
	 * of uncaughtException cannot loop. Installing the handler in the constructor covers crashes
	 * in onCreate as well.
	 */
	public MyApp() {
		Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
	}

	@Override
	public void onCreate() {
		// The save folder is settled before createDatabase runs. On a fresh database
		// createDatabase deletes the backup file.
		Setup_URL_Save_File();
		createDatabase();
		// A connectivity change re-sends the bookings kept in BackupTrip (the system no longer
		// hands it to receivers that only the manifest names).
		registerReceiver(new BS_7_ConnectionListener(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	// chon thu muc luu file: bo nho ngoai neu doc ghi duoc, neu khong thi bo nho trong
	private void Setup_URL_Save_File() {
		// A read-only mount passes the read check but fails the write check, so the folder falls
		// back to internal storage. The result of mkdirs is not checked.
		if (isExternalStorageWritable() && isExternalStorageReadable()) {
			URL_Save_File = Environment.getExternalStorageDirectory().getPath()
					+ "/1_cyreTra_Files";
		} else {
			URL_Save_File = getFilesDir().getPath() + "/1_cyreTra_Files";
		}
		MyLog.i("URL SAVE FILE", URL_Save_File);
		File file = new File(URL_Save_File);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public boolean isExternalStorageWritable() {
		// True only when the state is MEDIA_MOUNTED. MEDIA_MOUNTED_READ_ONLY counts as not
		// writable.
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	// data
	private transient String TableLogo = "Logo";
	/**
	 * Each of these CREATE statements runs only when tableExists reports that its table is
	 * missing, so a table that already exists keeps its rows.
	 */
	private transient String queryLogo = "CREATE TABLE Logo (id integer primary key autoincrement,ImageName text not null,LogoStyle int not null default 1,isUsed int not null default 0,StyleImage text  );";
	private transient String TableUserData = "UserData";
	private transient String queryUserData = "CREATE TABLE UserData (id integer primary key autoincrement,NameData text not null,ValueData text not null);";
	private transient String tableAuthen = "Authen";
	private transient String squeryAuthen = "CREATE TABLE "
			+ tableAuthen
			+ " (id integer primary key autoincrement, AuthenticationCode text not null,UIUD text not null,Version text not null,LogoCompanyLand text not null,LogoCompanyPor text not null,ListWebService text not null,WebService text not null,UpdateMaintainDate text,UserType text not null);";
	private transient String tableProvider = "Provider";
	private transient String squeryProvider = "CREATE TABLE "
			+ tableProvider
			+ " (id integer primary key autoincrement, CustomerID int,CustCode text,WebServiceURL text,Name text,Address text,City text,State text,Zip text,WebSite text,Phone text,Email text,TollFree text);";
	private transient String tableProfile = "Profile";
	private transient String squeryProfile = "CREATE TABLE "
			+ tableProfile
			+ " (id integer primary key autoincrement, Username text not null,Password text ,Remember text not null,RefreshInterval int,RefreshInterval_Pax_mode int,WaitTimeBookNow int,AutoLogin text not null,AutoLoginView text not null);";

	private transient String tableLogin = "Login";
	private transient String squeryLogin = "CREATE TABLE "
			+ tableLogin
			+ " (id integer primary key autoincrement, Username text,Password text,LastDateUpdateImages text,LastDateUpdateMaintain text,NumberDateUpdateMaintain int,EmployeeImagesLastUpdateTime text,VehicleTypeImagesLastUpdateTime text,AirportUpdateLastTime text,CountryUpdateLastTime text,CityStateZipUpdateLastTime text,VehicleTypeUpdateLastTime text,PathImage text,Remember int,AutoLogin int,AutoLoginView int);";
	private transient String tableJson = "Json";
	private transient String squeryJson = "CREATE TABLE " + tableJson
			+ " (id integer primary key autoincrement, JsonName text not null,JsonData text not null,JsonCount text not null);";
	private transient String tableC2DM = "C2DM";
	private transient String squeryC2DM = "CREATE TABLE "
			+ tableC2DM
			+ " (id integer primary key autoincrement, RegiterID text ,UserID text ,EmailSender text);";
	// luu lai thong tin ve cac trip old
	private transient String tableBackupTrip = "BackupTrip";
	/**
	 * Both branches of createDatabase create this table if it is absent, so databases made before
	 * it existed gain it at startup.
	 */
	private transient String squeryBackupTrip = "CREATE TABLE "
			+ tableBackupTrip
			+ " (id integer primary key autoincrement, sUIUD text,sUserID text,sData text,sTripID text,sURL text,para_1 text,para_2 text,para_3 text,para_4 text);";

	/**
	 * Evaluated at construction, before onCreate. Setup_URL_Save_File overwrites it in onCreate
	 * and again at each Backup.
	 */
	private transient String URL_Save_File = Environment
			.getExternalStorageDirectory().getPath() + "/1_cyreTra_Files";

	// de dung Backup, Restore
	public void Backup(MyApp myApp) {
		// The folder is recomputed here, but the snapshot itself goes to getBackupFile in internal
		// storage. The argument, normally this, is what gets written. While LoginP is null the
		// file on disk is left as it was.
		Setup_URL_Save_File();

		boolean isCreateSuccess = true;
		FileOutputStream fileOut = null;
		ObjectOutputStream out = null;

		if (LoginP == null) {
			MyLog.e("Store cyreTra", "BACKUP FAIL");
		} else {
			try {
				File sd = getBackupFile();
				fileOut = new FileOutputStream(sd);
				out = new ObjectOutputStream(fileOut);
				// Serializes the whole object graph reachable from non-transient fields. A field
				// holding a class that is not Serializable raises NotSerializableException, which
				// the catch below logs as a failure; a partly written file may remain, and Restore
				// then fails on it and deletes it.
				out.writeObject((MyApp) myApp);

				out.flush();
				fileOut.close();
			} catch (Exception ex) {
				MyLog.e("Store cyreTra", ex.toString());
				isCreateSuccess = false;
				ex.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
					if (fileOut != null) {
						fileOut.close();
					}
				} catch (Exception e) {
					isCreateSuccess = false;
					e.printStackTrace();
				}
			}

			if (isCreateSuccess) {
				MyLog.e("Store cyreTra", "BACKUP SUCCESSFULLY");
			} else {
				MyLog.e("Store cyreTra", "BACKUP FAIL");
			}
		}

	}

	// to tra ve gia tri cua App day luc dau
	public MyApp Restore() {
		// Returns null on any read failure and deletes the file in that case, so a broken snapshot
		// is not retried. After a successful read the file is kept.
		MyApp Back_up = null;
		boolean isRestoreSuccess = true;
		ObjectInputStream in = null;
		try {
			File sd = getBackupFile();
			in = new ObjectInputStream(new FileInputStream(sd));
			// Deserialization does not run MyApp's constructor or field initializers, so the
			// transient fields of the returned object are unset. updateMyApp copies chosen fields
			// from this object into the live instance rather than using it directly.
			Back_up = ((MyApp) in.readObject());
			in.close();
		} catch (FileNotFoundException e) {
			isRestoreSuccess = false;
			MyLog.e("Store cyreTra", e.toString());
		} catch (EOFException e) {
			isRestoreSuccess = false;
			MyLog.e("Store cyreTra", e.toString());
		} catch (IOException e) {
			isRestoreSuccess = false;
			MyLog.e("Store cyreTra", e.toString());
		} catch (ClassNotFoundException e) {
			isRestoreSuccess = false;
			MyLog.e("Store cyreTra", e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					MyLog.e("Store cyreTra", e.toString());
					isRestoreSuccess = false;
				}
			}
		}

		if (isRestoreSuccess) {
			MyLog.e("Store cyreTra", "RESTORE SUCCESSFULLY");
		} else {
			MyLog.e("Store cyreTra", "RESTORE FAIL");
			File sd = getBackupFile();
			sd.delete();
		}
		return Back_up;
	}

	// file Backup nam trong bo nho trong cua app
	private File getBackupFile() {
		// The name is the authen_code string resource plus ".bin", placed in getFilesDir()
		// whatever URL_Save_File says.
		return new File(getFilesDir(), getResources().getString(
				R.string.authen_code)
				+ ".bin");
	}

	/**
	 * The call below serves only as a probe. For example, after the process restarts LoginP is
	 * null, the call throws NullPointerException, and the catch runs Restore then updateMyApp.
	 * With no file, Restore returns null and updateMyApp leaves everything as it is.
	 */
	public void needRestore() {
		try {
			LoginP.getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			updateMyApp(Restore());
		}

	}

	// de dung ghi Log Error
	private transient Thread.UncaughtExceptionHandler defaultUEH = Thread
			.getDefaultUncaughtExceptionHandler();

	// tao database
	private void createDatabase() {
		// When checkDataBase is false the database is treated as new. Any old backup is removed so
		// a snapshot from an earlier database is not restored into this one. Each seed row is the
		// first insert into an empty autoincrement table, so it gets id 1, which the "id = 1"
		// updates elsewhere in this class rely on.
		Database DB = new Database(MyApp.this);
		if (!DB.checkDataBase()) {
			File fileRestore = getBackupFile();
			if (fileRestore.exists()) {
				fileRestore.delete();
			}
			DB.open();
			// tao bang Authen
			if (!DB.tableExists(tableAuthen)) {
				DB.createTable(squeryAuthen);
				ContentValues initialValues = new ContentValues();
				initialValues.put("AuthenticationCode", "");
				initialValues.put("UIUD", "null");
				initialValues.put("Version", "1.0.0");
				initialValues.put("LogoCompanyLand", "null");
				initialValues.put("LogoCompanyPor", "null");
				initialValues.put("ListWebservice", "null");
				initialValues.put("WebService", "");
				initialValues.put("UserType", "Customer");
				DB.insertRecordInDB(tableAuthen, initialValues);
			}
			// tao bang Profile
			if (!DB.tableExists(tableProfile)) {
				DB.createTable(squeryProfile);
				ContentValues initialValues = new ContentValues();
				initialValues.put("Username", "");
				initialValues.put("Password", "");
				initialValues.put("Remember", "0");
				// RefreshInterval, RefreshInterval_Pax_mode and WaitTimeBookNow all start at 5.
				initialValues.put("RefreshInterval", 5);
				initialValues.put("RefreshInterval_Pax_mode", 5);
				initialValues.put("WaitTimeBookNow", 5);
				initialValues.put("AutoLogin", "0");
				// The uncaught-exception handler later overwrites this seed value with 10.
				initialValues.put("AutoLoginView", "1");
				DB.insertRecordInDB(tableProfile, initialValues);
			}
			if (!DB.tableExists(tableLogin)) {
				// tao bang tableLogin
				DB.createTable(squeryLogin);
				ContentValues initialValues = new ContentValues();
				initialValues.put("Username", "");
				initialValues.put("Password", "");
				initialValues.put("LastDateUpdateImages", "");
				initialValues.put("LastDateUpdateMaintain", "");
				// This default is stored as a number, while the date columns around it start as
				// empty strings.
				initialValues.put("NumberDateUpdateMaintain", 7);
				initialValues.put("EmployeeImagesLastUpdateTime", "");
				initialValues.put("VehicleTypeImagesLastUpdateTime", "");
				initialValues.put("AirportUpdateLastTime", "");
				initialValues.put("CountryUpdateLastTime", "");
				initialValues.put("CityStateZipUpdateLastTime", "");
				initialValues.put("VehicleTypeUpdateLastTime", "");

				initialValues.put("Remember", 0);
				initialValues.put("AutoLogin", 0);
				initialValues.put("AutoLoginView", 0);
				DB.insertRecordInDB(tableLogin, initialValues);
			}
			if (!DB.tableExists(TableLogo)) {
				DB.createTable(queryLogo);
			}
			if (!DB.tableExists(TableUserData)) {
				DB.createTable(queryUserData);
			}
			if (!DB.tableExists(tableJson)) {
				DB.createTable(squeryJson);
			}
			if (!DB.tableExists(tableC2DM)) {
				DB.createTable(squeryC2DM);
				ContentValues initialValues = new ContentValues();
				initialValues.put("RegiterID", "");
				initialValues.put("UserID", "");
				initialValues.put("EmailSender", "");

				DB.insertRecordInDB(tableC2DM, initialValues);
			}
			if (!DB.tableExists(tableProvider)) {
				DB.createTable(squeryProvider);
				ContentValues values = new ContentValues();
				// The Provider row starts with CustomerID -1 and an empty WebServiceURL, so getURL
				// returns "" until another part of the app stores a URL in that row.
				values.put("CustomerID", -1);
				values.put("CustCode", "");
				values.put("WebServiceURL", "");

				values.put("Name", "");
				values.put("Address", "");
				values.put("City", "");
				values.put("State", "");
				values.put("Zip", "");

				values.put("TollFree", "");
				values.put("WebSite", "");
				values.put("Email", "");
				values.put("Phone", "");
				DB.insertRecordInDB(tableProvider, values);
			}

			if (!DB.tableExists(tableBackupTrip)) {
				DB.createTable(squeryBackupTrip);
			}
			DB.close();
		} else {
			// nen update cho nhung bang cu neu co program update
			DB.open();
			// In an existing database only BackupTrip and the listed Profile and Login columns are
			// added when missing. Every other table is assumed to be present already.
			if (!DB.tableExists(tableBackupTrip)) {
				DB.createTable(squeryBackupTrip);
			}
			// neu chua co cot nay thi tao them
			DB.CheckExistColumnInTable(tableProfile, "WaitTimeBookNow", "int");
			DB.CheckExistColumnInTable(tableLogin, "AirportUpdateLastTime",
					"text");
			DB.CheckExistColumnInTable(tableLogin, "CountryUpdateLastTime",
					"text");
			DB.CheckExistColumnInTable(tableLogin, "CityStateZipUpdateLastTime",
					"text");
			DB.CheckExistColumnInTable(tableLogin, "VehicleTypeUpdateLastTime",
					"text");
			DB.close();
		}
	}

	@Override
	public void onLowMemory() {
		// The whole instance is written through Backup so needRestore can rebuild it if the
		// process is later killed.
		MyLog.e("MyApp - onLowMemory", "BACKUP");
		// luu lai bien chinh vao Backup
		Backup(this);
	}

	// cap nhat lai cho MyApp cu
	public void updateMyApp(MyApp item) {
		// A null argument, which is what a failed Restore returns, changes nothing. Fields left
		// out below, such as URL_Use, PassengerList, LocateChauffeurData and most of the screen
		// flags, keep their current values.
		if (item != null) {
			FromDate = item.getFromDate();
			ToDate = item.getToDate();
			sCustomerID = item.getsCustomerID();
			sUserID = item.getsUserID();
			LoginP = item.getLoginP();

			Profile = item.getProfile();
			Reservation_BS = item.getReservation_BS();
			Reservation_Backup = item.getReservation_Backup();
			Reservation_BS_Backup_For_GetRate = item
					.getReservation_BS_Backup_For_GetRate();
			BookType = item.getBookType();
			Reservation_BN = item.getReservation_BN();
			ReservationNow = item.getReservationNow();
			TripID_BookNow = item.getTripID_BookNow();
			Receipt_VR = item.getReceipt_VR();
			BS_VehicleType = item.getBS_VehicleType();
			ClosedBoxMessage = item.isClosedBoxMessage();

			LoadingTripDetail = item.isLoadingTripDetail();
			Trip_List = item.getTrip_List();
			TripSelected = item.getTripSelected();
			IndexSelected_Backup = item.getIndexSelected_Backup();

			Password = item.getPassword();

			AlertOnOff = item.getAlertOnOff();
			TripID_For_Service_Alert = item.getTripID_For_Service_Alert();
			Hourly_Rate = item.getHourly_Rate();
			ExitMakeReservation = item.isExitMakeReservation();

			setRestored(true);
		}
	}

	public String getUIUD() {
		// The device id from TelephonyManager is tried first. If it is null, the android_id
		// setting is read through Settings.System instead, and the result is cached for later
		// calls.
		if (sUIUD.equals("")) {
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			sUIUD = mTelephonyMgr.getDeviceId();

			if (sUIUD == null) {
				sUIUD = Settings.System.getString(getApplicationContext()
						.getContentResolver(), "android_id");
			}
		}

		return sUIUD;
	}

	public void clearURL() {
		URL_Use = "";
	}

	public String getURL(Context context) {
		if (URL_Use == null || URL_Use.equals("")) {
			Database DB = Database.getDBAdapterInstance(context
					.getApplicationContext());
			DB.open();
			// Reads the first row, which is the Provider row seeded in createDatabase.
			Cursor c = DB.selectRecordsFromDB("Select * from Provider", null);
			c.moveToFirst();
			if (c != null) {
				URL_Use = c.getString(c.getColumnIndex("WebServiceURL"));
			}
			c.close();
			DB.close();
		}

		return URL_Use;
	}

	public String getProjectNumberOld(Context context) {
		Database DB = Database.getDBAdapterInstance(context
				.getApplicationContext());
		DB.open();
		// Returns the same EmailSender column as getEmailSender, but does not turn a null into "".
		Cursor c = DB.selectRecordsFromDB("Select * from C2DM", null);
		c.moveToFirst();
		String ProjectNum = "";
		if (c != null) {
			ProjectNum = c.getString(c.getColumnIndex("EmailSender"));
		}
		c.close();
		DB.close();
		return ProjectNum;
	}

	public int getRefreshInterval(Context context) {
		Database DB = Database.getDBAdapterInstance(context
				.getApplicationContext());
		DB.open();
		// Reads the first Profile row, which is the seeded row with id 1 written by
		// setRefreshInterval.
		Cursor c = DB.selectRecordsFromDB("Select * from Profile", null);
		c.moveToFirst();
		int interval = 0;
		if (c != null) {
			interval = c.getInt(c.getColumnIndex("RefreshInterval"));
		}
		c.close();
		DB.close();
		return interval;
	}

	public void setRefreshInterval(Context context, int Value) {
		Database DB = new Database(context);
		if (DB.open()) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("RefreshInterval", Value);
			// Writes only row id 1. If open fails nothing is written, but close still runs.
			DB.updateRecordsInDB(tableProfile, initialValues, "id = 1", null);
		}
		DB.close();
	}

	public int getRefreshInterval_Pax_mode(Context context) {
		Database DB = Database.getDBAdapterInstance(context
				.getApplicationContext());
		DB.open();
		Cursor c = DB.selectRecordsFromDB("Select * from Profile", null);
		c.moveToFirst();
		int interval = 0;
		if (c != null) {
			interval = c.getInt(c.getColumnIndex("RefreshInterval_Pax_mode"));
		}
		c.close();
		DB.close();
		return interval;
	}

	public void setRefreshInterval_Pax_mode(Context context, int Value) {
		Database DB = new Database(context);
		if (DB.open()) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("RefreshInterval_Pax_mode", Value);
			DB.updateRecordsInDB(tableProfile, initialValues, "id = 1", null);
		}
		DB.close();
	}

	/**
	 * The literal Profile table is read here, while the setter writes through the tableProfile
	 * field.
	 */
	public int getWaitTimeBookNow(Context context) {
		try {
			Database DB = Database.getDBAdapterInstance(context
					.getApplicationContext());
			DB.open();
			Cursor c = DB.selectRecordsFromDB("Select * from Profile", null);
			c.moveToFirst();
			int interval = 0;
			if (c != null) {
				interval = c.getInt(c.getColumnIndex("WaitTimeBookNow"));
			}
			c.close();
			DB.close();
			// A stored 0 is returned as 5, and any exception during the read also gives 5, which
			// matches the seeded default.
			return interval == 0 ? 5 : interval;
		} catch (Exception e) {
			return 5;
		}

	}

	public void setWaitTimeBookNow(Context context, int Value) {
		Database DB = new Database(context);
		if (DB.open()) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("WaitTimeBookNow", Value);
			DB.updateRecordsInDB(tableProfile, initialValues, "id = 1", null);
		}
		DB.close();
	}

	public DefaultSetting getDefaultSetting() {
		// Parses the default web-booking setting string held by LoginP, so LoginP must be set
		// before this is called.
		return Parse.DefaultSetting(LoginP.getDefaultWebBookingSetting());
	}

	public String getsUIUD() {
		return getUIUD();
	}

	public void setsUIUD(String sUIUD) {
		this.sUIUD = sUIUD;
	}

	public LoginP getLoginP() {
		return LoginP;
	}

	public void setLoginP(LoginP loginItem) {
		this.LoginP = loginItem;
	}

	public void setsCustomerID(String sCustomerID) {
		this.sCustomerID = sCustomerID;
	}

	public String getsCustomerID() {
		return sCustomerID;
	}

	public void setsUserID(String sUserID) {
		this.sUserID = sUserID;
	}

	public String getsUserID() {
		return sUserID;
	}

	public void setURL_Default(String uRL_Default) {
		URL_Default = uRL_Default;
	}

	public String getURL_Default() {
		return URL_Default;
	}

	public String getRegisterID(Context context) {
		// The context argument is ignored and the registration id is looked up for this
		// application.
		return GCMRegistrar.getRegistrationId(this);

	}

	public void settableC2DM(String tableMyDevice) {
		this.tableC2DM = tableMyDevice;
	}

	public String gettableC2DM() {
		return tableC2DM;
	}

	public void setTableJson(String tableMyJson) {
		this.tableJson = tableMyJson;
	}

	public String getTableJson() {
		return tableJson;
	}

	public void setTableProfile(String tableProfile) {
		// The updates in the setters and in the crash handler use this field, while the getters
		// query the literal name Profile, so a changed name affects only the writes.
		this.tableProfile = tableProfile;
	}

	public String getTableProfile() {
		return tableProfile;
	}

	public void setTableAuthen(String tableMyDevice) {
		this.tableAuthen = tableMyDevice;
	}

	public String getTableAuthen() {
		return tableAuthen;
	}

	public String getEmailSender(Context context) {
		Database db = new Database(context);

		db.open();
		Cursor c = db.selectRecordsFromDB("select * from C2DM", null);
		c.moveToFirst();
		String EmailSender = c.getString(c.getColumnIndex("EmailSender"));
		// A null column value is returned as "", which getProjectNumberOld does not do.
		EmailSender = EmailSender == null ? "" : EmailSender;
		c.close();
		db.close();
		return EmailSender;
	}

	public void setSqueryC2DM(String squeryMyDevice) {
		this.squeryC2DM = squeryMyDevice;
	}

	public String getSqueryC2DM() {
		return squeryC2DM;
	}

	public void setSqueryAuthen(String squeryMyDevice) {
		this.squeryAuthen = squeryMyDevice;
	}

	public String getSqueryAuthen() {
		return squeryAuthen;
	}

	public void setSqueryProfile(String squeryProfile) {
		this.squeryProfile = squeryProfile;
	}

	public String getSqueryProfile() {
		return squeryProfile;
	}

	public void setSqueryJson(String squeryMyJson) {
		this.squeryJson = squeryMyJson;
	}

	public String getSqueryJson() {
		return squeryJson;
	}

	public String getQueryLogo() {
		return queryLogo;
	}

	public void setQueryLogo(String QueryLogo) {
		this.queryLogo = QueryLogo;
	}

	public String getTableLogo() {
		return TableLogo;
	}

	public void setTableLogo(String TableLogo) {
		this.TableLogo = TableLogo;
	}

	public String getQueryUserData() {
		return queryUserData;
	}

	public void setQueryUserData(String QueryUserData) {
		this.queryUserData = QueryUserData;
	}

	public String getTableUserData() {
		return TableUserData;
	}

	public void setTableUserData(String TableUserData) {
		this.TableUserData = TableUserData;
	}

	public Profile getProfile() {
		return Profile;
	}

	/**
	 * Mutates the passed profile's payment list in place before storing it. First it drops every
	 * card whose method appears in LoginP's restriction string, then it renumbers the rest and
	 * reformats their expiry dates. LoginP and the profile must both be non-null.
	 */
	public void setProfile(Profile profile) {
		// xoa nhung the co trong PaymethodRestriction

		for (int i = profile.getArrPaymentHistory().size() - 1; i >= 0; i--) {
			// The key has the form ";<method>,". For example, a restriction string ";2,;3," with
			// PayMethod "3" gives the key ";3,", which is found, so that entry is removed. Walking
			// the list backwards keeps removals from shifting entries that have not been checked
			// yet.
			String mCreditCard = ";"
					+ profile.getArrPaymentHistory().get(i).getPayMethod()
					+ ",";
			if (!this.getLoginP().getPaymethodRestriction().equals("")
					&& this.getLoginP().getPaymethodRestriction()
							.contains(mCreditCard)) {
				profile.getArrPaymentHistory().remove(i);
			}
		}

		for (int i = 0; i < profile.getArrPaymentHistory().size(); i++) {
			// so thu tu cua the tren
			profile.getArrPaymentHistory().get(i).setID(i);
			// Methods "4" and "5" keep their expiry text unchanged. Every other method has its
			// date converted.
			if (!profile.getArrPaymentHistory().get(i).getPayMethod()
					.equals("4")
					&& !profile.getArrPaymentHistory().get(i).getPayMethod()
							.equals("5")) {
				// Converts from M/yyyy to MM/yyyy, so a one-digit month gets a leading zero.
				String date = NOTE.convertStringDateToStringDateNewFormat(
						profile.getArrPaymentHistory().get(i).getCard_ExpDt(),
						"M/yyyy", "MM/yyyy");
				profile.getArrPaymentHistory().get(i).setCard_ExpDt(date);
			}
		}

		Profile = profile;
	}

	public boolean isNeedProfile() {
		return isNeedProfile;
	}

	public void setNeedProfile(boolean isNeedProfile) {
		this.isNeedProfile = isNeedProfile;
	}

	public String getJsonTripList() {
		return jsonTripList;
	}

	public void setJsonTripList(String jsonTripList) {
		this.jsonTripList = jsonTripList;
	}

	public String getEntityType() {
		return EntityType;
	}

	public void setEntityType(String entityType) {
		EntityType = entityType;

	}

	public Reservation_BS getReservation_BS() {
		return Reservation_BS;
	}

	public void setReservation_BS(Reservation_BS reservation_BS) {
		// Clearing the reservation also drops the cached profile and vehicle-type list.
		// setReservation_BN does the same for the Book Now reservation.
		if (reservation_BS == null) {
			Profile = null;
			BS_VehicleType = null;
		}
		Reservation_BS = reservation_BS;
	}

	public Reservation_BS getReservation_BN() {
		return Reservation_BN;
	}

	public void setReservation_BN(Reservation_BS reservation_BN) {
		if (reservation_BN == null) {
			Profile = null;
			BS_VehicleType = null;
		}
		Reservation_BN = reservation_BN;
	}

	public Receipt_VR getReceipt_VR() {
		return Receipt_VR;
	}

	public void setReceipt_VR(Receipt_VR receipt_VR) {
		Receipt_VR = receipt_VR;
	}

	public String getURL_Save_File() {
		return URL_Save_File;
	}

	public void setURL_Save_File(String uRL_Save_File) {
		URL_Save_File = uRL_Save_File;
	}

	public ArrayList<com.cyreTra.Object.BS_VehicleType> getBS_VehicleType() {
		return BS_VehicleType;
	}

	public void setBS_VehicleType(
			ArrayList<com.cyreTra.Object.BS_VehicleType> bS_VehicleType) {
		BS_VehicleType = bS_VehicleType;

	}

	public Reservation_BS getReservation_Backup() {
		return Reservation_Backup;
	}

	public void setReservation_Backup(Reservation_BS reservation_Backup) {
		Reservation_Backup = reservation_Backup;
	}

	public String getHandleMessage() {
		return handleMessage;
	}

	public void setHandleMessage(String handleMessage) {
		this.handleMessage = handleMessage;
	}

	public void setClosedBoxMessage(boolean b) {
		this.ClosedBoxMessage = b;

	}

	public boolean isClosedBoxMessage() {
		return ClosedBoxMessage;
	}

	public Trip_List_Item_Parent getTripSelected() {
		return TripSelected;
	}

	public void setTripSelected(Trip_List_Item_Parent Trip) {
		this.TripSelected = Trip;
	}

	public int getBookType() {
		return BookType;
	}

	public void setBookType(int bookType) {
		BookType = bookType;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		this.FromDate = fromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String toDate) {
		this.ToDate = toDate;
	}

	public Location getBestMyLocation() {
		return BestMyLocation;
	}

	public void setBestMyLocation(Location bestMyLocation) {
		this.BestMyLocation = bestMyLocation;
	}

	public boolean isLoadingTripDetail() {
		return LoadingTripDetail;
	}

	public void setLoadingTripDetail(boolean loadingTripDetail) {
		this.LoadingTripDetail = loadingTripDetail;
	}

	public int getIndexSelected_Backup() {
		return IndexSelected_Backup;
	}

	public void setIndexSelected_Backup(int mIndexSelected) {
		this.IndexSelected_Backup = mIndexSelected;
	}

	public ArrayList<Trip_List_Item_Parent> getTrip_List() {
		return Trip_List;
	}

	public void setTrip_List(ArrayList<Trip_List_Item_Parent> trip_List) {
		Trip_List = trip_List;

	}

	public ArrayList<PassengerInfo> getPassengerList() {
		return PassengerList;
	}

	public void setPassengerList(ArrayList<PassengerInfo> passengerList) {
		PassengerList = passengerList;
	}

	/**
	 * Runs a web-service call off the main thread and returns the task code joined to the
	 * response, so onPostExecute can tell which request came back.
	 */
	private class TaskProcess extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The cast holds because getApplicationContext returns this Application instance.
			MyApp mMyApp = (MyApp) getApplicationContext();

			String sUIUD = mMyApp.getsUIUD();
			String sUserID = mMyApp.getsUserID();
			// The task expects params[0] to be the task code and params[1] to be the service URL.
			// LoginP must be set, since getCustomerID is called on it.
			String sURL = params[1];
			String sCustomerID = String.valueOf(mMyApp.getLoginP()
					.getCustomerID());
			String Method = "";

			HashMap<String, String> parameter = new HashMap<String, String>();

			Method = "";
			// Only LOAD_PROFILE chooses a method and its parameters. Any other code calls the
			// service with an empty method name and no parameters.
			if (params[0].equals(LOAD_PROFILE)) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			}

			// Joins the code and the response with the character U+FFFD, which onPostExecute
			// splits on.
			return params[0]
					+ "\ufffd"
					+ Connect.WebService(sURL, Method, parameter);

		}
	}

	/**
	 * Fetches the profile for the logged-in customer with a progress bar showing. On a non-empty
	 * reply it stores the profile through setProfile and passes the same filtered object to the
	 * listener. The URL comes from getURL, read on the calling thread.
	 */
	public void getProfile(Context context, final listenProfile listenProfile) {
		new TaskProcess() {

			private MyProcessBar ProgressBar;

			// When there is no network the task is cancelled, so onCancelled runs instead of
			// onPostExecute. The bar is still created here so onCancelled has something to
			// dismiss.
			@Override
			protected void onPreExecute() {
				// kiem tra an internet
				if (!NOTE.isNetworkAvailable(context)) {
					// khong co internet kill task
					cancel(true);
				}

				// load progressBar
				ProgressBar = new MyProcessBar(context,
						android.R.style.Theme_Translucent_NoTitleBar);
				ProgressBar.setCancelable(true);
				ProgressBar.show();
			}

			@Override
			protected void onCancelled() {
				ProgressBar.dismiss();
				this.cancel(true);
				MyLog.w("TASK CANCEL", "Error ............................");
			}

			@Override
			protected void onPostExecute(String result) {
				// dismiss progressBar
				if (ProgressBar.isShowing()) {
					ProgressBar.dismiss();
				}

				String[] strBig = result.split("" + (char) 65533);
				if (strBig.length > 1) {
					if (!strBig[1].equals("")) {
						if (strBig[0].equals(String.valueOf(LOAD_PROFILE))) {
							MyApp mMyApp = (MyApp) getApplicationContext();
							// The listener receives the profile after setProfile has filtered and
							// renumbered its payment list.
							Profile profile = Parse.Profile(strBig[1]);
							mMyApp.setProfile(profile);
							listenProfile.setProfile(profile);
						}
					}
				}
			}
		}.execute(LOAD_PROFILE, getURL(context));
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setAlertOnOff(boolean isOpenAlert) {
		this.AlertOnOff = isOpenAlert;
	}

	public boolean getAlertOnOff() {
		return AlertOnOff;
	}

	public void setTripID_For_Service_Alert(String sTripID) {
		this.TripID_For_Service_Alert = sTripID;
	}

	public String getTripID_For_Service_Alert() {
		// A null trip id is returned as "", so callers can compare it without a null check.
		return TripID_For_Service_Alert == null ? ""
				: TripID_For_Service_Alert;
	}

	public int getHourly_Rate() {
		return Hourly_Rate;
	}

	public void setHourly_Rate(int hourly_Rate_or_Flat_Rate) {
		this.Hourly_Rate = hourly_Rate_or_Flat_Rate;
	}

	public BN_ReservationNow_2 getReservationNow() {
		return ReservationNow;
	}

	public void setReservationNow(BN_ReservationNow_2 reservationNow) {
		this.ReservationNow = reservationNow;
	}

	public String getTripID_BookNow() {
		return TripID_BookNow;
	}

	public void setTripID_BookNow(String tripID_BookNow) {
		TripID_BookNow = tripID_BookNow;
	}

	public boolean isCancelOrder() {
		return CancelOrder;
	}

	public void setCancelOrder(boolean cancelOrder) {
		this.CancelOrder = cancelOrder;
	}

	public String getAccountGroup() {
		// A null group is returned as "". The field is transient, so it is also empty after a
		// restore.
		return AccountGroup == null ? "" : AccountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		this.AccountGroup = accountGroup;
	}

	public boolean isRestored() {
		return isRestored;
	}

	public void setRestored(boolean isRestored) {
		this.isRestored = isRestored;
	}

	public boolean isExitMakeReservation() {
		return ExitMakeReservation;
	}

	public void setExitMakeReservation(boolean exitMakeReservation) {
		this.ExitMakeReservation = exitMakeReservation;
	}

	public boolean isOn_The_Way_Expand() {
		return On_The_Way_Expand;
	}

	public void setOn_The_Way_Expand(boolean on_The_Way_Expand) {
		On_The_Way_Expand = on_The_Way_Expand;
	}

	public boolean isHavePayment() {
		return isHavePayment;
	}

	public void setHavePayment(boolean isHavePayment) {
		this.isHavePayment = isHavePayment;
	}

	public boolean isA5_General_FirstLoad() {
		return isA5_General_FirstLoad;
	}

	public void setA5_General_FirstLoad(boolean isA5_General_FirstLoad) {
		this.isA5_General_FirstLoad = isA5_General_FirstLoad;
	}

	public boolean isA5_General_NeedUpload() {
		return isA5_General_NeedUpload;
	}

	public void setA5_General_NeedUpload(boolean isA5_General_NeedUpload) {
		this.isA5_General_NeedUpload = isA5_General_NeedUpload;
	}

	public boolean isHideAsDirected() {
		return isHideAsDirected;
	}

	public void setHideAsDirected(boolean isHideAsDirected) {
		this.isHideAsDirected = isHideAsDirected;
	}

	public boolean isAddPickupDateTime() {
		return isAddPickupDateTime;
	}

	public void setAddPickupDateTime(boolean isAddPickupDateTime) {
		this.isAddPickupDateTime = isAddPickupDateTime;
	}

	public Reservation_BS getReservation_BS_Backup_For_GetRate() {
		return Reservation_BS_Backup_For_GetRate;
	}

	public void setReservation_BS_Backup_For_GetRate(
			Reservation_BS reservation_BS_Backup_For_GetRate) {
		Reservation_BS_Backup_For_GetRate = reservation_BS_Backup_For_GetRate;
	}

	public ArrayList<Trip_List_Item_Parent> getLocateChauffeurData() {
		return LocateChauffeurData;
	}

	public void setLocateChauffeurData(
			ArrayList<Trip_List_Item_Parent> locateChauffeurData) {
		LocateChauffeurData = locateChauffeurData;
	}

	public boolean isVoiceVehicle() {
		return isVoiceVehicle;
	}

	public void setVoiceVehicle(boolean isVoiceVehicle) {
		this.isVoiceVehicle = isVoiceVehicle;
	}

	/**
	 * The map starts empty, is kept only in memory, and is not part of the Backup snapshot.
	 */
	private transient HashMap<String, Intent> hmService = new HashMap<String, Intent>();

	public HashMap<String, Intent> getHmService() {
		return hmService;
	}

	public void setHmService(HashMap<String, Intent> hmService) {
		this.hmService = hmService;
	}
}
