/*
 * Supplies the shared BossXmlConf.xml settings as a ConfObj. setFileName parses the resource found
 * by the context class loader into one static XmlParse. reloadConf then walks each ITEM element of
 * that parse into the inherited aGroupItem array, turning the validity strings into Date values.
 * Because the parser is static, every instance and ManageConf's bootstrap share the last parsed
 * file. load2Memo and loadConfig go through ManageConf to create and refresh the instance.
 */
package com.newland.base.config;

import com.newland.base.config.wholeconfig.ConfigSuper;
import com.newland.base.util.DateTime;
import com.newland.base.util.XmlParse;

import java.io.InputStream;
import java.io.Serializable;

public class PubXmlConf
        extends ConfObj implements ConfigSuper, Cloneable, Serializable
{
    public PubXmlConf(String sTitle)
    {
        super(sTitle);
    }

    /**
     * 加载配置到内存
     */
    public void loadConfig()
    {
        // A null config name keeps htMap unchanged while reInstance builds a fresh PubXmlConf
        // through the no-argument constructor.
        ManageConf.create().reInstance(null, ManageConf.S_PUBXMLCONF);
    }

    /**
     * Static initializers run in source order, so this instance is built while sConfigName and xml
     * below are still null.
     */
    static
    {
        new PubXmlConf("本地XML文件配置项");

    }

    private static String sConfigName = "BossXmlConf.xml";

    public PubXmlConf()
    {
    }

    private ReturnInfo retInfo = null;

    private static XmlParse xml = new XmlParse();

    /**
     * To Instance the class and load the ConfItem of PubXmlConf from
     * database to memory
     */
    public static void load2Memo()
    {
        try
        {
            // create() runs first so the registry exists. A null lookup result or any other
            // failure is rethrown as a RuntimeException.
            ManageConf.create();
            PubXmlConf pubXml = (PubXmlConf) ManageConf.getConfObj(
                    ManageConf.S_PUBXMLCONF);
            pubXml.loadConfig();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }

    }

    @Override
    public ReturnInfo reloadConf()
    {
        if (!setFileName(sConfigName))
        {
            retInfo = new ReturnInfo(false, "0", "", "");
            mLogger.error("Cann't find the file:" + sConfigName);
        }
        else
        {
            try
            {
                // The array is replaced only when at least one ITEM exists; with none, the
                // previous items stay.
                int iItemNum = xml.GetNameNum("ITEM");
                if(iItemNum > 0)
                    aGroupItem = new ConfItem[iItemNum];
                mLogger.debug("The total items in "+ sConfigName +" are " +iItemNum);
                for (int i = 0; i < iItemNum; i++)
                {
                    // A failure on one item is logged and the loop goes on. That slot keeps
                    // whatever fields were set before the error, and the whole reload still
                    // reports success.
                    try{
                        aGroupItem[i] = new ConfItem();
                        aGroupItem[i].sGROUP_CODE = xml.sGetValueByName("GROUP_CODE", i);
                        aGroupItem[i].sPARAM_CODE = xml.sGetValueByName("PARAM_CODE", i);
                        aGroupItem[i].sGROUP_NAME = xml.sGetValueByName("GROUP_NAME", i);
                        aGroupItem[i].sPARAM_VALUE = xml.sGetValueByName("PARAM_VALUE", i);
                        aGroupItem[i].sPARAM_NAME = xml.sGetValueByName("PARAM_NAME", i);
                        aGroupItem[i].sMEMO = xml.sGetValueByName("PARAM_MEMO", i);
                        aGroupItem[i].sPARAM_STS = xml.sGetValueByName("PARAM_STS", i);
                        //得到生效时间
                        String sVALID_BEGIN_TIME = xml.sGetValueByName("VALID_BEGIN_TIME", i);
                        // Both validity times use the 14-digit pattern yyyyMMddHHmmss; an empty or
                        // absent value gives null.
                        if(sVALID_BEGIN_TIME != null && !sVALID_BEGIN_TIME.equals(""))
                            aGroupItem[i].dtVALID_BEGIN_TIME = DateTime.getStandDate("yyyyMMddHHmmss",sVALID_BEGIN_TIME);
                        else
                            aGroupItem[i].dtVALID_BEGIN_TIME = null;

                        //得到失效时间
                        String sVALID_END_TIME = xml.sGetValueByName("VALID_END_TIME", i);
                        if(sVALID_END_TIME != null && !sVALID_END_TIME.equals(""))
                            aGroupItem[i].dtVALID_END_TIME = DateTime.getStandDate("yyyyMMddHHmmss",sVALID_END_TIME);
                        else
                            aGroupItem[i].dtVALID_END_TIME = null;
                    }catch(Exception ex)
                    {
                        mLogger.error("读取公用配置文件" + sConfigName +"错误："+ ex.toString());
                    }
                }
                retInfo = new ReturnInfo(true, "0", "succ", "succ");
            }
            catch (Exception ex)
            {
                mLogger.error("读取公用配置文件" + sConfigName +"错误："+ ex.toString());
                retInfo = new ReturnInfo(false, "0", "无法读取配置", "公用XML配置文件配置不合法,请检查");
            }

        }
        return retInfo;
    }

    /**
     *
     * @param sFileName String
     * @return boolean
     */
    protected final static boolean setFileName(String sFileName)
    {
        mLogger.debug(sFileName + ":"+ ClassLoader.getSystemResource(""));
        // Null or empty names fail without touching the parser. Otherwise the resource is looked
        // up by the thread's context class loader and parsed into the shared xml, replacing what
        // reloadConf will read.
        if (sFileName == null || sFileName.equals(""))
        {
            mLogger.error("setFileName:file name is null");
            return false;
        }
        else
        {
            InputStream in = Thread.currentThread().getContextClassLoader().
                             getResourceAsStream(sFileName);
            return xml.bGetXML(in);
        }
    }

}
