/*
 * Checks that PNHeader.getTimeFromLong splits a time in milliseconds into year, month counted from
 * 1, day, hour of the day and minute.
 */
package com.talbetec.app.common;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PNHeaderTest {

	@Test
	public void getTimeFromLongGivesTheHourOfTheDay() {
		Calendar c = Calendar.getInstance();
		c.set(2020, Calendar.MARCH, 5, 14, 7);
		assertArrayEquals(new int[] { 2020, 3, 5, 14, 7 }, PNHeader.getTimeFromLong(c.getTimeInMillis()));
		// Hour 0 checks the midnight edge of the 24-hour hour field.
		c.set(Calendar.HOUR_OF_DAY, 0);
		assertArrayEquals(new int[] { 2020, 3, 5, 0, 7 }, PNHeader.getTimeFromLong(c.getTimeInMillis()));
	}
}
