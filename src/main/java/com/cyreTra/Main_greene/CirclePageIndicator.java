/*
 * Draws a centred row of outlined dots, one per adapter page of a bound ViewPager, plus one filled
 * dot for the current page. Binding makes the indicator the pager's page-change listener, and each
 * page event is passed on to an optional second listener. Scroll events update currentPage and
 * pageOffset, so the filled dot slides between two outlines as the pager scrolls. setCurrentItem
 * throws until setViewPager has been called.
 */
package com.cyreTra.Main_greene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound ViewPager. The current page's dot is filled and slides
 * along while the pager scrolls; the other dots are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private static final int COLOR = Color.rgb(128, 128, 128);

	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	/** Distance between the centres of two neighbouring dots. */
	private final float spacing;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the radius is 8 px and the centres are 32 px apart, which leaves a 16 px
		// gap between dots.
		radius = 4 * density;
		spacing = 4 * radius;
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(COLOR);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setColor(COLOR);
		// Kept at least 1 px so outlines stay visible on low-density screens.
		paintStroke.setStrokeWidth(Math.max(1, density));
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		// The page count comes from the adapter, so a pager without one is refused.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have an adapter.");
		}
		// Unhooks the previous pager so its scrolling no longer moves this view.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		// Clears any partial scroll, so the filled dot sits exactly on the chosen page.
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffset runs from 0 toward 1 on the way to the next page. At position 2 and
		// offset 0.5, the filled dot is drawn halfway between dots 2 and 3.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// For 3 pages with 32 px spacing the row is 64 wide. A 200 px content width gives left 68,
		// so the centres fall at 68, 100 and 132.
		float rowWidth = (count - 1) * spacing;
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, paintStroke);
		}
		canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, paintFill);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		float stroke = paintStroke.getStrokeWidth();
		// Span between outer centres plus one diameter and the stroke, so edge outlines are not
		// clipped. With no pages only the padding is counted.
		int width = getPaddingLeft() + getPaddingRight()
				+ (int) Math.ceil(count > 0 ? (count - 1) * spacing + 2 * radius + stroke : 0);
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius + stroke);
		// resolveSize lets the parent's exact or at-most limits override the desired size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
