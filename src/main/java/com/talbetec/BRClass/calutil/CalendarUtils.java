/*
 * Builds month views for a calendar in which each day carries its lunar date and a holiday flag,
 * and formats, parses and shifts year-month-day values. getMonthData fixes the month length and
 * the weekday of the 1st, then converts each day with LunaDate and passes it to getHolly. getHolly
 * marks holidays from a fixed per-year table or, for years outside it, from fixed solar and lunar
 * month-day codes. The text formatters switch on the shared App.gIndexLanguge value, so their
 * output follows that global setting. Dates travel as DateForm objects, "year_month_day" strings
 * or {year, month} arrays.
 */
package com.talbetec.BRClass.calutil;

import android.util.Log;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

	/**
	 * Holiday codes are month*100+day, the same form getHolly builds for both the solar and the
	 * lunar date. seol_l*, chu* and seok are compared with the lunar code and the others with the
	 * solar code, so equal values such as seol_s and seol_l1 never collide.
	 */
	public static final int		seol_l0 = 1231;
	public static final int		seol_l1 = 101;
	public static final int		seol_l2 = 102;
	public static final int		seol_s = 101;
	public static final int		sam = 301;
	public static final int		gae = 1003;
	public static final int		gwang = 815;
	public static final int		hyun = 606;
	public static final int		chu0 = 814;
	public static final int		chu1 = 815;
	public static final int		chu2 = 816;
	public static final int		child = 505;
	public static final int		seok = 408;
	public static final int		christ = 1225;
	
	
	/**
	 * Each row is a year followed by solar month*100+day codes; getHolly finds the row by its
	 * first element and scans the rest, so the codes need no order.
	 */
	static int[][]				arrHolyDate = {
	{2010, 101, 213, 214, 215, 301, 505, 521, 606, 815, 921, 922, 923, 1003, 1225}, 		
	{2011, 101, 202, 203, 204, 301, 505, 521, 606, 815, 911, 912, 913, 1003, 1225},
	{2012, 101, 122, 123, 124, 301, 505, 528, 606, 815, 929, 930, 1001, 1003, 1225},
	{2013, 101, 209, 210, 211, 301, 505, 517, 606, 815, 918, 919, 920, 1003, 1009, 1225},
	{2014, 101, 130, 131, 201, 301, 505, 506, 606, 815, 907, 908, 909, 1003, 1009, 1225},
	{2015, 101, 218, 219, 220, 301, 505, 525, 606, 815, 926, 927, 928, 929, 1003, 1009, 1225},
	{2016, 101, 207, 208, 209, 301, 505, 514, 606, 815, 914, 915, 916, 1003, 1009, 1225},
	{2017, 101, 127, 128, 129, 130, 301, 503, 505, 606, 815, 1002, 1003, 1004, 1005, 1005, 1009, 1225},
	{2018, 101, 215, 216, 217, 301, 505, 507, 522, 606, 613, 815, 923, 924, 925, 926, 1003, 1009, 1225},
	{2019, 101, 204, 205, 206, 301, 506, 512, 606, 815, 912, 913, 914, 1003, 1009, 1225},
	{2020, 101, 124, 125, 126, 127, 301, 415, 505, 430, 606, 815, 930, 1001, 1002, 1003, 1009, 1225},
	{2021, 101, 211, 212, 213, 301, 505, 519, 606, 815, 920, 921, 922, 1003, 1009, 1225},
	{2022, 101, 131, 201, 202, 301, 505, 508, 601, 606, 815, 908, 909, 910, 911, 1003, 1009, 1225},
	{2023, 101, 121, 122, 123, 301, 505, 527, 606, 815, 928, 929, 930, 1003, 1009, 1225},
	{2024, 101, 209, 210, 211, 301, 410, 505, 506, 515, 606, 815, 916, 917, 918, 1003, 1009, 1225},
	{2025, 101, 128, 129, 130, 301, 505, 606, 815, 1003, 1005, 1006, 1007, 1009, 1225},
	{2026, 101,216,217,218,301,505,524,606,815,924,925,926,1003,1009,1225},
	{2027, 101,206,207,208,301,505,513,606,815,914,915,916, 1003,1009,1225},
	{2028, 101,126,127,128,301,502,505,606,815,1002,1003,1004,1009,1225},
	};	
	
	/**
	 * A negative year or month means the current one; for example, (-1, 3) in 2024 yields March
	 * 2024 with dateCnt 31 and one SunDay per day, index 0 being the 1st.
	 */
	public static MonthForm getMonthData(int parYear, int parMonth) {
		MonthForm resultMonthForm = new MonthForm(parYear, parMonth);

		Calendar calC = Calendar.getInstance();
		
		if ( parYear < 0 )
			resultMonthForm.year = calC.get(Calendar.YEAR);
		if ( parMonth < 0 )
			resultMonthForm.month = calC.get(Calendar.MONTH) + 1;
		
		// Month is 1-based here but Calendar months are 0-based, hence the -1; calC stays on the
		// 1st for the weekday and day-of-year reads below.
		calC.set(resultMonthForm.year, resultMonthForm.month - 1, 1);

		switch (resultMonthForm.month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			resultMonthForm.dateCnt = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			resultMonthForm.dateCnt = 30;
			break;
		// Only February reaches this branch for valid input; its length is the day-of-year gap to
		// the 1st of the next month, e.g. 2024: 61 - 32 = 29.
		default:
		{
			// 나머지 달 일수를 구하는 방법 ~~
			int nextYear = resultMonthForm.year;
			int nextMonth = resultMonthForm.month + 1;
			Calendar calN = Calendar.getInstance();
			calN.set(nextYear, nextMonth - 1, 1);
			resultMonthForm.dateCnt = calN.get(Calendar.DAY_OF_YEAR) - calC.get(Calendar.DAY_OF_YEAR);
			}
			break;
		}

		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), giving the grid column of the
		// 1st.
		resultMonthForm.startWeek = calC.get(Calendar.DAY_OF_WEEK);

		SunDay sDay;
		SunDay[] arrDay = new SunDay[resultMonthForm.dateCnt];
		for (int index = 0; index < resultMonthForm.dateCnt; index++) {
			sDay = new SunDay(resultMonthForm.year, resultMonthForm.month, 1 + index);
			// The lunar date must be set before getHolly, which reads lDate.
			sDay.lDate = LunaDate.toLunaDate(resultMonthForm.year, resultMonthForm.month, 1 + index);
			getHolly(sDay);
			arrDay[index] = sDay;
		}
		resultMonthForm.arrDay = arrDay;
		
		Log.v("", "");
		return resultMonthForm;
	}

	/**
	 * Gregorian leap-year test: 2000 and 2024 give true, 1900 gives false.
	 */
	public static boolean isYoonDal(int parYear){
		return ( parYear%400 == 0 ) ? true : ((parYear%4 == 0)&(parYear%100 != 0));
	}
	
	/**
	 * December is answered directly because the next-month step would cross into the next year;
	 * other months use the day-of-year gap, e.g. (2023, 4): 121 - 91 = 30.
	 */
	public static int getFinalDay ( int parYear, int parMonth ){
		
		Calendar calC = Calendar.getInstance();
		calC.set(parYear, parMonth - 1, 1);
		
		if ( parMonth == 12 )
			return 31;
		else
		{
			int nextYear = parYear;
			int nextMonth = parMonth + 1;
			Calendar calN = Calendar.getInstance();
			calN.set(nextYear, nextMonth - 1, 1);
			return calN.get(Calendar.DAY_OF_YEAR) - calC.get(Calendar.DAY_OF_YEAR);
		}
	}	
	
	/**
	 * Accepts "today" or the "year_month_day" form written by getDataFromDate, e.g. "2024_3_5"
	 * gives 2024, 3, 5; an empty string or an empty first part yields -1 in all three fields.
	 */
	public static DateForm getDateFromData ( String parData ){
		DateForm resultForm;
		
		if ( "today".equals(parData) )
		{
			Calendar cal = Calendar.getInstance();
			return new DateForm(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		}else{
			
			String[] tmp = parData.split("_");
			
			if( parData.length() <= 0 || ( tmp.length <= 0 || tmp[0].trim().length() <= 0 ) ) 
				resultForm = new DateForm(-1, -1, -1);
			else
				resultForm = new DateForm(BRUtil.parseInteger(tmp[0]), BRUtil.parseInteger(tmp[1]), BRUtil.parseInteger(tmp[2]));	
		}
		
		return resultForm;
	}	
	
	public static String getDataFromDate ( DateForm parForm ){
		return parForm.year+"_"+parForm.month+"_"+parForm.day;
	}	
	
	public static String getDataFromDate ( int year, int month, int day ){
		return year+"_"+month+"_"+day;
	}
	
	public static String getTextYMD(DateForm date) {
		return getTextYMD(date.year, date.month, date.day);
	}

	/**
	 * The Korean setting gives year-month-day text with Korean unit words; any other setting puts
	 * the day first, e.g. 2024, 3, 5 gives "05 . 03 . 2024".
	 */
	public static String getTextYMD(int year, int month, int day) {
		String txt;
		if ( App.gIndexLanguge == App.KOR ) 
			txt = year + "년 " + month + "월 " + day + "일";
		else
			txt = String.format("%02d . %02d . %d", day, month, year);
		
		return txt;
	}
	
	public static String getTextYMD2(DateForm date) {
		return getTextYMD2(date.year, date.month, date.day);
	}

	/**
	 * The Korean setting gives "2024-03-05"; any other setting gives the same day-first form as
	 * getTextYMD.
	 */
	public static String getTextYMD2(int year, int month, int day) {
		String txt;
		if ( App.gIndexLanguge == App.KOR )
			txt = String.format("%d-%02d-%02d", year, month, day);
		else
			txt = String.format("%02d . %02d . %d", day, month, year);
		
		return txt;
	}
	
	public static String getTextMD(int month, int day) {
		String txt;
		if ( App.gIndexLanguge == App.KOR ) 
			txt = month + "/" + day;
		else
			txt = String.format("%02d.%02d", day, month);
		return txt;
	}	
	
	public static String getTextYM(int year, int month) {
		String txt;
		if ( App.gIndexLanguge == App.KOR ) 
			txt = year + "년 " + month + "월";
		else
			txt = month + " . " + year;
		return txt;
	}
	
	/**
	 * Years of four or more digits shrink to characters 2-3, so 2024 becomes "24" and March gives
	 * "24/3" in Korean or "3.24" otherwise.
	 */
	public static String getTextYM2(int year, int month) {
		String str = year + "";
		
		if ( str.length() > 3 ) {
			str = str.substring(2, 4);
		}
		
		String txt;
		if ( App.gIndexLanguge == App.KOR ) 
			txt = str + "/" + month;
		else
			txt = month + "." + str;
		
		return txt;
	}
	
	public static DateForm getTodayYMD() {
		Calendar calC = Calendar.getInstance();
		return new DateForm(calC.get(Calendar.YEAR), calC.get(Calendar.MONTH) + 1, calC.get(Calendar.DAY_OF_MONTH));
	}	
	
	/**
	 * Counts back from the current moment; Calendar.add carries across month and year ends, so 1
	 * March 2024 minus 1 gives 29 February.
	 */
	public static DateForm getBeforeDay(int beforDay) {
		Calendar calC = Calendar.getInstance();
		
		calC.add(Calendar.DAY_OF_MONTH , -beforDay);		
		
		return new DateForm(calC.get(Calendar.YEAR), calC.get(Calendar.MONTH) + 1, calC.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Calendar.add clamps the day to the target month's length, e.g. 31 March minus one month
	 * gives the last day of February.
	 */
	public static DateForm getBeforeMonth(int beforMonth) {
		Calendar calC = Calendar.getInstance();

		calC.add(Calendar.MONTH, -beforMonth);
		
		return new DateForm(calC.get(Calendar.YEAR), calC.get(Calendar.MONTH) + 1, calC.get(Calendar.DAY_OF_MONTH));
	}	

	/**
	 * Returns epoch milliseconds in the default time zone for 00:00:00 of the day when isStart is
	 * true, or for the 235959 string otherwise, and -1 if parsing fails.
	 */
	public static long getLongTypeTime(DateForm dateF, boolean isStart) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");
		Date d = null;

		try {
			if (isStart)
				d = df.parse(String.format("%04d%02d%02d000000", dateF.year, dateF.month, dateF.day));
			else
				d = df.parse(String.format("%04d%02d%02d235959", dateF.year, dateF.month, dateF.day));
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		return d.getTime();
	}
	
	/**
	 * Steps back one month, wrapping January to December of the previous year, and never goes
	 * before January 1930: (1930, 1) gives (1930, 1).
	 */
	public static int[] getPreMonth(int year, int month) {
		
		int nYear = year;
		int nMonth = month;
		
		nMonth--;
		if (nMonth <= 0) {
			nYear--;
			nMonth = 12;
		}
		
		if ( nYear < 1930 ) {
			nYear = 1930;
			nMonth = 1;
		}
		
		return new int[] { nYear, nMonth };
	}
	
	/**
	 * Steps forward one month, with December wrapping to January of the next year; no upper bound
	 * is applied.
	 */
	public static int[] getNextMonth(int year, int month) {
		
		int nYear = year;
		int nMonth = month;
		
		nMonth++;
		if (nMonth >= 13) {
			nYear++;
			nMonth = 1;
		}

		return new int[] { nYear, nMonth };
	}	
	
	/**
	 * Sets isHolly and, for some days, tag on a SunDay whose year, month, day and lDate are
	 * already filled.
	 */
	public static void getHolly(SunDay sDay) {
		int sunDay = sDay.month * 100 + sDay.day;
		// A leap month repeats no holiday, so its days match no lunar code.
		int lunDay = sDay.lDate.isLeaf() ? 0 : sDay.lDate.getMonth() * 100 + sDay.lDate.getDay();
		// The last lunar month ends on its 29th or 30th, so the eve counts as seol_l0 when the next
		// day starts month 1.
		if (sDay.lDate.getMonth() == 12 && ((LunaDate) sDay.lDate.clone()).addDays(1).getMonth() == 1)
			lunDay = seol_l0;

		// Years listed in the table use only the table; no tags are set for them
		for ( int i = 0 ; i < arrHolyDate.length; i++ ) {
			if ( arrHolyDate[i][0] == sDay.year ) {
				for ( int j = 1; j < arrHolyDate[i].length ; j++) {
					if ( arrHolyDate[i][j] == sunDay ) {
						sDay.isHolly = true;
						return; 
					}
				}	
				
				// A listed year stops here even without a match, so the lunar code is never used
				// for it.
				return;
			}
		}
		
		
		// Fixed solar holidays. The lunar switch below runs afterwards, so a day matching both
		// keeps the lunar tag when that case sets one, otherwise the solar tag.
		switch (sunDay) {
		case CalendarUtils.seol_s:
			sDay.isHolly = true;
			sDay.tag = "신정";
			break;
		case CalendarUtils.sam:
			sDay.isHolly = true;
			sDay.tag = "삼일절";
			break;
		case CalendarUtils.gwang:
			sDay.isHolly = true;
			sDay.tag = "광복절";
			break;
		case CalendarUtils.gae:
			sDay.isHolly = true;
			sDay.tag = "개천절";
			break;
		case CalendarUtils.child:
			sDay.isHolly = true;
			sDay.tag = "어린이날";
			break;
		case CalendarUtils.hyun:
			sDay.isHolly = true;
			sDay.tag = "현충일";
			break;
		case CalendarUtils.christ:
			sDay.isHolly = true;
			sDay.tag = "성탄절";
			break;				
		default:
			break;
		}

		// For the three-day lunar holidays only the middle day (seol_l1, chu1) gets a tag; the
		// days around it get only the flag.
		switch (lunDay) {
		case CalendarUtils.seol_l2:
			sDay.isHolly = true;
			break;
		case CalendarUtils.seol_l1:
			sDay.isHolly = true;
			sDay.tag = "설날";
			break;
		case CalendarUtils.seol_l0:
			sDay.isHolly = true;
			break;
		case CalendarUtils.chu0:
			sDay.isHolly = true;
			break;
		case CalendarUtils.chu1:
			sDay.isHolly = true;
			sDay.tag = "추석";
			break;						
		case CalendarUtils.chu2:
			sDay.isHolly = true;
			break;			
		case CalendarUtils.seok:
			sDay.isHolly = true;
			sDay.tag = "석가탄신일";
			break;
		default:
			break;

		}
	}
	
	
}
