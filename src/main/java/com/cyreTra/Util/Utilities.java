/*
 * Static helpers that format phone numbers and joined strings and that build the app's popup
 * dialogs. The phone helpers first strip (, ), - and spaces, then regroup long numbers as (XXX)
 * XXX-XXXX with an optional extension. Most dialog methods load a layout into a Dialog styled
 * R.style.myDialog and wire its buttons to one shared click listener. They report the user's
 * choice only through the supplied OnCancelListener, in several cases by first storing a value in
 * a passed-in view's tag or EditText and then cancelling.
 */
package com.cyreTra.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Provider;

public class Utilities 
{
	//Format string
	public static String FormatStringWithFirstSecondSeparate(String first,String second,String separate)
	{
		// Joins first and second with separate only when both are non-empty; otherwise it returns
		// whichever one is non-empty, and a null counts as absent. For example ("a","b"," - ")
		// gives "a - b", ("","b",…) gives "b", ("a","",…) gives "a", and two nulls give "".
		String tmp="";
		if (first != null||second != null) 
		{
			if (first == null) 
			{
				tmp = second;
			}
			else
			{
				if(second == null)
				{
					tmp = first;
				}
				else
				{
					tmp = first;
					if((!tmp.equals(""))&&(!second.equals(""))) 
					{
						tmp+=separate+second;
					}
					else 
					{
						if (!second.equals("")) 
						{
							tmp = second;
						}
					}
				}
			}
		}
		return tmp;
	}
	
	//Format phone number
	public static String FormatPhoneNumberWithExt(String phone,String ext)
	{
		// Punctuation is stripped first. A number longer than six digits with no leading 0 is
		// regrouped as (3 digits) 3 digits-rest; shorter numbers and numbers starting with 0 stay
		// as bare digits. The extension is then added after " x", so "123-456-7890" with ext "55"
		// becomes "(123) 456-7890 x55". phone must not be null, because UnCheckPhone calls replace
		// on it.
		String s = "";
		s  = UnCheckPhone(phone);
		String tmp = "";
		// A blank number after stripping yields "", and the extension is dropped as well.
		if (s != null && !s.trim().equals("")) {
			if (s.length() <= 6) 
			{
				tmp = CreatePhoneFormat(s, ext, " x");
			}
			else 
			{
				String firstDigit = s.substring(0, 1);
				if (firstDigit.equals("0")) 
				{
					tmp = CreatePhoneFormat(s, ext, " x");
				}
				else 
				{
					String sformatted = "(";
					String ini = s.substring(0, 3);
					sformatted += ini+") ";
					String st = s.substring(3, 6);
					sformatted += st+"-";
					// Every digit after the sixth goes into the last group, so "12345678901"
					// becomes "(123) 456-78901".
					String end = s.substring(6, s.length());
					sformatted += end;

					tmp = CreatePhoneFormat(sformatted, ext, " x");
				}
			}
		}
		return tmp;
	}

	public static String CreatePhoneFormat(String phone,String ext,String separate)
	{
		// Puts separate only between two non-empty parts; if either part is empty the two are
		// simply concatenated. So ("555","") gives "555" and ("","12") gives "12".
		String tmp = "";
		if (phone != null||ext != null) 
		{
			if (phone == null) 
			{
				tmp = ext;
			}
			else
			{
				if(ext == null)
				{
					tmp = phone;
				}
				else
				{
					tmp = phone;
					if((!tmp.equals(""))&&(!ext.equals(""))) 
					{
						tmp+=separate+ext;
					}
					else 
					{
						tmp+=ext;
					}
				}
			}
		}
		return tmp;
	}
	
	public static boolean ValidatePhoneIsNumber(String phone)
	{
		// Tests each remaining character with Integer.valueOf, so any non-digit such as a letter
		// or '+' returns false at once. An empty or all-punctuation input passes, because the loop
		// never runs.
		String s = UnCheckPhone(phone);
		for(int i=0;i<s.length();i++)
		{
			String tmp = s.substring(i, i+1);
			try 
			{
				Integer.valueOf(tmp);
			} 
			catch (Exception e) 
			{
				return false;
			}
		}
		return true;
	}
	
	public static String UnCheckPhone(String phone)
	{
		// Removes only (, ), - and spaces; characters such as '.' or '+' remain. A null phone
		// throws NullPointerException at the first replace.
		String s  = phone;
		s = s.replace("(", "");
		s = s.replace(")", "");
		s = s.replace("-", "");
		s = s.replace(" ", "");
		return s;
	}
	
	public static boolean ValidateMaxLengthPhoneNumber(String phone)
	{
		String s = UnCheckPhone(phone);
		// The length guard keeps substring from failing on an empty string, which then passes as
		// having at most ten digits.
		String firstDigit = s.length() > 0 ? s.substring(0, 1) : "";
		// A number with a leading 0 passes at any length; any other number passes only with up to
		// ten digits, so "12345678901" fails.
		if(firstDigit.equals("0")||s.length() <= 10)
		{
			return true;
		}
		return false;
	}
	
	
	//popup for selecting the pickup date and time
	public static void ShowDialogSeletePickUpBootTrip(final Context context,String Tilte,final EditText etPickupdate,String FormatDateTime,OnCancelListener Event)
	{
		// Opens the pickup date/time popup, seeded from etPickupdate or, if that is empty, from
		// the current time in FormatDateTime. Back clears etPickupdate; Done writes the picked
		// value back and closes only when it is more than 24 hours away. Event reads the outcome
		// from etPickupdate.
		final Dialog dialogDateTime = new Dialog(context, R.style.myDialog);  

		dialogDateTime.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogDateTime.setContentView(R.layout.popup_selection_date_time);

		dialogDateTime.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;  

		dialogDateTime.setOnCancelListener(Event);

		LinearLayout linear = (LinearLayout) dialogDateTime.findViewById(R.id.linear);  
		final TextView tvDateTime = (TextView) dialogDateTime.findViewById(R.id.tvDateTime);  

		LinearLayout linear2 = (LinearLayout) dialogDateTime.findViewById(R.id.linear2);  
		final TextView tvTime = (TextView) dialogDateTime.findViewById(R.id.tvTime);  

		tvDateTime.setVisibility(View.INVISIBLE);
		tvTime.setVisibility(View.INVISIBLE);

		Button btnBack = (Button)dialogDateTime.findViewById(R.id.btnBack); 
		Button btnDone = (Button)dialogDateTime.findViewById(R.id.btnDone); 

		TextView tvTitle_Detail = (TextView)dialogDateTime.findViewById(R.id.tvTitle_Detail); 
		tvTitle_Detail.setText(Tilte);

		//get default date: the value already entered, otherwise now
		String str = "";

		if(!etPickupdate.getText().toString().equals(""))
		{
			//entered date
			str =  etPickupdate.getText().toString();
		}
		else
		{
			//now date
			str = NOTE.convertDateToString(new java.util.Date(), FormatDateTime);
		}

		// The seed text must contain a space: token 0 fills the date view and token 1 fills the
		// time view. Both views are filled before the pickers are attached to them.
		String arrSTR[] = str.split(" ");

		tvDateTime.setText(arrSTR[0]);
		tvTime.setText(arrSTR[1]);
		IPhone.PickerDateTimeIphone1(context,linear, tvDateTime, "MM/dd/yyyy",false);
		IPhone.PickerDateTimeIphone2(context,linear2, tvTime, "hh:mm a",false);

		OnClickListener onClickListenerPopup = new OnClickListener() 
		{
			public void onClick(View v) {

				if (v.getId() == R.id.btnBack) 
				{
					// Clearing the field before cancelling means Event sees an empty field after
					// Back.
					etPickupdate.setText("");
					dialogDateTime.cancel();
				}

				else 
				{

					// The field is overwritten before validation, so a rejected time stays in
					// etPickupdate while the dialog remains open.
					etPickupdate.setText(tvDateTime.getText().toString()+" "+tvTime.getText().toString());

					if(!etPickupdate.getText().toString().equals(""))
					{
						java.util.Date Date_1 = NOTE.convertStringToDate(etPickupdate.getText().toString()+" "+etPickupdate.getText().toString(), "MM/dd/yyyy hh:mm a");
						java.util.Date Date_2 = new java.util.Date();

						int MonthG = Date_1.getMonth() - Date_2.getMonth();
						int DateG = Date_1.getDate() - Date_2.getDate();
						int YearG = Date_1.getYear() - Date_2.getYear();
						int HoursG = (Date_1.getHours() - Date_2.getHours());
						boolean stat=false;

						//pickup must be more than 24 hours ahead
						stat = Date_1.getTime() - Date_2.getTime() > 24L * 60 * 60 * 1000;

						// The limit is 24L*60*60*1000 = 86,400,000 ms, and the test is strict, so
						// a pickup exactly 24 hours ahead is rejected with the message box.
						if(!stat)
						{
							NOTE.creatMsgBox(context, "Error Date",  "Online Reservation must be booked more than 24 hours prior to scheduled Pickup Date/Time.", "Ok");
						}
						else 
						{
							// Only a valid time cancels the dialog here, and that cancel is what
							// triggers Event.
							dialogDateTime.cancel();
						}
					}
				}
			}
		};

		btnBack.setOnClickListener(onClickListenerPopup);
		btnDone.setOnClickListener(onClickListenerPopup);


		dialogDateTime.show();  
	}

	/**
	 * Shows a provider's details. listenerYes reads the outcome from viewNeedGetData's tag: the
	 * Provider after Accept, and null after Go Back or any other cancel.
	 */
	public static void createDialogShowProviderInfo(final Context context, final Provider data,final View  viewNeedGetData,OnCancelListener listenerYes)
	{
		final Dialog dialog = new Dialog(context,R.style.myDialog);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.provider_information);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;  
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvCompanyName 	= (TextView) dialog.findViewById(R.id.tvCompanyName);
		TextView tvValueAddress = (TextView) dialog.findViewById(R.id.tvValueAddress);
		TextView tvValuePhone 	= (TextView) dialog.findViewById(R.id.tvValuePhone);
		TextView tvValueWebsite = (TextView) dialog.findViewById(R.id.tvValueWebsite);
		ImageView imgLogo 		= (ImageView) dialog.findViewById(R.id.imgLogo);

		// The logo is loaded from the stored file companyLogoP.jpg; when that returns null, the
		// layout's own image stays.
		Bitmap temp = Connect.getBitmapLogo(context,"companyLogoP.jpg");
		if (temp!=null)
			imgLogo.setImageBitmap(temp);

		tvCompanyName.setText(data.getName());
		String tmp = "";
		// Builds the address as "address, city, state zip", skipping empty parts; for example, an
		// empty address with city "X" and state "Y" gives "X, Y". City, state and zip must be
		// non-null, because equals is called on them directly.
		if (data.getAddress() != null && !data.getAddress().equals("")) {
			tmp += data.getAddress();
		}
		if (!data.getCity().equals("")) {
			if (!tmp.equals("")) {
				tmp += ", "+data.getCity();}
			else {
				tmp = data.getCity();
			}
		}
		if (!data.getState().equals("")) {
			if (!tmp.equals("")) {
				tmp += ", "+data.getState();}
			else {
				tmp = data.getState();
			}
		}
		if (!data.getZip().equals("")) {
			if (!tmp.equals("")) {
				tmp += " "+data.getZip();}
			else {
				tmp = data.getZip();
			}
		}
		tvValueAddress.setText(tmp);
		tvValuePhone.setText(FormatPhoneNumberWithExt(data.getPhone(),""));
		tvValueWebsite.setText(data.getWebsite());

		// Clearing the tag before showing makes a back-key cancel report null rather than a
		// Provider left over from an earlier dialog.
		viewNeedGetData.setTag(null);

		//buttons
		Button btnAccepct 	= (Button) dialog.findViewById(R.id.btnAccepct);
		Button btnGoBack 	= (Button) dialog.findViewById(R.id.btnGoBack);

		OnClickListener event=new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (v.getId() == R.id.btnAccepct) 
				{
					viewNeedGetData.setTag(data);
					dialog.cancel();
				}
				else if (v.getId() == R.id.btnGoBack) 
				{
					viewNeedGetData.setTag(null);
					dialog.cancel();
				}
				else if (v.getId() == R.id.tvValuePhone) 
				{
					//Call
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+un_PhoneFormat(data.getPhone())));
					// Dials at once with ACTION_CALL using the stripped number. This needs the
					// CALL_PHONE permission; without it, startActivity throws SecurityException.
					context.startActivity(callIntent);
				}
			}
		};

		tvValuePhone.setOnClickListener(event);
		btnAccepct.setOnClickListener(event);
		btnGoBack.setOnClickListener(event);

		// Both buttons end in cancel(), so this listener runs for Accept, Go Back and the back key
		// alike.
		dialog.setOnCancelListener(listenerYes);

		dialog.show();		
	}

	/**
	 * Strips the same characters as UnCheckPhone, but returns "" for a null phone instead of
	 * throwing.
	 */
	public static String un_PhoneFormat(String phone)
	{
		String s = "";
		if (phone != null && phone != "") {
			s = phone;
			s = s.replace("(", "");
			s = s.replace(")", "");
			s = s.replace(" ", "");
			s = s.replace("-", "");
		}
		return s;
	}

	/**
	 * A standard AlertDialog with only an OK button; listenerYes runs only when that button is
	 * tapped.
	 */
	public static void creatMsgBoxYesNo(final Context context, String title, String info, final DialogInterface.OnClickListener listenerYes)
	{		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setPositiveButton("OK", listenerYes);
		builder.show();
	}

	/**
	 * Left stores tag 1 and right stores tag 0 on dataView before cancelling, so listenerYes reads
	 * the choice from the tag. A back-key cancel leaves whatever tag was already there.
	 */
	public static void creatMsgBoxCustomYesNo(final Context context, String title, String info,String labelLeft,String labelRight,final View dataView,final OnCancelListener listenerYes)
	{
		final Dialog dialog = new Dialog(context,R.style.myDialog);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_custome_yesno);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;  
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvLine = (TextView) dialog.findViewById(R.id.tvLine);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
		TextView tvLine2 = (TextView) dialog.findViewById(R.id.tvLine2);

		Button btnLeft = (Button) dialog.findViewById(R.id.btnLeft);
		Button btnRight = (Button) dialog.findViewById(R.id.btnRight);

		// An empty title hides the title and its divider with INVISIBLE, which keeps their space;
		// title must be non-null.
		if (title.equals("")) {
			tvTitle.setVisibility(View.INVISIBLE);
			tvLine.setVisibility(View.INVISIBLE);
		}
		else {
			tvTitle.setText(title);
		}
		tvContent.setText(info);
		tvLine2.setVisibility(View.VISIBLE);
		btnLeft.setText(labelLeft);
		btnRight.setText(labelRight);

		OnClickListener event =new OnClickListener() {
			public void onClick(View v) {

					int id = v.getId();
					
					if (id == R.id.btnLeft) {
						
						dataView.setTag(1);
						dialog.cancel();
					}
					else if(id ==R.id.btnRight)
					{
						dataView.setTag(0);
						dialog.cancel();
					}	
			}
		};

		btnLeft.setOnClickListener(event);
		btnRight.setOnClickListener(event);

		dialog.setOnCancelListener(listenerYes);
		dialog.show();		
	}
	
	/**
	 * A one-button notice: OK only cancels, so listenerYes fires after OK or after a back-key
	 * cancel.
	 */
	public static void creatMsgBoxCustom(final Context context, String title, String info,final OnCancelListener listenerYes)
	{
		final Dialog dialog = new Dialog(context,R.style.myDialog);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_custome);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;  
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvLine = (TextView) dialog.findViewById(R.id.tvLine);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
		TextView tvLine2 = (TextView) dialog.findViewById(R.id.tvLine2);

		Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

		if (title.equals("")) {
			tvTitle.setVisibility(View.INVISIBLE);
			tvLine.setVisibility(View.INVISIBLE);
		}
		else {
			tvTitle.setText(title);
		}
		tvContent.setText(info);
		tvLine2.setVisibility(View.INVISIBLE);

		btnOK.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
					if (v.getId() == R.id.btnOK) 
					{
						dialog.cancel();
					}
			}
		});
		dialog.setOnCancelListener(listenerYes);
		dialog.show();		
	}

	public static void creatMsgBoxCustomNote(final Context context, String Tilte,String LabelLeft,String LabelRight,String titleContent,String content,OnCancelListener EventCancel)
	{
		final Dialog dialog = new Dialog(context,R.style.myDialog);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_custom_note);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;  
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTitleContent = (TextView) dialog.findViewById(R.id.tvTitleContent);
		TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);//scroll up down

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);//right
		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);//left

		// An empty label hides its button but keeps its space (INVISIBLE), while an empty Tilte
		// removes the title-content line entirely (GONE).
		if (LabelLeft.equals("")) {
			btnBack.setVisibility(View.INVISIBLE);
		}
		else {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setText(LabelLeft);
		}
		if (LabelRight.equals("")) {
			btnClose.setVisibility(View.INVISIBLE);
		}
		else {
			btnClose.setVisibility(View.VISIBLE);
			btnClose.setText(LabelRight);
		}
		if (Tilte.equals("")) {
			tvTitle.setVisibility(View.INVISIBLE);
			tvTitleContent.setVisibility(View.GONE);
		}
		else {
			tvTitle.setText(Tilte);
			tvTitleContent.setVisibility(View.VISIBLE);
			tvTitleContent.setText(titleContent);
		}
		// Whether content is shown depends on titleContent, not on content, so content is hidden
		// whenever titleContent is empty.
		if (titleContent.equals("")) {
			tvContent.setVisibility(View.GONE);
		}
		else {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}

		OnClickListener event =new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Both buttons only cancel, so EventCancel cannot tell which one was tapped.
				if (v.getId() == R.id.btnClose || v.getId() == R.id.btnBack) 
				{
					dialog.cancel();
				}
			}
		};

		btnClose.setOnClickListener(event);
		btnBack.setOnClickListener(event);

		dialog.setOnCancelListener(EventCancel);
		dialog.show();		
	}
}
