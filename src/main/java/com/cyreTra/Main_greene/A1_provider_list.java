package com.cyreTra.Main_greene;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.cyreTra.Adapter.Adapter_provider_list;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "Show Me List" of A1_provider_code: the providers, nearest first. Select stores the provider in
 * Provider row 1, as A1_provider_code does for a validated code, and returns RESULT_OK, so A1 goes
 * on to login. Back returns RESULT_CANCELED and A1 stays open.
 */
public class A1_provider_list extends A0_Activity_Setting implements View.OnClickListener
{
	private ListView lvProvider;
	private Button btnBack;
	private Adapter_provider_list adapter;
	private boolean isBusy;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_provider_list);
		GetCompomentUI();
		new ProcessTask().execute();
	}

	private void GetCompomentUI()
	{
		lvProvider = (ListView) findViewById(R.id.lvProvider);
		btnBack = (Button) findViewById(R.id.btnBack);
		// -16777216 is 0xFF000000, opaque black.
		NOTE.setTextFont(A1_provider_list.this, -16777216, btnBack);
		btnBack.setOnClickListener(A1_provider_list.this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnBack)
		{
			finish();
		}
		else if (v.getId() == R.id.btnSelect && !isBusy)
		{
			int position = lvProvider.getPositionForView(v);
			if (adapter != null && position != ListView.INVALID_POSITION)
			{
				adapter.setSelectedItem(position);
				SelectProvider(adapter.getSelectedItem());
			}
		}
	}

	private void SelectProvider(Provider providerSel)
	{
		// As in A1_provider_code, a provider without a web service URL cannot be used.
		if (providerSel.getWebServiceURL().equals(""))
		{
			NOTE.creatMsgBox(A1_provider_list.this, "Error", "Sorry!!! This provider can not be used.", "OK");
			return;
		}
		isBusy = true;

		A1_provider_code.StoreProvider(A1_provider_list.this, providerSel);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Sets each provider's distance in miles from the device's last known location. Without a
	 * location, or without coordinates for a provider, Miles stays 0 and the row hides it.
	 */
	private void SetMiles(ArrayList<Provider> list)
	{
		Location here = getLastLocation();
		if (here == null)
			return;
		float[] meters = new float[1];
		for (Provider item : list)
		{
			try
			{
				double latitude = Double.parseDouble(item.getLatitude());
				double longitude = Double.parseDouble(item.getLongitude());
				Location.distanceBetween(here.getLatitude(), here.getLongitude(), latitude, longitude, meters);
				item.setMiles(meters[0] * 0.000621371);
			}
			catch (NumberFormatException e)
			{
				MyLog.w("A1_provider_list", "No location for provider " + item.getName());
			}
		}
	}

	/**
	 * The newer of the GPS and network last known locations, or null.
	 */
	private Location getLastLocation()
	{
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers)
		{
			try
			{
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
			catch (Exception e)
			{
				// No permission, or the provider does not exist on this device.
				MyLog.w("A1_provider_list", e.toString());
			}
		}
		return best;
	}

	private class ProcessTask extends AsyncTask<Integer, String, String>
	{

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute()
		{
			if (!NOTE.isNetworkAvailable(A1_provider_list.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A1_provider_list.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			// No list method appears in the app's code; getProviderList is this screen's name for it.
			String Method = "getProviderList", URL = store.getURL_Default();

			parameter.put("sUIUD", store.getsUIUD());
			parameter.put("sIPADID", "Customer");

			return Connect.WebService(URL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result)
		{
			ProgressBar.dismiss();
			ArrayList<Provider> list = Parse.parserListProvider(result);
			if (list.isEmpty())
			{
				NOTE.creatMsgBox(A1_provider_list.this, "Error", "Sorry!!! We could not load the provider list.", "OK");
				return;
			}
			SetMiles(list);
			// The adapter sorts the list by distance. Its select buttons come back to onClick.
			adapter = new Adapter_provider_list(A1_provider_list.this, R.layout.a1_provider_list_item, list)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View v = super.getView(position, convertView, parent);
					v.findViewById(R.id.btnSelect).setOnClickListener(A1_provider_list.this);
					return v;
				}
			};
			lvProvider.setAdapter(adapter);
		}
	}
}
