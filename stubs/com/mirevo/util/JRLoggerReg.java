// Stand-in for the maker's runtime logging library; a small working replacement that sets where
// and at which level JWLog writes, through log4j.
package com.mirevo.util;

import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

public class JRLoggerReg
{
    private static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss} %-5p %m%n";

    // Sends the log to the named file (appending or not), or to the console when name is null.
    public static synchronized void setLogName(String name, boolean append)
    {
        JWLog.logger.removeAllAppenders();
        JWLog.logger.setAdditivity(false);
        JWLog.logger.setLevel(Level.ALL);
        PatternLayout layout = new PatternLayout(PATTERN);
        Appender appender = null;
        if (name != null)
        {
            try
            {
                appender = new FileAppender(layout, name, append);
            }
            catch (IOException e)
            {
                System.err.println("Cannot open log file " + name + ": " + e);
            }
        }
        if (appender == null)
            appender = new ConsoleAppender(layout, ConsoleAppender.SYSTEM_ERR);
        JWLog.logger.addAppender(appender);
    }

    // Traces up to the given level are written from now on.
    public static synchronized void setLogLevel(int level)
    {
        JWLog.traceLevel = level;
        if (level > JWLog.errorLevel)
            JWLog.errorLevel = level;
    }
}
