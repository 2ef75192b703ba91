package com.newland.base.config;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ManageConfTest
{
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
