/*
 * Robolectric tests that drive the settings screen and its category popup through the helpers of
 * MenuHelp, then check stored preferences, toasts and started intents. row opens the settings
 * screen only when it is hidden and taps a row by view id, so one test can use several rows in
 * turn. The category tests all act on one AddKindPopup: add types a name and taps its add button,
 * cell builds one list row through the adapter, and touch dispatches a raw event and follows it
 * with idle() before the next assertion.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetec.BRClass.common.BRStr;
import com.talbetec.BRClass.control.BREditListView;
import com.talbetec.app.common.PNStr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class SettingsTest extends MenuHelp {
	/**
	 * Builds the expected KEY_CATE_ARR value: the given names, then ID_CATE_FRD, ID_CATE_CSL and
	 * ID_CATE_ETC, each ended by the ";:" separator. For cates("A", "B") this gives A;:B;:
	 * followed by the three constants, each with its own ";:". join puts ";:" only between items,
	 * so the extra one after it closes the last given name; every call here passes three names.
	 */
	private static String cates(String... first) {
		return String.join(";:", first) + ";:" + PNStr.ID_CATE_FRD + ";:" + PNStr.ID_CATE_CSL + ";:" + PNStr.ID_CATE_ETC + ";:";
	}

	private SettingsView settings() {
		return w("m_settings");
	}

	/** Opens Settings from the left menu and taps one of its rows. */
	private void row(int id) {
		// Opening through the left menu only when the screen is not shown lets a second row call
		// in the same test tap directly.
		if (!shown(settings()))
			menu(LeftMenuView.ID_MENU_SETTING);
		// Rows are found by the integer view id passed in; the tests use 0 for categories, 3 for
		// the daily goal, 4 for text size, 7 and 8 for rating and sharing.
		tap(settings().findViewById(id));
	}

	private AddKindPopup addKind() {
		return w("m_addKind");
	}

	private List<String> kinds() {
		return get(addKind(), "m_arrData");
	}

	private void add(String name) {
		((TextView) get(addKind(), "m_input")).setText(name);
		tap(addKind(), "m_btnAdd");
	}

	/** A row of the AddKindPopup list as its BREditListView builds it: [label cell, drag handle]. */
	private View cell(int i) {
		// The popup's m_listView is a BREditListView that in turn holds the platform ListView
		// under the same field name, hence the double lookup.
		ListView list = get(get(addKind(), "m_listView"), "m_listView");
		// Passing no convertView makes the adapter build a fresh row, so its buttons can be read
		// even for a row scrolled out of sight.
		return list.getAdapter().getView(i, null, list);
	}

	private static void touch(View v, int action, float x, float y) {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; both times and
		// the meta state are 0 here.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	@Test
	public void categoriesAreAddedDeletedReorderedAndSaved() {
		row(0);
		assertTrue(addKind().isShow());
		add("Work");
		// A new name goes to the front of the list, ahead of the defaults.
		assertEquals("Work", kinds().get(0));
		// m_btnDel puts the list into delete mode, which makes each row's btnDel visible.
		tap(addKind(), "m_btnDel");
		// Work pushed the defaults down by one, so row 1 is the first default, ID_CATE_MYP, as the
		// later contains check confirms.
		View del = get(get(cell(1), "m_userView"), "btnDel");
		assertEquals(View.VISIBLE, del.getVisibility());
		touch(del, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(PNStr.get(504), text(popup()));
		ok();
		assertFalse(kinds().contains(PNStr.ID_CATE_MYP));

		BREditListView list = get(addKind(), "m_listView");
		// x lies 20 pixels inside the right edge, where the drag handle sits; moving from the
		// middle of row 0 (h / 2) to the middle of row 1 (h * 1.5) drags one row down. The list
		// began Work, ID_CATE_CHR, ID_CATE_FMY, so Work moves to index 1.
		int h = list.getRowHeight(), x = list.getWidth() - 20;
		touch(list, MotionEvent.ACTION_DOWN, x, h / 2f);
		touch(list, MotionEvent.ACTION_MOVE, x, h / 2f);
		touch(list, MotionEvent.ACTION_MOVE, x, h * 1.5f);
		touch(list, MotionEvent.ACTION_UP, x, h * 1.5f);
		assertEquals(Arrays.asList(PNStr.ID_CATE_CHR, "Work", PNStr.ID_CATE_FMY), kinds().subList(0, 3));

		// OK saves the reordered list: toast 505 appears and KEY_CATE_ARR holds the new order.
		ok();
		assertEquals(PNStr.get(505), ShadowToast.getTextOfLatestToast());
		assertEquals(cates(PNStr.ID_CATE_CHR, "Work", PNStr.ID_CATE_FMY), prefs().getString("KEY_CATE_ARR", ""));

		// An added name that is cancelled is never stored: the popup closes and KEY_CATE_ARR keeps
		// the last saved order.
		row(0);
		add("Later");
		cancel();
		assertFalse(addKind().isShow());
		assertEquals(cates(PNStr.ID_CATE_CHR, "Work", PNStr.ID_CATE_FMY), prefs().getString("KEY_CATE_ARR", ""));
	}

	@Test
	public void namesMustBeNewAndEtcStays() {
		row(0);
		// A name of only two spaces is refused with message 507.
		add("  ");
		assertEquals(PNStr.get(507), text(popup()));
		ok();
		// A name already in the list is refused with message 508.
		add(PNStr.ID_CATE_FMY);
		assertEquals(PNStr.get(508), text(popup()));
		ok();
		tap(addKind(), "m_btnDel");
		// Cell 5 is ID_CATE_ETC, last of the six defaults MYP, CHR, FMY, FRD, CSL, ETC; its delete
		// button is disabled, so a tap leaves the entry and keeps the popup open.
		View etc = get(get(cell(5), "m_userView"), "btnDel");
		assertFalse(etc.isEnabled());
		touch(etc, MotionEvent.ACTION_UP, 0, 0);
		assertTrue(kinds().contains(PNStr.ID_CATE_ETC));
		assertTrue(addKind().isShow());
		cancel();

		// Rows 1 and 2 reuse the same AddKindPopup. OK on row 1 brings message 518, and after
		// cancel KEY_CESS_ARR reads "" rather than the "-" default, so the key was stored empty.
		row(1);
		((TextView) get(addKind(), "m_input")).setText("Lee");
		ok();
		assertEquals(PNStr.get(518), text(popup()));
		cancel();
		assertEquals("", prefs().getString("KEY_CESS_ARR", "-"));
		row(2);
		((TextView) get(addKind(), "m_input")).setText("Kim");
		// Two OK taps are needed before this popup closes; KEY_GROP_ARR then holds Kim with a
		// trailing separator.
		ok();
		ok();
		assertFalse(addKind().isShow());
		assertEquals("Kim;:", prefs().getString("KEY_GROP_ARR", ""));
		// None of the refused or cancelled edits reached KEY_CATE_ARR, which still lists the six
		// defaults in their usual order.
		assertEquals(cates(PNStr.ID_CATE_MYP, PNStr.ID_CATE_CHR, PNStr.ID_CATE_FMY), prefs().getString("KEY_CATE_ARR", ""));
	}

	@Test
	public void dailyGoalAboveADayIsRefused() {
		row(3);
		TextView input = get(settings(), "m_inputGoal");
		// The goal starts at 60 minutes; 1441 is one more than 24 × 60 = 1440 and is refused with
		// toast 541.
		assertEquals("60", input.getText().toString());
		input.setText("1441");
		ok();
		assertEquals(PNStr.get(541), ShadowToast.getTextOfLatestToast());
		// Cancel does not close the popup after the refusal either.
		cancel();
		assertTrue("the popup stays open, also on cancel", popup() != null);
		input.setText("90");
		ok();
		assertNull(popup());
		// An accepted 90 is stored as an int under KEY_GOAL_TIME and shown on m_labelGoal.
		assertEquals(90, prefs().getInt("KEY_GOAL_TIME", 0));
		assertEquals("90", text(settings(), "m_labelGoal"));
	}

	@Test
	public void textSizeRestartsTheAppAndScalesLabels() {
		row(4);
		// The title size is read before the change so the scale can be compared after the restart.
		float before = ((TextView) get(settings(), "m_labelTitle")).getTextSize();
		MainWindow old = win();
		Object picker = get(settings(), "m_pickerTextSize");
		// Button 4 of the radio group inside m_pickerTextSize is chosen; KEY_TEXT_SIZE later
		// stores that index as the string "4".
		tap(((View[]) get(get(picker, "radio"), "m_arrButtons"))[4]);
		tap(picker, "btnConfirm");
		assertEquals(PNStr.get(564), text(popup()));
		// Confirming message 564 rebuilds the main window, so win() returns a different MainWindow
		// afterwards.
		ok();
		idle();
		assertNotSame(old, win());
		assertEquals("4", prefs().getString("KEY_TEXT_SIZE", ""));
		// Labels in the new window come out about 1.23 times their former size, within 0.02.
		assertEquals(1.23f, ((TextView) get(settings(), "m_labelTitle")).getTextSize() / before, 0.02f);
		row(4);
		assertEquals(PNStr.gArrTextSizeT[4], text(settings(), "m_labelTextSize"));
	}

	@Test
	public void rateAndRecommendTheApp() {
		row(7);
		// Row 7 starts ACTION_VIEW on the market details URI with FLAG_ACTIVITY_NEW_TASK set.
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.jaldalor.praynote", market.getDataString());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		row(8);
		// The started intent carries the ACTION_SEND in EXTRA_INTENT, as Intent.createChooser
		// builds it; its text is message 547 followed by the store web link.
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(PNStr.get(547) + "\nhttps://play.google.com/store/apps/details?id=com.jaldalor.praynote&hl=ko",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// With checkActivities on, Robolectric refuses to start an activity that nothing resolves,
		// so the market row falls back to toast BRStr.get(999).
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row(7);
		assertEquals(BRStr.get(999), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void godLoveIconsOpenTheSisterAppOrItsMarketPage() {
		// pkgs[i] is the package expected behind the GoGLView icon with view id i.
		String[] pkgs = { "com.jaldalor.ccalendar", "com.jaldalor.bibleplan", "com.jaldalor.sermonnote", "com.jaldalor.spiritmng" };
		menu(LeftMenuView.ID_MENU_GODLOVE);
		GoGLView gl = w("m_gogl");
		assertTrue(shown(gl));
		// With nothing installed, icon i asks with message 590 + i (icon 2 uses 592), and OK opens
		// that package's market page.
		for (int i = 0; i < 4; i++) {
			tap(gl.findViewById(i));
			assertEquals(PNStr.get(590 + i), text(popup()));
			ok();
			assertEquals("market://details?id=" + pkgs[i], shadowOf(act).getNextStartedActivity().getDataString());
		}
		// Each package is then installed with a MAIN/LAUNCHER activity named package + ".Main", so
		// its launch intent resolves. The icon now starts that activity at once, with no popup,
		// and with exactly CLEAR_TASK | SINGLE_TOP as flags.
		ShadowPackageManager pm = shadowOf(act.getPackageManager());
		for (int i = 0; i < 4; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkgs[i];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkgs[i];
			pm.installPackage(info);
			ComponentName main = new ComponentName(pkgs[i], pkgs[i] + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, launcher);
			tap(gl.findViewById(i));
			assertNull(popup());
			Intent started = shadowOf(act).getNextStartedActivity();
			assertEquals(main, started.getComponent());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
		}
	}
}
