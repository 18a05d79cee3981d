/*
 * A toggle button with a state-based background and on/off labels. Its text size goes through
 * SizeCtrl.conversionFont. It starts with empty labels.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.talbetec.BRClass.util.SizeCtrl;

public class BRToggleBtn extends ToggleButton {

	private StateListDrawable m_StateListDrawable;
	
	public BRToggleBtn(Context context) {
		super(context);
		initToggle();
	}

	public BRToggleBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initToggle();
	}
	
	private void initToggle() {
		m_StateListDrawable = new StateListDrawable();
		setToggleText("", "");
	}	

	/**
	 * StateListDrawable uses the first added entry that matches. So unchecked-and-unfocused shows
	 * the off image, and checked or focused shows the on image. Calling this again appends entries
	 * that the earlier ones shadow.
	 */
	public void setBgImage(int _nOnImg, int _nOffImg) {
		m_StateListDrawable.addState(new int[] {
				-android.R.attr.state_checked, -android.R.attr.state_focused },
				getResources().getDrawable(_nOffImg));
		m_StateListDrawable.addState(new int[] { android.R.attr.state_checked },
				getResources().getDrawable(_nOnImg));
		m_StateListDrawable.addState(
				new int[] { android.R.attr.state_focused },
				getResources().getDrawable(_nOnImg));
		setBackground(m_StateListDrawable);
	}
	
	public void setToggleText(CharSequence _strOnTitle, CharSequence _strOffTitle){
		setTextOn(_strOnTitle);
		setTextOff(_strOffTitle);
		// Shows the off label at once; the checked state switches to the on label afterward.
		setText(_strOffTitle);
	}
	
	@Override
	public void setTextSize(float size)
	{
		super.setTextSize(SizeCtrl.conversionFont(size));
	}
	
	public void setToggle(boolean _isCheck)
	{
		setChecked(_isCheck);
	}
	
	public boolean isToggle()
	{
		return isChecked();
	}
	
}
