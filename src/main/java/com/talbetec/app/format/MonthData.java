/*
 * Groups the DailyData entries of one month with a free-form string handed along with them, and
 * finds a day among them.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.MonthForm;

import java.util.ArrayList;

public class MonthData extends MonthForm
{
	// 해당 월의 모든 일자 데이터
	public ArrayList<DailyData> arrDailyData;
	// 함께 전달할 데이터
	public String passingData;
	
	public MonthData(int _year, int _month)
	{
		super(_year, _month);
		arrDailyData = new ArrayList<DailyData>();
		passingData = "";
	}
	
	public MonthData(int _year, int _month, boolean _setData)
	{
		super(_year, _month, _setData);
		arrDailyData = new ArrayList<DailyData>();
		passingData = "";
	}
	
	/**
	 * This constructor alone skips the year and month arguments, leaving them to MonthForm's
	 * no-argument constructor.
	 */
	public MonthData(String _passingData)
	{
		passingData = _passingData;
		arrDailyData = new ArrayList<DailyData>();
	}
	
	/**
	 * Scans in list order and returns the first entry whose day matches, or null when none does.
	 */
	public DailyData find(int _day)
	{
		for(int i = 0; i < arrDailyData.size(); i ++)
		{
			if(arrDailyData.get(i).day == _day)
				return arrDailyData.get(i);
		}
		return null;
	}
}
