/*
 * Carries per-request header data for service calls: an attached object array, public flags and a
 * pool name. Each setHead overload replaces the array, and the single-value forms wrap the value
 * in a new one-element array. getHeadString reads element 0 as a String. CopySelf makes a deep
 * copy by serialising the object and reading it back through in-memory byte streams.
 */
package com.newland.base.util;

public class Head implements java.lang.Cloneable, java.io.Serializable
{
  private Object[] attachHead = null;
  public boolean bCreateFax = false;                          //是否全部发送到传真服务器
  public boolean bLog = false ;                               //需要进行日志报文处理
  public boolean bVoive = false ;                             //是否需要发送到语音服务电话平台
  public boolean bAsy = false ;                             //采用异步方式处理 
  public String  sPoolName = null ;                           //外部指定序列服务
 
  public Head()
  {
  }

  public Object[] getHead()
  {
    return this.attachHead;
  }

  /**
   * Returns null on any exception: a null array, an empty array, or a first element that is not a
   * String.
   */
  public String getHeadString()
  {
    try
    {
      return (String)attachHead[0];
    }
    catch (Exception ex)
    {
      return null;
    }
  }
  
  public void setHead(Object[] attachHead)
  {
    this.attachHead = attachHead;
  }
  public void setHead(Object attachHead)
  {
    this.attachHead = new Object[1];
    this.attachHead[0]=attachHead;
  }
  public void setHead(String sHead)
  {
    // Creates a String[], so its runtime type is String[]. Storing a non-String element later
    // through getHead() throws ArrayStoreException.
    this.attachHead = new String[1];
    this.attachHead[0]=sHead;
  }
  private void readObject(java.io.ObjectInputStream ois)
                          throws java.lang.ClassNotFoundException,
                          java.io.IOException
  {
    ois.defaultReadObject();
  }
  private void writeObject(java.io.ObjectOutputStream oos)
                           throws java.io.IOException
  {
    oos.defaultWriteObject();
  }
  /** 通过序列化做深拷贝，失败时返回 null */
  public Head CopySelf()
  {
    try {
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream oo = new java.io.ObjectOutputStream(bo); 
        // Every element of attachHead must be serialisable, or this write throws and the copy
        // fails.
        oo.writeObject(this); 
        java.io.ByteArrayInputStream bi = new java.io.ByteArrayInputStream(bo.toByteArray()); 
        java.io.ObjectInputStream oi = new java.io.ObjectInputStream(bi); 
        return (Head)oi.readObject(); 
     }
     catch(Exception ex)
     {
         
     }
        
    return null ;
  }
}
