/*
 * Tracks one first, middle, last flag chain. When the last flag arrives after a valid sequence, it
 * records the first and middle services as a relation pair in BossAnalyzeThread.htRelationAnalyze.
 * addRelationValue routes each flag to a slot of AbstractRelation and relies on its validate for
 * the order and name checks.
 */
package com.newland.base.hook;

import com.newland.base.hook.relation.AbstractRelation;

import java.util.Date;

/**
 * 服务关系描述，用于管理服务调用时之间的关系
 *
 */
public class HookRelation extends AbstractRelation{
	
	public final static int DEF_ARRAY_SERVER_NAME_1 = 0;
	public final static int DEF_ARRAY_FLAG_1 = 1;
	public final static int DEF_ARRAY_SERVER_NAME_2 = 2;
	public final static int DEF_ARRAY_FLAG_2 = 3;
	public final static int DEF_ARRAY_LENGTH = 4;
	/**
	 * 服务关系定义是第一关键字，中间关键字和最后关键字
	 */
	private int iFirstKey = 0;
	private int iMiddleKey = 0;
	private int iLastKey = 0;
	
	
	HookRelation(int vFirstKey,int vMiddleKey,int vLastKey){
		iFirstKey = vFirstKey;
		iMiddleKey = vMiddleKey;
		iLastKey = vLastKey;
	}
	
	/**
	 * 添加服务统计
	 * @param sServerName 服务名称
	 * @param iFlag 服务标志
	 * @param dDate 时间
	 */
	@Override
	public void addRelationValue(String sServerName,int iFlag,Date dDate){
		int iKey = DEF_FIRST_LIST;
		// Checks run in first, middle, last order, so if two keys are equal the earlier slot wins;
		// flags matching no key are ignored.
		if(iFirstKey==iFlag){
			iKey = DEF_FIRST_LIST;
		}else if(iMiddleKey==iFlag){
			iKey = DEF_MIDDLE_LIST;
		}else if(iLastKey==iFlag){
			iKey = DEF_LAST_LIST;
		}else{
			return;
		}
		setListValue(iKey,sServerName,String.valueOf(iFlag),dDate);
		//验证和装载bosshook
		if(iLastKey==iFlag){
			if(validate()){
				String[] aRelation = new String[HookRelation.DEF_ARRAY_LENGTH];
				aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_1] = getFirstServerName();
				aRelation[HookRelation.DEF_ARRAY_FLAG_1] = getFirstFlag();
				aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_2] = getMiddleServerName();
				aRelation[HookRelation.DEF_ARRAY_FLAG_2] = getMiddleFlag();
				// For relation (11, 2, 3), servlet-init from A, then business from B, then servlet
				// from A gives key "A-11-B-2"; seeing the same pair again replaces the stored
				// array.
				String sKey = aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_1]
						+"-"+aRelation[HookRelation.DEF_ARRAY_FLAG_1]
                        +"-"+aRelation[HookRelation.DEF_ARRAY_SERVER_NAME_2]
                        +"-"+aRelation[HookRelation.DEF_ARRAY_FLAG_2];
				BossAnalyzeThread.htRelationAnalyze.put(sKey,aRelation);
			}
		}
	}
	
	public String getFirstServerName(){
		return (String)lFirst.get(AbstractRelation.DEF_LIST_SERVERNAME);
	}
	
	public String getMiddleServerName(){
		return (String)lMiddle.get(AbstractRelation.DEF_LIST_SERVERNAME);
	}
	
	public String getFirstFlag(){
		return (String)lFirst.get(AbstractRelation.DEF_LIST_FLAG);
	}
	
	public String getMiddleFlag(){
		return (String)lMiddle.get(AbstractRelation.DEF_LIST_FLAG);
	}
}
