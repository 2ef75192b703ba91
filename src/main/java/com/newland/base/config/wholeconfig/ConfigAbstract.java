package com.newland.base.config.wholeconfig;

import com.newland.base.logger.SimpleLogger;

/**
 * 配置项抽象类
 */
public class ConfigAbstract {

    /**
     * 配置项名称
     */
    public String sTitle = "配置";

    /**
     * 日志
     */
    public static SimpleLogger mLogger = SimpleLogger
            .getInitLogger(ConfigAbstract.class);

    /**
     * 分隔符
     */
    public static String sParse = "@#@";

    /**
     * 构造方法
     */
    public ConfigAbstract() {
        super();
    }

    /**
     * 构造方法
     * @param aTitle :配置项名称
     */
    public ConfigAbstract(String aTitle) {
        super();
        this.sTitle = aTitle;
    }

    /**
     * 获得配置项名称
     * @return 参数为 className@#@title
     */
    public String getTitle() {
        // The title is the runtime class name, then sParse, then sTitle. For example, a subclass
        // a.B titled 配置 gives "a.B@#@配置".
        return this.getClass().getName() + sParse + sTitle;
    }

    /**
     * 加载部分配置
     * @param aPara :参数
     */
    public void loadSelectConfig(String[] aPara) {
    }

}
