/*
 * Tests PasswordView driven by the Settings switch and by restarts. Turning the lock on asks for a
 * four-digit code twice, and a stored code with KEY_SWIDTH_PW true brings the check view at the
 * next start. Changing asks for the old code first, and switching off clears the stored code.
 * MenuHelp's keys waits 500 ms after typing, which lets the view submit after the fourth digit.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.talbetec.BRClass.control.BRSwitch;
import com.talbetec.app.common.PNStr;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends MenuHelp {
	private PasswordView pw() {
		return w("m_pw");
	}

	private BRSwitch lockSwitch() {
		return get(w("m_settings"), "m_switchPW");
	}

	/** Taps the Settings password switch and lets its knob slide to the other end. */
	private void flip() throws InterruptedException {
		if (!shown((View) w("m_settings")))
			menu(LeftMenuView.ID_MENU_SETTING);
		View knob = get(lockSwitch(), "m_btnSwith");
		// A down and an up at the same point act as a tap. The knob slides on m_Timer, so await
		// idles until it is null and the switch state is final.
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		await(() -> get(lockSwitch(), "m_Timer") == null);
	}

	private String title() {
		return text(pw(), "m_lblTitle");
	}

	private void lockOn(String code) {
		// Writes the lock straight into prefs, so the next restart opens the check view.
		prefs().edit().putString("KEY_PASSWORD", code).putBoolean("KEY_SWIDTH_PW", true).commit();
	}

	@Test
	public void lockOnSetsTheCodeTwiceAndLocksTheNextStart() throws Exception {
		flip();
		assertTrue(shown(pw()));
		assertEquals(PNStr.get(514), title());
		keys("1234");
		assertEquals(PNStr.get(515), title());
		keys("1234");
		assertEquals(PNStr.get(516), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(pw()));
		assertTrue(lockSwitch().isSwitch());
		assertEquals("1234", prefs().getString("KEY_PASSWORD", ""));
		assertTrue(prefs().getBoolean("KEY_SWIDTH_PW", false));

		restart();
		assertTrue(shown(pw()));
		assertEquals(PasswordView.TYPE_CHECK, pw().getType());
		// The lock must be the last, topmost child of the window so it covers the app.
		assertSame("the lock covers the app", pw(), win().getChildAt(win().getChildCount() - 1));
		act.onBackPressed();
		assertTrue(shown(pw()));
		keys("123");
		tap(pw(), "m_btnOK");
		assertEquals(PNStr.get(511), ShadowToast.getTextOfLatestToast());
		// The fourth digit makes 1235, which submits by itself and fails with 512; Clear empties
		// the entry before the right code.
		keys("5");
		assertEquals(PNStr.get(512), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(pw()));
		tap(pw(), "m_btnClear");
		keys("1234");
		assertFalse(shown(pw()));
		assertFalse(act.isFinishing());
	}

	@Test
	public void changingAsksTheOldCodeAndSwitchingOffClearsIt() throws Exception {
		lockOn("1234");
		restart();
		keys("1234");
		menu(LeftMenuView.ID_MENU_SETTING);
		assertTrue(lockSwitch().isSwitch());
		tap(((View) w("m_settings")).findViewById(6));
		assertEquals(PasswordView.TYPE_MODI_SET, pw().getType());
		assertEquals(PNStr.get(513), title());
		keys("9999");
		assertEquals(PNStr.get(512), ShadowToast.getTextOfLatestToast());
		assertEquals(PNStr.get(513), title());
		tap(pw(), "m_btnClear");
		keys("1234");
		assertEquals(PNStr.get(514), title());
		keys("5678");
		// A mismatch on the second entry goes back to the confirm step with 515. Four back taps
		// erase the wrong digits.
		keys("5670");
		assertEquals(PNStr.get(512), ShadowToast.getTextOfLatestToast());
		assertEquals(PNStr.get(515), title());
		for (int i = 0; i < 4; i++)
			tap(pw(), "m_btnBack");
		keys("5678");
		assertFalse(shown(pw()));
		assertEquals("5678", prefs().getString("KEY_PASSWORD", ""));

		flip();
		assertFalse(shown(pw()));
		assertEquals("", prefs().getString("KEY_PASSWORD", "-"));
		assertFalse(prefs().getBoolean("KEY_SWIDTH_PW", true));
		// With the lock off, the change button only shows toast 565.
		tap(((View) w("m_settings")).findViewById(6));
		assertEquals(PNStr.get(565), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(pw()));
	}

	@Test
	public void cancellingTurnsTheLockBackOffOrLeavesTheApp() throws Exception {
		flip();
		keys("12");
		tap(pw(), "m_btnCancel");
		assertFalse(shown(pw()));
		assertFalse(lockSwitch().isSwitch());
		assertFalse(prefs().getBoolean("KEY_SWIDTH_PW", true));

		lockOn("1234");
		restart();
		// Cancelling the check at start finishes the activity.
		tap(pw(), "m_btnCancel");
		assertTrue(act.isFinishing());
	}
}
