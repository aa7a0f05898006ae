/*
 * Lets the user pick a stored payment entry, add a new card or leave the step, and reports the
 * choice to the calling screen through setResult. onCreate binds the views and reads the
 * isNoPaymentDefault flag from the intent. It then fills the list from the profile held in MyApp
 * or, when none is held, downloads the profile with TaskProcess and fills the list in its
 * onPostExecute. Tapping a row that passes NOTE.checkPaymethodRestriction returns that entry's
 * fields with RESULT_OK, the new-card button returns RESULT_OK with Pos -1, and Back and Summary
 * return the plain codes 0 or 1.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Payment_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_5_Payment_Type extends A0_Activity_Setting implements View.OnClickListener {
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
    private TextView tvTitle;
    private ListView lvPaymentHistory;
    private Button btnNewCreditCard;
    private Adapter_Payment_History adapter;
    private ArrayList<PaymentHistory> arrPaymentHistory;
    /**
     * Request case number for the profile download; doInBackground puts it in front of the server
     * reply so onPostExecute can tell which request answered.
     */
    private int LOAD_PROFILE = 1;
    /**
     * Copied from MyApp in Load_Data and only passed on to the cancel-order dialog.
     */
    private int BookType = 0;
    /**
     * Read from the launching intent and echoed in every RESULT_OK intent; on Back it picks result
     * code 1 instead of 0.
     */
    private boolean isNoPaymentDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_5_payment_type);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // getComponent must run first, because Load_Data may call initDataForListView, which needs
        // lvPaymentHistory already bound.
        getComponent();
        getIntentData();
        Load_Data();
    }

    private void getIntentData() {
        //get intent
        isNoPaymentDefault = getIntent().getBooleanExtra("isNoPaymentDefault", false);
    }

    private void Load_Data() {
        MyApp myApp = ((MyApp) getApplicationContext());
        BookType = myApp.getBookType();
        // A profile already held by MyApp is reused; only when it is null is it downloaded, and
        // the list is then filled later from onPostExecute.
        if (myApp.getProfile() == null)
            new TaskProcess().execute(LOAD_PROFILE);
        else {
            arrPaymentHistory = myApp.getProfile().getArrPaymentHistory();
            initDataForListView();
        }
    }

    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Payment Type Selection");
        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
        // Next stays disabled, so a choice is made by tapping a list row rather than with this
        // button.
        btnNext_.setEnabled(false);
        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnNewCreditCard = (Button) findViewById(R.id.btnNewCreditCard);
        btnNewCreditCard.setOnClickListener(this);
        lvPaymentHistory = (ListView) findViewById(R.id.lvPaymentHistory);
        lvPaymentHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Marks the row before the check, so a refused entry still shows as selected while
                // the screen stays open.
                adapter.setItemSelected(pos);
                // Only when the restriction check on this entry's pay method passes are its fields
                // returned; otherwise the screen simply stays open.
                if (NOTE.checkPaymethodRestriction(BS_5_Payment_Type.this, arrPaymentHistory.get(pos).getPayMethod())) {
                    Intent intent = new Intent();
                    // Pos is the tapped row index, 0 or more, which lets the caller tell a stored
                    // entry from the new-card case that sends -1.
                    intent.putExtra("Pos", pos);
                    intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
                    intent.putExtra("AcctName", arrPaymentHistory.get(pos).getAcctName());
                    intent.putExtra("CustomerAcct", arrPaymentHistory.get(pos).getCustomerAcct());
                    intent.putExtra("Card_Street", arrPaymentHistory.get(pos).getCard_Street());
                    intent.putExtra("PayType", arrPaymentHistory.get(pos).getPayType());
                    intent.putExtra("Card_ExpDt", arrPaymentHistory.get(pos).getCard_ExpDt());
                    intent.putExtra("Card_zip", arrPaymentHistory.get(pos).getCard_zip());
                    intent.putExtra("PayMethod", arrPaymentHistory.get(pos).getPayMethod());
                    intent.putExtra("CVV", arrPaymentHistory.get(pos).getCVV());
                    intent.putExtra("GroupName", arrPaymentHistory.get(pos).getGroupName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            // Clears the row highlight before leaving; adapter is still null when the profile
            // download has not filled the list yet.
            if (adapter != null)
                adapter.clearSelect();
            MyApp myApp = ((MyApp) getApplicationContext());
            if (isNoPaymentDefault) {
                setResult(1); //without payment
                finish();
            } else {
                //previous state still keep old data
                setResult(0);
                finish();
            }
        } else if (v == btnNext_) {

        } else if (v == btnSummary_) {
            MyApp myApp = ((MyApp) getApplicationContext());
            // Sets the payment flag in MyApp before returning code 1, the same code Back uses when
            // isNoPaymentDefault is true.
            myApp.setHavePayment(true);
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder(BS_5_Payment_Type.this, BookType);
        } else if (v == btnNewCreditCard) {
            if (adapter != null)
                adapter.clearSelect();
            Intent intent = new Intent();
            intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
            // Pos -1 tells the caller that no stored entry was chosen and a new card is to be
            // entered.
            intent.putExtra("Pos", -1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Calling cancel(true) here makes the task end in onCancelled instead of
            // onPostExecute; the bar created below is still shown and is dismissed there.
            if (!NOTE.isNetworkAvailable(BS_5_Payment_Type.this)) // check Internet
                cancel(true);
            ProgressBar = new MyProcessBar(BS_5_Payment_Type.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... CASE) {
            MyApp myApp = (MyApp) getApplicationContext();
            String UIUD = myApp.getsUIUD();
            String UserID = myApp.getsUserID();
            String URL = myApp.getURL(BS_5_Payment_Type.this);
            String Method = "";

            HashMap<String, String> data = new HashMap<>();
            // The customer id is turned into text by concatenation, so a numeric id of 42 is sent
            // as "42".
            String sCustomerID = myApp.getLoginP().getCustomerID() + "";
            if (CASE[0] == LOAD_PROFILE) {
                data.put("sCustomerID", sCustomerID);
                data.put("sUIUD", UIUD);
                data.put("sUserID", UserID);

                Method = "getCustomerProfileOnPhone";
            }
            // Joins case and reply with the U+FFFD character; for LOAD_PROFILE and a reply "X"
            // this gives "1", U+FFFD, "X", which onPostExecute splits back into "1" and "X".
            return CASE[0] + "\ufffd" + Connect.WebService(URL, Method, data);
        }

        @Override
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();
            String[] temp = result.split("\ufffd");
            // An empty reply leaves only "1" and the separator; split drops the trailing empty
            // part, so temp has length 1 and the list stays unfilled without any message.
            if (temp.length > 1 && !temp[1].equals("")) {
                if (temp[0].equals(LOAD_PROFILE + "")) {
                    MyApp myApp = (MyApp) getApplicationContext();
                    Profile p = Parse.Profile(temp[1]);
                    // The parsed profile is stored before the list is built, so a later visit
                    // takes the cached branch of Load_Data even if building the list throws below.
                    myApp.setProfile(p);
                    try {
                        arrPaymentHistory = p.getArrPaymentHistory();
                        initDataForListView();
                    } catch (Exception e) {
                        MyLog.e("Error Parse", e.toString());
                    }
                }
            }
        }
    }

    private void initDataForListView() {
        // Built over the same arrPaymentHistory that the item click listener indexes, so a row
        // position always maps to the matching entry.
        adapter = new Adapter_Payment_History(BS_5_Payment_Type.this, R.layout.bs_5_payment_type_item, arrPaymentHistory);
        lvPaymentHistory.setAdapter(adapter);
    }

}
