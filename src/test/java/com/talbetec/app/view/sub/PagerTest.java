/*
 * Builds a Pager with three plain pages inside a bare activity and checks one ordering case. The
 * gap and page width are set after the pages are placed, and the pager then moves to the third
 * page. That page must end up as the middle child, with the scroll at its left edge.
 */
package com.talbetec.app.view.sub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talbetec.BRClass.util.SizeCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three-page Pager, built in an activity and driven through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	@Test
	public void aGapAndAWidthSetAfterThePagesKeepTheCenterPageInView() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// SizeCtrl is set up from the activity and its window before the Pager is constructed.
		new SizeCtrl(act);
		SizeCtrl.initData(act.getWindow());
		Pager pager = new Pager(act);
		act.setContentView(pager, new FrameLayout.LayoutParams(-1, 400));
		pager.setOnChangePageListener(new Pager.OnPagerListener() {
			@Override
			public void onChangedPage(int _index, View _vPager, int _nStatus) {
			}

			@Override
			public void onPreChangePage(int _index, View _vPager, int _nStatus) {
			}

			@Override
			public void onTouchPager(View _vPager, MotionEvent _event) {
			}
		});
		View[] pages = { new View(act), new View(act), new View(act) };
		// The pages go in with portrait mode and 300; the gap and the width change only
		// afterwards.
		pager.setSubView(pages, Pager.ROTATE_PORTRAIT, 300);
		pager.setPageGap(20);
		pager.setPageWidth(200);
		pager.movePageWithIndex(Pager.MENU_INDEX_3, true);
		// Idling the main looper runs any work posted by the move before the children are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 is the middle of the three children, and a scroll equal to its left puts that
		// page at the view's left edge.
		assertEquals(pages[Pager.MENU_INDEX_3], pager.getChildAt(1));
		assertEquals(pager.getChildAt(1).getLeft(), pager.getScrollX());
	}
}
