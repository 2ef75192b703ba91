/*
 * Carries the outcome of a configuration operation: a success flag, a numeric code, and simple,
 * detailed and suggested-action texts. The public fields are read directly by callers such as
 * ManageConf.
 */
package com.newland.base.config;

import java.io.Serializable;

public class ReturnInfo implements Cloneable, Serializable
{
    public boolean  bRetSts = false;  //false
    public int      iRetCode;     //=0
    public String   sRetCodeItem; //错误号
    public String   sRetSimpleInfo; //简单错误信息
    public String   sRetDetailInfo; //详细错误信息
    public String   sRetDealInfo = ""; //处理建议信息

    public ReturnInfo(boolean bRetSts,String sRetCode, String sRetSimpleInfo, String sRetDetailInfo, String sRetDealInfo)
    {
        int iCode;
        // Codes given as strings are parsed: "-1" gives -1, while null or non-numeric text such as
        // "abc" gives 0.
        try{
            iCode = Integer.parseInt(sRetCode);
        }catch(Exception ex)
        {
            iCode = 0;
        }
        setRetInfo(bRetSts,iCode,sRetSimpleInfo,sRetDetailInfo,sRetDealInfo);
    }

    public ReturnInfo(boolean bRetSts,String sRetCode, String sRetSimpleInfo, String sRetDetailInfo)
    {
        int iCode;
        try{
            iCode = Integer.parseInt(sRetCode);
        }catch(Exception ex)
        {
            iCode = 0;
        }
        setRetInfo(bRetSts,iCode,sRetSimpleInfo,sRetDetailInfo);
    }


    public ReturnInfo(boolean bRetSts,int iRetCode, String sRetSimpleInfo, String sRetDetailInfo)
    {
        setRetInfo(bRetSts,iRetCode,sRetSimpleInfo,sRetDetailInfo);
    }
    public ReturnInfo(boolean bRetSts,int iRetCode, String sRetSimpleInfo, String sRetDetailInfo, String sRetDealInfo)
    {
        setRetInfo(bRetSts,iRetCode,sRetSimpleInfo,sRetDetailInfo,sRetDealInfo);
    }

    /**
     * Leaves bRetSts false, iRetCode 0, sRetDealInfo empty and the other texts null.
     */
    public ReturnInfo()
    {
    }


    /**
     * Leaves sRetDealInfo untouched, so a newly built object keeps its empty default.
     */
    public void setRetInfo(boolean bRetSts,int iRetCode, String sRetSimpleInfo, String sRetDetailInfo)
    {
        this.bRetSts = bRetSts;
        this.iRetCode = iRetCode;
        this.sRetSimpleInfo = sRetSimpleInfo;
        this.sRetDetailInfo = sRetDetailInfo;
    }

    public void setRetInfo(boolean bRetSts,int iRetCode, String sRetSimpleInfo, String sRetDetailInfo, String sRetDealInfo)
    {
        this.bRetSts = bRetSts;
        this.iRetCode = iRetCode;
        this.sRetSimpleInfo = sRetSimpleInfo;
        this.sRetDetailInfo = sRetDetailInfo;
        this.sRetDealInfo = sRetDealInfo;
    }

}
