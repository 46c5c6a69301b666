// Stand-in for the report engine's formula errors; the engine is not part of this project.
package jet.exception;

import java.util.Vector;

public class ParseFormulaFailedException extends Exception
{
    private Vector failedFormulas;

    public ParseFormulaFailedException(Vector failedFormulas)
    {
        this.failedFormulas = failedFormulas;
    }

    public Vector getFailedFormulas()
    {
        return failedFormulas;
    }
}
