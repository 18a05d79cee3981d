package com.talbetec.BRClass.control;

import static com.talbetec.BRClass.control.UnusedControlsTest.all;
import static com.talbetec.BRClass.control.UnusedControlsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.jaldalor.praynote.R;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.BaseLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Library controls the app's screens use, driven through their own calls in steps the screens do not take. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {
	private Activity act;
	private BaseLayout base;

	@Before
	public void start() {
		base = UnusedControlsTest.screen();
		act = (Activity) base.getContext();
	}

	@Test
	public void buttonEnabledAgainShowsItsNormalImageUntinted() {
		BRButton button = new BRButton(act);
		ColorDrawable normal = new ColorDrawable(Color.WHITE);
		button.setBackground(normal, new ColorDrawable(Color.GRAY));
		button.setEnable(false);
		button.setEnable(true);
		assertSame(normal, button.getBackground());
		assertNull(normal.getColorFilter());
		// A button whose background was taken away has nothing to tint.
		BRButton bare = new BRButton(act);
		bare.setBackground(0, 0);
		bare.setEnable(false);
		bare.setEnable(true);
		assertTrue(bare.isEnabled());
	}

	@Test
	public void comboRowWithoutImageShowsNoneOnARecycledRow() {
		BRCombo combo = new BRCombo(act, (BRCombo.OnComboListener) null);
		combo.setList(new String[] {"A", "B"});
		combo.setListImage(new ArrayList<>(Arrays.asList(R.drawable.radio_on, -1)));
		BRLabel row = (BRLabel) combo.getView(null, 0, null, base);
		assertNotNull(row.getCompoundDrawables()[0]);
		assertSame(row, combo.getView(null, 1, row, base));
		assertNull(row.getCompoundDrawables()[0]);
	}

	/** Robolectric's legacy graphics fit any text on any width, so text is measured natively here. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void labelShrinksFixedFitTextAndBreaksLinesNarrowerThanOneChar() {
		BRLabel fit = new BRLabel(act);
		fit.setTypeLabelLen(BRLabel.TYPE_LABEL_LEN_AUTOFIT_FIX);
		fit.setText("ABC");
		BRLabel lines = new BRLabel(act);
		lines.setTypeLabelLen(BRLabel.TYPE_LABEL_LEN_LINE);
		lines.setText("ABC");
		// Both labels leave one pixel for their text.
		base.addView(fit, new ViewGroup.LayoutParams(2 * BRSizeDefine.Padding + 1, 300));
		base.addView(lines, new ViewGroup.LayoutParams(2 * BRSizeDefine.Padding + 1, 300));
		idle();
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		fit.draw(canvas);
		assertTrue(fit.getTextScaleX() < 1);
		// One character a line when not even one fits.
		lines.draw(canvas);
		assertEquals("A\nB\nC", lines.getText().toString());
	}

	@Test
	public void checkRadioUnselectsAButtonSelectedTwice() {
		BRRadio radio = new BRRadio(act, new String[] {"A", "B", "C"});
		radio.setTypeSelect(BRRadio.TYPE_SELECT_CHECK);
		radio.setSelectMaxCnt(3);
		radio.setClickProtect(false);
		radio.setSelectBtnIndex(1);
		BRCheckButton b = all(radio, BRCheckButton.class).get(1);
		// Without protection a tap on the last-selected button selects it once more.
		b.performClick();
		assertTrue(b.isCheck());
		radio.setUnSelectBtnIndex(1);
		assertTrue(radio.getSelArrCheckBtn().isEmpty());
		assertFalse(b.isCheck());
	}

	@Test
	public void radioEnabledAgainKeepsDisabledAndProtectedButtons() {
		BRRadio radio = new BRRadio(act, new String[] {"A", "B", "C"});
		radio.setEnabled(false, 2);
		radio.setEnabled(false);
		radio.setEnabled(true);
		List<BRCheckButton> b = all(radio, BRCheckButton.class);
		// Button 0 is selected and protected from the tap that would uncheck it.
		assertFalse(b.get(0).isEnabled());
		assertTrue(b.get(1).isEnabled());
		assertFalse(b.get(2).isEnabled());
	}

	@Test
	public void tabbarDrawsUnselectedTabTextOpaqueByDefault() {
		BRTabbar tabs = new BRTabbar(act, 3, 3, 300);
		assertEquals(0xff, Color.alpha(all(tabs, BRButton.class).get(1).getCurrentTextColor()));
	}
}
