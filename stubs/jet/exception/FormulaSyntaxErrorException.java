// Stand-in for the report engine's formula errors; the engine is not part of this project.
package jet.exception;

import java.util.Vector;

public class FormulaSyntaxErrorException extends Exception
{
    private String name;
    private Vector errors = new Vector();

    public FormulaSyntaxErrorException(String name, String message)
    {
        super(message);
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Vector getErrors()
    {
        return errors;
    }
}
