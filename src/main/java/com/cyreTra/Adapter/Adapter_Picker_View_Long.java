/*
 * Picker list for any item type. Each item's toString is split at colons into up to three lines,
 * and a checkbox marks the selected position. Filtering matches a lower-case prefix against the
 * whole text, or any space-separated word, of each item in originalData, which is a copy taken at
 * construction. publishResults then refills the adapter's list with the matches through clear and
 * add. That list is the same one held in data, so getView, getCount and getItem always read the
 * current filtered set.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

import java.util.ArrayList;

public class Adapter_Picker_View_Long<T> extends ArrayAdapter<T> {

	private ArrayList<T> data;
	/**
	 * Snapshot of the items as passed to the constructor. Every filter run starts from it, so a
	 * wider search brings back items that a narrower one removed.
	 */
	private ArrayList<T> originalData = new ArrayList<T>();
	private Adapter_Picker_View_Long<T>.mFilter filter;
	private final Object mLock = new Object();

	private int SelectedID = -1;
	/**
	 * Changes only when setSelectedItem receives a new position; removeSelectedItem leaves it as
	 * it is.
	 */
	private T DataSelected;
	private int ID_Layout;

	private LayoutInflater mInflater;

	public Adapter_Picker_View_Long(Context context, int textViewResourceId, ArrayList<T> objects, int selectedID) {
		super(context, textViewResourceId, objects);

		this.data = objects;
		SelectedID = selectedID;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(objects);

		ID_Layout = textViewResourceId;
	}

	/**
	 * pos must index the current, possibly filtered, list. Selecting the same position again only
	 * redraws, and the stored position is returned either way.
	 */
	public int setSelectedItem(int pos) {
		if (pos != SelectedID) {
			SelectedID = pos;
			DataSelected = data.get(pos);
		}
		notifyDataSetChanged();

		return SelectedID;

	}

	public T getSelectedItem() {
		return DataSelected;
	}

	/**
	 * Resets only the checked position and does not ask for a redraw.
	 */
	public void removeSelectedItem() {
		SelectedID = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Adapter_Picker_View_Long<T>.ViewHolderPickerLong holder;
		if (view == null) {
			view = mInflater.inflate(ID_Layout, parent, false);
			holder = new ViewHolderPickerLong(view);
			holder.tvRowOne = (TextView) view.findViewById(R.id.tvRowOne);
			holder.tvRowTwo = (TextView) view.findViewById(R.id.tvRowTwo);
			holder.tvRowThree = (TextView) view.findViewById(R.id.tvRowThree);
			holder.linearBackground = (LinearLayout) view.findViewById(R.id.linearBackground);
			holder.chkCheck = (CheckBox) view.findViewById(R.id.chkCheck);

			view.setTag(holder);
		} else {
			holder = (ViewHolderPickerLong) view.getTag();
		}

		T dataItem = data.get(position);

		if (dataItem != null) {

			holder.linearBackground.setBackgroundResource(R.color.white_alpha);

			if (position == SelectedID) {
				holder.chkCheck.setChecked(true);
				SelectedID = position;
			} else {
				holder.chkCheck.setChecked(false);
			}

			// Colons become U+FFFD before the split, so "Alpha:123:Beta" gives
			// ["Alpha","123","Beta"]. Split drops trailing empty parts, so "Alpha:" gives one
			// part, and any parts after the third are not shown.
			String Change = dataItem.toString().replace(":", "\ufffd");
			String[] s = Change.split("\ufffd");
			int ilen = s.length;

			if (ilen == 1) {
				holder.tvRowOne.setText(s[0]);
				holder.tvRowTwo.setVisibility(View.GONE);
				holder.tvRowThree.setVisibility(View.GONE);
			} else if (ilen == 2) {
				holder.tvRowOne.setText(s[0]);
				// An all-digit second part such as "123" is hidden instead of shown as a line.
				if (checkNumberic(s[1])) {
					holder.tvRowTwo.setText("");
					holder.tvRowTwo.setVisibility(View.GONE);
				} else {
					holder.tvRowTwo.setText(s[1]);
					holder.tvRowTwo.setVisibility(View.VISIBLE);
				}
				holder.tvRowThree.setVisibility(View.GONE);
			} else if (ilen >= 3) {
				holder.tvRowOne.setText(s[0]);

				if (checkNumberic(s[1])) {
					holder.tvRowTwo.setText("");
					holder.tvRowTwo.setVisibility(View.GONE);
				} else {
					holder.tvRowTwo.setText(s[1]);
					holder.tvRowTwo.setVisibility(View.VISIBLE);
				}

				holder.tvRowThree.setText(s[2]);
				holder.tvRowThree.setVisibility(View.VISIBLE);
			}

		}

		return view;
	}

	public class ViewHolderPickerLong {
		public ViewHolderPickerLong(View v) {
			this.v = v;
		}

		View v;
		TextView tvRowOne;
		TextView tvRowTwo;
		TextView tvRowThree;
		LinearLayout linearBackground;
		CheckBox chkCheck;
	}

	/**
	 * Copies the references one by one, so later clear and add calls on the adapter's list do not
	 * change originalData.
	 */
	protected void cloneItems(ArrayList<T> items) {
		for (T gi : items) {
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
	public T getItem(int item) {
		synchronized (mLock) {
			return data != null ? data.get(item) : null;
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new mFilter();
		}
		return filter;
	}

	private class mFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null or empty query brings back every original item.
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

					final int count = localItems.size();
					for (int i = 0; i < count; i++) {
						final T item = localItems.get(i);
						final String getCountry = item.toString().toLowerCase();
						// For example, "york" matches "New York" through its second word, while
						// "ork" matches neither the whole text nor any word.
						if (getCountry.startsWith(prefixString)) {
							filteredItems.add(item);
						} else {
							final String[] words = getCountry.split(" ");
							final int wordCount = words.length;

							// Start at index 0, in case the text starts with space(s)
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
			// clear and add act on the list passed to super, which is data, so the matches replace
			// its contents in place.
			synchronized (mLock) {
				ArrayList<T> localItems = (ArrayList<T>) results.values;
				notifyDataSetChanged();
				clear();
				for (T gi : localItems) {
					add(gi);
				}
			}
		}
	}

	/**
	 * Each single character must parse as an int, so only digits pass, and "12a" fails at "a". An
	 * empty string returns true because the loop never runs.
	 */
	private boolean checkNumberic(String s) {
		String str;
		boolean value;

		for (int i = 0; i < s.length(); i++) {
			str = s.substring(i, i + 1);
			try {
				Integer.valueOf(str);
				value = true;
			} catch (Exception e) {
				value = false;
				return value;
			}
		}
		value = true;
		return value;
	}

}
