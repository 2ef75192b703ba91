package com.newland.base.config;

import com.newland.base.util.DateTime;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: ConfItem</p>
 *
 * <p>Description: 此为基础类，主要封装了配置信息</p>
 */
public class ConfItem implements Cloneable,Serializable{
    /** 唯一标识 */
    public String sID;//所属id
    /** 参数组代码 */
    public String sGROUP_CODE;
    /** 参数组名称 */
    public String sGROUP_NAME;
    /** 参数名称 */
    public String sPARAM_CODE;
    /** 参数值 */
    public String sPARAM_VALUE;
    /** 参数值1 */
    public String sPARAM_VALUE1;
    /** 参数值2 */
    public String sPARAM_VALUE2;
    /** 参数值3 */
    public String sPARAM_VALUE3;
    /** 参数值4 */
    public String sPARAM_VALUE4;
    /**参数中文名称*/
    public String sPARAM_NAME;
    /** 参数备注 */
    public String sMEMO;
    /** 参数状态 */
    public String sPARAM_STS;
    /** 参数值有效开始时间 */
    public Date dtVALID_BEGIN_TIME;
    /** 参数值有效结束时间 */
    public Date dtVALID_END_TIME;
    /** 是否叶子节点 */
    public String sIS_LEAF;
    /** 是否只读 */
    public String sREAD_ONLY;
    /** 父节点参数名称（PARAM_CODE） */
    public String sPARENT_PARAM_CODE;
    /** 父节点参数组名称（GROUP_CODE） */
    public String sPARENT_GROUP_CODE;
    
    /** 关联表名称 */
    public String sRELA_TAB;
    /** 所属单位id */
    public String sOUT_ID;
    /**参数属性*/
    public String sPRIORITY;
    
    /**
     * 用户自保留字段
     */
    public Object aObj;
    
    /**
     * 默认构造函数
     */
    public ConfItem(){
    }

    /**
     *自定义构造函数
     *
     * @param sGROUP_CODE String
     * @param sPARAM_CODE String
     * @param sGROUP_NAME String
     * @param sPARAM_VALUE String
     * @param sPARAM_NAME String
     * @param sMEMO String
     * @param sPARAM_STS String
     * @param sVALID_BEGIN_TIME String
     * @param sVALID_END_TIME String
     */
    public ConfItem(String sGROUP_CODE,
                    String sPARAM_CODE,
                    String sGROUP_NAME,
                    String sPARAM_VALUE,
                    String sPARAM_NAME,
                    String sMEMO,
                    String sPARAM_STS,
                    String sVALID_BEGIN_TIME,
                    String sVALID_END_TIME){
        // Only the nine basic fields are set here. sID, both parent codes, sRELA_TAB, sIS_LEAF,
        // sREAD_ONLY, sPRIORITY, sOUT_ID and aObj stay null.
        setAttribute(sGROUP_CODE,
                sPARAM_CODE,
                sGROUP_NAME,
                sPARAM_VALUE,
                sPARAM_NAME,
                sMEMO,
                sPARAM_STS,
                sVALID_BEGIN_TIME,
                sVALID_END_TIME);
    }

    /**
     * 自定义构造函数
     *
     * @param sGROUP_CODE String
     * @param sPARAM_CODE String
     * @param sGROUP_NAME String
     * @param sPARAM_VALUE String
     * @param sPARAM_NAME String
     * @param sMEMO String
     * @param sPARAM_STS String
     * @param sVALID_BEGIN_TIME String
     * @param sVALID_END_TIME String
     * @param sPARENT_PARAM_CODE String
     * @param sPARENT_GROUP_CODE String
     * @param sRELA_TAB String
     * @param sID String
     * @param sREAD_ONLY String
     * @param sIS_LEAF String
     * @param sPRIORITY String
     * @param aObj 用户自保留字段
     */
    public ConfItem(String sGROUP_CODE,
                    String sPARAM_CODE,
                    String sGROUP_NAME,
                    String sPARAM_VALUE,
                    String sPARAM_NAME,
                    String sMEMO,
                    String sPARAM_STS,
                    String sVALID_BEGIN_TIME,
                    String sVALID_END_TIME,
                    String sPARENT_PARAM_CODE,
                    String sPARENT_GROUP_CODE,
                    String sRELA_TAB,
                    String sID,
                    String sREAD_ONLY,
                    String sIS_LEAF,
                    String sPRIORITY,
                    Object aObj){
        // setAttribute assigns none of these fields, so setting them before it gives the same result
        // as after. sOUT_ID is set by neither constructor.
        this.sIS_LEAF = sIS_LEAF;
        this.sREAD_ONLY = sREAD_ONLY;
        this.sPARENT_PARAM_CODE = sPARENT_PARAM_CODE;
        this.sPARENT_GROUP_CODE = sPARENT_GROUP_CODE;
        this.sRELA_TAB = sRELA_TAB;
        this.aObj = aObj;
        this.sID = sID;
        this.sPRIORITY = sPRIORITY;
        setAttribute(sGROUP_CODE,
                sPARAM_CODE,
                sGROUP_NAME,
                sPARAM_VALUE,
                sPARAM_NAME,
                sMEMO,
                sPARAM_STS,
                sVALID_BEGIN_TIME,
                sVALID_END_TIME);
    }

    /**
     * 根据参数对类中全局变量赋值，对生效、失效时间进行转换
     * @param sGROUP_CODE String
     * @param sPARAM_CODE String
     * @param sGROUP_NAME String
     * @param sPARAM_VALUE String
     * @param sPARAM_NAME String
     * @param sMEMO String
     * @param sPARAM_STS String
     * @param sVALID_BEGIN_TIME String
     * @param sVALID_END_TIME String
     */
    private void setAttribute(String sGROUP_CODE,
                    String sPARAM_CODE,
                    String sGROUP_NAME,
                    String sPARAM_VALUE,
                    String sPARAM_NAME,
                    String sMEMO,
                    String sPARAM_STS,
                    String sVALID_BEGIN_TIME,
                    String sVALID_END_TIME){
        // Strings are stored as given, with no trimming or null checks; only the two time strings
        // are converted.
        this.sGROUP_CODE = sGROUP_CODE;
        this.sGROUP_NAME = sGROUP_NAME;
        this.sPARAM_CODE = sPARAM_CODE;
        this.sPARAM_VALUE= sPARAM_VALUE;
        this.sPARAM_NAME = sPARAM_NAME;
        this.sMEMO = sMEMO;
        this.sPARAM_STS = sPARAM_STS;
        // A null or empty string leaves the begin time null. Any other text, including blanks,
        // goes to DateTime.getStandDate with the 14-digit pattern yyyyMMddHHmmss: year, month,
        // day, hour, minute, second.
        if(sVALID_BEGIN_TIME !=null && !sVALID_BEGIN_TIME.equals("")){
            this.dtVALID_BEGIN_TIME = DateTime.getStandDate("yyyyMMddHHmmss", sVALID_BEGIN_TIME);
        }else{
            this.dtVALID_BEGIN_TIME = null;
        }
        // The end time follows the same rule; a null date means no end time was given.
        if(sVALID_END_TIME !=null && !sVALID_END_TIME.equals("")){
            this.dtVALID_END_TIME = DateTime.getStandDate("yyyyMMddHHmmss", sVALID_END_TIME);
        }else{
            this.dtVALID_END_TIME = null;
        }
    }


}
