/*
 * Shows a swipeable page for each passenger with name, mobile number and photo, plus a circle page
 * indicator. onCreate takes the passenger list from MyApp and starts TaskProcess, which downloads
 * every photo that is still missing. LoadData builds the pager only after that task finishes. If
 * at least one photo was downloaded during that run, passengers still without a photo are removed
 * before the pager is built. Close and back both finish the activity with result 0.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.List;

public class A4_trip_list_passenger_image extends A0_Activity_Setting implements View.OnClickListener{
	/****** Pager Adapter ******/
	private AdapterPassengerImage adapterPI;
	private ViewPager mPager;
	private PageIndicator mIndicator;

	/**
	 * Action code for TaskProcess, compared as a string in doInBackground and in onPostExecute.
	 */
	private String LOAD_BITMAP="0";

	private Button btnClose;
	private ArrayList<PassengerInfo> arrPassengerInfo=new ArrayList<PassengerInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a4_trip_list_passenger_image);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		
		getComponent();
		MyApp store = ((MyApp) getApplicationContext());
		// Replaces the empty starting list. The pager is built from this list only in LoadData.
		arrPassengerInfo=store.getPassengerList();

		new TaskProcess().execute(LOAD_BITMAP);
	}

	private void getComponent(){
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Passenger Images");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		//Button
		((Button)findViewById(R.id.btn_top_1)).setVisibility(View.INVISIBLE);
		btnClose= (Button)findViewById(R.id.btn_top_2);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setText("Close");
		btnClose.setOnClickListener(this);
	}

	private void LoadData(){
		adapterPI=new AdapterPassengerImage(arrPassengerInfo);

		mPager = (ViewPager)findViewById(R.id.pager);
		mPager.setAdapter(adapterPI);
		// Keeps every page alive off screen, so pages are never recreated while swiping.
		mPager.setOffscreenPageLimit(adapterPI.getCount());

		// The view is cast to CirclePageIndicator and stored as PageIndicator. It follows the
		// pager's current page.
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	private class AdapterPassengerImage extends PagerAdapter {
		private List<PassengerInfo> PassengersList;
		public AdapterPassengerImage(ArrayList<PassengerInfo> arrPassengerInfo){
			this.PassengersList = arrPassengerInfo;
		}

		@SuppressLint("NewApi") @Override
		public Object instantiateItem(ViewGroup collection, int position) {
			View v=collection.getChildAt(position);
			ViewPassengerImage holder;

			if (v==null) {
				holder=new ViewPassengerImage(v);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.a4_trip_list_passenger_image_item, collection, false);

				holder.tv1=(TextView)v.findViewById(R.id.tv1);
				holder.tv2=(TextView)v.findViewById(R.id.tv2);
				holder.imgView=(ImageView)v.findViewById(R.id.imgView);
				v.setTag(holder);
			}else {
				holder=(ViewPassengerImage)v.getTag();
			}

			PassengerInfo item = PassengersList.get(position);

			if (item != null){
				holder.tv1.setText(item.getName());
				holder.tv2.setText(item.getMobile());
				if(item.getPassengerImage()!=null)
					holder.imgView.setImageBitmap(item.getPassengerImage());	
			}

			collection.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity because instantiateItem returns the page view itself.
			return view == object;
		}

		@Override
		public int getCount() {
			return PassengersList.size();
		}

		private class ViewPassengerImage{
			private TextView tv1,tv2;
			private ImageView imgView;
			private View v;

			public ViewPassengerImage(View v) {
				this.v = v;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(0);
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v==btnClose){
			onBackPressed();
		}
	}

	private class TaskProcess extends AsyncTask<String, String, String> {
		private MyProcessBar ProgressBar;	
		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A4_trip_list_passenger_image.this)) {
				// When offline, the task is cancelled, so onPostExecute does not run and LoadData
				// is never called.
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A4_trip_list_passenger_image.this, R.style.myDialogNoBackground);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			Log.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(String... params) {
			MyApp store=((MyApp) getApplicationContext());
			String sURL=store.getURL(A4_trip_list_passenger_image.this);
			String sResult="";

			if(params[0].equals(LOAD_BITMAP)){
				boolean isHasImage=false;
				Bitmap temp;
				for (PassengerInfo item : arrPassengerInfo) {
					if(item.getPassengerImage()==null){
						try {
							String URL=sURL.replace("service.svc", "");
							URL+="ProfileImages/"+item.getCustomerID()+".jpg";
							temp = Connect.DownLoadImageByURL(URL, A4_trip_list_passenger_image.this,(item.getCustomerID()+".jpg"));
							item.setPassengerImage(temp);
							// Only a photo downloaded in this run sets the flag. Photos that were
							// already present do not.
							if(temp!=null&&!isHasImage){
								isHasImage=true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				sResult=params[0]+"\ufffd"+isHasImage;
			}

			return sResult;
		}

		@Override
		protected void onPostExecute(String sResult) {
			if(ProgressBar.isShowing())
				ProgressBar.dismiss();

			String[] sSplit=sResult.split("\ufffd");

			if(sSplit.length>1&&!sSplit[1].trim().equals("")){
				if(sSplit[0].equals(LOAD_BITMAP)){
					// When no photo was downloaded, every passenger is kept, including those
					// without a photo.
					if(sSplit[1].equals("true")){
						// Iterates backwards so removals do not shift indices still to visit.
						// Index 0 is checked too, so only passengers with an image are kept.
						for(int i=arrPassengerInfo.size()-1;i>=0;i--){
							if(arrPassengerInfo.get(i).getPassengerImage()==null){
								arrPassengerInfo.remove(i);
							}
						}
					}
					// Builds the pager here, after the downloads, so each page shows the photo
					// stored on its PassengerInfo.
					LoadData();
				}
			}
		}
	}
}
