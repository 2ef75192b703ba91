/*
 * Loads key/value settings into a Properties object from a classpath resource, a stream or a given
 * Properties object, then hands values out one key at a time. consume removes each key it returns,
 * so a second read of the same key yields null. The constructors swallow load failures, so callers
 * cannot tell an empty resource from a missing one.
 */
package com.newland.base.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class IniParse {

  private Properties m_Properties;
  /**
   * Resolved through the thread context class loader as a classpath resource, not as a filesystem
   * path.
   */
  private String DefaultPropertiesFile = "param.properties";

  public IniParse(String config) {
      try{
          loadConfig(config);
      }catch(Exception ex){
      }
  }
  
  public IniParse() {
	  try{
          loadConfig(DefaultPropertiesFile);
      }catch(Exception ex){
      }
  }
  
  public IniParse(Properties vPro){
	  try{
          loadConfig(vPro);
      }catch(Exception ex){
      }
  }
  public static void main(String[] args) {
	  IniParse para = new IniParse() ;
	  System.out.println(para.m_Properties);
	  System.out.println(para.saveConfig(para.m_Properties,"param1.properties"));
  }
  private boolean loadConfig(String name) throws Exception {
    boolean rc = false;
    InputStream in =
        Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
    
    try {
      // A fresh, empty Properties is assigned before loading. If the resource is missing, the
      // stream is null, load throws, and the object ends up with an empty set rather than a null
      // one, with rc still false.
      m_Properties = new Properties();
      m_Properties.load(in);
      rc = true;
    }
    catch (Exception ex) {}
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception ex) {}
      }

    }
    return rc;
  }
  
  public boolean loadConfig(Properties vPro) throws Exception{
	  // Keeps the caller's object itself, so later consume calls also remove keys from the
	  // caller's Properties. A null argument leaves m_Properties null.
	  m_Properties = vPro;
	  return true ;
  }
  
  public boolean loadConfig(InputStream in) {
    boolean rc = false;

    try {
      m_Properties = new Properties();
      m_Properties.load(in);
      rc = true;
    }
    catch (Exception ex) {}
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception ex) {}
      }

    }
    return rc;
  }
  
  private boolean saveConfig(Properties v_Properties,String v_name) {
	  boolean rc = false;
	    
	  ClassLoader cl = this.getClass().getClassLoader();
	  OutputStream out = null; 
	 
	    try {
	      if ( cl != null )
	      {
	    	  // Builds the output path from the directory that the class loader's root resource
	    	  // resolves to, with the file name appended.
	    	  out = new FileOutputStream(cl.getResource("").getPath()+v_name);
	      }
	      else
	      {
	    	  out = new FileOutputStream(ClassLoader.getSystemClassLoader().getResource("").getPath()+v_name);
	      }
	      v_Properties.store(out,"");
	      rc = true;
	    }
	    catch (Exception ex) {ex.printStackTrace();}
	    finally {
	        try {
	          out.flush();
	          out.close();
	        }
	        catch (Exception ex1) {ex1.printStackTrace();}

	    }
	    return rc;
  }
  
  private boolean saveConfig(Properties v_Properties) {
	return saveConfig(v_Properties,DefaultPropertiesFile);  
  }
  
  /**
   * Returns null for a null key, a missing key or no loaded properties. Otherwise it returns the
   * value and removes the key.
   */
  public String consume(String key){
	  String s = null ;
	  if (m_Properties != null) {
		  if ( key != null )
		  {
		      s = m_Properties.getProperty(key);

		      if (s != null){
		        m_Properties.remove(key);
		      }
		  }
	  }

	  return s;
  }
  
  public int consumeInt(String key){
	  // Returns -1 for a missing or non-integer value, so a stored -1 cannot be told apart from a
	  // failure. For example, "12" gives 12, while "abc" gives -1 and its key is still removed.
	  int n = -1 ;
	  
	  String value =  consume(key);
	  
	  if ( value!= null )
		  try{
			  n = Integer.parseInt(value);
		  }catch(Exception ex){
			  
		  }
	  return n;

  }
 
  public Properties getProperties(){
	  return this.m_Properties ;
  }
  /**
   * Throws NullPointerException when the object was built with a null Properties.
   */
  public int getNum()
  {
    return m_Properties.size();
  }
}
