/*
 * Shows modal selection dialogs and hands the chosen item back through the tag of viewNeedGetData.
 * The caller reads that tag in its OnCancelListener, because the buttons that close a dialog end
 * it with cancel(). Two variants list DataInput in a searchable ListView backed by
 * Adapter_Picker_View_Long and write the tapped item straight into the tag. The other four put a
 * text wheel from IPhone.PickerIphoneTextData into linearWheel and expect its tag to hold the
 * chosen text as a String. Their closing handler replaces that String with the DataInput object
 * whose text matches.
 */
package com.cyreTra.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Picker_View_Long;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.PickerItem;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Object.State;

import java.util.ArrayList;

public class CommonPicker {
	
	/**
	 * Searchable list picker in which Done keeps the tapped item in the tag and Back clears the
	 * tag to null, so EventCancel can tell a confirm from a cancel by checking the tag.
	 */
	public static <T> void DialogHyperDynamic(final Context context, String Tilte, String LabelLeft,String LabelRight, final View viewNeedGetData,final boolean haveSearch, final ArrayList<T> DataInput, OnCancelListener EventCancel, int SelectedID, String search) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.picker_view_long_search);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnBack.setText(LabelLeft);
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setText(LabelRight);
		
		LinearLayout linearSectionSearch = (LinearLayout) dialog.findViewById(R.id.linearSectionSearch);
		// GONE instead of INVISIBLE, so the hidden search row takes no space in the layout.
		if(haveSearch) linearSectionSearch.setVisibility(LinearLayout.VISIBLE);
		else linearSectionSearch.setVisibility(LinearLayout.GONE);
		
		final EditText etSearch = (EditText) dialog.findViewById(R.id.etSearch);
		etSearch.setHint(search);
		Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		final ListView listview = (ListView) dialog.findViewById(R.id.listView);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setDividerHeight(0);
        listview.setKeepScreenOn(true);
        listview.setSelected(true);
        listview.setTextFilterEnabled(true);
        
        // A non-negative SelectedID must be a valid index into DataInput. Tagging that item here
        // means that pressing Done without tapping a row returns it. A negative value leaves the
        // tag as the caller set it.
        if(SelectedID>=0) {
        	T dataSelected = DataInput.get(SelectedID);
        	viewNeedGetData.setTag(dataSelected);
        }
        
        final Adapter_Picker_View_Long<T> adapter = new Adapter_Picker_View_Long<T>(context,R.layout.picker_view_long_search_item_new, DataInput,	SelectedID);
	
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The item is read through the list view, so arg2 refers to the rows the adapter
				// currently shows, which may be a filtered subset rather than DataInput itself.
				@SuppressWarnings("unchecked")
				T dataSelected = (T) arg0.getItemAtPosition(arg2);
				adapter.setSelectedItem(arg2);
				viewNeedGetData.setTag(dataSelected);
			}
		});

		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button press clears the search first, which resets the filter before the
				// dialog closes.
				etSearch.setText("");

				if (v.getId() == R.id.btnDone) {
					dialog.cancel();
				} else if (v.getId() == R.id.btnBack) {
					// Back throws away the selection, so the cancel listener sees a null tag.
					viewNeedGetData.setTag(null);
					dialog.cancel();
				} else if (v.getId() == R.id.btnClear) {
					etSearch.setText("");
				}
			}
		};

		TextWatcher filterTextWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit runs the adapter's filter again with the whole current search text.
				adapter.getFilter().filter(s);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
		};

		etSearch.addTextChangedListener(filterTextWatcher);
		btnClear.setOnClickListener(event);
		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);
		// EventCancel is the caller's point for reading the tag after either closing button calls
		// cancel().
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}


	/**
	 * Works like DialogHyperDynamic, except that an empty label hides its button, an item is
	 * always preselected, and Back does not clear the tag, so both buttons hand back the current
	 * item.
	 */
	public static <T> void DialogOnlyButtonBackOrClose(final Context context, String Tilte, String LabelLeft,String LabelRight, final View viewNeedGetData,final boolean haveSearch, final ArrayList<T> DataInput, OnCancelListener EventCancel, int SelectedID, String search) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.picker_view_long_search);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		// An empty label hides the button with INVISIBLE, which keeps its place in the title bar.
		if(LabelLeft.equals("")) {
			btnBack.setVisibility(View.INVISIBLE);
		} else {
			btnBack.setText(LabelLeft);
		}
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		if(LabelRight.equals("")) {
			btnDone.setVisibility(View.INVISIBLE);
		} else {
			btnDone.setText(LabelRight);
		}
		
		LinearLayout linearSectionSearch = (LinearLayout) dialog.findViewById(R.id.linearSectionSearch);
		if(haveSearch) linearSectionSearch.setVisibility(LinearLayout.VISIBLE);
		else linearSectionSearch.setVisibility(LinearLayout.GONE);
		
		final EditText etSearch = (EditText) dialog.findViewById(R.id.etSearch);
		etSearch.setHint(search);
		Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		final ListView listview = (ListView) dialog.findViewById(R.id.listView);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setDividerHeight(0);
        listview.setKeepScreenOn(true);
        listview.setSelected(true);
        listview.setTextFilterEnabled(true);
        
        // A negative SelectedID falls back to the first item, so DataInput must not be empty, or
        // get(0) throws IndexOutOfBoundsException.
        if(SelectedID<0) {
        	SelectedID = 0;
        }
			T dataSelected = DataInput.get(SelectedID);
			viewNeedGetData.setTag(dataSelected);
        
        // The adapter receives the adjusted SelectedID, which matches the item just written to the
        // tag.
        final Adapter_Picker_View_Long<T> adapter = new Adapter_Picker_View_Long<T>(context,R.layout.picker_view_long_search_item, DataInput,SelectedID);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				@SuppressWarnings("unchecked")
				T dataSelected = (T) arg0.getItemAtPosition(arg2);
				adapter.setSelectedItem(arg2);
				viewNeedGetData.setTag(dataSelected);
			}
		});

		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");

				if (v.getId() == R.id.btnDone) {
					dialog.cancel();
				} else if (v.getId() == R.id.btnBack) {
					// Unlike DialogHyperDynamic, Back here leaves the tag as it is, so the current
					// item is still handed back.
					dialog.cancel();
				} else if (v.getId() == R.id.btnClear) {
					etSearch.setText("");
				}
			}
		};

		TextWatcher filterTextWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(s);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
		};

		etSearch.addTextChangedListener(filterTextWatcher);
		btnClear.setOnClickListener(event);
		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}

	// DataInput must be not null
	public static void DialogArrayList(final Context context, String Tilte, final View viewNeedGetData, final ArrayList<PickerItem> DataInput,OnCancelListener EventCancel, String ValueSelect) {
		// Wheel picker over PickerItem texts. The only visible button, Back, both closes the
		// dialog and confirms the choice, because Done is hidden.
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setVisibility(View.INVISIBLE);
		
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		// Data follows DataInput index for index, so a wheel position maps back to the PickerItem
		// at the same position.
		String[] Data = new String[DataInput.size()];
		int SelectPosition = 0;
		// SelectPosition ends at the last item whose text equals ValueSelect, or 0 when none does.
		// ValueSelect must not be null. For example, texts [A, B, A] with ValueSelect A select
		// index 2.
		for(int i=0; i<DataInput.size(); i++) {
			Data[i] = DataInput.get(i).getText();
			if(ValueSelect.equals(DataInput.get(i).getText())) {
				SelectPosition = i;
			}
		}
				
		linearWheel.addView(IPhone.PickerIphoneTextData(context, Data, viewNeedGetData,SelectPosition));

		
		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {
					// The String in the tag is replaced by the PickerItem with the same text, the
					// last one if texts repeat; a null tag stays null.
					String dataSelect = (String) viewNeedGetData.getTag();
					if(dataSelect!=null) {
						for(int i=0; i<DataInput.size(); i++) {
							if(dataSelect.equals(DataInput.get(i).getText())) {
								viewNeedGetData.setTag(DataInput.get(i));
							}
						}
					}

					dialog.cancel();
				}
			}

		};
		
		btnBack.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}
	
	// DataInput must be not null
	public static void DialogWheelCountry(final Context context, String Tilte, final View viewNeedGetData, final ArrayList<Country> DataInput,	OnCancelListener EventCancel, String ValueSelect) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setVisibility(View.INVISIBLE);
		
		// Remove elements whose name is blank
		for (int i = DataInput.size()-1; i >= 0; i--) { 
			// The loop walks backward so that removing an item does not shift the items still to
			// be checked; names [A, blank, B] lose index 1 and become [A, B]. This changes the
			// caller's list in place.
			if( DataInput.get(i).getName().trim().equals("") ) { 
				DataInput.remove(i); 
			} 
		} 
		
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		String[] Data = new String[DataInput.size()];
		int SelectPosition = 0;
		for(int i=0; i<DataInput.size(); i++) {
			Data[i] = DataInput.get(i).getName();
			if(ValueSelect.equals(DataInput.get(i).getName())) {
				SelectPosition = i;
			}
		}
				
		// If every name was blank, no wheel is added, and nothing in this method sets the tag.
		if(Data.length>0) linearWheel.addView(IPhone.PickerIphoneTextData(context, Data, viewNeedGetData,SelectPosition));

		
		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {
					// The same String-to-object swap as in DialogArrayList, matched on the Country
					// name.
					String dataSelect = (String) viewNeedGetData.getTag();
					if(dataSelect!=null) {
						for(int i=0; i<DataInput.size(); i++) {
							if(dataSelect.equals(DataInput.get(i).getName())) {
								viewNeedGetData.setTag(DataInput.get(i));
							}
						}
					}

					dialog.cancel();
				}
			}

		};
		
		btnBack.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}

	/**
	 * Same flow as DialogWheelCountry, but over State items keyed by getNAME, including the
	 * in-place removal of blank names.
	 */
	public static void DialogWheelState(final Context context, String Tilte, final View viewNeedGetData, final ArrayList<State> DataInput,	OnCancelListener EventCancel, String ValueSelect) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		btnDone.setVisibility(View.INVISIBLE);
		
		// Remove elements whose name is blank
		for (int i = DataInput.size()-1; i >= 0; i--) { 
			// Blank-named states are removed before Data is built, so the wheel indexes match the
			// positions left in DataInput.
			if( DataInput.get(i).getNAME().trim().equals("") ) { 
				DataInput.remove(i); 
			} 
		} 
		
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		String[] Data = new String[DataInput.size()];
		int SelectPosition = 0;
		for(int i=0; i<DataInput.size(); i++) {
			Data[i] = DataInput.get(i).getNAME();
			if(ValueSelect.equals(DataInput.get(i).getNAME())) {
				SelectPosition = i;
			}
		}
				
		if(Data.length>0) linearWheel.addView(IPhone.PickerIphoneTextData(context, Data, viewNeedGetData,SelectPosition));

		
		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {
					String dataSelect = (String) viewNeedGetData.getTag();
					if(dataSelect!=null) {
						for(int i=0; i<DataInput.size(); i++) {
							if(dataSelect.equals(DataInput.get(i).getNAME())) {
								viewNeedGetData.setTag(DataInput.get(i));
							}
						}
					}

					dialog.cancel();
				}
			}

		};
		
		btnBack.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}
	
	
	// DataInput must be not null
	public static void DialogWheelVehicle(final Context context, String Tilte, final View viewNeedGetData, final ArrayList<Resv_Vehicle> DataInput,	OnCancelListener EventCancel, String ValueSelect) {
		// Vehicle picker with Cancel and Select buttons. Cancel sets the tag to null, and Select
		// replaces the wheel's String tag with the matching Resv_Vehicle.
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(Tilte);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnBack.setText("Cancel");
		
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		// Done is shown here as Select, unlike the other wheel dialogs, which hide it.
		btnDone.setVisibility(LinearLayout.VISIBLE);
		btnDone.setText("Select");
		btnDone.setBackgroundResource(R.drawable.button_blue);
		
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		// Nothing is filtered out here, so every vehicle becomes a wheel row at its own index,
		// including those with blank descriptions.
		String[] Data = new String[DataInput.size()];
		int SelectPosition = 0;
		for(int i=0; i<DataInput.size(); i++) {
			Data[i] = DataInput.get(i).getVehicleTypeDesc();
			if(ValueSelect.equals(DataInput.get(i).getVehicleTypeDesc())) {
				SelectPosition = i;
			}
		}
				
		linearWheel.addView(IPhone.PickerIphoneTextData(context, Data, viewNeedGetData,SelectPosition));

		
		OnClickListener event = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {
					// Cancel reports that nothing was chosen by leaving a null tag for
					// EventCancel.
					viewNeedGetData.setTag(null);
					dialog.cancel();
				} else if(v.getId() == R.id.btnDone) {
					// A String tag that matches no vehicle description stays a String after
					// Select; with repeated descriptions, the last match wins.
					if(viewNeedGetData.getTag() != null) {
						String dataSelect = (String) viewNeedGetData.getTag();
						if (dataSelect != null) {
							for (int i = 0; i < DataInput.size(); i++) {
								if (dataSelect.equals(DataInput.get(i).getVehicleTypeDesc())) {
									viewNeedGetData.setTag(DataInput.get(i));
								}
							}
						}
					}
					
					dialog.cancel();
				}
				}

		};
		
		btnBack.setOnClickListener(event);
		btnDone.setOnClickListener(event);
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}

}
