package com.talbetec.BRClass.calutil;

import com.talbetec.BRClass.util.BRUtil;

public class DateForm {
	
	public static final int	Fast = 1;
	public static final int	Slow = -1;
	public static final int	Same = 0;
	
	public static final int	error = -100 ;
	
	public int year;
	public int month;
	public int day;
	
	public DateForm() {
		
		year = 0;
		month = 0;
		day = 0;		
	}
	
	public DateForm(DateForm form) {
		
		year = form.year;
		month = form.month;
		day = form.day;
	}
	
	public DateForm(int y, int m, int d) {
		
		year = y;
		month = m;
		day = d;
	}

	/**
	 * Parses "y-m-d". For null or empty input, or fewer than three parts, the fields keep their
	 * default 0. "BLACK_NULL" also gives all zeros, the form getString writes.
	 */
	public DateForm(String strDate) {

		if ( strDate == null || strDate.length() <= 0  )
			return;
		
		if ( strDate.equals("BLACK_NULL") ) {
			year = 0;
			month = 0;
			day = 0;
		} else {
			
			String[] date = strDate.split("-");

			if ( date.length > 2 ) {
				year 	= BRUtil.parseInteger(date[0]);
				month 	= BRUtil.parseInteger(date[1]);
				day 	= BRUtil.parseInteger(date[2]);			
			}
		}
	}	

	/**
	 * Compares the argument with this date. Returns Fast (1) when the argument is later, Slow (-1)
	 * when it is earlier, and Same (0) when they are equal.
	 */
	public int checkSame ( int parYear, int parMonth, int parDay ){
		//	나보다 빠르면 1을 리턴, 나보다 늦으면 -1을 리턴, 나와 같으면 0을 리턴한다.
		//	 여기에 있는 함수에 쓰이는 자신을 기준으로 A값이 더 빠르면 정수가 크다.
		
		if ( year == parYear && month == parMonth && day == parDay )
			return Same;
		else if (year > parYear )
			return Slow;
		else {
			if ( year < parYear )
				return Fast;
			else{
				if ( month > parMonth )
					return Slow;
				else{
					if ( month < parMonth )
						return Fast;
					else{
						if ( day > parDay )
							return Slow;
						else{
							if ( day < parDay )
								return Fast;
							else{
								return 100;
							}
						}
					}
				}
			}
		}
	}	
	
	public int checkSame ( DateForm parDate ){
		return this.checkSame(parDate.year, parDate.month, parDate.day);
	}

	
	/**
	 * Same ordering as the instance form, with P as the reference and A as the compared date.
	 * Example: P 2024-3-5 and A 2024-3-6 give Fast.
	 */
	public static int checkSame ( int parYearP, int parMonthP, int parDayP,
									int parYearA, int parMonthA, int parDayA){
		//	나보다 빠르면 1을 리턴, 나보다 늦으면 -1을 리턴, 나와 같으면 0을 리턴한다.
		//	 여기에 있는 함수에 쓰이는 자신을 기준으로 A값이 더 빠르면 정수가 크다.
		//	P = PRESENT
		//	A = AFTER
		
		if ( parYearP == parYearA && parMonthP == parMonthA && parDayP == parDayA )
			return Same;
		else if ( parYearP > parYearA )
			return Slow;
		else {
			if ( parYearP < parYearA )
				return Fast;
			else{
				if ( parMonthP > parMonthA )
					return Slow;
				else{
					if ( parMonthP < parMonthA )
						return Fast;
					else{
						if ( parDayP > parDayA )
							return Slow;
						else{
							if ( parDayP < parDayA )
								return Fast;
							else								
								return 100;
						}
					}
				}
			}
		}
	}
	
	public static int checkSame ( DateForm parDateP, DateForm parDateA){
		//	나보다 빠르면 1을 리턴, 나보다 늦으면 -1을 리턴, 나와 같으면 0을 리턴한다.
		//	 여기에 있는 함수에 쓰이는 자신을 기준으로 A값이 더 빠르면 정수가 크다.
		//	P = PRESENT
		//	A = AFTER
		return checkSame(parDateP.year, parDateP.month, parDateP.day, 
							parDateA.year, parDateA.month, parDateA.day);
	}	
	
	/**
	 * A null argument leaves this date unchanged.
	 */
	public void copy(DateForm dateForm) {
		
		if ( dateForm == null )
			return;
		
		year = dateForm.year;
		month = dateForm.month;
		day = dateForm.day;
	}	
	
	public void modify( int y, int m, int d ){
		year = y;
		month = m;
		day = d;
	}
	
	/**
	 * Any zero field writes "BLACK_NULL", which the String constructor reads back as all zeros.
	 */
	public String getString() {
		
		return ( year==0 || month==0 || day==0 ) ? "BLACK_NULL" : year + "-"+month + "-" + day; 
	}
	
	@Override
	public String toString() {
		
		// Zero-padded form. Example: 2024-03-05. It differs from getString, which uses no padding
		// and has the null marker.
		return String.format("%04d-%02d-%02d", year, month, day);
	}	
}
