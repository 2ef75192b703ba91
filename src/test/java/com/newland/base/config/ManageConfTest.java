/*
 * Tests ManageConf, the static registry that loads the configuration classes listed in
 * BossXmlConf.xml under short names such as BossXmlConf, together with reinstancing and reloading
 * by AsynUpdateThread. Every test shares the static instance. firstLoadWith therefore swaps in a
 * fresh instance under a restricted class loader, then restores the old instance and a reloaded
 * PubXmlConf.
 */
package com.newland.base.config;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManageConfTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsBossXmlConf()
	{
		ManageConf mc = ManageConf.create();
		// LoadClassName holds name:class pairs, and BossXmlConf maps to PubXmlConf.
		assertEquals("BossXmlConf:com.newland.base.config.PubXmlConf",
				mc.getParamFromPubXml("SystemConfig", "LoadClassName", null, "INUSE", null).sPARAM_VALUE);
		assertEquals("false;60",
				mc.getParamQuickly(ManageConf.S_PUBXMLCONF, "BASE_CONFIG", "AsynUpdateThread", null, null, null).sPARAM_VALUE);
		assertNull(mc.getParamQuickly("NoSuchConf", "BASE_CONFIG", "AsynUpdateThread", null, null, null));

		assertTrue(ManageConf.getConfObj("BossXmlConf") instanceof PubXmlConf);
		// The short name and the class name resolve to the same registered object.
		assertSame(ManageConf.getConfObj("BossXmlConf"), ManageConf.getConfObj(ManageConf.S_PUBXMLCONF));
		assertNull(ManageConf.getConfObj(null));
		assertEquals(ManageConf.S_PUBXMLCONF, mc.getConfInfo("BossXmlConf"));
		// A null name returns the whole mapping as text containing name=class pairs.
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
		// A sleep time of 0 lets the thread cycle without pause. Clearing oUpdStatusInfo first
		// means each entry found later comes from this run.
		ManageConf.iAsynThreadSleepTime = 0;
		AsynUpdateThread.oUpdStatusInfo.clear();
		AsynUpdateThread t = AsynUpdateThread.create();
		t.start();
		// Polls for up to 200 × 50 ms, 10 seconds, until there is one status per registered
		// configuration.
		for (int i = 0; i < 200 && AsynUpdateThread.oUpdStatusInfo.size() < mc.getAllConf().size(); i++)
			Thread.sleep(50);
		t.setStopRun();
		t.join(10000);
		assertFalse(t.isAlive());
		assertFalse(t.getStatus());
		// After setStopRun, create hands out a new thread instead of the stopped one.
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

	/**
	 * A first load as at start-up, with the context class loader on aUrl alone; the state the other
	 * tests load is put back after.
	 */
	private static ManageConf firstLoadWith(URL[] aUrl)
	{
		// The old instance and the context class loader are saved so that finally can put them
		// back for the other tests.
		ManageConf saved = ManageConf.manageConf_instance;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		ManageConf.manageConf_instance = null;
		// No instance plus bFirstInitConf true makes create load as it does at start-up.
		ManageConf.bFirstInitConf = true;
		// A null parent makes the loader see only aUrl, so the BossXmlConf.xml on the test class
		// path stays hidden.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(aUrl, null));
		try
		{
			return ManageConf.create();
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(cl);
			ManageConf.manageConf_instance = saved;
			// bFirstInitConf is reset to true only when no instance existed before. reInstance
			// then reloads PubXmlConf through the restored class loader.
			ManageConf.bFirstInitConf = saved == null;
			ManageConf.create().reInstance(null, ManageConf.S_PUBXMLCONF);
		}
	}

	@Test
	public void failedFirstLoadReportsItsCode()
	{
		try
		{
			firstLoadWith(new URL[0]);
			fail("a load without BossXmlConf.xml must fail");
		}
		catch (RuntimeException ex)
		{
			// With no BossXmlConf.xml to read, create throws a RuntimeException whose message
			// starts with the line 错误号:0.
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("\r\n错误号:0\r\n"));
		}
	}

	@Test
	public void classWithoutConfigNameIsLoadedUnderItsOwnName() throws Exception
	{
		// The only entry lists a bare class name with no "name:" prefix.
		Files.write(tmp.newFile("BossXmlConf.xml").toPath(), ("<CONFIG><ITEM><GROUP_CODE>SystemConfig</GROUP_CODE>"
				+ "<PARAM_CODE>LoadClassName</PARAM_CODE><GROUP_NAME/><PARAM_VALUE>" + ManageConf.S_PUBXMLCONF
				+ "</PARAM_VALUE><PARAM_NAME/><PARAM_MEMO/><PARAM_STS>INUSE</PARAM_STS><VALID_BEGIN_TIME/>"
				+ "<VALID_END_TIME/></ITEM></CONFIG>").getBytes("UTF-8"));
		ManageConf mc = firstLoadWith(new URL[] {tmp.getRoot().toURI().toURL()});
		// A class listed without a short name is registered under its full class name.
		assertEquals(ManageConf.S_PUBXMLCONF, mc.getConfInfo(ManageConf.S_PUBXMLCONF));
	}
}
