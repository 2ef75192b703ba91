/*
 * Keeps a set of configuration items (`ConfItem`) indexed two ways and answers lookups against
 * those indexes. A subclass implements `reloadConf()`. `reload()` calls it and, on success,
 * rebuilds one index keyed by group code and one keyed by parent group code from `aGroupItem`;
 * `addGroupItem` appends more items to the same indexes. The single-item lookups (`getParamValue`,
 * `getKeyValue`) return the first item in index order that matches. The array lookups
 * (`getGroupParams`, `getChildGroupParams`, `getGroupKeys`) filter a group's list by status,
 * validity time and key fields, and return null rather than an empty array when nothing matches.
 * The no-argument constructor loads the data and registers the instance with `ManageConf`;
 * `getSelfCopy` makes a deep copy through Java serialization.
 */
package com.newland.base.config;

import com.newland.base.config.wholeconfig.ConfigAbstract;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public abstract class ConfObj extends ConfigAbstract 
    implements Cloneable, Serializable
{
    /**
     * Maps a group code to the `List` of items carrying that code, in the order they were added;
     * keys are exact strings, so lookups are case-sensitive even though later comparisons ignore
     * case.
     */
    private Hashtable htGroup = new Hashtable();
    /**
     * Same layout as `htGroup`, but keyed by each item's parent group code; only
     * `getChildGroupParams` reads it, through `getGroup` with `S_PARENT_GROUP`.
     */
    private Hashtable htPGroup = new Hashtable();

    /**
     * Result of the `reload()` run by the no-argument constructor; it stays null when the object
     * is built with a title.
     */
    public ReturnInfo retInfo = null ;
    private String      sModuleName;
    /**
     * The selector values below tell the private `getGroup` overloads and `checkType` which index
     * or which item field to use.
     */
    private String S_GROUP = "GROUP_CODE";
    private String S_PARENT_GROUP = "PARENT_GROUP_CODE";
    private String S_PARAMKEY = "PARAMKEY";
    private String S_PARAMKEY1 = "PARAMKEY1";
    private String S_PARAMKEY3 = "PARAMKEY3";
   
    /**
     * Source array the subclass is expected to fill before `reload()` indexes it; `getParamValue`
     * and `getKeyValue` return null while it is null, even if `addGroupItem` has filled the
     * indexes.
     */
    protected ConfItem[] aGroupItem;


    protected ReturnInfo getReturnInfo() {
      return retInfo;
    }
    /**
     * Only passes the title up; it neither loads data nor registers, so the indexes stay empty
     * until `reload()` or `addGroupItem` is called.
     */
    public ConfObj(String sTitle){
    	    super(sTitle);
    }
    
    public ConfObj() {
      //call the abstract class's interface to reload the info
      try{
            // Loads and indexes first, so registration only ever sees an instance whose data
            // loaded; a failed load skips registration, and an exception is logged rather than
            // thrown.
            retInfo = reload();
          if( retInfo.bRetSts ){
              sModuleName = getModuleName();
              registConf( this );
              mLogger.debug("instance the class " + getClass().getName() + " succ");
            }
      }catch( Exception ex ) {
          mLogger.error("instance the class " + getClass().getName() + " fail. ErrInfo:" + ex.toString() );
    }
    }

    /*
        get the module name
    */
    public String getModuleName(){
      return getClass().getName();
    }

    /**
     * Registers with the manager and reports its success flag; the caller ignores the result.
     */
    private boolean registConf( ConfObj confObj ){
          ReturnInfo retInfo = ManageConf.regToConfMana( confObj );
        return retInfo.bRetSts;
    }

    //This is abstract method,every subclass must override with its implementation
     public abstract ReturnInfo reloadConf();
     /**
      * The indexes are cleared only after `reloadConf()` succeeds, so on failure the previously
      * loaded indexes are left intact and the failing `ReturnInfo` is returned as is.
      */
     public final ReturnInfo reload(){
        ReturnInfo retInfo = reloadConf();
        if( !retInfo.bRetSts )
              return retInfo;
        //renew hashtable
        htGroup.clear();
        htPGroup.clear();

        //reload for hashtable
        List  lContent = new ArrayList();
        List  lPContent = new ArrayList();

        // Each item goes into `htGroup` under its group code and into `htPGroup` under its parent
        // group code; a null code leaves the item out of that index. A code's list is created
        // holding its first item, so no stored list is ever empty.
        if (aGroupItem != null) {
        	 for( int i = 0 ; i < aGroupItem.length ; i ++ ){
        	 	  if (aGroupItem[i].sGROUP_CODE  != null) {
		            lContent = (List) htGroup.get(aGroupItem[i].sGROUP_CODE);
		            if(lContent != null)
		              lContent.add(aGroupItem[i]);
		            else{
		                  List lNewContent = new ArrayList();
		                  lNewContent.add(aGroupItem[i]);
		            	      htGroup.put(aGroupItem[i].sGROUP_CODE,lNewContent);
		            	    }
		           }
		          if (aGroupItem[i].sPARENT_GROUP_CODE  != null) {
		           lPContent = (List)htPGroup.get(aGroupItem[i].sPARENT_GROUP_CODE);
		           if(lPContent != null)
		              lPContent.add(aGroupItem[i]);
		           else {
		           	   List lNewPContent = new ArrayList();
		           	   lNewPContent.add(aGroupItem[i]);
		           	    htPGroup.put(aGroupItem[i].sPARENT_GROUP_CODE,lNewPContent);
		           	    
		           		}
		            }
        	 }
           }

      return new ReturnInfo(true,0,"","");
    }

     /**
      * Appends to the existing indexes without clearing them and without changing `aGroupItem`, so
      * adding the same items twice lists them twice.
      */
     public final void addGroupItem(ConfItem[] items)
     {
        //reload for hashtable
        List  lContent = new ArrayList();
        List  lPContent = new ArrayList();
        
        if (items != null) {
        	 for( int i = 0 ; i < items.length ; i ++ ){
        	 	  if (items[i].sGROUP_CODE  != null) {
		            lContent = (List) htGroup.get(items[i].sGROUP_CODE);
		            if(lContent != null)
		              lContent.add(items[i]);
		            else{
		                  List lNewContent = new ArrayList();
		                  lNewContent.add(items[i]);
		            	      htGroup.put(items[i].sGROUP_CODE,lNewContent);
		            	    }
		           }
		          if (items[i].sPARENT_GROUP_CODE  != null) {
		           lPContent = (List)htPGroup.get(items[i].sPARENT_GROUP_CODE);
		           if(lPContent != null)
		              lPContent.add(items[i]);
		           else {
		           	   List lNewPContent = new ArrayList();
		           	   lNewPContent.add(items[i]);
		           	    htPGroup.put(items[i].sPARENT_GROUP_CODE,lNewPContent);
		           	    
		           		}
		            }
        	 }
           }

      
     }

     /*
        Get Leaf param item
     */
     public final ConfItem getParamValue(String sGroupKey, 
                        String sParamKey, 
                        String sDefault, 
                        String sParamSts )          
     {
       // Uses the current time. When nothing matches, it builds a fresh item instead of returning
       // null: a call with ("G", "P", null, null) and no match yields an item with group "G", code
       // "P" and value "".
       Date dtNow = new Date();
       ConfItem cf = getParamValue( sGroupKey,sParamKey,sDefault, sParamSts, dtNow  );
       if( cf == null ) {
          cf = new ConfItem();
          cf.sGROUP_CODE = sGroupKey;
          cf.sPARAM_CODE = sParamKey;
          if (sDefault != null)
          	  cf.sPARAM_VALUE = sDefault;
          else
          	  cf.sPARAM_VALUE = "";
        }
       return cf;
     }

     public final ConfItem getParamValue(String sGroupKey,
                        String sParamKey,
           String sDefault)
     {
    // A null status means items are not filtered by status.
    return getParamValue( sGroupKey, sParamKey,sDefault,null );
    }

     public final ConfItem getParamValue(String sParamKey)
     {
    // Looks in the group literally named "DEFAULT".
    return getParamValue( "DEFAULT", sParamKey );
    }
    public final ConfItem getParamValue(String sGroupKey, String sParamKey )
    	{
    // An empty default makes a missing item come back with value "".
    return getParamValue(sGroupKey, sParamKey,"");
    }
    /**
     * Null bounds are open, and both comparisons are strict. An item whose begin time equals
     * `dtNow` is rejected; an item with begin null and end one second after `dtNow` is accepted.
     */
    private final boolean checkConfigTime( ConfItem confItem,Date dtNow ){
          if( confItem.dtVALID_BEGIN_TIME == null ){
                	if(confItem.dtVALID_END_TIME == null )
                		 return true;
                	if( confItem.dtVALID_END_TIME.after(dtNow) )
                		 return true;
                }else{
                	if( confItem.dtVALID_BEGIN_TIME.before(dtNow) ){
		                	if(confItem.dtVALID_END_TIME == null )
		                		 return true;
		                	if( confItem.dtVALID_END_TIME.after(dtNow) )
		                		 return true;
                		}
                }
          return false;
    }

    public final ConfItem getParamValue(String sGroupKey,
                                        String sParamKey,
                                        String sDefault,
                                        String sParamSts,
                                        Date dtTime )
     {

       // Both null checks return null, and the four-argument overload then turns that null into a
       // default item.
       if( aGroupItem == null){
          mLogger.debug("config class dose not set the property aGroupItem,class name is " + this.getClass().getName());
          return null;
       }
       if( sGroupKey == null || sParamKey == null ){
         mLogger.debug("groupcode or paramcode is null");
        return null;
       }
       // `dtTime` overrides the current time, so callers can ask what was valid at another moment.
       Date dtNow = new Date();
       if( dtTime != null )
         dtNow = dtTime;

       // Only the exact group key finds a list; the case-insensitive group comparison below is
       // then applied to items that already share that key.
       List    lResult = (List) htGroup.get(sGroupKey);
       if(lResult == null){
          mLogger.debug("Can not find the config item  of group " + sGroupKey);
          return null;
       }


        for( int i = 0 ; i < lResult.size(); i ++){
            ConfItem confItem = (ConfItem)lResult.get(i);

            //debug output
            mLogger.debug("Config Item [( " + i + ") " +
                            "GroupCode:" + confItem.sGROUP_CODE +
                            ",ParamCode:" + confItem.sPARAM_CODE +
                            ",Param_sts:" + confItem.sPARAM_STS + 
                            ",beginTime:" + confItem.dtVALID_BEGIN_TIME +
                            ",endtime:" + confItem.dtVALID_END_TIME + "]");

            // Returns the first item in insertion order whose code matches and, when a status is
            // given, whose status also matches, provided its validity window covers `dtNow`; later
            // items with the same code are never reached.
            if (confItem.sGROUP_CODE.equalsIgnoreCase(sGroupKey) &&
                confItem.sPARAM_CODE.equalsIgnoreCase(sParamKey)){

                  if( sParamSts != null ){
                              if( confItem.sPARAM_STS.equalsIgnoreCase(sParamSts) &&
                                   checkConfigTime( confItem, dtNow ) )
                                return confItem;
                         }else{
                           if(checkConfigTime( confItem, dtNow ))
                           return confItem;
                    }
                
            }
        }

      //Can not find the config item which is match the input condition 
       mLogger.debug("Can not find the config item which is match [GroupCode:"
                      + sGroupKey +
                      ",ParamCode:" + sParamKey +
                      ",Param_sts:" + sParamSts + 
                      ",Date:" + dtNow.toString() + "]");
        return null;      
    }
    /*
      Get parameters value(Leaf) under a group,If status is not null, they will be filtered by status
      It is valid in this data
    */
    public final ConfItem[] getGroupParams( String sGroupKey ){
    // Passing null time makes the three-argument overload use the current time.
    return getGroupParams( sGroupKey, null, null );
    }

    /**
     * Filters by status only; a null status returns the whole group list, whatever the items'
     * validity times.
     */
    public final ConfItem[] getGroupParamsIgnoreDate( String sGroupKey, String sStatus )
     {
     	return getGroup( sGroupKey, sStatus, S_GROUP,null );
    }

    /**
     * With no status and no date, the indexed list is returned unfiltered; otherwise each filter
     * that is not null must pass. An empty result is returned as null.
     */
    private ConfItem[] getGroup( String sGroupKey, String sStatus,String sType, Date dtSearch )
     {
    	   	  
    	   	  
       if (sGroupKey == null)   return null;

       List    lTemp = new ArrayList();
       // Any type other than `S_GROUP` reads the parent-group index.
       if( sType.equalsIgnoreCase(S_GROUP) )
       	lTemp = (List) htGroup.get(sGroupKey);
       else
        lTemp = (List) htPGroup.get(sGroupKey);

       if(lTemp == null) {
          return null;
       }

       // Index lists are never empty, so the one-slot array is either filled exactly or replaced
       // by an array of the list's size.
       ConfItem aObj[] = (ConfItem[]) lTemp.toArray(new ConfItem[1]);

       if (sStatus == null && dtSearch == null)  return  aObj;

       int iLen = aObj.length;

       List    lOutList = new ArrayList();

       for(int i = 0; i < iLen; i ++) {
          if (sStatus != null) {
            if (aObj[i].sPARAM_STS.equalsIgnoreCase(sStatus)) {

              if (dtSearch == null) {
                    //Not need to check time
                   lOutList.add(aObj[i]);
              }
              else  {
            	  if( checkConfigTime(aObj[i],dtSearch) )
                   	lOutList.add(aObj[i]);
              }
            }
         }
          else {

            if (dtSearch == null) {
                    //Not need to check time
                    lOutList.add(aObj[i]);
            } else {
            			
            	 if( checkConfigTime(aObj[i],dtSearch) )
                    lOutList.add(aObj[i]);
            }
          }
       }

       if( lOutList.size() == 0 )
         return null;

      aObj = new ConfItem[1];
      return (ConfItem[])lOutList.toArray(aObj);
    }

    /**
     * Narrows an already-fetched array to the items whose field named by `sType` equals the
     * trimmed key; only the key is trimmed, not the item's value, so a key "A1 " matches an item
     * holding "A1" but not one holding "A1 ".
     */
    private ConfItem[]  getGroup( ConfItem[] cfItem,String sType,String sKeyValue ){

    	if( cfItem == null )
    		return null;

    	if( sType == null )
    		return cfItem;

    	 List    lOutList = new ArrayList();
    	for(int i = 0; i < cfItem.length ; i ++) {
    		if( checkType( cfItem[i],sType,sKeyValue.trim() ) )
    			 lOutList.add(cfItem[i]);
    	}

    	if( lOutList.size() == 0 )
         return null;


      ConfItem[] aObj  = new ConfItem[1];
      return (ConfItem[])lOutList.toArray(aObj);
    }
    /**
     * A null key matches any item. An unknown type returns false. All comparisons ignore case.
     */
    private boolean  checkType( ConfItem cf,String sType,String sKeyValue ) {
    	boolean ret = false;
    	
    	if (sKeyValue == null) return true;
    	
    	if( sType.equalsIgnoreCase(S_PARAMKEY)){
        if( cf.sPARAM_CODE.equalsIgnoreCase(sKeyValue) )
        	ret = true;
       }
      if( sType.equalsIgnoreCase(S_PARAMKEY1)){
          if( cf.sPARAM_VALUE1.equalsIgnoreCase(sKeyValue))
          	ret = true;
      }

    	if( sType.equalsIgnoreCase(S_PARAMKEY3)){
          if( cf.sPARAM_VALUE3.equalsIgnoreCase(sKeyValue) )
          	 ret = true;
    	}
        return ret;
    }

    /**
     * First filters by status ignoring time, then keeps items valid at `dtTime`, which defaults to
     * now. A null status keeps every status.
     */
    public final ConfItem[] getGroupParams( String sGroupKey, String  sStatus, Date dtTime ){
       if (sGroupKey == null)   return null;

       ConfItem[] aObj = getGroupParamsIgnoreDate(sGroupKey, sStatus);
       if( aObj == null ) return null;

       if( dtTime == null )
       	dtTime = new Date();

       List    lOutList = new ArrayList();
       
       int iLen = aObj.length;

       for(int i = 0; i < iLen; i ++) {
      	 if( checkConfigTime(aObj[i],dtTime) )
           lOutList.add(aObj[i]);
      }
      
      if( lOutList.size() == 0 )
         return null;
       aObj = new ConfItem[1];
      return (ConfItem[])lOutList.toArray(aObj);
    }

    /**
     * Counts every item in the group regardless of status or validity time; an unknown or null key
     * gives 0.
     */
    public final int getGoupItemNum(String sGroupKey)
    {
    	if (sGroupKey == null) return 0;
    	List    lResult = (List) htGroup.get(sGroupKey);
    	if(lResult == null)
    	{
			return 0;
    	}
    	else
    	{
    		return lResult.size();
    	}
    }
    /*
      Get the items whose parent group is sParentGroupKey, filtered by status and date like getGroup,
      then by parent param code and out id where those are not null
    */
    public final ConfItem[] getChildGroupParams( String sParentGroupKey, String sParentParamCode, String  sStatus, Date dtSearchDate, String sOutID ){
       // Status and date filters are applied first through the parent index; a null date skips the
       // time check here.
       ConfItem[] aObj = getGroup( sParentGroupKey, sStatus, S_PARENT_GROUP, dtSearchDate );
       if( aObj == null ) return null;

       List    lOutList = new ArrayList();
       for(int i = 0; i < aObj.length; i ++) {
         // A null parent code or a null out id is treated as a wildcard for that field.
         if( (sParentParamCode == null || sParentParamCode.equalsIgnoreCase(aObj[i].sPARENT_PARAM_CODE)) &&
             (sOutID == null || sOutID.equalsIgnoreCase(aObj[i].sOUT_ID)) )
           lOutList.add(aObj[i]);
       }

       if( lOutList.size() == 0 )
         return null;
       aObj = new ConfItem[1];
      return (ConfItem[])lOutList.toArray(aObj);
    }


    /*
       Get key
    */

     public final ConfItem getKeyValue(String sGroupKey,
                        	    String sParamKey,
                        	    String sParamKey1,
                        	    String sParamKey3)
     {

       // Unlike `getParamValue`, this ignores status and validity time, and it does not trim the
       // keys.
       if( aGroupItem == null){
          mLogger.debug("config class dose not set the property aGroupItem,class name is " + this.getClass().getName());
          return null;
       }
       if( sGroupKey == null || sParamKey == null ){
         mLogger.debug("groupcode or paramcode is null");
        return null;
       }
      
       List    lResult = (List) htGroup.get(sGroupKey);
       if(lResult == null){
          mLogger.debug("Can not find the config item  of group " + sGroupKey);
          return null;
       }


        for( int i = 0 ; i < lResult.size(); i ++){
            ConfItem confItem = (ConfItem)lResult.get(i);

                // A null `sParamKey1` or `sParamKey3` matches any value, so the first item in the
                // group whose parameter code matches is returned.
                if (checkType(confItem ,S_PARAMKEY, sParamKey  ) && 
                	  checkType(confItem ,S_PARAMKEY1,sParamKey1 ) &&
                	  checkType(confItem ,S_PARAMKEY3, sParamKey3   ) ){
                	  
		              //debug output
		              mLogger.debug("Config Item [( " + i + ") " +
		                            "GroupCode:" + confItem.sGROUP_CODE +
		                            ",ParamCode:" + confItem.sPARAM_CODE +
		                            ",ParamCode1:" + sParamKey1 +
		                            ",ParamCode3:" + sParamKey3 +
		                            ",Param_sts:" + confItem.sPARAM_STS + 
		                            ",beginTime:" + confItem.dtVALID_BEGIN_TIME +
		                            ",endtime:" + confItem.dtVALID_END_TIME + "]");
                return confItem;
               }
        }

      //Can not find the config item which is match the input condition 
       mLogger.debug("Can not find the config item which is match [GroupCode:"
                      + sGroupKey +
                      ",ParamCode:" + sParamKey +
                      ",ParamCode1:" + sParamKey1 +
                      ",ParamCode3:" + sParamKey3 +
                       "]");
        return null;      
   }
    public final ConfItem getKeyValue(String sGroupKey,
                        	    String sParamKey,
                        	    String sParamKey1)
      {
    // Leaves the `PARAMKEY3` field unconstrained.
    return getKeyValue( sGroupKey, sParamKey,sParamKey1,null );
    }
  	public final ConfItem getKeyValue(String sGroupKey, String sParamKey )
   {
    // Matches on group and parameter code only.
    return getKeyValue(sGroupKey, sParamKey,null);
   }

  	/*
       get groups
     */
    public final ConfItem[] getGroupKeys(String sGroupKey)          
    {
      // A null parameter key stops the narrowing, so the whole group list comes back.
      return getGroupKeys( sGroupKey,null ); 
    } 
  	public final ConfItem[] getGroupKeys(String sGroupKey, String sParamKey )  
    {
     return getGroupKeys(sGroupKey, sParamKey,null);
    }
    public final ConfItem[] getGroupKeys(String sGroupKey,
                        	    String sParamKey,
                        	    String sParamKey1)
    {
      return getGroupKeys( sGroupKey, sParamKey,sParamKey1,null );
    }
    public final ConfItem[] getGroupKeys(String sGroupKey,
                        	    String sParamKey,
                        	    String sParamKey1,
                        	    String sParamKey3)          
    {
       // Narrows in a fixed order and stops at the first null key, so later keys are ignored:
       // ("G", null, "X") returns every item of "G", even those whose `PARAMKEY1` value is not
       // "X".
       if (sGroupKey == null)   return null;

       // Neither status nor time is checked, so expired items are included.
       ConfItem[] aObj = getGroup( sGroupKey, null,S_GROUP,null );
       if( aObj == null ) return null;

       if (sParamKey == null) return aObj;

       aObj = getGroup( aObj,S_PARAMKEY,sParamKey ); 
       if( aObj == null ) return null;

       if (sParamKey1 == null) return aObj;
      
       aObj = getGroup( aObj,S_PARAMKEY1,sParamKey1 ); 
       if( aObj == null ) return null;
       
       if (sParamKey3 == null) return aObj;

       aObj = getGroup( aObj,S_PARAMKEY3,sParamKey3 ); 
       if( aObj == null ) return null;

      return aObj;
    }
	/**
	 * Writes this object into a byte buffer and reads it back, which gives a copy with its own
	 * indexes and items; any failure, including a field that cannot be serialized, prints the
	 * stack trace and returns null.
	 */
	public final ConfObj getSelfCopy(){

        	try{
        	    //deep copy through serialization
	        	ByteArrayOutputStream bo=new ByteArrayOutputStream();
	          ObjectOutputStream oo=new ObjectOutputStream(bo);
	
	          oo.writeObject(this);  
	
	         
	          ByteArrayInputStream bi=new ByteArrayInputStream(bo.toByteArray());
	          ObjectInputStream oi=new ObjectInputStream(bi);
	          return ((ConfObj)oi.readObject());

         } catch(Exception ex){
          ex.printStackTrace();
          return null;
        
        }

     }


}
