/*
 * Draws views whose backgrounds come from DrawUtil onto a small bitmap in a Robolectric activity.
 * One test checks only that drawing completes; the other checks that a pressed image does not
 * leave its tint on the drawable the resources hand out for the same image.
 */
package com.talbetec.BRClass.util;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jaldalor.praynote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawUtilTest {
	private Activity act;

	@Before
	public void start() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void sideBorderOfAnEmptyViewDraws() {
		View view = new View(act);
		view.setBackground(DrawUtil.getGradientRectBorder(new int[] {Color.WHITE, Color.GRAY}, Color.BLACK, 1, DrawUtil.TYPE_BORDER_ALL));
		// The view was never laid out, so it has zero size; the test passes as long as drawing the
		// border onto it does not throw.
		view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void pressedImageLeavesOtherUsesOfTheImageUntinted() {
		View view = new View(act);
		view.setBackground(DrawUtil.getImageBack(act, R.drawable.slider_btn, DrawUtil.TYPE_IMAGE_PRESS));
		view.layout(0, 0, 10, 10);
		view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		// A drawable loaded fresh from the same resource after the pressed background has drawn
		// must carry no color filter.
		assertNull(act.getResources().getDrawable(R.drawable.slider_btn).getColorFilter());
	}
}
