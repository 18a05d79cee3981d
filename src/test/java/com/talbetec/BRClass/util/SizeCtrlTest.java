/*
 * Checks SizeCtrl's width scaling in a landscape hdpi configuration, where the screen's shorter
 * side is its height.
 */
package com.talbetec.BRClass.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SizeCtrlTest {

	@Test
	@Config(qualifiers = "+land-hdpi")
	public void landscapeScalesWidthsByTheShorterSide() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		new SizeCtrl(act);
		// The design width of 720 maps onto the shorter side, 360dp at hdpi.
		assertEquals(540, SizeCtrl.getCurDeviceWidthPixel());
		// Scaling maps 720 design units onto 540 pixels, 360dp times 1.5 at hdpi, so one unit is
		// 0.75 pixels.
		assertEquals(540, SizeCtrl.transWidth(720));
		// initData with the window must leave that scale unchanged.
		SizeCtrl.initData(act.getWindow());
		assertEquals(540, SizeCtrl.transWidth(720));
	}
}
