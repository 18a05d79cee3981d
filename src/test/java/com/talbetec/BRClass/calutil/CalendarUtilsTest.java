/*
 * Checks CalendarUtils under Robolectric: month data asked with -1, -1 must equal the data for
 * today's year and month, the leap-year rule must hold, and holidays set by lunar dates must land
 * on the right solar days.
 */
package com.talbetec.BRClass.calutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

	@Test
	public void monthDataForCurrentMonthMatchesItsExplicitYearAndMonth() {
		DateForm today = CalendarUtils.getTodayYMD();
		// -1 for both year and month asks for the current month.
		SunDay[] current = CalendarUtils.getMonthData(-1, -1).arrDay;
		SunDay[] explicit = CalendarUtils.getMonthData(today.year, today.month).arrDay;
		assertEquals(explicit.length, current.length);
		for (int i = 0; i < current.length; i++) {
			// The date text labels each assertion, so a failure names the day.
			String day = explicit[i].year + "-" + explicit[i].month + "-" + explicit[i].day;
			assertEquals(day, explicit[i].year, current[i].year);
			assertEquals(day, explicit[i].month, current[i].month);
			assertEquals(day, explicit[i].isHolly, current[i].isHolly);
		}
	}

	@Test
	public void leapYears() {
		// Divisible by 4 is leap except centuries not divisible by 400, so 2000 is leap and 1900
		// is not.
		assertTrue(CalendarUtils.isYoonDal(2024));
		assertTrue(CalendarUtils.isYoonDal(2000));
		assertFalse(CalendarUtils.isYoonDal(1900));
		assertFalse(CalendarUtils.isYoonDal(2023));
	}

	@Test
	public void lunarHolidaysOutsideTheTable() {
		// Lunar New Year's eve: 2030-02-02 ends a 30-day 12th month, 2031-01-22 a 29-day one.
		assertTrue(CalendarUtils.getMonthData(2030, 2).arrDay[1].isHolly);
		// arrDay is indexed from 0: index 21 is the 22nd, index 29 below the 30th.
		assertTrue(CalendarUtils.getMonthData(2031, 1).arrDay[21].isHolly);
		// 2001-05-30 is the 8th of the leap 4th month, not Buddha's Birthday (2001-05-01).
		assertTrue(CalendarUtils.getMonthData(2001, 5).arrDay[0].isHolly);
		assertFalse(CalendarUtils.getMonthData(2001, 5).arrDay[29].isHolly);
	}
}
