package com.talbetec.BRClass.control;

import static com.talbetec.BRClass.control.UnusedControlsTest.all;
import static com.talbetec.BRClass.control.UnusedControlsTest.idle;
import static com.talbetec.BRClass.control.UnusedControlsTest.touch;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldalor.praynote.R;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.BaseLayout;
import com.talbetec.BRClass.util.SizeCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Library controls the app's screens use, driven directly through their own calls. */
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
		// Disabling and then enabling again must put back the same normal drawable with no colour
		// filter left on it.
		button.setEnable(false);
		button.setEnable(true);
		assertSame(normal, button.getBackground());
		assertNull(normal.getColorFilter());
		// A button whose background was taken away has nothing to tint.
		BRButton bare = new BRButton(act);
		// Zero for both images leaves the button without a background, so the enable path must
		// cope with none.
		bare.setBackground(0, 0);
		bare.setEnable(false);
		bare.setEnable(true);
		assertTrue(bare.isEnabled());
	}

	@Test
	public void comboRowWithoutImageShowsNoneOnARecycledRow() {
		BRCombo combo = new BRCombo(act, (BRCombo.OnComboListener) null);
		combo.setList(new String[] {"A", "B"});
		// -1 marks a row with no image, so row 1 shows none.
		combo.setListImage(new ArrayList<>(Arrays.asList(R.drawable.radio_on, -1)));
		BRLabel row = (BRLabel) combo.getView(null, 0, null, base);
		assertNotNull(row.getCompoundDrawables()[0]);
		// Row 1 reuses row 0's label, so the image row 0 set must be cleared, not left over.
		assertSame(row, combo.getView(null, 1, row, base));
		assertNull(row.getCompoundDrawables()[0]);
	}

	@Test
	public void editListDragFromHalfHiddenFirstRowCountsTheHiddenHalf() {
		BREditListView edit = new BREditListView(act);
		final List<Integer> moved = new ArrayList<>();
		edit.setOnEditListListener(new BREditListView.OnEditListListener() {
			public View getEditListView(BREditListView l, int i, View row, ViewGroup parent) {
				return new View(act);
			}

			public View createEditListDragView(BREditListView l, int i) {
				return new View(act);
			}

			public void changeEditListCell(BREditListView l, int from, int to) {
				moved.add(to);
			}

			public void endEditListCell() {
			}
		});
		edit.setListSize(20);
		int rowH = edit.getRowHeight();
		// Five rows tall, so the 20-row list scrolls and a row can sit partly above the top.
		base.addView(edit, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5 * rowH));
		idle();
		// Row 3 is the first one shown, its upper half above the list's top.
		ListView list = all(edit, ListView.class).get(0);
		list.setSelectionFromTop(3, -rowH / 2);
		idle();
		View handle = ((BREditListView.RowEditLayout) list.getChildAt(0)).m_dragView;
		int[] at = new int[2], top = new int[2];
		handle.getLocationOnScreen(at);
		edit.getLocationOnScreen(top);
		// x is the handle's centre in list coordinates; y, a quarter row down, falls in the
		// visible lower half of row 3.
		float x = at[0] - top[0] + handle.getWidth() / 2f, y = rowH / 4f;
		// The dragged copy starts one shadow above the list's top; dragged 1.3 rows further down,
		// the row lies 4.8 rows down the whole list, so it moves to 5 in two single swaps.
		float down = 1.3f * rowH + SizeCtrl.transHeightForCheck(BREditListView.EditListShadowHeight);
		touch(edit, MotionEvent.ACTION_DOWN, x, y);
		touch(edit, MotionEvent.ACTION_MOVE, x, y);
		touch(edit, MotionEvent.ACTION_MOVE, x, y + down);
		touch(edit, MotionEvent.ACTION_UP, x, y + down);
		// Each swap reports its target row, in order.
		assertEquals(Arrays.asList(4, 5), moved);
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
		// Checked after drawing, where the label fits its text to the width.
		assertTrue(fit.getTextScaleX() < 1);
		// One character a line when not even one fits.
		lines.draw(canvas);
		assertEquals("A\nB\nC", lines.getText().toString());
	}

	@Test
	public void checkRadioUnselectsAButtonSelectedTwice() {
		BRRadio radio = new BRRadio(act, new String[] {"A", "B", "C"});
		radio.setTypeSelect(BRRadio.TYPE_SELECT_CHECK);
		// A maximum of 3 lets every button be checked at once.
		radio.setSelectMaxCnt(3);
		radio.setClickProtect(false);
		radio.setSelectBtnIndex(1);
		BRCheckButton b = all(radio, BRCheckButton.class).get(1);
		// Without protection a tap on the last-selected button selects it once more.
		b.performClick();
		assertTrue(b.isCheck());
		// One unselect must clear the button even though it was selected twice.
		radio.setUnSelectBtnIndex(1);
		assertTrue(radio.getSelArrCheckBtn().isEmpty());
		assertFalse(b.isCheck());
	}

	@Test
	public void radioEnabledAgainKeepsDisabledAndProtectedButtons() {
		BRRadio radio = new BRRadio(act, new String[] {"A", "B", "C"});
		// Button 2 disabled on its own must stay disabled when the whole radio is enabled again.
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
		// Tab 1 is not the selected one; an alpha of 0xff is fully opaque.
		assertEquals(0xff, Color.alpha(all(tabs, BRButton.class).get(1).getCurrentTextColor()));
	}
}
