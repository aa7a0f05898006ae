/*
 * Holds references to one payment-history row's views, namely six text fields, a delete button, a
 * checkbox and an edit container, so recycled rows skip repeated lookups.
 */
package com.cyreTra.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderPaymentHistory {
    View v;
    public TextView tvCardType, tvAccountName, tvAccountNumber, tvExtDate, tvZipCode, tvAccountAddress;
    public Button btnDelete;

    public CheckBox cbOpenDelete;
    public LinearLayout linearEditItem;

    public ViewHolderPaymentHistory(View v) {
        this.v = v;
    }
}
