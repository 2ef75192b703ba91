/*
 * Converts amounts between li and yuan, which are a factor of 1000 apart, returning strings
 * formatted with DecimalFormat. Blank or unparsable input gives "0". The numeric variants parse
 * the string result, and the YuanToLi overloads turn their argument into a string first.
 */
package com.newland.base.util;

import java.text.DecimalFormat;

public class MoneyUnitConvert {
    private static int LiYuanUnit = 1000;
    
    public MoneyUnitConvert() {
    }
    
    public static float LiToYuanFloat(String sLi,int decimalNum){
    	return Float.parseFloat(LiToYuanStr(sLi,decimalNum));
    }
    public static double LiToYuanDouble(String sLi,int decimalNum){
    	return Double.parseDouble(LiToYuanStr(sLi,decimalNum));
    }
    public static int LiToYuanInt(String sLi){
    	// Formats with zero decimals so that parseInt accepts the result. DecimalFormat rounds
    	// half-even, so "1500" becomes 1.5 and then 2, and "2500" becomes 2.5 and then 2.
    	return Integer.parseInt(LiToYuanStr(sLi,0));
    }
    public static String LiToYuanStr(String sLi){
    	return LiToYuanStr(sLi,2);
    }
    public static String LiToYuanStr(String sLi,int decimalNum){
    	String sRet = "0";
    	if (null == sLi || "".equals(sLi.trim()))
    		return sRet;
    	String sFormat = "#0";
    	
    	// Builds the pattern string: decimalNum 2 gives "#0.00" and 0 gives "#0". For example,
    	// "100200" with 2 gives 100.2 and is formatted as "100.20".
    	for(int i=0;i<decimalNum;i++){
   		 	if(i==0)
   		 		sFormat=sFormat+".";
   		 	sFormat=sFormat+"0";
   	 	}

    	DecimalFormat df = new DecimalFormat(sFormat);
    	try{
            sRet = df.format(Double.parseDouble(sLi) / LiYuanUnit);
    	}catch(Exception ex){
    		sRet = "0"; 
    	}

        return sRet;
    }
    
    public static String YuanToLi(String sYuan){
    	String sRet = "0"; 
    	if (null == sYuan || "".equals(sYuan.trim()))
    		return sRet;
    	
    	try{
    		DecimalFormat df = new DecimalFormat("#0");
            // Multiplies by 1000 and drops the fraction through "#0", so "3.5" gives "3500".
            sRet = df.format(Double.parseDouble(sYuan) * LiYuanUnit);
    	}catch(Exception ex){
    		sRet = "0"; 
    	}

        return sRet;
    }
    
    public static String YuanToLi(float fYuan){
    	// The float goes through its shortest string form, so 0.1f becomes "0.1" and then "100".
    	return YuanToLi(String.valueOf(fYuan));
    }
    
    public static String YuanToLi(double dYuan){
    	return YuanToLi(String.valueOf(dYuan));
    }
    
    public static String YuanToLi(int iYuan){
    	return YuanToLi(String.valueOf(iYuan));
    }
    
    public static String YuanToLi(Integer IntYuan){
    	// A null Integer becomes the string "null", which fails to parse, so the result is "0".
    	return YuanToLi(String.valueOf(IntYuan));
    }
    
    public static String YuanToLi(long lYuan){
    	return YuanToLi(String.valueOf(lYuan));
    }
    public static void main(String[] args) {
    	System.out.println(YuanToLi(1000));
    	String str = "100200";
    	System.out.println(LiToYuanStr(str));    	
	}
}
