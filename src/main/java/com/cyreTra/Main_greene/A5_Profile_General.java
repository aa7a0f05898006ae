/*
 * Shows the general profile screen: name or contact name, company, job title, a passenger photo
 * and a switch that controls whether the photo is shared. onCreate finds the views and fills them
 * from the profile held by MyApp. Every network step runs through TaskProcess, which returns a
 * string of the form task id, separator, reply; onPostExecute routes on that id. The back button
 * validates the fields, uploads a pending photo, and only then saves the edits into the profile
 * and finishes with a result Intent. The isBusy flag and MyApp's first-load and need-upload flags
 * tie these steps together.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.io.File;
import java.util.HashMap;

/**
 * The activity listens to its own buttons; onClick tells them apart by comparing the clicked view
 * against each field.
 */
public class A5_Profile_General extends A0_Activity_Setting implements
		OnClickListener {
	private ImageView imagePassenger;
	private MySwitch swAllow;
	/**
	 * Photo currently on screen, from a download, the camera or saved instance state; upload paths
	 * read it only to check that one exists.
	 */
	private Bitmap bitmapNEW;
	private FrameLayout linearImagePassenger;
	private EditText edtCompanyName, edtFirstName, edtLastName, edtJobtitle,
			edtContactName;
	private Button btnDoneEdit, btnTakePicture, btnDelete, btnBack;
	private TextView tvLineName, tvTitle;
	/**
	 * Encoded list of changed fields handed back to the caller in the result Intent; stays empty
	 * when nothing changed.
	 */
	private String sSaveData = "";
	/**
	 * Error text set by ValidateDataFromUI and shown in the back-button error box.
	 */
	private String sNote = "";
	/**
	 * These values serve both as TaskProcess task ids and, for PICTURE_RESULT, as the camera
	 * request code; their decimal text is the prefix that onPostExecute matches.
	 */
	private int PICTURE_RESULT = 1, LOAD_IMAGE_PASSENGER = 2,
			UPLOAD_IMAGE_PASSENGER = 3, DELETE_IMAGE = 4, ALLOW_CHAUFFEUR = 5;
	private TableRow rowFirstName, rowLastName, rowContactName;

	/**
	 * Edit permissions start false, so a field stays locked unless the login option string grants
	 * it; isBusy blocks a second back, photo or delete action while one is running.
	 */
	private boolean isAllowEditCompanyName, isAllowEditFirstName,
			isAllowEditLastName, isAllowEditContactName, isBusy;
	/**
	 * True when the profile has a non-blank contact name; it then replaces first and last name in
	 * display, validation and saving.
	 */
	private boolean isContactName = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_general);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Views must be bound before LoadData, which writes into them.
		getComponent();
		LoadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void LoadData() {
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();

		// A blank contact name falls back to the first and last name rows, which remain visible
		// from the layout.
		if (!item.getContactName().trim().equals("")) {
			isContactName = true;

			edtContactName.setText(item.getContactName());
			rowContactName.setVisibility(View.VISIBLE);
			tvLineName.setVisibility(View.GONE);
			rowFirstName.setVisibility(View.GONE);
			rowLastName.setVisibility(View.GONE);
		} else {
			edtFirstName.setText(item.getFistName());
			edtLastName.setText(item.getLastName());
		}

		edtCompanyName.setText(item.getCompanyName());
		edtJobtitle.setText(item.getJobTitle());

		edtJobtitle.setHint("");
		// Checked means sharing is allowed; a stored value of 1 leaves the switch off, any other
		// value turns it on.
		swAllow.setChecked(item.getPassengerPicture() != 1 ? true : false);

		btnTakePicture.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.VISIBLE);

		// One flag character per field: first name, last name, contact name, company name
		final String sProfileOption = store.getLoginP()
				.getBookerProfileAllowToUpdateOption();
		// A "1" at a position grants editing and any other character denies it; an empty string
		// leaves every flag false.
		if (!sProfileOption.equals("")) {
			if (sProfileOption.substring(0, 1).equals("1"))
				isAllowEditFirstName = true;
			else
				isAllowEditFirstName = false;
			if (sProfileOption.substring(1, 2).equals("1"))
				isAllowEditLastName = true;
			else
				isAllowEditLastName = false;

			if (sProfileOption.substring(2, 3).equals("1"))
				isAllowEditContactName = true;
			else
				isAllowEditContactName = false;

			if (sProfileOption.substring(3, 4).equals("1"))
				isAllowEditCompanyName = true;
			else
				isAllowEditCompanyName = false;
		}

		// All fields start locked; setEnable unlocks them only after the user presses Edit.
		edtLastName.setEnabled(false);
		edtFirstName.setEnabled(false);
		edtContactName.setEnabled(false);
		edtCompanyName.setEnabled(false);
		edtJobtitle.setEnabled(false);

		// The photo is downloaded only on the first open; saveDataFromUI sets the flag back to
		// true so the next open downloads again.
		if (store.isA5_General_FirstLoad()) {
			store.setA5_General_FirstLoad(false);
			new TaskProcess().execute(LOAD_IMAGE_PASSENGER);
		}
	}

	private void getComponent() {
		Button btn_bottom_2, btn_bottom_3, btn_bottom_4;

		btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);

		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.INVISIBLE);

		tvLineName = (TextView) findViewById(R.id.tvLineName);
		rowFirstName = (TableRow) findViewById(R.id.rowFirstName);
		rowLastName = (TableRow) findViewById(R.id.rowLastName);
		rowContactName = (TableRow) findViewById(R.id.rowContactName);
		rowContactName.setVisibility(View.GONE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("General Info");

		btnTakePicture = (Button) findViewById(R.id.btnTakePicture);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		imagePassenger = (ImageView) findViewById(R.id.imagePassenger);
		linearImagePassenger = (FrameLayout) findViewById(R.id.linearImagePassenger);
		swAllow = (MySwitch) findViewById(R.id.swAllow);
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setText("Edit");
		btnDoneEdit.setBackgroundResource(R.drawable.button_black);
		btnDoneEdit.setVisibility(View.VISIBLE);

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);

		NOTE.setTextFont(A5_Profile_General.this, Color.BLACK, btnBack,
				btnDelete);

		edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtJobtitle = (EditText) findViewById(R.id.edtJobtitle);
		edtContactName = (EditText) findViewById(R.id.edtContactName);

		NOTE.setTextFont(A5_Profile_General.this, Color.BLACK, edtCompanyName,
				edtFirstName, edtLastName, edtJobtitle, edtContactName);

		/********************** Set Click event Button ************************/
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		btnTakePicture.setOnClickListener(this);
		btnDelete.setOnClickListener(this);

		swAllow.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every state change sends a request, so a pending new photo is also uploaded from
				// here (see doInBackground).
				new TaskProcess().execute(ALLOW_CHAUFFEUR);
			}
		});
	}

	/**
	 * Hides the keyboard for each field before locking or unlocking them, so no open keyboard
	 * stays behind a field that has just been disabled.
	 */
	private void setEnableUI(boolean isEdit) {
		final InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(edtCompanyName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtFirstName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtLastName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtContactName.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		in.hideSoftInputFromWindow(edtJobtitle.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		setEnable(isEdit);
	}

	private void setEnable(boolean bool) {
		// Job title follows the edit state with no permission check; the other fields change only
		// when their flag allows it, and otherwise stay disabled.
		edtJobtitle.setEnabled(bool);

		if (isAllowEditCompanyName)
			edtCompanyName.setEnabled(bool);
		if (isAllowEditContactName)
			edtContactName.setEnabled(bool);

		if (isAllowEditFirstName)
			edtFirstName.setEnabled(bool);
		if (isAllowEditLastName)
			edtLastName.setEnabled(bool);
	}

	private void onFinishActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Without a network, every button on this screen does nothing.
		if (NOTE.isNetworkAvailable(A5_Profile_General.this)) {
			if (v == btnBack && !isBusy) {
				isBusy = true;

				// Leaving while in edit mode first drops back to read-only.
				if (btnDoneEdit.getText().equals("Done")) {
					btnDoneEdit.setText("Edit");
					btnDoneEdit.setBackgroundResource(R.drawable.button_black);
					setEnableUI(false);
				}

				// On success the upload task's onPostExecute calls saveDataFromUI, which finishes
				// the activity; isBusy is left set for that path.
				if (ValidateDataFromUI()) {
					new TaskProcess().execute(UPLOAD_IMAGE_PASSENGER);
				} else {
					isBusy = false;
					NOTE.creatMsgBox(A5_Profile_General.this, "Error", sNote,
							"OK");
				}
			}

			if (v == btnDoneEdit) {
				// The button's own text holds the edit state: "Edit" means locked, "Done" means
				// unlocked.
				if (btnDoneEdit.getText().equals("Edit")) {
					btnDoneEdit.setText("Done");
					btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
					setEnableUI(true);
				} else {
					btnDoneEdit.setText("Edit");
					btnDoneEdit.setBackgroundResource(R.drawable.button_black);
					setEnableUI(false);
				}
			} else if (v == btnTakePicture) {
				if (!isBusy) {
					isBusy = true;
					// The camera writes to a fixed file, which onActivityResult reads back from
					// the same path.
					File _file = new File(Environment
							.getExternalStorageDirectory()
							+ "/cyreTra_temp.jpg");
					Uri _outputFileUri = Uri.fromFile(_file);
					Intent _intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					_intent.putExtra(MediaStore.EXTRA_OUTPUT, _outputFileUri);
					startActivityForResult(_intent, PICTURE_RESULT);
				}
			} else if (v == btnDelete) {
				if (!isBusy) {
					isBusy = true;
					final OnEventDialogInterface EventDialog_2 = new OnEventDialogInterface() {
						@Override
						public void returnDialong_ButtonLeftRight(
								final Dialog dialog, Button btnLeft,
								final Button btnRight) {
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									isBusy = false;
								}
							});

							OnClickListener OnClick = new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Only the right ("YES") button deletes; both buttons then
									// cancel the dialog, and the cancel listener clears isBusy.
									if (v == btnRight) {
										final MyApp store = (MyApp) getApplicationContext();
										store.setA5_General_NeedUpload(false);
										linearImagePassenger
												.setVisibility(View.GONE);
										swAllow.setEnabled(false);
										new TaskProcess()
												.execute(DELETE_IMAGE);
									}
									dialog.cancel();
								}
							};
							btnLeft.setOnClickListener(OnClick);
							btnRight.setOnClickListener(OnClick);
						}
					};

					NOTE.MsgBox_Chuan(A5_Profile_General.this, 0, "", 0,
							"Continue to delete your image?", "NO", "YES",
							EventDialog_2);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on any result, including a cancelled camera, so the buttons work again.
		isBusy = false;
		if (resultCode == RESULT_OK) {
			if (requestCode == PICTURE_RESULT) {
				bitmapNEW = Connect.getImage(Environment
						.getExternalStorageDirectory() + "/cyreTra_temp.jpg");
				// A photo that cannot be read changes nothing; a good one is marked for upload and
				// shown.
				if (bitmapNEW != null) {
					MyApp store = (MyApp) getApplicationContext();
					store.setA5_General_NeedUpload(true);
					linearImagePassenger.setVisibility(View.VISIBLE);
					swAllow.setEnabled(true);
					Load_Image();
				}
			}
		}
	}

	/**
	 * Returns false at the first blank required field and puts its message in sNote; company and
	 * job title may be empty.
	 */
	private boolean ValidateDataFromUI() {
		boolean isValid = false;

		if (isContactName) {
			if (edtContactName.getText().toString().trim().equals("")) {
				sNote = "Contact Name cannot be empty!";
				return isValid;
			}
		} else {
			if (edtFirstName.getText().toString().trim().equals("")) {
				sNote = "First Name cannot be empty!";
				return isValid;
			}
			if (edtLastName.getText().toString().trim().equals("")) {
				sNote = "Last Name cannot be empty!";
				return isValid;
			}
		}

		isValid = true;
		return isValid;
	}

	private void saveDataFromUI() {
		boolean isProblem = false;

		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();

		// isProblem means "something changed"; comparison is case-sensitive, so a case-only edit is
		// saved.
		if (!edtCompanyName.getText().toString()
				.equals(item.getCompanyName()))
			isProblem = true;

		if (isContactName) {
			if (!edtContactName.getText().toString()
					.equals(item.getContactName()))
				isProblem = true;
		} else {
			if (!edtFirstName.getText().toString()
					.equals(item.getFistName()))
				isProblem = true;
			if (!edtLastName.getText().toString()
					.equals(item.getLastName()))
				isProblem = true;
		}

		if (!edtJobtitle.getText().toString()
				.equals(item.getJobTitle()))
			isProblem = true;

		if (isProblem)
			createDataForSave();

		// The flags are reset even when nothing changed, so the next open reloads the photo and no
		// stale upload is pending.
		store.setA5_General_FirstLoad(true);
		store.setA5_General_NeedUpload(false);

		// The caller receives whether anything changed ("sTrue"), which name mode applies, and the
		// encoded changes.
		Intent intent = getIntent();
		intent.putExtra("isContactName", isContactName);
		intent.putExtra("sSaveData", sSaveData);
		intent.putExtra("sTrue", isProblem);
		setResult(RESULT_OK, intent);

		onFinishActivity();
	}

	/**
	 * Writes the edited values into the shared Profile and builds sSaveData as name[=]value pairs
	 * joined by [!], for example "Company[=]Acme[!]Title[=]Driver" in a shortened form.
	 */
	private void createDataForSave() {
		MyApp store = (MyApp) getApplicationContext();
		Profile item = store.getProfile();

		item.setCompanyName(edtCompanyName.getText().toString());
		item.setJobTitle(edtJobtitle.getText().toString());

		if (isContactName) {
			item.setContactName(edtContactName.getText().toString());

			sSaveData = "Company[=]" + edtCompanyName.getText().toString()
					+ "[!]ContactName[=]"
					+ edtContactName.getText().toString() + "[!]Title[=]"
					+ edtJobtitle.getText().toString();
		} else {
			item.setFistName(edtFirstName.getText().toString());
			item.setLastName(edtLastName.getText().toString());

			sSaveData = "Company[=]" + edtCompanyName.getText().toString()
					+ "[!]First_Name[=]" + edtFirstName.getText().toString()
					+ "[!]Last_Name[=]" + edtLastName.getText().toString()
					+ "[!]Title[=]" + edtJobtitle.getText().toString();
		}
	}

	/**
	 * Shows bitmapNEW at a fixed width of 332 pixels and keeps its aspect ratio.
	 */
	private void Load_Image() {
		if (bitmapNEW != null) {
			final int myWidth = 332;
			int Width, Height;
			Drawable drawable = new BitmapDrawable(bitmapNEW);

			Width = drawable.getMinimumWidth();
			Height = drawable.getMinimumHeight();

			// A 640x480 image gives 332*480/640 = 249, so the view becomes 332x249 (integer
			// division rounds down).
			Height = (myWidth * Height) / Width;
			Width = myWidth;

			imagePassenger.setImageBitmap(bitmapNEW);
			imagePassenger.getLayoutParams().height = Height;
			imagePassenger.getLayoutParams().width = Width;
			imagePassenger.requestLayout();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the photo across activity re-creation; onRestoreInstanceState puts it back on
		// screen.
		outState.putParcelable("callbacksReload", bitmapNEW);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		bitmapNEW = savedInstanceState.getParcelable("callbacksReload");
		Load_Image();
	}

	/**
	 * Runs one request per execute call, selected by the integer id; the result string begins with
	 * that id so onPostExecute knows which request finished.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// With no network the task cancels, and onCancelled dismisses the progress bar shown
			// below.
			if (!NOTE.isNetworkAvailable(A5_Profile_General.this))
				cancel(true);

			ProgressBar = new MyProcessBar(A5_Profile_General.this,
					android.R.style.Theme_Translucent_NoTitleBar);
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
			final MyApp store = (MyApp) getApplicationContext();
			final String sURL = store.getURL(A5_Profile_General.this);
			int sCustomerID = store.getLoginP().getCustomerID();

			if (params[0] == LOAD_IMAGE_PASSENGER) {
				// The image address is the service URL minus "service.svc", plus
				// ProfileImages/<customer id>.jpg.
				String URL = sURL.replace("service.svc", "");
				URL = URL + "ProfileImages/" + store.getLoginP().getCustomerID()
						+ ".jpg";
				bitmapNEW = Connect.DownLoadImageByURL(URL,
						A5_Profile_General.this, sCustomerID + ".jpg");
			} else if (params[0] == UPLOAD_IMAGE_PASSENGER) {
				if (bitmapNEW != null && store.isA5_General_NeedUpload()) {
					// The upload is the ImageView drawn into a new bitmap at the view's current
					// size, so what is sent matches what is shown, not the camera file.
					Bitmap bm = Bitmap.createBitmap(
							imagePassenger.getWidth(),
							imagePassenger.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas cv = new Canvas(bm);
					imagePassenger.draw(cv);
					Connect.UploadImagePassenger(A5_Profile_General.this, bm,
							store.getLoginP().getCustomerID() + ".jpg");
				}
			} else if (params[0] == DELETE_IMAGE) {
				HashMap<String, String> parameter = new HashMap<String, String>();
				parameter.put("sUIUD", store.getsUIUD());
				parameter.put("sUserID", store.getsUserID());
				parameter.put("sCustomerID", store.getsCustomerID());

				parameter.put("sRequestType", "DELETEIMAGE");
				parameter.put("sData", "");

				// The service reply follows the id, for example "4" + separator + reply.
				String sResultData = params[0] + "\ufffd" + Connect.WebService(sURL,
						"processCustomerProfile", parameter);
				return sResultData;
			} else if (params[0] == ALLOW_CHAUFFEUR) {
				// A pending photo is uploaded first and the flag is cleared; the "true" result
				// then makes onPostExecute run this task again, and this time it reaches the else
				// branch and sends the switch state.
				if (bitmapNEW != null && store.isA5_General_NeedUpload()) {
					store.setA5_General_NeedUpload(false);
					Bitmap bm = Bitmap.createBitmap(
							imagePassenger.getWidth(),
							imagePassenger.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas cv = new Canvas(bm);
					imagePassenger.draw(cv);
					Connect.UploadImagePassenger(A5_Profile_General.this, bm,
							store.getLoginP().getCustomerID() + ".jpg");
				} else {
					HashMap<String, String> parameter = new HashMap<String, String>();
					parameter.put("sUIUD", store.getsUIUD());
					parameter.put("sUserID", store.getsUserID());
					parameter.put("sCustomerID", store.getsCustomerID());

					parameter.put("sRequestType", "PASSENGERPICTURE");
					// The sent value uses the same mapping as the profile: checked sends "0",
					// unchecked sends "1".
					parameter.put("sData", swAllow.isChecked() ? "0" : "1");

					String sResultData = params[0] + "\ufffd"
							+ Connect.WebService(sURL, "processCustomerProfile",
									parameter);
					return sResultData;
				}
			}

			// Load, upload and the photo branch of the switch request all end here with the reply
			// "true".
			return params[0] + "\ufffd" + "true";
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			String[] stringArray = result.split("\ufffd");

			// A missing or blank reply skips every follow-up step, including the save after an
			// upload.
			if (stringArray.length > 1 && !stringArray[1].trim().equals("")) {
				if (stringArray[0].equals(LOAD_IMAGE_PASSENGER + "")) {
					if (bitmapNEW != null) {
						linearImagePassenger.setVisibility(View.VISIBLE);
						swAllow.setEnabled(true);
						Load_Image();
					} else {
						linearImagePassenger.setVisibility(View.GONE);
						swAllow.setEnabled(false);
					}
				} else if (stringArray[0].equals(UPLOAD_IMAGE_PASSENGER + "")) {
					// Saving runs only after the upload request has finished, so the activity does
					// not finish while the photo is still being sent.
					A5_Profile_General.this.saveDataFromUI();
				} else if (stringArray[0].equals(DELETE_IMAGE + "")) {
					// nothing to update after deleting the image
				} else if (stringArray[0].equals(ALLOW_CHAUFFEUR + "")) {
					// A reply of exactly "true" starts the switch request again; any other
					// non-blank reply is taken as a server answer and stores the switch state in
					// the profile.
					if (stringArray[1].equals("true"))
						new TaskProcess().execute(ALLOW_CHAUFFEUR);
					else {
						MyApp store = (MyApp) getApplicationContext();
						Profile item = store.getProfile();
						item.setPassengerPicture(swAllow.isChecked() ? 0 : 1);
					}
				}
			}
		}
	}
}
