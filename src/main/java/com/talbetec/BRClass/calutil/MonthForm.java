/*
 * Holds one solar month's layout: year, month, a day count, a starting week value and an array of
 * SunDay entries, with -1 and null meaning unset. The three-argument constructor fills it from
 * CalendarUtils.getMonthData, and checkSame orders year-month pairs.
 */
package com.talbetec.BRClass.calutil;

public class MonthForm 
{
	/**
	 * Results of checkSame: Fast means the first month comes earlier, and Slow means it comes
	 * later.
	 */
	public static final int Same = 0;
	public static final int Fast  = 1;
	public static final int Slow  = -1;
	public final static int error = -100;
		
	public int	year = -1;
	public int	month = -1;
	public int	dateCnt = -1;
	public int	startWeek = -1;
	public SunDay[] arrDay = null;
	
	public MonthForm()
	{		
		this.year = -1;
		this.month = -1;
		this.dateCnt = -1;
		this.startWeek = -1;
		this.arrDay = null;
	}
	
	public MonthForm(int year, int month)
	{		
		this.year = year;
		this.month = month;
		this.dateCnt = -1;
		this.startWeek = -1;
		this.arrDay = null;
	}
	
	public MonthForm(int year, int month, boolean isSetData)
	{
		this.year = year;
		this.month = month;
		this.dateCnt = -1;
		this.startWeek = -1;
		this.arrDay = null;
		
		if (isSetData)
		{
			MonthForm mf = CalendarUtils.getMonthData(year, month);
			copy(mf);
		}	
	}
	
	/**
	 * Compares this form's month with y and m; for example, this 2020-05 compared with 2020, 7
	 * yields Fast.
	 */
	public int checkSame(int y, int m){
		int result = -1;
		if ( this.year == y && this.month == m)
			result =  Same;
		else if ((this.year < y)||
				 (this.year == y && this.month < m))
			result = Fast;
		else if ((this.year > y)||
				 (this.year == y && this.month > m))
			result = Slow;
		else
			result = error;
		return (result);
	}
	
	public static int checkSame(int yM1, int mM1, int yM2 , int mM2){
		int result = -1;
		if ( yM1 == yM2 && mM1 == mM2)
			result =  Same;
		else if ((yM1 < yM2)||
				 (yM1 == yM2 && mM1 < mM2))
			result = Fast;
		else if ((yM1 > yM2)||
				 (yM1 == yM2 && mM1 > mM2))
			result = Slow;
		else
			result = error;
		return (result);
	}
	
	/**
	 * Copies field by field; afterwards arrDay refers to the same array, so its SunDay entries are
	 * shared with mf.
	 */
	public void copy(MonthForm mf)
	{
		this.year = mf.year;
		this.month = mf.month;
		this.dateCnt = mf.dateCnt;
		this.startWeek = mf.startWeek;
		this.arrDay = mf.arrDay;
	}
}
