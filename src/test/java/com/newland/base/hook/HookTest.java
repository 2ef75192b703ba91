/*
 * Reports timing samples through EasyHook and AbstractHook.addAnalyzeInfo, then waits for
 * BossAnalyzeThread to total them into static tables keyed "name-flag", such as Sum-2. All of this
 * state is static and shared with the single analyze thread started in start. reset therefore
 * clears the switches and tables before each test, and the checks poll because samples are handled
 * on that thread. drain pushes a marker through so a test can assert that a sample was not
 * recorded.
 */
package com.newland.base.hook;

import static org.junit.Assert.*;

import com.newland.base.util.DateTime;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hooks switched on as a caller does, with the analyze thread running.
 */
public class HookTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception
	{
		// keep the daily dump window away from the test run
		BossAnalyzeThread.DEF_ANALYZE_TIME = DateTime.format("HH:mm:ss", DateTime.addDate(DateTime.getDate(), 2));
		AbstractHook.addAllEvent(new BossAnalyzeHook());
		// With bCapabilityTail false, neither hooks nor direct reports are recorded.
		// timingsAreTotalled checks this case and then turns it back on.
		HookData.bCapabilityTail = true;
		BossAnalyzeThread.create().start();
		waitFor(() -> BossAnalyzeThread.bRun);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		BossAnalyzeThread t = BossAnalyzeThread.create();
		// Clearing bRun is how these tests stop the analyze thread. The join waits at most 5
		// seconds.
		BossAnalyzeThread.bRun = false;
		t.join(5000);
		HookData.bCapabilityTail = false;
		AbstractHook.removeAllEvent();
	}

	@Before
	public void reset()
	{
		BossAnalyzeThread.bHookByHook = false;
		BossAnalyzeThread.bRecordRelease = false;
		BossAnalyzeThread.bHookByThreadAll = false;
		BossAnalyzeThread.bHookByThread = false;
		BossAnalyzeThread.bHookByThreadAyalyze = false;
		HookData.bServerFlag = false;
		HookData.IntServerFlag = 0;
		BossAnalyzeThread.htAnalyze.clear();
		BossAnalyzeThread.htQueue.clear();
		BossAnalyzeThread.htRelationAnalyze.clear();
		BossAnalyzeThread.htThreadAnalyzeAll.clear();
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 seconds, then asserts once more so that a timeout
	 * fails with the final state.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception
	{
		for (int i = 0; i < 100 && !done.call(); i++)
			Thread.sleep(50);
		assertTrue(done.call());
	}

	static HookData data(String sKey, long lTimes) throws Exception
	{
		// Waits for the exact count, not just for the key, so every sample reported before is
		// included in the totals read next.
		waitFor(() -> BossAnalyzeThread.htAnalyze.get(sKey) != null
				&& ((HookData) BossAnalyzeThread.htAnalyze.get(sKey)).lTimes == lTimes);
		return (HookData) BossAnalyzeThread.htAnalyze.get(sKey);
	}

	static void report(String sName, int iFlag, long lTime) throws Exception
	{
		AbstractHook.addAnalyzeInfo(sName, iFlag, lTime);
		Thread.sleep(3);
	}

	/**
	 * Reports a marker and waits until it is totalled, so every sample reported before is handled.
	 */
	static void drain() throws Exception
	{
		// The marker needs bHookByHook to reach htAnalyze. A count of 1 holds because reset
		// empties htAnalyze before each test and each test drains at most once.
		BossAnalyzeThread.bHookByHook = true;
		report("Mark", 2, 1);
		data("Mark-2", 1);
	}

	@Test
	public void timingsAreTotalled() throws Exception
	{
		BossAnalyzeThread.bHookByHook = true;
		// The hook starts timing when it is created. doHook reports the elapsed time, at least the
		// 20 ms slept, which is totalled under Qry-3.
		EasyHook hook = EasyHook.createHook("Qry", HookData.DEF_SERVER_FLAG_SERVLET);
		Thread.sleep(20);
		hook.doHook();
		assertTrue(data("Qry-3", 1).lTotalDealTime >= 20);

		report("Sum", 2, 100);
		report("Sum", 2, 300);
		report("Sum", 2, 200);
		// 100 + 300 + 200 gives a total of 600, a maximum of 300 and a last value of 200.
		HookData hd = data("Sum-2", 3);
		assertEquals(600, hd.lTotalDealTime);
		assertEquals(300, hd.lMaxDealTime);
		assertEquals(200, hd.lLastDealTime);

		HookData.bCapabilityTail = false;
		try
		{
			EasyHook.createHook("Off", 2).doHook();
			AbstractHook.addAnalyzeInfo("Off", 2, 1);
		}
		finally
		{
			HookData.bCapabilityTail = true;
		}
		drain();
		assertNull(BossAnalyzeThread.htAnalyze.get("Off-2"));
	}

	@Test
	public void firstChainOfAThreadIsRecorded() throws Exception
	{
		// Flag 11 opens a chain, flag 2 is nested in it and flag 3 closes it. The first chain is
		// stored under its joined key as four parts.
		BossAnalyzeThread.bRecordRelease = true;
		report("Svc", 11, 10);
		report("Biz", 2, 5);
		report("Svc", 3, 20);
		waitFor(() -> BossAnalyzeThread.htRelationAnalyze.containsKey("Svc-11-Biz-2"));
		assertArrayEquals(new String[] {"Svc", "11", "Biz", "2"},
				(String[]) BossAnalyzeThread.htRelationAnalyze.get("Svc-11-Biz-2"));

		// A second chain on the same thread is not stored, so the size stays 1.
		report("Web", 11, 10);
		report("Biz2", 2, 5);
		report("Other", 3, 20);
		drain();
		assertEquals(1, BossAnalyzeThread.htRelationAnalyze.size());
	}

	@Test
	public void threadChainTakesBusinessTimeOutOfServletTime() throws Exception
	{
		BossAnalyzeThread.bHookByThreadAll = true;
		BossAnalyzeThread.bHookByThreadAyalyze = true;
		// Nested time is subtracted once at each level. Biz's 80 minus Db's 50 gives 30, Svc's 120
		// minus Biz's 80 gives 40, and Db keeps its 50.
		report("Svc", 11, 5);
		report("Biz", 2, 80);
		report("Db", 0, 50);
		report("Svc", 3, 120);
		waitFor(() -> BossAnalyzeThread.htThreadAnalyzeAll.size() == 3);
		assertEquals(40, ((HookData) BossAnalyzeThread.htThreadAnalyzeAll.get("Svc-3")).lTotalDealTime);
		assertEquals(30, ((HookData) BossAnalyzeThread.htThreadAnalyzeAll.get("Biz-2")).lTotalDealTime);
		assertEquals(50, ((HookData) BossAnalyzeThread.htThreadAnalyzeAll.get("Db-0")).lTotalDealTime);

		report("Svc", 11, 5);
		report("Biz", 2, 80);
		// This chain is closed by "Other" rather than Svc, so Svc-3 keeps its single count.
		report("Other", 3, 120);
		drain();
		assertEquals(1, ((HookData) BossAnalyzeThread.htThreadAnalyzeAll.get("Svc-3")).lTimes);
	}

	@Test
	public void serverFlagFilter() throws Exception
	{
		BossAnalyzeThread.bHookByHook = true;
		// With the filter on and IntServerFlag 2, only flag 2 passes. With IntServerFlag 0, all
		// four flags are totalled.
		HookData.bServerFlag = true;
		HookData.IntServerFlag = 2;
		for (int iFlag : new int[] {11, 0, 2, 3})
			report("F", iFlag, 7);
		data("F-2", 1);
		assertEquals(1, BossAnalyzeThread.htAnalyze.size());

		HookData.IntServerFlag = 0;
		for (int iFlag : new int[] {11, 0, 2, 3})
			report("G", iFlag, 7);
		for (String sKey : new String[] {"G-11", "G-0", "G-2", "G-3"})
			data(sKey, 1);
	}

	private static boolean fileHas(String sPrefix, String sText) throws Exception
	{
		// Returns false while the directory does not exist or no file matches yet. Files are read
		// as GBK.
		File[] aFile = new File(BossAnalyzeThread.AnalyzeFilePath).listFiles();
		for (int i = 0; aFile != null && i < aFile.length; i++)
			if (aFile[i].getName().startsWith(sPrefix)
					&& new String(Files.readAllBytes(aFile[i].toPath()), "GBK").contains(sText))
				return true;
		return false;
	}

	@Test
	public void analyzeWritesSqlScripts() throws Exception
	{
		BossAnalyzeThread.bHookByHook = true;
		BossAnalyzeThread.bRecordRelease = true;
		BossAnalyzeThread.bHookByThreadAll = true;
		BossAnalyzeThread.bHookByThreadAyalyze = true;
		HookData.bServerFlag = true;
		report("FileSvc", 11, 5);
		report("FileBiz", 2, 80);
		// FileSvc-3 gets 120 + 60 = 180 over 2 calls, and 0.09, 0.12 and 0.06 are 90, 120 and 60
		// divided by 1000. HookServerName gets only the first call's 120 − 80 = 40, because the
		// second close has no opening flag 11.
		report("FileSvc", 3, 120);
		report("FileSvc", 3, 60);
		data("FileSvc-3", 2);
		// The test sets bAnalyze only after the samples are totalled, then waits for the four
		// expected lines to appear in the written files.
		BossAnalyzeThread.bAnalyze = true;
		waitFor(() -> fileHas("HookAnalyze_", "'FileSvc','3',180,2,0.09,0.12,0.06,")
				&& fileHas("HookAnalyze_", "'FileSvc-11-FileBiz-2','FileSvc','11','FileBiz','2');")
				&& fileHas("HookServerName_", "'FileSvc','3',40,1,")
				&& fileHas("HookServerFlag_", "'FileBiz','2',80,"));
		assertTrue(fileHas("HookAnalyze_", "insert into bfc_hook_analyze_table("));
	}

	@Test
	public void filesGoBesideTheDeployedWar() throws Exception
	{
		File root = tmp.getRoot();
		File classes = new File(root, "BossWeb.war/WEB-INF/classes");
		assertTrue(classes.mkdirs());
		URL own = BossAnalyzeThread.class.getProtectionDomain().getCodeSource().getLocation();
		// A loader with a null parent and this class path loads a separate copy of
		// BossAnalyzeThread with its own statics, so it is stopped by setting its own bRun through
		// reflection. The class path begins with the directory ending in
		// BossWeb.war/WEB-INF/classes, and the test expects a hook directory to appear beside
		// BossWeb.war.
		Class c = new URLClassLoader(new URL[] {classes.toURI().toURL(), own}, null).loadClass(BossAnalyzeThread.class.getName());
		Thread t = (Thread) c.newInstance();
		t.start();
		try
		{
			waitFor(() -> new File(root, "hook").isDirectory());
		}
		finally
		{
			c.getField("bRun").set(null, false);
			t.join(5000);
		}
	}
}
