package com.cyreTra.Util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It draws the rows its adapter gives, with the current item in the centre
 * row, and is turned by dragging or flinging. When it stops it settles on the nearest item, which
 * becomes the current item. The current item is always an index into the adapter.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT = 40; // dp, used when a row measures 0
	private static final int JUSTIFY_DURATION = 300; // ms
	// Lists up to this long are measured whole for a wrap_content width.
	private static final int MEASURE_ALL_LIMIT = 100;
	private static final int CENTER_LINE_COLOR = 0x66888888;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private boolean cyclic = false;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	// Height of one row in pixels, 0 until measured.
	private int itemHeight = 0;
	// Pixel shift of the rows from their rest position. Positive moves them down, towards the
	// items before the current one. It stays within one row height, because every whole row
	// scrolled moves currentItem instead.
	private int scrollingOffset = 0;

	private Scroller scroller;
	private int lastScrollerY;
	private boolean justifying;
	// True from the start of a user scroll until the wheel has settled.
	private boolean scrollingPerformed;
	private boolean dragging;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastTouchY;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	// Parent handed to the adapter so that inflated rows get layout params; the rows are never
	// added to it.
	private ViewGroup itemsParent;
	// Row views kept by row slot and handed back to the adapter as cachedView.
	private View[] itemViews = new View[0];
	private View[] emptyViews = new View[0];
	private Paint centerPaint;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataChanged();
		}

		@Override
		public void onInvalidated() {
			onDataChanged();
		}
	};

	// Moves the fling or the settling animation on by one frame.
	private Runnable animator = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				int delta = y - lastScrollerY;
				lastScrollerY = y;
				if (delta != 0) {
					doScroll(delta);
				}
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (!justifying) {
				justify();
			} else {
				justifying = false;
				scrollingOffset = 0;
				finishScrolling();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		itemsParent = new FrameLayout(context);
		centerPaint = new Paint();
		centerPaint.setColor(CENTER_LINE_COLOR);
		centerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
	}

	/**
	 * Shows the items of viewAdapter. The wheel starts again at item 0, because an index into the
	 * old adapter means nothing in the new one.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemViews = new View[0];
		emptyViews = new View[0];
		itemHeight = 0;
		scrollingOffset = 0;
		if (getItemsCount() == 0) {
			currentItem = 0;
		} else {
			setCurrentItem(0);
		}
		requestLayout();
		invalidate();
	}

	// When cyclic, the item after the last one is the first one again, and the other way round.
	public void setCyclic(boolean isCyclic) {
		this.cyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item. It wraps round when the wheel is cyclic and is clamped to
	 * 0..count-1 otherwise. If the current item changes, every changing listener is told.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = wrapIndex(index, count);
		} else if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private static int wrapIndex(int index, int count) {
		index %= count;
		return index < 0 ? index + count : index;
	}

	private void onDataChanged() {
		itemHeight = 0;
		int count = getItemsCount();
		if (count > 0 && (currentItem >= count || currentItem < 0)) {
			setCurrentItem(currentItem);
		}
		requestLayout();
		invalidate();
	}

	// ---------------------------------------------------------------- measuring and drawing

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		int height = 0;
		if (getItemsCount() > 0) {
			View view = getItemView(currentItem, null);
			if (view != null) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				int heightSpec = (params != null && params.height > 0)
						? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
				height = view.getMeasuredHeight();
			}
		}
		if (height <= 0) {
			height = (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density + 0.5f);
			if (getItemsCount() == 0) {
				// Measured again once there is an item to measure.
				return height;
			}
		}
		itemHeight = height;
		return itemHeight;
	}

	private View getItemView(int index, View cachedView) {
		return withLayoutParams(viewAdapter.getItem(index, cachedView, itemsParent));
	}

	// A row made without a parent has no layout params, and a TextView that was laid out once
	// throws in setText without them, so every row gets some before it is reused.
	private View withLayoutParams(View view) {
		if (view != null && view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	// Widest row: of all rows for a short list, otherwise of the rows around the current item and
	// the last row (the widest number of a numeric range).
	private int getMaxItemWidth() {
		int count = getItemsCount();
		List<Integer> indexes = new ArrayList<Integer>();
		if (count <= MEASURE_ALL_LIMIT) {
			for (int i = 0; i < count; i++) {
				indexes.add(i);
			}
		} else {
			for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
				int index = cyclic ? wrapIndex(currentItem + i, count) : currentItem + i;
				if (index >= 0 && index < count) {
					indexes.add(index);
				}
			}
			indexes.add(count - 1);
		}
		int width = 0;
		View view = null;
		for (int index : indexes) {
			view = getItemView(index, view);
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
				width = Math.max(width, view.getMeasuredWidth());
			}
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		} else {
			int desired = Math.max(getMaxItemWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
			width = resolveSize(desired, widthMeasureSpec);
		}
		int desiredHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		int height = resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int width = right - left;
		if (width <= 0 || bottom <= top) {
			return;
		}
		int rowHeight = getItemHeight();
		int centerTop = top + (bottom - top - rowHeight) / 2;
		int count = getItemsCount();

		if (count > 0) {
			// Rows each side of the centre, plus one for the row scrolling into view.
			int half = (bottom - top) / rowHeight / 2 + 2;
			if (itemViews.length != 2 * half + 1) {
				itemViews = new View[2 * half + 1];
				emptyViews = new View[2 * half + 1];
			}
			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			for (int i = -half; i <= half; i++) {
				int rowTop = centerTop + i * rowHeight + scrollingOffset;
				if (rowTop + rowHeight <= top || rowTop >= bottom) {
					continue;
				}
				int slot = i + half;
				int index = currentItem + i;
				if (cyclic) {
					index = wrapIndex(index, count);
				}
				View view;
				if (index >= 0 && index < count) {
					view = getItemView(index, itemViews[slot]);
					itemViews[slot] = view;
				} else {
					view = withLayoutParams(viewAdapter.getEmptyItem(emptyViews[slot], itemsParent));
					emptyViews[slot] = view;
				}
				if (view != null) {
					drawItem(canvas, view, left, rowTop, width, rowHeight);
				}
			}
			canvas.restore();
		}

		// Lines above and below the centre row mark the selection.
		canvas.drawLine(left, centerTop, right, centerTop, centerPaint);
		canvas.drawLine(left, centerTop + rowHeight, right, centerTop + rowHeight, centerPaint);
	}

	private void drawItem(Canvas canvas, View view, int left, int top, int width, int height) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		canvas.save();
		canvas.translate(left, top);
		view.draw(canvas);
		canvas.restore();
	}

	// ---------------------------------------------------------------- scrolling

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling or settle; the scroll goes on under the finger.
			scroller.forceFinished(true);
			removeCallbacks(animator);
			justifying = false;
			downY = event.getY();
			lastTouchY = downY;
			dragging = scrollingPerformed;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!dragging) {
				if (Math.abs(y - downY) < touchSlop) {
					break;
				}
				dragging = true;
				startScrolling();
			}
			int delta = (int) (y - lastTouchY);
			if (delta != 0) {
				lastTouchY += delta;
				doScroll(delta);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging || scrollingPerformed) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
					fling(velocity);
				} else {
					justify();
				}
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		invalidate();
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void fling(int velocity) {
		justifying = false;
		lastScrollerY = 0;
		scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		postOnAnimation(animator);
	}

	// Settles on the nearest item: the current one, or its neighbour when more than half of the
	// row has been scrolled past.
	private void justify() {
		int rowHeight = getItemHeight();
		int distance;
		if (Math.abs(scrollingOffset) > rowHeight / 2) {
			distance = scrollingOffset > 0 ? rowHeight - scrollingOffset : -rowHeight - scrollingOffset;
		} else {
			distance = -scrollingOffset;
		}
		if (distance == 0) {
			scrollingOffset = 0;
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		postOnAnimation(animator);
	}

	// Moves the rows by delta pixels. Each whole row scrolled changes the current item, through
	// setCurrentItem so that the changing listeners are told.
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int rowHeight = getItemHeight();
		scrollingOffset += delta;
		int rows = scrollingOffset / rowHeight;
		int index = currentItem - rows;
		int offset = scrollingOffset - rows * rowHeight;
		if (cyclic) {
			index = wrapIndex(index, count);
		} else {
			// A wheel that does not wrap stops at its first and last items.
			if (index < 0 || (index == 0 && offset > 0)) {
				index = 0;
				offset = 0;
				scroller.forceFinished(true);
			} else if (index >= count - 1 && !(index == count - 1 && offset >= 0)) {
				index = count - 1;
				offset = 0;
				scroller.forceFinished(true);
			}
		}
		setCurrentItem(index);
		scrollingOffset = offset;
		invalidate();
	}
}
