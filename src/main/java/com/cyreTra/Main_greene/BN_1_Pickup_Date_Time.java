/*
 * Lets the user pick a pickup date and time, plus an optional hourly trip duration, and writes
 * both into the reservation held by the application object. onCreate binds the views and reads the
 * booking type and note texts, then LoadData fills the date field and builds the picker that
 * writes into it. The duration lives in the `duration` field and is mirrored in the date field's
 * tag, which the popup reads to preselect its wheels. Only Next or Continue saves to the
 * reservation, and only after the time check passes; Back and Summary finish without writing date
 * or duration.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.IPhone;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.PickerViewCustom;

import java.util.Date;

public class BN_1_Pickup_Date_Time extends A0_Activity_Setting implements View.OnClickListener {
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnContinue, btnRequested, btnSwitch;

    private TextView tvTitle, tvNotePUDateTime;
    private EditText etValue;
    private LinearLayout linear, linearTemp;

    /**
     * Set when the duration popup opens and cleared only by the dialog's cancel listener; Apply
     * and Cancel both call cancel(), so either one re-enables the buttons.
     */
    private boolean isBusy;

    private int BookType;
    private MyApp store;
    private String sNote1 = "", sNote2 = "";
    /**
     * One pattern is used to format the field and to parse it again on Next, so the text read back
     * always matches what the picker wrote.
     */
    private String FormatDateTime = "EEE MMMM dd, yyyy hh:mm a", BackupDateTimeValue;
    /**
     * Hours as a decimal, e.g. 1.5 means 1 hour 30 minutes; 0 means no hourly duration.
     */
    private Double duration = 0.0;
    private String backupRuntype = "";
    private Double BackupDuration = 0.0;

    public void onClick(View v) {
        if (v == btnBack_) {
            onBackPressed();
        } else if (v == btnSummary_) {
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder_VOD(this, BookType);
        } else if (v == btnNext_ || v == btnContinue) {
            String str = etValue.getText().toString();
            final Date date1 = NOTE.convertStringToDate(str, FormatDateTime);


            final Date date2 = new Date();




            // Adds one minute to the gap before the five-minute check, so a time 4 minutes ahead
            // gives 5 minutes and passes, while 3 minutes ahead gives 4 and shows the error.
            long temp = date1.getTime() - date2.getTime();
            temp = temp + (60 * 1000);
            MyApp store = (MyApp) getApplicationContext();
            if (temp < (5 * 60 * 1000)) {
                String Info = String.format("Pickup Date must be more than %s minutes from now.", "5");
                NOTE.creatMsgBox(this, "Error", Info, "OK");
            } else {
                // The run type set here is overwritten right below, so the saved run type depends
                // only on the duration: 0 gives "Point to Point", anything else "Hourly".
                store.getReservation_BN().setDuration(duration);
                store.getReservation_BN().setRunType(backupRuntype);
                if (store.getReservation_BN().getDuration() == 0) {
                    store.getReservation_BN().setRunType("Point to Point");
                } else {
                    store.getReservation_BN().setRunType("Hourly");
                }
                // Saved as the field's raw text in FormatDateTime, which LoadData expects when it
                // reopens the screen.
                store.getReservation_BN().setPUDateTime(etValue.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        } else if (v == btnSwitch || v == btnRequested) {
            // Stops a second popup from opening while one is showing.
            if (!isBusy) {
                isBusy = true;
                DialogInterface.OnCancelListener eventClosePopup = new DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface arg0) {
                        isBusy = false;
                    }
                };

                popupHourlyRate(etValue, eventClosePopup);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_1_pickup_date_time);
        this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be bound before LoadData fills them, and `store` must be set before
        // onBackPressed reads the reservation.
        getCompoment();
        store = (MyApp) getApplicationContext();
        BookType = store.getBookType();
        sNote1 = store.getLoginP().getiLiveryPickupDateDescription1();
        sNote2 = store.getLoginP().getiLiveryTripDurationMessage();
        LoadData();
    }

    @Override
    public void onBackPressed() {
        // An empty saved date means the booking is still new, so the duration tag is dropped; the
        // reservation itself is not changed.
        if (store.getReservation_BN().getPUDateTime().equals("")) {
            etValue.setTag(null);
        }
        setResult(NOTE.RESULT_BACK_ONLY);
        finish();
    }

    private void getCompoment() {
        etValue = (EditText) findViewById(R.id.edtValue);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNotePUDateTime = (TextView) findViewById(R.id.tvNotePUDateTime);
        linear = (LinearLayout) findViewById(R.id.lnloPicker);
        linearTemp = (LinearLayout) findViewById(R.id.linearTemp);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        btnSwitch = (Button) findViewById(R.id.btnSwitch);
        btnRequested = (Button) findViewById(R.id.btnRequested);
        btnSwitch.setOnClickListener(this);
        btnRequested.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);

        // Styling depends on the branded build: only the Greene build gives the note text the
        // custom font, three other brands get black text only, and the rest leave it unstyled.
        if (NOTE.isGreene(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
                    btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested,
                    tvNotePUDateTime);

        } else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
                    btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested);
            NOTE.setTextColorForListControl(Color.BLACK, tvNotePUDateTime);
        } else {
            NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
                    btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested);
        }
        btnContinue.setText("Continue");
        if (NOTE.isPontarelli(this))
            NOTE.setTextUpperCaseForListControl(btnContinue);
        // Invisible, not gone, so the button keeps its layout space; its click handler is still
        // wired to the same path as Next.
        btnContinue.setVisibility(View.INVISIBLE);
    }

    private void LoadData() {
        tvTitle.setText("Select Pickup Date");

        tvNotePUDateTime.setText(sNote1);
        MyApp store = (MyApp) getApplicationContext();
        // New booking: default to now plus the allowed booking lead time plus one minute.
        if (store.getReservation_BN().getPUDateTime().equals("")) {
            // new
            final Date date = new Date();
            long temp = date.getTime();
            // The 60L forces long arithmetic so that a large hour count cannot overflow int; a
            // lead time of 2 hours adds 7,200,000 ms.
            temp = temp + (store.getLoginP().getAllowToBook() * 60L * 60 * 1000);
            // Add 1 minute
            temp = temp + (60 * 1000);

            date.setTime(temp);
            etValue.setText(NOTE.convertDateToString(date, FormatDateTime));
        } else {
            // old
            String temp = NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BN().getPUDateTime(), FormatDateTime, FormatDateTime);
            etValue.setText(temp);
        }

        // Snapshot of the starting text and duration, taken before the picker can change them.
        BackupDateTimeValue = etValue.getText().toString();

        // The picker writes each selection straight into etValue, which is why Next reads its text
        // rather than a separate value.
        linear.addView(PickerViewCustom.PickerDateTimeIphone(this, etValue, FormatDateTime, false));

        duration = store.getReservation_BN().getDuration();
        BackupDuration = store.getReservation_BN().getDuration();

        Load_Requested();


    }

    private void Load_Requested() {
        // The tag lets popupHourlyRate start from the current duration.
        etValue.setTag(duration);
        btnRequested.setVisibility(View.INVISIBLE);
        linearTemp.setVisibility(View.INVISIBLE);
        btnSwitch.setVisibility(View.INVISIBLE);
        // With no duration the label button and its row stay hidden; btnSwitch stays invisible in
        // both branches.
        if (duration > 0) {
            btnSwitch.setVisibility(View.INVISIBLE);
            linearTemp.setVisibility(View.VISIBLE);
            btnRequested.setVisibility(View.VISIBLE);

            Double hm = duration;
            int hour = (int) Math.floor(hm);
            // 2.25 gives hour 2 and minute 15, shown as "2 hours 15 minutes"; 2.0 drops the
            // minutes part.
            int minute = (int) Math.round((hm - hour) * 60);
//	Example: 1.5 hour  = 1h30m   

            MyApp store = (MyApp) getApplicationContext();
            String message = store.getLoginP().getiLiveryTripDurationLabel() + " ";
            if (hour == 1) {
                message = message + hour + " hour ";
            } else {
                message = message + hour + " hours ";
            }

            if (minute > 0) {
                message = message + minute + " minutes";
            }

            btnRequested.setText(message);
        }

    }


    /**
     * Builds wheels of 1 to 50 hours and 0, 15, 30 or 45 minutes, preselects them from the field's
     * tag, and on Apply stores the chosen duration.
     */
    private <T> void popupHourlyRate(final EditText viewNeedData, DialogInterface.OnCancelListener EventCancel) {
        Double datetime = 0.0;
        if (viewNeedData.getTag() != null) {
            datetime = Double.parseDouble(viewNeedData.getTag().toString());
        }

        // A missing or zero duration opens the wheels at 1 hour.
        if (datetime == 0) {
            datetime = 1.0;
        }
        int hour = (int) Math.floor(datetime);
        int minute = (int) Math.round((datetime - hour) * 60);

        int indexHour = 0;
        int indexMinute = 0;

        final int maxHour = 50;
        final int maxMinute = 4;

        String[] ListDataHour = new String[maxHour];
        String[] ListDataMinute = new String[maxMinute];
        for (int i = 0; i < maxHour; i++) {
            String tmp1 = "";
            if (i == 0) {
                tmp1 = (i + 1) + " hour";
            } else {
                tmp1 = (i + 1) + " hours";
            }

            // If hour is 0 or above 50, no entry matches and the first entry, 1 hour, stays
            // selected.
            if ((i + 1) == hour) {
                indexHour = i;
            }
            ListDataHour[i] = tmp1;
        }

        for (int j = 0; j < maxMinute; j++) {
            int i = j * 15;
            String tmp2 = "";
            if (j == 0) {
                tmp2 = i + " minute";
            } else {
                tmp2 = i + " minutes";
            }

            // A minute value that is not a multiple of 15, such as 20, leaves the 0-minute entry
            // selected.
            if (i == minute) {
                indexMinute = j;
            }
            ListDataMinute[j] = tmp2;
        }

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bn_1_pickup_hourly_rate);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
        LinearLayout linearHour = (LinearLayout) dialog.findViewById(R.id.linearHour);
        LinearLayout linearMinute = (LinearLayout) dialog.findViewById(R.id.linearMinute);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Select Pickup Date");
        final Button btnApply = (Button) dialog.findViewById(R.id.btnApply);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        TextView tvNoteHoury = (TextView) dialog.findViewById(R.id.tvNoteHoury);
        // Never added to a layout; the wheels write the selected label into these views, and Apply
        // reads the number back from them.
        final TextView tvHour = new TextView(this);
        final TextView tvMinute = new TextView(this);

        tvNoteHoury.setText(sNote2);
        // The starting text has the same "number unit" shape that Apply splits on space.
        tvHour.setText(hour + " hour");
        tvMinute.setText(minute + " minute");

        linearHour.addView(IPhone.PickerHour(this, tvHour, ListDataHour, indexHour));
        linearMinute.addView(IPhone.PickerHour(this, tvMinute, ListDataMinute, indexMinute));

        if (NOTE.isGreene(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel, tvNoteHoury);
        } else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
            NOTE.setTextColorForListControl(Color.BLACK, tvNoteHoury);
        } else
            NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
        View.OnClickListener onClickListenerPopup = new View.OnClickListener() {
            public void onClick(View v) {
                if (v == btnCancel) {
                    // Clearing the tag makes the next popup open at the 1-hour default; `duration`
                    // and the label keep their old values.
                    viewNeedData.setTag(null);
                    dialog.cancel();
                } else if (v == btnApply) {
                    String tmp1[] = tvHour.getText().toString().split(" ");
                    String tmp2[] = tvMinute.getText().toString().split(" ");
                    // For booking type 4, a 1-hour pick is raised to 2 hours 0 minutes, so 1 hour
                    // 30 minutes becomes 2.0.
                    if (BookType == 4 && tmp1[0].equals("1")) {
                        tmp1[0] = "2";
                        tmp2[0] = "0";
                    }
                    // The first token of each label gives hours plus minutes / 60, e.g. 2 hours 45
                    // minutes gives 2.75.
                    Double tmp3 = Double.valueOf(tmp1[0]) + (Double.valueOf(tmp2[0]) / 60);
                    viewNeedData.setTag(tmp3);
                    duration = tmp3;
                    backupRuntype = "Hourly";

                    // Refreshes the label button and tag from the new duration before the dialog
                    // closes.
                    Load_Requested();
                    dialog.cancel();
                }
            }
        };

        btnApply.setOnClickListener(onClickListenerPopup);
        btnCancel.setOnClickListener(onClickListenerPopup);
        // The caller's listener clears isBusy whenever the dialog is cancelled, including by the
        // back key.
        dialog.setOnCancelListener(EventCancel);
        dialog.show();
    }

}
