/*
 * Holds one error record (type, code, user text, detail, suggested handling) and converts it to
 * and from a tagged string. getConvertErrorStruct wraps each field in its begin/end tag pair and
 * wraps the whole in #BEGIN#/#END#. loadErrorStructStr reverses this by taking the text between
 * the first occurrence of each begin tag and of its end tag. getMsgType turns the type number into
 * a readable label.
 */
package com.newland.base.error;

/**
 * 错误信息
 */

public class ErrorStruct {

    /**
     *错误信息开始Tag
     */
    public static final String DEF_MSSAGE_BEGIN = "#BEGIN#";

    /**
     *错误信息结束Tag
     */
    public static final String DEF_MSSAGE_END = "#END#";

    /**
     *类型开始Tag
     */
    public static final String DEF_MSSAGE_TYPE_BEGIN = "#TYPE_B#";

    /**
     *类型结束Tag
     */
    public static final String DEF_MSSAGE_TYPE_END = "#TYPE_E#";

    /**
     *代码开始Tag
     */
    public static final String DEF_MSSAGE_CODE_BEGIN = "#CODE_B#";

    /**
     *代码结束Tag
     */
    public static final String DEF_MSSAGE_CODE_END = "#CODE_E#";

    /**
     *用户信息开始Tag
     */
    public static final String DEF_MSSAGE_USERINFO_BEGIN = "#USERINFO_B#";

    /**
     *用户信息结束Tag
     */
    public static final String DEF_MSSAGE_USERINFO_END = "#USERINFO_E#";

    /**
     *详细信息开始Tag
     */
    public static final String DEF_MSSAGE_DETAILINFO_BEGIN = "#DETAILINFO_B#";

    /**
     *详细信息结束Tag
     */
    public static final String DEF_MSSAGE_DETAILINFO_END = "#DETAILINFO_E#";

    /**
     *建议处理开始Tag
     */
    public static final String DEF_MSSAGE_DEALINFO_BEGIN = "#DEALINFO_B#";

    /**
     *建议处理结束Tag
     */
    public static final String DEF_MSSAGE_DEALINFO_END = "#DEALINFO_E#";


    /**
     * 错误信息类型(1:业务错误,其他:系统错误)
     */
    public int iRetType;

    /**
     * 错误代码
     */
    public String sRetCode;

    /**
     * 错误用户信息
     */
    public String sRetUserInfo;

    /**
     * 详细错误信息
     */
    public String sRetDetailInfo;

    /**
     * 建议错误处理方法
     */
    public String sRetDealInfo = "";





    /**
    *错误结构(默认)
    */
    public ErrorStruct(){

    }

    /**
     * 错误结构(定义)
     * @param vRetType :错误信息类型(1:业务错误,其他:系统错误)
     * @param vRetCode :错误代码
     * @param vRetUserInfo :错误用户信息
     * @param vRetDetailInfo :详细错误信息
     * @param vRetDealInfo :建议错误处理方法
     */
    public ErrorStruct(int vRetType,String vRetCode,String vRetUserInfo,String vRetDetailInfo,String vRetDealInfo){
      this.iRetType=vRetType;

      // A null or blank code becomes "0"; the null checks below turn null text into "", so a built
      // record never holds null text.
      if(vRetCode==null||"".equals(vRetCode.trim())){
          this.sRetCode="0";
      }else{
        this.sRetCode=vRetCode;
      }

      if(vRetUserInfo==null){
          this.sRetUserInfo="";
      }else{
          this.sRetUserInfo=vRetUserInfo;
      }

      if(vRetDetailInfo==null){
          this.sRetDetailInfo="";
      }else{
          this.sRetDetailInfo=vRetDetailInfo;
      }

      if(vRetDealInfo==null){
          this.sRetDealInfo="";
      }else{
          this.sRetDealInfo=vRetDealInfo;
      }
    }

    /**
     * 将错误结构转成一个报文串
     * @return 错误结构串
     */
    public String getConvertErrorStruct() {
      // Fields go in the order type, code, user info, detail, handling; parsing finds tags by
      // search, so it does not depend on this order.
      StringBuffer sb=new StringBuffer();

      sb.append(getStructString(DEF_MSSAGE_TYPE_BEGIN,DEF_MSSAGE_TYPE_END,String.valueOf(iRetType)));
      sb.append(getStructString(DEF_MSSAGE_CODE_BEGIN,DEF_MSSAGE_CODE_END,sRetCode));
      sb.append(getStructString(DEF_MSSAGE_USERINFO_BEGIN,DEF_MSSAGE_USERINFO_END,sRetUserInfo));
      sb.append(getStructString(DEF_MSSAGE_DETAILINFO_BEGIN,DEF_MSSAGE_DETAILINFO_END,sRetDetailInfo));
      sb.append(getStructString(DEF_MSSAGE_DEALINFO_BEGIN,DEF_MSSAGE_DEALINFO_END,sRetDealInfo));

      // The outer pair wraps the joined field segments, e.g. "#BEGIN##TYPE_B#1#TYPE_E#...#END#".
      return getStructString(DEF_MSSAGE_BEGIN,DEF_MSSAGE_END,sb.toString());

    }

    /**
     * A null or blank tag yields "" so that field is dropped; a null value still writes the empty
     * tag pair, which parses back as "".
     */
    private String getStructString(String sBegin,String sEnd,String sMemo){
      if(sBegin==null||"".equals(sBegin.trim())){
        return "";
      }

      if(sEnd==null||"".equals(sEnd.trim())){
        return "";
      }

      if(sMemo==null){
        return sBegin+sEnd;
      }
      return sBegin+sMemo+sEnd;
    }

    /**
     * 将报文串转成一个错误结构
     * @param ErrorStructStr 错误信息串
     * @return 是否成功
     */
    public boolean loadErrorStructStr(String ErrorStructStr){
        boolean ret=false;

        // Null or blank input fails at once and leaves every field as it was.
        if((null==ErrorStructStr)||("".equals(ErrorStructStr.trim()))){
            return ret;
        }

        // Text outside the outer tags is ignored, since only the slice between them is searched.
        String msg= getErrorInfo(DEF_MSSAGE_BEGIN,DEF_MSSAGE_END,ErrorStructStr);

        if((msg==null)||msg==""){
         return ret;
       }


       try{
         // Without a type segment the load fails before any field is assigned.
         String sType=getErrorInfo(DEF_MSSAGE_TYPE_BEGIN,DEF_MSSAGE_TYPE_END,msg);
         if(sType==null||"".equals(sType.trim())){
             return ret;
         }

        // A non-numeric type throws here, before any field changes; the catch turns it into false.
        this.iRetType= Integer.parseInt(sType);
        // A field whose tags are absent is set to null here, unlike the constructor, which stores
        // "".
        this.sRetCode=getErrorInfo(DEF_MSSAGE_CODE_BEGIN,DEF_MSSAGE_CODE_END,msg);
        this.sRetUserInfo=getErrorInfo(DEF_MSSAGE_USERINFO_BEGIN,DEF_MSSAGE_USERINFO_END,msg);
        this.sRetDetailInfo=getErrorInfo(DEF_MSSAGE_DETAILINFO_BEGIN,DEF_MSSAGE_DETAILINFO_END,msg);
        this.sRetDealInfo=getErrorInfo(DEF_MSSAGE_DEALINFO_BEGIN,DEF_MSSAGE_DEALINFO_END,msg);
        ret=true;
       }catch(Exception ex){
         ret=false;
       }

       return ret;
    }

    /**
     * Returns null when the input or either tag is null, or either tag is absent. For
     * "x#BEGIN#abc#END#" with the outer tags: bPosi=1, start=1+7=8, ePosi=11, giving "abc".
     */
    private String getErrorInfo(String vBegin,String vEnd,String vErrorStructStr){
      if(null==vErrorStructStr){
            return null;
        }
        if(null==vBegin){
            return null;
        }
        if(null==vEnd){
            return null;
        }
        int bPosi=vErrorStructStr.indexOf(vBegin);
        int ePosi=vErrorStructStr.indexOf(vEnd);
        if((bPosi==-1)||(ePosi==-1)){
          return null;
        }

        return vErrorStructStr.substring(bPosi+vBegin.length(),ePosi);
    }

    /**
     * 获取可阅读的错误信息
     * @param iType :错误信息类型(1:业务错误,其他:系统错误)
     * @return 可阅读的错误信息
     */
    public static String getMsgType(int iType){
        String rv="";
        // Only type 1 reads as a business error; every other value, including 0 and negatives,
        // reads as a system error.
        switch(iType){
        case 1:
            rv="业务错误";
            break;
        default:
            rv="系统错误";
            break;
        }
        return rv;
    }

    public static void main(String[] args) {
    ErrorStruct es=new ErrorStruct();
    // The leading "ssdaf" is skipped, and type -1 gives "系统错误:错误码[-1:-1]sadasf".
    if(es.loadErrorStructStr("ssdaf#BEGIN##TYPE_B#-1#TYPE_E##CODE_B#-1#CODE_E##USERINFO_B#sadasf#USERINFO_E##DETAILINFO_B#sfdadsa#DETAILINFO_E##DEALINFO_B#sadfas#DEALINFO_E##END#")){
        String msgstr=""+getMsgType(es.iRetType)+":错误码["+es.iRetType+":"+es.sRetCode+"]"+es.sRetUserInfo;
      System.out.println(msgstr);
    }
  }

}
