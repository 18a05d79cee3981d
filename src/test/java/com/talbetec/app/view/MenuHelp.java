package com.talbetec.app.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.view.View;

import com.jaldalor.praynote.PrayerNoteActivity;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.format.RegistData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps shared by the left-menu and settings tests: stored records, taps, popups, the date picker. */
abstract class MenuHelp extends AppTest {
	/** One stored item, in the 19-field layout of PNDataCtrl.combineDailyData. */
	static String rec(String ymd, String end, String kind, String cate, String name, String title, String content, long id) {
		return String.join(";:", ymd, end, kind, cate, name, title, content, "KIND_INDIV".equals(kind) ? "ID_STATE_ING" : "BLACK_NULL",
				"BLACK_NULL", "0", "" + id, "BLACK_NULL", "BLACK_NULL", "BLACK_NULL", "BLACK_NULL", "BLACK_NULL", "BLACK_NULL",
				"BLACK_NULL", "BLACK_NULL");
	}

	static String indiv(String ymd, String cate, String content, long id) {
		return rec(ymd, ymd, "KIND_INDIV", cate, "BLACK_NULL", "BLACK_NULL", content, id);
	}

	/** Stores a day's items and widens the stored span of days to it, as saveDailyData does. */
	static void store(String ymd, String... recs) {
		SharedPreferences p = prefs();
		SharedPreferences.Editor e = p.edit().putString(ymd, String.join("\t", recs) + "<;<BLACK_NULL");
		String s = p.getString("KEY_START_DATE", ""), end = p.getString("KEY_END_DATE", "");
		if (s.isEmpty() || num(ymd) < num(s))
			e.putString("KEY_START_DATE", ymd);
		if (end.isEmpty() || num(ymd) > num(end))
			e.putString("KEY_END_DATE", ymd);
		e.commit();
	}

	static int num(String ymd) {
		String[] a = ymd.split("_");
		return Integer.parseInt(a[0]) * 10000 + Integer.parseInt(a[1]) * 100 + Integer.parseInt(a[2]);
	}

	/** Opens the left menu from the top bar and picks a row. */
	protected void menu(int id) {
		tap(w("m_top"), "m_btnMenu");
		LeftMenuView left = w("m_left");
		assertTrue(shown(left));
		tap(left.findViewById(id));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	protected void ok() {
		tap(popup(), "mBtnOK");
	}

	protected void cancel() {
		tap(popup(), "mBtnCancel");
	}

	/** Presses PasswordView digit keys; the view submits by itself 500 ms after the fourth. */
	protected void keys(String digits) {
		for (char c : digits.toCharArray())
			tap(((View[]) get(w("m_pw"), "m_arrBtnNum"))[c - '0']);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	static View row(android.widget.ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static List<String> contents(List<RegistData> list) {
		List<String> out = new ArrayList<>();
		for (RegistData d : list)
			if (!"KIND_DATE".equals(d.kind))
				out.add(d.content);
		return out;
	}

	/** Runs the main looper until a background task has reported back. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Leaves the app and starts it again, as a new process would: statics and views are rebuilt. */
	protected void restart() throws Exception {
		controller.pause().stop().destroy();
		set(PNDataCtrl.class, null, "pref", null);
		set(PNDataCtrl.class, null, "g_dataCtrl", null);
		controller = Robolectric.buildActivity(PrayerNoteActivity.class).setup();
		act = controller.get();
		idle();
	}
}
