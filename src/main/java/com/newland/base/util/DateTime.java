/*
 * Converts between date strings in several patterns, java.util.Date and the JDBC date and
 * timestamp types, and shifts dates by hours or by one calendar field. String input with '.' or
 * '-' separators is rewritten to use '/' and parsed with a "yyyy/MM/dd HH:mm:ss" SimpleDateFormat
 * in getDate and getDateMsg. ParseDate then splits a Date into zero-padded field strings, which
 * getDateTimeString, getDateString and getTimeString join. format(String,String,String) reformats
 * by slicing substrings when the pattern and the input have the same length, and otherwise parses
 * and then formats through SimpleDateFormat. Most methods catch every exception and return null,
 * an empty string, zero or their input instead of throwing. Each call creates its own Calendar or
 * SimpleDateFormat, so calls share no state.
 */
package com.newland.base.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**     
 * 日期时间工具类
 * 
 * <p>Title: DateTime.java</p> 
 */
public class DateTime 
{
	/**
	 * Patterns for SimpleDateFormat and for format(String,String,String); the compact
	 * YYYYMMDDHHMISS and YYYYMMDD forms are 14 and 8 characters long, the lengths that
	 * getObjectDate and getStringDateForOCX test when they pick a pattern.
	 */
	public static final String YYYYMMDDHHMISS = "yyyyMMddHHmmss";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM     = "yyyy-MM";
	public static final String DD     = "dd";
	public static final String MM_DD     = "MM-dd";
	
	public static final String YYYYMMDD = "yyyyMMdd";
	public static final String YYYY_MM_DD_HH_MI_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String YYYY_MM_DD_HH_MI_SS_FLAG = "yyyy/MM/dd HH:mm:ss";
	public static final String YYYY_MM_DD_FLAG = "yyyy/MM/dd";
	/**	 
	* 分解日期为年、月、日、时、分、秒及下一年
	* @param dDate	 
	* @return String[]	 
	*/
	private static String[] ParseDate(Date dDate)
	{
		try
		{
			// Slots 0 to 5 hold year, month, day, hour, minute and second, and slot 6 holds the
			// following year.
			String[] aResult=new String[7];
			Calendar ca = Calendar.getInstance();			
				
			ca.setTime(dDate);
			aResult[0]=Integer.toString(ca.get(Calendar.YEAR));
			// Calendar.MONTH counts from zero, so January reads 0 and is stored as "1", then
			// padded to "01" below.
			aResult[1]=Integer.toString(ca.get(Calendar.MONTH)+1);
			aResult[2]=Integer.toString(ca.get(Calendar.DATE));
			aResult[3]=Integer.toString(ca.get(Calendar.HOUR_OF_DAY));
			aResult[4]=Integer.toString(ca.get(Calendar.MINUTE));
			aResult[5]=Integer.toString(ca.get(Calendar.SECOND));
			aResult[6]=Integer.toString(ca.get(Calendar.YEAR)+1);

			// Only slots 1 to 5 are padded to two digits; the year is kept as is, so year 999
			// stays "999".
			if (aResult[1].length()==1) {aResult[1]="0"+aResult[1];}
			if (aResult[2].length()==1) {aResult[2]="0"+aResult[2];}
			if (aResult[3].length()==1) {aResult[3]="0"+aResult[3];}
			if (aResult[4].length()==1) {aResult[4]="0"+aResult[4];}
			if (aResult[5].length()==1) {aResult[5]="0"+aResult[5];}
			return aResult;			
		}
		catch (Exception ex)
		{
			// A null dDate makes setTime throw, so the result is null.
			return null;
		}
	}
	
	/** 
	 * 根据GMT时间串得到分解的日期信息时间
	 * @param sDateStr
	 * @param iHours
	 * @return	 
	 */
	public static String[] getDateMsg(String sDateStr,int iHours)
	{	
	    try
	    {
	    	// Both separators become '/', so "2006-04-03 01:01:01" and "2006.04.03 01:01:01" parse
	    	// with one pattern; the time part is required, so "2006/04/03" alone fails and yields
	    	// null.
	    	sDateStr=sDateStr.replace('.','/');
			sDateStr=sDateStr.replace('-','/');
			SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			
	        Date dDate=df.parse(sDateStr);
	        if (iHours!=0) 
	        {
	            // The long literals keep the millisecond product from overflowing int; iHours of
	            // -8 moves the date back 28,800,000 ms.
	            dDate=new Date(dDate.getTime()+iHours*60L*60L*1000L);
	        }	        
	        return ParseDate(dDate);
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}
	
	/** 
	 * 根据GMT时间得到分解的日期信息时间
	 * @param dDate
	 * @param iHours
	 * @return	 
	 */
	public static String[] getDateMsg(Date dDate,int iHours)
	{
	    try
	    { 
	        if (iHours!=0) 
	        {
	            dDate=new Date(dDate.getTime()+iHours*60L*60L*1000L);
	        }	        
	        return ParseDate(dDate);
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}
	
	/**	 
	 * @param sDateTime
	 * @return	 
	 */
	public static Date getDate(String sDateTime)
	{
	    try
	    {
	        if (sDateTime==null) {return null;}
	         
	        sDateTime = sDateTime.replace('.','/');
	        sDateTime = sDateTime.replace('-','/');
	        
	        // With no '/' left, the string is taken as a time only and gets the fixed date
	        // "1900/1/1", so "12:30:00" becomes "1900/1/1 12:30:00".
	        if (sDateTime.indexOf("/")==-1)
	            sDateTime="1900/1/1 " + sDateTime;
	        // With no ':', the string is taken as a date only and gets midnight, so "2006-4-18"
	        // becomes "2006/4/18 0:0:0".
	        if (sDateTime.indexOf(":")==-1)
	            sDateTime=sDateTime + " 0:0:0";
	        SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");	        
	        return df.parse(sDateTime);
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}
	/**	 
	 * @param sDateTime
	 * @return	 
	 */
	public static String getDateTimeValue(String sDateTime)
	{
	    try
	    {
	        // A null input throws here, and the catch hands back that null.
	        int iLength=sDateTime.length();

	        String sDateTimeValue=null;
	        // Only lengths 14, 8 and 6 are reshaped. For example, "20060403010101" gives
	        // "2006/04/03 01:01:01" and "010101" gives "01:01:01"; any other length returns null.
	        if (iLength==14) 
	        {
	            sDateTimeValue=sDateTime.substring(0,4) + "/" + sDateTime.substring(4,6) + "/" + sDateTime.substring(6,8) + " " + sDateTime.substring(8,10) + ":" + sDateTime.substring(10,12) + ":" + sDateTime.substring(12,14);
	        }
	        if (iLength==8)
	        {
	            sDateTimeValue=sDateTime.substring(0,4) + "/" + sDateTime.substring(4,6) + "/" + sDateTime.substring(6,8) ;
	        }
	        if (iLength==6)
	        {
	            sDateTimeValue=sDateTime.substring(0,2) + ":" + sDateTime.substring(2,4) + ":" + sDateTime.substring(4,6);
	        }
	        return sDateTimeValue;
	    }
	    catch (Exception ex)
	    {
	        return sDateTime;
	    }
	}
	/** 
	 * 根据任意日期类型的时间串得到的时间
	 * @param sDateTime	 
	 * @return
	 */
	public static String getDateTimeString(String sDateTime)
	{
	    try
	    {
	        // If getDate fails, getDateMsg returns null, and indexing that array throws; the catch
	        // then returns the input unchanged.
	        String[] aDateString= getDateMsg(DateTime.getDate(sDateTime),0); 
	        // "2006-4-18 0:2:0" gives "20060418000200".
	        return aDateString[0] + aDateString[1] + aDateString[2] + aDateString[3] + aDateString[4] + aDateString[5];
	    }
	    catch (Exception ex)
	    {
	        return sDateTime;
	    }
	}
	
	
	 
	/**	 
	 * @param sDateTime	 
	 * @return
	 */
	public static String getDateString(String sDateTime)
	{
	    try
	    {
	        String[] aDateString= getDateMsg(DateTime.getDate(sDateTime),0); 
	        return aDateString[0] + aDateString[1] + aDateString[2] ;
	    }
	    catch (Exception ex)
	    {
	        return sDateTime;
	    }
	}
	
	 
	/**	 
	 * @param sDateTime	 
	 * @return
	 */
	public static String getTimeString(String sDateTime)
	{
	    try
	    {
	        String[] aDateString= getDateMsg(DateTime.getDate(sDateTime),0); 
	        // A time-only input such as "12:30:00" is dated 1900/1/1 by getDate and gives
	        // "123000".
	        return aDateString[3] + aDateString[4] + aDateString[5] ;
	    }
	    catch (Exception ex)
	    {
	        return sDateTime;
	    }
	}
	 

	public static Date getDate()
	{
		try
		{
			return new Date();
		}
		catch (Exception ex)
		{ 
			return null;
		}
	}
	
	/**	 
	 * @param sFormat
	 * @param sTimeStr
	 * @return
	 */
	public static Date getStandDate(String sFormat,String sTimeStr)
	{
		try
		{
			// An invalid pattern, unparseable text or a null string all end in the catch and give
			// null.
			SimpleDateFormat df=new SimpleDateFormat(sFormat);
			return df.parse(sTimeStr);
		}
		catch (Exception ex)
		{
		    
			return null;
		}	
	}
	
	/**	 
	 * @param sInputFormat
	 * @param sInputTime
	 * @param sOutputFormat
	 * @return
	 */
	public static String format(String sInputFormat,String sInputTime,String sOutputFormat)
	{
		// Null or blank input gives "" before any parsing.
		if ( sInputTime == null  || sInputTime.trim().equals("")) 
            return "";
		sInputTime = sInputTime.trim();
		String sOutput = sOutputFormat;
		
		try
		{			
		    // When the lengths differ, fixed positions would not line up: "2006/4/3" against
		    // "yyyy/MM/dd" is parsed and formatted instead. If parsing fails, format(String,Date)
		    // throws on the null date and the catch returns "".
		    if (sInputFormat.length()!=sInputTime.length())
			{
				Date dt = DateTime.getStandDate(sInputFormat,sInputTime);
				return DateTime.format(sOutputFormat,dt);
			}
		    
			// Fast paths for 14-digit compact input copy fixed character ranges, so
			// "20060403010101" gives "2006-04-03" here.
			if ((sInputFormat.equals("yyyyMMddHHmmss"))&&sOutputFormat.equals("yyyy-MM-dd"))
			{
				return sInputTime.substring(0,4) + "-" +sInputTime.substring(4,6) + "-" + sInputTime.substring(6,8);
			}
			
			if ((sInputFormat.equals("yyyyMMddHHmmss"))&&sOutputFormat.equals("yyyy/MM/dd"))
			{
				return sInputTime.substring(0,4) + "/" +sInputTime.substring(4,6) + "/" + sInputTime.substring(6,8);
			}			
			if ((sInputFormat.equals("yyyyMMddHHmmss"))&&sOutputFormat.equals("yyyy-MM-dd HH:mm:ss"))
			{
				return sInputTime.substring(0,4) + "-" +sInputTime.substring(4,6) + "-" + sInputTime.substring(6,8)+" "+sInputTime.substring(8,10)+":"+sInputTime.substring(10,12)+":"+sInputTime.substring(12,14);
			}
			
			if ((sInputFormat.equals("yyyyMMddHHmmss"))&&sOutputFormat.equals("yyyy/MM/dd HH:mm:ss"))
			{
				return sInputTime.substring(0,4) + "/" +sInputTime.substring(4,6) + "/" + sInputTime.substring(6,8)+" "+sInputTime.substring(8,10)+":"+sInputTime.substring(10,12)+":"+sInputTime.substring(12,14);
			}
			
			
			
			
	        // Column 0 holds each pattern token and column 1 receives the input digits found at
	        // the token's position. With "yyyy/MM/dd" and "2006/04/03", "yyyy" at 0 gives "2006",
	        // "MM" at 5 gives "04", "dd" at 8 gives "03", and HH, mm and ss stay "".
	        String[][] sFormat={
	                        {"yyyy",""},	                            	                            	                            
	                            {"MM",""},
	                            	                                
	                            {"dd",""},
	                            	                           
	                            {"HH",""},
	                            	                            
	                            {"mm",""},
	                            	                           
	                            {"ss",""}
	                        };
			 
	        for (int i=0;i<sFormat.length;i++) 
	        {
	            int iPos=sInputFormat.indexOf(sFormat[i][0]);	            
	            if ( iPos >=0 ) 
                    sFormat[i][1] = sInputTime.substring( iPos, iPos + sFormat[i][0].length());
	        }
	        
	        // A field not found in the input takes the value at the same index here, so
	        // reformatting "yyyy-MM-dd" into "yyyy-MM-dd HH:mm:ss" adds "00:00:00".
	        String[] sNewDate={"2006","01","01","00","00","00"};
	        //格式化成新的格式
	        for (int i=0;i<sFormat.length;i++) 
	        {
				if (sFormat[i][1].equals("")) 
                    sFormat[i][1] = sNewDate[i];
	            
	            // Tokens match case-sensitively, so MM (month) and mm (minute) stay apart, and the
	            // inserted values are digits, which later tokens cannot match.
	            if (sOutput.indexOf(sFormat[i][0])>-1) 
	                sOutput=ExtString.replace(sOutput,sFormat[i][0],sFormat[i][1]);			
	        }
			return sOutput;
		}
		catch (Exception ex)
		{ 
		    
			// A substring past the end of the input or any other failure gives "".
			return "";
		}
	}

	/**	 
	 * @param sFormat
	 * @param dt
	 * @return
	 */
	public static String format( String sFormat,Date dt)
	{
		// Nothing is caught here; an invalid pattern or a null date throws to the caller.
		SimpleDateFormat df=new SimpleDateFormat(sFormat);
		
		return df.format(dt);
	}
	/**	 
	 * @param dt
	 * @return
	 */
	public static String format(Date dt)
	{
		
		try
		{ 
			// Gives the slash form, such as "2006/04/03 01:01:01"; a null date gives null through
			// the catch.
			return format("yyyy/MM/dd HH:mm:ss",dt);
			
		}
		catch (Exception ex)
		{
			 
			return null;
		}
	}
	/**	 
	 * @param dt
	 * @return
	 */
	public static java.sql.Date convertToShort(Date dt)
	{
		
		try
		{ 
			// Carries dt's millisecond value as a java.sql.Date for JDBC; a null dt gives null.
			return new java.sql.Date(dt.getTime());
			
		}
		catch (Exception ex)
		{
			 
			return null;
		}
	}
	
	/**	 
	 * @param dt
	 * @return
	 */
	public static Timestamp convertToLong(Date dt)
	{
		
		try
		{ 
			return new Timestamp(dt.getTime());
			
		}
		catch (Exception ex)
		{ 
			return null;
		}
	}
	
	
	
	/**	 
	 * @param sInputFormat
	 * @param sInputTime
	 * @return
	 */
	public static Timestamp convertToLong(String sInputFormat,String sInputTime)
	{
		
		try
		{ 
			// getStandDate returns null when parsing fails, so getTime throws and the catch
			// returns null.
			return new Timestamp(DateTime.getStandDate(sInputFormat,sInputTime).getTime());
			
		}
		catch (Exception ex)
		{ 
			return null;
		}
	}
	
	
	/**	 
	 * @param sInputTime
	 * @return
	 */
	public static Timestamp convertToLong(String sInputTime)
	{
		
		try
		{ 
			// Input must match the 14-digit compact pattern, such as "20060403010101".
			return new Timestamp(DateTime.getStandDate("yyyyMMddHHmmss",sInputTime).getTime());
			
		}
		catch (Exception ex)
		{ 
			return null;
		}
	}
	
		
	/**	 
	 * @param iIndex 1:年 2:月 3:日 4:时 5:分 6:秒
	 * @param iDistance
	 * @return
	 */
	public static String[] getTime(int iIndex,int iDistance)
	{
		String[] aTemp={"2002","07","02","10","10","10"};
		try
		{
			// The calendar starts at the current time. An iIndex of 1 to 6 moves year, month, day,
			// hour, minute or second, and any other value leaves the time unmoved; adding 1 month
			// to January 31 lands on the last day of February.
			Calendar cal = Calendar.getInstance();
			if (iIndex==1) { cal.add(Calendar.YEAR,  iDistance); }
			else
				if (iIndex==2) { cal.add(Calendar.MONTH,  iDistance); }
				else
					if (iIndex==3) { cal.add(Calendar.DATE,  iDistance); }
					else
						if (iIndex==4) { cal.add(Calendar.HOUR_OF_DAY,  iDistance); }
						else
							if (iIndex==5) { cal.add(Calendar.MINUTE,  iDistance); }
							else
								if (iIndex==6) { cal.add(Calendar.SECOND,  iDistance); }
								
			aTemp[0]=cal.get(Calendar.YEAR)+"";
			aTemp[1]=getFullLength(cal.get(Calendar.MONTH)+1,2);
			aTemp[2]=getFullLength(cal.get(Calendar.DATE),2);
			aTemp[3]=getFullLength(cal.get(Calendar.HOUR_OF_DAY),2);
			aTemp[4]=getFullLength(cal.get(Calendar.MINUTE),2);
			aTemp[5]=getFullLength(cal.get(Calendar.SECOND),2);
		}
		catch (Exception e)
		{			
			System.out.println(e.toString());
			// Any exception is printed, and these fixed values are returned instead of null.
			aTemp[0]="2002";aTemp[1]="07";aTemp[2]="02";aTemp[3]="02";aTemp[4]="02";aTemp[5]="02";
		}
		
		return aTemp;
	}
	
	/**	  
	 * @param iOral
	 * @param iLength
	 * @return
	 */
	public static String getFullLength(int iOral,int iLength)
	{
		// Left-pads the decimal form with zeros up to iLength: (7,2) gives "07", while (123,2) is
		// already longer and gives "123".
		int iIndex=(iOral+"").length();
		if (iIndex>iLength) return iOral+"";
		
		String sTemp=iOral+"";
		
		for (int i=0;i<iLength-iIndex;i++)
		{
			sTemp="0"+sTemp;
		}
		
		return sTemp;
	}
	
	
	/**	 
	 * @param iIndex 1:年 2:月 3:日 4:时 5:分 6:秒
	 * @param iDistance
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return
	 */
	public static String[] getTime(int iIndex,int iDistance,String year,String month,String day,String hour,String minute,String second)
	{
		String[] aTemp={"2002","07","02","10","10","10"};
		try
		{
			// The calendar starts from now, and each given field is then set; the millisecond
			// field keeps the current value. The calendar is lenient, so month "13" rolls over to
			// January of the next year.
			Calendar cal = Calendar.getInstance();
			
			// A non-numeric or null field makes parseInt throw, which leads to the fixed fallback
			// values.
			cal.set(Calendar.YEAR,Integer.parseInt(year));
			cal.set(Calendar.MONTH,Integer.parseInt(month)-1);
			cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(day));
			cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hour));
			cal.set(Calendar.MINUTE,Integer.parseInt(minute));
			cal.set(Calendar.SECOND,Integer.parseInt(second));
			
			if (iIndex==1) { cal.add(Calendar.YEAR,  iDistance); }
			else
				if (iIndex==2) { cal.add(Calendar.MONTH,  iDistance); }
				else
					if (iIndex==3) { cal.add(Calendar.DATE,  iDistance); }
					else
						if (iIndex==4) { cal.add(Calendar.HOUR_OF_DAY,  iDistance); }
						else
							if (iIndex==5) { cal.add(Calendar.MINUTE,  iDistance); }
							else
								if (iIndex==6) { cal.add(Calendar.SECOND,  iDistance); }
								
			aTemp[0]=cal.get(Calendar.YEAR)+"";
			aTemp[1]=getFullLength(cal.get(Calendar.MONTH)+1,2);
			aTemp[2]=getFullLength(cal.get(Calendar.DATE),2);
			aTemp[3]=getFullLength(cal.get(Calendar.HOUR_OF_DAY),2);
			aTemp[4]=getFullLength(cal.get(Calendar.MINUTE),2);
			aTemp[5]=getFullLength(cal.get(Calendar.SECOND),2);
		}
		catch (Exception e)
		{			
			System.out.println(e.toString());
			aTemp[0]="2002";aTemp[1]="07";aTemp[2]="02";aTemp[3]="02";aTemp[4]="02";aTemp[5]="02";
		}
		
		return aTemp;
	}
	
	
	/**	 
	 * @param date1
	 * @param date2
	 * @param iIndex
	 * @return
	 */
	public static long diffDate(Date date1,Date date2,int iIndex) 
	{
	    
	    
	    try
	    {
	        // date1 minus date2, positive when date1 is later. iIndex 1 to 4 give hours, minutes,
	        // seconds or milliseconds, and any other value gives 0. Division truncates toward
	        // zero, so 119,999 ms in minutes is 1 and -90,000 ms is -1; a null date also gives 0.
	        long lDiff= date1.getTime()-date2.getTime() ;
	        // 得到两个日期相差的小时数, 和分钟数,和秒数
	         
	        if ( iIndex == 1 ) 
                return lDiff / (60*60*1000);
	        if (iIndex==2)	        
                return lDiff/60000;	        
	        if (iIndex==3)
                return lDiff/1000;	        
	        if (iIndex==4)
                return lDiff;	        
	        return 0;
	    }
	    catch (Exception ex)
	    {
	        
	        return 0;	        
	    }
	  }
	
	/**	 
	 * @param dDate
	 * @param iHours
	 * @return
	 */
	public static String addDateHour(Date dDate,int iHours)
	{
	    try
	    { 
	        if (iHours!=0) 
	        {
	            dDate=new Date(dDate.getTime()+iHours*60L*60L*1000L);
	        }	        
	        // The result is compact, so 2006/04/03 01:01:01 plus 2 hours gives "20060403030101".
	        return format("yyyyMMddHHmmss",dDate);
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}
	
	
	/**	 
	 * @param dDate
	 * @param iHours
	 * @return
	 */
	public static Date addDate(Date dDate,int iHours)
	{
	    try
	    { 
	        // When iHours is 0 the same Date object comes back, even a null one; otherwise a new
	        // Date holds the shifted time.
	        if (iHours!=0) 
	        {
	            dDate=new Date(dDate.getTime()+iHours*60L*60L*1000L);
	        }	        
	        return dDate;
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}
	
	/**	 
	 * @param dDate
	 * @param iHours
	 * @return
	 */
	public static String add_Date(Date dDate,int iHours)
	{
	    try
	    { 
	        dDate=addDate(dDate,iHours);	        
	        // A null date reaches format(Date), which catches the failure and returns null.
	        return format(dDate);
	    }
	    catch (Exception ex)
	    {
	        return null;
	    }
	}

	/**	 
	 * @param sDateTime
	 * @return
	 */
	public static String getStringDate(String sDateTime)
	{
		// Input without '/' or '-' is returned unchanged, and a null input throws to the caller. A
		// length over 10 means a time part follows the date; "2006/4/3" does not match the
		// pattern's length, so it goes through parse and format and gives "20060403".
		String sDate=sDateTime;
		String sInputFormat="";
		String sOutFormat="";
		if (sDateTime.indexOf("/")>-1)
		{
			if (sDateTime.length()>10)
			{
				sInputFormat=YYYY_MM_DD_HH_MI_SS_FLAG;
				sOutFormat=YYYYMMDDHHMISS;
			}
			else
			{
				sInputFormat=YYYY_MM_DD_FLAG;
				sOutFormat=YYYYMMDD;
			}
				sDate=format(sInputFormat,sDateTime,sOutFormat);

		}

		// An input that holds both separators goes through this branch as well, and its result
		// replaces the earlier one.
		if (sDateTime.indexOf("-")>-1)
		{
			if (sDateTime.length()>10)
			{
				sInputFormat=YYYY_MM_DD_HH_MI_SS;
				sOutFormat=YYYYMMDDHHMISS;
			}
			else
			{
				sInputFormat=YYYY_MM_DD;
				sOutFormat=YYYYMMDD;
			}
			sDate=format(sInputFormat,sDateTime,sOutFormat);
		}
		return sDate;
	}
	/**
	 * 得到字符串的日期对象
	 * @param sDateTime 字符串的时间	 
	 * @return
	 */
	public static Date getObjectDate(String sDateTime)
	{
		Date dt=null;
		String sInputFormat="";
		if (sDateTime.indexOf("/")>-1)
		{
			// "2006/4/3 1:1:1" is 14 characters, longer than 10, so it also takes the pattern with
			// a time part.
			if (sDateTime.length()>10)
				sInputFormat=YYYY_MM_DD_HH_MI_SS_FLAG;
			else
				sInputFormat=YYYY_MM_DD_FLAG;
				dt=getStandDate(sInputFormat,sDateTime);
		}
		if (sDateTime.indexOf("-")>-1)
		{
			if (sDateTime.length()>10)
				sInputFormat=YYYY_MM_DD_HH_MI_SS;
			else
				sInputFormat=YYYY_MM_DD;			
			dt=getStandDate(sInputFormat,sDateTime);
		}
		// Only a string that no separator branch took is parsed with a compact pattern. If no
		// branch applies, null is returned.
		if (sInputFormat.equals("")&&(sDateTime.length()==8||sDateTime.length()==14))
		{
			if (sDateTime.length()==14)
			sInputFormat=YYYYMMDDHHMISS;
			else
			sInputFormat=YYYYMMDD;
			dt=getStandDate(sInputFormat,sDateTime);
		}
		return dt;
	}
	/**
	 * 将数据库的时间(yyyy-MM-dd HH mm ss)转换为ocx可以识别的时间格式、例如（yyyy/MM/dd HH mm ss）
	 * @param sDateTime 数据库的时间	 
	 * @return
	 */
	public static String getStringDateForOCX(String sDateTime)
	{
		String sDate=sDateTime;
		String sInputFormat="";
		String sOutFormat="";		 
		
		// Only '-' input is converted here; "2006-04-03 01:01:01" gives "2006/04/03 01:01:01", and
		// slash input is returned unchanged.
		if (sDateTime.indexOf("-")>-1)
		{
			if (sDateTime.length()>10)
			{
				sInputFormat=YYYY_MM_DD_HH_MI_SS;
				sOutFormat=YYYY_MM_DD_HH_MI_SS_FLAG;
			}
			else
			{
				sInputFormat=YYYY_MM_DD;
				sOutFormat=YYYY_MM_DD_FLAG;
			}
			sDate=format(sInputFormat,sDateTime,sOutFormat);
		}
		// Only an 8- or 14-character string without separators is reformatted here.
		if (sDateTime.indexOf("-")==-1&&sDateTime.indexOf("/")==-1&&(sDateTime.length()==14||sDateTime.length()==8))
		{
			if (sDateTime.length()==14)
			{
			sInputFormat=YYYYMMDDHHMISS;
			sOutFormat=YYYY_MM_DD_HH_MI_SS_FLAG;
			}
			else
			if (sDateTime.length()==8)
			{
			sInputFormat=YYYYMMDD;
			sOutFormat=YYYY_MM_DD_FLAG;
			}
			// The 14-digit form takes the slicing fast path in format, while "20060403" takes the
			// token table and gives "2006/04/03".
			sDate=format(sInputFormat,sDateTime,sOutFormat);
		}		
		return sDate;
	}	
	
	/**
	 * 测试方法
	 * @param args	 
	 */
	public static void main(String args[])
	{
		System.out.println("===============BEGIN=====================");
		System.out.println( DateTime.format("yyyyMMddHHmmss","20060403010101","yyyy/MM/dd HH:mm:ss"));
		// Prints the minutes from the current time to 2006/4/18 00:02, a negative number when run
		// later than that moment.
		System.out.println(DateTime.diffDate(DateTime.getDate("2006/4/18 0:2:0"),DateTime.getDate(),2));
		
		System.out.println("===============END=====================");
	}
}
