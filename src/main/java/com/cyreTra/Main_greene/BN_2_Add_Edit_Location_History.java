/*
 * Shows the pickup and dropoff addresses passed in by the launching screen, lets the user filter
 * them by typing, and forwards the chosen one to an address screen. onCreate builds the views
 * first and then loads the list, because LoadData uses the buttons and the list view. Tapping a
 * row fills the selection fields, and Next copies them into an intent for the airport or detail
 * screen. Results from that screen are passed back to the caller here, and this screen then
 * closes. The isBusy flag stops Next from starting a second child screen until a result arrives.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Dialog_Hyper_Dynamic;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_2_Add_Edit_Location_History extends A0_Activity_Setting implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the current selection. An empty sDescription means no row has been picked yet, which
     * is what Next checks. sDirections and sAirportCD start null and are set only by onItemClick.
     */
    private String sDescription = "", sStreet = "", sCity = "", sState = "", sZipCode = "", sDirections, sCountry = "", sAirportCD;
    /**
     * LOCATION_DETAIL is never assigned here, so it stays 0. That value is used both when starting
     * the child screen and when matching its result.
     */
    private int AddressType, BookType, Position, LOCATION_DETAIL;
    /**
     * Set when Next starts a child screen and cleared in onActivityResult. It blocks duplicate
     * launches from repeated taps.
     */
    private boolean isBusy;
    private TextView tvTitle;
    private ArrayList<AddressHistory> dataHistory;
    private Adapter_Dialog_Hyper_Dynamic<AddressHistory> adapter;
    private ListView listView;
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnClear, btnCancelSearch;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_2_add_edit_location_history);

        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MyApp store = (MyApp) getApplicationContext();
        // When the app store reports both a restore and an exit from the reservation flow, the
        // screen closes at once and no views or data are set up.
        if (store.isRestored() && store.isExitMakeReservation()) {
            finish();
        } else {
            CompomentUI();
            LoadData();
        }
    }

    private void LoadData() {
        Intent intent = this.getIntent();
        MyApp store = (MyApp) getApplicationContext();

        BookType = store.getBookType();
        AddressType = intent.getIntExtra("AddressType", 0);
        Position = intent.getIntExtra("Position", 0);

        // For book types 5 and 6, Summary and Cancel Order are disabled. Back and Next stay
        // active.
        if (BookType == 5 || BookType == 6) {
            btnSummary_.setEnabled(false);
            btnCancel_Order_.setEnabled(false);
        }

        // The rows come from the "History" parcelable list extra. The adapter wraps that same
        // list, so filtering changes what the rows show.
        dataHistory = intent.getParcelableArrayListExtra("History");
        adapter = new Adapter_Dialog_Hyper_Dynamic<>(this, R.layout.dialog_hyper_dynamic_item,
                dataHistory, -1);

        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result so that Next can start a child screen again.
        isBusy = false;
        // Result code 1 is the same code Summary returns, so it is passed straight up. RESULT_OK
        // is relayed with its data only for the LOCATION_DETAIL request. Any code other than these
        // three leaves this screen open.
        if (resultCode == 1) {
            setResult(1);
            finish();
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOCATION_DETAIL) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void CompomentUI() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Pickup and Dropoff History");
        listView = (ListView) findViewById(R.id.listView);

        // Single choice mode lets one row stay highlighted as the current selection.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDividerHeight(0);
        listView.setKeepScreenOn(true);
        listView.setSelected(true);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(this);

        btnBack_ = ((Button) findViewById(R.id.btn_bottom_1));
        btnSummary_ = ((Button) findViewById(R.id.btn_bottom_2));
        btnCancel_Order_ = ((Button) findViewById(R.id.btn_bottom_3));
        btnNext_ = ((Button) findViewById(R.id.btn_bottom_4));

        btnCancelSearch = ((Button) findViewById(R.id.btnCancelSearch));
        btnClear = ((Button) findViewById(R.id.btnClear));
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);

        btnCancelSearch = ((Button) findViewById(R.id.btnCancelSearch));
        btnClear = ((Button) findViewById(R.id.btnClear));
        edtSearch = (EditText) findViewById(R.id.edtSearch);

        // Clear stays hidden until the search box has text.
        btnClear.setVisibility(View.INVISIBLE);
        btnNext_.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);

        btnCancelSearch.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Re-filters the adapter after every edit. Any exception raised by filtering is caught
            // and ignored, and the Clear visibility is still updated afterwards.
            public void afterTextChanged(Editable s) {
                try {
                    adapter.getFilter().filter(s);
                    adapter.notifyDataSetChanged();
                } catch (Exception r) {
                }

                if (edtSearch.getText().toString().equals("")) {
                    btnClear.setVisibility(View.INVISIBLE);
                } else
                    btnClear.setVisibility(View.VISIBLE);
            }
        };

        edtSearch.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            // Back and Summary both finish without sending address data, each returning its own
            // result code.
            setResult(NOTE.RESULT_BACK_ONLY);
            finish();
        } else if (v == btnSummary_) {
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder_VOD(this, BookType);
        } else if (v == btnNext_) {
            // An empty description means no row has been tapped, so the user gets an error box
            // instead.
            if (sDescription.equals(""))
                NOTE.creatMsgBox(this, "Error", "Please select a history address.", "Ok");
            else {
                if (!isBusy) {
                    isBusy = true;
                    Intent intent = new Intent();
                    intent.putExtra("sDescription", sDescription);
                    intent.putExtra("sStreet", sStreet);
                    intent.putExtra("sCity", sCity);
                    intent.putExtra("sState", sState);
                    intent.putExtra("sZipCode", sZipCode);
                    intent.putExtra("sCountry", sCountry);
                    intent.putExtra("sDirections", sDirections);
                    intent.putExtra("sAirportCD", sAirportCD);
                    intent.putExtra("Position", Position);
                    intent.putExtra("AddressType", AddressType);
                    intent.putExtra("isFromHistory", true);
                    // The airport screen is chosen only when the airport code is non-blank and
                    // AddressType is 0. For example, a non-blank code with AddressType 1 still
                    // goes to the detail screen.
                    if (!sAirportCD.trim().equals("") && AddressType == 0)
                        intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
                    else
                        intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);

                    startActivityForResult(intent, LOCATION_DETAIL);
                }
            }
        } else if (v == btnCancelSearch) {
            // Hides the soft keyboard, but only when some view currently holds focus.
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getWindow().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } else if (v == btnClear) {
            // Setting empty text also fires the watcher, which re-filters the full list.
            edtSearch.setText("");
            btnClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item is read from the parent, so the position refers to the filtered rows rather
        // than the original list.
        AddressHistory dataSelected = (AddressHistory) parent.getItemAtPosition(position);
        adapter.setSelectedItem(position);
        // Copies every field of the tapped row into the selection. For example, with a blank
        // landmark, street "1 Main St", city "Springfield", state "IL", zip "62701" and country
        // "US", the description becomes "1 Main St, Springfield, IL, 62701, US".
        sDescription = dataSelected.getLandMark();
        sStreet = dataSelected.getStreet();
        sCity = dataSelected.getCity();
        sState = dataSelected.getState();
        sZipCode = dataSelected.getZip();
        sCountry = dataSelected.getCountry();
        sDirections = dataSelected.getDirections();
        sAirportCD = dataSelected.getAirportCD();

        // Without a landmark, describe the address by its parts
        if (sDescription.trim().equals(""))
            sDescription = sStreet + ", " + sCity + ", " + sState + ", " + sZipCode + ", " + sCountry;
    }
}
