package com.newland.base.config.wholeconfig;

/**
 * 配置项接口
 */
public interface ConfigSuper {

    /**
     * 加载配置
     */
    public void loadConfig();

    /**
     * 加载部分配置
     * @param aPara :参数
     */
    public void loadSelectConfig(String[] aPara);

    /**
     * 获取配置项名称
     * @return 返回例子：com.base.config.BaseInitConfig@#@基础配置
     */
    public String getTitle();
}
