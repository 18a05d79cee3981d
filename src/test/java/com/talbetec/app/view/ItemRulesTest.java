/*
 * Tests the item forms' refusals, the allowed state changes, the stored answer date and the day
 * copies of term items, all on data seeded into preferences before start. beforeStart adds three
 * finished individual items on 2024-03-06, one of them answered, and two term items: one crosses a
 * year end and one spans parts of three months. It then sets the start and end date keys to the
 * first and last seeded days. Each test works through the ItemSteps helpers and checks toasts,
 * popup messages and saved row fields.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;

import org.junit.Test;

import java.util.Calendar;

/** The checks and rules the item jobs rest on. */
public class ItemRulesTest extends ItemSteps {

	@Override
	protected void beforeStart() {
		super.beforeStart();
		// The generated row follows the id with two empty fields; replacing that run gives item 31
		// the answer text "Got it" dated 2024-03-20.
		String answered = row("2024_3_6", B, "KIND_INDIV", "Church", B, B, "Answered one", "ID_STATE_ANSR", 31)
				.replace("31;:BLACK_NULL;:BLACK_NULL", "31;:Got it;:2024-03-20");
		store("2024_3_6", answered, row("2024_3_6", B, "KIND_INDIV", "Church", B, B, "Completed one", "ID_STATE_COMP", 32),
				row("2024_3_6", B, "KIND_INDIV", "Church", B, B, "Stopped one", "ID_STATE_STOP", 33));
		store("2023_12_30", row("2023_12_30", "2024_1_2", "KIND_TEROM", B, B, "Turn", "New year", B, 41));
		store("2024_2_27", row("2024_2_27", "2024_4_1", "KIND_TEROM", B, B, "Spring", "Long one", B, 42));
		prefs().edit().putString("KEY_START_DATE", "2023_12_30").putString("KEY_END_DATE", "2024_3_6").commit();
	}

	@Test
	public void theFormRefusesEmptyContentAGroupWithoutMembersAndAMemberWithoutName() {
		pen();
		menu(0);
		ok();
		// Empty content is refused with 517 and the form stays open.
		assertEquals(PNStr.get(517), text(popup()));
		tap(popup(), "mBtnOK");
		assertTrue(shown(reg()));
		back();
		pen();
		menu(1);
		ok();
		// A group with no members is refused with 539, and a member with no name with 536.
		assertEquals(PNStr.get(539), text(popup()));
		tap(popup(), "mBtnOK");
		tap(get(r("m_layuotGroup"), "btnAdd"));
		type("m_inputContent", "no name");
		ok();
		assertEquals(PNStr.get(536), text(popup()));
		tap(popup(), "mBtnOK");
		// The form is still on the group kind after both refusals.
		assertEquals(11, (int) (Integer) r("m_nKind"));
		back();
		back();
		assertFalse(shown(reg()));
		// Nothing was saved, so the counts still match the seeded data.
		PNDataCtrl dc = PNDataCtrl.getInstance();
		assertEquals(1, dc.getKindData("KIND_GROUP").size());
		assertEquals(5, dc.getKindData("KIND_INDIV").size());
	}

	@Test
	public void theAnswerRefusesTheSameStateNoTextAndADateBeforeTheStart() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(0);
		tap(statePopup(), "mBtnOK");
		// Confirming the item's current state is refused with 544, and the popup stays attached.
		assertEquals(PNStr.get(544), toast());
		assertNotNull(statePopup().getParent());
		tap(radio(3));
		tap(statePopup(), "mBtnOK");
		tap(answerPopup(), "mBtnOK");
		// An empty answer is refused with 517.
		assertEquals(PNStr.get(517), toast());
		assertTrue(answerPopup().isShow());
		TextView label = get(w("m_resp"), "m_labelDate");
		String today = label.getText().toString();
		tap(label);
		// 2024-03-04 is before the start and is refused with 557, so the label keeps today's date,
		// and that date is what gets saved.
		pickDate(2024, 3, 4);
		assertEquals(PNStr.get(557), toast());
		assertEquals(today, label.getText().toString());
		answer("Stopped");
		tap(answerPopup(), "mBtnOK");
		String[] row = saved("2024_3_5", "Heal Ann");
		// Row fields 7, 11 and 12 hold the state, the answer text and the answer date.
		assertEquals("ID_STATE_STOP Stopped " + CalendarUtils.getTodayYMD(), String.join(" ", row[7], row[11], row[12]));
	}

	@Test
	public void aCategoryMustBeNewAndNotEmpty() {
		pen();
		menu(0);
		String before = prefs().getString("KEY_CATE_ARR", "");
		// plus opens the category combo's add popup. Blank text counts as empty (507), and a name
		// already listed counts as taken (508).
		AddKindPopup ak = plus(r("m_comboCategory"));
		addTo(ak, "  ");
		assertEquals(PNStr.get(507), text(popup()));
		tap(popup(), "mBtnOK");
		addTo(ak, "Family");
		assertEquals(PNStr.get(508), text(popup()));
		tap(popup(), "mBtnOK");
		tap(get(ak, "m_popup"), "mBtnCancel");
		assertFalse(ak.isShow());
		assertEquals(before, prefs().getString("KEY_CATE_ARR", ""));
	}

	@Test
	public void aDonePrayerMayOnlyGoBackToPraying() {
		tab(2);
		String[] done = { "", "Answered one", "Completed one", "Stopped one" };
		String[] names = { "", PNStr.ID_STAT_ANSR, PNStr.ID_STAT_COMP, PNStr.ID_STAT_STOP };
		BRRadio states = get(w("m_state"), "m_radio");
		// For each finished item only the praying choice is enabled, and tapping any other choice
		// leaves the selection on the item's own state.
		for (int self = 1; self <= 3; self++) {
			tap(cell(list("m_indiv"), done[self]));
			menu(0);
			assertEquals(self, states.getSelectedIndex());
			assertTrue(radio(0).isEnabled());
			for (int other = 1; other <= 3; other++)
				if (other != self) {
					assertFalse(radio(other).isEnabled());
					tap(radio(other));
					assertEquals(self, states.getSelectedIndex());
				}
			tap(radio(0));
			tap(statePopup(), "mBtnOK");
			// Going back to praying asks with 545, naming the current state. Cancelling keeps the
			// stored state, as checked for the stopped item.
			assertEquals(String.format(PNStr.get(545), names[self]), text(answerPopup()));
			tap(answerPopup(), "mBtnCancel");
		}
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(0);
		for (int i = 1; i <= 3; i++)
			assertTrue(radio(i).isEnabled());
		assertEquals("ID_STATE_STOP", saved("2024_3_6", "Stopped one")[7]);
	}

	@Test
	public void theAnswerDateRoundTripsThroughStorageWithItsDay() {
		tab(2);
		tap(cell(list("m_indiv"), "Heal Ann"));
		menu(4);
		// Another item is saved with the answered item's date; the answered row must keep its text
		// and date, with field 13 still BLACK_NULL.
		date("m_labelDate", 2024, 3, 6);
		ok();
		String[] row = saved("2024_3_6", "Answered one");
		assertEquals("Got it 2024-03-20 BLACK_NULL", String.join(" ", row[11], row[12], row[13]));
		restart();
		tab(2);
		tap(cell(list("m_indiv"), "Answered one"));
		menu(2);
		// After a restart the answer view shows the same date and text.
		assertTrue(((TextView) r("m_titleRespone")).getText().toString().endsWith("(2024-03-20)"));
		assertEquals("Got it", ((TextView) r("m_textRespone")).getText().toString());
	}

	@Test
	public void termCopiesFillEveryDayAfterTheStartAcrossMonthsAndYears() {
		// Each row holds an id, the start year, month and day, then the end year, month and day.
		for (int[] t : new int[][] { { 41, 2023, 12, 30, 2024, 1, 2 }, { 42, 2024, 2, 27, 2024, 4, 1 } }) {
			Calendar day = Calendar.getInstance();
			// Walks from the day before the start to the day after the end; Calendar months count
			// from 0.
			day.set(t[1], t[2] - 1, t[3] - 1);
			Calendar end = Calendar.getInstance();
			end.set(t[4], t[5] - 1, t[6] + 1);
			for (; !day.after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
				DateForm d = new DateForm(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
				int copies = 0, originals = 0;
				for (RegistData r : PNDataCtrl.getInstance().loadDailyData(d).arrData)
					if (r.registID == t[0]) {
						copies += "KIND_TEROM_D".equals(r.kind) ? 1 : 0;
						originals += "KIND_TEROM".equals(r.kind) ? 1 : 0;
					}
				boolean start = d.checkSame(t[1], t[2], t[3]) == DateForm.Same;
				// inside means after the start and not after the end, read from checkSame
				// returning Slow.
				boolean inside = d.checkSame(t[1], t[2], t[3]) == DateForm.Slow && d.checkSame(t[4], t[5], t[6]) != DateForm.Slow;
				// Expects originals × 10 + copies: 10 on the start day, 1 on each later day
				// through the end, and 0 outside. For term 41, 2023-12-30 gives 10, 2024-01-02
				// gives 1 and 2024-01-03 gives 0.
				assertEquals(key(d), (start ? 10 : 0) + (inside ? 1 : 0), originals * 10 + copies);
			}
		}
	}
}
