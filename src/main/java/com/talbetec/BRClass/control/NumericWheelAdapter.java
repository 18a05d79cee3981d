package com.talbetec.BRClass.control;

/**
 * Wheel items for the whole numbers min..max, optionally formatted with String.format.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int m_nMinValue;
	private int m_nMaxValue;
	private String m_strFormat;		// null이면 숫자 그대로 표시

	public NumericWheelAdapter(int _nMinValue, int _nMaxValue) {
		this(_nMinValue, _nMaxValue, null);
	}

	public NumericWheelAdapter(int _nMinValue, int _nMaxValue, String _strFormat) {
		m_nMinValue = _nMinValue;
		m_nMaxValue = _nMaxValue;
		m_strFormat = _strFormat;
	}

	@Override
	public int getItemsCount() {
		// max below min gives an empty wheel.
		return Math.max(0, m_nMaxValue - m_nMinValue + 1);
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		// Index 0 is the minimum. With min 1900, index 5 gives 1905.
		int value = m_nMinValue + index;
		// The format receives the int value, so "%02d" turns 5 into "05".
		return m_strFormat != null ? String.format(m_strFormat, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		// -1 means "no items"; WheelView's onMeasure then falls back to a default width.
		if (getItemsCount() == 0)
			return -1;
		// Text length grows with the number of digits, so the longest item is one of the two ends
		// (the minimum when it is a long negative number).
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
