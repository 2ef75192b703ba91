package com.newland.base.error;

import java.util.Hashtable;

/**
 * 错误信息
 */
public  abstract class IErrorInfo {
    /**
     * 错误信息类型
     */
    public static int ERROR_CODE_CONNECT=-6;

    /**
     * 错误信息类型小类型
     */
    public static String ERROR_CODE_CONNECT_SUB_TYPE="00";

    /**
     * 默认错误编码
     */
    public static String ERROR_CODE_MSSAGEERROR_CODE="0000";

    /**
     * 错误信息表
     */
    private static Hashtable ErrorInfoHashtable=new Hashtable();

    /**
     * 错误信息类型表
     */
    private static Hashtable ErrorClassHashtable=new Hashtable();

    /**
     * 错误信息类型检测表
     */
    private static Hashtable ErrorCheckClassHashtable=new Hashtable();

    static {
        //默认系统错误
        try{
            // This is the fallback entry, stored under "-6:000000". getErrorObj returns a copy of it for any
            // type, sub-type and code that is not registered.
            String sKey=regErrorType(ERROR_CODE_CONNECT,ERROR_CODE_CONNECT_SUB_TYPE);
                regErrorInfo(sKey,ERROR_CODE_MSSAGEERROR_CODE
                        ,"未知错误"
                        ,"无法在错误Bean中找到错误信息"
                        ,"请和系统管理员联系!");
           }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 获得对应的错误信息结构
     * @param iRetType :错误结构类型
     * @param sRetSubType :错误结构子类型
     * @param sRetCode :错误编码
     * @return 错误信息对象
     */
      public static ErrorStruct getErrorObj(int iRetType,String sRetSubType,String sRetCode){
          ErrorStruct es = null;
          try{
              // The lookup key is "type:subtype+code" after trimming, e.g. -6, "10", "0001" gives
              // "-6:100001". A null sub-type or code throws and goes to the catch branch.
              es= (ErrorStruct)ErrorInfoHashtable.get(String.valueOf(iRetType)+":"+sRetSubType.trim()+sRetCode.trim());
              if(es==null){
                  es= getDefaultCopy();
                  es.sRetDetailInfo+="类型："+iRetType+";子类型"+sRetSubType+";编码："+sRetCode;
              }
          }
          catch(Exception e){
              es= getDefaultCopy();
              if(es!=null){
                   es.sRetDetailInfo+="类型："+iRetType+";子类型"+sRetSubType+";编码："+sRetCode;
              }
              e.printStackTrace();
          }

          return es;
       }

      /**
       * A copy of the default entry, so that appending to it leaves the table as it is.
       */
      private static ErrorStruct getDefaultCopy(){
          ErrorStruct es= (ErrorStruct)ErrorInfoHashtable.get(ERROR_CODE_CONNECT+":"+ERROR_CODE_CONNECT_SUB_TYPE+ERROR_CODE_MSSAGEERROR_CODE);
          return new ErrorStruct(es.iRetType,es.sRetCode,es.sRetUserInfo,es.sRetDetailInfo,es.sRetDealInfo);
      }




    /**
     * 注册错误信息
     * @param sKey :错误信息Key
     * @param sLastPartCode :错误编码后4位
     * @param sUserInfo :用户可察看的错误信息
     * @param sDetailInfo :系统错误信息
     * @param sDealInfo :建议的处理办法
     * @throws Exception
     */
      public static void regErrorInfo(String sKey,String sLastPartCode,String sUserInfo,String sDetailInfo,String sDealInfo) throws Exception{
           // sKey must be a key returned by regErrorType. Any other value throws.
           String[] aRegInf= getRegInfo(sKey);
           if(aRegInf==null){
               throw new Exception("sKey值无效,没有找到该Key:"+sKey+"的相关信息");
           }

           // Only the trimmed length of 4 is checked. Digits are not enforced, and the untrimmed
           // value is appended below.
           if(!(sLastPartCode!=null&&sLastPartCode.trim().length()==4)){
               throw new Exception("iPartCode 必需是四位的数字");
           }

           int iType=Integer.parseInt(aRegInf[0]);
           String sPartCode=aRegInf[1];
           // Example: part code "10" plus "0001" gives code "100001", stored under "-6:100001". A
           // later registration with the same key replaces the earlier entry.
           String sCode=sPartCode+sLastPartCode;
           ErrorStruct es= new ErrorStruct(iType,sCode,sUserInfo,sDetailInfo,sDealInfo);
            ErrorInfoHashtable.put(iType+":"+sCode,es);
      }

    /**
     * 注册错误信息类型
     * @param iType :错误信息类型
     * @param sPartCode :错误信息子类型(两位)
     * @return 返回密钥
     * @throws Exception :如果设置不正确,返回异常错误信息
     */
    public static String regErrorType(int iType,String sPartCode) throws Exception{
         // The returned key is the current time in milliseconds followed by the type and part
         // code, so two types registered in the same millisecond get keys of their own. It is the
         // only handle regErrorInfo accepts for this type.
         String sKey=String.valueOf(System.currentTimeMillis())+":"+iType+":"+sPartCode;
         String sErrorClass=(String) ErrorCheckClassHashtable.get(String.valueOf(iType)+":"+sPartCode);
         if(sErrorClass!=null){
             throw new Exception("该信息已注册:Type"+String.valueOf(iType)+":PartCode"+sPartCode);
         }

         // The duplicate check above uses sPartCode as given. The stored part code is the trimmed
         // value.
         if(!(sPartCode!=null&&sPartCode.trim().length()==2)){
             throw new Exception("iPartCode 必需是两位的数字");
         }
         String[] aErrorInfo= new String[2];
         aErrorInfo[0]=String.valueOf(iType);
         aErrorInfo[1]=sPartCode.trim();
         ErrorClassHashtable.put(sKey,aErrorInfo);
         ErrorCheckClassHashtable.put(String.valueOf(iType)+":"+sPartCode,"succ");
         return sKey;
    }

    /**
     * 获取错误信息表
     * @return 错误信息表
     */
    public static Hashtable getErrorInfoHashtable() {
        // This returns the live table itself, so changes made through it affect getErrorObj
        // lookups.
        return ErrorInfoHashtable;
    }

    /**
     * 取得错误信息类型
     * @param sKey :密钥
     * @return 错误信息类型构成的字符串数组
     */
    private static String[] getRegInfo(String sKey){
        return (String[])ErrorClassHashtable.get(sKey);
    }
}
