/*
 * Tests SearchView against three days of the previous year: two individual items, a group, and a
 * term spanning three days. Results are read from m_arrData through contents, which drops
 * KIND_DATE entries, and are compared in listed order, latest day first. The tests cover the date
 * range, kind, category and word filters, opening a result, and how the date pickers push each
 * other. The last test checks that widening the search range leaves the stored span of days
 * unchanged.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SearchTest extends MenuHelp {
	@Override
	protected void beforeStart() {
		// MenuHelp's store widens KEY_START_DATE and KEY_END_DATE, so the stored span becomes
		// d(3,10)..d(5,20), even though the term ends on d(5,22).
		store(d(3, 10), indiv(d(3, 10), "Family", "morning water", 1), indiv(d(3, 10), "Church", "evening bread", 2));
		store(d(4, 2), rec(d(4, 2), d(4, 2), "KIND_GROUP", "Family", "Kim", "Cell", "water group", 3));
		store(d(5, 20), rec(d(5, 20), d(5, 22), "KIND_TEROM", "BLACK_NULL", "BLACK_NULL", "Lent Water", "fast", 4));
	}

	/**
	 * Computed once at class load.
	 */
	static final int Y = Calendar.getInstance().get(Calendar.YEAR) - 1;

	static String d(int m, int day) {
		return Y + "_" + m + "_" + day;
	}

	static String label(int m, int day) {
		// Zero-padded day, then month, then year: label(3, 5) gives "05 . 03 . " followed by Y.
		return String.format("%02d . %02d . %d", day, m, Y);
	}

	private SearchView search() {
		return w("m_search");
	}

	private List<String> found() {
		return contents(get(search(), "m_arrData"));
	}

	private void range(int m1, int d1, int m2, int d2) {
		tap(search(), "m_btnCalStart");
		pickDate(Y, m1, d1);
		tap(search(), "m_btnCalEnd");
		pickDate(Y, m2, d2);
	}

	/** Picks a row of the kind (0) or category (1) picker. */
	private void pick(String button, String row) {
		tap(search(), button);
		View picker = get(search(), "m_catePicker");
		// A row's position in listData is used as its view id.
		List<String> rows = get(picker, "listData");
		tap(picker.findViewById(rows.indexOf(row)));
	}

	private void words(String w) {
		((TextView) get(search(), "m_inputSearch")).setText(w);
		tap(search(), "m_btnSearch");
	}

	@Test
	public void searchesByDatesKindCategoryAndWordsAndOpensTheResult() {
		menu(LeftMenuView.ID_MENU_SEARCH);
		assertTrue(shown(search()));
		// With no filter, all four items are listed, latest day first.
		assertEquals(Arrays.asList("fast", "water group", "evening bread", "morning water"), found());

		// The range 3/11..4/30 leaves out both 3/10 items and the 5/20 term.
		range(3, 11, 4, 30);
		assertEquals(label(3, 11), text(search(), "m_btnCalStart"));
		assertEquals(label(4, 30), text(search(), "m_btnCalEnd"));
		assertEquals(Arrays.asList("water group"), found());

		range(3, 1, 5, 31);
		pick("m_btnKind", PNStr.ID_INDIV2);
		assertEquals(Arrays.asList("evening bread", "morning water"), found());
		pick("m_btnCategory", "Family");
		assertEquals(Arrays.asList("morning water"), found());
		words("bread");
		assertTrue(found().isEmpty());
		assertTrue(shown((View) get(search(), "m_labelEmpty")));
		words("water");
		assertEquals(Arrays.asList("morning water"), found());

		tap(row(get(search(), "m_listView"), 0));
		SelectKindPopup menu = w("m_selKind");
		assertTrue(shown(menu));
		assertEquals(SelectKindPopup.ID_SEL_INDIVI, (int) get(menu, "m_nType"));
		tap(menu.findViewById(2));
		RegistView regist = w("m_regist");
		assertTrue(shown(regist));
		assertEquals("morning water", text(regist, "m_inputContent"));
	}

	@Test
	public void filterRules() {
		menu(LeftMenuView.ID_MENU_SEARCH);
		range(5, 1, 5, 31);
		pick("m_btnKind", PNStr.ID_TEROM2);
		assertEquals("a term and its daily copies are one result", Arrays.asList("fast"), found());

		// Picking a start after the end moves the end to it, and picking an end before the start
		// moves the start.
		tap(search(), "m_btnCalStart");
		pickDate(Y, 6, 10);
		assertEquals(label(6, 10), text(search(), "m_btnCalEnd"));
		tap(search(), "m_btnCalEnd");
		pickDate(Y, 3, 5);
		assertEquals(label(3, 5), text(search(), "m_btnCalStart"));

		range(3, 1, 5, 20);
		pick("m_btnKind", PNStr.ID_INDIV2);
		pick("m_btnCategory", "Church");
		assertEquals(Arrays.asList("evening bread"), found());
		// Kind all hides the category button, and the Church filter no longer applies, so four
		// results return.
		pick("m_btnKind", PNStr.ID_ALL);
		assertEquals(View.INVISIBLE, ((View) get(search(), "m_btnCategory")).getVisibility());
		assertEquals("the category counts only for individual items", 4, found().size());
		// "Water" matches only the title "Lent Water", not "morning water" or "water group".
		words("Water");
		assertEquals("words are case-sensitive and also match a term's title", Arrays.asList("fast"), found());

		// Reopening resets the kind to all, keeps the start date picked before, and lists all four
		// items again.
		tap(search(), "m_btnBack");
		assertFalse(shown(search()));
		menu(LeftMenuView.ID_MENU_SEARCH);
		assertEquals(PNStr.ID_ALL, text(search(), "m_btnKind"));
		assertEquals(label(3, 1), text(search(), "m_btnCalStart"));
		assertEquals(4, found().size());
	}

	/** Slip S2: widening the search range must not widen the span of stored days in memory only. */
	@Test
	public void itemSavedAfterWideningTheRangeIsListedAfterRestart() throws Exception {
		// A start of 6/20 pushes the end to 6/20 as well. The new item on 6/1 must set
		// KEY_END_DATE to d(6,1) and nothing later, so the restart lists it.
		menu(LeftMenuView.ID_MENU_SEARCH);
		tap(search(), "m_btnCalStart");
		pickDate(Y, 6, 20);
		tap(search(), "m_btnBack");

		tap(w("m_top"), "m_btnRegist");
		tap(((View) w("m_selKind")).findViewById(0));
		RegistView regist = w("m_regist");
		tap(regist, "m_labelDate");
		pickDate(Y, 6, 1);
		((TextView) get(regist, "m_inputContent")).setText("june item");
		tap(regist, "m_btnRegist");
		assertFalse(shown(regist));
		assertEquals(d(6, 1), prefs().getString("KEY_END_DATE", ""));

		restart();
		tap(w("m_tab"), "m_btnIndiv");
		List<RegistData> listed = get(w("m_indiv"), "m_arrData");
		assertTrue(contents(listed).contains("june item"));
	}
}
