/*
 * Holds references to one address-history row's views, namely four text fields, a delete button, a
 * checkbox and an edit container, kept as a row tag for reuse.
 */
package com.cyreTra.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderAddressHistoryP {
    View v;
    public TextView tvCityStateZip, tvStreet, tvLandMark, tvDirection;
    public Button btnDelete;

    public CheckBox cbOpenDelete;
    public LinearLayout linearEditItem;

    public ViewHolderAddressHistoryP(View v) {
        this.v = v;
    }
}
