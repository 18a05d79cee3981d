package com.talbetec.BRClass.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldalor.praynote.R;
import com.talbetec.BRClass.layout.BaseLayout;
import com.talbetec.BRClass.util.SizeCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The library controls no app screen uses, driven through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class UnusedControlsTest {
	private Activity act;
	private BaseLayout base;

	@Before
	public void start() {
		base = screen();
		act = (Activity) base.getContext();
	}

	/** A started Activity showing an empty BaseLayout. */
	public static BaseLayout screen() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// As PrayerNoteActivity.start does: the controls size themselves through SizeCtrl.
		new SizeCtrl(act);
		// Runs before any control is built, so every control sizes itself from this window.
		SizeCtrl.initData(act.getWindow());
		BaseLayout base = new BaseLayout(act);
		act.setContentView(base);
		// Lets the first layout pass finish before a test adds views.
		idle();
		return base;
	}

	@Test
	public void pickerOfOneTwoThreeWheelsReportsSetAndDraggedValues() {
		// One wheel, cyclic 0..23: 23 dragged up one item wraps to 0.
		assertArrayEquals(new String[] {"0", "00", "00"}, pick(UIPicker.TYPE_PICKER_ONE, new int[] {23}, 0, -1));
		// Two wheels: the second, 30, dragged down 1.6 items settles on the nearest, 28.
		assertArrayEquals(new String[] {"5", "28", "00"}, pick(UIPicker.TYPE_PICKER_TWO, new int[] {5, 30}, 1, 1.6f));
		// Three wheels: a non-cyclic wheel is held at its ends, 59 dragged up stays 59 and 1
		// dragged down three items stops at 0.
		assertArrayEquals(new String[] {"1", "02", "59"}, pick(UIPicker.TYPE_PICKER_THR, new int[] {1, 2, 59}, 2, -1));
		assertArrayEquals(new String[] {"0", "02", "03"}, pick(UIPicker.TYPE_PICKER_THR, new int[] {1, 2, 3}, 0, 3));
	}

	@Test
	public void pickerCancelCallsCancelListener() {
		UIPicker picker = new UIPicker(act, UIPicker.TYPE_PICKER_TWO);
		// Separate flags show that cancel runs the cancel listener only, never the data one.
		final boolean[] called = new boolean[2];
		picker.setOnPickerCancelListener(() -> called[0] = true);
		picker.setOnPickerDataListener((h, m, s) -> called[1] = true);
		picker.setBtnText("OK", "NO");
		picker.show(base);
		idle();
		button(picker, "NO").performClick();
		assertTrue(called[0]);
		assertFalse(called[1]);
		// Either button closes the picker; pick checks the same for OK.
		assertNull(picker.getParent());
	}

	@Test
	public void sliderMovesToTouchedIndexAndReportsIt() {
		BRSlider slider = new BRSlider(act, new String[] {"1", "2", "3", "4", "5"});
		final int[] reported = {-1};
		slider.setOnSlideListener((s, index) -> reported[0] = index);
		base.addView(slider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeCtrl.transHeight(150)));
		// The slider places its handle 50 ms after its first layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		View handle = all(slider, BRButton.class).get(0);
		int pad = SizeCtrl.transWidth(30);
		// Five equal steps lie between the pads, e.g. width 720 and pad 30 give (720 - 60) / 5 =
		// 132.
		float step = (slider.getWidth() - 2 * pad) / 5f;
		// Index 0 puts the handle's centre on the left pad.
		assertEquals(pad - handle.getWidth() / 2, handle.getLeft());
		// Two and a half steps to the right, in moves of half a step, select index 2 and snap the
		// handle onto it. The handle moves with the finger, so each move is by raw X.
		float x = handle.getWidth() / 2f;
		touch(handle, MotionEvent.ACTION_DOWN, x, 0);
		// Six moves, from 0 to 2.5 steps in half steps.
		for (int i = 0; i <= 5; i++)
			touch(handle, MotionEvent.ACTION_MOVE, x + i * step / 2, 0);
		touch(handle, MotionEvent.ACTION_UP, x + 2.5f * step, 0);
		idle();
		assertEquals(2, reported[0]);
		assertEquals(2, slider.getSliderIndex());
		// The handle snaps to pad plus two whole steps, centred; the extra half step is dropped.
		assertEquals(pad + (int) (2 * step) - handle.getWidth() / 2, handle.getLeft());
	}

	@Test
	public void toggleSwitchesStateAndImageOnSetAndClick() {
		BRToggleBtn toggle = new BRToggleBtn(act);
		toggle.setBgImage(R.drawable.radio_on, R.drawable.radio_off);
		// A new toggle is off, so the off image shows before any set.
		assertEquals(R.drawable.radio_off, image(toggle));
		toggle.setToggle(true);
		assertTrue(toggle.isToggle());
		assertEquals(R.drawable.radio_on, image(toggle));
		// A click flips the state either way, and the image with it.
		toggle.performClick();
		assertFalse(toggle.isToggle());
		assertEquals(R.drawable.radio_off, image(toggle));
		toggle.performClick();
		assertTrue(toggle.isToggle());
		assertEquals(R.drawable.radio_on, image(toggle));
	}

	@Test
	public void listPopupShowsItemsAndReportsChosenOne() {
		BRListPopup popup = new BRListPopup(act, new String[] {"A", "B", "C"});
		final Object[] chosen = new Object[2];
		popup.setOnListSelectListener((p, sel) -> { chosen[0] = p; chosen[1] = sel; });
		popup.setDefaultData(SizeCtrl.transWidth(300), SizeCtrl.transHeight(80), 0, 0, true);
		// A check list without a button size: the rows show without check buttons.
		popup.setCheckList(new boolean[] {true, false, true});
		popup.show(act);
		idle();

		List<ListCellLayout> rows = all(popup, ListCellLayout.class);
		assertEquals(3, rows.size());
		for (int i = 0; i < 3; i++) {
			assertEquals("ABC".substring(i, i + 1), rows.get(i).title.getText().toString());
			// Shown and with a height: the rows are laid out even without check buttons.
			assertTrue(rows.get(i).title.isShown() && rows.get(i).getHeight() > 0);
		}
		rows.get(1).title.performClick();
		assertEquals(popup, chosen[0]);
		assertEquals(1, chosen[1]);
	}

	/**
	 * Builds a picker of the type with wheels 0..23 (cyclic, no format) and 0..59 ("%02d"), sets
	 * the data, drags one wheel by a number of items (negative: finger up) and returns what OK
	 * reports.
	 */
	private String[] pick(int type, int[] data, int wheel, float items) {
		UIPicker picker = new UIPicker(act, type);
		picker.setWheelInfo(0, 0, 23);
		// Only the one-wheel picker is cyclic, so the three-wheel cases test wheels held at their
		// ends.
		picker.setWhellCycle(0, type == UIPicker.TYPE_PICKER_ONE);
		picker.setWheelInfo(1, 0, 59, "%02d");
		picker.setWheelInfo(2, 0, 59, "%02d");
		picker.setPickerData(data);
		final String[] got = new String[3];
		picker.setOnPickerDataListener((h, m, s) -> { got[0] = h; got[1] = m; got[2] = s; });
		picker.setBtnText("OK", "NO");
		picker.show(base);
		idle();

		List<WheelView> wheels = all(picker, WheelView.class);
		// The type constant is one less than the picker's wheel count.
		assertEquals(type + 1, wheels.size());
		WheelView w = wheels.get(wheel);
		// The wheel shows five items.
		float y = w.getHeight() / 2f, dy = items * w.getHeight() / 5f;
		touch(w, MotionEvent.ACTION_DOWN, 10, y);
		touch(w, MotionEvent.ACTION_MOVE, 10, y + dy / 2);
		touch(w, MotionEvent.ACTION_MOVE, 10, y + dy);
		touch(w, MotionEvent.ACTION_UP, 10, y + dy);
		button(picker, "OK").performClick();
		assertNull(picker.getParent());
		return got;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are the same; x and y are in v's own coordinates.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Recycled right after dispatch, so no view may keep the event.
		e.recycle();
	}

	/** The resource id of the image a state list background currently shows. */
	private static int image(View v) {
		// getCurrent gives the image for the state shown; its shadow knows the resource it was
		// created from.
		return shadowOf(v.getBackground().getCurrent()).getCreatedFromResId();
	}

	private static BRButton button(View root, String text) {
		for (BRButton b : all(root, BRButton.class))
			if (text.equals(b.getText().toString()))
				return b;
		// Fails the test instead of handing back null.
		throw new AssertionError("no button " + text);
	}

	/** Every view of a class inside a group, depth first. */
	static <T extends View> List<T> all(View root, Class<T> cls) {
		// The root itself counts and comes first.
		List<T> found = new ArrayList<>();
		if (cls.isInstance(root))
			found.add(cls.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(all(((ViewGroup) root).getChildAt(i), cls));
		return found;
	}
}
