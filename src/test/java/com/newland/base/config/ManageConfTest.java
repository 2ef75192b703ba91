package com.newland.base.config;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.Test;

public class ManageConfTest
{
	@Test
	public void loadsBossXmlConf()
	{
		ManageConf mc = ManageConf.create();
		assertEquals("BossXmlConf:com.newland.base.config.PubXmlConf",
				mc.getParamFromPubXml("SystemConfig", "LoadClassName", null, "INUSE", null).sPARAM_VALUE);
		assertEquals("false;60",
				mc.getParamQuickly(ManageConf.S_PUBXMLCONF, "BASE_CONFIG", "AsynUpdateThread", null, null, null).sPARAM_VALUE);
		assertNull(mc.getParamQuickly("NoSuchConf", "BASE_CONFIG", "AsynUpdateThread", null, null, null));

		assertTrue(ManageConf.getConfObj("BossXmlConf") instanceof PubXmlConf);
		assertSame(ManageConf.getConfObj("BossXmlConf"), ManageConf.getConfObj(ManageConf.S_PUBXMLCONF));
		assertNull(ManageConf.getConfObj(null));
		assertEquals(ManageConf.S_PUBXMLCONF, mc.getConfInfo("BossXmlConf"));
		assertTrue(mc.getConfInfo(null).contains("BossXmlConf=" + ManageConf.S_PUBXMLCONF));
		assertTrue(Arrays.asList(mc.getConfInfo()).contains(ManageConf.S_PUBXMLCONF));
	}

	@Test
	public void reInstance()
	{
		ManageConf mc = ManageConf.create();
		ConfObj before = ManageConf.getConfObj("BossXmlConf");
		assertTrue(mc.reInstance("BossXmlConf").bRetSts);
		assertNotSame(before, ManageConf.getConfObj("BossXmlConf"));
		assertTrue(mc.reInstance(ManageConf.S_PUBXMLCONF).bRetSts);
		assertFalse(mc.reInstance("NoSuchConf").bRetSts);
		assertFalse(mc.reInstance(null, "com.newland.base.config.NoSuchClass").bRetSts);
		assertFalse(mc.reInstance(null, "java.lang.String").bRetSts);
		assertEquals(ManageConf.S_PUBXMLCONF, mc.getConfInfo("BossXmlConf"));
	}

	@Test
	public void updateThreadReloadsEveryConfig() throws Exception
	{
		ManageConf mc = ManageConf.create();
		ManageConf.bUpdMode = false;
		ManageConf.iAsynThreadSleepTime = 0;
		AsynUpdateThread.oUpdStatusInfo.clear();
		AsynUpdateThread t = AsynUpdateThread.create();
		t.start();
		for (int i = 0; i < 200 && AsynUpdateThread.oUpdStatusInfo.size() < mc.getAllConf().size(); i++)
			Thread.sleep(50);
		t.setStopRun();
		t.join(10000);
		assertFalse(t.isAlive());
		assertFalse(t.getStatus());
		assertNotSame(t, AsynUpdateThread.create());
		Enumeration en = mc.getAllConf().keys();
		while (en.hasMoreElements())
		{
			String sClass = (String) en.nextElement();
			ReturnInfo ri = (ReturnInfo) AsynUpdateThread.oUpdStatusInfo.get(sClass);
			assertTrue(sClass, ri != null && ri.bRetSts);
		}
		assertTrue(AsynUpdateThread.oUpdStatusInfo.containsKey(ManageConf.S_PUBXMLCONF));
	}

	@Test
	public void failedFirstLoadReportsItsCode()
	{
		ManageConf saved = ManageConf.manageConf_instance;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		ManageConf.manageConf_instance = null;
		ManageConf.bFirstInitConf = true;
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));
		try
		{
			ManageConf.create();
			fail("a load without BossXmlConf.xml must fail");
		}
		catch (RuntimeException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("\r\n错误号:0\r\n"));
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(cl);
			ManageConf.manageConf_instance = saved;
			ManageConf.bFirstInitConf = saved == null;
		}
	}
}
