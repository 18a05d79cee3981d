/*
 * Robolectric tests that drive the Home tab, its time, slogan and share cards and their popups
 * through the HomeBase steps, then check both the screen and the raw preference strings behind it.
 * Each test starts with the local clock at 10:30, so default start times and the 60-minute goal
 * give fixed expected texts. Private helpers read the stored time records, the rows of a popup
 * list and the text a share goes out with. Several tests write preferences directly and then
 * reload the screen with pause and resume.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.InputSloganPopup;
import com.talbetec.app.view.sub.InputTimePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends HomeBase {
	@Rule
	public TestName name = new TestName();

	@Override
	protected void beforeStart() {
		super.beforeStart();
		// Only the first-start test clears the init flag, so only it meets the goal popup; the
		// other tests start past it.
		if (name.getMethodName().equals("firstStartAsksGoalOnce"))
			prefs().edit().remove("KEY_SET_INIT").commit();
	}

	private Object timeCard() {
		return get(w("m_home"), "m_vTime");
	}

	private InputTimePopup openTime() {
		tap(timeCard(), "m_btnInput");
		InputTimePopup t = w("m_time");
		assertTrue(shown(t));
		return t;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Today's time records as stored in the preferences: "hourS:minS-hourE:minE=minutes". */
	private static List<String> stored() {
		// Records live under the day key, for example "2024_3_6". The second "<;<" section holds
		// them, tab-separated with ";:" between fields, and a section starting with BLACK_NULL
		// means there are none. Fields are stored without padding, so 8:00 to 8:15 reads
		// "8:0-8:15=15".
		String key = today().year + "_" + today().month + "_" + today().day;
		List<String> out = new ArrayList<>();
		String[] parts = prefs().getString(key, "").split("<;<");
		if (parts.length > 1 && !parts[1].startsWith("BLACK_NULL"))
			for (String r : parts[1].split("\t")) {
				String[] f = r.split(";:");
				out.add(f[0] + ":" + f[1] + "-" + f[2] + ":" + f[3] + "=" + f[4]);
			}
		return out;
	}

	private static List<String> rows(ListView list) {
		// Lets the list lay out first; only attached children are read, so the rows cover just
		// what the list has on screen.
		frame();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(text(list.getChildAt(i), "labelTimeS") + "-" + text(list.getChildAt(i), "labelTimeE") + "="
					+ text(list.getChildAt(i), "labelInput"));
		return out;
	}

	private static void detail(InputTimePopup t, int hS, int mS, int hE, int mE) {
		pick(get(t, "m_labelStart"), hS, mS, get(t, "m_pickerTimeS"));
		pick(get(t, "m_labelEnd"), hE, mE, get(t, "m_pickerTimeE"));
		// Sets the start and then the end, each through its own picker, and adds the range to the
		// popup's pending list.
		tap(t, "m_btnInDetail");
	}

	/** The share text the popup offers, then the text the chooser's intent carries after Share. */
	private String[] share() {
		BRPopup p = popup();
		String offered = first(p, BRInput.class).getString();
		// OK on the share popup must start a chooser that wraps an ACTION_SEND intent and must
		// close the popup; both texts are returned so callers can compare them.
		answer(p, 0);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNull(popup());
		return new String[] { offered, send.getStringExtra(Intent.EXTRA_TEXT) };
	}

	@Test
	public void firstStartAsksGoalOnce() {
		BRPopup p = popup();
		assertNotNull(p);
		BRInput goal = first(p, BRInput.class);
		assertEquals("60", goal.getString());
		// 1441 minutes, one more than a day holds, is refused with a toast and the popup stays
		// open; its cancel button does not close it either.
		goal.setText("1441");
		answer(p, 0);
		assertEquals(PNStr.get(541), toast());
		answer(p, 1);
		assertSame(p, popup());
		goal.setText("90");
		answer(p, 0);
		assertNull(popup());
		assertEquals(90, prefs().getInt("KEY_GOAL_TIME", -1));
		// 90 minutes shows as hours and minutes.
		assertEquals("01:30", text(timeCard(), "m_labelGoalTime"));
		// After a restart the stored init flag keeps the popup from coming back.
		act.restartApp();
		idle();
		assertNull(popup());
	}

	@Test
	public void recordTimeForTodayFollowsOnHomeCalendarAndDaily() {
		InputTimePopup t = openTime();
		BRInput minutes = get(t, "m_inputSimple");
		// A simple entry starts at the clock time, so 20 minutes from 10:30 gives 10:30 to 10:50.
		assertEquals("10:30", text(t, "m_labelDateS"));
		minutes.setText("20");
		tap(t, "m_btnInSimple");
		// The check lets the start of a simple entry be picked, here 8:00 for 15 minutes.
		tap(t, "m_checkSimple");
		pick(get(t, "m_labelDateS"), 8, 0, get(t, "m_pickerTimeI"));
		minutes.setText("15");
		tap(t, "m_btnInSimple");
		tap(t, "m_btnDetail");
		pick(get(t, "m_labelStart"), 9, 0, get(t, "m_pickerTimeS"));
		pick(get(t, "m_labelEnd"), 9, 40, get(t, "m_pickerTimeE"));
		// The detail button already shows the 40 minutes between 9:00 and 9:40 before the range is
		// added.
		assertEquals("40" + PNStr.ID_MIN + "\n" + PNStr.ID_INPUT2, text(t, "m_btnInDetail"));
		tap(t, "m_btnInDetail");
		ListView list = get(t, "m_listView");
		// Rows come out with the latest start first.
		assertEquals(List.of("AM 10:30-AM 10:50=20Min", "AM 09:00-AM 09:40=40Min", "AM 08:00-AM 08:15=15Min"), rows(list));
		// Deleting row 1 removes the 9:00 range after its confirmation; nothing reaches storage
		// until Regist.
		tap(get(list.getChildAt(1), "btnDelete"));
		assertEquals(PNStr.get(504), text(popup()));
		answer(popup(), 0);
		assertEquals(2, rows(list).size());
		assertTrue(stored().isEmpty());
		tap(t, "m_btnRegist");

		assertFalse(shown(t));
		assertEquals(List.of("10:30-10:50=20", "8:0-8:15=15"), stored());
		// 20 + 15 = 35 minutes against the 60-minute goal, shown alike on the home card, the
		// calendar cell and the daily view.
		assertEquals("00:35 / 01:00", text(timeCard(), "m_labelTodayTime"));
		assertEquals("00:35", calendarTime());
		openToday();
		assertTrue(shown(w("m_daily")));
		ListView daily = get(w("m_daily"), "m_listView");
		frame();
		assertEquals("00:35 / 01:00", text(get(daily.getChildAt(0), "layoutGoalTime"), "labelTodayTime"));
	}

	@Test
	public void timeOnADayWithoutItemsIsShownAgainAfterARestart() {
		// This day has no items, only a time record.
		InputTimePopup t = openTime();
		((BRInput) get(t, "m_inputSimple")).setText("35");
		tap(t, "m_btnInSimple");
		tap(t, "m_btnRegist");
		act.restartApp();
		idle();
		assertEquals("00:35 / 01:00", text(timeCard(), "m_labelTodayTime"));
		assertEquals("00:35", calendarTime());
	}

	@Test
	public void timeInputChecksAnswerWithTheirMessages() {
		InputTimePopup t = openTime();
		BRInput minutes = get(t, "m_inputSimple");
		// Empty minutes are refused with message 551.
		minutes.setText("");
		tap(t, "m_btnInSimple");
		assertEquals(PNStr.get(551), text(popup()));
		answer(popup(), 0);
		minutes.setText("20");
		tap(t, "m_btnInSimple");

		tap(t, "m_checkSimple");
		// 23:50 plus 20 minutes runs past midnight and is refused with 552, while 10 minutes ends
		// exactly at 0:00 and is accepted.
		pick(get(t, "m_labelDateS"), 23, 50, get(t, "m_pickerTimeI"));
		tap(t, "m_btnInSimple");
		assertEquals(PNStr.get(552), text(popup()));
		answer(popup(), 0);
		minutes.setText("10");
		tap(t, "m_btnInSimple");

		tap(t, "m_btnDetail");
		// Picking only the end moves the start onto it, so the zero-length range is refused with
		// 551.
		pick(get(t, "m_labelEnd"), 9, 0, get(t, "m_pickerTimeE"));
		assertEquals("09:00", text(t, "m_labelStart"));
		tap(t, "m_btnInDetail");
		assertEquals(PNStr.get(551), text(popup()));
		answer(popup(), 0);
		pick(get(t, "m_labelEnd"), 9, 30, get(t, "m_pickerTimeE"));
		// Regist with a range picked but not added asks with 553. Confirming adds 9:00-9:30 and
		// saves, giving 10 + 20 + 30 = 60 minutes.
		tap(t, "m_btnRegist");
		assertEquals(PNStr.get(553), text(popup()));
		answer(popup(), 0);
		assertFalse(shown(t));
		assertEquals(List.of("23:50-0:0=10", "10:30-10:50=20", "9:0-9:30=30"), stored());

		// The popup object is reused, so t still refers to it.
		openTime();
		detail(t, 7, 0, 7, 10);
		tap(t, "m_btnCancel");
		// Cancel with an unsaved range asks with 546. Even that popup's cancel button closes the
		// form, and the 7:00 range is dropped.
		assertEquals(PNStr.get(546), text(popup()));
		answer(popup(), 1);
		assertFalse(shown(t));
		assertEquals(3, stored().size());
		assertEquals("01:00 / 01:00", text(timeCard(), "m_labelTodayTime"));
	}

	@Test
	public void timeOverlapIsRefusedButTouchingEdgesAreNot() {
		InputTimePopup t = openTime();
		tap(t, "m_btnDetail");
		// The popup's pending list, read once and then watched as it grows.
		ArrayList<?> entries = get(t, "m_arrData");
		detail(t, 9, 0, 10, 0);
		// Each range shares at least one minute with 9:00-10:00: lying inside it, covering it, or
		// crossing either edge.
		int[][] overlaps = { { 9, 0, 9, 30 }, { 8, 30, 10, 0 }, { 9, 30, 10, 30 }, { 8, 30, 9, 30 }, { 8, 0, 11, 0 } };
		for (int[] o : overlaps) {
			ShadowToast.reset();
			detail(t, o[0], o[1], o[2], o[3]);
			assertEquals(PNStr.get(542), toast());
			assertEquals(1, entries.size());
		}
		ShadowToast.reset();
		// Ranges that only touch 9:00 or 10:00 are accepted.
		detail(t, 10, 0, 10, 30);
		detail(t, 8, 30, 9, 0);
		assertNull(toast());
		assertEquals(3, entries.size());
		tap(t, "m_btnSimple");
		tap(t, "m_checkSimple");
		// A simple entry starting at 9:15 falls inside 9:00-10:00 and is refused the same way.
		pick(get(t, "m_labelDateS"), 9, 15, get(t, "m_pickerTimeI"));
		tap(t, "m_btnInSimple");
		assertEquals(PNStr.get(542), toast());
		assertEquals(3, entries.size());
	}

	@Test
	public void sloganAndItsSizeShowOnHomeAndEmptyShowsTheHint() {
		Object card = get(w("m_home"), "m_vSlogan");
		assertTrue(shown(get(card, "m_labelText")));
		// With no slogan set, the hint label shows message 549.
		assertEquals(PNStr.get(549), text(card, "m_labelText"));
		tap(card, "m_btnAdd");
		InputSloganPopup s = w("m_slogan");
		assertTrue(shown(s));
		((BRInput) get(s, "m_inputSlogan")).setText("Seek first");
		tap(s, "m_comboTextSize");
		// Row 4 of the size list is stored as 4 and shown at the size a label gets from
		// setTextSize(45f).
		tap(first(popup(), BRListView.class).getChildAt(4));
		tap(s, "m_btnRegist");

		assertFalse(shown(s));
		assertEquals("Seek first", prefs().getString("KEY_SLOGAN_TEXT", null));
		assertEquals(4, prefs().getInt("KEY_SLOGAN_SIZE", -1));
		BRLabel slogan = get(card, "m_labelSlogan");
		BRLabel ref = new BRLabel(act);
		ref.setTextSize(45f);
		assertEquals("Seek first", slogan.getText().toString());
		assertEquals(ref.getTextSize(), slogan.getTextSize(), 0.01);
		assertFalse(shown(get(card, "m_labelText")));

		tap(card, "m_btnEdit");
		BRInput input = get(s, "m_inputSlogan");
		assertEquals("Seek first", input.getString());
		// Saving an empty slogan brings the hint back and leaves the slogan label empty.
		input.setText("");
		tap(s, "m_btnRegist");
		assertTrue(shown(get(card, "m_labelText")));
		assertEquals("", slogan.getText().toString());

		tap(card, "m_btnAdd");
		// Touches the input before typing. Cancel then asks with 546, and closing through it keeps
		// the stored slogan empty.
		input.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		input.setText("Unsaved");
		tap(s, "m_btnCancel");
		assertEquals(PNStr.get(546), text(popup()));
		answer(popup(), 1);
		assertFalse(shown(s));
		assertEquals("", prefs().getString("KEY_SLOGAN_TEXT", null));
	}

	@Test
	public void shareAnItemFromItsIconAndFromItsMenu() {
		// The item is written straight to storage, so pause and resume make the home list reload
		// it.
		RegistData item = new RegistData(today(), today());
		item.kind = "KIND_INDIV";
		item.state = "ID_STATE_ING";
		item.content = "Pray for Tom";
		item.registID = 7;
		DailyData d = day();
		d.arrData.add(item);
		PNDataCtrl.getInstance().saveDailyData(d, item.kind);
		controller.pause().resume();
		frame();

		ListView list = get(get(w("m_home"), "m_vIndiv"), "m_listView");
		View card = list.getChildAt(0);
		String text = PNStr.ID_PRAY_SHARE + " : \nPray for Tom";
		tap(card, "btnShare");
		// The icon and the menu's second entry both share the prefix, a colon, a line break and
		// the content.
		assertEquals(List.of(text, text), List.of(share()));

		tap(card);
		SelectKindPopup menu = w("m_selKind");
		assertTrue(shown(menu));
		View[] buttons = get(menu, "m_ArrBtn");
		assertEquals(PNStr.ID_PRAY_SHARE, ((android.widget.TextView) buttons[1]).getText().toString());
		tap(buttons[1]);
		assertFalse(shown(menu));
		assertEquals(List.of(text, text), List.of(share()));
	}

	@Test
	public void shareTodaysPrayerTimeOrSayThereIsNone() {
		tap(timeCard(), "m_btnShare");
		// With no time recorded today, share only toasts message 550 and opens no popup.
		assertEquals(PNStr.get(550), toast());
		assertNull(popup());
		storeTime("9", "0", "9", "45", "45");
		controller.pause().resume();
		tap(timeCard(), "m_btnShare");
		String[] shared = share();
		// With 45 minutes stored, the offered text ends in 00:45 and is sent unchanged.
		assertTrue(shared[0], shared[0].startsWith(PNStr.ID_TIME_SHARE) && shared[0].endsWith("00:45"));
		assertEquals(shared[0], shared[1]);
	}

	@Test
	public void goalBarWidthFollowsTodayAgainstTheGoal() {
		storeTime("9", "0", "9", "30", "30");
		assertBar(60, 30);
		storeTime("10", "0", "11", "0", "60");
		assertBar(60, 90);
		assertBar(0, 90);
	}

	/**
	 * Writes the goal, reloads the card and expects the bar width to be label width × today /
	 * goal, with the multiplication done first in integers. A goal of 60 with 30 minutes gives
	 * half the label width, 90 minutes gives 1.5 times it, and a goal of 0 gives the full label
	 * width.
	 */
	private void assertBar(int goal, int today) {
		prefs().edit().putInt("KEY_GOAL_TIME", goal).commit();
		controller.pause().resume();
		frame();
		int width = ((View) get(timeCard(), "m_labelTodayTime")).getWidth();
		assertTrue(width > 0);
		assertEquals(goal == 0 ? width : width * today / goal, ((View) get(timeCard(), "m_viewTodayBar")).getLayoutParams().width);
	}

	@Test
	public void s3DailyViewShowsTimeRecordsWhileTheGoalIsZero() {
		prefs().edit().putInt("KEY_GOAL_TIME", 0).commit();
		storeTime("9", "0", "9", "30", "30");
		openToday();
		ListView daily = get(w("m_daily"), "m_listView");
		frame();
		Object goal = get(daily.getChildAt(0), "layoutGoalTime");
		assertEquals("00:30 / 00:00", text(goal, "labelTodayTime"));
		// With a goal of 0, the daily bar spans the device width minus padding13.
		assertEquals(SizeCtrl.getCurDeviceWidthPixel() - PNSize.padding13,
				((View) get(goal, "viewTodayBar")).getLayoutParams().width);
	}

	@Test
	public void s5PickersOpenOnHour12BetweenNoonAndOne() {
		// At 12:20 the start defaults to ten minutes earlier, and the end and date default to now.
		// All of them read PM 12, and every picker opens on hour 12 rather than 0.
		clock(12, 20);
		InputTimePopup t = openTime();
		assertEquals(List.of("PM 12:10", "PM 12:20", "PM 12:20"), List.of(text(t, "m_labelStartG") + " " + text(t, "m_labelStart"),
				text(t, "m_labelEndG") + " " + text(t, "m_labelEnd"), text(t, "m_labelDateSG") + " " + text(t, "m_labelDateS")));
		for (String f : new String[] { "m_pickerTimeS", "m_pickerTimeE", "m_pickerTimeI" }) {
			TimePicker picker = get((TimePickerDialog) get(t, f), "mTimePicker");
			assertEquals(f, 12, (int) picker.getHour());
		}
	}
}
