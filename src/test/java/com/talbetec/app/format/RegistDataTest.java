/*
 * Checks RegistData's field-based equality and its kept end date, and that group rows survive
 * being combined into one record and split back.
 */
package com.talbetec.app.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A prayer item's own comparison and its group rows. */
@RunWith(RobolectricTestRunner.class)
public class RegistDataTest {

	/**
	 * Builds a term item whose fields are all fixed except the end date, so equality can be
	 * checked on that one field.
	 */
	private static RegistData term(String end) {
		return new RegistData("2024_3_5", end, "KIND_TEROM", "", "", "Lent", "fast", "");
	}

	@Test
	public void itemsBuiltFromTheirFieldsCompareByThemAndKeepTheEndDate() {
		assertEquals("2024_3_9", term("2024_3_9").dateEnd);
		assertTrue(term("2024_3_9").equals(term("2024_3_9")));
		assertFalse(term("2024_3_9").equals(term("2024_3_10")));
	}

	@Test
	public void groupRowsWithAnEmptyLastFieldSplitBackIntoTheSameRows() {
		RegistData group = new RegistData();
		group.arrGroupData.add(group.new GroupDetail("Work", "Kim", "for Kim"));
		// The last row's empty content is the edge case: after combining and splitting, there must
		// still be two rows, with Lee's name and empty content intact.
		group.arrGroupData.add(group.new GroupDetail("Etc.", "Lee", ""));
		group.combineGroupData();
		group.passingGroupData();
		assertEquals(2, group.arrGroupData.size());
		assertEquals("Lee", group.arrGroupData.get(1).name);
		assertEquals("", group.arrGroupData.get(1).content);
	}
}
