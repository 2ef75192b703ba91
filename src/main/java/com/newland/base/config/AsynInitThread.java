/*
 * Runs a background start-up pass that waits 20 minutes and then checks that every config object
 * listed in ManageConf.sConfigClass is loaded, re-creating any missing one. If any re-creation
 * fails, the pass is retried every further 20 minutes. The pass holds ManageConf's update-status
 * flag so it never overlaps another update, and it is skipped with a warning while that flag is
 * set. Once every entry is present or was rebuilt successfully, the loop ends and initThread reads
 * the BASE_CONFIG/AsynUpdateThread parameter into ManageConf's mode, time and interval. It then
 * starts the AsynUpdateThread singleton.
 */
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.CnToSpell;
import com.newland.base.util.ExtString;

public class AsynInitThread extends Thread
{
    
    protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(AsynInitThread.class);
    
    /** 线程执行间隔 */
    public static final long DEF_SLEEP_TIME = 1200000;
    /** 标志位 */
    private static boolean bRun = false;
    
    /**
     * Singleton handed out by create(); the static flags below describe whichever instance was
     * last started, not this field specifically.
     */
    private static AsynInitThread asynInitThread = null;
    
    /** 开始标志 */
    private static boolean bStartMethod = false;
    
    public void run()
    {
        // Setting bStartMethod lets create() tell a thread that has already run from one that was
        // only constructed.
        bStartMethod = true;
        bRun = true;
        while (bRun)
        {
            try
            {
                // 1,200,000 ms is 20 minutes; an interrupt is swallowed and the check simply runs
                // early.
                Thread.sleep(DEF_SLEEP_TIME);
            }
            catch (Exception ye)
            {
                
            }// 延迟 20 分钟 在 执行更新
            if (!ManageConf.getUpdStatus())
            {
                ManageConf.setUpdStatus(true);
                // Stays true only if no entry needed re-creation or every re-creation reported
                // success; one failure keeps the thread looping.
                boolean bExit = true;
                String[] aClassName = ExtString.split(ManageConf.sConfigClass, ";", null);// 获取缓存类
                String sClass = "";// class name
                String sConfName = "";// class Param Name
                int iPos = 0;
                for (int i = 0; i < aClassName.length; i++)
                {
                    // Text before the first colon is the conf name and the rest is the class, so
                    // "cfg:a.b.C" gives "cfg" and "a.b.C"; an entry without ':' is both.
                    iPos = aClassName[i].indexOf(":");
                    sConfName = iPos < 0 ? aClassName[i] : aClassName[i].substring(0, iPos);// 获取类参数名称
                    sClass = aClassName[i].substring(iPos + 1);// 获取类名称
                    boolean bUpd = false;
                    {
                        try
                        {
                            // 判断缓存类是否存在，
                            ConfObj confObj = ManageConf.getConfObj(sConfName);
                            // A null lookup and any exception from the lookup both mark the entry
                            // for re-creation.
                            if (confObj == null)
                            {
                                // 类不存在，更新缓存类
                                bUpd = true;
                            }
                        }
                        catch (Exception ey)
                        {
                            bUpd = true;
                        }
                        if (bUpd)
                        {
                            boolean bExec = false;
                            try
                            {
                                // 初始化配置类
                                ReturnInfo returnInfo = ManageConf.create().reInstance(sConfName, sClass);
                                // Success is taken from bRetSts; an exception leaves bExec false,
                                // so that entry counts as failed.
                                bExec = returnInfo.bRetSts;
                            }
                            catch (Exception ey1)
                            {
                                mLogger.error(ey1.getMessage());
                            }
                            if (!bExec)
                            {
                                // 标识位
                                bExit = false;
                            }
                        }
                    }
                }
                // With every entry in place the loop stops and the periodic updater is started;
                // otherwise bRun stays true and the pass repeats after another 20-minute sleep.
                if (bExit)
                {
                    bRun = false;// 停止运行
                    initThread();
                    // 预先调用一次拼音转换
                    CnToSpell.getFullSpell("王小明", " ");
                }
                // Released on both the success and the retry path so later passes and
                // AsynUpdateThread can take the flag.
                ManageConf.setUpdStatus(false);
            }
            else
            {
                mLogger.warn("已经有更新程序正在执行.....................！！");
            }
        }
    }
    
    /**
     * 启动用户自定义线程任务
     */
    private void initThread()
    {
        try
        {
            mLogger.warn("正在启动更新线程................................................");
            /**
             * 初始化更新线程
             */
            PubXmlConf pubXmlConf = null;
            try
            {
                // Any exception or a null result here falls back to a freshly built PubXmlConf
                // below.
                pubXmlConf = (PubXmlConf) ManageConf.getConfObj("com.newland.base.config.PubXmlConf");
            }
            catch (Exception ye)
            {
            }
            if (pubXmlConf == null)
            {
                pubXmlConf = new PubXmlConf();
            }
            
            ConfItem confItem = pubXmlConf.getParamValue("BASE_CONFIG", "AsynUpdateThread", TagMgr
                    .getValidParamStsTag());
            if (confItem != null)
            {
                String sAsynUpdConf = confItem.sPARAM_VALUE;
                mLogger.warn("更新线程配置信息:" + sAsynUpdConf);
                
                String[] aAsynUpdConf = ExtString.split(sAsynUpdConf, ";");
                // The value is read as "mode;value": "true;02:00:00" selects time-point mode with
                // 5-minute polling and target 02:00:00, while "false;30" selects interval mode
                // polling every 30 minutes. Any other shape leaves ManageConf unchanged.
                if (aAsynUpdConf.length == 2)// 配置信息正确
                {
                    if (aAsynUpdConf[0].equals("true"))// 模式为true
                    {
                        ManageConf.bUpdMode = true;
                        ManageConf.iAsynThreadSleepTime = 5;
                        ManageConf.bUpdTime = aAsynUpdConf[1];// 更新时间点
                    }
                    else if (aAsynUpdConf[0].equals("false"))// 模式为false
                    {
                        ManageConf.bUpdMode = false;
                        ManageConf.bUpdTime = aAsynUpdConf[1];
                        // A non-numeric value throws here, which is caught below and logged, so
                        // the update thread is not started on that path.
                        ManageConf.iAsynThreadSleepTime = Integer.parseInt(ManageConf.bUpdTime);// 更新时间间隔
                    }
                }
            }
            
            // 判断线程是否启动，并启动线程
            if (!AsynUpdateThread.create().getStatus())
            {
                // create() returns a fresh instance once a started updater has stopped, because a
                // Thread object can only be started once.
                AsynUpdateThread.create().start();
            }
            
            mLogger.warn("完成启动更新线程................................................");
            
        }
        catch (Exception ye)
        {
            mLogger.error("更新线程启动失败:" + ye.toString());
        }
    }
    
    /**
     * 获取初始化线程对象
     */
    public static synchronized AsynInitThread create()
    {
        // Returns the same instance until a started thread has left its loop (bStartMethod true,
        // bRun false), then replaces it.
        if (asynInitThread == null)
        {// 实例为null 新实例化
            asynInitThread = new AsynInitThread();
        }
        else if (bStartMethod && (!bRun))
        {// 线程已经运行，标志为false，新实例化
            asynInitThread = new AsynInitThread();
        }
        return asynInitThread;
    }
    
    /**
     * 返回线程运行状态
     */
    public synchronized boolean getStatus()
    {
        // bRun is static, so this reports the last started thread regardless of which instance is
        // asked.
        return bRun;
    }
}
