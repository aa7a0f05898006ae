/*
 * Fills a map balloon popup from a CustomOverlayItem. setupView inflates the layout and keeps
 * references to its text and image views. setBalloonData relies on those references, so it must
 * run after setupView, and it copies the item's title, snippet, icon, marker background and photo
 * into them. The photo comes from Connect using the item's URL, and when it is present, tapping it
 * opens a larger image dialog guarded by the shared isBusy flag. FetchImageTask decodes a bitmap
 * from a URL on a background thread.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Main_greene.R;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class CustomBalloonOverlayView<Item extends OverlayItem> extends BalloonOverlayView<CustomOverlayItem> {

	private TextView snippet;
	private TextView title;
	private TextView tvMarker;
	private ImageView image;
	private ImageView image_2;

	private Context context;
	/**
	 * Shared by every photo click listener this view creates; it is true while an image dialog is
	 * open.
	 */
	protected boolean isBusy;

	public CustomBalloonOverlayView(Context context, int balloonBottomOffset) {
		super(context, balloonBottomOffset);
	}

	@Override
	protected void setupView(Context context, final ViewGroup parent) {
		// inflate our custom layout into the parent ViewGroup
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// setup our fields
		View v = inflater.inflate(R.layout.balloon_overlay_example2, parent);
		tvMarker = (TextView) v.findViewById(R.id.tvMarker);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);
		image = (ImageView) v.findViewById(R.id.balloon_item_image);
		image_2 = (ImageView) v.findViewById(R.id.balloon_item_image_2);
		// The context is kept because the photo lookup and the image dialog in setBalloonData both
		// need it.
		this.context = context;
	}

	@Override
	protected void setBalloonData(CustomOverlayItem item, ViewGroup parent) {
		// The item's listener replaces any earlier one, so a view reused across items always takes
		// the current item's handler.
		image.setOnClickListener(item.getOnClick_Call());
		// set our text fields
		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
		// A resource ID of 0 means the item has no icon, so the view is collapsed instead of
		// showing a stale image.
		if (item.getID() == 0) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setImageResource(item.getID());
		}
		// With a marker ID of 0 the background is left untouched, so it keeps whatever an earlier
		// item set.
		if (item.getID_Marker() != 0)
			tvMarker.setBackgroundResource(item.getID_Marker());
		// An empty URL hides the photo. A null bitmap also hides it and
		// removes the click handler.
		if (!item.getURL_Image().equals("")) {
			Bitmap EmployeeBitmap = Connect.getBitmapEmployee(context, item.getURL_Image());
			Drawable drawable = new BitmapDrawable(EmployeeBitmap);
			if (EmployeeBitmap != null) {
				image_2.setVisibility(View.VISIBLE);
				image_2.setImageDrawable(drawable);
				image_2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// only one image dialog at a time; cleared when the dialog is cancelled
						if (isBusy == false) {
							isBusy = true;
							DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isBusy = false;
								}
							};
							// Shows whatever drawable image_2 holds at tap time, which is the
							// bitmap set above.
							NOTE.MsgBoxImage1(context, image_2.getDrawable(), cancel);
						}
					}
				});
			} else {
				image_2.setOnClickListener(null);
				image_2.setVisibility(View.GONE);
			}
		} else {
			image_2.setVisibility(View.GONE);
		}
	}

	/**
	 * Downloads and decodes a bitmap from params[0] off the UI thread; any failure is printed and
	 * yields null.
	 */
	private class FetchImageTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			URL image;
			Bitmap bitmap = null;
			try {
				image = new URL(params[0]);
				bitmap = BitmapFactory.decodeStream((InputStream) image.getContent());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}
}
