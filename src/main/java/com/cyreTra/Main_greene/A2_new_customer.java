/*
 * Registers a new customer from an eight-field form. Each field's hint label is shown centred
 * while the field is empty; once text is entered, it moves to the left with the text pushed right.
 * The two phone fields are formatted on losing focus and unformatted on gaining it. Register runs
 * the checks in checkDataShowNOTE, then TaskProcess sends processNewCustomer with processType 0.
 * Reply ID 0 or 4 shows a message and then closes the screen, 1 or 2 shows a message, and 3 asks
 * YES/NO. YES sends the same data again with processType 2, and a result of 0 from that call
 * closes the screen. isBusy blocks repeat submissions while a check dialog or request is pending.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.HashMap;

public class A2_new_customer extends A0_Activity_Setting implements OnClickListener {
    
	private TextView				tvTitle,tvFirstNameHint,tvLastNameHint,tvEmailHint,tvMobilePhoneHint,tvWorkPhoneHint,tvUserNameHint,tvPasswordHint,tvPasswordConfirmHint;
	private Button					btnApply,btnCancel;
	
	/**
	 * Set when Register starts a check. It is cleared when the error dialog closes, when the task
	 * is cancelled, or when a reply arrives; until then further Register taps are ignored.
	 */
	private boolean					isBusy = false;
	
	/**
	 * Left padding in pixels, converted from 100 dp in onCreate, applied to a field once it holds
	 * text so the text starts after its shrunken label.
	 */
	private float					PaddingLeft;

	private EditText				edtFirstName,edtLastName,edtEmail,edtMobilePhone,edtWorkPhone,edtUserName,edtPassword,edtPasswordConfirm;
	
	/**
	 * Request codes passed to TaskProcess.execute; doInBackground also writes them as the text
	 * prefix that onPostExecute matches on.
	 */
	private int						REGISTER = 1;
	private int						REGISTER_2 = 2;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        setContentView(R.layout.a2_new_customer);
        PaddingLeft = NOTE.convertDpToPixel(100, this);

		getComponent();
    }
    
    private void getComponent(){
    	tvTitle						= (TextView) findViewById(R.id.tvTitle);
    	tvTitle.setText("New Customer");
    	
    	// The bottom bar's two middle buttons are hidden; the outer ones are reused below as
    	// Cancel and Register, with icons removed and widths set to fit their text.
    	Button btn_bottom_1			= (Button) findViewById(R.id.btn_bottom_2);
    	Button btn_bottom_4			= (Button) findViewById(R.id.btn_bottom_3);
    	btn_bottom_1.setVisibility(View.INVISIBLE);
    	btn_bottom_4.setVisibility(View.INVISIBLE);

    	btnCancel					= (Button) findViewById(R.id.btn_bottom_1);
    	btnCancel.setText("Cancel");
    	btnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	btnCancel.setLayoutParams(new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
    	
    	btnApply					= (Button) findViewById(R.id.btn_bottom_4);
    	btnApply.setText("Register");
    	btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    	btnApply.setLayoutParams(new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
    	
    	btnCancel.setOnClickListener(this);
    	btnApply.setOnClickListener(this);
   
    	edtFirstName			= (EditText)  findViewById(R.id.edtFirstName);
    	edtLastName				= (EditText)  findViewById(R.id.edtLastName);
    	edtEmail				= (EditText)  findViewById(R.id.edtEmail);
    	edtMobilePhone			= (EditText)  findViewById(R.id.edtMobilePhone);
    	edtWorkPhone			= (EditText)  findViewById(R.id.edtWorkPhone);
    	edtUserName				= (EditText)  findViewById(R.id.edtUserName);
    	edtPassword				= (EditText)  findViewById(R.id.edtPassword);
    	edtPasswordConfirm		= (EditText)  findViewById(R.id.edtPasswordConfirm);

    	tvFirstNameHint			= (TextView) findViewById(R.id.tvFirstNameHint);
    	tvLastNameHint			= (TextView) findViewById(R.id.tvLastNameHint);
    	tvEmailHint				= (TextView) findViewById(R.id.tvEmailHint);
    	tvMobilePhoneHint		= (TextView) findViewById(R.id.tvMobilePhoneHint);
    	tvWorkPhoneHint			= (TextView) findViewById(R.id.tvWorkPhoneHint);
    	tvUserNameHint			= (TextView) findViewById(R.id.tvUserNameHint);
    	tvPasswordHint			= (TextView) findViewById(R.id.tvPasswordHint);
    	tvPasswordConfirmHint	= (TextView) findViewById(R.id.tvPasswordConfirmHint);
    	NOTE.setTextFont(this,Color.BLACK,btnCancel,btnApply,tvFirstNameHint,tvLastNameHint,tvEmailHint,tvMobilePhoneHint,tvWorkPhoneHint,tvUserNameHint,tvPasswordHint,tvPasswordConfirmHint );
    	
    	OnClickEditText(edtFirstName,tvFirstNameHint);
    	OnClickEditText(edtLastName,tvLastNameHint);
    	OnClickEditText(edtEmail,tvEmailHint);
    	OnClickEditText(edtMobilePhone,tvMobilePhoneHint);
		OnClickEditText(edtWorkPhone,tvWorkPhoneHint);
		OnClickEditText(edtUserName,tvUserNameHint);
		OnClickEditText(edtPassword,tvPasswordHint);
		OnClickEditText(edtPasswordConfirm,tvPasswordConfirmHint);
    }
    
    /**
     * Links a field to its hint label. When the field has text, the label shrinks to its own
     * width, is centred vertically and the field is padded left by PaddingLeft; "Confirm Password"
     * is shortened to "Confirm" to fit. On any focus change of an empty field the label goes back
     * to full width and centred, the padding back to 10, and the long confirm text returns.
     */
    private void OnClickEditText(final EditText edt,final TextView tv) {
    	TextWatcher filterTextWatcher2 = new TextWatcher() {
    	@Override public void afterTextChanged(Editable s) {
					if(!edt.getText().toString().equals("")){
						android.widget.FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
						tv.setLayoutParams(lp);
						edt.setPadding((int) PaddingLeft, 0, 10, 0);
						if(tv.getText().toString().equals("Confirm Password"))
							tv.setText("Confirm");
					}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};
	
   		edt.addTextChangedListener(filterTextWatcher2);
   		OnFocusChangeListener Onforcus = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(edt.getText().toString().equals("")){
				android.widget.FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				tv.setLayoutParams(lp);
				edt.setPadding(10, 0, 10, 0);
				if(tv.getText().toString().equals("Confirm"))
					tv.setText("Confirm Password");
			}
			// For the phone fields, losing focus applies NOTE.PhoneFormat and gaining focus
			// applies NOTE.un_PhoneFormat. Each setText here also fires the watcher above, which
			// re-applies the moved-label layout when the text is non-empty.
			if(!hasFocus && (view==edtMobilePhone||view==edtWorkPhone)){
				EditText edtTemp=(EditText)view;
				edtTemp.setText(NOTE.PhoneFormat(edtTemp.getText().toString().trim()));
			}
			else if(view==edtMobilePhone||view==edtWorkPhone){
				EditText edtTemp=(EditText)view;
				edtTemp.setText(NOTE.un_PhoneFormat(edtTemp.getText().toString().trim()));
			}
			}
		};
		edt.setOnFocusChangeListener(Onforcus);
    }
    
	public void onClick(View v) {
			if(v==btnCancel){
				finish();
			}
			// With no network Register does nothing and shows no message.
			if(NOTE.isNetworkAvailable(this) && v==btnApply){
				// Clearing focus runs the focus listener, so both phone fields hold their
				// formatted text before the checks read them.
				edtWorkPhone.clearFocus();
				edtMobilePhone.clearFocus();
				if(!isBusy){
					isBusy = true;
					// isBusy stays true if the checks pass; TaskProcess clears it when it ends or
					// is cancelled.
					checkDataShowNOTE();
				}
			}
	}

	private void checkDataShowNOTE() {
		String StringTitle ="";
		String StringError ="";
		// Only the first failing check sets a message; an empty StringError means all passed.
		if(edtFirstName.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("First Name could not be blank!");
		}else if (edtLastName.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("Last Name could not be blank!");
		}else if (edtEmail.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("Email could not be blank!");
		}else if (!NOTE.isEmailValid(edtEmail.getText().toString().trim())){
			StringTitle =("");
			StringError =("Invalid Email!");
		}else if(!edtMobilePhone.getText().toString().trim().equals("") && !edtMobilePhone.getText().toString().trim().substring(0, 1).equals("0") && NOTE.un_PhoneFormat(edtMobilePhone.getText().toString()).length()!=10){
			// The two phone checks are the only ones whose dialog carries a title.
			StringTitle ="Error";
			StringError ="Phone number must be 10 digits or start with '0'!";
		}else if(!edtWorkPhone.getText().toString().trim().equals("") && !edtWorkPhone.getText().toString().trim().substring(0, 1).equals("0") && NOTE.un_PhoneFormat(edtWorkPhone.getText().toString()).length()!=10){
			StringTitle ="Error";
			StringError ="Phone number must be 10 digits or start with '0'!";
		}else if (edtUserName.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("User Name could not be blank!");
		}else if (edtPassword.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("Password could not be blank!");
		}else if (edtPassword.getText().toString().length() < 6 || edtPassword.getText().toString().length() > 30){
			StringTitle =("");
			StringError =("Password must be between 6 and 30 characters.");
		}else if (edtPasswordConfirm.getText().toString().trim().equals("")){
			StringTitle =("");
			StringError =("Confirm Password could not be blank!");
		}else if (!edtPasswordConfirm.getText().toString().equals(edtPassword.getText().toString())){
			StringTitle =("");
			StringError =("Password does not match with confirm password.");
		}
		
		if(StringError.equals("")){
			new TaskProcess().execute(REGISTER);
		}
		else{
			OnEventDialogInterface EventDialog= new OnEventDialogInterface() {
        		public void returnDialong_ButtonLeftRight(Dialog dialog, Button btnLeft, Button btnRight) {
        			// The check dialog can close either by cancel or by its left button, so both
        			// paths clear isBusy and the user can press Register again.
        			dialog.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							isBusy = false;
						}
        			});
        			
        			btnLeft.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
							isBusy = false;
						}
        			});
				}
        	};
        	NOTE.MsgBox_Chuan(this, Gravity.CENTER,
        					StringTitle ,
        					Gravity.CENTER,
        					StringError, "OK",null,EventDialog);
		}
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		protected Dialog myDialog;
		@Override
		protected void onPreExecute() {

	        // Cancelling here still lets the bar below be created and shown; onCancelled, which
	        // runs afterwards on the main thread, dismisses it and clears isBusy.
	        if(!NOTE.isNetworkAvailable(A2_new_customer.this)){
	        	cancel(true);
	        }

	        ProgressBar = new MyProcessBar(A2_new_customer.this,android.R.style.Theme_Translucent_NoTitleBar);    
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			HashMap<String, String> parameter = new HashMap<String, String>();
			MyApp store = (MyApp) getApplicationContext();
			String URL = store.getURL(A2_new_customer.this);
			String sUIUD = store.getsUIUD();
			String Method = "";
			// Both request codes send the same trimmed field values and phone numbers with
			// formatting removed; only processType differs, "0" for the first attempt and "2" for
			// the confirmed retry.
			if (params[0] == REGISTER) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("processType", "0");
				HashMap<String, String> sData = new HashMap<String, String>();
				sData.put("WorkPhoneExt", "");
				sData.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				sData.put("UserName", edtUserName.getText().toString().trim());
				sData.put("FirstName", edtFirstName.getText().toString().trim());
				sData.put("WorkPhone",NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				sData.put("LastName", edtLastName.getText().toString().trim());
				sData.put("Email", edtEmail.getText().toString().trim());
				sData.put("Password", edtPassword.getText().toString().trim());
				parameter.put("sData", Connect.buildParameterJSON(sData));
				Method = "processNewCustomer";
			} 
			else if (params[0] == REGISTER_2) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("processType", "2");
				HashMap<String, String> sData = new HashMap<String, String>();
				sData.put("WorkPhoneExt", "");
				sData.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				sData.put("UserName", edtUserName.getText().toString().trim());
				sData.put("FirstName", edtFirstName.getText().toString().trim());
				sData.put("WorkPhone",NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				sData.put("LastName", edtLastName.getText().toString().trim());
				sData.put("Email", edtEmail.getText().toString().trim());
				sData.put("Password", edtPassword.getText().toString().trim());
				parameter.put("sData", Connect.buildParameterJSON(sData));
				Method = "processNewCustomer";
			} 
			return + params[0] + "\ufffd" + Connect.WebService(URL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			// Cleared before the finishing check, so the flag is reset even when the reply is
			// dropped.
			isBusy				= false;
			// A screen the user has closed meanwhile shows no reply.
			if (isFinishing()) return;
			String[] sData = result.split("\ufffd");;
			// This braceless if covers the whole REGISTER/REGISTER_2 chain below; a blank reply
			// shows nothing.
			if (sData.length > 1 && sData[1] != null && !sData[1].trim().equals(""))

				if(sData[0].equals(REGISTER+"")){
					Result_Step_2 Result = Parse.Result_Step_2(sData[1]);
					// IDs 0 and 4 show the server's description, and both OK and a cancel of that
					// dialog close the screen.
					if(Result.getResultID().equals("0") || Result.getResultID().equals("4")){
						OnClickListener listenerLeft = new OnClickListener() {
	                        public void onClick(View clickedView) {
	                        	myDialog.cancel();
	                        	A2_new_customer.this.finish();
	                     	}
						};
						
						OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
	                        public void returnDialog(Dialog dialog) {
	                            myDialog = dialog;                            
	                            myDialog.setOnCancelListener(new OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface arg0) {
										A2_new_customer.this.finish();
									}
								});
	                        }
	                    };
	                    NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "", Result.getResultDescription(), "OK",listenerLeft,"",null, ReturnDialog);
					}
					else if(Result.getResultID().equals("1") || Result.getResultID().equals("2")){
						OnClickListener listenerLeft = new OnClickListener() {
	                        public void onClick(View clickedView) {
	                        	myDialog.cancel();                      	
	                     	}
						};
						
						OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
	                        public void returnDialog(Dialog dialog) {
	                            myDialog = dialog;                                                      
	                        }
	                    };
	                    NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "", Result.getResultDescription(), "OK",listenerLeft,"",null, ReturnDialog);
					}else if(Result.getResultID().equals("3")){
						OnClickListener listenerRight = new OnClickListener() {
	                        public void onClick(View clickedView) {
	                        	new TaskProcess().execute(REGISTER_2);
	                        	myDialog.cancel();                      	
	                     	}
						};
						
						OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
	                        public void returnDialog(Dialog dialog) {
	                            myDialog = dialog;                                                      
	                        }
	                    };
	                    NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "", Result.getResultDescription(), "NO",null,"YES", listenerRight, ReturnDialog);
					}
				}
				else if(sData[0].equals(REGISTER_2+"")){
					// The retry reply is parsed as a plain Result: 0 closes the screen without a
					// message, and anything else shows its error message with the form left open.
					Result Result = Parse.Result(sData[1]);
					if(Result.getResult() == 0){
						A2_new_customer.this.finish();
					}
					else{
						OnClickListener listenerLeft = new OnClickListener() {
	                        public void onClick(View clickedView) {
	                        	myDialog.cancel();                      	
	                     	}
						};
						
						OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
	                        public void returnDialog(Dialog dialog) {
	                            myDialog = dialog;                            
	                            
	                        }
	                    };
	                    NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "", Result.getErrorMessage(), "OK",listenerLeft,"",null, ReturnDialog);
					}
				}
		}
	}

}
