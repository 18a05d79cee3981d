package com.talbetec.BRClass.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;

import com.talbetec.app.view.AppTest;
import com.talbetec.app.view.LeftMenuView;

import org.junit.Test;

/** BRSwitch as the Settings screen shows it, for the password lock. */
public class SettingsSwitchTest extends AppTest {
	@Test
	public void cancelledTapLeavesTheLockSwitchOff() {
		// Reaches Settings as a user does: the menu button, then the Settings entry.
		tap(w("m_top"), "m_btnMenu");
		tap(((View) w("m_left")).findViewById(LeftMenuView.ID_MENU_SETTING));
		BRSwitch lock = get(w("m_settings"), "m_switchPW");
		View knob = get(lock, "m_btnSwith");
		// A parent takes the touch over: the knob gets a cancel in place of the release.
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertFalse(lock.isSwitch());
		// No slide runs, so no change is reported to the screen.
		assertNull(get(lock, "m_Timer"));
	}
}
