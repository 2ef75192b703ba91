/*
 * Each factory call wraps the JDK logger registered under the given name, so wrappers made for the
 * same name share one level and one set of handlers. Every method passes its message straight to
 * that logger, and error and fatal both end up at SEVERE.
 */
package com.newland.base.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thin wrapper over java.util.logging, one logger per name: fatal logs at SEVERE, debug at FINE.
 */
public class SimpleLogger
{
    private Logger mLogger;

    private SimpleLogger(Logger logger)
    {
        this.mLogger = logger;
    }

    /**
     * The logger takes the class's binary name, so a nested class logs as Outer$Inner.
     */
    public static SimpleLogger getInitLogger(Class cl)
    {
        return getLogger(cl.getName());
    }

    public static SimpleLogger getLogger(String sName)
    {
        return new SimpleLogger(Logger.getLogger(sName));
    }

    /**
     * True only when a FINE message would pass the logger's effective level.
     */
    public boolean isDebugLevel()
    {
        return mLogger.isLoggable(Level.FINE);
    }

    public boolean isInfoLevel()
    {
        return mLogger.isLoggable(Level.INFO);
    }

    public void debug(String sMsg)
    {
        mLogger.fine(sMsg);
    }

    public void info(String sMsg)
    {
        mLogger.info(sMsg);
    }

    public void warn(String sMsg)
    {
        mLogger.warning(sMsg);
    }

    public void error(String sMsg)
    {
        mLogger.severe(sMsg);
    }

    public void error(String sMsg, Throwable ex)
    {
        mLogger.log(Level.SEVERE, sMsg, ex);
    }

    public void fatal(String sMsg)
    {
        mLogger.severe(sMsg);
    }
}
