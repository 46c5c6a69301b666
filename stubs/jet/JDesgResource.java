// Stand-in for the report engine's designer text resource; the designer's own is com.mirevo.designer.util.JDesgResource.
package jet;

public class JDesgResource
{
    public static String getDlgText(String dialog, String key)
    {
        return com.mirevo.designer.util.JDesgResource.getDlgText(dialog, key);
    }
}
