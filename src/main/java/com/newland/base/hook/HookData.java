/*
 * Holds the index constants, flags, switches and relation table shared by the hook classes, and
 * doubles as the per-server statistics record that HookByThread.putAnalyze fills. The DEF_ARRAY_*
 * constants index the String arrays passed around as hook records, and the DEF_SERVER_FLAG_*
 * values are stored in those arrays as decimal strings. aaRelation lists first, middle and last
 * flags per relation, and getRelatinoList turns each row into a HookRelation.
 */
package com.newland.base.hook;

import java.util.ArrayList;
import java.util.List;

public class HookData {
	
	/**
	 * 包括数据库时间
	 */
	public static boolean bBSSP = true;
	
	/**
	 * 方法级精度
	 */
	public static boolean bSERVER_METHOD = true;
	
	/**
	 * 类级精度
	 */
	public static boolean bSERVER_CLASS = true;
	
	/**
	 * 规范界面定义
	 */ 
	public static boolean bCLIENT_SERVERNAME = true;
	
	/**
	 * bosshook数组属性说明
	 */
	public final static int DEF_ARRAY_SERVER_NAME = 0;
	public final static int DEF_ARRAY_SERVER_FLAG = 1;
	public final static int DEF_ARRAY_SERVER_DEALTIME = 2;
	public final static int DEF_ARRAY_SERVER_DATETIME = 3;
	public final static int DEF_ARRAY_SERVER_MEMO = 4;
	/**
	 * A record with this many elements carries a memo at index 4; four-element records stop at the
	 * datetime.
	 */
	public final static int DEF_ARRAY_LENGTH = 5;
	
	/**
	 * 定义是否验证类类名和服务名称尾缀
	 */
	public static boolean bCapabilityTail = false;
	
	/**
	 * 为了代码编写的方便，后续解析引进了关系概念后重新定义了新的服务标志
	 * 但为了降低耦合性，对外使用原先的服务标志管理，因此在此对老的服务标志进行定义
	 */
	public final static int DEF_SERVER_FLAG_BSSP = 0;				//中间件服务时间
	public final static int DEF_SERVER_FLAG_PACKAGE = 1;			//打包时间
	public final static int DEF_SERVER_FLAG_BUSINESS = 2;			//中间数据库处理时间
	public final static int DEF_SERVER_FLAG_SERVLET = 3;			//中间服务器处理时间
	public final static int DEF_SERVER_FLAG_CLIENT_REV = 4;			//前端请求时间
	public final static int DEF_SERVER_FLAG_CLIENT_PARSE = 5;		//前端解析解密时间
	public final static int DEF_SERVER_FLAG_CLIENT_SHOW = 6;	//前端显示时间
	public final static int DEF_SERVER_FLAG_DATA_DICT = 7;		//中间服务器数据资源统计
	public final static int DEF_SERVER_FLAG_DATA_PRIV_READ = 8;	//中间服务器
	public final static int DEF_SERVER_FLAG_DATA_PRIV_INIT = 9;	//中间服务器
	public final static int DEF_SERVER_FLAG_OTHER = 10;		//其它
	
	/**
	 * 将统计点信息进行迭代组装
	 */
	public final static int DEF_SERVER_FLAG_SERVLET_INIT = 11;			//接口初始化时间
	public final static int DEF_SERVER_FLAG_SERVLET_READ = 12;			//中间件服务时间
	public final static int DEF_SERVER_FLAG_BUSINESS_INIT = 13;			//业务方法环境初始化时间
	public final static int DEF_SERVER_FLAG_SERVLET_WRITE = 14;		//中间服务器处理时间
	public final static int DEF_SERVER_FLAG_CLIENT_INIT = 15;	//前端来客户端初始化时间
	
	
	/**
	 * 是否对老的服务相关标志进行展示
	 */
	public static boolean bServerFlag = false;
	/**
	 * 对老的服务相关标志进行展示，按序号决定，0代表所有
	 */
	public static int IntServerFlag = 0;
	
	
	/**
	 * 定义关系数组
	 */
	private static String[][] aaRelation = {
		{
			String.valueOf(HookData.DEF_SERVER_FLAG_BUSINESS_INIT),
			String.valueOf(HookData.DEF_SERVER_FLAG_BSSP),
			String.valueOf(HookData.DEF_SERVER_FLAG_BUSINESS)
		},
		{
			String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET_INIT),
			String.valueOf(HookData.DEF_SERVER_FLAG_BUSINESS),
			String.valueOf(HookData.DEF_SERVER_FLAG_SERVLET)
		}
	};
	
	/**
	 * getRelatinoList loops this many times; setRelationArray updates it together with aaRelation.
	 * The default rows are business-init, BSSP, business and servlet-init, business, servlet.
	 */
	private static int DEF_RELATION_LIST_LENGTH = aaRelation.length; 
	
	
	/**
	 * key
	 */
	public String sServerName = "";
	/**
	 * Together with sServerName this forms the name-flag key under which an instance is stored.
	 */
	public int iFlag = 0;
	
	/**
	 * Running figures updated by putAnalyze: the largest, summed and latest deal time, and how
	 * many samples were added.
	 */
	public long lMaxDealTime = 0;
	public long lTotalDealTime = 0;
	public long lTimes = 0;
	public long lLastDealTime = 0;
	public String sLastMemo = "";
	
	/**
	 * Datetime and memo of the sample that set lMaxDealTime, plus when the record was last
	 * updated.
	 */
	public String sMaxTime = "";
	public String sMaxMemo = "";
	public String sLastAnalyzeTime = "";
	
	/**
	 * Each row needs three numeric strings at the DEF_FIRST_LIST, DEF_MIDDLE_LIST and
	 * DEF_LAST_LIST positions.
	 */
	public static void setRelationArray(String[][] vRelation){
		DEF_RELATION_LIST_LENGTH = vRelation.length;
		aaRelation = vRelation;
	}
	
	public static List getRelatinoList(){
		List list = new ArrayList(DEF_RELATION_LIST_LENGTH);
		try{
			for(int i=0;i<DEF_RELATION_LIST_LENGTH;i++){
				list.add(new HookRelation(
						Integer.parseInt(aaRelation[i][HookRelation.DEF_FIRST_LIST]),
						Integer.parseInt(aaRelation[i][HookRelation.DEF_MIDDLE_LIST]),
						Integer.parseInt(aaRelation[i][HookRelation.DEF_LAST_LIST])));
			}
		}catch(Exception ex){
			// Any unparsable flag or short row yields an empty list rather than a partial one.
			list = new ArrayList(DEF_RELATION_LIST_LENGTH);
		}
		return list;
	}
	
	/**
	 * Returns the table itself, not a copy.
	 */
	public static String[][] getRelationArray(){
		return aaRelation;
	}
}
