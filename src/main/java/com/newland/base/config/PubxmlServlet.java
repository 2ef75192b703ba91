/*
 * Starts configuration services when the servlet container initializes it. It launches the
 * asynchronous init thread and loads the PubXmlConf settings through load2Memo. It then reads
 * BASE_CONFIG/AsynUpdateThread to set ManageConf's update fields before starting the update
 * thread.
 */
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.ExtString;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class PubxmlServlet extends HttpServlet
{

    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(
            PubxmlServlet.class);

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        // super.init(config) runs first so the servlet keeps its ServletConfig. A failure while
        // starting the init thread is only logged, but a RuntimeException from load2Memo is not
        // caught and leaves init.
        super.init(config);

        try
        {
            //启动异步初始化线程
        	mLogger.warn("正在启动异步初始化线程................................................");
            //AsynInitThread
            if (!AsynInitThread.create().getStatus())
            {
                 AsynInitThread.create().start();
            }
            mLogger.warn("完成启动异步初始化线程................................................");
        }
        catch (Exception ex)
        {
            mLogger.error(ex.toString());
        }

        PubXmlConf.load2Memo();
        //启动定时更新线程
        initThread();
    }

    private void initThread()
    {
        try{
        	mLogger.warn("正在启动更新线程................................................");
            //启动异步更新线程
            PubXmlConf pubXmlConf = null;
            try
            {
                // Falls back to a fresh PubXmlConf when the registry has none or the lookup
                // throws.
                pubXmlConf = (PubXmlConf) ManageConf.getConfObj(ManageConf.S_PUBXMLCONF);
            }
            catch (Exception ex)
            {
            }
            if(pubXmlConf == null)
                pubXmlConf = new PubXmlConf();
            ConfItem confItem =
                    pubXmlConf.getParamValue("BASE_CONFIG", "AsynUpdateThread", TagMgr.getValidParamStsTag());
            if(confItem != null)
            {
                String sAsynUpdConf = confItem.sPARAM_VALUE;
                mLogger.warn("更新线程配置信息:"+sAsynUpdConf);
                String[] aAsynUpdConf = ExtString.split(sAsynUpdConf,";");
                // The value must have two ';' parts. "true;01:01:01" sets bUpdMode true, sleep 5
                // and bUpdTime "01:01:01"; "false;30" sets bUpdMode false, bUpdTime "30" and sleep
                // 30. Any other form leaves the defaults.
                if(aAsynUpdConf.length == 2)
                {
                    if(aAsynUpdConf[0].equals("true"))
                    {
                        ManageConf.bUpdMode = true;
                        ManageConf.iAsynThreadSleepTime = 5;
                        ManageConf.bUpdTime =aAsynUpdConf[1];
                    }
                    else if(aAsynUpdConf[0].equals("false"))
                    {
                        ManageConf.bUpdMode =false;
                        ManageConf.bUpdTime =aAsynUpdConf[1];
                        // A non-numeric second part throws here after bUpdMode and bUpdTime are
                        // already set. The outer catch then skips starting the update thread.
                        ManageConf.iAsynThreadSleepTime = Integer.parseInt(aAsynUpdConf[1]);
                    }
                }
            }
            if(!AsynUpdateThread.create().getStatus())
                 AsynUpdateThread.create().start();
            mLogger.warn("完成启动更新线程................................................");
        }catch(Exception ex){
            mLogger.error("更新线程启动失败:"+ex.toString());
        }
    }


}
