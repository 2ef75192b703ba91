package com.newland.base.hook;

/**
 * hook接口
 * 为了对用户服务集中管理，因此定义了接口服务
 * 符合设计模式标准
 *
 */
public interface IHook {
	/**
	 * 执行规则
	 * @param Obj
	 */
	public void doSomething(Object Obj);
}
