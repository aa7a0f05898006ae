/*
 * Tests BS_2_Add_Stop and the BS_Pudo stop object. The drag test puts a three-stop Reservation_BS
 * into MyApp, builds the screen visible so its rows have real positions, drags the third row's
 * handle onto the first row with touch events, and reads the result from the same ArrayList the
 * reservation holds. Moving a stop is expected to change its type and the side its airport code
 * sits on. The second test checks that clone gives a stop that is unaffected when clear() is
 * called on the original.
 */
package com.cyreTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyreTra.Main_greene.BS_2_Add_Stop;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.MyApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route's stops: reordering by the drag handle, the airport side a drop-off keeps, and copies. */
@RunWith(RobolectricTestRunner.class)
public class StopsTest {

	private static BS_Pudo stop(String street, int type, String airport) {
		BS_Pudo p = new BS_Pudo();
		p.setStreet(street);
		p.setPudoType(type);
		// A drop-off (type 2) stores its airport as the departure code; every other type stores it
		// as the arrival code.
		if (type == 2)
			p.setDepAirportCode(airport);
		else
			p.setArrAirportCode(airport);
		return p;
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The coordinates are relative to the list that receives the event, with a meta state of
		// 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// The event is returned to MotionEvent's pool once the view has handled it.
		e.recycle();
	}

	@Test
	public void draggingTheDropOffToTheTopMakesItThePickup() {
		ArrayList<BS_Pudo> stops = new ArrayList<BS_Pudo>();
		stops.add(stop("1 Main St", 0, ""));
		stops.add(stop("2 Elm St", 1, ""));
		stops.add(stop("Logan Airport", 2, "BOS"));
		Reservation_BS reservation = new Reservation_BS();
		reservation.setPUDO_List(stops);
		((MyApp) RuntimeEnvironment.getApplication()).setReservation_BS(reservation);

		// visible() attaches the window, so the list lays out its children and the handle can be
		// located.
		Activity a = Robolectric.buildActivity(BS_2_Add_Stop.class).setup().visible().get();
		DragSortListView list = (DragSortListView) a.findViewById(R.id.lvPassenger);
		// Idling the main looper lets the list finish adding its rows before they are counted and
		// touched.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount()); // three stops and the "Add Stop" row

		View handle = list.getChildAt(2).findViewById(R.id.drag_handle);
		int[] at = new int[2], origin = new int[2];
		handle.getLocationInWindow(at);
		list.getLocationInWindow(origin);
		// Subtracting the list's window position turns the handle's window position into the
		// list's own frame, and half the handle's size then centers the touch on it.
		float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// The drop point is one pixel below the top of the first row, so the dragged row takes
		// position 0.
		touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).getTop() + 1);
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).getTop() + 1);

		assertEquals("Logan Airport", stops.get(0).getStreet());
		// The stop that reached the top becomes a pickup, type 0, and its airport code moves from
		// the departure side to the arrival side.
		assertEquals(0, stops.get(0).getPudoType());
		assertEquals("BOS", stops.get(0).getArrAirportCode()); // a pickup keeps its airport on the arrival side
		assertEquals("", stops.get(0).getDepAirportCode());
		assertTrue(stops.get(0).isAirportAddress());
		// The other two stops each move down one place, so 2 Elm St ends up last and takes the
		// drop-off type.
		assertEquals("2 Elm St", stops.get(2).getStreet());
		assertEquals(2, stops.get(2).getPudoType());
	}

	@Test
	public void aCopiedStopStaysAsItWasWhenTheStopIsCleared() {
		BS_Pudo original = stop("Logan Airport", 0, "BOS");
		BS_Pudo copy = original.clone();
		// clear() empties the original; the copy must keep its street and airport, which shows the
		// two stops share no state.
		original.clear();
		assertEquals("Logan Airport", copy.getStreet());
		assertTrue(copy.isAirportAddress());
		assertFalse(original.isAirportAddress());
		assertEquals("", original.getStreet());
	}
}
