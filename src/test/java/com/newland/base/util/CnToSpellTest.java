/*
 * Checks pinyin conversion: getFullSpell spells each Chinese character in full, joined by an
 * optional separator, and getFirstSpell keeps only the initials; null stays null.
 */
package com.newland.base.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CnToSpellTest
{
	@Test
	public void fullSpell()
	{
		assertEquals("wang xiao ming abc", CnToSpell.getFullSpell("王小明 abc", " "));
		assertEquals("wangxiaoming", CnToSpell.getFullSpell("王小明"));
		assertEquals("lv-se-nv", CnToSpell.getFullSpell("绿色女", "-"));
		// Non-Chinese runs such as x1 stay joined as one token, and 丟, which the converter leaves
		// unspelled, is kept as it is.
		assertEquals("x1-zhong-丟", CnToSpell.getFullSpell("x1中丟", "-"));
		assertEquals(" ", CnToSpell.getFullSpell(" ", "-"));
		assertNull(CnToSpell.getFullSpell(null));
	}

	@Test
	public void firstSpell()
	{
		assertEquals("wxm abc", CnToSpell.getFirstSpell("王小明 abc"));
		assertEquals("zg丟1", CnToSpell.getFirstSpell("中国丟1"));
		assertEquals(" ", CnToSpell.getFirstSpell(" "));
		assertNull(CnToSpell.getFirstSpell(null));
	}
}
