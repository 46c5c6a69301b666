// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class Assertion
{
    public static void INFO(String message)
    {
    }
}
