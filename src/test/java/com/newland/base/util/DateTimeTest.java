/*
 * Pins down the DateTime helpers: reformatting strings from one pattern to another, parsing
 * loosely written dates, differences in several units, conversion between compact and separated
 * strings, and moving one calendar field. A parse failure shows up as an empty string from format
 * and as null from getDate and getObjectDate.
 */
package com.newland.base.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateTimeTest
{
	@Test
	public void formatBothWays()
	{
		assertEquals("2006/04/03 01:01:01", DateTime.format("yyyyMMddHHmmss", "20060403010101", "yyyy/MM/dd HH:mm:ss"));
		// A single-digit month and day still parse under yyyy/MM/dd, so 2006/4/3 becomes 20060403.
		assertEquals("20060403", DateTime.format("yyyy/MM/dd", "2006/4/3", "yyyyMMdd"));
		assertEquals("03.04.2006", DateTime.format("yyyyMMdd", "20060403", "dd.MM.yyyy"));
		// A blank or unparsable input gives an empty string, not null or an exception.
		assertEquals("", DateTime.format("yyyyMMdd", " ", "dd"));
		assertEquals("", DateTime.format("yyyy/MM/dd", "bad", "yyyyMMdd"));
		assertEquals("2006-04-03 01:02:03", DateTime.format("yyyy-MM-dd HH:mm:ss", DateTime.getDate("2006.4.3 1:2:3")));
	}

	@Test
	public void getDateFillsTheMissingPart()
	{
		// A time with no date falls on 1900/01/01, and a date with no time falls on midnight.
		assertEquals("1900/01/01 08:30:00", DateTime.format(DateTime.getDate("08:30:00")));
		assertEquals("2006/04/03 00:00:00", DateTime.format(DateTime.getDate("2006-4-3")));
		assertNull(DateTime.getDate("x"));
		assertNull(DateTime.getDate((String) null));
	}

	@Test
	public void diffDateUnits()
	{
		Date d1 = DateTime.getDate("2006/4/3 10:00:00");
		Date d2 = DateTime.getDate("2006/4/3 08:58:30");
		// d1 minus d2 is 1 h 1 min 30 s, so unit 1 truncates to 1 hour, unit 2 gives 61 minutes,
		// unit 3 gives 3690 seconds and unit 4 gives milliseconds. An unknown unit gives 0, and
		// swapping the dates flips the sign.
		assertEquals(1, DateTime.diffDate(d1, d2, 1));
		assertEquals(61, DateTime.diffDate(d1, d2, 2));
		assertEquals(3690, DateTime.diffDate(d1, d2, 3));
		assertEquals(3690000, DateTime.diffDate(d1, d2, 4));
		assertEquals(-61, DateTime.diffDate(d2, d1, 2));
		assertEquals(0, DateTime.diffDate(d1, d2, 9));
	}

	@Test
	public void objectAndStringDates()
	{
		assertEquals("2006/04/03 01:02:03", DateTime.format(DateTime.getObjectDate("2006/04/03 01:02:03")));
		assertEquals("2006/04/03 01:02:03", DateTime.format(DateTime.getObjectDate("2006-04-03 01:02:03")));
		assertEquals("2006/04/03 01:02:03", DateTime.format(DateTime.getObjectDate("20060403010203")));
		assertEquals("2006/04/03 00:00:00", DateTime.format(DateTime.getObjectDate("20060403")));
		assertNull(DateTime.getObjectDate("0403"));
		assertEquals("20060403010203", DateTime.getStringDate("2006/04/03 01:02:03"));
		assertEquals("20060403", DateTime.getStringDate("2006-04-03"));
		assertEquals("abc", DateTime.getStringDate("abc"));
		assertEquals("2006/04/03 01:02:03", DateTime.getStringDateForOCX("2006-04-03 01:02:03"));
		assertEquals("2006/04/03", DateTime.getStringDateForOCX("20060403"));
	}

	@Test
	public void getTimeMovesTheAskedField()
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		String[] aTime = DateTime.getTime(3, 1);
		// getTime(3, 1) must match today plus one day in year and day, and the day field comes
		// back zero-padded, so the expected value is padded to width 2.
		assertEquals(String.valueOf(cal.get(Calendar.YEAR)), aTime[0]);
		assertEquals(DateTime.getFullLength(cal.get(Calendar.DATE), 2), aTime[2]);
		// Moving January 31 forward by one month clamps to February 28.
		assertArrayEquals(new String[] {"2006", "02", "28", "00", "00", "00"},
				DateTime.getTime(2, 1, "2006", "1", "31", "0", "0", "0"));
		assertArrayEquals(new String[] {"2002", "07", "02", "02", "02", "02"},
				DateTime.getTime(1, 1, "x", "1", "1", "0", "0", "0"));
	}
	@Test
	public void shortSeparatedDatesAreNotReadAsCompact()
	{
		assertEquals("2006/04/03 00:00:00", DateTime.format(DateTime.getObjectDate("2006/4/3")));
		assertEquals("2006/04/03 00:00:00", DateTime.format(DateTime.getObjectDate("2006-4-3")));
		assertEquals("2006/04/03", DateTime.getStringDateForOCX("2006-4-3"));
		// A dash-separated short date is rewritten with slashes and padding, but a slash-separated
		// one comes back unchanged.
		assertEquals("2006/4/3", DateTime.getStringDateForOCX("2006/4/3"));
	}
}
