/*
 * Holds one calendar day's date together with the registrations on it; both constructors take only
 * the date and start with an empty registration list, and copy makes this object share the
 * source's list.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.DateForm;

import java.util.ArrayList;

public class DailyData extends DateForm
{
	// 등록일 리스트
	public ArrayList<RegistData> arrData = new ArrayList<RegistData>();
	
	// 날짜별 설정된 타임 데이터
	public ArrayList<GoalTimeData> arrTimeData;
	
	public DailyData(int _year, int _month, int _day)
	{
		super(_year, _month, _day);
	}
	
	public DailyData(DateForm _form)
	{
		super(_form.year, _form.month, _form.day);
	}
	
	public void copy(DailyData _cData)
	{
		super.copy(_cData);
		this.arrData = _cData.arrData;
	}
}
