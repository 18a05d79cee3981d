/*
 * Checks how BaseLayout places children given by a UIRect and a gravity, and that its per-child
 * records follow a child when the child order changes. Each test builds a fresh screen through
 * UnusedControlsTest.screen, adds plain views and reads their edges or indexes back.
 */
package com.talbetec.BRClass.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.UnusedControlsTest;
import com.talbetec.BRClass.util.SizeCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseLayoutTest {
	private Activity act;
	private BaseLayout base;

	@Before
	public void start() {
		base = UnusedControlsTest.screen();
		act = (Activity) base.getContext();
	}

	@Test
	public void gravityAddViewTakesXYFromTheGravitySides() {
		View topLeft = new View(act), centre = new View(act), bottomRight = new View(act);
		base.addView(topLeft, new UIRect(20, 30, 100, 100), Gravity.LEFT | Gravity.TOP);
		base.addView(centre, new UIRect(20, 30, 100, 100), Gravity.CENTER);
		base.addView(bottomRight, new UIRect(20, 30, 100, 100), Gravity.RIGHT | Gravity.BOTTOM);
		// Measuring and laying out at exactly 1000 by 1000 pixels fixes the parent size, so each
		// expected edge below can be worked out from that size alone.
		base.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		base.layout(0, 0, 1000, 1000);
		// Expected offsets and sizes come from SizeCtrl's ForCheck conversions of the rect's 20,
		// 30 and 100 design values, so the asserts do not depend on the screen's scale.
		int x = SizeCtrl.transWidthForCheck(20), y = SizeCtrl.transHeightForCheck(30);
		int w = SizeCtrl.transWidthForCheck(100), h = SizeCtrl.transHeightForCheck(100);
		assertEquals(x, topLeft.getLeft());
		assertEquals(y, topLeft.getTop());
		// Centred children get half the free space plus the rect's own offset: with w converted to
		// 100 and x to 20, the left edge is (1000 - 100) / 2 + 20 = 470.
		assertEquals((1000 - w) / 2 + x, centre.getLeft());
		assertEquals((1000 - h) / 2 + y, centre.getTop());
		// Right and bottom gravity count the offset in from the far sides, so the right edge sits
		// x pixels short of 1000 and the bottom edge y pixels short of it.
		assertEquals(1000 - x, bottomRight.getRight());
		assertEquals(1000 - y, bottomRight.getBottom());
	}

	@Test
	public void bringChildToFrontKeepsIndexedCallsOnTheSameChild() {
		View a = new View(act), b = new View(act), c = new View(act);
		base.addView(a, new UIRect(0, 0, 10, 10));
		base.addView(b, new UIRect(0, 0, 10, 10));
		base.addView(c, new UIRect(0, 0, 10, 10));
		// ViewGroup moves a child brought to the front to the end of the order, giving b, c, a, so
		// index 0 now holds b.
		base.bringChildToFront(a);
		// Removing at index 0 therefore removes b: its rect must be gone, while a and c must still
		// report the indexes they now hold.
		base.removeViewAt(0);
		assertNull(base.getChildRect(b));
		assertEquals(base.indexOfChild(c), base.findChildForIndex(c));
		assertEquals(base.indexOfChild(a), base.findChildForIndex(a));
	}
}
