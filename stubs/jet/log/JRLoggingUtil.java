// Stand-in for the report engine's logging set-up; it hands on to log4j; the engine is not part of this project.
package jet.log;

import org.apache.log4j.BasicConfigurator;

public class JRLoggingUtil
{
    // Logs to the console.
    public static void configLog()
    {
        BasicConfigurator.configure();
    }
}
