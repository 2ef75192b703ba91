/*
 * Registers the network-connection error entries in the shared tables of IErrorInfo when the class
 * is initialized; IErrorInfo's own static block runs first, because a superclass is initialized
 * before its subclass, so the fallback entry already exists. Type -6 with sub-type "10" is
 * registered once. Seven four-digit codes are then added under the returned key, so each stored
 * code is "10" plus the four digits, e.g. "0003" becomes code "100003" under table key
 * "-6:100003".
 */
package com.newland.base.error;

/**
 * 重写基本框架错误信息
 */
public class ErrorInfo extends IErrorInfo {
	/**
	 * 错误信息类型
	 */
	public static int ERROR_CODE_CONNECT =-6;

	/**
	 * 错误信息类型小类型
	 */
	public static String ERROR_CODE_CONNECT_SUB_TYPE="10";

	/**
	 * 错误编码: 发送串encodeString编码转化失败!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00001="0001";

	/**
	 * 错误编码: 返回错误信息,或者通讯失败!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00002="0002";

	/**
	 * 错误编码: URL地址无效!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00003="0003";

	/**
	 * 错误编码: Wrong connection type:is not HttpURLConnection type!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00004="0004";

	/**
	 * 错误编码: 设置的提交方法不正确或无效!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00005="0005";

	/**
	 * 错误编码: Http连接失败!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00006="0006";
	
	/**
	 * 错误编码: HTTP请求异常!
	 */
	public static String ERROR_CODE_MSSAGEERROR_CODE_00007="0007";

	static {
		//网络连接
		try{
			// regErrorType throws if -6/"10" is already registered; the catch below then skips
			// every entry in this block.
			String sKey=regErrorType(ERROR_CODE_CONNECT,ERROR_CODE_CONNECT_SUB_TYPE);
	      // regErrorInfo needs the exact key returned above; an invented key makes it throw.
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00001
	          ,"网络连接失败"
	          ,"发送串encodeString编码转化失败!"
	          ,"请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00002
	          ,"网络连接失败"
	          ,"返回错误信息,或者通讯失败!"
	          ,"请重试,如果问题仍然存在,请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00003
	          ,"网络连接失败"
	          ,"URL地址无效!"
	          ,"请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00004
	          ,"网络连接失败"
	          ,"Wrong connection type:is not HttpURLConnection type!"
	          ,"请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00005
	          ,"网络连接失败"
	          ,"设置的提交方法不正确或无效!"
	          ,"请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00006
	          ,"网络连接失败"
	          ,"Http连接失败!"
	          ,"请重试,如果问题仍然存在,请和系统管理员联系!");
	      regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE_00007
	          ,"网络连接失败"
	          ,"HTTP请求异常!"
	          ,"请重试,如果问题仍然存在,请和系统管理员联系!");
		}catch(Exception ex){
			// An exception only prints a trace, and entries registered before the failing call
			// stay in the table.
			ex.printStackTrace();
		}
	}

}
