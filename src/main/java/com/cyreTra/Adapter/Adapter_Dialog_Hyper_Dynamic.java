/*
 * Generic list adapter that draws each item's toString() split into up to four text lines and
 * filters by prefix against a snapshot of the items taken at construction. The filter keeps items
 * whose lowercased text, or any space-separated word of it, starts with the typed prefix, and
 * publishResults rebuilds the adapter's list from that match set. Selection is kept both as an
 * index (SelectedID) for highlighting and as the item itself (DataSelected). getView casts each
 * item to AddressHistory to read its airport code, so the items must be AddressHistory instances.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.AddressHistory;

import java.util.ArrayList;
import java.util.Iterator;

public class Adapter_Dialog_Hyper_Dynamic<T> extends ArrayAdapter<T> {

	private ArrayList<T> data;
	/**
	 * Snapshot of the full item set; filtering always reads from here, so the visible list can
	 * shrink and then grow back.
	 */
	private ArrayList<T> originalData = new ArrayList<T>();
	private LayoutInflater mInflater;
	/**
	 * Guards reads of data and the filter's work, since performFiltering runs on a background
	 * thread while publishResults and getCount run on the UI thread.
	 */
	private final Object mLock = new Object();
	private mFilter filter;

	private int SelectedID = -1;
	private T DataSelected;

	public Adapter_Dialog_Hyper_Dynamic(Context context, int textViewResourceId, ArrayList<T> objects, int selectedID) {
		super(context, textViewResourceId, objects);

		data = objects;
		SelectedID = selectedID;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(objects);
	}

	/**
	 * The item is taken from the current, possibly filtered, data list, so DataSelected keeps the
	 * chosen object even after the list is filtered again.
	 */
	public int setSelectedItem(int index) {
		if (index != SelectedID) {
			SelectedID = index;
			DataSelected = data.get(index);
		}

		notifyDataSetChanged();
		return SelectedID;
	}
	
	public T getSelectedItem() {
		return DataSelected;
	}
	
	/**
	 * Clears only the highlight index; getSelectedItem still returns the last chosen item.
	 */
	public void removeSelectedItem() {
		SelectedID = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolderCountry holder;

		if (view == null) {
			view = mInflater.inflate(R.layout.dialog_hyper_dynamic_item, parent, false);

			holder = new ViewHolderCountry(view);
			holder.tvRowOne = (TextView) view.findViewById(R.id.tvRowOne);
			holder.tvRowTwo = (TextView) view.findViewById(R.id.tvRowTwo);
			holder.tvRowThree = (TextView) view.findViewById(R.id.tvRowThree);
			holder.tvRowFour = (TextView) view.findViewById(R.id.tvRowFour);
			holder.linearBackground = (LinearLayout) view.findViewById(R.id.linearBackground);

			view.setTag(holder);
		} else {
			holder = (ViewHolderCountry) view.getTag();
		}

		T dataItem = data.get(position);
		AddressHistory addrTemp = (AddressHistory) data.get(position);

		if (dataItem != null) {
			
			if(position == SelectedID) {
				holder.linearBackground.setBackgroundResource(R.drawable.background_blue);
				
				holder.tvRowOne.setTextColor(Color.WHITE);
				holder.tvRowTwo.setTextColor(Color.WHITE);
				holder.tvRowThree.setTextColor(Color.WHITE);
				holder.tvRowFour.setTextColor(Color.WHITE);
				SelectedID = position;
				
			} else {
				holder.linearBackground.setBackgroundResource(R.color.transparent);
				
				holder.tvRowOne.setTextColor(Color.BLACK);
				holder.tvRowTwo.setTextColor(Color.BLACK);
				holder.tvRowThree.setTextColor(Color.BLUE);
				holder.tvRowFour.setTextColor(Color.BLACK);
			}
			
            // ':' separates the rows; '#' is shown as ':' inside a row
            String tempStringData = dataItem.toString().replace(":", "\ufffd").replace("#",":");
            // Example: "Home:12 Main St:City:Note#A" gives 4 parts; tvRowOne shows "Home",
            // tvRowTwo "12 Main St", tvRowFour "City" and tvRowThree "Note:A", so the third part
            // goes to row four.
            String tempData[] = tempStringData.split("\ufffd");
            int count = tempData.length;

			// Rows are made visible first because a recycled view may have had them hidden.
			holder.tvRowTwo.setVisibility(View.VISIBLE);
			holder.tvRowThree.setVisibility(View.VISIBLE);
			holder.tvRowFour.setVisibility(View.VISIBLE);

			if(count == 1) {
				holder.tvRowOne.setText(tempData[0]);
				holder.tvRowTwo.setVisibility(View.GONE);
				holder.tvRowThree.setVisibility(View.GONE);
				holder.tvRowFour.setVisibility(View.GONE);

			} else if(count == 2) {
				holder.tvRowOne.setText(tempData[0]);
				holder.tvRowTwo.setText(tempData[1]);
				holder.tvRowThree.setVisibility(View.GONE);
				holder.tvRowFour.setVisibility(View.GONE);

			} else if(count == 3) {
				holder.tvRowOne.setText(tempData[0]);
				holder.tvRowTwo.setText(tempData[1]);
				holder.tvRowFour.setText(tempData[2]);
				holder.tvRowThree.setVisibility(View.GONE);

			} else if(count >= 4) {
				holder.tvRowOne.setText(tempData[0]);
				holder.tvRowTwo.setText(tempData[1]);
				holder.tvRowFour.setText(tempData[2]);
				holder.tvRowThree.setText(tempData[3]);
			}

			// A non-empty airport code replaces whatever the third part put into tvRowFour and
			// makes that row visible.
			if (!addrTemp.getAirportCD().equals("")) {
				holder.tvRowFour.setVisibility(View.VISIBLE);
				holder.tvRowFour.setText("Airport : " + addrTemp.getAirportCD());
			}
		}
		
		return view;
	}

	/**
	 * Copies the references into originalData so that clear() on the shared list later does not
	 * empty the snapshot.
	 */
	protected void cloneItems(ArrayList<T> items)
	{
		Iterator<T> iterator = items.iterator();
		
		while (iterator.hasNext()) {
			T gi = iterator.next();
			originalData.add(gi);
		}
	}
	
	/**
	 * data is the list given to super, so the clear() and add() calls in publishResults change
	 * what this reports.
	 */
	@Override
	public int getCount() {
		synchronized (mLock) {
			return (data != null) ? data.size() : 0;
		}
	}
	
	@Override
	public T getItem(int item) {
		synchronized (mLock) {
			return (data != null) ? data.get(item) : null;
		}
	}
	
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new mFilter();
		}
		
		return filter;
	}

	private class ViewHolderCountry {
		TextView tvRowOne, tvRowTwo, tvRowThree, tvRowFour;
		LinearLayout linearBackground;
		View v;

		public ViewHolderCountry(View v) {
			this.v = v;
		}
	}

	private class mFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null or empty prefix restores the whole snapshot.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					results.values = originalData;
					results.count = originalData.size();
				}

			} else {
				synchronized (mLock) {
					String prefixString = prefix.toString().toLowerCase().trim();

					ArrayList<T> filteredItems = new ArrayList<T>();
					ArrayList<T> localItems = new ArrayList<T>();
					localItems.addAll(originalData);

					int count = localItems.size();

					for (int i = 0; i < count; i++) {
						T item = localItems.get(i);

                        String getCountry = item.toString().toLowerCase();

						// Both sides are lowercased and the prefix trimmed, so prefix " ma"
						// matches "Main St" directly and "12 main st" through its second word.
						if (getCountry.startsWith(prefixString)) {
							filteredItems.add(item);
						} else {
							String[] words = getCountry.split(" ");
							int wordCount = words.length;

							// The break stops an item from being added twice when several of its
							// words match.
							for (int k = 0; k < wordCount; k++) {
								if (words[k].startsWith(prefixString)) {
									filteredItems.add(item);
									break;
								}
							}
						}
					}

					results.values = filteredItems;
					results.count = filteredItems.size();
				}
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			synchronized (mLock) {
				// With an empty prefix results.values is originalData itself, so iterating it
				// while clear() and add() change data works only because cloneItems keeps the two
				// lists separate.
				ArrayList<T> localItems = (ArrayList<T>) results.values;
				
				notifyDataSetChanged();
				clear();
				
				Iterator<T> iterator = localItems.iterator();
				
				while (iterator.hasNext()) {
					T gi = iterator.next();
					add(gi);
				}
			}
		}
	}
}
