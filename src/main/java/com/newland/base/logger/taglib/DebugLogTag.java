/*
 * JSP tag that logs its message attribute at debug level to a logger named after the generated
 * page's class, then skips the tag body and lets the rest of the page run. release() puts the
 * message back to empty so the container can reuse the instance.
 */
package com.newland.base.logger.taglib;

import com.newland.base.logger.SimpleLogger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class DebugLogTag
  extends TagSupport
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
      mLogger.debug(this.mMessage);
    }
    catch (Exception ex)
    {
      mLogger.error("Tag Log Debug Exception", ex);
    }
    return SKIP_BODY;
  }
  
  public int doEndTag()
    throws JspException
  {
    return EVAL_PAGE;
  }
  
  public void release()
  {
    super.release();
    this.mMessage = "";
  }
}
