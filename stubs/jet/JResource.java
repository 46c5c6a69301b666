// Stand-in for the report engine's message resource; the engine is not part of this project.
package jet;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

// Messages come from the plain properties resource /jet/JResource.properties; an unknown key
// stands for itself.
public class JResource
{
    private static Properties messages = load("/jet/JResource.properties");

    static Properties load(String name)
    {
        Properties props = new Properties();
        try (InputStream in = JResource.class.getResourceAsStream(name))
        {
            if (in != null)
                props.load(in);
        }
        catch (java.io.IOException e)
        {
        }
        return props;
    }

    static String format(Properties props, String key, Object[] args)
    {
        String text = props.getProperty(key, key);
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }

    public static String getMessage(String key)
    {
        return format(messages, key, null);
    }

    public static String getMessage(String key, Object... args)
    {
        return format(messages, key, args);
    }
}
