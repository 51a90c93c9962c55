/*
 * Checks that extractHiddenAttributeGuids collects every guid of an SPL entry, split by commas and
 * by colon-separated parts, and only when that entry has a semicolon both before and after it.
 */
package org.nortemex.brileVik.ea.loaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HiddenAttributeAugmenterTest {

	@Test
	void everyGuidOfEveryPartOfAnSplEntryBetweenSemicolonsIsRead() {
		HiddenAttributeAugmenter augmenter = new HiddenAttributeAugmenter();
		assertEquals(List.of("12AB", "34CD", "56EF"), augmenter.extractHiddenAttributeGuids("A=1;SPL=S_ab=12AB,34CD:S_ef=56EF;B=2;"));
		assertEquals(List.of(), augmenter.extractHiddenAttributeGuids("SPL=S_ab=12AB;B=2;"));
		assertEquals(List.of(), augmenter.extractHiddenAttributeGuids("A=1;SPL=S_ab=12AB"));
	}
}
