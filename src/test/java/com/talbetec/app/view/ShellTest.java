/*
 * Robolectric tests of the main shell: which page each bottom tab shows, how the left menu opens
 * the search, settings, backup and GoGL screens and how each is closed, the back key sequence on
 * the home page, and the calendar's month moves and day colours. openLeftMenu clicks the button
 * held inside the top bar's BRImgBtn and idles, so the panel is shown before isShow is read.
 * dayColour finds a day's label among the calendar's day blocks by its text and returns that
 * label's colour.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.DangiCalendar;
import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.view.sub.BottomTabView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Navigation through the shell: tabs, left menu, back key and the calendar. */
public class ShellTest extends AppTest {

	private void openLeftMenu() {
		BRImgBtn menu = get(get(win(), "m_top"), "m_btnMenu");
		((View) get(menu, "m_btn")).performClick();
		idle();
	}

	@Test
	public void eachTabShowsItsPage() {
		String[] pages = { "m_home", "m_cal", "m_indiv", "m_group", "m_term" };
		// Tabs are visited from last to first, so each check follows a switch away from another
		// page, ending on home.
		for (int id = pages.length - 1; id >= 0; id--) {
			tab(id);
			for (int p = 0; p < pages.length; p++)
				assertEquals(pages[p], p == id, shown((View) get(win(), pages[p])));
			// the calendar draws its own top bar
			assertEquals(id != BottomTabView.TAB_ID_CALE, shown((View) get(win(), "m_top")));
		}
	}

	@Test
	public void leftMenuOpensEachScreenAndBackClosesIt() {
		LeftMenuView left = get(win(), "m_left");
		int[] ids = { LeftMenuView.ID_MENU_SEARCH, LeftMenuView.ID_MENU_SETTING, LeftMenuView.ID_MENU_BACKUP,
				LeftMenuView.ID_MENU_GODLOVE };
		String[] screens = { "m_search", "m_settings", "m_backup", "m_gogl" };
		for (int i = 0; i < ids.length; i++) {
			openLeftMenu();
			assertTrue(left.isShow());
			left.findViewById(ids[i]).performClick();
			idle();
			assertFalse(left.isShow());
			View screen = get(win(), screens[i]);
			assertTrue(screens[i], shown(screen));
			// The backup screen is closed by answering its permission request for
			// PNHeader.PERMISSION_CODE with empty arrays; the other screens close on the back key.
			if (ids[i] == LeftMenuView.ID_MENU_BACKUP)
				act.onRequestPermissionsResult(PNHeader.PERMISSION_CODE, new String[0], new int[0]);
			else
				act.onBackPressed();
			idle();
			assertFalse(screens[i], shown(screen));
		}
		openLeftMenu();
		// A click on the menu view itself, outside its panel, closes it as well.
		left.performClick(); // outside the panel
		idle();
		assertFalse(left.isShow());
	}

	@Test
	public void aBlankGodLoveIconDoesNothing() {
		openLeftMenu();
		((View) get(win(), "m_left")).findViewById(LeftMenuView.ID_MENU_GODLOVE).performClick();
		idle();
		View[] icons = get(get(win(), "m_gogl"), "m_arrIcon");
		// Index 4 is past the four linked icons, and a tap on it opens no popup.
		tap(icons[4]);
		assertNull(popup());
	}

	@Test
	public void backKeyClosesAnOverlayThenTwoPressesOnHomeExit() {
		openLeftMenu();
		// The first press only closes the open menu; the second, on home, shows toast 501, and
		// only the third finishes the activity.
		act.onBackPressed();
		idle();
		assertFalse(((LeftMenuView) get(win(), "m_left")).isShow());
		assertFalse(act.isFinishing());
		act.onBackPressed();
		assertEquals(PNStr.get(501), ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void calendarMovesBetweenMonthsAndColoursSundaysAndHolidays() {
		tab(BottomTabView.TAB_ID_CALE);
		CalendarView cal = get(win(), "m_cal");
		DateForm today = CalendarUtils.getTodayYMD();
		((View) get(cal, "m_btnRight")).performClick();
		// Moving right from December wraps to January.
		assertEquals(today.month == 12 ? 1 : today.month + 1, cal.getMonth());
		((View) get(cal, "m_btnDown")).performClick();
		((View) get(cal, "m_btnLeft")).performClick();
		// After right, down and left, the view shows today's month one year earlier.
		assertEquals(today.year - 1, cal.getYear());
		assertEquals(today.month, cal.getMonth());

		// 2024: Chuseok from the holiday table, Tuesday 17 September
		cal.setMonth(2024, 9);
		assertEquals(PNHeader.ColorHolly, dayColour(cal, 17));
		assertEquals(PNHeader.ColorHolly, dayColour(cal, 15)); // Sunday
		assertEquals(PNHeader.ColorSat, dayColour(cal, 14));
		// 19 September 2024 is a Thursday outside the holiday, so it keeps the normal colour.
		assertEquals(PNHeader.ColorNormal, dayColour(cal, 19));
		// 2031 lies outside the table: lunar New Year's Day comes from LunaDate
		DangiCalendar dangi = new DangiCalendar();
		dangi.set(Calendar.EXTENDED_YEAR, 2031);
		dangi.set(Calendar.MONTH, 0);
		dangi.set(Calendar.IS_LEAP_MONTH, 0);
		dangi.set(Calendar.DAY_OF_MONTH, 1);
		java.util.Calendar seol = java.util.Calendar.getInstance();
		seol.setTime(dangi.getTime());
		// java.util.Calendar counts months from 0, while setMonth takes 1 to 12, as the September
		// call shows.
		cal.setMonth(2031, seol.get(java.util.Calendar.MONTH) + 1);
		int day = seol.get(java.util.Calendar.DAY_OF_MONTH);
		assertEquals(PNHeader.ColorHolly, dayColour(cal, day));
	}

	private static int dayColour(CalendarView cal, int day) {
		// Each block's labelDay text is its day number; the first block whose text matches wins.
		Object[] blocks = get(cal, "m_arrVDay");
		for (Object block : blocks) {
			TextView label = get(block, "labelDay");
			if (String.valueOf(day).equals(label.getText().toString()))
				return label.getCurrentTextColor();
		}
		// A day that is not on the grid fails the test instead of yielding a colour.
		throw new AssertionError("no day " + day);
	}
}
