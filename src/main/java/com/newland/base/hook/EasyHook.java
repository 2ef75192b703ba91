/*
 * Times one service call: createHook takes the start time and looks up an IHook only while
 * AbstractHook.doHook() is true, and doHook() later passes the elapsed-time sample to that hook.
 * Call createHook before the work and doHook after it.
 */
package com.newland.base.hook;

import com.newland.base.util.DateTime;

public class EasyHook {
	public static final int DEF_WEB_FRAME = 81;
	
	public static final int DEF_WEB_BUSINESS = 82;
	
	public int serviceflag = 0;
	
	public String servicename = "";
	
	public long stime = 0;
	
	public IHook iHook = null;
	
	
	/**
	 * @param servicename
	 * @param serviceflag
	 */
	public EasyHook(String servicename, int serviceflag) {
		super();
		this.serviceflag = serviceflag;
		this.servicename = servicename;
	}
	
	public static EasyHook createHook(String servicename, int serviceflag){
		EasyHook hook = new EasyHook(servicename,serviceflag);
		
		// If hooking is off at creation, iHook stays null and doHook() does nothing, even if
		// hooking is turned on later.
		if(AbstractHook.doHook()){
			hook.iHook = AbstractHook.getHook(AbstractHook.getServiceName(hook.servicename, hook.serviceflag));
			hook.stime = System.currentTimeMillis();
		}
		return hook;
	}
	
	public void doHook(){
		if(AbstractHook.doHook() && iHook != null){
			long etime = System.currentTimeMillis();
			String[] aData = new String[HookData.DEF_ARRAY_LENGTH];
			//[0]serverName,[1]serverFlag,[2]answerTime,[3]date,[4]memo
			aData[HookData.DEF_ARRAY_SERVER_NAME] = this.servicename;
			aData[HookData.DEF_ARRAY_SERVER_FLAG] = serviceflag+"";
			// Elapsed time in ms as text; stime 1000 and etime 1250 give "250". The memo slot
			// stays null.
			aData[HookData.DEF_ARRAY_SERVER_DEALTIME] = (etime-stime)+"";
			aData[HookData.DEF_ARRAY_SERVER_DATETIME] = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
			
			iHook.doSomething(aData);
		}
	}

}
