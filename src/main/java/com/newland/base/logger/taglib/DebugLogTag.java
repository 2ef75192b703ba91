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
    // 0 is Tag.SKIP_BODY, so the tag body is never evaluated.
    return 0;
  }
  
  public int doEndTag()
    throws JspException
  {
    // 6 is Tag.EVAL_PAGE, so the rest of the page is still processed.
    return 6;
  }
  
  public void release()
  {
    super.release();
    // Cleared so a reused instance does not log the previous message.
    this.mMessage = "";
  }
}
