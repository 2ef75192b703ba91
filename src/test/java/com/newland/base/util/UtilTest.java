/*
 * Covers small helpers: li-to-yuan money conversion, escaping for JavaScript, XML and HTML,
 * one-shot reads from a properties file, CopySelf deep copies, and literal replace and split.
 */
package com.newland.base.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilTest
{
	@Test
	public void moneyUnits()
	{
		// One yuan is 1000 li, so 100200 gives 100.20 at the default two decimals and 1500 rounds
		// to 2. Blank or unparsable input gives 0.
		assertEquals("100.20", MoneyUnitConvert.LiToYuanStr("100200"));
		assertEquals("1.235", MoneyUnitConvert.LiToYuanStr("1234.6", 3));
		assertEquals(2, MoneyUnitConvert.LiToYuanInt("1500"));
		assertEquals(0.5, MoneyUnitConvert.LiToYuanDouble("500", 1), 0);
		assertEquals("0", MoneyUnitConvert.LiToYuanStr(" "));
		assertEquals("0", MoneyUnitConvert.LiToYuanStr("abc", 2));
		assertEquals("12500", MoneyUnitConvert.YuanToLi("12.5"));
		assertEquals("1000", MoneyUnitConvert.YuanToLi(1));
		assertEquals("0", MoneyUnitConvert.YuanToLi((Integer) null));
	}

	@Test
	public void escapes()
	{
		assertEquals("a\\\\b\\n\\'\\\"\\t", ESCString.getESCforJavaScript("a\\b\n'\"\t"));
		// An existing entity is not recognised, so &lt; becomes &amp;lt;.
		assertEquals("&amp;lt;&lt;&gt;&apos;&quot;", ESCString.getESCforXML("&lt;<>'\""));
		assertEquals("&#38;&#60;&#62;&nbsp;&apos;&quot;&copy;", ESCString.getESCforHtml("&<> '\"\u00a9"));
		assertNull(ESCString.getESCforXML(null));
		assertTrue(ESCString.isESCforXML("a<b"));
		assertFalse(ESCString.isESCforXML("sdsdafasd"));
		assertFalse(ESCString.isESCforXML(""));
	}

	@Test
	public void iniParseConsumesOnce()
	{
		IniParse ini = new IniParse("test.properties");
		assertEquals(3, ini.getNum());
		// Each key can be consumed once. After that, consume gives null and consumeInt gives -1,
		// as consumeInt also does for a value that is not a number.
		assertEquals("admin", ini.consume("user"));
		assertNull(ini.consume("user"));
		assertEquals(8801, ini.consumeInt("port"));
		assertEquals(-1, ini.consumeInt("port"));
		assertEquals(-1, ini.consumeInt("bad"));
		assertNull(ini.consume("bad"));
		assertNull(new IniParse("missing.properties").consume("user"));
	}

	@Test
	public void copySelfIsADeepCopy()
	{
		Head head = new Head();
		head.setHead("h");
		head.bLog = true;
		Head headCopy = head.CopySelf();
		assertNotSame(head, headCopy);
		assertEquals("h", headCopy.getHeadString());
		assertTrue(headCopy.bLog);

		Body body = new Body();
		body.setBody(new String[] {"a", "b"});
		body.setAttachBody(new Object());
		// An attach body that is a plain Object makes CopySelf return null, while a String is
		// copied.
		assertNull(body.CopySelf());
		body.setAttachBody("x");
		Body bodyCopy = body.CopySelf();
		assertNotSame(body.getBody(), bodyCopy.getBody());
		// A single String[] body is held as the one row of a two-dimensional array.
		assertArrayEquals(new String[][] {{"a", "b"}}, bodyCopy.getBody());
		assertEquals("x", bodyCopy.getAttachBody()[0]);
	}

	@Test
	public void extStringIsLiteral()
	{
		assertEquals("a.b.c", ExtString.replace("a*b*c", "*", "."));
		// Separators are literal, not regex. Empty fields, including a trailing one, are kept;
		// they are dropped when the third argument is null, or replaced by it otherwise.
		assertArrayEquals(new String[] {"a", "", "b.c", ""}, ExtString.split("a||b.c|", "|"));
		assertArrayEquals(new String[] {"a", "b"}, ExtString.split("a;;b;", ";", null));
		assertArrayEquals(new String[] {"a", "-", "b"}, ExtString.split("a;;b", ";", "-"));
	}
}
