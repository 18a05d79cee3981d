/*
 * A button that fills the frame, with a plain view stacked above it to carry an image. Clicks, id,
 * text and button backgrounds are forwarded to the inner button, and images go to the overlay
 * view.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BRiButton extends FrameLayout {
	
	protected BRButton m_btn;
	protected View m_view;
	
	public BRiButton(Context context) {
		super(context);
		createControl(null);
	}
	
	public BRiButton(Context context, OnClickListener l) {
		super(context);
		// The forwarded setOnClickListener needs m_btn, so createControl must run first.
		createControl(null);
		setOnClickListener(l);
	}

	public BRiButton(Context context, BRButton btn) {
		super(context);
		// A supplied button is used as is and must not already have a parent, or addView throws.
		createControl(btn);
	}
	
	private void createControl(BRButton btn) {
		if (btn == null) {
			m_btn = new BRButton(getContext());
		} else {
			m_btn = btn;
		}
		
		m_view = new View(getContext());
		
		addView(m_btn, -1, -1);
		// Added after the button so it draws on top. It keeps default layout params until
		// setViewLayoutParam sizes it.
		addView(m_view);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		m_btn.setOnClickListener(l);
	}
	
	public void setBtnId(int id) {
		m_btn.setId(id);
	}
	
	public int getBtnId() {
		return m_btn.getId();
	}
	
	public void setTextSize(float size) {
		m_btn.setTextSize(size);
	}
	
	public void setTextColor(int color) {
		m_btn.setTextColor(color);
	}
	
	public void setText(String text) {
		m_btn.setText(text);
	}
	
	@Override
	public void setBackgroundResource(int res) {
		m_btn.setBackgroundResource(res);
	}
	
	public void setViewLayoutParam(FrameLayout.LayoutParams params) {
		m_view.setLayoutParams(params);
	}
	
	public void setBackgroundResource(int resBtn, int resImg) {
		m_btn.setBackgroundResource(resBtn);
		m_view.setBackgroundResource(resImg);
	}
	
	public void setImageResource(int res) {
		m_view.setBackgroundResource(res);
	}
	
}
