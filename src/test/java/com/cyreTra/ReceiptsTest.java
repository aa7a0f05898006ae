/*
 * Tests the receipt screens. receiptList logs in, opens A6_Receipt_List from the menu and polls
 * until its adapter holds the expected number of rows. The filter test goes from the list to the
 * search screen and on to the date screen, sets the wheels, hands each result back, and then
 * checks both the reloaded list and the Receipt_VR filter kept in MyApp. A Receipt_VR placed in
 * MyApp before the list opens applies to the first load. The view test opens one receipt, checks
 * its fields, and follows "Email Me This Receipt" to the chooser intent and its image attachment.
 */
package com.cyreTra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Main_greene.A3_menu;
import com.cyreTra.Main_greene.A6_Receipt_Date;
import com.cyreTra.Main_greene.A6_Receipt_List;
import com.cyreTra.Main_greene.A6_Receipt_Search;
import com.cyreTra.Main_greene.A6_Receipt_View;
import com.cyreTra.Main_greene.R;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.StandInServer;

/** Receipts: the list and its search filter, one receipt and "Email Me This Receipt". */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = BackEnd.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs jsmith in and presses Receipts on the menu; the list screen, loaded. */
	private Activity receiptList(int rows) throws Exception {
		Activity menu = Robolectric.buildActivity(A3_menu.class, BackEnd.login(server, "DEMO", "jsmith", "pass123")).setup().get();
		menu.findViewById(R.id.btnViewReceipts).performClick();
		Activity list = Robolectric.buildActivity(A6_Receipt_List.class, BackEnd.started(menu, A6_Receipt_List.class).intent).setup().get();
		ListView lv = list.findViewById(R.id.lvReceipt);
		// The adapter is null until the first load completes, so both conditions are polled
		// together.
		assertTrue(BackEnd.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows));
		return list;
	}

	private static String tripAt(Activity list, int row) {
		// Each adapter item is a Receipt, and only its trip id is compared.
		return ((Receipt) ((ListView) list.findViewById(R.id.lvReceipt)).getAdapter().getItem(row)).getTripID();
	}

	@Test
	public void listThenFilterByDatePickerAndPassenger() throws Exception {
		// Reservation 7101 is given a pickup time of 12:30 on the server, and row 0 must show it
		// in 12-hour form as "12:30 PM".
		server.getStore().reservation(7101).put("PUTime", "12:30");
		Activity list = receiptList(2);
		assertEquals("7101", tripAt(list, 0)); // newest first
		assertEquals("7102", tripAt(list, 1));
		ListView rows = list.findViewById(R.id.lvReceipt);
		assertEquals("12:30 PM", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDateHour)).getText().toString());

		list.findViewById(R.id.btn_bottom_3).performClick(); // Search By Date
		IntentForResult toSearch = BackEnd.started(list, A6_Receipt_Search.class);
		Activity search = Robolectric.buildActivity(A6_Receipt_Search.class, toSearch.intent).setup().get();
		search.findViewById(R.id.btnDateFrom).performClick();
		IntentForResult toDate = BackEnd.started(search, A6_Receipt_Date.class);
		Activity date = Robolectric.buildActivity(A6_Receipt_Date.class, toDate.intent).setup().get();
		// The range starts twenty days before today. The wheels are set from these fields: the
		// year wheel by the year itself, the month wheel by Calendar's zero-based month, and the
		// day wheel by the day minus one, so the 15th selects item 14.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -20);
		((WheelView) date.findViewById(R.id.year)).setCurrentItem(from.get(Calendar.YEAR));
		((WheelView) date.findViewById(R.id.month)).setCurrentItem(from.get(Calendar.MONTH));
		((WheelView) date.findViewById(R.id.day)).setCurrentItem(from.get(Calendar.DAY_OF_MONTH) - 1);
		date.findViewById(R.id.btn_bottom_4).performClick(); // Apply
		BackEnd.handBack(search, toDate, date);
		// The date button shows month, day and year, with the month shifted to 1-based and both
		// month and day zero-padded to two digits.
		assertEquals(String.format("%02d/%02d/%d", from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.YEAR)),
				((TextView) search.findViewById(R.id.btnDateFrom)).getText().toString());
		((EditText) search.findViewById(R.id.edtPassengerName)).setText("John");
		search.findViewById(R.id.btn_bottom_3).performClick(); // Apply Filter
		// Handing the search result back makes the list reload with the filter, which then leaves
		// only receipt 7101.
		BackEnd.handBack(list, toSearch, search);

		ListView lv = list.findViewById(R.id.lvReceipt);
		assertTrue(BackEnd.idleUntil(() -> lv.getAdapter().getCount() == 1));
		assertEquals("7101", tripAt(list, 0));
		// The filter stays in MyApp, so it also applies the next time the list loads.
		Receipt_VR kept = ((MyApp) RuntimeEnvironment.getApplication()).getReceipt_VR();
		assertEquals("John", kept.getPassengerName());
		Calendar keptFrom = Calendar.getInstance();
		keptFrom.setTime(kept.getDateFrom());
		// Only the day of the year is compared, because the time of day kept in the filter may
		// differ from the time in from.
		assertEquals(from.get(Calendar.DAY_OF_YEAR), keptFrom.get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void noReceiptInTheRangeGivesAnEmptyList() throws Exception {
		// The range covers a single day three days ago, and no receipt falls on it.
		Receipt_VR filter = new Receipt_VR();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -3);
		filter.setDateFrom(day.getTime());
		filter.setDateTo(day.getTime());
		((MyApp) RuntimeEnvironment.getApplication()).setReceipt_VR(filter);
		// receiptList itself asserts that the filtered list loads with zero rows.
		receiptList(0);
	}

	@Test
	public void viewAReceiptAndEmailIt() throws Exception {
		Activity list = receiptList(2);
		ListView lv = list.findViewById(R.id.lvReceipt);
		// Row 0 is receipt 7101, the newest one.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Activity view = Robolectric.buildActivity(A6_Receipt_View.class, BackEnd.started(list, A6_Receipt_View.class).intent).setup().get();
		TextView total = view.findViewById(R.id.tvTripTotal);
		MyApp store = (MyApp) RuntimeEnvironment.getApplication();
		// The profile and the total are both filled in after loading, so the test polls until both
		// are present.
		assertTrue(BackEnd.idleUntil(() -> store.getProfile() != null && total.getText().toString().equals("128.44")));
		// The trip id is shown with a leading space.
		assertEquals(" 7101", ((TextView) view.findViewById(R.id.tvTripID)).getText().toString());
		assertEquals("Demo Limousine Co.", ((TextView) view.findViewById(R.id.tvMyCompanyName)).getText().toString());
		assertEquals("John Smith", ((TextView) view.findViewById(R.id.tvFirstLastName)).getText().toString());
		LinearLayout stops = view.findViewById(R.id.linearPuDo);
		assertEquals(2, stops.getChildCount()); // pickup, then drop-off
		assertEquals(1, ((LinearLayout) view.findViewById(R.id.linearResCharges)).getChildCount()); // tolls
		assertEquals("Visa", ((TextView) view.findViewById(R.id.tvCardName)).getText().toString());

		view.findViewById(R.id.btn_bottom_3).performClick(); // Email Me This Receipt
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent chooser = BackEnd.started(view, Intent.ACTION_CHOOSER).intent;
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertArrayEquals(new String[] { "john.smith@acme.test" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Receipt For Reservation # 7101", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, files.size());
		File jpg = new File(files.get(0).getPath());
		// The attachment is named after the trip id, and its nonzero length shows the receipt
		// image was actually written.
		assertEquals("7101_Receipt_View.jpg", jpg.getName());
		assertTrue(jpg.length() > 0);
	}
}
