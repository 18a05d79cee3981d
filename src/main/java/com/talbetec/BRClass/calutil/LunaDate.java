/*
 * Converts between solar dates and a lunar calendar date that can fall in a leap month, using
 * month-length tables and constants inherited from LunaDateConstants. Solar-to-lunar conversion
 * picks the nearest anchor pair from CACHE, or the 1801 anchor. It clones that anchor's lunar date
 * and steps it by the solar day gap through addDays, which walks the month table forward or back.
 * Lunar-to-solar conversion counts lunar days from an anchor with getPeriodDays and adds them to
 * the solar anchor with Calendar. The setters validate against the tables, so year must be set
 * before month, and month before day.
 */
package com.talbetec.BRClass.calutil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class LunaDate implements LunaDateConstants {

	// reference solar date and the lunar date that falls on it
	private static final Date SOLRA_FIXED_DATE = DateUtils.toDate(1801, 1, 1);

	/**
	 * Lunar date that fell on SOLRA_FIXED_DATE; it is the anchor used when no CACHE row lies
	 * before the target year.
	 */
	private static final LunaDate LUNA_FIXED_DATE = new LunaDate(1800, 11, 17, false);

	// each row: solar year, solar Jan 1st of that year, lunar year, lunar date on that solar day
	private static final Object CACHE[][] = {
			{ 1851, DateUtils.toDate(1851, 1, 1), 1850, new LunaDate(1850, 11, 29, false) },
			{ 1901, DateUtils.toDate(1901, 1, 1), 1900, new LunaDate(1900, 11, 11, false) },
			{ 1951, DateUtils.toDate(1951, 1, 1), 1950, new LunaDate(1950, 11, 24, false) },
			{ 2001, DateUtils.toDate(2001, 1, 1), 2000, new LunaDate(2000, 12, 7, false) } };

	/**
	 * Public and writable, but gan, jee and ddi are derived from it only inside setYear.
	 */
	public int year;

	public int month;

	public int day;

	/**
	 * True when the date lies in the leap copy of the month, which the tables place after the
	 * regular copy of the same month number.
	 */
	public boolean isLeaf;

	/**
	 * Range 0 to 9, set in setYear; used as the index into HANJA_GAN.
	 */
	public int gan;

	/**
	 * Range 0 to 11, set in setYear; used as the index into HANJA_JEE.
	 */
	public int jee;

	/**
	 * Range 0 to 11, set in setYear; used as the index into HANGUL_DDI.
	 */
	public int ddi;

	/**
	 * The order of calls matters: setMonth looks up the table by the year already stored, and
	 * setDay by the stored year and month, so swapping them would validate against stale fields.
	 * Out-of-range values throw IllegalArgumentException.
	 */
	public LunaDate(int year, int month, int day, boolean isLeaf) {
		setYear(year);
		setMonth(month, isLeaf);
		setDay(day);
	}

	/**
	 * The fields of the parsed date are taken as the lunar year, month and day as they are; no
	 * solar-to-lunar conversion happens here. mode is passed on to DateUtils for parsing.
	 */
	public LunaDate(String dateStr, String mode, boolean isLeaf) throws ParseException {
		Date toDate = DateUtils.toDate(dateStr, mode);
		setYear(DateUtils.getYear(toDate));
		setMonth(DateUtils.getMonth(toDate), isLeaf);
		setDay(DateUtils.getDay(toDate));
	}

	/**
	 * Works like the constructor above but parses with DateUtils' default format; a null string is
	 * rejected before parsing.
	 */
	public LunaDate(String dateStr, boolean isLeaf) throws ParseException {
		if (dateStr == null) {
			throw new IllegalArgumentException("Illegal Argument Date String \"{}\" : " + dateStr);
		}

		Date toDate = DateUtils.toDate(dateStr);
		setYear(DateUtils.getYear(toDate));
		setMonth(DateUtils.getMonth(toDate), isLeaf);
		setDay(DateUtils.getDay(toDate));
	}


	/**
	 * Scans CACHE from the newest row and takes the first row whose solar year is strictly below
	 * the target year. For example, 1960 picks the 1951 row, while 1951 itself picks the 1901 row.
	 * Years up to 1851 find no row and use the 1801 anchor.
	 */
	public static LunaDate toLunaDate(Date solraDate) {
		int year = DateUtils.getYear(solraDate);
		Date tmp_solraFixedDate = null;
		LunaDate tmp_lunaFixedDate = null;
		for (int i = CACHE.length - 1; i >= 0; i--) {
			if (((Integer) CACHE[i][0]).intValue() < year) {
				tmp_solraFixedDate = (Date) CACHE[i][1];
				tmp_lunaFixedDate = (LunaDate) CACHE[i][3];
				break;
			}
		}

		if (tmp_solraFixedDate == null || tmp_lunaFixedDate == null) {
			tmp_solraFixedDate = SOLRA_FIXED_DATE;
			tmp_lunaFixedDate = LUNA_FIXED_DATE;
		}
		// The anchor is cloned because addDays changes its receiver in place; stepping the shared
		// anchor directly would alter it for every later call.
		LunaDate lunaDate = (LunaDate) tmp_lunaFixedDate.clone();
		lunaDate = lunaDate.addDays(DateUtils.getDaysBetween(tmp_solraFixedDate, solraDate));
		return lunaDate;
	}

	public static LunaDate toLunaDate(int year, int month, int date) {
		return toLunaDate(DateUtils.toDate(year, month, date));
	}

	/**
	 * Converts the current system date.
	 */
	public static LunaDate toLunaDate() {
		return toLunaDate(new Date());
	}

	/**
	 * Picks the anchor by lunar year (column 2) rather than solar year. It then counts lunar days
	 * from that anchor's lunar date to this one, and Calendar.add moves the solar anchor by that
	 * count.
	 */
	public Date toSolarDate() {
		Date tmp_solraFixedDate = null;
		LunaDate tmp_lunaFixedDate = null;
		for (int i = CACHE.length - 1; i >= 0; i--) {
			if (((Integer) CACHE[i][2]).intValue() < year) {
				tmp_solraFixedDate = (Date) CACHE[i][1];
				tmp_lunaFixedDate = (LunaDate) CACHE[i][3];
				break;
			}
		}
		
		if (tmp_solraFixedDate == null || tmp_lunaFixedDate == null) {
			tmp_solraFixedDate = SOLRA_FIXED_DATE;
			tmp_lunaFixedDate = LUNA_FIXED_DATE;
		}
		int amount = tmp_lunaFixedDate.getPeriodDays(this);
		Calendar calendar = DateUtils.toCalendar(tmp_solraFixedDate);
		calendar.add(Calendar.DAY_OF_YEAR, amount);
		return calendar.getTime();
	}

	/**
	 * Accepts 1800 through LUNA_END_YEAR - 1. For 1900, gan = 1906 % 10 = 6 and jee = 1908 % 12 =
	 * 0; ddi uses the same formula as jee.
	 */
	protected void setYear(int year) {
		if (year < 1800 || year > LUNA_END_YEAR - 1) {
			throw new IllegalArgumentException("가능한 연도 범위는 1800 ~ " + (LUNA_END_YEAR - 1) + " 까지입니다.");
		}

		this.year = year;
		this.gan = (year + 6) % 10;
		this.jee = (year + 8) % 12;
		this.ddi = (year + 8) % 12;
	}

	protected void setMonth(int month, boolean isLeaf) {
		if (month < 1 || month > 12) {
			throw new IllegalArgumentException("가능한 월 범위는 1 ~ 12 까지입니다.");
		}

		// a leap month exists only when the table holds two lengths for the month
		if (isLeaf) {
			if (getDaysOfMonthByIndex(year - 1799, month - 1).length != 2) {
				throw new IllegalArgumentException("{0}년 {1}월은 윤달이 존재하지 않습니다. : " + year + " : " + month);
			}
		}

		this.month = month;
		this.isLeaf = isLeaf;
	}

	/**
	 * Uses element 1 of the month's lengths for a leap date and element 0 otherwise, so setMonth
	 * must already have confirmed that the leap month exists.
	 */
	protected void setDay(int day) {
		int daysOfMonth[] = getDaysOfMonthByIndex(year - 1799, month - 1);

		int maxDay = 0;
		if (isLeaf) {
			maxDay = daysOfMonth[1];
		} else {
			maxDay = daysOfMonth[0];
		}

		if (day > maxDay || day < 1) {
			throw new IllegalArgumentException("{0}년 {1}월({2}달)은 1일부터 {3}일까지만 존재합니다.({4}) : "
					+ year + " : " + month + " : " + (isLeaf ? "윤" : "평") + " : " + maxDay + " : " + day);
		}

		this.day = day;
	}

	// yearIndex is the offset from 1799, monthIndex is zero based
	public static int[] getDaysOfMonthByIndex(int yearIndex, int monthIndex) {
		// The month table holds one code per month; the code minus one selects a length array with
		// one element (no leap month) or two (regular, then leap). Year index 0 is 1799.
		return DAYS_OF_MONTH[LUNA_MONTH_TABLE[yearIndex][monthIndex] - 1];
	}

	public static int[] getDaysOfMonth(int year, int month) {
		return getDaysOfMonthByIndex(year - 1799, month - 1);
	}

	/**
	 * Adds both the regular and the leap part of all 12 months, so a year with a leap month
	 * includes its extra month in the total.
	 */
	public static int getDaysOfYearByIndex(int yearIndex) {
		int totalDays = 0;
		for (int i = 0; i < 12; i++) {
			int[] daysOfMonth = getDaysOfMonthByIndex(yearIndex, i);
			totalDays += daysOfMonth[0];
			if (daysOfMonth.length > 1) {
				totalDays += daysOfMonth[1];
			}
		}

		return totalDays;
	}

	public static int getDaysOfYear(int year) {
		return getDaysOfYearByIndex(year - 1799);
	}

	/**
	 * Zero returns this unchanged; otherwise the result is this same object, moved in place by
	 * afterDays or beforeDays.
	 */
	public LunaDate addDays(int days) {
		LunaDate addDate = this;
		if (days > 0) {
			addDate = afterDays(days);
		} else if (days < 0) {
			addDate = beforeDays(0 - days);
		}
		return addDate;
	}

	/**
	 * A negative count goes to beforeDays, which flips the sign and calls back here.
	 */
	public LunaDate afterDays(int days) {
		LunaDate afterDays = this;
		if (days < 0) {
			afterDays = beforeDays(days);
		} else {
			// tmpDays counts days from the start of the current month's regular part; for a leap
			// date the regular part's length is added, because the leap part follows it.
			int tmpDays = day + days;
			boolean tmpIsLeaf = isLeaf;
			boolean isNotFinded = true;

			int i = year - 1799;
			int j = month - 1;

			if (tmpIsLeaf) {
				tmpDays += getDaysOfMonthByIndex(i, j)[0];
			}

			// Subtracts each month's regular length, then its leap length, until the remainder
			// fits in a month. Example: day 25 of a 29-day month with no leap part, plus 10, gives
			// 35; minus 29 leaves 6, so the result is day 6 of the next month. j restarts at 0 for
			// each later year.
			for (; i < LUNA_MONTH_TABLE.length && isNotFinded; i++) {
				for (; j < 12 && isNotFinded; j++) {
					tmpIsLeaf = false;
					int[] daysOfMonth = getDaysOfMonthByIndex(i, j);
					if (tmpDays > daysOfMonth[0]) {
						tmpDays = tmpDays - daysOfMonth[0];
						if (daysOfMonth.length > 1) {
							if (tmpDays > daysOfMonth[1]) {
								tmpDays = tmpDays - daysOfMonth[1];
							} else {
								tmpIsLeaf = true;
								afterDays.setYear(i + 1799);
								afterDays.setMonth(j + 1, tmpIsLeaf);
								afterDays.setDay(tmpDays);
								isNotFinded = false;
							}
						}
					} else {
						afterDays.setYear(i + 1799);
						afterDays.setMonth(j + 1, tmpIsLeaf);
						afterDays.setDay(tmpDays);
						isNotFinded = false;
					}
				}
				j = 0;
			}

			// The remainder ran past the last year in the table.
			if (isNotFinded) {
				throw new IllegalArgumentException("계산 가능한 날짜 범위를 벗어났습니다. (1800 ~ " + (LUNA_END_YEAR - 1) + ")");
			}
		}

		return afterDays;
	}

	public LunaDate beforeDays(int days) {
		LunaDate beforeDays = this;
		if (days < 0) {
			beforeDays = afterDays(0 - days);
		} else {
			// If tmpDays stays at 1 or more, none of the steps below run, and only the day changes
			// within the current month.
			int tmpDays = day - days;
			boolean tmpIsLeaf = isLeaf;
			int i = year - 1799;
			// Starts at the previous month; for month 1 this gives j = -1, and the loop below then
			// goes on from month 12 of the year before.
			int j = month - 1 - 1;

			// A leap date borrows from the regular part of its own month first, before the loop
			// below walks back from the previous month.
			if (tmpIsLeaf && tmpDays < 1) {
				tmpIsLeaf = false;
				tmpDays = tmpDays + getDaysOfMonthByIndex(i, j + 1)[0];
			}

			int newYear = beforeDays.year;
			int newMonth = beforeDays.month;
			int newDay = tmpDays;

			// Going backwards, a month's leap part is added before its regular part because it is
			// later in time. Example: month 3 day 5 minus 10 gives -5; a preceding 30-day month 2
			// without a leap part brings it to 25, so the result is month 2 day 25. j restarts at
			// 11 for each earlier year.
			for (; i >= 0 && tmpDays < 1; i--) {
				for (; j >= 0 && tmpDays < 1; j--) {
					tmpIsLeaf = false;
					int[] daysOfMonth = getDaysOfMonthByIndex(i, j);

					if (daysOfMonth.length > 1) {
						tmpDays = tmpDays + daysOfMonth[1];
						if (tmpDays > 0) {
							tmpIsLeaf = true;
							newYear = i + 1799;
							newMonth = j + 1;
							newDay = tmpDays;
						} else {
							tmpDays = tmpDays + daysOfMonth[0];
							if (tmpDays > 0) {
								newYear = i + 1799;
								newMonth = j + 1;
								newDay = tmpDays;
							}
						}
					} else {
						tmpDays = tmpDays + daysOfMonth[0];
						if (tmpDays > 0) {
							newYear = i + 1799;
							newMonth = j + 1;
							newDay = tmpDays;
						}
					}
				}
				j = 11;
			}

			// A value still below 1 means the walk ran past the first month of the table.
			if (newDay < 1) {
				throw new IllegalArgumentException("계산 가능한 날짜 범위를 벗어났습니다. (18000101~" + (LUNA_END_YEAR - 1) + "12DD)");
			}

			beforeDays.setYear(newYear);
			beforeDays.setMonth(newMonth, tmpIsLeaf);
			beforeDays.setDay(newDay);
		}
		return beforeDays;
	}

	public int compare(LunaDate anotherDate) {
		int result = 0;
		// Packs the date into one sortable number: 1900-05-15 leap gives 190000000+5000+500+150 =
		// 190005650. A leap month sorts after all days of its regular month, since the leap flag
		// counts for more than the day.
		int thisValue = year * 100000 + month * 1000 + (isLeaf ? 500 : 0) + day * 10;
		int anotherValue = anotherDate.year * 100000 + anotherDate.month * 1000 + (anotherDate.isLeaf ? 500 : 0)
				+ anotherDate.day * 10;
		if (thisValue < anotherValue) {
			result = -1;
		} else if (thisValue == anotherValue) {
			result = 0;
		} else {
			result = 1;
		}
		return result;
	}

	/**
	 * Returns the signed lunar day count from this date to anotherDate: positive when anotherDate
	 * is later, negative when it is earlier, and 0 for null or equal dates. The earlier date
	 * becomes "from", and the result is negated at the end if this was the later date.
	 */
	public int getPeriodDays(LunaDate anotherDate) {
		int fromYear = 0;
		int fromMonth = 0;
		int fromDay = 0;
		boolean fromIsLeaf = false;

		int toYear = 0;
		int toMonth = 0;
		int toDay = 0;
		boolean toIsLeaf = false;

		boolean revertType = false;
		int accumDays = 0;

		int[] daysOfMonth = null;

		int diffDays = 0;
		if (anotherDate != null && !this.equals(anotherDate)) {
			if (this.compare(anotherDate) < 0) {
				fromYear = year;
				fromMonth = month;
				fromDay = day;
				fromIsLeaf = isLeaf;

				toYear = anotherDate.year;
				toMonth = anotherDate.month;
				toDay = anotherDate.day;
				toIsLeaf = anotherDate.isLeaf;

				revertType = false;
			} else {
				fromYear = anotherDate.year;
				fromMonth = anotherDate.month;
				fromDay = anotherDate.day;
				fromIsLeaf = anotherDate.isLeaf;

				toYear = year;
				toMonth = month;
				toDay = day;
				toIsLeaf = isLeaf;

				revertType = true;
			}

			accumDays = 0;

			// Across years, this adds the full years in between, the months of toYear before
			// toMonth, the regular part of toMonth when "to" is a leap date, and toDay. Then "to"
			// becomes the last day of month 12 of fromYear (its leap part when it has one),
			// leaving a span inside one year.
			if (toYear > fromYear) {
				for (int i = fromYear + 1; i < toYear; i++) {
					accumDays += getDaysOfYear(i);
				}

				for (int i = 1; i < toMonth; i++) {
					daysOfMonth = getDaysOfMonth(toYear, i);
					accumDays += daysOfMonth[0];
					if (daysOfMonth.length > 1) {
						accumDays += daysOfMonth[1];
					}
				}

				daysOfMonth = getDaysOfMonth(toYear, toMonth);
				if (toIsLeaf) {
					accumDays += daysOfMonth[0];
				}

				accumDays += toDay;

				toYear = fromYear;
				toMonth = 12;

				daysOfMonth = getDaysOfMonth(toYear, toMonth);
				if (daysOfMonth.length > 1) {
					toIsLeaf = true;
				} else {
					toIsLeaf = false;
				}

				if (toIsLeaf) {
					toDay = daysOfMonth[1];
				} else {
					toDay = daysOfMonth[0];
				}
			}

			// Same reduction within a year: add the full months in between plus toMonth up to
			// toDay, then make "to" the last day of fromMonth. Example with no leap months, from
			// 3/10 to 5/4 with month 4 of 29 days: this adds 29 + 4 = 33. If month 3 has 30 days,
			// "to" becomes 3/30 and the result is 33 + 30 - 10 = 53.
			if (toMonth > fromMonth) {
				for (int i = fromMonth + 1; i < toMonth; i++) {
					daysOfMonth = getDaysOfMonth(toYear, i);
					accumDays += daysOfMonth[0];
					if (daysOfMonth.length > 1) {
						accumDays += daysOfMonth[1];
					}
				}

				daysOfMonth = getDaysOfMonth(toYear, toMonth);
				if (toIsLeaf) {
					accumDays += daysOfMonth[0];
				}

				accumDays += toDay;

				toMonth = fromMonth;
				daysOfMonth = getDaysOfMonth(toYear, toMonth);

				if (daysOfMonth.length > 1) {
					toIsLeaf = true;
				} else {
					toIsLeaf = false;
				}

				if (toIsLeaf) {
					toDay = daysOfMonth[1];
				} else {
					toDay = daysOfMonth[0];
				}
			}

			daysOfMonth = getDaysOfMonth(toYear, toMonth);

			// Both dates now lie in the same month; a regular "from" with a leap "to" needs the
			// rest of the regular part plus the leap days.
			if (fromIsLeaf == toIsLeaf) {
				diffDays = accumDays + (toDay - fromDay);
			} else if (!fromIsLeaf && toIsLeaf) {
				diffDays = accumDays + (daysOfMonth[0] - fromDay) + toDay;
			} else if (fromIsLeaf && !toIsLeaf) {
				throw new RuntimeException("이 에러는 발생할 수 없습니다.");
			}

			if (revertType) {
				diffDays = 0 - diffDays;
			}
		} else {
			diffDays = 0;
		}

		return diffDays;
	}

	public int getDdi()
	{
		return this.ddi;
	}

	/**
	 * Each string lookup indexes a constant table by the value stored in setYear.
	 */
	public String getDdiAsString()
	{
		return HANGUL_DDI[getDdi()];
	}

	public int getGan()
	{
		return this.gan;
	}

	public String getGanAsString()
	{
		return HANJA_GAN[getGan()];
	}

	public int getJee()
	{
		return this.jee;
	}

	public String getJeeAsString()
	{
		return HANJA_JEE[getJee()];
	}

	public int getYear()
	{
		return this.year;
	}

	public int getMonth()
	{
		return this.month;
	}

	public int getDay()
	{
		return this.day;
	}

	public boolean isLeaf()
	{
		return this.isLeaf;
	}

	/**
	 * Builds the copy through the validating constructor, giving an independent object with gan,
	 * jee and ddi recomputed; toLunaDate relies on this.
	 */
	@Override
	public Object clone() {
		return new LunaDate(year, month, day, isLeaf);
	}

	@Override
	public boolean equals(Object anObject) {
		boolean isEquals = false;
		if (anObject != null && anObject.getClass() == this.getClass()) {
			LunaDate anotherDate = (LunaDate) anObject;
			isEquals = (year == anotherDate.year && 
				month == anotherDate.month && 
				day == anotherDate.day && 
				isLeaf == anotherDate.isLeaf);
		}

		return isEquals;
	}

	/**
	 * Uses the same packed number as compare, so equal dates get equal hash codes.
	 */
	@Override
	public int hashCode() {
		return year * 100000 + month * 1000 + (isLeaf ? 500 : 0) + day * 10;
	}

	@Override
	public String toString()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("LunaDateUtils[");
		buffer.append("year = ").append(this.year);
		buffer.append(", month = ").append(this.month);
		buffer.append(", day = ").append(this.day);
		buffer.append(", isLeaf = ").append(this.isLeaf);
		buffer.append(", gan = ").append(getGanAsString());
		buffer.append(", jee = ").append(getJeeAsString());
		buffer.append(", ddi = ").append(getDdiAsString());
		buffer.append("]");
		return buffer.toString();
	}

}
