/*
 * Shows a list of Provider rows sorted by distance and narrows them with a text and mileage
 * filter. The constructor sorts the given list in place, keeps it as data, which is the same list
 * handed to ArrayAdapter, and copies its references into originalData, which stays the full set.
 * Filtering always starts from originalData: performFiltering builds the matching list off the UI
 * thread, and publishResults empties data and refills it through ArrayAdapter's clear and add.
 * Selection is tracked separately, by the chosen row's getPos value and object.
 */
package com.cyreTra.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.NOTE;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

public class Adapter_provider_list extends ArrayAdapter<Provider> {
	

	private LayoutInflater mInflater;
	private ArrayList<Provider> data;
	private Context Context;

	private mFilter filter;
	/**
	 * Full unfiltered set, filled once by cloneItems; every filter pass reads from it, so a
	 * narrowed data list can be widened again.
	 */
	private ArrayList<Provider> originalData = new ArrayList<Provider>();
	/**
	 * Guards reads of data in getCount and getItem and the filter work that runs off the UI
	 * thread.
	 */
	private final Object mLock = new Object();	
	/**
	 * Holds the selected provider's getPos value, not a list index; -1 means nothing has been
	 * chosen.
	 */
	private int SelectedID =-1;
	private Provider DataSelected;

	public Adapter_provider_list(Context context, int textViewResourceId, ArrayList<Provider> objects) {
		super(context, textViewResourceId, objects);
		Context = context;
		// Sorts ascending by whole miles: each value is cut to an int first, so 2.1 and 2.7
		// compare equal (0) and keep their input order, since Collections.sort is stable.
		Collections.sort(objects, new Comparator<Provider>() {
				@Override
				public int compare(Provider data1, Provider data2) {
					return (int) data1.getMiles() - (int) data2.getMiles();
				}
			});
		// Because this is the list given to super, ArrayAdapter's clear and add change data
		// directly.
		data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(objects);		
		
	}

	/**
	 * Reads the row at index in the current, possibly filtered, data and returns its getPos value;
	 * DataSelected is replaced only when that value differs from the stored one.
	 */
	public int setSelectedItem(int index){
		Integer IndexID = data.get(index).getPos();
		if(IndexID != SelectedID){
			SelectedID = IndexID ;
			DataSelected = data.get(index);
		}		
		
		return SelectedID;
	}
	
	public Provider getItemAt(int index){
		return data.get(index);
	}
	
	public Provider getSelectedItem(){
		return DataSelected;
	}
	
	/**
	 * Returns the full unfiltered list, not the rows now shown.
	 */
	public ArrayList<Provider> getData(){
		return originalData;
	}
 
	
	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		ViewHolderProvider holder;

		// Check for null convertView
		View v = convertView;

		// Check type of view
		if (v == null) {
			
			// Catch the layout needed
			int layout = R.layout.a1_provider_list_item;

			// Inflate View and attach the parent to each item in the list
			v = mInflater.inflate(layout, parent, false);

			// Inflate Views
			holder = new ViewHolderProvider(v);

			holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
			holder.tvDetail = (TextView) v.findViewById(R.id.tvDetail);
			holder.tvMiles = (TextView) v.findViewById(R.id.tvMiles);
			holder.btnSelect = (Button) v.findViewById(R.id.btnSelect);
			
			// set the tag
			v.setTag(holder);
		} else {

			// Valid Holder
			holder = (ViewHolderProvider) v.getTag();
		}

		Provider dataItem = data.get(position);

		if (dataItem != null) {

			NOTE.setTextFont(Context, Color.BLACK, holder.btnSelect);
			holder.tvTitle.setText(dataItem.getName() );
			holder.tvDetail.setText(dataItem.toString());

			// A distance of exactly 0 hides the label; INVISIBLE keeps its space so rows stay
			// aligned.
			if (dataItem.getMiles() == 0 ){
				holder.tvMiles.setVisibility(View.INVISIBLE);
			}else{
				holder.tvMiles.setVisibility(View.VISIBLE);
				// Rounds to one decimal with a US '.' separator so Double.valueOf can parse it
				// back: 3.456 becomes "3.5" and shows "3.5 mi", while 4.0 formats as "4" and shows
				// "4.0 mi".
				DecimalFormat dec = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
				double percentage = Double.valueOf(dec.format( dataItem.getMiles()));				
				holder.tvMiles.setText(percentage+" mi");
			}
			
			// Puts the customer code and name in the button hint, joined by the same separator
			// character the filter input is split on.
			holder.btnSelect.setHint(dataItem.getCustCode()+ "\ufffd" + dataItem.getName());
		}
		return v;

	}

	
	/**
	 * Reusable ViewHolder Design Pattern
	 */
	private class ViewHolderProvider {
		public TextView tvTitle ;
		public TextView tvDetail ;
		public TextView tvMiles;
		public Button btnSelect;	
		
		View v;
		public ViewHolderProvider(View v) {
			this.v = v;
		}
	}
	
	

	protected void cloneItems(ArrayList<Provider> items) {
		Iterator<Provider> iterator = items.iterator();
		while (iterator.hasNext()) {
			Provider gi =  iterator.next();
			originalData.add(gi);
		}
	}

	@Override
	public int getCount() {
		synchronized (mLock) {
			return data != null ? data.size() : 0;
		}
	}

	@Override
	public Provider getItem(int item) {
		synchronized (mLock) {
			return data != null ? data.get(item) : null;
		}
	}	
	
	@Override
	public Filter getFilter() {
		// Created on first use and reused, so every call returns the same filter.
		if (filter == null)
			filter = new mFilter();
		return filter;
	
	}
	
	private class mFilter extends Filter {


		@SuppressLint("DefaultLocale")
		protected FilterResults performFiltering(CharSequence TextInput) {

			// Create new result
			final FilterResults results = new FilterResults();		
			String SearchType = "";
			String MilesType ;
			CharSequence prefix ;
			
			// Input is "searchType\ufffdmilesType\ufffdprefix" or "...\ufffdmilesType"
			String[] arr = TextInput.toString().split("\ufffd");
			// Three or more parts give field, mile limit and prefix, such as "City", "10", "Orl";
			// otherwise the field is "All", arr[1] is the limit and there is no prefix.
			if(arr.length > 2){				
				SearchType = arr[0];
				MilesType = arr[1];
				prefix = arr[2];
			}else{
				SearchType = "All";
				MilesType = arr[1];
				prefix = null;
			}

			final ArrayList<Provider> filteredItems = new ArrayList<Provider>();
			final ArrayList<Provider> localItems = new ArrayList<Provider>();
			localItems.addAll(originalData);
			int count = localItems.size();
			
			
			// A prefix of only spaces passes this test but trims to "", which every string starts
			// with, so every item within the mile limit matches.
			if( prefix != null && prefix.length() != 0){
				// Thread lock
				synchronized (mLock) {
					// Items that meet the threshhold
					
					String prefixString = prefix.toString().trim();
					for (int i = 0; i < count; i++) {
						Provider item = localItems.get(i);
						
						// Format the string to match both results
						String ForSearch = "";
						// Any other SearchType leaves the text empty, which matches no non-empty
						// prefix.
						if (SearchType.equals("City")){
							ForSearch = item.getCity();
						}else if (SearchType.equals("State")){
							ForSearch = item.getState();
						}else if (SearchType.equals("Zip")){
							ForSearch = item.getZip();
						}else if (SearchType.equals("All")){
							ForSearch = item.toString();
						}
							
						
						// Without a limit, the whole text is matched case-insensitively at its
						// start, then each space-separated word case-sensitively: "orl" matches
						// "Orlando FL", "Lake" matches "West Lake", but "lake" does not.
						if (MilesType.equals("All")){								
							if (ForSearch.toUpperCase().startsWith(
									prefixString.toUpperCase())) {
								filteredItems.add(item);
							} else {
								final String[] words = ForSearch.split(" ");
								final int wordCount =  words.length;

								// Start at index 0, in case valueText starts
								// with space(s)
								for (int k = 0; k < wordCount; k++) {
									if (words[k].startsWith(prefixString )) {
										filteredItems.add(item);
										break;
									}
								}
							}
						}else {						
							// With a limit, an item matches when its miles are at most the limit
							// and its text starts with the prefix, case-sensitively: limit "10",
							// 7.5 miles, city "Orlando" and prefix "Orl" match.
							if(Double.valueOf(MilesType) >=  item.getMiles() && ForSearch.startsWith(prefixString)  ){
								filteredItems.add(item);
							}
							
						}							
					}
							
							results.values = filteredItems;
							results.count = filteredItems.size();
					return results;
				}
			}else{
				
				synchronized (mLock) {				
					// No prefix and no limit returns originalData itself, restoring the full list.
					if (MilesType.equals("All")){		
						results.values = originalData;
						results.count = originalData.size();
						
					}else{
						// Items that meet the threshhold
						for (int i = 0; i < count; i++) {
							Provider item = localItems.get(i);
							
							// Keeps items at or under the parsed limit: with "5", 4.9 and 5.0
							// pass, 5.1 does not.
							if(Double.valueOf(MilesType) >=  item.getMiles() ){
								filteredItems.add(item);
							}														
						}			
						results.values = filteredItems;
						results.count = filteredItems.size();
					}
					return results;
				}
			}
			
			
		}

		/**
		 * Runs on the UI thread and swaps the shown rows for the result; since originalData is a
		 * separate list, clearing data leaves it intact.
		 */
		protected void publishResults(final CharSequence prefix, final FilterResults results) {
			synchronized (mLock) {
				final ArrayList<Provider> localItems = (ArrayList<Provider>) results.values;
				notifyDataSetChanged();
				clear();
				Iterator<Provider> iterator = localItems.iterator();
				while (iterator.hasNext()) {
					Provider gi =  iterator.next();
					add(gi);
				}
			}
		}
	}
	
}
