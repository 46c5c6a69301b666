// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class FormulaRingException extends Exception
{
    public FormulaRingException()
    {
    }

    public FormulaRingException(String message)
    {
        super(message);
    }
}
