package com.newland.base.util;

/**
 * <p>Description: 错误定义类</p>
 * 
 */
public class ErrorDef implements Cloneable,java.io.Serializable
{ 
	/** 错误代码 */
	public int error_num;
	
    /** 语言代码 */
    public String lang_type;
    
    /** 错误分类 */
    public String error_cat;
    
    /** 错误等级 */
    public String error_lev;
    
    /** 用户错误信息 */
    public String error_for_user;
    
    /** 技术错误信息 */
    public String error_for_tech;
    
    /** 处理方式 */
    public String handle_method;
    
    /**
	 * @return the error_num
	 */
	public String getError_num() {
		// Returns the number as text, so a new object gives "0".
		return Integer.toString(error_num);
	}

	/**
	 * @param error_num the error_num to set
	 */
	public void setError_num(String error_num) {
		// A null or non-numeric string is ignored, and error_num keeps its previous value, which
		// is 0 for a new object.
		try{
			this.error_num = Integer.parseInt(error_num);
		}catch(Exception ex){}
	}

	/**
	 * @return the lang_type
	 */
	public String getLang_type() {
		return lang_type;
	}

	/**
	 * @param lang_type the lang_type to set
	 */
	public void setLang_type(String lang_type) {
		this.lang_type = lang_type;
	}

	/**
	 * @return the error_cat
	 */
	public String getError_cat() {
		return error_cat;
	}

	/**
	 * @param error_cat the error_cat to set
	 */
	public void setError_cat(String error_cat) {
		this.error_cat = error_cat;
	}

	/**
	 * @return the error_lev
	 */
	public String getError_lev() {
		return error_lev;
	}

	/**
	 * @param error_lev the error_lev to set
	 */
	public void setError_lev(String error_lev) {
		this.error_lev = error_lev;
	}

	/**
	 * @return the error_for_user
	 */
	public String getError_for_user() {
		return error_for_user;
	}

	/**
	 * @param error_for_user the error_for_user to set
	 */
	public void setError_for_user(String error_for_user) {
		this.error_for_user = error_for_user;
	}

	/**
	 * @return the error_for_tech
	 */
	public String getError_for_tech() {
		return error_for_tech;
	}

	/**
	 * @param error_for_tech the error_for_tech to set
	 */
	public void setError_for_tech(String error_for_tech) {
		this.error_for_tech = error_for_tech;
	}

	/**
	 * @return the handle_method
	 */
	public String getHandle_method() {
		return handle_method;
	}

	/**
	 * @param handle_method the handle_method to set
	 */
	public void setHandle_method(String handle_method) {
		this.handle_method = handle_method;
	}

	/**
	 * @param oos
	 * @throws java.io.IOException
	 */
	private void writeObject(java.io.ObjectOutputStream oos)
	throws java.io.IOException
	{
		// Both hooks only delegate to default serialization, so every field is written and read as
		// declared.
		oos.defaultWriteObject();
	}
	
	/**
	 * @param  ois  
	 * @throws  ClassNotFoundException
	 * @throws  java.io.IOException  
	 */
	private void readObject(java.io.ObjectInputStream ois)
	throws ClassNotFoundException, java.io.IOException
	{
		ois.defaultReadObject();
	}
	
	/**
	 * copy本对象
	 * @return 返回copy对象
	 */
	public Object CopySelf()
	{ 
		try
		{
			// A serialization round trip yields a separate copy whose fields are all int or
			// String. Any failure along the way returns null.
			java.io.ByteArrayOutputStream bo=new java.io.ByteArrayOutputStream();
			java.io.ObjectOutputStream oo=new java.io.ObjectOutputStream(bo);
			oo.writeObject(this);
			java.io.ByteArrayInputStream bi=new java.io.ByteArrayInputStream(bo.toByteArray());
			java.io.ObjectInputStream oi=new java.io.ObjectInputStream(bi);
			
			return oi.readObject();
		}catch(Exception ex)
		{
			return null;
		}
	}
}
