/*
 * Looks up a promotion code on the server and, when it is found, copies the promotion's addresses,
 * vehicle type and occasion into the reservation held by MyApp. Apply builds the request from the
 * typed code and the reservation's pickup date. If MyApp holds no vehicle types yet, TaskProcess
 * first downloads them and, on success, starts a second task for the promotion. A found code ends
 * the screen with RESULT_OK, while a missing one shows a message and keeps the screen open; an
 * empty code clears the stored code and leaves the way Back does.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.PUDOPromotion;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_8_Promotion_Code extends A0_Activity_Setting implements View.OnClickListener {
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnApply;
    private TextView tvTitle;
    private EditText edtCode;
    /**
     * Case numbers for the two requests; each is put in front of the server reply so onPostExecute
     * can route it.
     */
    private int LOAD_PROMOTION = 0;
    private int LOAD_VEHICLE = 1;
    /**
     * pudate is the pickup date reformatted for the request and sData is the full request payload;
     * both are set in onClick before a task starts, and pudate keeps its last value when the
     * pickup time is empty.
     */
    private String pudate = "", sData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_8_promotion_code);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getComponent();
        Load_Data();
    }

    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Promotion Code");
        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        btnApply = (Button) findViewById(R.id.btnApply);
        edtCode = (EditText) findViewById(R.id.edtCode);
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnApply);
        btnNext_.setEnabled(false);
        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    private void Load_Data() {
        MyApp myApp = ((MyApp) getApplicationContext());
        // Prefills the field with a code already stored on the reservation, so reopening the
        // screen shows it.
        if (!myApp.getReservation_BS().getPromotion().getPromotionCode().equals("")) {
            edtCode.setText(myApp.getReservation_BS().getPromotion().getPromotionCode());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, the same code a successful apply uses.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            onBackPressed();
        } else if (v == btnNext_) {

        } else if (v == btnSummary_) {
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            // Unlike the other steps, the cancel dialog here is given book type 0 rather than a
            // value read from MyApp.
            NOTE.DialogCancelOrder(BS_8_Promotion_Code.this, 0);
        } else if (v == btnApply) {
            MyApp myApp = ((MyApp) getApplicationContext());
            if (edtCode.getText().toString().trim().equals("")) {
                // An empty field removes any stored code and leaves through onBackPressed without
                // contacting the server.
                myApp.getReservation_BS().getPromotion().setPromotionCode("");
                onBackPressed();
            } else {
                // Converts the stored pickup text from the "EEE MMMM dd, yyyy hh:mm a" pattern to
                // "MM-dd-yyyy"; an empty pickup time leaves pudate as it was.
                if (!myApp.getReservation_BS().getPUDateTime().equals(""))
                    pudate = NOTE.convertStringDateToStringDateNewFormat(
                            myApp.getReservation_BS().getPUDateTime(),
                            "EEE MMMM dd, yyyy hh:mm a", "MM-dd-yyyy");
                // The payload is the code, the separator "[!]", then the date; code ABC with no
                // pickup date gives "ABC[!]".
                sData = edtCode.getText().toString().trim() + "[!]" + pudate;
                // When MyApp holds no vehicle types they are downloaded first and the promotion
                // request follows from onPostExecute; otherwise the promotion is requested
                // directly.
                if (myApp.getBS_VehicleType() == null || myApp.getBS_VehicleType().size() == 0)
                    new TaskProcess().execute(LOAD_VEHICLE);
                else
                    new TaskProcess().execute(LOAD_PROMOTION);
            }

        }
    }

    private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Calling cancel(true) here routes the task to onCancelled instead of onPostExecute,
            // and that is where the bar created below is dismissed.
            if (!NOTE.isNetworkAvailable(BS_8_Promotion_Code.this)) // check Internet
                cancel(true);
            ProgressBar = new MyProcessBar(BS_8_Promotion_Code.this, android.R.style.Theme_Translucent_NoTitleBar);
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
            String URL = myApp.getURL(BS_8_Promotion_Code.this);
            String Method = "";

            HashMap<String, String> data = new HashMap<>();
            if (CASE[0] == LOAD_PROMOTION) {
                data.put("sRequestType", "PROMOTIONCODE");
                data.put("sUIUD", UIUD);
                data.put("sUserID", UserID);
                // The trip id is always sent empty for this request.
                data.put("sTripID", "");
                data.put("sData", sData);

                Method = "processReservation";
            } else if (CASE[0] == LOAD_VEHICLE) {
                data.put("sUIUD", UIUD);
                data.put("sUserID", UserID);
                data.put("sRequestType", "VEHICLETYPE");

                Method = "getDataListFor";
            }
            // Same joining as the other screens: case 0 and a reply "X" give "0", U+FFFD, "X".
            return CASE[0] + "\ufffd" + Connect.WebService(URL, Method, data);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses only when still showing, since setCancelable(true) lets the user close the
            // bar by hand.
            if (ProgressBar.isShowing())
                ProgressBar.dismiss();
            String[] temp = result.split("\ufffd");
            // An empty reply to either request lands in the else branch and shows the not-found
            // message, even for the vehicle-type request.
            if (temp.length > 1 && !temp[1].equals("")) {
                if (temp[0].equals(LOAD_PROMOTION + "")) {
                    Promotion pro = Parse.PromotionCode(temp[1]);
                    MyApp myApp = (MyApp) getApplicationContext();
                    // A parsed promotion with an empty code counts as not found.
                    if (pro != null && !pro.getPromotionCode().equals("")) {
                        //gen pudolist
                        ArrayList<BS_Pudo> pudoList = new ArrayList<>();
                        // Keeps the reservation's current address list so that blank first or last
                        // promotion addresses can fall back to it.
                        ArrayList<BS_Pudo> backup_pudoList = myApp.getReservation_BS().getPUDO_List();
                        //gen promotion
                        myApp.getReservation_BS().setPromotion(pro);

                        for (int i = 0; i < pro.getPudoPromotion().size(); i++) {
                            PUDOPromotion _p = pro.getPudoPromotion().get(i);
                            BS_Pudo p = new BS_Pudo();
                            p.setPudoSeq(_p.getSequence() + "");
                            // Maps the address type: "P" becomes 0, "D" becomes 2, and any other
                            // value becomes 1.
                            p.setPudoType(_p.getAddressType().equals("P") ? 0
                                    : _p.getAddressType().equals("D") ? 2 : 1);
                            p.setLandMark(_p.getLandmark());
                            p.setStreet(_p.getStreet());
                            p.setCity(_p.getCity());
                            p.setState(_p.getState());
                            p.setZipCode(_p.getZip());
                            p.setCountry(_p.getCountry());
                            p.setPhone(_p.getTelephone());
                            p.setPUDODescription(_p.getStreet());
                            // The airport code goes into the arrival field for types P and S and
                            // into the departure field for D; other types get no airport code.
                            if (_p.getAddressType().equals("P") || _p.getAddressType().equals("S"))
                                p.setArrAirportCode(_p.getAirportCD());
                            else if (_p.getAddressType().equals("D"))
                                p.setDepAirportCode(_p.getAirportCD());
                            pudoList.add(p);
                        }
                        // an empty first or last address keeps the previous one
                        if (pro.getPudoPromotion().size() > 0) {
                        PUDOPromotion _p_start = pro.getPudoPromotion().get(0);
                        // Blank means landmark and street are both empty after trimming; such an
                        // entry is swapped for the first entry of the backup list.
                        if (_p_start.getLandmark().trim().equals("") && _p_start.getStreet().trim().equals("")) {
                            pudoList.remove(0);
                            pudoList.add(0, backup_pudoList.get(0));
                        }
                        PUDOPromotion _p_end = pro.getPudoPromotion().get(pro.getPudoPromotion().size() - 1);
                        if (_p_end.getLandmark().trim().equals("") && _p_end.getStreet().trim().equals("")) {
                            pudoList.remove(pudoList.size() - 1);
                            // Appends the backup's last entry in place of the removed one, so the
                            // list keeps its length.
                            pudoList.add(backup_pudoList.get(backup_pudoList.size() - 1));
                        }
                        // The list is only replaced when the promotion has at least one address;
                        // with none, the reservation keeps its old list.
                        myApp.getReservation_BS().setPUDO_List(pudoList);
                        }
                        for (int i = 0; i < pro.getVehicleTypeList().size(); i++) {
                            VehicleTypeList vehicleTypeList = pro.getVehicleTypeList().get(i);
                            // Takes the first entry whose type equals the promotion's vehicle
                            // type; with no match the reservation's vehicle type is left as it
                            // was.
                            if (vehicleTypeList.getVehicleType() == pro.getVehicleType()) {
                                BS_VehicleType vehicle = new BS_VehicleType();
                                vehicle.setVehicle_type(vehicleTypeList.getVehicleType());
                                vehicle.setVehicle_type_desc(vehicleTypeList.getVehicle_type_desc());
                                vehicle.setMaxOccupancy(vehicleTypeList.getMaxPassengers());
                                myApp.getReservation_BS().setVehicleType(vehicle);
                                break;
                            }
                        }
                        myApp.getReservation_BS().setOccasion(pro.getOccasion());

                        setResult(RESULT_OK);
                        finish();
                    } else
                        NOTE.creatMsgBox(BS_8_Promotion_Code.this, "", "Unable to find Promotion Code.", "OK");
                }
                // A separate test after the promotion branch; a given reply carries only one case
                // number, so only one branch runs.
                if (temp[0].equals(LOAD_VEHICLE + "")) {
                    ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(temp[1]);
                    // An empty vehicle list ends the flow silently, with no promotion request and
                    // no message.
                    if (arrVehicleType.size() > 0) {
                        MyApp myApp = (MyApp) getApplicationContext();
                        myApp.setBS_VehicleType(arrVehicleType);

                        // A new task object is needed because an AsyncTask instance can run only
                        // once; it shows its own progress bar.
                        new TaskProcess().execute(LOAD_PROMOTION);
                    }
                }
            } else
                NOTE.creatMsgBox(BS_8_Promotion_Code.this, "", "Unable to find Promotion Code.", "OK");
        }
    }
}
