/*
 * Shows a filterable list of saved pickup and dropoff addresses passed in through the launching
 * Intent, lets the user pick one, and forwards its fields to an address detail or airport screen.
 * onCreate either closes at once when the app state reports a restore while leaving the
 * reservation flow, or builds the views and then loads the data. That order matters because
 * LoadData disables buttons that CompomentUI looks up. A list tap copies the chosen entry into the
 * s* fields, and Next packs them into an Intent and starts the next screen for a result.
 * onActivityResult relays result code 1, or an OK result from that screen, back to this screen's
 * caller.
 */
package com.cyreTra.Main_greene;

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

public class BS_2_Add_Edit_Location_History extends A0_Activity_Setting implements View.OnClickListener , AdapterView.OnItemClickListener
{
	/**
	 * Never assigned, so it keeps the int default 0; it is both the request code passed when
	 * starting the next screen and the code matched when its result returns.
	 */
	private int LOCATION_DETAIL;
	
	private Button btnBack_;
	private Button btnSummary_;
	private Button btnCancel_Order_;
	private Button btnNext_;
	private Button btnCancelSearch;
	private Button btnClear;
	private TextView tvTitle;
	private ListView listView;
	private EditText edtSearch;
	
	private int BookType;
	private int AddressType;
	private int Position;
	private ArrayList<AddressHistory> dataHistory;
	private Adapter_Dialog_Hyper_Dynamic<AddressHistory> adapter;
	
	/**
	 * An empty sDescription means no row has been chosen, and Next checks for it; sDirections and
	 * sAirportCD start null and are filled only by a list tap.
	 */
	private String sDescription = "";
	private String sStreet = "";
	private String sCity = "";
	private String sState = "";
	private String sZipCode = "";
	private String sCountry = "";
	private String sDirections;
	private String sAirportCD;
	
	/**
	 * Stops repeated Next taps from starting the next screen twice; set just before the launch and
	 * cleared when any result comes back.
	 */
	private boolean isBusy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_add_edit_location_history);		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		MyApp store = (MyApp)getApplicationContext();
	    // In this case the screen closes without building views or reading the Intent extras.
	    if(store.isRestored() && store.isExitMakeReservation()) {
	    	finish();
	    } else {
	    	CompomentUI();
			LoadData();
	    }
	}
	
	private void LoadData()
	{
		Intent intent = getIntent();
		MyApp store = (MyApp)getApplicationContext();
	    BookType = store.getBookType();
		AddressType = intent.getIntExtra("AddressType", 0);
		Position = intent.getIntExtra("Position",0);
		// For book types 5 and 6, Summary and Cancel Order stay disabled.
		if (BookType == 5 || BookType == 6)
		{
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		
		// The adapter is built on this list, so search filtering and row selection both work on
		// the entries from the "History" extra.
		dataHistory = intent.getParcelableArrayListExtra("History");
		adapter = new Adapter_Dialog_Hyper_Dynamic<AddressHistory>(BS_2_Add_Edit_Location_History.this, R.layout.dialog_hyper_dynamic_item, dataHistory,-1);
		listView.setAdapter(adapter);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        isBusy = false;
    	// Code 1 is the same code Summary returns; it is relayed to the caller and this screen
    	// closes, whichever branch the reservation check takes.
    	if (resultCode == 1)
    	{
    		MyApp store = (MyApp)getApplicationContext();
    		if (store.getReservation_BS() == null)
    		{
    			setResult(1);
    			finish();
    		}
    		else 
    		{
    			setResult(1);
    			finish();
    		}				
    	}
        else if (resultCode == RESULT_OK && requestCode == LOCATION_DETAIL)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

	private void CompomentUI()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Pickup and Dropoff History");
		listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setDividerHeight(0);
		listView.setKeepScreenOn(true);
		listView.setSelected(true);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(this);		
		
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
		btnClear = (Button) findViewById(R.id.btnClear);		
		NOTE.setTextFont(BS_2_Add_Edit_Location_History.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		
		btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
		btnClear = (Button) findViewById(R.id.btnClear);		
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		// Clear starts hidden because the search box starts empty; afterTextChanged keeps it in
		// step after that.
		btnClear.setVisibility(View.INVISIBLE);
		
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-filters the adapter with the whole current text, and any exception
				// from the adapter is ignored so typing goes on.
				try {
					adapter.getFilter().filter(s);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				
				if(edtSearch.getText().toString().equals(""))
				{
					btnClear.setVisibility(View.INVISIBLE);
				}
				else
				{
					btnClear.setVisibility(View.VISIBLE);
				}
			}
		};
		edtSearch.addTextChangedListener(fieldValidatorTextWatcher);
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnBack_)
		{
			// Back returns 0 and Summary returns 1, the code that onActivityResult also relays.
			setResult(0);
			finish();
		}
		else if (v == btnSummary_)
    	{	
        	setResult(1);
        	finish();
    	}
		else if (v == btnCancel_Order_)
    	{
    		NOTE.DialogCancelOrder(BS_2_Add_Edit_Location_History.this, BookType);
    	}
		else if (v == btnNext_)
		{
			// Until a row is tapped, Next only shows an error box.
			if (sDescription.equals(""))
			{
				NOTE.creatMsgBox(BS_2_Add_Edit_Location_History.this, "Error", "Please select a history address.", "Ok");
			}
			else
			{
				if (!isBusy)
				{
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
				
					// Airport addresses on the first address type go to the airport screen
					if ((!sAirportCD.trim().equals("") && AddressType == 0)){
						intent.setClass(BS_2_Add_Edit_Location_History.this, BS_2_Add_Edit_Location_Airport.class);
					}
					else{
						intent.setClass(BS_2_Add_Edit_Location_History.this, BS_2_Add_Edit_Location_Detail.class);
					}
					startActivityForResult(intent, LOCATION_DETAIL);
				}
			}
		}
		else if(v == btnCancelSearch) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when some view holds focus, since the window token comes
			// from that view.
			if (getWindow().getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		}
		else if(v == btnClear) {
			// Setting empty text also fires afterTextChanged, which clears the filter so the full
			// list shows again.
			edtSearch.setText("");
			btnClear.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row is read through the parent rather than dataHistory, so while a filter is active
		// the position refers to the filtered rows.
		AddressHistory dataSelected = (AddressHistory) parent.getItemAtPosition(position);
		adapter.setSelectedItem(position);
		sDescription = dataSelected.getLandMark();
		sStreet = dataSelected.getStreet();
		sCity = dataSelected.getCity();
		sState = dataSelected.getState();
		sZipCode = dataSelected.getZip();
		sCountry = dataSelected.getCountry();
		sDirections = dataSelected.getDirections();
		sAirportCD = dataSelected.getAirportCD();
		
		if (sDescription.trim().equals(""))
		{
			// A blank landmark is replaced by the joined address, e.g. "1 Main St", "Springfield",
			// "IL", "62701", "US" gives "1 Main St, Springfield, IL, 62701, US". Even all-blank
			// parts give ", , , , ", so Next still treats the row as chosen.
			sDescription = sStreet + ", " + sCity + ", " + sState + ", " + sZipCode + ", " + sCountry;
		}
	}
}
