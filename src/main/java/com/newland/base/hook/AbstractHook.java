package com.newland.base.hook;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;

import java.util.Hashtable;

/**
 * 
 * 
 * 功能描述:服务调用后埋点对象抽象类
 */
public abstract class AbstractHook implements IHook
{
    // 日志实例
    protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(AbstractHook.class);

    // 存放所有钩子事件实例的容器
    public static Hashtable hookHt = new Hashtable();

    // 所有业务请求的定义
    private static final String ALL_SERVICE_EVENT_NAME = "ALL_SERVICE_EVENT_NAME";

    // ===============================================//
    // 根据是否满足条件处理钩子事件
    // ===============================================//
    public void doSomething(Object obj)
    {
        // Exceptions from the check or the analysis are only logged, so a failing hook never
        // propagates into the service call that reported it.
        try
        {
            if (isDoSomething(obj))
            {
                doAnalyze(obj);
            }
        }
        catch (Exception ex)
        {
            mLogger.error("do Hook Exception:" + ex.toString());
        }
    }

    // ===============================================//
    // whether be satisfied with this hook;if would do hook;return true
    // ===============================================//
    /**
     * 
     * 方法作用:判断是否该处理钩子
     * 
     * @param obj
     *            传入参数
     * @return 返回true则处理钩子事件，否则不作处理
     */
    public boolean isDoSomething(Object obj)
    {
        // When server-flag filtering is off, every event is handled regardless of its content.
        if (!HookData.bServerFlag)
        {
            return true;
        }

        // The event must be the String[] built by addAnalyzeInfo, with the flag at index 1. A null
        // event is skipped, and so is a different flag unless IntServerFlag is 0, which lets every
        // flag through. A non-array throws when the flag is checked, and is logged above.
        if (null == obj || (HookData.IntServerFlag != 0 && !String.valueOf(HookData.IntServerFlag).equals(((String[]) obj)[HookData.DEF_ARRAY_SERVER_FLAG])))
        {
            return false;
        }

        return true;
    }

    public abstract void doAnalyze(Object obj);

    /**
     * 
     * 方法作用:保存当前钩子到容器中
     * 
     * 参数:
     * 
     * @param sServiceName
     *            业务标识
     * @param hook
     *            钩子事件
     * 
     * 返回值:
     */
    public static void addEvent(String sServiceName, AbstractHook hook)
    {
        // Blank names are ignored, and a second hook under the same name replaces the first.
        if (sServiceName == null || sServiceName.trim().equals(""))
        {
            return;
        }
        hookHt.put(sServiceName, hook);
    }

    /**
     * 
     * 方法作用:处理所有钩子;保存当前钩子到容器中
     * 
     * 参数:
     * 
     * @param hook
     *            钩子
     * 
     * 返回值:
     */
    public static void addAllEvent(AbstractHook hook)
    {
        hookHt.put(ALL_SERVICE_EVENT_NAME, hook);
    }

    /**
     * 
     * 方法作用:从容器中删除钩子事件
     * 
     * 参数:
     * 
     * @param sServiceName
     *            业务标识
     * 
     * 返回值:
     */
    public static void removeEvent(String sServiceName)
    {
        if (sServiceName == null || sServiceName.trim().equals(""))
        {
            return;
        }
        hookHt.remove(sServiceName);
    }

    public static void removeAllEvent()
    {
        hookHt.remove(ALL_SERVICE_EVENT_NAME);
    }

    /**
     * 
     * 方法作用:是否启用钩子处理
     * 
     * @return 返回钩子处理开关
     */
    public static boolean doHook()
    {
        return HookData.bCapabilityTail;
    }

    /**
     * 
     * 方法作用:获取钩子
     * 
     * 参数:
     * 
     * @param sServiceName
     *            业务指令
     * 
     * @return 返回钩子
     */
    public static IHook getHook(String sServiceName)
    {
        if (sServiceName == null || sServiceName.trim().equals(""))
        {
            return null;
        }

        // A hook registered for the exact service wins. Otherwise the catch-all hook is used, or
        // null if none is registered.
        IHook ih = (IHook) hookHt.get(sServiceName);

        if (ih != null)
        {
            return ih;
        }

        return (IHook) hookHt.get(ALL_SERVICE_EVENT_NAME);
    }

    /**
     * 
     * 方法作用:组装业务标识
     * 
     * 参数:
     * 
     * @param sServerName
     *            业务处理的线程名
     * @param iFlag
     *            业务处理的线程标识
     * 
     * @return 组装的业务标识
     */
    public static String getServiceName(String sServerName, int iFlag)
    {
        // For example, "Worker" and 3 give "Worker-3". addEvent must use the same form for the
        // lookup to match.
        return sServerName + "-" + iFlag;
    }

    /**
     * 
     * 方法作用:对该钩子处理事件进行封装放入队列
     * 
     * 参数:
     * 
     * @param sServerName
     *            业务线程名称
     * @param iFlag
     *            业务线程标识
     * @param iDealTime
     *            业务处理时间
     * 
     * 返回值:
     */
    public static void addAnalyzeInfo(String sServerName, int iFlag, long iDealTime)
    {
        // With the switch off, no event array is built at all.
        if (doHook())
        {
            IHook ih = AbstractHook.getHook(AbstractHook.getServiceName(sServerName, iFlag));
            if (ih != null)
            {
                String[] aData = new String[HookData.DEF_ARRAY_LENGTH];
                aData[HookData.DEF_ARRAY_SERVER_NAME] = sServerName;
                aData[HookData.DEF_ARRAY_SERVER_FLAG] = String.valueOf(iFlag);
                aData[HookData.DEF_ARRAY_SERVER_DEALTIME] = String.valueOf(iDealTime);
                aData[HookData.DEF_ARRAY_SERVER_DATETIME] = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
                ih.doSomething(aData);
            }
        }
    }
}
