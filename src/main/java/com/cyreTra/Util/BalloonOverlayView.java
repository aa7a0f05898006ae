package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

/**
 * The balloon shown above a tapped map item. It holds one inner layout, the balloon itself, which
 * is handed to setupView once (to build its content) and to setBalloonData on every setData. The
 * bottom padding of this view is the balloon bottom offset, which lifts the balloon above the
 * marker.
 *
 * Only the inner layout takes touches: this view is not clickable, so taps on the space around
 * the balloon reach the map.
 */
public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {

	private final LinearLayout layout;
	private TextView title;
	private TextView snippet;

	public BalloonOverlayView(Context context, int balloonBottomOffset) {
		super(context);
		setPadding(0, 0, 0, balloonBottomOffset);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		setupView(context, layout);
		addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds the balloon content into parent. The default is a white rounded box with a bold title
	 * above the snippet.
	 */
	protected void setupView(Context context, ViewGroup parent) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (8 * density);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		background.setStroke(Math.max(1, (int) density), Color.GRAY);
		parent.setBackgroundDrawable(background);
		parent.setPadding(padding, padding, padding, padding);

		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		snippet = new TextView(context);
		snippet.setTextColor(Color.DKGRAY);
		parent.addView(title);
		parent.addView(snippet);
	}

	/**
	 * Shows item in the views built by setupView. The default fills the title and the snippet and
	 * hides whichever is empty.
	 */
	protected void setBalloonData(Item item, ViewGroup parent) {
		showText(title, item.getTitle());
		showText(snippet, item.getSnippet());
	}

	public void setData(Item item) {
		layout.setVisibility(VISIBLE);
		setBalloonData(item, layout);
	}

	/**
	 * Listener for taps on the balloon itself (set by BalloonItemizedOverlay).
	 */
	void setOnBalloonClickListener(View.OnClickListener listener) {
		layout.setOnClickListener(listener);
	}

	private static void showText(TextView view, String text) {
		// Null when a subclass built its own views in setupView.
		if (view == null) {
			return;
		}
		if (text == null || text.equals("")) {
			view.setVisibility(GONE);
		} else {
			view.setVisibility(VISIBLE);
			view.setText(text);
		}
	}
}
