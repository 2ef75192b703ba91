/*
 * JSP tag that works like the debug log tag but writes at info level. It keeps its own message
 * field and accessors, and a failure while logging is reported at error level to the page-class
 * logger.
 */
package com.newland.base.logger.taglib;

import com.newland.base.logger.SimpleLogger;

import javax.servlet.jsp.JspException;

public class InfoLogTag
  extends DebugLogTag
{
  private String mMessage = "";
  
  public String getMessage()
  {
    return this.mMessage;
  }
  
  public void setMessage(String message)
  {
    this.mMessage = message;
  }
  
  public int doStartTag()
    throws JspException
  {
    String className = this.pageContext.getPage().getClass().getName();
    SimpleLogger mLogger = SimpleLogger.getLogger(className);
    try
    {
      mLogger.info(this.mMessage);
    }
    catch (Exception ex)
    {
      mLogger.error("Tag Log Debug Exception", ex);
    }
    return SKIP_BODY;
  }
}
