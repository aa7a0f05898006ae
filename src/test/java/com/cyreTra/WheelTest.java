/*
 * Drives the wheel pickers built by A6_Picker inside a Robolectric activity. One test sets a text
 * wheel's row directly and reads the choice back from the result view's tag. The other lays out a
 * date picker, drags its month wheel by touch, and lets the main looper settle the scroll. It then
 * checks that the day wheel was pulled back into the shorter month.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;
import com.cyreTra.Util.A6_Picker;
import com.cyreTra.Util.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel pickers: the current item, the change listener, and a turn by touch settling on a row. */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

	@Test
	public void turningTheWheelPicksItsText() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TextView result = new TextView(a);
		String[] types = { "Sedan", "SUV", "Limo", "Van" };
		// Row 1 (SUV) is passed as the starting row, and the wheel is looked up by its id inside
		// the returned view.
		View picker = A6_Picker.PickerViewText(a, types, result, 1);
		WheelView wheel = (WheelView) picker.findViewById(R.id.type);
		assertEquals(1, wheel.getCurrentItem());
		assertNull(result.getTag()); // the starting row is not a choice

		wheel.setCurrentItem(3);
		assertEquals("Van", result.getTag());
	}

	@Test
	public void aDayPastTheMonthsEndMovesBackWhenTheWheelStops() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View picker = A6_Picker.PickerDateTimeIphone(a, "01/31/2023", "MM/dd/yyyy");
		a.setContentView(picker, new FrameLayout.LayoutParams(600, 600));
		// Runs the pending layout so the month wheel has a width and height to place the touch
		// points on.
		shadowOf(Looper.getMainLooper()).idle();
		WheelView day = (WheelView) picker.findViewById(R.id.day), month = (WheelView) picker.findViewById(R.id.month);
		// Rows are zero-based, so day 30 is the 31st and month 0 is January.
		assertEquals(30, day.getCurrentItem());
		assertEquals(0, month.getCurrentItem());

		// drag the month wheel up by about one row: January -> February
		float x = month.getWidth() / 2f, y = month.getHeight() / 2f, row = month.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// There are ten moves of a tenth of a row each, 100 ms apart, and the release comes at the
		// full row. With a 500 px wheel a row is 100 px and each move is 10 px.
		for (int i = 1; i <= 10; i++)
			month.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - row * i / 10, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - row, 0));
		// Advances the paused looper by two seconds so the wheel can finish settling before its
		// rows are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(1, month.getCurrentItem());
		assertEquals(27, day.getCurrentItem()); // February 2023 has 28 days
	}
}
