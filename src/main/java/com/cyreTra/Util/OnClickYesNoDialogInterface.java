package com.cyreTra.Util;

import android.app.Dialog;

/**
 * Receives the YES/NO dialog before it is shown, so the caller can keep it and cancel it later.
 */
public interface OnClickYesNoDialogInterface {
	void returnDialog(Dialog dialog);
}
