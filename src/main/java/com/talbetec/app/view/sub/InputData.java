/*
 * Holds an hour, a minute, an input count and a text, all set by its constructor.
 */
package com.talbetec.app.view.sub;

class InputData {
	int hour = 0;

	int min = 0;

	int input = 0;

	String text;

	public InputData(int hour, int min, int input, String text)
	{
		this.hour = hour;
		this.min = min;
		this.input = input;
		this.text = text;
	}
}
