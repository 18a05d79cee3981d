/*
 * Holds a start and end DateForm; the constructors copy field values into its own two objects.
 */
package com.talbetec.BRClass.calutil;

public class DoubleDate {
	
	public DateForm start = new DateForm();
	public DateForm end = new DateForm();

	public DoubleDate() {}
	
	public DoubleDate(DoubleDate form) {
		
		start.copy(form.start);
		end.copy(form.end);
	}	
	
	public DoubleDate(DateForm s, DateForm e) {
		
		start.copy(s);
		end.copy(e);
	}	
}
