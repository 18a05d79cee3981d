/*
 * Shows a full-size translucent overlay with a centered spinner, shared by overlapping tasks
 * through a counter. Each showProgressBar increments the counter, each hideProgressBar decrements
 * it, and the overlay is hidden only once the count reaches zero.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.praynote.R;

public class BRProgressBar extends LinearLayout {

	private int m_nCount;

	private ProgressBar m_progressbar;
	
	public BRProgressBar(Context context) {
		super(context);
		initActivityIndicator(context);
	}
	
	public BRProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initActivityIndicator(context);
	}

	private void initActivityIndicator(Context context) {
		int size = SizeCtrl.transWidth(60);
		m_nCount = 0;

		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		// Clickable so that, while visible, the overlay consumes taps instead of letting them
		// reach the views beneath it.
		this.setClickable(true);
		this.setVisibility(View.GONE);
		this.setBackgroundColor(Color.argb(70, 0, 0, 0));

		m_progressbar = new ProgressBar(getContext());
		m_progressbar.setLayoutParams(new LinearParam(size, size));
		m_progressbar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar));
		this.addView(m_progressbar);
	}

	public void showProgressBar() {
		this.setVisibility(View.VISIBLE);
		this.bringToFront();

		m_nCount++;
	}

	/**
	 * For example, two shows then one hide leave the count at 1 and the overlay visible; the next
	 * hide brings it to 0 and hides it. The reset to 0 stops extra hides from driving the count
	 * negative.
	 */
	public void hideProgressBar() {
		m_nCount--;
		if (m_nCount <= 0) {
			this.setVisibility(View.GONE);
			m_nCount = 0;
		}
	}


}
