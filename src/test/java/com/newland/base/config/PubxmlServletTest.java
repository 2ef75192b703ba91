/*
 * Calls PubxmlServlet.init with a proxy ServletConfig whose methods all return null. It then
 * checks that PubXmlConf is registered, that the update settings are false and 60, and that the
 * update thread reports running before setStopRun clears it.
 */
package com.newland.base.config;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;

import org.junit.Test;

public class PubxmlServletTest
{
	@Test
	public void initLoadsTheConfigurationAndStartsTheUpdateThread() throws Exception
	{
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ServletConfig.class}, (proxy, method, args) -> null);
		new PubxmlServlet().init(config);
		assertTrue(ManageConf.getConfObj(ManageConf.S_PUBXMLCONF) instanceof PubXmlConf);
		assertFalse(ManageConf.bUpdMode);
		assertEquals(60, ManageConf.iAsynThreadSleepTime);
		AsynUpdateThread t = AsynUpdateThread.create();
		for (int i = 0; i < 100 && !t.getStatus(); i++)
			Thread.sleep(50);
		assertTrue(t.getStatus());
		assertTrue(t.isAlive());
		t.setStopRun();
		assertFalse(t.getStatus());
	}
}
