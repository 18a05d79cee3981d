package com.talbetec.app.view;

import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.GoalTimeData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the Home and timer tests: the clock, popups, taps and today's stored times. */
abstract class HomeBase extends AppTest {
	/**
	 * Captured once at class load, before any clock() call replaces the default zone, so
	 * restoreZone can put the real one back.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();
	private static final long DAY = 24 * 3600 * 1000L;

	private static long offset;

	/** The app reads the wall clock through the default time zone; every test runs at 10:30. */
	@Override
	protected void beforeStart() {
		// The field is static; resetting it makes the first clock() of each test pick a fresh
		// offset within half a day of UTC.
		offset = Long.MIN_VALUE;
		clock(10, 30);
	}

	@Before
	public void clockAfterStart() {
		clock(10, 30);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(ZONE);
	}

	/** Makes the local clock read h:m:01 now, by the zone offset; a second call keeps the date. */
	static void clock(int h, int m) {
		// Offset that makes local time read h:m:01 now, in [0, DAY). Example: now 02:00 UTC and
		// target 10:30 give 8 h 30 min 1 s.
		long off = Math.floorMod((h * 60 + m) * 60000L + 1000 - System.currentTimeMillis() % DAY, DAY);
		// The first call keeps the offset in [-12 h, 12 h). Later calls take whichever of off and
		// off - DAY lies within half a day of the previous offset, so the local date stays put.
		if (offset == Long.MIN_VALUE ? off >= DAY / 2 : off - offset > DAY / 2)
			off -= DAY;
		offset = off;
		// off stays within plus or minus DAY (86,400,000 ms), which fits an int.
		TimeZone.setDefault(new SimpleTimeZone((int) off, "T"));
	}

	static void frame() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Polls for up to five seconds of real time, idling the app between checks, and fails with
	 * "timed out" after that.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		for (idle(); !done.getAsBoolean(); idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Confirms (0) or cancels (1) a popup with its own buttons. */
	static void answer(BRPopup p, int button) {
		tap(p, button == 0 ? "mBtnOK" : "mBtnCancel");
	}

	/** Turns the picker a label opens to h:m and presses its OK button. */
	static void pick(View label, int h, int m, TimePickerDialog dialog) {
		// The label click comes first because it opens the dialog, and the OK button is only there
		// once the dialog is shown.
		label.performClick();
		dialog.updateTime(h, m);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frame();
	}

	static DateForm today() {
		return CalendarUtils.getTodayYMD();
	}

	/** Today's cached record, the one the screens read. */
	static DailyData day() {
		DateForm t = today();
		return PNDataCtrl.getInstance().loadMonthData(t.year, t.month).find(t.day);
	}

	static void storeTime(String hS, String mS, String hE, String mE, String minutes) {
		DailyData d = day();
		// A day with no time records may have a null list.
		if (d.arrTimeData == null)
			d.arrTimeData = new ArrayList<>();
		d.arrTimeData.add(new GoalTimeData(today(), hS, mS, hE, mE, minutes));
		PNDataCtrl.getInstance().saveDailyData(d, "");
	}

	static int totalMinutes() {
		int sum = 0;
		for (GoalTimeData g : PNDataCtrl.getInstance().loadDailyData(today()).arrTimeData)
			sum += Integer.parseInt(g.input);
		return sum;
	}

	/** Taps today's cell on the calendar tab, which opens DailyView. */
	void openToday() {
		tab(1);
		Object[] cells = get(w("m_cal"), "m_arrVDay");
		// Cells are matched by their unpadded day number, as "" + day renders it.
		for (Object c : cells)
			if (((BRLabel) get(c, "labelDay")).getText().toString().equals("" + today().day)) {
				tap(c, "labelDay");
				return;
			}
		throw new AssertionError("no cell for today");
	}

	String calendarTime() {
		for (Object c : (Object[]) get(w("m_cal"), "m_arrVDay"))
			if (text(c, "labelDay").equals("" + today().day))
				return text(c, "labelTime");
		// Null when no cell shows today's day.
		return null;
	}
}
