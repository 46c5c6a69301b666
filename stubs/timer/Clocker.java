// Stand-in for the report engine's timing helper; the engine is not part of this project. It
// traces how long passed since reset.
package timer;

import com.mirevo.util.JWLog;

public class Clocker
{
    private long start = System.currentTimeMillis();

    public void reset()
    {
        start = System.currentTimeMillis();
    }

    public void output(String message)
    {
        if (JWLog.isTrace(4))
            JWLog.trace(4, message + ": " + (System.currentTimeMillis() - start) + " ms");
    }
}
