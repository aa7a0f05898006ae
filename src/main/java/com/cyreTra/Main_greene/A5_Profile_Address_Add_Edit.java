/*
 * Shows a form for adding a new saved pickup address or editing an existing one, then sends it to
 * the web service. onCreate must bind the views first, then read the intent (edit flag and
 * parcelled AddressHistory), then prefill the fields and build the country autocomplete, because
 * each step uses what the one before set. Country names come from a local JSON cache table; when
 * that table has no country entry, updateData fetches the list from the service and stores it
 * there. On Next, the fields are joined into sData and TaskProcess posts an add or edit request.
 * On success it runs a second TaskProcess that reloads the customer profile into MyApp and closes
 * the screen with RESULT_OK.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Database.MaintainDatabaseUlitis;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

public class A5_Profile_Address_Add_Edit extends A0_Activity_Setting implements View.OnClickListener
{

    private TextView tvTitle;
    private Button btnBack, btnSummary, btnCancelOrder, btnNext;
    private EditText edtDescription, edtStreet, edtCity, edtState, edtZip;
    private AutoCompleteTextView edtCountry;
    private HashMap<String, String> hashParam;
    /**
     * These numbers do two jobs: they are the JsonName keys of rows in the JSON cache table, and
     * they are the request selectors that updateData receives.
     */
    private final int CITY_STATE_ZIP = 2, COUNTRIES = 3,
            AIRPORTS = 4, DEFAULT_TERMINALS = 5,
            AIRLINES = 6, CATEGORY = 0;

    /**
     * Stays empty until the cache holds country JSON, and is then replaced by the parsed, sorted
     * list.
     */
    private ArrayList<Country> CountryList = new ArrayList<Country>();
    /**
     * Built on the UI thread in onClick and read later by TaskProcess.doInBackground, so it must
     * be complete before the task is executed.
     */
    private String sData = "";
    /**
     * Request codes for TaskProcess. Each code is echoed back as the prefix of the task result so
     * onPostExecute can tell which reply it is handling.
     */
    private int LOAD_PROFILE = 11, ADD_ADDRESS = 22, EDIT_ADDRESS = 33;
    private boolean isEdit;
    /**
     * An empty object in add mode and the parcelled address in edit mode; getHistKey() becomes
     * sTripID for edits.
     */
    private AddressHistory addressHistory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a5_profile_address_add_edit);

        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getComponent();
        getIntentData();
        LoadData();
    }

    @SuppressWarnings({"unchecked", "unused"})
    private void LoadData()
    {
        // Only edit mode prefills the fields; add mode starts with blank inputs.
        if (isEdit)
        {
            edtDescription.setText(addressHistory.getLandMark());
            edtStreet.setText(addressHistory.getStreet());
            edtCity.setText(addressHistory.getCity());
            edtState.setText(addressHistory.getState());
            edtZip.setText(addressHistory.getZip());
            edtCountry.setText(addressHistory.getCountry());
        }

        // When the country JSON is cached, this fills CountryList synchronously. Otherwise it only
        // starts updateData and returns, so the adapter built below gets whatever CountryList
        // held, initially an empty array.
        getCountryList(COUNTRIES);
        String[] DataInput = new String[CountryList.size()];
        for (int i = 0; i < CountryList.size(); i++)
        {
            DataInput[i] = CountryList.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_drop_down_list,
                                                                DataInput);
        edtCountry.setThreshold(0);
        edtCountry.setAdapter(adapter);
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        intent.getStringExtra("");
        // A missing extra defaults to false, so the screen opens in add mode.
        isEdit = intent.getBooleanExtra("isEdit", false);
        addressHistory = new AddressHistory();
        if (isEdit)
        {
            // In edit mode the parcel replaces the placeholder created just above; LoadData and
            // the edit request both read from it.
            addressHistory = (AddressHistory) intent.getParcelableExtra("Address");
        }
    }

    @SuppressLint("NewApi")
    private void getComponent()
    {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Pickup Location");
        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary = (Button) findViewById(R.id.btn_bottom_2);
        btnCancelOrder = (Button) findViewById(R.id.btn_bottom_3);
        btnNext = (Button) findViewById(R.id.btn_bottom_4);

        edtDescription = (EditText) findViewById(R.id.edtDescription);
        edtStreet = (EditText) findViewById(R.id.edtStreet);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtState = (EditText) findViewById(R.id.edtState);
        edtZip = (EditText) findViewById(R.id.edtZip);
        edtCountry = (AutoCompleteTextView) findViewById(R.id.edtCountry);

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Only Back and Next get listeners. INVISIBLE hides the other two buttons but keeps their
        // layout space.
        btnSummary.setVisibility(View.INVISIBLE);
        btnCancelOrder.setVisibility(View.INVISIBLE);

        TextView tvDescription = (TextView)findViewById(R.id.tvDescription),
                tvStreet = (TextView)findViewById(R.id.tvStreet),
                tvCity = (TextView)findViewById(R.id.tvCity),
                tvState = (TextView)findViewById(R.id.tvState),
                tvZip = (TextView)findViewById(R.id.tvZip),
                tvCountry = (TextView)findViewById(R.id.tvCountry);

        // The first branch applies the font to the labels as well. The second only recolours the
        // labels through setTextColorForListControl. The last leaves the labels untouched.
        if (NOTE.isGreene(this))
        {
            NOTE.setTextFont(this, Color.BLACK,
                             this.btnBack, this.btnNext,
                             this.edtDescription, this.edtStreet, this.edtCity, this.edtState,
                             this.edtZip, this.edtCountry,
                             tvDescription, tvStreet, tvCity, tvState, tvZip, tvCountry);
        }
        else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this))
        {
            NOTE.setTextFont(this, Color.BLACK,
                             this.btnBack, this.btnNext,
                             this.edtDescription, this.edtStreet, this.edtCity, this.edtState,
                             this.edtZip, this.edtCountry);
            NOTE.setTextColorForListControl(Color.BLACK, tvDescription, tvStreet, tvCity, tvState, tvZip, tvCountry);
        }
        else
        {
            NOTE.setTextFont(this, Color.BLACK,
                             this.btnBack, this.btnNext,
                             this.edtDescription, this.edtStreet, this.edtCity, this.edtState,
                             this.edtZip, this.edtCountry);
        }
    }

    @SuppressWarnings("unchecked")
    public void onClick(View v)
    {
        // The result is set before onBackPressed so that the caller receives RESULT_CANCELED when
        // this screen closes.
        if (v == this.btnBack)
        {
            this.setResult(Activity.RESULT_CANCELED);
            onBackPressed();
        }

        // Without a network connection a Next click does nothing and shows no message.
        if (NOTE.isNetworkAvailable(this) && v == this.btnNext)
        {
            // The description is the only required field; the others may be sent empty.
            final boolean isDescription = (edtDescription.getText().toString().trim().equals(""));

            if (!isDescription)
            {
                MyApp store = (MyApp) getApplicationContext();
                // Seven fields joined by "[!]", with no separator after the country. For example,
                // customer 42, "Home", "1 Main", "Austin", "Texas", "78701", "United States" gives
                // "42[!]Home[!]1 Main[!]Austin[!]Te[!]78701[!]United States".
                sData = store.getsCustomerID() + "[!]";

                sData += edtDescription.getText().toString().trim() + "[!]";
                sData += edtStreet.getText().toString().trim() + "[!]";
                sData += edtCity.getText().toString().trim() + "[!]";

                // The state is cut to its first two characters, so "Texas" becomes "Te" while "TX"
                // is sent unchanged.
                if (edtState.getText().toString().trim().length() > 2)
                {
                    sData += edtState.getText().toString().trim().substring(0, 2) + "[!]";
                }
                else
                {
                    sData += edtState.getText().toString().trim() + "[!]";
                }
                sData += edtZip.getText().toString().trim() + "[!]";
                sData += edtCountry.getText().toString().trim();

                TaskProcess task;
                if (isEdit)
                {
                    task = new TaskProcess();
                    task.execute(EDIT_ADDRESS);
                }
                else
                {
                    task = new TaskProcess();
                    task.execute(ADD_ADDRESS);
                }
            }
            else
            {
                NOTE.creatMsgBox(this, "Error", "The Description cannot be empty!", "OK");
            }
        }
    }

    /**
     * Loads every cached catalog row into hashParam, keyed by JsonName. It then either starts a
     * fetch for the requested key or parses it; only the COUNTRIES key is parsed here.
     */
    private void getCountryList(int catelogy)
    {

        hashParam = null;
        hashParam = new HashMap<String, String>();

        final Database database = new Database(this);
        database.open();
        // The numeric keys are concatenated into the SQL as quoted text, so JsonName is matched
        // against strings such as '3'.
        final Cursor cursor = database.selectRecordsFromDB(
                "Select * from " + MaintainDatabaseUlitis.TABLE_NAME_JSON +
                        " where JsonName = '" + CATEGORY + "'" +
                        "or JsonName = '" + CITY_STATE_ZIP + "'" +
                        "or JsonName = '" + COUNTRIES + "'" +
                        "or JsonName = '" + AIRPORTS + "'" +
                        "or JsonName = '" + DEFAULT_TERMINALS + "'" +
                        "or JsonName = '" + AIRLINES + "'",
                null);
        if (cursor != null)
        {
            // The loop runs getCount() times and skips moveToNext on the last row. An empty cursor
            // gives a count of 0, so no row is read.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++)
            {

                hashParam.put(cursor.getString(cursor.getColumnIndex("JsonName")),
                              cursor.getString(cursor.getColumnIndex("JsonData")));
                if (!cursor.isLast())
                {
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        database.close();

        // Keys are looked up as strings, so COUNTRIES (3) becomes "3".
        if (hashParam.get(catelogy + "") == null)
        {
            final updateData task = new updateData();
            task.execute(catelogy);
        }
        else
        {
            if (catelogy == COUNTRIES)
            {
                CountryList = pull_parse.parseCountry(hashParam.get(COUNTRIES + ""));

                // Sorts by name with String.compareTo, which compares character codes, so
                // uppercase letters sort before lowercase and accents are not folded.
                Collections.sort(CountryList, new Comparator<Country>()
                {
                    @Override
                    public int compare(Country one, Country other)
                    {
                        return one.getName().compareTo(other.getName());
                    }
                });

                MyLog.w("Country Data :", hashParam.get(COUNTRIES + ""));
            }
        }
    }

    /**
     * Fetches one catalog from getDataListFor and upserts it into the JSON cache table under its
     * numeric key. The progress type is declared but never published.
     */
    private class updateData extends AsyncTask<Integer, HashMap<String, String>, String>
    {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute()
        {
            // If this cancels the task, onCancelled runs instead of onPostExecute and dismisses
            // the progress bar shown below.
            if (!NOTE.isNetworkAvailable(A5_Profile_Address_Add_Edit.this))
            {
                this.cancel(true);
            }

            ProgressBar = new MyProcessBar(A5_Profile_Address_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled()
        {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... CASE)
        {
            MyApp store = (MyApp) getApplicationContext();
            String sUIUD = store.getsUIUD(),
                    sUserID = store.getsUserID(),
                    sURL = store.getURL(A5_Profile_Address_Add_Edit.this);

            HashMap<String, String> params3 = new HashMap<String, String>();
            params3.put("sUIUD", sUIUD);
            params3.put("sUserID", sUserID);
            // sValue stays empty except for CATEGORY. Codes other than CATEGORY, COUNTRIES and
            // CITY_STATE_ZIP send no sRequestType.
            params3.put("sValue", "");

            if (CASE[0] == CATEGORY)
            {
                params3.put("sValue", "CATEGORY");
                params3.put("sRequestType", "LOCATION");
            }
            else if (CASE[0] == COUNTRIES)
            {
                params3.put("sRequestType", "COUNTRY");
            }
            else if (CASE[0] == CITY_STATE_ZIP)
            {
                params3.put("sRequestType", "CITYSTATEZIP");
            }

            String sJSON = Connect.WebService(sURL, "getDataListFor", params3);

            return CASE[0] + "\ufffd" + sJSON;
        }

        @Override
        protected void onPostExecute(String result)
        {
            ProgressBar.dismiss();
            try
            {
                String[] Value = result.split("\ufffd");
                // split drops trailing empty strings, so an empty reply yields one element. That
                // case, and a blank payload, fall through to the time-out toast.
                if (!(Value.length <= 1) && !Value[1].trim().equals(""))
                {
                    final ContentValues contentValues = new ContentValues();
                    final Database database = new Database(A5_Profile_Address_Add_Edit.this);
                    database.open();
                    // The payload is parsed only to count its entries for JsonCount. Malformed
                    // JSON throws, the exception is caught below, and nothing is stored.
                    final JSONArray jsonEvents = NOTE.convertJsonStringToJsonArray(Value[1]);
                    contentValues.put("JsonName", Value[0]);
                    contentValues.put("JsonData", Value[1]);
                    contentValues.put("JsonCount", jsonEvents.length() + "");

                    // Upsert: the row with this JsonName is updated, and a new row is inserted
                    // only when no row changed.
                    final int updatedRows = database.updateRecordsInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, contentValues, "JsonName = '" + Value[0] + "'", null);
                    if (updatedRows == 0)
                    {
                        database.insertRecordInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, contentValues);
                    }
                    contentValues.clear();
                    database.close();
                }
                else
                {
                    Toast.makeText(A5_Profile_Address_Add_Edit.this, "Request Time Out!!!", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e)
            {
                MyLog.e("Error : ", e.toString());
            }
        }
    }

    /**
     * Sends the profile-load, add-address and edit-address requests and routes each reply by the
     * code prefixed to the result.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String>
    {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute()
        {
            if (!NOTE.isNetworkAvailable(A5_Profile_Address_Add_Edit.this))
            {
                this.cancel(true);
            }

            ProgressBar = new MyProcessBar(A5_Profile_Address_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled()
        {
            ProgressBar.dismiss();
            this.cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected void onProgressUpdate(String... d)
        {
        }

        @Override
        protected String doInBackground(Integer... CASE)
        {
            String Result = "";
            MyApp store = (MyApp) getApplicationContext();
            String sUIUD = store.getsUIUD(),
                    sUserID = store.getsUserID(),
                    sCustomerID = store.getsCustomerID(),
                    sURL = store.getURL(A5_Profile_Address_Add_Edit.this);

            HashMap<String, String> parameter = new HashMap<String, String>();
            String Method = "";

            parameter.put("sUIUD", sUIUD);
            parameter.put("sUserID", sUserID);

            // Add sends sTripID "0", edit sends the history key, and the profile load sends only
            // the customer ID with no sData.
            if (CASE[0] == LOAD_PROFILE)
            {
                parameter.put("sCustomerID", sCustomerID);
                Method = "getCustomerProfileOnPhone";
            }
            else if (CASE[0] == ADD_ADDRESS)
            {
                parameter.put("sTripID", "0");
                parameter.put("sSequence", "0");
                parameter.put("sRequestType", "PUDOHISTUPSAVE");
                parameter.put("sData", sData);
                Method = "processPUDOAddresses";
            }
            else if (CASE[0] == EDIT_ADDRESS)
            {
                parameter.put("sTripID", addressHistory.getHistKey());
                parameter.put("sSequence", "0");
                parameter.put("sRequestType", "PUDOHISTUPSAVE");
                parameter.put("sData", sData);
                Method = "processPUDOAddresses";
            }

            Result = Connect.WebService(sURL, Method, parameter);
            // Same code-plus-U+FFFD framing as updateData, which lets the reply be routed after a
            // chained LOAD_PROFILE call.
            return CASE[0] + "\ufffd" + Result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            ProgressBar.dismiss();
            try
            {
                String Value[] = result.split("\ufffd");

                // Unlike updateData, the payload is not trimmed here, and an empty reply is
                // ignored silently with no toast.
                if (!(Value.length <= 1) && !Value[1].equals(""))
                {
                    if (Value[0].equals(LOAD_PROFILE + ""))
                    {
                        MyApp store = (MyApp) getApplicationContext();
                        Profile profile = Parse.Profile(Value[1]);
                        // The refreshed profile is stored in MyApp before finish(), so the caller
                        // can read it once it receives RESULT_OK.
                        store.setProfile(profile);
                        setResult(RESULT_OK);
                        finish();
                    }
                    else if (Value[0].equals(ADD_ADDRESS + ""))
                    {
                        ResultObject res = pull_parse.parserProfileAddressMessage(Value[1]);
                        // A result ID of 0 is treated as success and chains a LOAD_PROFILE
                        // request, which closes the screen. Any other ID shows the server's
                        // description and keeps the form open for correction.
                        if (res.getResultID() == 0)
                        {
                            TaskProcess task = new TaskProcess();
                            task.execute(LOAD_PROFILE);
                        }
                        else
                        {
                            NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this,
                                             "Error",
                                             res.getResultDes(), "OK");
                        }
                    }
                    else if (Value[0].equals(EDIT_ADDRESS + ""))
                    {
                        ResultObject res = pull_parse.parserProfileAddressMessage(Value[1]);
                        if (res.getResultID() == 0)
                        {
                            TaskProcess task = new TaskProcess();
                            task.execute(LOAD_PROFILE);
                        }
                        else
                        {
                            NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this,
                                             "Error",
                                             res.getResultDes(), "OK");
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Parse failures are only logged; no dialog is shown and the activity stays open.
                MyLog.e("error", e.toString());
            }
        }
    }

}
