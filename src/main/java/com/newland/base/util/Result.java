package com.newland.base.util;

/**
 * Reply of a service call: result_code 0 means success, the other fields describe a failure and
 * aObject carries the reply.
 */
public class Result implements java.lang.Cloneable, java.io.Serializable
{
  public int result_code;                  //0成功，非0失败
  public String result_codeitem;           //结构化错误编码
  public String result_desc;               //错误信息
  public String result_detail;             //详细错误信息
  public String result_dealinfo;           //处理方法信息
  public Object[] aObject;                 //返回信息
}
