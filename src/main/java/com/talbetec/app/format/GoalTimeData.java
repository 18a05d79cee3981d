/*
 * Stores a day's start and end hour and minute strings plus an input string, and caches the start
 * time as a single number in time.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.util.BRUtil;

public class GoalTimeData extends DateForm
{
	public int time; // 시작 시각 (시 * 100 + 분). 설정 전에는 -1.
	public String hourS, minS, hourE, minE, input;
	
	public GoalTimeData()
	{
		year = 0; month = 0; day = 0;
		time = -1;
	}
	
	public GoalTimeData(DateForm _form)
	{
		this.year = _form.year;
		this.month = _form.month;
		this.day = _form.day;
		time = -1;
	}
	
	public GoalTimeData(DateForm _form, String _hourS, String _minS, String _hourE, String _minE, String _input)
	{
		this.year = _form.year;
		this.month = _form.month;
		this.day = _form.day;
		hourS = _hourS; minS = _minS; hourE = _hourE; minE = _minE; 
		input = _input;
		// time packs the start as hour * 100 + minute, so if parseInteger yields 9 and 5 the
		// result is 905; the end hour and minute never affect it.
		time = BRUtil.parseInteger(hourS) * 100 + BRUtil.parseInteger(minS);
	}
	
	public void setData(String _hourS, String _minS, String _hourE, String _minE, String _input)
	{
		hourS = _hourS; minS = _minS; hourE = _hourE; minE = _minE; 
		input = _input;
		time = BRUtil.parseInteger(hourS) * 100 + BRUtil.parseInteger(minS);
	}
}
