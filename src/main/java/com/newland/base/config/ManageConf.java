/*
 * Keeps a process-wide registry of configuration objects and answers parameter lookups against it.
 * The first create() builds the single instance. Its constructor loads BossXmlConf.xml, reads the
 * SystemConfig/LoadClassName entry and creates each listed class by reflection. A failed first
 * load becomes a RuntimeException. Two static tables are shared by all callers: htMap maps a
 * config name to a class name, and htAllConf maps a module name to the ConfObj registered through
 * regToConfMana. Lookups first translate a name through htMap and otherwise use the name itself as
 * the htAllConf key.
 */
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.ExtString;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class ManageConf
{
    /**
     * Filled only by regToConfMana, keyed by each object's module name. getConfObj and
     * getParamQuickly use the class name found in htMap as the key, so a config name resolves only
     * when the object registered under that exact class-name string.
     */
    private static Hashtable htAllConf = new Hashtable(); // 全部的配置信息<name,configobj>对
    /**
     * Entries come from successful reInstance calls with a non-empty config name and from the
     * BossXmlConf seed in instanceAllConfClass; a repeated name overwrites the earlier class.
     */
    private static Hashtable htMap = new Hashtable(); //存放config名和config类的对应关系

    /**
     * Static so that create() can inspect the constructor's load outcome right after construction.
     */
    private static ReturnInfo oInitConfig = null; //加载各模块配置信息的结果

    public static ManageConf manageConf_instance = null;

    public static boolean bNeedFlash = true; //default need refresh
    /**
     * Read and written only through the synchronized accessors at the end of the class; LoadConfig
     * raises it around the reflective load.
     */
    private static boolean bUpdStatus = false;
    /**
     * Holds the raw LoadClassName value last read by instanceAllConfClass, before it is split.
     */
    public static String sConfigClass="";
    public static boolean bFirstInitConf = true;
    /**
     * These three are set by PubxmlServlet from BASE_CONFIG/AsynUpdateThread; in the false mode
     * bUpdTime and iAsynThreadSleepTime carry the same number.
     */
    public static boolean bUpdMode = true;
    public static int iAsynThreadSleepTime=5;
    public static String bUpdTime="01:01:01";
    protected final static String S_XMLCONFIG_NAME = "BossXmlConf"; //装载xml的dtd类的key

    public final static String S_PUBXMLCONF =
            "com.newland.base.config.PubXmlConf";
    public final static String S_CLASS_SPLIT = ";";
    public final static String S_NAME_CLASS_SPLIT = ":";

    /**
     * Private so instances come only from create(); the load result goes to static oInitConfig
     * instead of being returned.
     */
    private ManageConf()
    {
        oInitConfig = LoadConfig();
    }


    protected static SimpleLogger mLogger =
            SimpleLogger.getInitLogger(ManageConf.class);

    /**
     * 根据BossXmlConf中的记录初始化所有的配置项
     *
     * @return ReturnInfo
     */
    public final ReturnInfo LoadConfig()
    {
        // Stays at its default, with bRetSts false, whenever the load is skipped. Both a second
        // call and a call made while the update flag is already raised therefore report failure.
        ReturnInfo oRi = new ReturnInfo();

        if (bFirstInitConf)
        { //to ensure the ManageConf init only once
            if (!getUpdStatus())
            {
                setUpdStatus(true);
                oRi = instanceAllConfClass();
                setUpdStatus(false);

            }
            // Cleared even when the load was skipped because an update was running, so no later
            // call retries it.
            bFirstInitConf = false;
        }

        return oRi;
    }

    public final Hashtable getAllConf()
    {
        return htAllConf;
    }

    /**
     * Instance Config Class by class name
     *
     * @param sConfName String
     * @return ReturnInfo
     */
    public final ReturnInfo reInstance(String sConfName)
    {

        // A null or empty name is rejected with code 0 before any lookup.
        if (sConfName == null || sConfName.equals(""))
        {
            mLogger.debug("The config name of config class which need to be reinstance is null!");
            return new ReturnInfo(false, 0, "Config class load fail", " config name is null or ''"); //error reinstance
        }

        String sClass = (String) htMap.get(sConfName);
        // With no htMap entry, a name already present in htAllConf is reloaded as a class name.
        // Passing null as the config name keeps htMap unchanged.
        if (sClass == null)
        {
           /**若配置类名和配置名相同（但不在Map中），其还有可能在已经初始化的配置信息中*/
            if(htAllConf.get(sConfName)!=null)
                return reInstance(null, sConfName);
            else{
                String sErr = "reload config item fail Config [" +
                              sConfName +"] has not been instance before";
                mLogger.warn(sErr);
                return new ReturnInfo(false, 0, sErr, sErr); //error reinstance
            }
        }

        return reInstance(sConfName, sClass);
    }

    public final ReturnInfo reInstance(String sConfName, String sClass)
    {
        ConfObj confObj;
        if (sClass == null || sClass.equals(""))
        {
            mLogger.error("The name of config class which need to be reinstance is null!");
            return new ReturnInfo(false, 0, "Config class load fail", "Class name or config name is null or ''"); //error reinstance
        }
        String sErr = "";
        try
        {
            mLogger.debug("Try to instance the class :" + sClass);
               // Loads the class and calls its no-argument constructor. A missing class, a class
               // without that constructor, or one that is not a ConfObj ends in the catch below.
               // The new object is not stored here; only its ReturnInfo is checked.
               confObj = (ConfObj) this.getClass().forName(sClass).newInstance();
               // A failed ReturnInfo from the object is passed back unchanged, and htMap is not
               // updated.
               if (!confObj.getReturnInfo().bRetSts)
            {
                return confObj.getReturnInfo(); //Class Invalid
            }
            else
            {
                /**update the htMap's class if sConfName is not null or not empty*/
                if (sConfName != null && !sConfName.equals(""))
                {
                    htMap.put(sConfName, sClass);
                }
                mLogger.debug("Config Name [" + sConfName + "] == Class [" +
                              sClass + "] is succ");
            }

        }
        catch (Exception ex)
        {
            //Class Invalid
            sErr = "Class instance fail，Class Name：" + sClass +
                   "，SystemErrInfo：" + ex.toString();
            mLogger.error(sErr);
            return new ReturnInfo(false, "0", "Config class load fail", sErr);
        }
        return new ReturnInfo(true, "0", "Config class instance succ",
                              "Config class instance succ");
    }

    /**
     * 根据配置名取得配置类名信息，若配置名为空再取全部<br>BOSS配置名字: 配置类名字
     * @param sModuleName 配置类名字
     * @return
     */
    public final String getConfInfo(String sModuleName)
    {
        // A null name returns the whole name-to-class table as its toString text; an unknown name
        // returns null.
        if (sModuleName == null)
        {
            return htMap.toString();
        }
        return (String) htMap.get(sModuleName);
    }

    public final String[] getConfInfo()
    {
        // Lists the htAllConf keys in Hashtable enumeration order, which is unspecified, and
        // echoes each one to standard output.
        String[] aResult = new String[htAllConf.size()];
        Enumeration en = htAllConf.keys();
        int i = 0;
        while (en.hasMoreElements())
        {
            aResult[i] = en.nextElement().toString();
            System.out.println(aResult[i]);
            i++;
        }

        return aResult;
    }

    protected final synchronized ReturnInfo instanceAllConfClass()
    {
        // When setFileName reports false, the load stops with a failure ReturnInfo whose messages
        // are empty.
        if(!PubXmlConf.setFileName(S_XMLCONFIG_NAME +".xml"))
        {
            mLogger.error("Fatal Error:Config file " + S_XMLCONFIG_NAME +".xml" + " not found");
            return new ReturnInfo(false, 0, "", "");
        }
        PubXmlConf pubXmlConf = new PubXmlConf();

        // Seeds BossXmlConf with the class name built from this package, which equals
        // S_PUBXMLCONF, so getParamFromPubXml reaches the PubXmlConf object through htMap.
        if (htMap.get(S_XMLCONFIG_NAME) == null)

        {
            String sXmlClass = this.getClass().getPackage().getName() +
                               ".PubXmlConf";
            htMap.put(S_XMLCONFIG_NAME, sXmlClass);
        }
        mLogger.debug("Get class name which is needed to be instanced from "+ S_XMLCONFIG_NAME);
        // TagMgr supplies the status value an entry must carry to count as valid.
        ConfItem confItem =
                pubXmlConf.getParamValue("SystemConfig", "LoadClassName",
                                         TagMgr.getValidParamStsTag());
        if (confItem == null)
        {
            mLogger.error("Can not find the class which is needed to be instanced in " +S_XMLCONFIG_NAME);
            return new ReturnInfo(false, 0, "", "");
        }
        String sClassGroup = confItem.sPARAM_VALUE;
        sConfigClass = sClassGroup;
        String[] aClassName = ExtString.split(sClassGroup, S_CLASS_SPLIT, null); //split multi config class name
        String sClass = "";
        String sConfName = "";
        int iPos = 0;
        for (int i = 0; i < aClassName.length; i++)
        {
            /**满足config:className配置格式*/
            iPos = aClassName[i].indexOf(S_NAME_CLASS_SPLIT);
            // For example, "Db:com.x.DbConf" gives config name "Db" and class "com.x.DbConf"; an
            // entry without ':' is both the config name and the class.
            sConfName = iPos < 0 ? aClassName[i] : aClassName[i].substring(0, iPos);
            sClass = aClassName[i].substring(iPos + 1);
            // An entry ending in ':' yields an empty class. For example, "Db:" then uses "Db:"
            // itself as both config name and class.
            if (sClass.equals(""))
            {
                sClass = aClassName[i];
                sConfName = sClass;
            }
            // Classes load in the listed order, and the first failure is returned at once; classes
            // already loaded stay registered.
            ReturnInfo returnInfo=reInstance(sConfName, sClass);
            
            if(returnInfo.bRetSts ==false)
            {
            	return returnInfo;
            }
                
        }
        
        return new ReturnInfo(true, 0, "", "");
    }

    /**
     * ManageConf is single instance class.<br>
     * @return ManageConf
     */
    public static synchronized ManageConf create()
    {
        // Synchronized on the class, so concurrent first callers build only one instance.
        if (manageConf_instance == null)
        {
            // The instance is stored before the load result is checked. After the exception below,
            // later calls return it without throwing.
            manageConf_instance = new ManageConf();
            if (!oInitConfig.bRetSts)
            {
                StringBuffer sbErrInfo = new StringBuffer();
                sbErrInfo.append("\r\n错误号:").append(oInitConfig.iRetCode)
                        .append("\r\n简单错误信息：").append(oInitConfig.sRetSimpleInfo)
                        .append("\r\n详细错误信息：").append(oInitConfig.sRetDetailInfo);
                throw new RuntimeException(sbErrInfo.toString());
            }
        }
        return manageConf_instance;
    }

    /**
     * 注册需管理的配置类
     * @param confObj ConfObj
     * @return ReturnInfo
     */
    public static ReturnInfo regToConfMana(ConfObj confObj)
    {
        // Returns code -1 without registering when the module name is null; a repeated name
        // replaces the previous object after a warning.
        if(confObj.getModuleName()==null){
            return new ReturnInfo(false, "-1", "Config error", "Config class name is null");
        }
        if(htAllConf.get(confObj.getModuleName())!=null){
            mLogger.warn("reload config class "+confObj.getModuleName() +",last time configuration will lost!");
        }
        htAllConf.put(confObj.getModuleName(), confObj);
        mLogger.debug("regist config class "+confObj.getModuleName() +" to manager is succ");
        return new ReturnInfo(true, "0", "", "");
    }

    /**
     * 根据 配置名取得配置 类，若配置名为空返回null
     * @param sModuleName 配置类名字或者配置名
     * @return
     */
    public static ConfObj getConfObj(String sModuleName)
    {
        if (sModuleName == null)
        {
            return null;
        }
        mLogger.debug("Find the config item from " +sModuleName);
        // Tries the name as a config name first, mapping it to a class key, and otherwise uses it
        // directly. Both BossXmlConf and the PubXmlConf class name thus end at the htAllConf key
        // S_PUBXMLCONF.
        String sClass = (String) htMap.get(sModuleName);
        if (sClass != null)
        {
            return (ConfObj) htAllConf.get(sClass);
        }else{
            return (ConfObj) htAllConf.get(sModuleName);
        }
    }

    /**
     * 查询配置的接口,根据输入参数进行快速查询配置项
     *
     * @param sModuleName String
     * @param sGroupKey String
     * @param sParamKey String
     * @param sDefault String
     * @param sParamSts String
     * @param dtTime Date
     * @return ConfItem
     */
    public final ConfItem getParamQuickly(String sModuleName, String sGroupKey,
                                          String sParamKey, String sDefault,
                                          String sParamSts, Date dtTime)
    {

        /*增加对ManageConf类初始化的控制*/
        create();

        // The create() call above may build the manager and throws if that first load failed. A
        // null name, an unknown name or a missing object all give null.
        if (sModuleName == null)
        {
            return null;
        }
        String sClassName = (String) htMap.get(sModuleName);
        if (sClassName == null)
        {
            sClassName = sModuleName;
        }
        ConfObj confObj = (ConfObj) htAllConf.get(sClassName);
        ConfItem confItem = null;
        if (confObj != null)
        {
            confItem = confObj.getParamValue(sGroupKey, sParamKey,
                                             sDefault, sParamSts, dtTime);
        }
        return confItem;
    }

    /**
     * 取得配置项 from BossXmlConf
     *
     * @param sGroupKey String
     * @param sParamKey String
     * @param sDefault String
     * @param sParamSts String
     * @param dtTime Date
     * @return ConfItem
     */
    public final ConfItem getParamFromPubXml(String sGroupKey, String sParamKey,
                                             String sDefault, String sParamSts,
                                             Date dtTime)
    {

        // BossXmlConf resolves through the htMap seed to the PubXmlConf object.
        return getParamQuickly(S_XMLCONFIG_NAME, sGroupKey, sParamKey,
                               sDefault, sParamSts, dtTime);
    }

    /**
     * Reloads one registered object. When getSelfCopy returns a copy, the copy is reloaded and
     * then swapped into htAllConf, so readers keep the old object until the new one is complete.
     * Otherwise the registered object reloads in place.
     */
    private static void updateConfMana(String sModuleName)
    {
        if (sModuleName == null)
        {
            return;
        }

        String sClass = (String) htMap.get(sModuleName);
        if (sClass == null)
        {
            sClass = sModuleName;
        }

        ConfObj confObj = (ConfObj) htAllConf.get(sClass);
        if (confObj == null)
        {
            return;
        }

        try
        {
            ConfObj newConfObj = confObj.getSelfCopy();
            if (newConfObj != null)
            {
                newConfObj.reload();
                htAllConf.put(sClass, newConfObj);
            }
            else
            { //不能得到当前类的拷贝，就直接加载本类
                mLogger.warn("clone class " +sClass +" fail!directly reload!");
                confObj.reload();
            }
        }
        catch (Exception e)
        {
            // Any failure leaves the existing htAllConf entry in place and is only logged.
            e.printStackTrace();
            mLogger.error("reload config class "+sClass+" fail!detail:"+e.toString());
        }
    }

    /**
     * Both accessors lock the class, the same lock create() takes.
     */
    public static synchronized void setUpdStatus(boolean bupdstatus)
    {
        bUpdStatus = bupdstatus;
    }

    public static synchronized boolean getUpdStatus()
    {
        return bUpdStatus;
    }

}
