// Stand-in for the report engine's utilities; the engine is not part of this project.
package jet.util;

public class Base64
{
    public static byte[] encode(String text)
    {
        return java.util.Base64.getEncoder().encode(text.getBytes());
    }

    public static byte[] decode(String text) throws java.io.IOException
    {
        return java.util.Base64.getDecoder().decode(text);
    }
}
