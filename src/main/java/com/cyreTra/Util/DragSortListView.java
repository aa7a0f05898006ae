package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyreTra.Main_greene.R;

/**
 * ListView whose rows can be moved by dragging their R.id.drag_handle view. The dragged row follows
 * the finger; on release the DropListener gets the row's old position and the position of the row
 * under the finger. Touches that do not start on a visible handle behave as in a plain ListView.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private static final float DRAG_ALPHA = 0.7f;

	private DropListener dropListener;
	/** The row being dragged, or null when no drag is in progress. */
	private View dragView;
	private int dragFrom = INVALID_POSITION;
	private int dragTo = INVALID_POSITION;
	private float downY;
	private final Rect handleRect = new Rect();

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking the down event here keeps the row and the list from handling it, so the whole
		// gesture comes to onTouchEvent.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveDrag(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			moveDrag(ev.getY());
			int from = dragFrom;
			int to = dragTo;
			// The row is reset before the listener runs, since the listener usually reorders the
			// adapter and refreshes the list.
			stopDrag();
			if (from != to && dropListener != null) {
				dropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Starts a drag when (x, y) lies on the shown drag handle of a row. Returns false otherwise.
	 */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		View handle = row.findViewById(R.id.drag_handle);
		if (handle == null || !handle.isShown()) {
			return false;
		}
		handle.getDrawingRect(handleRect);
		offsetDescendantRectToMyCoords(handle, handleRect);
		if (!handleRect.contains(x, y)) {
			return false;
		}
		dragView = row;
		dragFrom = position;
		dragTo = position;
		downY = y;
		row.setAlpha(DRAG_ALPHA);
		if (Build.VERSION.SDK_INT >= 21) {
			// Draws the row above its neighbours while it moves over them.
			row.setTranslationZ(8 * getResources().getDisplayMetrics().density);
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void moveDrag(float y) {
		dragView.setTranslationY(y - downY);
		dragTo = positionAt((int) y);
	}

	private void stopDrag() {
		if (dragView != null) {
			dragView.setTranslationY(0);
			dragView.setAlpha(1f);
			if (Build.VERSION.SDK_INT >= 21) {
				dragView.setTranslationZ(0);
			}
		}
		dragView = null;
		dragFrom = INVALID_POSITION;
		dragTo = INVALID_POSITION;
	}

	/**
	 * The position of the row whose laid-out area contains y. Above the first visible row it gives
	 * that row, below the last one the last row. pointToPosition is not used because it counts the
	 * moved row at its translated place, which is always under the finger.
	 */
	private int positionAt(int y) {
		int count = getChildCount();
		if (count == 0) {
			return dragFrom;
		}
		int first = getFirstVisiblePosition();
		int position = first + count - 1;
		for (int i = 0; i < count; i++) {
			if (y < getChildAt(i).getBottom()) {
				position = first + i;
				break;
			}
		}
		return Math.max(0, Math.min(position, getCount() - 1));
	}
}
