/*
 * Provider-code entry screen. When the app name resource is "cyreTra" and a non-empty web-service
 * URL is already stored, or when the app has any other name, it goes straight to login; otherwise
 * the user types a code or opens the provider list. Validation runs ProcessTask, which calls the
 * getAuthenticationCode web service off the UI thread and parses the reply into a Provider. A
 * usable reply opens an information popup whose accept or go-back choice is carried on
 * btnListener's tag, and the shared cancel listener reads that tag to store the provider in the
 * Provider table row with id 1 and open login. A failed reply opens an error dialog, gated by
 * isOpenningDialog.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class A1_provider_code extends A0_Activity_Setting implements View.OnClickListener
{
	private Button btnValidate, btnShowMeList, btnListener;
	private EditText edtProviderCode;
	private TextView tvError, tvVersion;
	private ImageButton btnClear;
	private RelativeLayout background;
	/**
	 * Set while the provider list activity is open so repeated taps do not start it twice; cleared
	 * in onActivityResult.
	 */
	private boolean isBusy;
	
	/**
	 * VALIDATE_CODE is the argument passed to ProcessTask and echoed back in its result; SHOWLIST
	 * is the request code for the list activity.
	 */
	private int VALIDATE_CODE = 1, SHOWLIST = 2;
	private Provider providerSel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_provider_code);
		GetCompomentUI();

		// Skip to login when a provider is already stored (or for non-cyreTra builds)
		if (getResources().getString(R.string.app_name).equals("cyreTra"))
		{
			if (CheckDataprovider())
				GotoLogin();
		}
		else
			GotoLogin();

		// GotoLogin's finish() does not end onCreate, so this still runs and prefills the field
		// from a "CustCode" intent extra when one is passed.
		LoadData();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}
	
	private void LoadData()
	{
		String CustCode = getIntent().getStringExtra("CustCode");
		if (CustCode != null)
			edtProviderCode.setText(CustCode);
	}
	
	/**
	 * Reads WebServiceURL from the first Provider row and returns true only when it is non-empty;
	 * an empty table leaves the URL as "" and gives false.
	 */
	private boolean CheckDataprovider()
	{
		String WebServiceURL = "", tmp = "";
		Database database = new Database(A1_provider_code.this);
		database.open();
		Cursor contro1 = database.selectRecordsFromDB("select * from Provider", null);
		if (contro1.getCount() > 0)
		{
			contro1.moveToFirst();
			WebServiceURL = contro1.getString(contro1.getColumnIndex("WebServiceURL"));
		}
		contro1.close();
		database.close();
		return !WebServiceURL.equals(tmp);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: RESULT_OK from any started activity leads to login,
		// RESULT_FIRST_USER closes this screen, and any other result leaves it open with the list
		// button usable again.
		isBusy = false;
		if (resultCode == RESULT_OK)
		{
			GotoLogin();
		}
		else if (resultCode == RESULT_FIRST_USER)
		{
			finish();
		}
	}

	private void GetCompomentUI()
	{
		//========================= GET COMPONENTS ========================= 
		btnValidate = (Button) findViewById(R.id.btnValidate);
		btnShowMeList = (Button) findViewById(R.id.btnShowMeList);
		btnListener = (Button) findViewById(R.id.btnListener);
		NOTE.setTextFont(A1_provider_code.this, -16777216, btnValidate, btnShowMeList);
		edtProviderCode = (EditText) findViewById(R.id.edtProviderCode);
		tvError = (TextView) findViewById(R.id.tvError);
		btnClear = (ImageButton) findViewById(R.id.btnClear);
		btnValidate.setOnClickListener(A1_provider_code.this);
		btnShowMeList.setOnClickListener(A1_provider_code.this);
		btnClear.setOnClickListener(A1_provider_code.this);
		tvVersion = (TextView) findViewById(R.id.tvVersion);

		//VERSION  NAME
		String versionName = "";
		try
		{
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		tvVersion.setText("Version " + versionName);

		//================== EVENT ===============================
		TextWatcher textChange = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (edtProviderCode.getText().toString().equals(""))
					btnClear.setVisibility(View.GONE);
				else
					btnClear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
		edtProviderCode.addTextChangedListener(textChange);

		edtProviderCode.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					if (edtProviderCode.getText().toString().equals(""))
						btnClear.setVisibility(View.GONE);
					else
						btnClear.setVisibility(View.VISIBLE);
				}
				else
					btnClear.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Stays -1 until a validation succeeds and sets it to DIALOGINFO; listenerYes does nothing for
	 * any other value.
	 */
	private int TypeSelected = -1;

	@Override
	public void onClick(View v)
	{
		// With no network, every button here is ignored, the clear button included.
		if (!NOTE.isNetworkAvailable(A1_provider_code.this))
			return;
		
		if (v == btnValidate)
		{
			// An empty field shows the error text and stops before any web call.
			if (CheckDataInputToUI())
			{
				ProviderValidateCode();
			}
		}
		else if (v == btnShowMeList)
		{
			if (!isBusy)
			{
				isBusy = true;
				Intent data = new Intent();
				data.setClass(A1_provider_code.this, A1_provider_list.class);
				startActivityForResult(data, SHOWLIST);
			}
		}
		else if (v == btnClear)
		{
			edtProviderCode.setText("");
		}
	}

	private boolean CheckDataInputToUI()
	{
		boolean isTrue = true;
		if (edtProviderCode.getText().toString().equals(""))
		{
			tvError.setText("Please input Provider Code!");
			tvError.setVisibility(0);
			isTrue = false;
		}
		return isTrue;
	}

	private void ProviderValidateCode()
	{
		ProcessTask task = new ProcessTask();
		task.execute(VALIDATE_CODE);
	}

	/**
	 * Runs one web-service call. The Integer argument is prefixed to the reply so onPostExecute
	 * receives a single string.
	 */
	private class ProcessTask extends AsyncTask<Integer, String, String>
	{

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute()
		{
			if(!NOTE.isNetworkAvailable(A1_provider_code.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A1_provider_code.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE)
		{
			HashMap<String, String> parameter = new HashMap<String, String>();
			MyApp store = (MyApp) getApplicationContext();
			// Both sAuthCode and sCustCode are the text typed in the field; the service URL comes
			// from MyApp.
			String Result = "", Method = "getAuthenticationCode", URL = "", sUIUD = "", sAuthCode = "", sOptionRequest = "", sIPADID = "", sCustCode = "";

			URL = store.getURL_Default();

			sUIUD = store.getsUIUD();
			sAuthCode = edtProviderCode.getText().toString();
			sOptionRequest = "0001";
			sIPADID = "Customer";
			sCustCode = edtProviderCode.getText().toString();

			parameter.put("sAuthCode", sAuthCode);
			parameter.put("sUIUD", sUIUD);
			parameter.put("sIPADID", sIPADID);
			parameter.put("sOptionRequest", sOptionRequest);
			parameter.put("sCustCode", sCustCode);

			Result = Connect.WebService(URL, Method, parameter);

			// The result has the form case, separator, reply: a reply of "XYZ" for VALIDATE_CODE
			// becomes "1", the separator, then "XYZ".
			return CASE[0] + "\ufffd" + Result;
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected void onPostExecute(String result)
		{
			ProgressBar.dismiss();
			boolean isError = false;
			// String.split drops trailing empty strings, so an empty reply ("1" plus the
			// separator) yields one element and is handled as an error.
			String[] stringArray = result.split("\ufffd");
			if (stringArray.length > 1)
			{
				if (!stringArray[1].trim().equals(""))
				{
					Provider data = Parse.Provider(stringArray[1], edtProviderCode.getText().toString().trim().toUpperCase());
					// A parsed Provider with an empty WebServiceURL counts as a failed validation,
					// the same as an empty reply.
					if (!data.getWebServiceURL().equals(""))
					{
						providerSel = data;
						// Must be set before the popup opens, because listenerYes only stores the
						// provider when TypeSelected equals DIALOGINFO.
						TypeSelected = DIALOGINFO;
						popupProviderInfo(A1_provider_code.this, providerSel, btnListener, listenerYes);
					}
					else
					{
						isError = true;
					}
				}
				else
				{
					isError = true;
				}
			}
			else
			{
				isError = true;
			}

			if (isError)
			{
				DialogInterface.OnCancelListener EventCancel = new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						isOpenningDialog = false;
					}
				};
				// The flag is set here and cleared only by EventCancel, so no further error dialog
				// opens until the current one is cancelled.
				if (!isOpenningDialog)
				{
					isOpenningDialog = true;
					Dialog_Error(EventCancel);
					tvError.setText("Sorry!!! We could not validate your\nPovider Code.");
					tvError.setTextColor(Color.rgb(190, 20, 20));
					tvError.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				tvError.setVisibility(View.INVISIBLE);
			}
		}
	}

	private int DIALOGERROR = 1, DIALOGINFO = 2;

	private void GotoLogin()
	{
		Intent intent = new Intent();
		intent.setClass(A1_provider_code.this, A2_login.class);
		// CLEAR_TOP plus finish() leaves login without this screen behind it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	private void Dialog_Error(DialogInterface.OnCancelListener listenerYes)
	{
		final Dialog dialog = new Dialog(A1_provider_code.this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a1_provider_error);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);
		TextView tvValue = (TextView) dialog.findViewById(R.id.tvValue);
		tvValue.setText("SORRY!!! \n WE COULD NOT VALIDATE YOUR PROVIDER CODE.");
		Button btnGoBackAndEnter = (Button) dialog.findViewById(R.id.btnGoBackAndEnter);
		NOTE.setTextFont(A1_provider_code.this, -16777216, btnGoBackAndEnter);
		btnGoBackAndEnter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.btnGoBackAndEnter)
				{
					// cancel() is used rather than dismiss() so the cancel listener runs and
					// resets isOpenningDialog.
					dialog.cancel();
				}
			}
		});
		dialog.setOnCancelListener(listenerYes);
		dialog.show();
	}

	public boolean isOpenningDialog;
	private DialogInterface.OnCancelListener listenerYes = new DialogInterface.OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			// Runs when the provider popup is cancelled, whether through accept, go back or the
			// back key.
			if (TypeSelected == DIALOGINFO)
			{
				NOTE.unbindDrawables(background);
				System.gc();
				// A non-null tag means the user accepted: go back and the back key clear it before
				// cancelling.
				if (btnListener.getTag() != null)
				{
					StoreProvider(A1_provider_code.this, providerSel);
					GotoLogin();
				}				
			}
		}
	};

	/**
	 * Keeps the chosen provider as row 1 of the Provider table, which MyApp.getURL reads.
	 */
	static void StoreProvider(Context context, Provider providerSel)
	{
		// Static and taking a Context, so it can be called without this activity instance.
		Database database = new Database(context);
		database.open();

		ContentValues values = new ContentValues();
		values.put("CustomerID", providerSel.getCustomerID());
		values.put("CustCode", providerSel.getCustCode());
		values.put("WebServiceURL", providerSel.getWebServiceURL());
		values.put("Name", providerSel.getName());
		values.put("Address", providerSel.getAddress());
		values.put("City", providerSel.getCity());
		values.put("State", providerSel.getState());
		values.put("Zip", providerSel.getZip());
		values.put("TollFree", providerSel.getTollFree());
		values.put("Email", providerSel.getEmail());
		values.put("Phone", providerSel.getPhone());
		values.put("WebSite", providerSel.getWebsite());
		// Only updates the row whose id is 1; the other columns of that row are left as they were.
		database.updateRecordsInDB("Provider", values, "id = 1", null);

		database.close();
	}

	private void popupProviderInfo(final Context context, final Provider data, final View viewNeedGetData, DialogInterface.OnCancelListener listenerYes)
	{
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a1_provider_infomation);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvCompanyName = (TextView) dialog.findViewById(R.id.tvCompanyName), tvValueAddress = (TextView) dialog.findViewById(R.id.tvValueAddress), tvValuePhone = (TextView) dialog
				.findViewById(R.id.tvValuePhone), tvValueWebsite = (TextView) dialog.findViewById(R.id.tvValueWebsite);
		ImageView imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);
		background = (RelativeLayout) dialog.findViewById(R.id.background);

		// The logo is looked up from the provider's web-service URL; when it returns null, the
		// layout's own image stays.
		Bitmap temp = Connect.getBitmapLogoDown(context, data.getWebServiceURL(), "companyLogoP.jpg");
		if (temp != null)
			imgLogo.setImageBitmap(temp);

		tvCompanyName.setText(data.getName());
		// Builds two lines: address "12 Main St", city "Springfield", state "IL" and zip "62701"
		// give "12 Main St\nSpringfield, IL 62701".
		String tmp = "";
		if (!data.getAddress().equals(""))
			tmp += data.getAddress();
		tmp += "\n";
		if (!data.getCity().equals(""))
			tmp += data.getCity();
		if (!data.getState().equals(""))
		{
			if (!tmp.equals(""))
				tmp += ", " + data.getState();
			else
				tmp += data.getState();
		}
		if (!data.getZip().equals(""))
		{
			if (!tmp.equals(""))
				tmp += " " + data.getZip();
			else
				tmp += data.getZip();
		}
		tvValueAddress.setText(tmp);
		tvValuePhone.setText(NOTE.PhoneFormat(data.getPhone()));
		tvValueWebsite.setText(data.getWebsite());

		// The tag holds the provider as soon as the popup opens, so a cancel that does not go
		// through go back or the back key still counts as acceptance.
		viewNeedGetData.setTag(data);

		Button btnAccepct = (Button) dialog.findViewById(R.id.btnAccepct), btnGoBack = (Button) dialog.findViewById(R.id.btnGoBack);
		NOTE.setTextFont(A1_provider_code.this, -16777216, btnAccepct, btnGoBack);
		View.OnClickListener event = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.btnGoBack)
				{
					// Cleared before cancel so the cancel listener sees null and skips storing the
					// provider.
					viewNeedGetData.setTag(null);
					dialog.cancel();
				}
				
				// Go back has already closed the dialog before this check; accept and the phone
				// call need a network, and without one the popup stays open.
				if (!NOTE.isNetworkAvailable(context))
					return;
				
				if (v.getId() == R.id.btnAccepct)
				{
					viewNeedGetData.setTag(data);
					dialog.cancel();
				}
				else if (v.getId() == R.id.tvValuePhone)
				{
					// Places a call with the phone number after un_PhoneFormat is applied to the
					// stored value.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(data.getPhone())));
					context.startActivity(callIntent);
				}
			}
		};
		tvValuePhone.setOnClickListener(event);
		btnAccepct.setOnClickListener(event);
		btnGoBack.setOnClickListener(event);
		dialog.setOnCancelListener(listenerYes);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					viewNeedGetData.setTag(null);
					dialog.cancel();
				}
				// Returning true for every key marks all key events as handled by this listener,
				// not only the back key.
				return true;
			}
		});
		dialog.show();
	}

}
