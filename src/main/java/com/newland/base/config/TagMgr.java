/*
 * Reads tag strings from the TAGS group of the PubXmlConf settings, each under INUSE status with a
 * built-in default such as "T", "F" or "INUSE".
 */
package com.newland.base.config;

public class TagMgr
{
    
    private static PubXmlConf pubXmlConf = null; // 获取自身配置
    
    private static String S_INUSE = "INUSE";
    
    static
    {
        try
        {
            pubXmlConf = (PubXmlConf) ManageConf.getConfObj(ManageConf.S_PUBXMLCONF);
        }
        catch (Exception ex)
        {
        }
        // A missing registry entry or a failed lookup falls back to a fresh PubXmlConf.
        if (pubXmlConf == null)
            pubXmlConf = new PubXmlConf();
            
    }
    
    public static String getTags(String sTag, String sDefault)
    {
         ConfItem cf = pubXmlConf.getParamValue("TAGS", sTag, sDefault,
         S_INUSE);
         return cf.sPARAM_VALUE;
         
    }
    
    public static String getTrueTag()
    {
        return getTags("TRUE_TAG", "T");
    }
    
    public static String getFalseTag()
    {
        return getTags("FALSE_TAG", "F");
    }
    
    public static String getValidParamStsTag()
    {
        return getTags("PARAM_VALID_TAG", "INUSE");
    }
}
