/*
 * Builds per-thread call chains from hook records and turns complete chains into timing
 * statistics. addHookInfo keeps one Vector per thread ID in htHookByThread. A servlet-init record
 * opens a chain, later records are appended, and a servlet record closes it and removes the entry.
 * A closed chain whose first and last records name the same server goes to analyze_Thread, which
 * stores it as detail, sums deal times per flag, or both. putAnalyze then folds each resulting row
 * into the HookData totals in BossAnalyzeThread.htThreadAnalyzeAll.
 */
package com.newland.base.hook;

import com.newland.base.util.DateTime;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class HookByThread {
	
	/**
	 * 定义入口关系描述数组
	 */
	public static String[] aRelationAll = {
		String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET_INIT),
		String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET)};
	
	private static Hashtable htHookByThread = new Hashtable();
	
	public static void addHookInfo(String sThreadID,Date dDate,String[] aData){
		Vector vRelation = (Vector)htHookByThread.get(sThreadID);
		String sFlag = aData[HookData.DEF_ARRAY_SERVER_FLAG];
		// With no open chain only an opening record is kept, so anything a thread reports before
		// its servlet init is dropped.
		if(vRelation==null){
			if(aRelationAll[0].equals(sFlag)){//必须从入口服务开始
				vRelation = new Vector(HookData.DEF_ARRAY_LENGTH);
				vRelation.add(aData);
				htHookByThread.put(sThreadID,vRelation);
			}
		}else{
			// A repeated opening record discards the chain so far and starts again from that
			// record.
			if(aRelationAll[0].equals(sFlag)){//必须从入口服务开始
				vRelation.clear();
				vRelation.add(aData);
				return;
			}
			if(aRelationAll[1].equals(sFlag)){//必须由出口服务结束
				vRelation.add(aData);
				//入口和出口必须相同
				String[] beginData = (String[])vRelation.get(0);
				String[] endData = (String[])vRelation.get(vRelation.size()-1);
				// A chain opened by server A and closed by server B is not analyzed, but its entry
				// is still removed below.
				if(beginData[HookData.DEF_ARRAY_SERVER_NAME].equals(
						endData[HookData.DEF_ARRAY_SERVER_NAME])){
					analyze_Thread(sThreadID,vRelation);
				}
				htHookByThread.remove(sThreadID);
				return;
			}
			if(vRelation.size()!=0){
				vRelation.add(aData);
			}
		}
	}
	
	public static Hashtable getHookByThread(){
		return htHookByThread;
	}
	
	/**
	 * 基于线程模式解析
	 * @param sThreadID
	 * @param vt
	 */
	public static void analyze_Thread(String sThreadID,Vector vt){
		// The key is the thread ID plus the time to the second, e.g. "T1.143015"; a later chain
		// with the same key replaces the stored one.
		String sKey = sThreadID+"."+DateTime.format("HHmmss", DateTime.getDate());
		//不作统计，只作明细
		if(BossAnalyzeThread.bHookByThread){
			BossAnalyzeThread.htThreadAnalyze.put(sKey, vt);
		}
		//统计并明细
		if(BossAnalyzeThread.bHookByThreadAyalyze){
			// Summary rows have four elements (name, flag, deal time starting at "0", datetime);
			// deal times are summed, while name and datetime end up taken from the last matching
			// record.
			String[] aServlet = {"",String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET),"0",""};
			String[] aBusiness = {"",String.valueOf(HookData.DEF_SERVER_FLAG_BUSINESS),"0",""};
			String[] aBssp = {"",String.valueOf(HookData.DEF_SERVER_FLAG_BSSP),"0",""};
			for(int i=0;i<vt.size();i++){
				String[] aNewTemp = (String[])vt.get(i);
				if(aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG].equals(
						String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET))){
					aServlet[HookData.DEF_ARRAY_SERVER_NAME] = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME];
					aServlet[HookData.DEF_ARRAY_SERVER_DATETIME] = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
					aServlet[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(
							Integer.parseInt(aServlet[HookData.DEF_ARRAY_SERVER_DEALTIME]) 
							+ Integer.parseInt(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]));
				}
				if(aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG].equals(
						String.valueOf(HookData.DEF_SERVER_FLAG_BUSINESS))){
					aBusiness[HookData.DEF_ARRAY_SERVER_NAME] = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME];
					aBusiness[HookData.DEF_ARRAY_SERVER_DATETIME] = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
					aBusiness[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(
							Integer.parseInt(aBusiness[HookData.DEF_ARRAY_SERVER_DEALTIME]) 
							+ Integer.parseInt(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]));
				}
				if(aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG].equals(
						String.valueOf(HookData.DEF_SERVER_FLAG_BSSP))){
					aBssp[HookData.DEF_ARRAY_SERVER_NAME] = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME];
					aBssp[HookData.DEF_ARRAY_SERVER_DATETIME] = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
					aBssp[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(
							Integer.parseInt(aBssp[HookData.DEF_ARRAY_SERVER_DEALTIME]) 
							+ Integer.parseInt(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]));
					//putAnalyze时间包括数据库处理时间
					putAnalyze(aNewTemp);
				}
			}
			//中间件处理时间剔除了数据处理时间
			aServlet[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(
					Integer.parseInt(aServlet[HookData.DEF_ARRAY_SERVER_DEALTIME]) 
					- Integer.parseInt(aBusiness[HookData.DEF_ARRAY_SERVER_DEALTIME]));
			// Each layer keeps only its own time by subtracting the layer below it: summed servlet
			// 120, business 80 and BSSP 30 give a servlet row of 40 and a business row of 50.
			putAnalyze(aServlet);
			aBusiness[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(
					Integer.parseInt(aBusiness[HookData.DEF_ARRAY_SERVER_DEALTIME]) 
					- Integer.parseInt(aBssp[HookData.DEF_ARRAY_SERVER_DEALTIME]));
			putAnalyze(aBusiness);
		}
	}
	
	/**
	 * 对统计过程进行解析
	 * @param aNewTemp
	 */
	public static void putAnalyze(String[] aNewTemp){
		// Statistics are keyed by server name and flag, e.g. "A-3".
		String sServersKey = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME]
                +"-"+aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG];
		HookData hd = (HookData)BossAnalyzeThread.htThreadAnalyzeAll.get(sServersKey);
		if(hd==null){
			hd = new HookData();
			hd.sServerName = aNewTemp[HookData.DEF_ARRAY_SERVER_NAME];
			hd.iFlag = Integer.parseInt(aNewTemp[HookData.DEF_ARRAY_SERVER_FLAG]);
			hd.lMaxDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			hd.lTotalDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			hd.lLastDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			hd.sMaxTime = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
			hd.sLastAnalyzeTime = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
			// Only five-element records carry a memo; the four-element summary rows from
			// analyze_Thread leave the memo fields as they are.
			if(aNewTemp.length==HookData.DEF_ARRAY_LENGTH){
				hd.sMaxMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
				hd.sLastMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
			}
			hd.lTimes++;
			BossAnalyzeThread.htThreadAnalyzeAll.put(sServersKey,hd);
		}else{
			long lDeal = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			// Only a strictly larger time replaces the max, so ties keep the earlier sMaxTime and
			// sMaxMemo; samples 40, 60, 60 give max 60 from the second sample, total 160 and
			// lTimes 3.
			if(hd.lMaxDealTime<lDeal){
				hd.lMaxDealTime = lDeal;
				hd.sMaxTime = aNewTemp[HookData.DEF_ARRAY_SERVER_DATETIME];
				if(aNewTemp.length==HookData.DEF_ARRAY_LENGTH){
					hd.sMaxMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
				}
			}
			hd.lTotalDealTime += Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			hd.lLastDealTime = Long.parseLong(aNewTemp[HookData.DEF_ARRAY_SERVER_DEALTIME]);
			hd.sLastAnalyzeTime = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
			if(aNewTemp.length==HookData.DEF_ARRAY_LENGTH){
				hd.sLastMemo = aNewTemp[HookData.DEF_ARRAY_SERVER_MEMO];
			}
			hd.lTimes++;
		}
	}
	
}
