/*
 * Periodically re-creates every configuration object registered in ManageConf, waking every
 * ManageConf.iAsynThreadSleepTime minutes. In time-point mode (ManageConf.bUpdMode) a pass runs
 * only inside a window after today's ManageConf.bUpdTime, and only once per target. In interval
 * mode every wake-up may run a pass. A pass needs ManageConf.bNeedFlash and a free update-status
 * flag, which it holds while it reloads each class and records each ReturnInfo in oUpdStatusInfo.
 * It then retries failures for up to DEF_EXEC_TIME rounds, stamps UpdDateTime and logs the
 * per-class results.
 */
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Title: AsynUpdateThread
 * </p>
 * 
 * <p>
 * Description: 此类继承Thread，多线程更新配置文件，可指定更新方式，每次休眠指定时间轮询是否更新，
 * 
 * <p>
 * Description: 每次重新获取类的实例，并存入缓存对象中
 * 
 */
public class AsynUpdateThread extends Thread {
	protected static SimpleLogger mLogger = SimpleLogger
			.getInitLogger(AsynUpdateThread.class);
	/** 标志位 */
	public static boolean bIsRun = false;
	/** 开始标志 */
	public boolean bStartMethod = false;
	/** 静态此对象 */
	private static AsynUpdateThread asynUpdateThread = null;
	/**
	 * 存储每次更新信息.更新配置的类名为键，返回值对象为值。
	 */
	public static Hashtable oUpdStatusInfo = new Hashtable();
    /**
     * 更新时间
     */
    public static Date UpdDateTime = new Date();
    /**
     * 默认最大执行次数
     */
    public static int DEF_EXEC_TIME=3;
    /**
     * 默认每次执行间隔时间,单位：毫秒
     */
    public static int DEF_EXEC_TIME_SLEEP=30000;
	/**
	 * Private so instances come only through create(), which keeps a single live updater.
	 */
	private AsynUpdateThread() {
	}

	/**
	 * 静态方法，返回此类对象，如果为空或者线程一次执行过（即停止更新已执行一次）， 实例化对象
	 */
	public static synchronized AsynUpdateThread create() {
        // Replaces the instance only after it has started and its loop has ended, since a finished
        // Thread cannot be restarted.
        if (asynUpdateThread == null) {
            // 判断对象为空，实例化对象
            asynUpdateThread = new AsynUpdateThread();
        } else if (asynUpdateThread.bStartMethod && (!bIsRun)) {
            /*
             * 判断类对象线程已经运行过，即死亡，这时重新实例化
             * 此时bStartMethod==true && bIsRun==false
             */
            asynUpdateThread = new AsynUpdateThread();
        }
        return asynUpdateThread;
    }
    
    /**
     * 返回线程状态
     */
    public synchronized boolean getStatus() {
        return bIsRun;
    }
    
    /**
     * 停止更新动作
     */
    public synchronized void setStopRun() {
        // The loop tests bIsRun only at the top of each cycle, so a sleep or pass already under
        // way finishes before the thread exits.
        bIsRun = false;
    }
    
    public void run() {
        bStartMethod = true;
        bIsRun = true;//运行标志
        /*
         * 上一次更新的目标时间点
         */
        Date dUpRunDate = null;
        // dRunDate is today's target time and dUpRunDate the last target already handled;
        // comparing them prevents two passes in one window.
        Date dRunDate = null;
        
        while (bIsRun) {
            
            try {
                
                // Minutes converted to milliseconds, e.g. 5 becomes 300,000.
                long lSleepTime = ManageConf.iAsynThreadSleepTime*1000*60;
                long lSleepStartTime = System.currentTimeMillis();
                long lSleepEndTime = System.currentTimeMillis();
                
                // On entry almost nothing has elapsed, so the full interval is slept. After each
                // wake the remainder is reduced by the time elapsed since the start, and an
                // interrupted sleep resumes until nothing remains.
                while ((lSleepTime = lSleepTime - (lSleepEndTime - lSleepStartTime)) > 0) {
                    try {
                        Thread.sleep(lSleepTime);
                    } catch (InterruptedException ey) {}
                    lSleepEndTime = System.currentTimeMillis();
                }
                //更新逻辑标志为时间点模式（服务器时间点一致），如果不满足更新的时间范围或者更新时间点已经更新过
                if (ManageConf.bUpdMode) {
                    /*
                     *  在目标更新时间点指定30分钟的更新范围，如果超过此更新范围则不更新。
                     *  
                     *  在目标时间点，去掉已经更新过的时间点。
                     */
                    dRunDate = getToDayRunTime(ManageConf.bUpdTime);//获取每天的目标更新时间
                    Date dNowDate = DateTime.getDate();//获取当前时间
                    // Seeded 24 hours back on the first use so it cannot equal today's target,
                    // letting today's first window run.
                    if(null == dUpRunDate)
                        dUpRunDate = new Date(dNowDate.getTime() - 1000*60*60*24);
                    //如果当前时间比目标时间先，跳过，依然休眠
                    if(DateTime.diffDate(dNowDate, dRunDate,2) < 0 ) {
                        // Before today's target: continue goes back to sleep without updating.
                        continue;
                    //如果当前时间比目标时间后超过30分钟，跳过，依然休眠
                    } else if(DateTime.diffDate(dNowDate, dRunDate,2) >= 30) {
                        // Past the window after the target: no update until tomorrow's target.
                        continue;
                    } else {
                        //如果此时间点（目标更新时间点）已经更新过，跳过，依然休眠
                        if(dRunDate.equals(dUpRunDate)) continue;
                    }
                }
                //判断数据是否需要读取外部数据，并判断是否程序正在执行，不执行更新
                if (ManageConf.bNeedFlash && !ManageConf.getUpdStatus()) {
                    //设置开始更新标志
                    ManageConf.setUpdStatus(true);
                    
                    try {
                        //初始化管理配置类
                        ManageConf manageConf = ManageConf.create();
                        //获取所有的配置类
                        Enumeration en = manageConf.getAllConf().keys();
                        // First pass: every registered key is rebuilt once and its outcome stored.
                        while (en.hasMoreElements()) {
                            // Initialised before the try so the catch can still record an entry
                            // under this key.
                            String sClass = "";
                            try {
                                //获取配置类名（唯一标识）
                                sClass = (String) en.nextElement();
                                //初始化配置类
                                ReturnInfo oInitConfig = manageConf.reInstance(sClass);
                                //存入返回对象
                                oUpdStatusInfo.put(sClass, oInitConfig);
                            } catch (Exception ye) {
                                // Failures are stored with bRetSts false, which is what the retry
                                // rounds look for.
                                oUpdStatusInfo.put(sClass, new ReturnInfo(false, "-1", "Update fail", "Update fail,Info:" + ye.toString()));
                                mLogger.error("Config update Error,Class:" + sClass + ",Info:" + ye.toString());
                            }
                        }
                        mLogger.warn("完成一次更新，更新时间："
                                + DateTime.getDate());
                        
                    } catch (Exception ye) {
                        mLogger.error("AsynUpdateThread.Update Error:" + ye.toString());
                    }
					/*
					 * 配置类错误重新更新
					 * 更新原则：
					 * 执行3次，每次30秒钟！
					 * !!!但是当配置类很多时,保证配置更新数据可能需要花费一定的时间
					 * 
					 */
                    for(int i=0;i<DEF_EXEC_TIME;i++){
                    	// Each round re-reads the keys and retries only entries that are missing
                    	// or failed, sleeping 30 seconds before each. Two classes that keep
                    	// failing therefore hold the update-status flag for at least 3 × 2 × 30 =
                    	// 180 seconds.
                    	try {
	                        //初始化管理配置类
	                        ManageConf manageConf = ManageConf.create();
	                        
	                        //获取所有的配置类
	                        Enumeration en = manageConf.getAllConf().keys();
	                        while (en.hasMoreElements()) {
	                            String sClass = "";
	                            try {
	                                //获取配置类名
	                                sClass = (String) en.nextElement();
	                                // A key registered after the first pass has no entry yet, so
	                                // it is also rebuilt here.
	                                ReturnInfo oInitConfig = (ReturnInfo)oUpdStatusInfo.get(sClass);
	                                if(oInitConfig == null||!oInitConfig.bRetSts){
	                                	Thread.sleep(DEF_EXEC_TIME_SLEEP);
	                                	oInitConfig = manageConf.reInstance(sClass);
	                                	//存入返回对象
	                                	oUpdStatusInfo.put(sClass,oInitConfig);
	                                }
	                            }
	                            catch(Exception ye){
	                            	oUpdStatusInfo.put(sClass, new ReturnInfo(false, "-1", "Update fail", "Update fail,Info:" + ye.toString()));
	                                mLogger.error("Config update Error,Class:" + sClass + ",Info:" + ye.toString());
	                            }
	                        }
	                    }catch(Exception ye){}
                    }
                    //更新执行完毕！
                    //设置最后更新时间！！！
                    UpdDateTime = DateTime.getDate();
                    
                    if (ManageConf.bUpdMode) {
                        // Recorded only in time-point mode, so later wake-ups inside the same
                        // window skip via the equals check above.
                        dUpRunDate=dRunDate;
                    }
                    //设置程序停止标志为false
                    ManageConf.setUpdStatus(false);
                    //打印日志
                    if(oUpdStatusInfo.size() != 0) {
                        // Logs every class currently held in the results table, with its success
                        // flag and detail text.
                        Enumeration en = oUpdStatusInfo.keys();
                        while (en.hasMoreElements()) {
                            String sKey = (String)en.nextElement();
                            ReturnInfo ri = (ReturnInfo)oUpdStatusInfo.get(sKey);
                            mLogger.warn("配置类："+sKey+",成功："+ri.bRetSts+",信息："+ri.sRetDetailInfo);
                        }
                    }
                }
            } catch (Exception exRun) {
                // Any exception ends only the current cycle; the loop carries on while bIsRun is
                // true.
                mLogger.error("AsynUpdateThread.run Error:" + exRun.toString());
            }
            
        }
    }
    
    /**
     * 静态方法，返回每天的某一个时间点（要求年月日相同）
     * 
     * @param sHourTime
     *            形如：“xx:xx:xx”
     * @return
     */
    private static Date getToDayRunTime(String sHourTime) {
        // Today's date as "yyyy/MM/dd" plus the given time, e.g. "02:00:00" yields today at
        // 02:00:00 for the window checks.
        String sDateTime = DateTime.format("yyyy/MM/dd", DateTime.getDate());
        return DateTime.getObjectDate(sDateTime + " " + sHourTime);
    }
    
}
