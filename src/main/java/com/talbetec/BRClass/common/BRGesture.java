/*
 * Turns touch events into one left or right swipe report for a listener. The caller feeds each
 * MotionEvent to setTouchEvent. A down records the start point. The swipe is reported during moves
 * or on release, depending on the event type, once the horizontal travel exceeds four times the
 * system touch slop. The LIMIT types stop detection once vertical travel exceeds that slop, so
 * vertical drags are not taken as swipes.
 */
package com.talbetec.BRClass.common;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BRGesture {
	public static int TYPE_MOVE = 0;				// left, right event
	public static int TYPE_UP = 1;					// left, right event
	public static int TYPE_LIMIT_MOVE = 2;			// start Y, end Y limit
	public static int TYPE_LIMIT_UP = 3;			// start Y, end Y limit
	
	public static int GESTURE_LEFT = 0;				// start X < end X
	public static int GESTURE_RIGHT = 1;			// start X > end X
	
	private OnGestureListener m_Listener = null;
	private boolean m_isMoving;
	
	private float m_nStartX;
	private float m_nStartY;

	private int m_TouchSlopX;
	private int m_TouchSlopY;

	private int m_nTypeEvent;
	
    public BRGesture(OnGestureListener listener) {
    	m_Listener = listener;
		init(TYPE_MOVE);
    }   

    public BRGesture(int _nTypeEvent, OnGestureListener listener) {
    	m_Listener = listener;
    	init(_nTypeEvent);
    } 

    private void init(int _nTypeEvent) {
    	m_nTypeEvent = _nTypeEvent;
		// App.setMainActivity must already have run, since the activity supplies the Context for
		// the scaled slop.
		ViewConfiguration vc = ViewConfiguration.get(App.getMainActivity());
		m_TouchSlopX = vc.getScaledTouchSlop() * 4;
		m_TouchSlopY = vc.getScaledTouchSlop() * 4;
	}

	public void setTouchEvent(MotionEvent event){
		int action = event.getAction();
		// On ACTION_DOWN this measures from the previous start; the down branch then replaces the
		// start and does not use the value.
		float diffX = Math.abs(m_nStartX - event.getX());

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				m_isMoving = true;
				m_nStartX = event.getX();
				m_nStartY = event.getY();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (m_isMoving == true && m_Listener != null &&
					(m_nTypeEvent == TYPE_UP || m_nTypeEvent == TYPE_LIMIT_UP) &&
					diffX > m_TouchSlopX ) {

					// A finger ending left of its start, e.g. start 300 and end 100, reports
					// GESTURE_RIGHT, matching the constants' rule that start X is greater than end
					// X.
					if (m_nStartX > event.getX()) {
						m_Listener.onGesture(GESTURE_RIGHT);
					} else {
						m_Listener.onGesture(GESTURE_LEFT);
					}
				}
				// The start resets to zero, so a later move without a new down measures from the
				// left edge; m_isMoving is false by then, so nothing fires.
				m_nStartX = 0;
				m_nStartY = 0;
				m_isMoving = false;
				break;
				
			case MotionEvent.ACTION_MOVE:
				float diffY;
				if (m_nTypeEvent == TYPE_LIMIT_MOVE || m_nTypeEvent == TYPE_LIMIT_UP) {
					diffY = Math.abs(m_nStartY - event.getY());
					if (diffY > m_TouchSlopY)
						m_isMoving = false;
				}

				if (m_isMoving == true && m_Listener != null &&
					(m_nTypeEvent == TYPE_MOVE || m_nTypeEvent == TYPE_LIMIT_MOVE) &&
					diffX > m_TouchSlopX ) {

					if (m_nStartX > event.getX()) {
						m_Listener.onGesture(GESTURE_RIGHT);
					} else {
						m_Listener.onGesture(GESTURE_LEFT);
					}
					// Clearing the flag limits move-type gestures to one report per touch, until
					// the next down.
					m_isMoving = false;
				}
				break;
		}
	}
	
	public interface OnGestureListener {
		public void onGesture(int type);
	}

}
