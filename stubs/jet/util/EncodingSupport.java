// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class EncodingSupport
{
    public static String[] getSupportedEncodingNames()
    {
        return java.nio.charset.Charset.availableCharsets().keySet().toArray(new String[0]);
    }
}
