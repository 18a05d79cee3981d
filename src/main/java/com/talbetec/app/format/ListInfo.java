/*
 * Pairs a display text with a selection flag that always starts false.
 */
package com.talbetec.app.format;

public class ListInfo
{
	public String text;
	public boolean select;
	
	public ListInfo(String _text)
	{
		select = false;
		text = _text;
	}
}
