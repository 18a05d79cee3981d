/*
 * Drives the prayer-note app through its own views (the pen button, the kind menu, the RegistView
 * form, the list tabs, the calendar and DailyView) and checks both what those views show and the
 * records written to SharedPreferences. ItemSteps seeds four items over three days before the
 * activity starts. It then offers step methods that tap widgets looked up by field name. Tests
 * read saved records back by splitting the stored day string. Several tests repeat their checks
 * after restart to show the data survives a rebuilt activity. Checks on today's date use
 * CalendarUtils.getTodayYMD, which is why beforeStart avoids running across midnight.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.view.sub.CellListLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Steps a user takes on prayer items, shared by ItemsTest and ItemRulesTest. */
abstract class ItemSteps extends AppTest {
	/**
	 * B fills every field a seeded record leaves unset, and tests expect it back in saved fields
	 * such as the name of an individual item.
	 */
	static final String B = "BLACK_NULL";
	/**
	 * ANN and KEEP share 2024_3_5 but differ in category and id, so category and state filters can
	 * tell them apart. All seeded ids are below the unique id seeded as 100, which the first test
	 * expects a new item to take.
	 */
	static final String ANN = row("2024_3_5", B, "KIND_INDIV", "Family", B, B, "Heal Ann", "ID_STATE_ING", 7);
	static final String KEEP = row("2024_3_5", B, "KIND_INDIV", "Church", B, B, "Keep me", "ID_STATE_ING", 11);
	/**
	 * Per-member values in category, name and content are joined with ":;", one entry per member,
	 * so this group holds two members, Ann and Bob.
	 */
	static final String GROUP = row("2024_2_10", B, "KIND_GROUP", "My prayer:;My prayer", "Ann:;Bob", "Cell group",
			"for Ann:;for Bob", B, 8);
	/**
	 * A term keeps its end day in the second field. This one runs from 2024_1_30 to 2024_2_2,
	 * across a month boundary, and is stored only under its start day.
	 */
	static final String FAST = row("2024_1_30", "2024_2_2", "KIND_TEROM", B, B, "Fast", "Week of fasting", B, 9);

	/** Waits out the last seconds of a day, so the app and the test agree on today. */
	@Override
	protected void beforeStart() {
		// Finds the next midnight by adding a day and zeroing the time fields. If less than 30 s
		// remain, it sleeps until 500 ms past midnight; at 23:59:45 the gap is 15000 ms, so it
		// sleeps 15500 ms.
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() - now < 30000)
			try {
				Thread.sleep(c.getTimeInMillis() - now + 500);
			} catch (InterruptedException e) {
				// An interrupted wait becomes a test failure, because later date checks could
				// straddle two days.
				throw new AssertionError(e);
			}
		// The stored span 2024_1_30..2024_3_5 covers all three seeded days, and each list entry
		// ends with ";:". commit writes synchronously, so the values are in place before the
		// activity starts.
		prefs().edit().putLong("KEY_UNIQUE_ID", 100).putString("KEY_START_DATE", "2024_1_30")
				.putString("KEY_END_DATE", "2024_3_5").putString("KEY_CESS_ARR", "Paul;:")
				.putString("KEY_GROP_ARR", "Ann;:Bob;:").commit();
		store("2024_3_5", ANN, KEEP);
		store("2024_2_10", GROUP);
		store("2024_1_30", FAST);
	}

	/**
	 * Builds a 19-field record joined by ";:". Fields 0 to 7 are date, end, kind, category, name,
	 * title, content and state; index 9 is "-1", index 10 is the id, and indexes 11 to 18 are B.
	 * Tests read index 7 for the state, 10 for the id and 11 to 13 after an answer.
	 */
	static String row(String date, String end, String kind, String cate, String name, String title, String content,
			String state, long id) {
		return String.join(";:", date, end, kind, cate, name, title, content, state, B, "-1", "" + id, B, B, B, B, B, B,
				B, B);
	}

	static void store(String day, String... rows) {
		// A day's value is its records joined by tabs, followed by "<;<" and B; saved reads only
		// the part before "<;<".
		prefs().edit().putString(day, String.join("\t", rows) + "<;<" + B).commit();
	}

	/** The stored record of a day whose content holds the text, or null. */
	static String[] saved(String day, String content) {
		// The -1 limit keeps trailing empty fields so index 6 always exists. Empty items, such as
		// one from a missing day's "", are skipped, which gives null.
		for (String item : prefs().getString(day, "").split("<;<")[0].split("\t"))
			if (item.length() > 0 && item.split(";:", -1)[6].contains(content))
				return item.split(";:", -1);
		return null;
	}

	static String key(DateForm d) {
		// No zero padding, matching seeded keys: March 5 2024 gives "2024_3_5".
		return d.year + "_" + d.month + "_" + d.day;
	}

	RegistView reg() {
		return w("m_regist");
	}

	<T> T r(String field) {
		return get(reg(), field);
	}

	static void later(long ms) {
		// Advances Robolectric's main looper clock by ms and runs the tasks that fall due in that
		// time.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	void restart() {
		act.restartApp();
		idle();
	}

	void pen() {
		tap(get(w("m_top"), "m_btnRegist"));
	}

	/** A button of the SelectKindPopup, by its index. */
	void menu(int i) {
		SelectKindPopup p = w("m_selKind");
		// Asserting shown before the tap and hidden after makes an index that does nothing fail
		// here rather than in a later step.
		assertTrue(shown(p));
		tap(((Object[]) get(p, "m_ArrBtn"))[i]);
		assertFalse(shown(p));
	}

	void type(String field, String text) {
		((TextView) r(field)).setText(text);
	}

	void ok() {
		tap(r("m_btnRegist"));
	}

	void back() {
		tap(r("m_btnCancel"));
	}

	/** Opens the combo's list and taps the row the combo built for the index. */
	static void pick(BRCombo combo, int i) {
		// The click opens the combo's list, and idle lets it build. getView with a null
		// convertView then builds the row for index i, and clicking it makes the choice. The 60 ms
		// advance runs work posted with a delay before the next step.
		combo.performClick();
		idle();
		BRListView list = get(combo, "mList");
		list.getAdapter().getView(i, null, list).performClick();
		later(60);
	}

	/** Taps a date label of RegistView and picks the day in SelectCalView. */
	void date(String label, int y, int m, int d) {
		tap(r(label));
		pickDate(y, m, d);
	}

	/** The calendar tab's cell of a day, after moving to its month with the arrows. */
	Object calDay(int y, int m, int d) {
		// Opens tab 1 when the calendar is hidden or DailyView covers it. The arrows then step one
		// year or month at a time. Day cells are matched by the Integer tag on labelDay, and the
		// method fails when no cell carries d.
		CalendarView cal = w("m_cal");
		if (!shown(cal) || shown((View) w("m_daily")))
			tab(1);
		// The year is set first, and the month loop picks its direction by comparison, so month
		// steps stay inside the target year.
		while (cal.getYear() != y)
			tap(get(cal, cal.getYear() > y ? "m_btnDown" : "m_btnUP"));
		while (cal.getMonth() != m)
			tap(get(cal, cal.getMonth() > m ? "m_btnLeft" : "m_btnRight"));
		for (Object block : (Object[]) get(cal, "m_arrVDay"))
			if (Integer.valueOf(d).equals(((View) get(block, "labelDay")).getTag()))
				return block;
		throw new AssertionError("no day " + d);
	}

	static String mark(Object block, String label) {
		TextView t = get(block, label);
		// A hidden label counts as no mark and gives "".
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	/** Opens DailyView by tapping the day in the calendar and returns its list. */
	BRListView daily(int y, int m, int d) {
		tap(get(calDay(y, m, d), "labelDay"));
		assertTrue(shown((View) w("m_daily")));
		return get(w("m_daily"), "m_listView");
	}

	BRListView list(String page) {
		return get(w(page), "m_listView");
	}

	static String text(View v) {
		// Invisible views and all their children add nothing. A TextView adds its text plus "|",
		// and groups add their children depth first, so visible labels Church and Paul give
		// "Church|Paul|". Tests match such fragments.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** What the list shows, one row a line, built by the list's own getView. */
	static String shows(BRListView list) {
		ListAdapter a = list.getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			s.append(text(a.getView(i, null, list))).append('\n');
		return s.toString();
	}

	static CellListLayout cell(BRListView list, String content) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// Matching is by substring, so "Heal Ann" also finds "Heal Ann fully"; the first
			// matching row wins.
			if (text(v).contains(content))
				return (CellListLayout) v;
		}
		throw new AssertionError(content + " not in " + shows(list));
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Turns the list page's edit mode on and deletes the row with its red button, confirming. */
	void deleteInEditMode(String page, BRListView list, String content) {
		// m_btnModify turns on edit mode, which shows btnDelete2. The confirm popup must carry
		// message 504 before OK deletes.
		tap(get(w(page), "m_btnModify"));
		CellListLayout c = cell(list, content);
		assertEquals(View.VISIBLE, c.btnDelete2.getVisibility());
		tap(c.btnDelete2);
		assertEquals(PNStr.get(504), text(popup()));
		tap(popup(), "mBtnOK");
		assertFalse(shows(list).contains(content));
	}

	/** A state radio of SelectStatePopup. */
	View radio(int i) {
		return (View) ((Object[]) get(get(w("m_state"), "m_radio"), "m_arrButtons"))[i];
	}

	BRPopup statePopup() {
		return get(w("m_state"), "m_popup");
	}

	/** The popup of InputResponePopup, rebuilt on every show. */
	BRPopup answerPopup() {
		return get(w("m_resp"), "m_popup");
	}

	void answer(String text) {
		((TextView) get(w("m_resp"), "m_inputText")).setText(text);
	}

	/** Opens the combo's list and its "+" row, which shows AddKindPopup. */
	AddKindPopup plus(BRCombo combo) {
		// After the list opens, m_btnAdd and then the combo's popup view are clicked; the
		// AddKindPopup must be showing afterward.
		combo.performClick();
		idle();
		tap(get(combo, "m_btnAdd"));
		((View) get(combo, "mPopup")).performClick();
		AddKindPopup ak = w("m_addKind");
		assertTrue(ak.isShow());
		return ak;
	}

	static void addTo(AddKindPopup ak, String text) {
		((TextView) get(ak, "m_input")).setText(text);
		tap(get(ak, "m_btnAdd"));
	}
}

public class ItemsTest extends ItemSteps {

	/**
	 * Kind index 0 opens the individual form with today's date. Category index 2 is saved as
	 * Family, and the new id is the seeded 100.
	 */
	@Test
	public void addsAnIndividualForTodayFromThePen() {
		pen();
		menu(0);
		assertTrue(shown(reg()));
		type("m_inputContent", "Pray for Tom");
		pick(r("m_comboCategory"), 2);
		ok();
		assertFalse(shown(reg()));
		DateForm t = CalendarUtils.getTodayYMD();
		String[] row = saved(key(t), "Pray for Tom");
		assertEquals("KIND_INDIV Family BLACK_NULL ID_STATE_ING 100",
				String.join(" ", row[2], row[3], row[4], row[7], row[10]));
		tab(2);
		assertTrue(shows(list("m_indiv")), shows(list("m_indiv")).contains("Pray for Tom"));
		// On a calendar cell, label1 carries the individual mark.
		assertEquals(PNStr.ID_INDIV, mark(calDay(t.year, t.month, t.day), "label1"));
		assertTrue(shows(daily(t.year, t.month, t.day)).contains("Pray for Tom"));
		restart();
		tab(2);
		assertTrue(shows(list("m_indiv")).contains("Pray for Tom"));
	}

	@Test
	public void addsAGroupOfTwoOnAChosenDate() {
		pen();
		menu(1);
		date("m_labelDateGroup", 2024, 2, 12);
		type("m_inputTitleGroup", "Youth");
		// Each pass adds one member: btnAdd opens member entry, name index 1 then 2 gives Ann then
		// Bob, and the inner ok confirms the member. The ok after the loop saves the group.
		for (int i = 1; i <= 2; i++) {
			tap(get(r("m_layuotGroup"), "btnAdd"));
			pick(r("m_comboName"), i);
			type("m_inputContent", "member " + i);
			ok();
		}
		ok();
		String[] row = saved("2024_2_12", "member 1:;member 2");
		assertEquals("KIND_GROUP Ann:;Bob Youth", String.join(" ", row[2], row[4], row[5]));
		// Pass 0 checks the live views and then restarts, so pass 1 checks the same views after a
		// reload.
		for (int pass = 0; pass < 2; pass++) {
			tab(3);
			String shown = shows(list("m_group"));
			assertTrue(shown, shown.contains("Youth|") && shown.contains("Ann|member 1|") && shown.contains("Bob|member 2|"));
			assertEquals(PNStr.ID_GROUP, mark(calDay(2024, 2, 12), "label2"));
			assertTrue(shows(daily(2024, 2, 12)).contains("Youth"));
			if (pass == 0)
				restart();
		}
	}

	@Test
	public void aDailyRowReusedFromAGroupShowsAnIndividualsDate() {
		View group = cell(daily(2024, 2, 10), "Cell group");
		BRListView list = daily(2024, 3, 5);
		int i = 0;
		while (!text(list.getAdapter().getView(i, null, list)).contains("Heal Ann"))
			i++;
		// The group row from another day is passed as the convertView for Heal Ann's row; the
		// individual's date label must still become visible.
		CellListLayout row = (CellListLayout) list.getAdapter().getView(i, group, list);
		assertEquals(View.VISIBLE, row.labelDateD.getVisibility());
	}

	@Test
	public void addsATermOverAMonthBoundaryShownOnEachDay() {
		pen();
		menu(2);
		date("m_labelDateStart", 2024, 2, 27);
		date("m_labelDateEnd", 2024, 3, 2);
		type("m_inputTitle", "Lent");
		type("m_inputContent", "Days of fasting");
		ok();
		String[] row = saved("2024_2_27", "Days of fasting");
		assertEquals("KIND_TEROM 2024_3_2 Lent", String.join(" ", row[2], row[1], row[5]));
		// The list includes the day before the start and the day after the end, plus Feb 29 of
		// leap year 2024.
		int[][] days = { { 2, 26 }, { 2, 27 }, { 2, 28 }, { 2, 29 }, { 3, 1 }, { 3, 2 }, { 3, 3 } };
		for (int pass = 0; pass < 2; pass++) {
			tab(4);
			assertTrue(shows(list("m_term")).contains("Lent|"));
			// Only 2/26 and 3/3 lie outside the range and expect no mark; every other day expects
			// Lent.
			for (int[] d : days)
				assertEquals(d[0] + "/" + d[1], d[1] == 26 || d[1] == 3 ? "" : "Lent", mark(calDay(2024, d[0], d[1]), "label3"));
			assertTrue(shows(daily(2024, 3, 1)).contains("Lent"));
			if (pass == 0)
				restart();
		}
	}

	@Test
	public void viewsThenEditsAnIndividualFromItsTab() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		// Menu index 2 on an individual opens view mode, which shows the content read-only, and
		// the first ok switches to editing.
		menu(2);
		assertTrue(shown(reg()));
		assertEquals("Heal Ann", ((TextView) r("m_textContent")).getText().toString());
		assertFalse(shown((View) r("m_inputContent")));
		ok();
		type("m_inputContent", "Heal Ann fully");
		pick(r("m_comboCategory"), 1);
		pick(r("m_comboName"), 1);
		// Moving the date moves the record from 2024_3_5 to 2024_3_9 and keeps id 7. Category
		// index 1 and name index 1 are saved as Church and Paul.
		date("m_labelDate", 2024, 3, 9);
		ok();
		assertFalse(shown(reg()));
		assertNull(saved("2024_3_5", "Heal Ann"));
		String[] row = saved("2024_3_9", "Heal Ann fully");
		assertEquals("Church Paul 7", String.join(" ", row[3], row[4], row[10]));
		assertTrue(shows(list("m_indiv")).contains("Church|Paul|Heal Ann fully|"));
	}

	@Test
	public void editsAGroupFromItsMenuAndAMemberAtOnce() {
		tab(3);
		tap(cell(list("m_group"), "Cell group"));
		menu(3);
		tap(((ViewGroup) get(r("m_layuotGroup"), "layoutList")).getChildAt(0));
		Object detail = r("m_popupDetail");
		((TextView) get(detail, "inputContent")).setText("for Ann and kids");
		// btnDone writes the member change to the store at once, while the form is still open; the
		// title is saved only by the later ok.
		tap(get(detail, "btnDone"));
		assertTrue(shown(reg()));
		assertEquals("Ann:;Bob", saved("2024_2_10", "for Ann and kids:;for Bob")[4]);
		type("m_inputTitleGroup", "Home group");
		ok();
		assertFalse(shown(reg()));
		assertEquals("Home group", saved("2024_2_10", "for Ann and kids:;for Bob")[5]);
		assertTrue(shows(list("m_group")).contains("Home group|"));
	}

	@Test
	public void aGroupsUnsavedNameStaysOutOfTheListsAfterAMemberIsRemoved() {
		tab(3);
		tap(cell(list("m_group"), "Cell group"));
		menu(3);
		tap(get(((ViewGroup) get(r("m_layuotGroup"), "layoutList")).getChildAt(1), "btnDelete"));
		tap(popup(), "mBtnOK");
		type("m_inputTitleGroup", "Cell group CHANGED");
		// The title change is dropped through the prompt's center button, which also returns to
		// the unchanged view in the cancel-edit test. The stored title stays, and reopening shows
		// it.
		back();
		tap(popup(), "mBtnCenter");
		back();
		assertEquals("Cell group", saved("2024_2_10", "for Ann")[5]);
		assertFalse(shows(list("m_group")).contains("CHANGED"));
		tap(cell(list("m_group"), "Cell group"));
		menu(1);
		assertEquals("Cell group", ((TextView) r("m_inputTitleGroup")).getText().toString());
	}

	@Test
	public void editsATermFromADayOfItsRange() {
		// 2024_2_1 lies inside the term's range, so DailyView lists the term there. Editing keeps
		// its start key and id 9 and moves only the end to 2024_2_4.
		tap(cell(daily(2024, 2, 1), "Fast"));
		menu(1);
		assertTrue(shown(reg()));
		ok();
		date("m_labelDateEnd", 2024, 2, 4);
		type("m_inputContent", "Two more days");
		ok();
		assertFalse(shown(reg()));
		String[] row = saved("2024_1_30", "Two more days");
		assertEquals("KIND_TEROM 2024_2_4 9", String.join(" ", row[2], row[1], row[10]));
		assertEquals("Fast", mark(calDay(2024, 2, 4), "label3"));
	}

	@Test
	public void cancellingANewItemAsksOnlyWhenItHasContent() {
		pen();
		menu(0);
		// With the form empty, back closes it and no popup appears.
		back();
		assertFalse(shown(reg()));
		assertNull(popup());
		for (String button : new String[] { "mBtnCancel", "mBtnOK" }) {
			pen();
			menu(0);
			type("m_inputContent", "Draft");
			back();
			assertEquals(PNStr.get(546), text(popup()));
			tap(popup(), button);
			assertFalse(shown(reg()));
			// A saved Draft is expected only when OK was tapped; Cancel discards it.
			assertEquals(button, button.equals("mBtnOK"), saved(key(CalendarUtils.getTodayYMD()), "Draft") != null);
		}
	}

	@Test
	public void cancellingAnEditAsksOnlyWhenSomethingChanged() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(4);
		// In view mode back asks nothing. In edit mode a change brings prompt 560: Cancel stays in
		// editing, Center returns to the unchanged view, and OK saves.
		back();
		assertNull(popup());
		assertTrue(shown((View) r("m_layoutView")));
		ok();
		type("m_inputContent", "Changed");
		back();
		assertEquals(PNStr.get(560), text(popup()));
		tap(popup(), "mBtnCancel");
		assertTrue(shown((View) r("m_inputContent")));
		back();
		tap(popup(), "mBtnCenter");
		assertEquals("Heal Ann", ((TextView) r("m_textContent")).getText().toString());
		assertNotNull(saved("2024_3_5", "Heal Ann"));
		ok();
		type("m_inputContent", "Changed");
		back();
		tap(popup(), "mBtnOK");
		assertFalse(shown(reg()));
		assertNotNull(saved("2024_3_5", "Changed"));
	}

	@Test
	public void deletesFromTheIndividualTabsEditMode() {
		tab(2);
		deleteInEditMode("m_indiv", list("m_indiv"), "Heal Ann");
		assertNull(saved("2024_3_5", "Heal Ann"));
		assertNotNull(saved("2024_3_5", "Keep me"));
	}

	@Test
	public void theIndividualTabsEditButtonAddsNoRows() {
		tab(2);
		String before = shows(list("m_indiv"));
		tap(get(w("m_indiv"), "m_btnModify"));
		// Two taps turn edit mode on and off; the rows must come back the same.
		tap(get(w("m_indiv"), "m_btnModify"));
		assertEquals(before, shows(list("m_indiv")));
	}

	@Test
	public void deletesFromTheGroupTabsEditMode() {
		tab(3);
		deleteInEditMode("m_group", list("m_group"), "Cell group");
		assertNull(saved("2024_2_10", "for Ann"));
		assertEquals("", mark(calDay(2024, 2, 10), "label2"));
	}

	@Test
	public void deletesATermFromTheTermTabsEditModeWithItsDays() {
		tab(4);
		deleteInEditMode("m_term", list("m_term"), "Fast");
		assertNull(saved("2024_1_30", "fasting"));
		assertEquals("", mark(calDay(2024, 2, 1), "label3"));
		// 2024_1_31 only lies inside the term's range, but deleting the record stored under
		// 2024_1_30 clears it there too.
		assertFalse(shows(daily(2024, 1, 31)).contains("Fast"));
	}

	@Test
	public void deletesATermFromADailyViewDay() {
		// The delete starts from a day the term spans and not from its start day.
		deleteInEditMode("m_daily", daily(2024, 1, 31), "Fast");
		assertNull(saved("2024_1_30", "fasting"));
		assertEquals("", mark(calDay(2024, 2, 2), "label3"));
	}

	@Test
	public void deletesFromTheItemMenu() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		// The delete index differs by kind: 3 for an individual here, 2 for a term below.
		menu(3);
		tap(popup(), "mBtnOK");
		assertNull(saved("2024_3_5", "Heal Ann"));
		tab(4);
		tap(cell(list("m_term"), "Fast"));
		menu(2);
		assertEquals(PNStr.get(504), text(popup()));
		tap(popup(), "mBtnOK");
		assertNull(saved("2024_1_30", "fasting"));
		assertFalse(shows(list("m_term")).contains("Fast"));
	}

	@Test
	public void answersThroughTheStatePopupFiltersThenPraysAgain() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(0);
		// Radio 1 with OK opens the answer popup. The answer date is saved as 2024-03-20 with
		// dashes, unlike day keys.
		tap(radio(1));
		tap(statePopup(), "mBtnOK");
		assertTrue(answerPopup().isShow());
		answer("She is well");
		tap(get(w("m_resp"), "m_labelDate"));
		pickDate(2024, 3, 20);
		tap(answerPopup(), "mBtnOK");
		String[] row = saved("2024_3_5", "Heal Ann");
		assertEquals("ID_STATE_ANSR She is well 2024-03-20 BLACK_NULL", String.join(" ", row[7], row[11], row[12], row[13]));
		// State index 2 keeps only the answered item and index 1 keeps only the one still prayed
		// for. Category index 2 then keeps Keep me.
		pick((BRCombo) get(w("m_indiv"), "m_comboState"), 2);
		assertTrue(shows(list("m_indiv")).contains("Heal Ann") && !shows(list("m_indiv")).contains("Keep me"));
		pick((BRCombo) get(w("m_indiv"), "m_comboState"), 1);
		assertTrue(!shows(list("m_indiv")).contains("Heal Ann") && shows(list("m_indiv")).contains("Keep me"));
		pick((BRCombo) get(w("m_indiv"), "m_comboState"), 0);
		pick((BRCombo) get(w("m_indiv"), "m_comboCate"), 2);
		assertTrue(!shows(list("m_indiv")).contains("Heal Ann") && shows(list("m_indiv")).contains("Keep me"));
		pick((BRCombo) get(w("m_indiv"), "m_comboCate"), 0);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(0);
		// Radio 0 returns the item to praying after a prompt using message 545, and the answer
		// fields go back to B.
		tap(radio(0));
		tap(statePopup(), "mBtnOK");
		assertEquals(String.format(PNStr.get(545), PNStr.ID_STAT_ANSR), text(answerPopup()));
		tap(answerPopup(), "mBtnOK");
		row = saved("2024_3_5", "Heal Ann");
		assertEquals("ID_STATE_ING BLACK_NULL BLACK_NULL", String.join(" ", row[7], row[11], row[12]));
	}

	@Test
	public void completesFromTheViewModeStateComboAndCancelsAStop() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(2);
		// State index 2 completes the item with today's date and hides m_btnRegist. Index 3
		// cancelled leaves it completed, and index 0 with OK restores praying and the button.
		pick(r("m_comboState"), 2);
		answer("Done");
		tap(answerPopup(), "mBtnOK");
		String[] row = saved("2024_3_5", "Heal Ann");
		assertEquals("ID_STATE_COMP Done " + CalendarUtils.getTodayYMD(), String.join(" ", row[7], row[11], row[12]));
		assertTrue(shown(reg()));
		assertEquals(View.INVISIBLE, ((View) r("m_btnRegist")).getVisibility());
		assertTrue(((TextView) r("m_titleRespone")).getText().toString().startsWith(PNStr.ID_STAT_COMP));
		pick(r("m_comboState"), 3);
		tap(answerPopup(), "mBtnCancel");
		assertEquals("ID_STATE_COMP", ((BRCombo) r("m_comboState")).getSelectedID());
		assertEquals("ID_STATE_COMP", saved("2024_3_5", "Heal Ann")[7]);
		pick(r("m_comboState"), 0);
		tap(answerPopup(), "mBtnOK");
		assertEquals("ID_STATE_ING", saved("2024_3_5", "Heal Ann")[7]);
		assertEquals(View.VISIBLE, ((View) r("m_btnRegist")).getVisibility());
	}

	@Test
	public void addsACategoryAnIntercessorAndAMemberFromThePlusRows() {
		pen();
		menu(0);
		addWithPlus("m_comboCategory", "Mission", "KEY_CATE_ARR");
		addWithPlus("m_comboName", "Silas", "KEY_CESS_ARR");
		back();
		pen();
		menu(1);
		tap(get(r("m_layuotGroup"), "btnAdd"));
		// The member name combo of the group form adds to KEY_GROP_ARR, while the individual
		// form's combos add to the category and intercessor lists.
		addWithPlus("m_comboName", "Lydia", "KEY_GROP_ARR");
	}

	private void addWithPlus(String combo, String text, String key) {
		AddKindPopup ak = plus(r(combo));
		addTo(ak, text);
		tap(get(ak, "m_popup"), "mBtnOK");
		assertEquals(PNStr.get(505), toast());
		assertFalse(ak.isShow());
		// A new entry goes first in the stored list, ending with ";:", and the combo's data holds
		// it right away.
		assertTrue(prefs().getString(key, "").startsWith(text + ";:"));
		assertTrue(((List<?>) get(r(combo), "mArrData")).contains(text));
	}
}
