// Stand-in for the report engine's report service; the engine is not part of this project.
package jet.rptservice.api.exception;

public class JRScheduleException extends Exception
{
    public JRScheduleException()
    {
    }

    public JRScheduleException(String message)
    {
        super(message);
    }
}
