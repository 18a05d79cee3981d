/*
 * A two-state switch: a round knob slides over a pill-shaped track, either dragged by touch or
 * animated by a timer. Touch events on the knob go through onTouch. Short taps and drags both end
 * in setScrollSwitch, which picks the final state and starts a timed slide. stopTimer ends the
 * slide, snaps the knob with setSwitch and reports the state to the listener. setSwitch alone
 * places the knob at once without reporting, so it is the call for setting the state from code.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.BRTimer;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

public class BRSwitch extends RelativeLayout implements View.OnTouchListener
{
	public interface OnSwitchListener
	{
		void onSwitchChanged(BRSwitch _switch, boolean _b_switch);
	};

	/**
	 * Called only from stopTimer, once at the end of each timed slide, even when the final state
	 * equals the one before the touch.
	 */
	private OnSwitchListener m_listenerSwitch;
	
	public int SwitchBGWidth = 0;
	public int SwitchBGHeight = 0;
	/**
	 * The knob is square: its side is taken from the background height, not from a separate width.
	 */
	public int SwitchBtnWidth = 0;

	private FrameLayout m_layoutSwitch;
	private BRButton m_btnSwith;
	private View m_vBack;
	private FrameLayout.LayoutParams m_paramBtn;

	/**
	 * The current on/off state; during a drag it still holds the state from before the touch until
	 * setScrollSwitch decides.
	 */
	private boolean m_isState;
	/**
	 * Touch x of ACTION_DOWN, in the knob's own coordinates, since the listener sits on the knob.
	 */
	private int m_nStartX;
	/**
	 * Becomes true only after more than eight ACTION_MOVE events, so small jitters still count as
	 * a tap.
	 */
	private boolean m_isMove;
	private int m_nMoveCnt;
	private BRTimer m_Timer;
	/**
	 * Pixels the knob moves on each timer tick of a slide.
	 */
	private static final int Move_Interval = SizeCtrl.transWidth(10);
	/**
	 * Knob left margins at the two ends; off is 0 and on is track width minus knob side, e.g. 150
	 * - 50 = 100.
	 */
	private int LeftMargin_On = 0;
	private int LeftMargin_Off = 0;
	
	public BRSwitch(Context context) {
		super(context);
		initSwitch();
	}

	public BRSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSwitch();
	}

	public void setOnSwitchListener(OnSwitchListener _listener)
	{
		m_listenerSwitch = _listener;
	}
	
	private void initSwitch()
	{
		SwitchBGWidth = BRSizeDefine.SwitchBGWidth;
		SwitchBGHeight = BRSizeDefine.SwitchBGHeight;
		SwitchBtnWidth = BRSizeDefine.SwitchBGHeight;
		LeftMargin_On = SwitchBGWidth - SwitchBtnWidth;

		// background
		m_layoutSwitch = new FrameLayout(getContext());
		FrameLayout.LayoutParams paramLayout = new FrameLayout.LayoutParams(SwitchBGWidth,
				SwitchBGHeight);
		m_layoutSwitch.setLayoutParams(paramLayout);
		addView(m_layoutSwitch);
		
		// background-back
		m_vBack = new View(getContext());
		m_vBack.setBackground(DrawUtil.getRoundRectBorder(100,
				Color.LTGRAY, 0, 0));
		FrameLayout.LayoutParams paramBack = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				BRSizeDefine.SwitchBackBG);
		paramBack.gravity = Gravity.CENTER_VERTICAL;
		m_layoutSwitch.addView(m_vBack, paramBack);

		// text
		m_btnSwith = CreateUtil.createButton(getContext(), Gravity.CENTER, 13, Color.WHITE);
		// The knob moves itself, so a pressed colour change is turned off.
		m_btnSwith.setPressChangeColor(false);
		m_btnSwith.setOnTouchListener(this);
		m_paramBtn = new FrameLayout.LayoutParams(
						SwitchBGHeight, SwitchBGHeight);
		m_btnSwith.setLayoutParams(m_paramBtn);
		m_btnSwith.setBackground(DrawUtil.getCircleBorder(0xfff8f8f8, 0xffaaaaaa, 2));
		m_layoutSwitch.addView(m_btnSwith);

		// Starts off, with the knob at margin 0 and the grey track.
		setSwitch(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		
		if (isEnabled()) {
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A slide still running ends here, so its state is applied and reported first.
				stopTimer();
				m_nStartX = (int) event.getX();
				m_isMove = false;
				m_nMoveCnt = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				moveSwitch((int) event.getX());
				m_nMoveCnt++;
				if (m_nMoveCnt > 8) {
					m_isMove = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A tap passes the opposite state; after a drag setScrollSwitch ignores this
				// argument and decides by knob position instead. A tap the system cancels only
				// puts the knob back, with no change to report.
				if (action == MotionEvent.ACTION_CANCEL && !m_isMove)
					setSwitch(m_isState);
				else
					setScrollSwitch(!m_isState);
				m_isMove = false;
				m_nMoveCnt = 0;
				break;
			}
		}
		// Always consumes the event, so a disabled switch still swallows touches on the knob
		// without reacting.
		return true;
	}
	
	/**
	 * Shifts the knob by the finger's offset from the down point, e.g. start 20 and move 35 gives
	 * gap -15 and margin +15, clamped to the off..on range. The label shows the state the knob
	 * would take if released now, split at half the travel.
	 */
	private void moveSwitch(int _moveX) {
		int gap = m_nStartX - _moveX;
		m_paramBtn.leftMargin -= gap;
		
		if (m_paramBtn.leftMargin < LeftMargin_Off) {
			m_paramBtn.leftMargin = LeftMargin_Off;
		} else if (m_paramBtn.leftMargin > LeftMargin_On) {
			m_paramBtn.leftMargin = LeftMargin_On;
		}
		
		if (m_paramBtn.leftMargin < (LeftMargin_On / 2)) {
			setTextOption(false, true);
		} else {
			setTextOption(true, true);
		}
		
		m_btnSwith.setLayoutParams(m_paramBtn);
	}

	/**
	 * Applies a state immediately, with no slide and no listener call. setTextOption runs last and
	 * sets the final label and text colour for both branches.
	 */
	public void setSwitch(boolean _switch) {
		m_isState = _switch;

		if (_switch) {
			m_paramBtn.leftMargin = LeftMargin_On;
			m_btnSwith.setTextColor(0xff777777);
			m_vBack.setBackground(DrawUtil.getRoundRectBorder(100,
					0xff5cb017, 0, 0));
		} else {
			m_paramBtn.leftMargin = LeftMargin_Off;
			m_btnSwith.setText("OFF");
			m_btnSwith.setTextColor(0xcc888888);
			m_vBack.setBackground(DrawUtil.getRoundRectBorder(100,
					Color.LTGRAY, 0, 0));
		}

		setTextOption(_switch, false);
		m_btnSwith.setLayoutParams(m_paramBtn);
	}

	/**
	 * The label is ON or OFF. While dragging (_press) the ON text is fully opaque; at rest it is
	 * partly transparent. OFF looks the same in both cases.
	 */
	private void setTextOption(boolean _switch, boolean _press)
	{
		if (_switch && !_press)
		{
			m_btnSwith.setText("ON");
			m_btnSwith.setTextColor(0xcc999999);
		}
		else if (_switch && _press)
		{
			m_btnSwith.setText("ON");
			m_btnSwith.setTextColor(0xff999999);
		}
		else
		{
			m_btnSwith.setText("OFF");
			m_btnSwith.setTextColor(0xccCCCCCC);
		}
	}
	
	/**
	 * After a drag the argument is ignored and the state flips only if the knob crossed the
	 * midpoint away from its current side. For example, with on margin 100 and half 50, a switch
	 * that is on and released at 40 turns off, but released at 60 it stays on. After a tap the
	 * argument is used as the new state.
	 */
	public void setScrollSwitch(boolean _switch) {
		if (m_isMove) {
			int half = LeftMargin_On / 2;
			if (m_isState) {
				if (m_paramBtn.leftMargin < half) {
					m_isState = (m_isState) ? false : true;
				}
			} else {
				if (m_paramBtn.leftMargin > half) {
					m_isState = (m_isState) ? false : true;
				}
			}
		} else {
			m_isState = _switch;
		}

		startScroll();
	}

	/**
	 * Any slide already running is finished and reported first. Each tick then moves the knob one
	 * step toward the end matching m_isState. Overshoot is clamped, and reaching the end calls
	 * stopTimer, which applies and reports the state.
	 */
	private void startScroll() {
		stopTimer();

		m_Timer = new BRTimer(12);
		m_Timer.startTimer();
		m_Timer.setOnTimerListener(new BRTimer.OnTimerListener() {
			
			@Override
			public void runTimer(BRTimer _timer, long _count, Object tag) {
				if (m_isState) {
					m_paramBtn.leftMargin += Move_Interval;
					if (m_paramBtn.leftMargin > LeftMargin_On) {
						m_paramBtn.leftMargin = LeftMargin_On;
						stopTimer();
					}
				} else {
					m_paramBtn.leftMargin -= Move_Interval;
					if (m_paramBtn.leftMargin < LeftMargin_Off) {
						m_paramBtn.leftMargin = LeftMargin_Off;
						stopTimer();
					}
				}

				m_btnSwith.setLayoutParams(m_paramBtn);
			}
		});
	}

	/**
	 * Does the snap and the listener call only if a slide was running. Otherwise it only clears
	 * the field, so calling it twice reports once.
	 */
	private void stopTimer() {
		if (m_Timer != null) {
			m_Timer.stopTimer();
			setSwitch(m_isState);
			if (m_listenerSwitch != null)
			{
				m_listenerSwitch.onSwitchChanged(this, m_isState);
			}
		}
		m_Timer = null;
	}

	public boolean isSwitch() {
		return m_isState;
	}
	
	/**
	 * Greys out the track and knob with colour filters, but only when each has a background. The
	 * knob tint depends on the state at the time of the call; a later state change does not
	 * re-tint it.
	 */
	@Override
	public void setEnabled(boolean _enabled)
	{
		super.setEnabled(_enabled);
		
		if (m_layoutSwitch.getBackground() != null)
		{
			if (_enabled == true)
			{
				m_layoutSwitch.getBackground().clearColorFilter();
			}
			else
			{
				m_layoutSwitch.getBackground().setColorFilter(
						Color.argb(175, 255, 255, 255),
						PorterDuff.Mode.SRC_ATOP);
			}
		}

		if (m_btnSwith.getBackground() != null)
		{
			if (_enabled == true)
			{
				m_btnSwith.getBackground().clearColorFilter();
			}
			else
			{
				if (m_isState)
				{
					m_btnSwith.getBackground().setColorFilter(
							Color.argb(175, 128, 128, 128),
							PorterDuff.Mode.SRC_ATOP);			
				}
				else
				{
					m_btnSwith.getBackground().setColorFilter(
							Color.argb(175, 192, 192, 192),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
	}
	
}
