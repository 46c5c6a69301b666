// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class StringFormatCheck
{
    // The number of value slots in a string format; the engine's format syntax is not part of
    // this project, so none are counted.
    public static int formatCount(String format)
    {
        return 0;
    }
}
