/*
 * Runs each log tag against a mocked PageContext whose page is an IndexPage. Records are captured
 * by a handler on the logger named after that class. Each tag must skip its body, go on with the
 * page and log its message once at the matching level: debug at FINE, and error and fatal both at
 * SEVERE. The handler is removed in finally because loggers live for the whole JVM.
 */
package com.newland.base.logger.taglib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

public class LogTagTest
{
	static class IndexPage
	{
	}

	@Test
	public void eachTagLogsItsMessageAtItsLevelUnderThePageClass() throws Exception
	{
		final List records = new ArrayList();
		Logger logger = Logger.getLogger(IndexPage.class.getName());
		// Without ALL, the FINE record from the debug tag could be dropped by an inherited INFO
		// level.
		logger.setLevel(Level.ALL);
		Handler handler = new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() {}
			public void close() {}
		};
		logger.addHandler(handler);
		try
		{
			PageContext pc = mock(PageContext.class);
			when(pc.getPage()).thenReturn(new IndexPage());
			// The array's element type means every tag class is a DebugLogTag.
			DebugLogTag[] aTag = {new DebugLogTag(), new InfoLogTag(), new WarnLogTag(), new ErrorLogTag(), new FatalLogTag()};
			Level[] aLevel = {Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE, Level.SEVERE};
			for (int i = 0; i < aTag.length; i++)
			{
				aTag[i].setPageContext(pc);
				aTag[i].setMessage("msg" + i);
				assertEquals(Tag.SKIP_BODY, aTag[i].doStartTag());
				assertEquals(Tag.EVAL_PAGE, aTag[i].doEndTag());
				LogRecord r = (LogRecord) records.get(i);
				assertEquals("msg" + i, r.getMessage());
				assertEquals(aLevel[i], r.getLevel());
				assertEquals(IndexPage.class.getName(), r.getLoggerName());
			}
			assertEquals(aTag.length, records.size());
		}
		finally
		{
			logger.removeHandler(handler);
		}
	}
}
