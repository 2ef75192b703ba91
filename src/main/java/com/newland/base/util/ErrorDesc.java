/*
 * Maps the ten result codes 101001 to 101010 to a short message for users and a longer one for
 * technical staff. The static initialiser runs load_error once to fill aData. Both getters then
 * scan that array for a matching code and fall back to the fixed text 未知错误 ("unknown error") when
 * none matches.
 */
package com.newland.base.util;

/**
 * Static lookup table from numeric result codes to Chinese messages. It is shared by all callers
 * and is built once, when the class is initialised, so no lookup sees it half built.
 */
public class ErrorDesc {

	public ErrorDesc() {
	}
	
	/**
	 * Holds one entry per code. It is assigned only by load_error, and both getters read it
	 * without locking.
	 */
	private static ErrorDef[] aData = null;
	/**
	 * Sets the array size, which must equal the number of blocks in load_error. One more block
	 * than this count throws ArrayIndexOutOfBoundsException during class initialisation; one fewer
	 * leaves a slot that no block fills.
	 */
	private static final int 	ERROR_NUM = 10; 
	public static final String VERSION = "0.0.1";
	private static final String ERROR_CODE_PRE = "101";
	
	/**
	 * Each code is the prefix 101 times 1000 plus its index. For example, 101 * 1000 + 1 = 101001,
	 * and ERROR_CODE_10 is 101010.
	 */
	public static final int ERROR_CODE_1 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 1 ;
	public static final int ERROR_CODE_2 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 2 ;
	public static final int ERROR_CODE_3 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 3 ;
	public static final int ERROR_CODE_4 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 4 ;
	public static final int ERROR_CODE_5 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 5 ;
	public static final int ERROR_CODE_6 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 6 ;
	public static final int ERROR_CODE_7 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 7 ;
	public static final int ERROR_CODE_8 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 8 ;
	public static final int ERROR_CODE_9 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 9 ;
	public static final int ERROR_CODE_10 = Integer.parseInt(ERROR_CODE_PRE)*1000 + 10 ;

	static {
		// Runs while the class is initialised, so aData is filled before any static getter can
		// run.
		load_error();
	}

	private static void load_error()
	{
		aData = new ErrorDef[ERROR_NUM];
		
		// Every slot needs its own object before the blocks below assign fields on aData[j];
		// otherwise the first assignment throws NullPointerException.
		for(int i =0 ; i < aData.length; i++)
			aData[i] = new ErrorDef();

		// j is the next slot to fill. Each block writes one entry and then advances j, so entries
		// land in code order. Lookups compare error_num and do not depend on that order.
		int j = 0;
		  
		aData[j].error_num			= ERROR_CODE_1 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "输入参数错误" ;
		aData[j].error_for_tech		= "输入参数错误，无法合成合法的请求" ;
		aData[j].handle_method 		= "输入参数错误，无法合成合法的请求" ;
		j ++ ;
		  
		aData[j].error_num			= ERROR_CODE_2 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "接口服务出现错误" ;
		aData[j].error_for_tech		= "接口服务出现错误，返回错误信息,或者通讯失败" ;
		aData[j].handle_method 		= "接口服务出现错误，返回错误信息,或者通讯失败.检查到网关机的网络是否正常。检查网关机器是否正常" ;
		j ++ ;
		  
		aData[j].error_num			= ERROR_CODE_3;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "接口服务没有返回结果" ;
		aData[j].error_for_tech		= "接口服务没有返回结果" ;
		aData[j].handle_method 		= "接口服务没有返回结果,可能是通讯失败.检查到网关机的网络是否正常。检查网关机器是否正常" ;
		j ++ ;
		  
		aData[j].error_num			= ERROR_CODE_4 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "接口服务返回非数字的结果码 " ;
		aData[j].error_for_tech		= "接口服务返回非数字的结果码 " ;
		aData[j].handle_method 		= "接口服务返回非数字的结果码 " ;
		j ++ ;

		aData[j].error_num			= ERROR_CODE_5 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "接口服务返回错误" ;
		aData[j].error_for_tech		= "接口服务返回错误，具体请查看错误结果描述 " ;
		aData[j].handle_method 		= "接口服务返回错误，具体请查看错误结果描述 " ;
		j ++ ;
		
		aData[j].error_num			= ERROR_CODE_6 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "服务返回结果解析错误" ;
		aData[j].error_for_tech		= "服务返回结果解析错误 " ;
		aData[j].handle_method 		= "服务返回结果解析错误，可能是方没有按接口协议传送数据或者本方解释程序有错误 " ;
		j ++ ;

		aData[j].error_num			= ERROR_CODE_7 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "服务返回结果和配置得结果不一致" ;
		aData[j].error_for_tech		= "服务返回结果和配置得结果不一致 " ;
		aData[j].handle_method 		= "服务返回结果和配置得结果不一致，可能是对方没有按接口协议传送数据或者本方解释程序有错误 " ;
		j ++ ;
		
		aData[j].error_num			= ERROR_CODE_8 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "网关无法连接，无响应" ;
		aData[j].error_for_tech		= "网关无法连接，无响应 " ;
		aData[j].handle_method 		= "网关无法连接，无响应.连接网络或者网关机器有问题 " ;
		j ++ ;
		
		aData[j].error_num			= ERROR_CODE_9 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "输入参数错误，没有输入号码(号段查询需要输入号码)" ;
		aData[j].error_for_tech		= "输入参数错误，没有输入号码(号段查询需要输入号码) " ;
		aData[j].handle_method 		= "输入参数错误，没有输入号码(号段查询需要输入号码)" ;
		j ++ ;
		
		// The last block does not advance j, because the ten blocks fill indexes 0 through 9 and
		// nothing follows.
		aData[j].error_num			= ERROR_CODE_10 ;
		aData[j].error_cat			= "" ;
		aData[j].lang_type 			= "zh_CN" ;
		aData[j].error_lev 			= "ERROR" ;
		aData[j].error_for_user 	= "号段表中没有对应的号段信息" ;
		aData[j].error_for_tech		= "号段表中没有对应的号段信息" ;
		aData[j].handle_method 		= "号段表中没有对应的号段信息" ;
	}
	
	/**
	 * Returns error_for_user of the first entry whose error_num equals the code. Any code outside
	 * 101001 to 101010, such as 0, gets the unknown-error text.
	 */
	public static String getErrorDescByCode(int result_code)
	{
		for(int i = 0; i < aData.length; i++){
			if(aData[i].error_num == result_code)
				return aData[i].error_for_user	;
		}
		return "未知错误";
	}
	
	/**
	 * Runs the same linear match as getErrorDescByCode but returns error_for_tech. An unmatched
	 * code gets the same unknown-error text.
	 */
	public static String getErrorDetailByCode(int result_code)
	{
		for(int i = 0; i < aData.length; i++){
			if(aData[i].error_num == result_code)
				return aData[i].error_for_tech	;
		}
		return "未知错误";
	}
}
