package com.talbetec.BRClass.calutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Midnight, local time, of the given day; month is 1 based.
	 */
	public static Date toDate(int year, int month, int day) {
		Calendar calendar = new GregorianCalendar();
		// clear() drops the current time and milliseconds, so the result is exactly midnight and
		// two calls for the same day give equal Dates.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}

	/**
	 * Parses strictly with SimpleDateFormat, so a day that does not exist (e.g. 0230) is an error.
	 */
	public static Date toDate(String dateStr, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Non-lenient parsing also rejects month 13 and day 32 instead of rolling them into the
		// next month or year.
		format.setLenient(false);
		return format.parse(dateStr);
	}

	/**
	 * Parses a "yyyyMMdd" string such as 18000101.
	 */
	public static Date toDate(String dateStr) throws ParseException {
		return toDate(dateStr, "yyyyMMdd");
	}

	public static Calendar toCalendar(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return calendar;
	}

	public static int getYear(Date date) {
		return toCalendar(date).get(Calendar.YEAR);
	}

	/** 1 based month. */
	public static int getMonth(Date date) {
		return toCalendar(date).get(Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return toCalendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Signed number of calendar days from one date to the other, by their local year, month and
	 * day, so time of day and daylight saving shifts do not matter.
	 */
	public static int getDaysBetween(Date from, Date to) {
		// The count is signed. From 2024-02-28 to 2024-03-01 gives 2, and swapping the arguments
		// gives -2.
		return (int) (toEpochDay(to) - toEpochDay(from));
	}

	private static long toEpochDay(Date date) {
		Calendar local = toCalendar(date);
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		// The era is copied along with the date, so a BC year is not read as the same AD year.
		utc.set(Calendar.ERA, local.get(Calendar.ERA));
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		// UTC midnight is an exact multiple of a day, so the division has no remainder
		return utc.getTimeInMillis() / MILLIS_PER_DAY;
	}
}
