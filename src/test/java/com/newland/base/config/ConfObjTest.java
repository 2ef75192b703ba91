/*
 * Tests ConfObj lookups against a fixed table built by TestConf. Group G1 holds a current row, an
 * expired row, a stopped row, a not-yet-valid row and a keyed row. Group C1 holds child rows whose
 * parent group and code point into G1. Group codes match exactly, while param codes, statuses and
 * keys match without regard to case. With no date given, rows outside their validity window are
 * dropped against the current date. Results keep the table's row order.
 */
package com.newland.base.config;

import static org.junit.Assert.*;

import com.newland.base.util.DateTime;

import java.util.Date;

import org.junit.Test;

public class ConfObjTest
{
	/**
	 * A config class as a caller writes one: reloadConf fills aGroupItem.
	 */
	public static class TestConf extends ConfObj
	{
		public ReturnInfo reloadConf()
		{
			// Only the first and third key slots are set, which lets key lookups be tested with
			// the middle slot empty.
			ConfItem p4 = item("G1", "P4", "ok", "INUSE", null, null, null, null, null);
			p4.sPARAM_VALUE1 = "K1";
			p4.sPARAM_VALUE3 = "K3";
			// Order matters: v1old comes before v1, so lookups that skip the date filter return
			// v1old first.
			aGroupItem = new ConfItem[] {
				item("G1", "P1", "v1old", "INUSE", "20000101000000", "20010101000000", null, null, null),
				item("G1", "P1", "v1", "INUSE", null, null, null, null, null),
				item("G1", "P2", "v2", "STOP", null, null, null, null, null),
				item("G1", "P3", "future", "INUSE", "29990101000000", null, null, null, null),
				p4,
				item("C1", "X1", "x1", "INUSE", null, null, "G1", "P1", "591"),
				item("C1", "X2", "x2", "INUSE", null, null, "G1", "P1", "592"),
				item("C1", "X3", "x3", "STOP", null, null, "G1", "P2", "591")};
			return new ReturnInfo(true, 0, "", "");
		}
	}

	/**
	 * The ConfItem constructor takes the parent code before the parent group, the reverse of this
	 * helper's parameters. Names, memos and the remaining fields are left empty or null.
	 */
	static ConfItem item(String sGroup, String sCode, String sValue, String sSts, String sBegin, String sEnd,
			String sParentGroup, String sParentCode, String sOutId)
	{
		ConfItem cf = new ConfItem(sGroup, sCode, "", sValue, "", "", sSts, sBegin, sEnd, sParentCode, sParentGroup,
				null, null, null, null, null, null);
		cf.sOUT_ID = sOutId;
		return cf;
	}

	/**
	 * Keeps row order, so assertArrayEquals checks order too. A null result stays null.
	 */
	private static String[] values(ConfItem[] a)
	{
		if (a == null)
			return null;
		String[] aValue = new String[a.length];
		for (int i = 0; i < a.length; i++)
			aValue[i] = a[i].sPARAM_VALUE;
		return aValue;
	}

	/**
	 * JUnit makes a new test instance for each test method, so no test sees a TestConf used by
	 * another.
	 */
	private final TestConf conf = new TestConf();

	@Test
	public void getParamValueByStatusAndValidity()
	{
		// v1old's window closed in 2001, so today only v1 qualifies. On 2000/6/1 with no status
		// filter, v1old is found. P3 opens in 2999 and is found only with a date in 3000.
		assertEquals("v1", conf.getParamValue("G1", "p1", "d", "INUSE", null).sPARAM_VALUE);
		assertEquals("v1old", conf.getParamValue("G1", "P1", "d", null, DateTime.getDate("2000/6/1")).sPARAM_VALUE);
		assertNull(conf.getParamValue("G1", "P2", "d", "INUSE", null));
		assertEquals("v2", conf.getParamValue("G1", "P2", "d", "stop", null).sPARAM_VALUE);
		assertNull(conf.getParamValue("G1", "P3", "d", null, null));
		assertEquals("future", conf.getParamValue("G1", "P3", "d", null, DateTime.getDate("3000/1/1")).sPARAM_VALUE);
		assertNull(conf.getParamValue("g1", "P1", "d", null, null));

		// A miss in the four-argument form returns a new item carrying the default and the group
		// code instead of null. P3 is not yet valid, so with a null default the value is "".
		ConfItem cf = conf.getParamValue("G1", "none", "dflt", "INUSE");
		assertEquals("dflt", cf.sPARAM_VALUE);
		assertEquals("G1", cf.sGROUP_CODE);
		assertEquals("", conf.getParamValue("G1", "P3", null, null).sPARAM_VALUE);
		assertEquals("v1", conf.getParamValue("G1", "P1").sPARAM_VALUE);
	}

	@Test
	public void groupLookups()
	{
		// With no status given, the STOP row v2 is kept. Rows outside today's window, v1old and
		// future, are dropped.
		assertArrayEquals(new String[] {"v1", "v2", "ok"}, values(conf.getGroupParams("G1")));
		assertArrayEquals(new String[] {"v1old", "v1", "ok"}, values(conf.getGroupParams("G1", "INUSE", DateTime.getDate("2000/6/1"))));
		assertArrayEquals(new String[] {"v1old", "v1", "future", "ok"}, values(conf.getGroupParamsIgnoreDate("G1", "INUSE")));
		// All five G1 rows are counted when neither status nor date filters them.
		assertEquals(5, conf.getGroupParamsIgnoreDate("G1", null).length);
		assertNull(conf.getGroupParamsIgnoreDate("G9", null));
		assertEquals(5, conf.getGoupItemNum("G1"));
		assertEquals(0, conf.getGoupItemNum("G9"));
	}

	@Test
	public void keyLookups()
	{
		assertEquals("ok", conf.getKeyValue("G1", "p4", "k1").sPARAM_VALUE);
		assertEquals("ok", conf.getKeyValue("G1", "P4", "K1", "K3").sPARAM_VALUE);
		assertNull(conf.getKeyValue("G1", "P4", "K2"));
		// This lookup ignores the date, so P1 gives its first row, v1old.
		assertEquals("v1old", conf.getKeyValue("G1", "P1").sPARAM_VALUE);

		assertEquals(5, conf.getGroupKeys("G1").length);
		assertArrayEquals(new String[] {"v1old", "v1"}, values(conf.getGroupKeys("G1", "P1")));
		assertArrayEquals(new String[] {"ok"}, values(conf.getGroupKeys("G1", "P4", "K1")));
		assertArrayEquals(new String[] {"ok"}, values(conf.getGroupKeys("G1", "P4", null, "X")));
		assertArrayEquals(new String[] {"ok"}, values(conf.getGroupKeys("G1", "P4", "K1", "K3")));
		assertNull(conf.getGroupKeys("G1", "P4", "K1", "X"));
		assertNull(conf.getGroupKeys("G1", "P9"));
	}

	@Test
	public void childGroupParams()
	{
		// Children are the C1 rows whose parent group is G1. The code filter ignores case ("p1"
		// matches P1), the last argument matches sOUT_ID, and INUSE with today's date drops the
		// STOP row x3.
		assertArrayEquals(new String[] {"x1", "x2", "x3"}, values(conf.getChildGroupParams("G1", null, null, null, null)));
		assertArrayEquals(new String[] {"x1", "x2"}, values(conf.getChildGroupParams("G1", "p1", null, null, null)));
		assertArrayEquals(new String[] {"x2"}, values(conf.getChildGroupParams("G1", "P1", null, null, "592")));
		assertArrayEquals(new String[] {"x1", "x2"}, values(conf.getChildGroupParams("G1", null, "INUSE", new Date(), null)));
		assertNull(conf.getChildGroupParams("G1", "P2", "INUSE", null, null));
		// C1 has no rows pointing at it, so the result is null rather than an empty array.
		assertNull(conf.getChildGroupParams("C1", null, null, null, null));
	}

	@Test
	public void tagDefaults()
	{
		assertEquals("T", TagMgr.getTrueTag());
		assertEquals("F", TagMgr.getFalseTag());
		assertEquals("INUSE", TagMgr.getValidParamStsTag());
	}
}
