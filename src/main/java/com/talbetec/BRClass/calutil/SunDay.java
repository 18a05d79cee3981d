/*
 * Represents one solar day with a holiday flag, a text tag and an optional lunar date; the
 * no-argument constructor uses -1 for unset parts.
 */
package com.talbetec.BRClass.calutil;

public class SunDay {
	public int year;
	public int month;
	public int day;
	public boolean isHolly;
	public String tag;
	public LunaDate lDate;
	public SunDay() {
		year = -1;
		month = -1;
		day = -1;
		isHolly = false;
		tag = "";
		lDate = null;
	}
	public SunDay(int _year, int _month, int _day)
	{
		year = _year;
		month = _month;
		day = _day;
		isHolly = false;
		tag = "";
		lDate = null;
	}
}
