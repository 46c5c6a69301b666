// Stand-in for the report engine's upgrade package; the engine is not part of this project.
package jet.upgrade;

public class JUpgradeNotSupportedException extends Exception
{
    public JUpgradeNotSupportedException()
    {
    }

    public JUpgradeNotSupportedException(String message)
    {
        super(message);
    }
}
