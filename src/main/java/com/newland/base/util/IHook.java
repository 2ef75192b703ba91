package com.newland.base.util;

/**
 * 服务请求前后均可加钩子。
 *       服务钩子
*/

public interface IHook
{

    /**公用服务前后需要执行的程序
     * param 参数为待处理报文
     **/
    public Object doSomething(Object param) ;
}
