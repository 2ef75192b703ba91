/*
 * Remote service contract. A caller dispatches a request with call, naming the service with
 * sFuncDesc and passing a Head and a Body, and receives a Result. The other methods manage
 * availability status, release, creation time, hooks and the supported service names. Every method
 * may throw RemoteException.
 */
package com.newland.base.util;

import java.rmi.RemoteException;
import java.util.Date;

public interface IService  {

    /**公用服务请求
      sFuncDesc            服务描述，相当于一个提供的服务标识
      Head                 服务公共数据,
      Body                 服务特殊数据
    **/
    public Result call(String sFuncDesc,Head header,Body body) throws RemoteException ;

    /*
     set服务本身的“可用”状态。
     */
    public void setStatus(int nStatus) throws RemoteException;

    /*
     get服务提供的可用性。
     */
    public int getStatus() throws RemoteException;

    /*
     释放服务
    */
    public void free()throws RemoteException;

     /*
     获得当前服务的创建时间
    */
    public Date getCreateDate() throws RemoteException;
    /*
      增加服务Hook
    */
    public void addHook(IHook Hook) throws RemoteException;

    /*
      去掉已注册的Hook
    */

    public void removeHook() throws RemoteException;

    /*获得已经注册的支持服务*/
    public String[] getServiceNames() throws RemoteException ;

}
