package com.talbetec.BRClass.calutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import org.junit.Test;

public class LunaDateTest {

	@Test
	public void toLunaDateAgreesWithDangiCalendar() {
		TimeZone seoul = TimeZone.getTimeZone("Asia/Seoul");
		Calendar solar = new GregorianCalendar(seoul);
		solar.clear();
		// Noon keeps any time-zone offset from moving the instant onto a neighbouring day.
		solar.set(1801, Calendar.JANUARY, 1, 12, 0, 0);
		Calendar dangi = Calendar.getInstance(seoul, new ULocale("ko_KR@calendar=dangi"));
		String expected = null;
		int lunarDay = 0;
		int checked = 0;
		while (solar.get(Calendar.YEAR) < 2100) {
			// Lunar months have 29 or 30 days, so the Korean calendar is asked again only from
			// day 29 on; before that the next day is one day later in the same month.
			if (lunarDay == 0 || lunarDay >= 29) {
				dangi.setTimeInMillis(solar.getTimeInMillis());
				lunarDay = dangi.get(Calendar.DAY_OF_MONTH);
				// The day is left as a %d placeholder, for example "2017-5-%d leap", and filled in
				// with lunarDay on each loop.
				expected = dangi.get(Calendar.EXTENDED_YEAR) + "-" + (dangi.get(Calendar.MONTH) + 1) + "-%d"
						+ (dangi.get(Calendar.IS_LEAP_MONTH) == 1 ? " leap" : "");
			} else {
				lunarDay++;
			}
			int y = solar.get(Calendar.YEAR);
			int m = solar.get(Calendar.MONTH) + 1;
			int d = solar.get(Calendar.DAY_OF_MONTH);
			LunaDate luna = LunaDate.toLunaDate(y, m, d);
			String actual = luna.getYear() + "-" + luna.getMonth() + "-" + luna.getDay() + (luna.isLeaf() ? " leap" : "");
			assertEquals("solar " + y + "-" + m + "-" + d, String.format(expected, lunarDay), actual);
			solar.add(Calendar.DAY_OF_MONTH, 1);
			checked++;
		}
		// This counts every day from 1801-01-01 to 2099-12-31: 299 years of 365 days plus 73 leap
		// days (1900 is not a leap year).
		assertEquals(109208, checked);
	}

	@Test
	public void leapFlagOnlyForRealLeapMonths() {
		// 2017 has a leap 5th month and no leap 6th month
		assertTrue(new LunaDate(2017, 5, 1, true).isLeaf());
		try {
			// The leap flag is accepted only for the month that actually repeats in that year.
			new LunaDate(2017, 6, 1, true);
			fail("2017 has no leap 6th month");
		} catch (IllegalArgumentException expected) {
			// expected
		}
	}

	@Test
	public void daysBackCrossLeapMonthsAndTheYearStart() {
		// 2017 has a leap 5th month; its regular and leap parts have 29 days each.
		assertEquals(new LunaDate(2017, 6, 7, false), new LunaDate(2017, 6, 10, false).addDays(-3));
		// Five days back from leap 5/3 goes leap 5/2, leap 5/1, then regular 5/29, 5/28 and 5/27.
		assertEquals(new LunaDate(2017, 5, 27, false), new LunaDate(2017, 5, 3, true).beforeDays(5));
		// The 12th month of 2023 has 30 days.
		assertEquals(new LunaDate(2023, 12, 25, false), new LunaDate(2024, 1, 5, false).addDays(-10));
	}

	@Test
	public void periodFromLateRegularDayToEarlyLeapDay() {
		// Regular 5/25 of 2017 is solar 19 June, leap 5/3 is solar 26 June.
		LunaDate regular = new LunaDate(2017, 5, 25, false);
		LunaDate leap = new LunaDate(2017, 5, 3, true);
		// The period is 26 − 19 = 7 solar days; reversing the order gives the negative.
		assertEquals(7, regular.getPeriodDays(leap));
		assertEquals(-7, leap.getPeriodDays(regular));
	}
}
