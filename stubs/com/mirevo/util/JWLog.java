// Stand-in for the maker's runtime logging library; a small working replacement that writes
// through log4j what is logged at the levels set.
package com.mirevo.util;

import org.apache.log4j.Logger;

public class JWLog
{
    static final Logger logger = Logger.getLogger("com.mirevo.util.JWLog");

    // Errors at a level up to errorLevel and traces at a level up to traceLevel are written.
    static int errorLevel = 3;
    static int traceLevel = 0;
    private static int indent = 0;

    public static boolean isError(int level)
    {
        return level <= errorLevel;
    }

    public static boolean isTrace(int level)
    {
        return level <= traceLevel;
    }

    // True when tracing at the most detailed level.
    public static boolean isAd()
    {
        return traceLevel >= 5;
    }

    // A Throwable is written with its stack trace, anything else as its text.
    public static void error(int level, Object o)
    {
        if (!isError(level))
            return;
        if (o instanceof Throwable)
            logger.error(prefix() + o, (Throwable) o);
        else
            logger.error(prefix() + o);
    }

    public static void trace(int level, Object o)
    {
        if (!isTrace(level))
            return;
        if (o instanceof Throwable)
            logger.info(prefix() + o, (Throwable) o);
        else
            logger.info(prefix() + o);
    }

    public static void print(String msg)
    {
        logger.info(prefix() + msg);
    }

    public static synchronized void indent(String msg)
    {
        if (isTrace(4))
            logger.info(prefix() + "> " + msg);
        indent++;
    }

    public static synchronized void deIndent(String msg)
    {
        if (indent > 0)
            indent--;
        if (isTrace(4))
            logger.info(prefix() + "< " + msg);
    }

    private static String prefix()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indent; i++)
            sb.append("  ");
        return sb.toString();
    }
}
