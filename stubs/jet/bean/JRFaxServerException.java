// Stand-in for the report engine's fax server failure; the engine is not part of this project.
package jet.bean;

public class JRFaxServerException extends Exception
{
    public JRFaxServerException(String message)
    {
        super(message);
    }
}
