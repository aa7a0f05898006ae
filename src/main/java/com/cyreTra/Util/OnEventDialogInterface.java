package com.cyreTra.Util;

import android.app.Dialog;
import android.widget.Button;

/**
 * Receives a built dialog and its left and right buttons before the dialog is shown, so the
 * caller can wire the clicks. The spelling "Dialong" is the one every implementation uses.
 */
public interface OnEventDialogInterface {
	void returnDialong_ButtonLeftRight(Dialog dialog, Button btnLeft, Button btnRight);
}
