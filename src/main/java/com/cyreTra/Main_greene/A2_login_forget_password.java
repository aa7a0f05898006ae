/*
 * Lets a user ask the server to email their password. A tap on the done button copies the two text
 * fields into email and userID and checks them in a fixed order. It then either shows the first
 * problem in an OK dialog or starts TaskForgetPassword. The task shows a progress bar and calls
 * the processCustomerForgotPassword web method off the main thread with those values and the app's
 * UIUD. Result 0 from the parsed reply shows a confirmation whose dismissal closes the screen; any
 * other parsed result shows the server's error message.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

public class A2_login_forget_password extends A0_Activity_Setting implements OnClickListener {

	private Button			btCancel,btDone;
	/**
	 * Set by the dialog callback in onClick, so the OK listener can cancel the dialog that NOTE
	 * built.
	 */
	private Dialog 			dialogTemp;
	private EditText		edEmail,edUserID;
	/**
	 * Written on the main thread by getDataFromUI just before the task starts; doInBackground and
	 * onPostExecute read them later.
	 */
	private String			email = "", userID = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
        setContentView(R.layout.a2_login_foget_password);
        component();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
	@Override
	public void onBackPressed() {
		A2_login_forget_password.this.finish();
	}

 	private void component() {
	    btCancel = (Button) findViewById(R.id.forget_password_cancel);
	    btCancel.setOnClickListener(this);
	    btDone = (Button) findViewById(R.id.forget_password_done);	    
	    btDone.setOnClickListener(this);
	    edEmail = (EditText) findViewById(R.id.forget_password_edit_email);
	    edUserID = (EditText) findViewById(R.id.forget_password_edit_password);
	}
 	
 	private void getDataFromUI(){
 		email = edEmail.getText().toString();
 	 	userID = edUserID.getText().toString();
 	}
 	
	@Override
	public void onClick(View v) {
		if (v == btCancel) {
			// 0 equals Activity.RESULT_CANCELED, so the caller sees a cancel.
			A2_login_forget_password.this.setResult(0);
			A2_login_forget_password.this.finish();
		}
		
		if (v == btDone) {
			this.getDataFromUI();
            String sError = "";
			// Only the first failing check is reported: an empty email hides the user ID check,
			// and a malformed email skips it too.
			if (email.equals("")) sError = "Email could not be blank!";
	 	 	else if (!NOTE.isEmailValid(email)) sError = "Invalid Email!";
	 	 	else if (userID.equals("")) sError = "User ID could not be blank!";
            
            //Khong loi
            if(sError.equals("")){
                // Both fields passed, so any "Require" marks left from an earlier attempt are
                // removed.
                edEmail.setError(null);
                edUserID.setError(null);
                TaskForgetPassword mTask = new TaskForgetPassword();
                mTask.execute ();
            }
            //Co error
            else{
                //action button trái
                OnClickListener listenerLeft = new OnClickListener() {
                    public void onClick(View clickedView) {
                        dialogTemp.cancel();
                    }
                };
                
                OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
                    public void returnDialog(Dialog dialog) {
                        // The OK listener above reads dialogTemp, so this callback has to have run
                        // before the button is pressed.
                        dialogTemp = dialog;
                    }
                };
                NOTE.creatMsgBoxYesNo1(this,"", sError, "OK",listenerLeft,"",null, ReturnDialog);
            }
            
            // Runs whichever branch was taken, so empty fields are marked even while the error
            // dialog is showing; an invalid but non-empty email gets no field mark.
            if(email.equals("")) edEmail.setError("Require");
            if (userID.equals("")) edUserID.setError("Require");
		}
	}
	
	private class TaskForgetPassword extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
 		protected Dialog myDialog;

		@Override protected void onPreExecute() {

	        // Cancelling here does not stop the bar below from being created and shown;
	        // onCancelled, which runs later on the main thread, dismisses it.
	        if(!NOTE.isNetworkAvailable(A2_login_forget_password.this)){
	        	cancel(true);
	        }

	        ProgressBar = new MyProcessBar(A2_login_forget_password.this,android.R.style.Theme_Translucent_NoTitleBar);    
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			MyApp store = (MyApp)getApplicationContext();
			HashMap<String, String> parameter = new HashMap<String, String>();
	            parameter.put("sUIUD",store.getUIUD());
	            parameter.put("sEmail",email);
	            parameter.put("sUserID",userID);
	            
	            // Blocking network call, allowed here because doInBackground runs on a worker
	            // thread.
	            String sJSonResult = Connect.WebService(store.getURL(A2_login_forget_password.this),"processCustomerForgotPassword",parameter);
            return "Pass\ufffd" + sJSonResult;
		}

		@Override protected void onPostExecute(String result){
			ProgressBar.dismiss();
			String[] sData = result.split("\ufffd");
			// An empty or blank reply shows nothing at all; only the progress bar is dismissed.
			if(sData.length > 1 && sData[1].trim()!=null && !sData[1].trim().equals("")){
				Result mResult = Parse.Result(sData[1]);
				// A null parse result falls through both branches and shows no message.
				if(mResult != null && mResult.getResult() == 0 ){
					
					OnClickListener listenerLeft = new OnClickListener() {
                        public void onClick(View clickedView) {
                        	myDialog.cancel();
                     	}
					};
					
                    OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
                        public void returnDialog(Dialog dialog) {
                            myDialog = dialog;                            
                            // Whether the dialog is closed by OK or by a cancel gesture, closing
                            // it ends the activity.
                            myDialog.setOnCancelListener(new OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface arg0) {
									A2_login_forget_password.this.finish();
								}
							});
                        }
                    };
                    NOTE.creatMsgBoxYesNo1(A2_login_forget_password.this, "Information", "Your Password has been sent to "+ email +"\n Please check your Email", "OK",listenerLeft,"",null, ReturnDialog);
				}
				else if (mResult != null) {
					NOTE.creatMsgBox(A2_login_forget_password.this, "Error", mResult.getErrorMessage(),
					"OK");
				}
			}
		}
	}

}
