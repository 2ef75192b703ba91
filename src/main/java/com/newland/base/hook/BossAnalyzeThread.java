/*
 * Runs a background thread that drains timing samples from vtQueue and writes SQL insert scripts
 * into a hook/ directory. Each pass sleeps DEF_THREAD_SLEEP ms, then sends every queued sample to
 * the flag queue, the relation lists, the per-thread store and the per-key totals in htAnalyze,
 * each according to its own static switch. Files are written when the flag queue grows past its
 * limit, when bAnalyze is set, when the thread-ID interval passes, and once a day in a window
 * after DEF_ANALYZE_TIME. All shared state is public static; create() hands out one shared
 * instance.
 */
package com.newland.base.hook;

import com.newland.base.config.PubXmlConf;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class BossAnalyzeThread extends Thread
{
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(BossAnalyzeThread.class);
	
	public static int DEF_THREADID_MAX_LENGTH = 5000;
	
	/**
	 * Loop condition of run(); once false, the loop ends after the current pass, and create() then
	 * treats the instance as finished.
	 */
	public static volatile boolean bRun = false;
	
	/**
	 * Set when run() begins, so create() can tell a thread that has run and stopped from one that
	 * was never started.
	 */
	public boolean bStartMethod = false;
	
	/**
	 * Each element is a List holding the String[] sample at DEF_OBJECT_OBJ and the thread ID and
	 * Date at DEF_OBJECT_THREAD_ID and DEF_OBJECT_THREAD_DATE; this class only removes from it.
	 */
	public static Vector vtQueue = new Vector();
	
	/**
	 * Raw sample arrays kept while HookData.bServerFlag is on, written out and emptied by
	 * doServerFlagQueue.
	 */
	public static Vector vtServerFlagQueue = new Vector();
	
	/**
	 * Once the flag queue holds more than this many samples (10001 or more), it is flushed without
	 * waiting for bAnalyze or the daily run.
	 */
	public static int DEF_ServerFlag_MAX_LENGTH = 10000;
	
	/**
	 * Thread ID to relation list, filled by record_Relation; nothing in this class removes
	 * entries.
	 */
	public static Hashtable htQueue = new Hashtable();
	
	/**
	 * Key "serverName-flag" to HookData running totals; cleared after each daily write, but not
	 * after a manual bAnalyze dump.
	 */
	public static Hashtable htAnalyze = new Hashtable();
	
	/**
	 * This class only reads it: each key becomes the skey column and each value is an array
	 * indexed by the HookRelation constants.
	 */
	public static Hashtable htRelationAnalyze = new Hashtable();
	
	public static long DEF_THREAD_SLEEP = 100;
	
	/**
	 * Time of day in HH:mm:ss, added to today's date to give the start of the daily analysis
	 * window.
	 */
	public static String DEF_ANALYZE_TIME = "19:01:01";
	
	/**
	 * When true, the next pass writes the analysis, per-name and thread-ID files at once and sets
	 * it back to false.
	 */
	public static boolean bAnalyze = false;
	
	public static boolean bRecordRelease = false;
	
	public static boolean bHookByThread = false;
	
	public static boolean bHookByThreadAyalyze = false;
	
	public static boolean bHookByThreadAll = false;
	
	public static boolean bHookByHook = false;
	
	public static Hashtable htThreadAnalyze = new Hashtable();
	
	public static Hashtable htThreadAnalyzeAll = new Hashtable();
	
	public static BossAnalyzeThread bossAnalyzeThread = null;
	
	public static String AnalyzeFilePath = "";
	
	/**
	 * The server IP is resolved once, when the class loads, and dealdate uses the database's
	 * sysdate; each row then adds its quoted values and the closing ");".
	 */
	public static String HookAnalyzeSqlHead = "insert into bfc_hook_analyze_table(serverip,dealdate,servername,serverflag,total_answer_time,total_answer_times,avg_answer_time,max_answer_time,last_answer_time,max_answer_date,last_analyze_date,max_memo,last_memo) values('"
			+ getServerIP() + "',sysdate," ;
	public static String HookRelationSqlHead = "insert into bfc_hook_relation_table(skey,servername1,flag1,servername2,flag2) values (" ;
	
	public static String HookByThreadIDHead = "insert into bfc_hook_threadid_table(serverip,dealdate,threadid,servername,serverflag,answer_time,answer_date,memo) values ('"
		+ getServerIP() + "',sysdate," ;
	
	public static String HookServerNameHead = "insert into bfc_servername_analyze_table(serverip,dealdate,servername,serverflag,total_answer_time,total_answer_times,avg_answer_time,max_answer_time,last_answer_time,max_answer_date,last_analyze_date,max_memo,last_memo) values('"
		+ getServerIP() + "',sysdate," ;
	
	/**
	 * Per-sample row prefix: the row adds name, flag, answer time in ms, sample time and memo.
	 */
	public static String HookServerFlagHead = "insert into bfc_serverflag_analyze_table(serverip,dealdate,servername,serverflag,answer_time,answer_date,memo) values('"
		+ getServerIP() + "',sysdate," ;
	
	
	public void run()
	{	
		// Set before the loop starts so create() can spot an instance whose run has ended.
		bStartMethod = true;
		bRun = true;

		Date dUpRunDate = null;
		Date dRunDate = null;
		Date dNowDate = null;	
		Date dThreadAnalyzeDate = null;
		
		// Output goes under the classpath root; when that root lies inside
		// BossWeb.war/WEB-INF/classes, the path is cut back to the directory holding the war.
		AnalyzeFilePath = PubXmlConf.class.getClassLoader().getResource("").getPath();
		if( AnalyzeFilePath.endsWith("/") == false )
			AnalyzeFilePath += "/";	
		
		// Only a match after the first character is cut; for example
		// "/opt/app/BossWeb.war/WEB-INF/classes/" becomes "/opt/app/", and then "/opt/app/hook/".
		if( AnalyzeFilePath.indexOf("BossWeb.war/WEB-INF/classes") > 0)
		{
			AnalyzeFilePath = AnalyzeFilePath.substring(0,AnalyzeFilePath.indexOf("BossWeb.war/WEB-INF/classes"));
		}
		
		AnalyzeFilePath = AnalyzeFilePath + "hook/";
		
		
		File f = new File(AnalyzeFilePath);
		if( f.exists() == false )
		{
			// mkdir makes only the last directory level, so the parent path must already exist or
			// every later file create fails.
			f.mkdir();
		}
		
		while( bRun )
		{
			try
			{
				// An interrupted sleep is ignored and the pass goes ahead.
				Thread.sleep(DEF_THREAD_SLEEP);
			}	catch(Exception ex){}
			try
			{
				//先处理队列
				Object[] aList = vtQueue.toArray();
				for( int i = 0 ; i < aList.length; i ++ )
				{
					vtQueue.remove(aList[i]);
					List lTempList = (List)aList[i];
					//[0]servername,[1]servernameflag,[2]dealtime,[3]answertime,[4]memo
					String[] aNewTemp = (String[])lTempList.get(BossAnalyzeHook.DEF_OBJECT_OBJ);
					// For example, name "QryUser" with flag "81" gives the key "QryUser-81".
					String sKey = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME]+"-"+aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG];
					// The switches are independent, so one sample can go to several places.
					if(HookData.bServerFlag)
					{
						vtServerFlagQueue.add(aNewTemp);
					}
					if( bRecordRelease )
					{
						record_Relation(aNewTemp,(String)lTempList.get(BossAnalyzeHook.DEF_OBJECT_THREAD_ID),
								(Date)lTempList.get(BossAnalyzeHook.DEF_OBJECT_THREAD_DATE));
					}
					if(bHookByThreadAll)
					{
						HookByThread.addHookInfo((String)lTempList.get(BossAnalyzeHook.DEF_OBJECT_THREAD_ID),
								(Date)lTempList.get(BossAnalyzeHook.DEF_OBJECT_THREAD_DATE), aNewTemp);
					}
					if(bHookByHook)
					{
						HookData hd = (HookData)htAnalyze.get(sKey);
						// The first sample for a key seeds max, total and last with its own time
						// and sets lTimes to 1, so later averages never divide by zero.
						if( hd == null )
						{
							hd = new HookData();
							hd.sServerName = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME];
							hd.iFlag = Integer.parseInt(aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG]);
							hd.lMaxDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							hd.lTotalDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							hd.lLastDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							hd.sMaxTime = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
							// Memo is read only when the array has full length; shorter samples
							// leave the memos unset or unchanged.
							if( aNewTemp.length == HookData.DEF_ARRAY_LENGTH )
							{
								hd.sMaxMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
								hd.sLastMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
							}
							hd.sLastAnalyzeTime = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
							hd.lTimes ++;
							htAnalyze.put(sKey, hd);
						}else
						{
							long lDeal = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							// The max is replaced only on a strictly greater time, so a tie keeps
							// the earlier sample's time and memo.
							if( hd.lMaxDealTime < lDeal )
							{
								hd.lMaxDealTime = lDeal;
								hd.sMaxTime = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
								if( aNewTemp.length == HookData.DEF_ARRAY_LENGTH )
									hd.sMaxMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
							}					
							hd.lTotalDealTime += Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							hd.lLastDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
							hd.sLastAnalyzeTime = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
							
							if( aNewTemp.length == HookData.DEF_ARRAY_LENGTH )
								hd.sLastMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];							
							hd.lTimes ++;
							
						}
						// The average uses integer division before /1000.0: a total of 2501 ms
						// over 2 calls gives 1250, logged as 1.25s.
						mLogger.warn("服务名：" + hd.sServerName + ",服务标识:" + hd.iFlag + ",总计响应时间:" + hd.lTotalDealTime + ",总响应次数:" + hd.lTimes+
								   ",平均响应时间:" + ((hd.lTotalDealTime / hd.lTimes)/1000.0) +"s"+
								   ",最大响应时间:" + (hd.lMaxDealTime/1000.0) +"s" +
								   ",最大响应备注：" + hd.sMaxMemo+	
								   ",最后一次响应时间:" + (hd.lLastDealTime /1000.0) +"s" +
								   ",最后一次备注：" + hd.sLastMemo+							 
								   ",最大响应时间发生时间：" + hd.sMaxTime
								  );
					}
				}//end for
				//如果累积数量超过则也另外分析写文件
				if(HookData.bServerFlag && (bAnalyze || vtServerFlagQueue.size()>DEF_ServerFlag_MAX_LENGTH))
				{
					// When bAnalyze is set, the queue is flushed here, before the else branch
					// below clears the flag.
					doServerFlagQueue();
				}
				// The first pass sets the baseline for the thread-ID interval.
				if( null == dThreadAnalyzeDate )
				{
					dThreadAnalyzeDate = DateTime.getDate();
				}
				
				//定期记录线程ID的数据
				if(DateTime.diffDate(DateTime.getDate(), dThreadAnalyzeDate, 1 ) > 1 && htThreadAnalyze.size() != 0 )
				{
					// The file is written only when thread data exists, and the baseline is reset
					// only then, so an empty store keeps the old baseline.
					doRecordByThreadID();
					htThreadAnalyze.clear();
					dThreadAnalyzeDate = DateTime.getDate();
				}
				//判断分析时间
				if(bAnalyze == false )
				{
					// Today's run time is computed again on each pass, so the target moves forward
					// at midnight.
					dRunDate = getToDayRunTime(DEF_ANALYZE_TIME);
					dNowDate = DateTime.getDate();
					if( null == dUpRunDate )
					{
						// On the first pass the last-run marker is the current time, which does
						// not match today's run time, so a start inside the window still triggers
						// a run.
						dUpRunDate = dNowDate;
					}
					
					//已运行过或不在分析时间窗口内则跳过
					if( dRunDate.equals(dUpRunDate) || (DateTime.diffDate(dNowDate, dRunDate, 2) <0 || DateTime.diffDate(dNowDate, dRunDate, 2) >=30))
					{
						continue;
					}else{
						// Storing today's run time makes the equality test above skip every later
						// pass of the same day.
						dUpRunDate = dRunDate;
					}
					// Each file is written before its store is cleared, so each daily file covers
					// only what came in since the previous run.
					doServerFlagQueue();
					doRecordAnalyzeInfo();
					htAnalyze.clear();
					doServerNameAnalyzeInfo();
					htThreadAnalyzeAll.clear();
					
					doRecordByThreadID();
					htThreadAnalyze.clear();
				}else
				{
					// Cleared first so one request gives one dump; htAnalyze and
					// htThreadAnalyzeAll are kept, so their totals carry on.
					bAnalyze = false;
					//记录分析信息
					doRecordAnalyzeInfo();
					
					//分析根据服务名、标示计算的内容
					doServerNameAnalyzeInfo();	
					
					//分析根据线程ID的内容
					doRecordByThreadID();		
					htThreadAnalyze.clear();
				}
			}catch( Exception ex )
			{
				// Any exception in a pass is logged and the loop goes on with the next pass.
				mLogger.error("分析线程异常:" + ex.toString());
			}
		}
		mLogger.error("leave process Thread...");
	}
	
	/**
	 * 记录ServerFlag记录
	 */
	private void doServerFlagQueue()
	{
		// The file name is precise to the second, so two flushes in the same second go to one file,
		// the second appended after the first. The file is a SQL script: lines starting with -- are
		// comments, and each sample becomes one insert.
		String sDateTime = DateTime.format("yyyy-MM-dd.HHmmss", DateTime.getDate());
		// The name is AnalyzeFilePath + "HookServerFlag_" + a yyyy-MM-dd.HHmmss stamp + ".txt".
		String HookServerFlagFileName = AnalyzeFilePath+"HookServerFlag_"+sDateTime+".txt";
		try
		{
			File fHookServerFlag = new File(HookServerFlagFileName);
			if( fHookServerFlag.exists() == false )
			{
				fHookServerFlag.createNewFile();
			}
			// The writer appends, so a file that already exists for the same second keeps its
			// earlier content.
			try (FileWriter fw = new FileWriter(fHookServerFlag, true); BufferedWriter bw = new BufferedWriter(fw))
			{ 
				
				bw.write("--===================================BEGIN HookAnalyze==========================");
				bw.newLine();
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));				
				bw.newLine();
				
				//开始记录
				Object[] aList = vtServerFlagQueue.toArray();
				vtServerFlagQueue.clear();
				for( int i = 0 ; i < aList.length; i ++ )
				{
					String[] aTemp = (String[])aList[i];
					String memo = "";
					// A short sample array writes an empty memo ''.
					if( aTemp.length == HookData.DEF_ARRAY_LENGTH )
						memo = aTemp[HookData.DEF_ARRAY_SERVER_MEMO];
					// For example, sample {QryUser, 81, 120, t} gives HookServerFlagHead +
					// "'QryUser','81',120,'t','');".
					bw.write(HookServerFlagHead +"'"+aTemp[HookData.DEF_ARRAY_SERVER_NAME]+"','"+aTemp[HookData.DEF_ARRAY_SERVER_FLAG]+"',"+aTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]+",'"+aTemp[HookData.DEF_ARRAY_SERVER_DATETIME]+"','"+memo+"');");				
					bw.newLine();
				}				
				
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--===================================END HookAnalyze==========================");				
				bw.newLine();
			}catch(Exception ex)
			{
				mLogger.error("记录信息出错");
			}
		}catch(Exception fex)
		{
			mLogger.error("创建文件信息出错，文件："+HookServerFlagFileName+",详细信息："+fex.toString());
		}
		// Cleared again after the file attempt, so the queue is emptied even when the file could
		// not be written.
		vtServerFlagQueue.clear();		
	}
	
	/**
	 * 按线程ID记录
	 */
	private void doRecordByThreadID()
	{
		String sDateTime = DateTime.format("yyyy-MM-dd.HHmmss", DateTime.getDate());
		String HookByThreadFileName = AnalyzeFilePath+"HookByThread_"+sDateTime+".txt";
		try
		{
			File fHookByThread = new File(HookByThreadFileName);
			if( fHookByThread.exists() == false )
			{
				fHookByThread.createNewFile();
			}
			try (FileWriter fw = new FileWriter(fHookByThread, true); BufferedWriter bw = new BufferedWriter(fw))
			{ 
				
				bw.write("--===================================BEGIN HookByThread_==========================");
				bw.newLine();
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));				
				bw.newLine();
				
				//开始记录
				Enumeration en = htThreadAnalyze.keys();
				while( en.hasMoreElements() )
				{
					String sKey = (String)en.nextElement();
					// Each thread ID maps to a vector of samples; each sample gives one insert
					// with the thread ID as the threadid column.
					Vector<String[]> vt = (Vector)htThreadAnalyze.get(sKey);
					for(int i = 0 ; i < vt.size(); i ++ )
					{
						//serverName、serverFlag、应答时间、时间、备注
						String[] aTmp = vt.get(i);
						String memo = "";
						if( aTmp.length == HookData.DEF_ARRAY_LENGTH )
							memo = aTmp[HookData.DEF_ARRAY_SERVER_MEMO];
						bw.write(HookByThreadIDHead+"'"+sKey+"','"+aTmp[HookData.DEF_ARRAY_SERVER_NAME]+"','"+aTmp[HookData.DEF_ARRAY_SERVER_FLAG]+"',"+aTmp[HookData.DEF_ARRAY_SERVER_DEALTIME]+",'"+aTmp[HookData.DEF_ARRAY_SERVER_DATETIME]+"','"+memo+"');");				
						bw.newLine();
					}
				}				
				
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--===================================END HookByThread_==========================");				
				bw.newLine();
			}catch(Exception ex)
			{
				mLogger.error("记录信息出错");
			}
		}catch(Exception fex)
		{
			mLogger.error("创建文件信息出错，文件："+HookByThreadFileName+",详细信息："+fex.toString());
		}
	}
	/**
	 * 写分析的文件
	 */
	private void doRecordAnalyzeInfo()
	{
		
		String sDateTime = DateTime.format("yyyy-MM-dd.HHmmss", DateTime.getDate());
		String HookAnalyzeFileName = AnalyzeFilePath+"HookAnalyze_"+sDateTime+".txt";
		try
		{
			File fHookAnalyze = new File(HookAnalyzeFileName);
			if( fHookAnalyze.exists() == false )
			{
				fHookAnalyze.createNewFile();
			}
			try (FileWriter fw = new FileWriter(fHookAnalyze, true); BufferedWriter bw = new BufferedWriter(fw))
			{ 
				bw.write("--===================================BEGIN HookAnalyze==========================");
				bw.newLine();
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));				
				bw.newLine();
				// Header comment lines record the current store sizes and the thread status at the
				// time of writing.
				bw.write("--AbstractHook size:"+AbstractHook.hookHt.size());
				bw.newLine();
				bw.write("--BossAnalyzeThread htAnalyze size:"+htAnalyze.size());
				bw.newLine();				
				bw.write("--BossAnalyzeThread vtQueue size:"+vtQueue.size());
				bw.newLine();
				// create() returns the shared instance, or a fresh one if the running thread has
				// already stopped.
				bw.write("--BossAnalyzeThread status:"+BossAnalyzeThread.create().getStatus());
				bw.newLine();
				bw.write("--服务名,服务标识,总计响应时间,总响应次数,平均响应时间(s),最大响应时间(s),最后一次响应时间(s),最大响应时间发生时间,最后一次分析时间,最大响应备注，最后响应备注)");
				bw.newLine();
				
				//开始记录
				Enumeration en = htAnalyze.keys();
				// One insert per key, with the same integer-division average as the log line.
				while( en.hasMoreElements() )
				{
					String sKey = (String)en.nextElement();
					HookData hd = (HookData)htAnalyze.get(sKey);					
					bw.write(
							 HookAnalyzeSqlHead+"'"+
							 hd.sServerName+"','"+
							 hd.iFlag+"',"+
							 hd.lTotalDealTime+","+
							 hd.lTimes+","+
							 ((hd.lTotalDealTime / hd.lTimes)/1000.0)+","+
							 (hd.lMaxDealTime/1000.0)+","+
							 (hd.lLastDealTime /1000.0)+","+		
							 "'"+hd.sMaxTime+"',"+"'"+
							 hd.sLastAnalyzeTime+"',"+"'"+
							 hd.sMaxMemo+"','"+
							 hd.sLastMemo+"');"
							);				
					bw.newLine();
				}				
				
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--===================================END HookAnalyze==========================");				
				bw.newLine();
				
				//记录相互关系
				bw.write("--===================================BEGIN HookRelation==========================");
				bw.newLine();
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--SERVER_NAME_1,FLAG_1,SERVER_NAME_2,FLAG_2");
				bw.newLine();
				// The relation section goes into the same file; this method does not clear
				// htRelationAnalyze.
				en = htRelationAnalyze.keys();
				while( en.hasMoreElements() )
				{
					String sKey = (String)en.nextElement();
					//[0]servername,[1]servernameflag,[2]servername,[3]servernameflag
					String[] aRelation = (String[])htRelationAnalyze.get(sKey);					
					bw.write(
							 HookRelationSqlHead+"'"+
							 sKey+"','"+
							 aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_1]+"','"+
							 aRelation[HookRelation.DEF_ARRAY_FLAG_1]+"','"+
							 aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_2]+"','"+
							 aRelation[HookRelation.DEF_ARRAY_FLAG_2]+"');"
							);				
					bw.newLine();
				}
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--===================================END HookRelation==========================");				
				bw.newLine();
			}catch(Exception ex)
			{
				mLogger.error("记录信息出错");
			}
		}catch(Exception fex)
		{
			mLogger.error("创建文件信息出错，文件："+HookAnalyzeFileName+",详细信息："+fex.toString());
		}
	}	
	
	/**
	 * 写按服务名分析的文件
	 */
	private void doServerNameAnalyzeInfo()
	{
		
		String sDateTime = DateTime.format("yyyy-MM-dd.HHmmss", DateTime.getDate());
		String HookServerNameFileName = AnalyzeFilePath+"HookServerName_"+sDateTime+".txt";
		try
		{
			File fHookServerName = new File(HookServerNameFileName);
			if( fHookServerName.exists() == false )
			{
				fHookServerName.createNewFile();
			}
			try (FileWriter fw = new FileWriter(fHookServerName, true); BufferedWriter bw = new BufferedWriter(fw))
			{ 
				bw.write("--===================================BEGIN HookAnalyze==========================");
				bw.newLine();
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));				
				bw.newLine();				
			
				//开始记录
				Enumeration en = htThreadAnalyzeAll.keys();
				// Writes one insert per HookData in htThreadAnalyzeAll, with the same columns as
				// the analysis file; the caller clears it afterwards.
				while( en.hasMoreElements() )
				{
					String sKey = (String)en.nextElement();
					HookData hd = (HookData)htThreadAnalyzeAll.get(sKey);					
					bw.write(
							 HookServerNameHead+"'"+
							 hd.sServerName+"','"+
							 hd.iFlag+"',"+
							 hd.lTotalDealTime+","+
							 hd.lTimes+","+
							 ((hd.lTotalDealTime / hd.lTimes)/1000.0)+","+
							 (hd.lMaxDealTime/1000.0)+","+
							 (hd.lLastDealTime /1000.0)+","+		
							 "'"+hd.sMaxTime+"',"+"'"+
							 hd.sLastAnalyzeTime+"',"+"'"+
							 hd.sMaxMemo+"','"+
							 hd.sLastMemo+"');"
							);				
					bw.newLine();
				}				
				bw.write("--TIME:"+DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate()));					
				bw.newLine();
				bw.write("--===================================END HookAnalyze==========================");				
				bw.newLine();
			}catch(Exception ex)
			{
				mLogger.error("记录信息出错");
			}
		}catch(Exception fex)
		{
			mLogger.error("创建文件信息出错，文件："+HookServerNameFileName+",详细信息："+fex.toString());
		}
	}
	/**
	 * 返回当天指定时刻的时间
	 * @param sHourTime
	 * @return
	 */
	private static Date getToDayRunTime( String sHourTime )
	{
		// Today's date in yyyy/MM/dd plus " " and the given time, for example " 19:01:01", is
		// parsed back into a Date.
		String sDateTime = DateTime.format("yyyy/MM/dd", DateTime.getDate());
		return DateTime.getObjectDate(sDateTime+" "+sHourTime);
	}
	
	/**
	 * 创建
	 * @return
	 */
	public static synchronized BossAnalyzeThread create( )
	{
		// The first call builds the instance; later calls return it unless it has run and stopped,
		// since a Java Thread cannot be started twice. This method does not start the thread.
		if( bossAnalyzeThread == null )
		{
			bossAnalyzeThread =  new BossAnalyzeThread();
		}	else
		{
			if( bossAnalyzeThread.bStartMethod && bRun == false )
			{
				bossAnalyzeThread =  new BossAnalyzeThread();
			}	
		}
		return bossAnalyzeThread;
	}
	
	public synchronized boolean getStatus()
	{
		// Reports the static bRun, so it gives the same answer for every instance.
		return bRun;
	}
	
	/**
	 * 记录从接受到-返回过度的服务关系信息
	 * @param aAnalyze
	 */
	private void record_Relation( String[] aAnalyze , String sThreadID , Date dDate )
	{
		//[0]servername,[1]servernameflag,[2]dealtime,[3]answertime,[4]memo
		String sServerName = aAnalyze[HookData.DEF_ARRAY_SERVER_NAME];
		String sFlag = aAnalyze[HookData.DEF_ARRAY_SERVER_FLAG];
		
		// The first sample on a thread ID creates its relation list; every sample on that thread,
		// the first included, goes to every HookRelation in it.
		List lRelation = (List)htQueue.get(sThreadID);
		if( lRelation == null )
		{
			lRelation = HookData.getRelatinoList();
			htQueue.put(sThreadID, lRelation);
		}	
			for( int i = 0 ; i < lRelation.size(); i ++ )
			{
				HookRelation hr = (HookRelation)lRelation.get(i);
				// The flag is parsed as an int; a non-numeric flag throws, and run()'s catch logs
				// it and ends that pass.
				hr.addRelationValue(sServerName, Integer.parseInt(sFlag),dDate);				
			}
			
	}
	
	public static String getServerIP()
	{
		String sIP = "127.0.0.1";
		try
		{
			InetAddress address = InetAddress.getLocalHost();
			sIP = address.getHostAddress();
		}catch( Exception ex ){/*不作任何处理，默认给127.0.0.1*/sIP = "127.0.0.1";}
		
		return sIP;
	}
}
