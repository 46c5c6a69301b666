// Stand-in for the report engine's logger; it hands on to log4j; the engine is not part of this project.
package jet.log;

import org.apache.log4j.Logger;

public class JRLogger
{
    private Logger logger;

    private JRLogger(Logger logger)
    {
        this.logger = logger;
    }

    public static JRLogger getLogger(String name)
    {
        return new JRLogger(Logger.getLogger(name));
    }

    public static Logger getRootLogger()
    {
        return Logger.getRootLogger();
    }

    public boolean isDebugEnabled()
    {
        return logger.isDebugEnabled();
    }

    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(org.apache.log4j.Level.ERROR);
    }

    public void debug(Object message)
    {
        logger.debug(message);
    }

    public void error(Object message)
    {
        logger.error(message);
    }

    public void error(Object message, Throwable t)
    {
        logger.error(message, t);
    }
}
