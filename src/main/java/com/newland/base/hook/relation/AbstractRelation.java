/*
 * Keeps the latest first, middle and last service samples of a relation, each a three-element list
 * of server name, flag string and Date. setListValue writes a slot and empties every later slot
 * with it, so a chain has to be refilled in first, middle, last order. validate then checks that
 * order and that the first and last samples share a server name.
 */
package com.newland.base.hook.relation;

import com.newland.base.util.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关系抽象类
 *
 */
public abstract class AbstractRelation {
	
	public static final int DEF_LIST_SERVERNAME = 0;
	public static final int DEF_LIST_FLAG = 1;
	public static final int DEF_LIST_DATE = 2;
	public static final int DEF_LIST_LENGTH = 3;
	
	public static final int DEF_FIRST_LIST = 0;
	public static final int DEF_MIDDLE_LIST = 1;
	public static final int DEF_LAST_LIST = 2;
	
	/**
	 * 第一服务
	 */
	public List lFirst = new ArrayList(DEF_LIST_LENGTH);
	/**
	 * 中间服务
	 */
	public List lMiddle = new ArrayList(DEF_LIST_LENGTH);
	/**
	 * 结尾服务
	 */
	public List lLast = new ArrayList(DEF_LIST_LENGTH);
	/**
	 * 更新时间
	 */
	public Date dUpdDate = new Date();
	
	public abstract void addRelationValue(String sServerName,int iFlag,Date dDate);
	/**
	 * 验证最后一次更新和其前后的关系
	 * 1、以时间的先后顺序来验证
	 * 2、时间长度必须大于某个值
	 * @return
	 */
	public boolean validate(){
		boolean ret = false;
		try{
			// Any missing slot fails, and a cast or comparison error is caught and reported as
			// false.
			if(lFirst.size()==0||lMiddle.size()==0||lLast.size()==0){
				return false;
			}
			Date fdate = (Date)lFirst.get(DEF_LIST_DATE);
			Date mdate = (Date)lMiddle.get(DEF_LIST_DATE);
			Date ldate = (Date)lLast.get(DEF_LIST_DATE);
			
			String fServerName = (String)lFirst.get(DEF_LIST_SERVERNAME);
			String lServerName = (String)lLast.get(DEF_LIST_SERVERNAME);
			
			// Both gaps, first to middle and middle to last, must be positive per
			// DateTime.diffDate with argument 4, and the first and last server names must match.
			if(DateTime.diffDate(mdate, fdate, 4)>0
			&& DateTime.diffDate(ldate, mdate, 4)>0
					&& fServerName.equals(lServerName)){
				ret = true;
			}
		}catch(Exception ex){
			ret = false;
		}
		return ret;
	}
	
	/**
	 * 设置关系链表中的值
	 * @param iPos
	 * @param sServerName
	 * @param sFlag
	 * @param date
	 */
	public void setListValue(int iPos,String sServerName,String sFlag,Date date){
		// Clearing first gives fresh empty lists, so the positional adds below land at indexes 0,
		// 1 and 2 instead of shifting old values.
		clear(iPos);
		switch(iPos){
		case DEF_FIRST_LIST:
			lFirst.add(DEF_LIST_SERVERNAME, sServerName);
			lFirst.add(DEF_LIST_FLAG, sFlag);
			lFirst.add(DEF_LIST_DATE, date);
			break;
		case DEF_MIDDLE_LIST:
			lMiddle.add(DEF_LIST_SERVERNAME, sServerName);
			lMiddle.add(DEF_LIST_FLAG, sFlag);
			lMiddle.add(DEF_LIST_DATE, date);
			break;
		case DEF_LAST_LIST:
			lLast.add(DEF_LIST_SERVERNAME, sServerName);
			lLast.add(DEF_LIST_FLAG, sFlag);
			lLast.add(DEF_LIST_DATE, date);
			break;
		}
		dUpdDate = DateTime.getDate();
	}

	
	public void clear(int iPos){
		switch(iPos){
		case DEF_FIRST_LIST:
			lFirst = new ArrayList(DEF_LIST_LENGTH);
			lMiddle = new ArrayList(DEF_LIST_LENGTH);
			lLast = new ArrayList(DEF_LIST_LENGTH);
			break;
		case DEF_MIDDLE_LIST:
			lMiddle = new ArrayList(DEF_LIST_LENGTH);
			lLast = new ArrayList(DEF_LIST_LENGTH);
			break;
		case DEF_LAST_LIST:
			lLast = new ArrayList(DEF_LIST_LENGTH);
			break;
		}
	}
	
	public void clearAll(){
		clear(DEF_FIRST_LIST);
	}
}
