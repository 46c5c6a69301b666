// Stand-in for the report engine's JRStopEngineException; the engine is not part of this project.
package jet;

public class JRStopEngineException extends Exception
{
    public JRStopEngineException()
    {
    }

    public JRStopEngineException(String message)
    {
        super(message);
    }
}
