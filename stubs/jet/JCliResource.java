// Stand-in for the report engine's client message resource; the engine is not part of this project.
package jet;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Properties;

// Messages come from the plain properties resource /jet/JCliResource.properties; an unknown key
// stands for itself. Dialog texts are looked up as "dialog.key"; images are blank placeholders.
public class JCliResource
{
    private static Properties messages = JResource.load("/jet/JCliResource.properties");

    public static String getMessage(String key)
    {
        return JResource.format(messages, key, null);
    }

    public static String getMessage(String key, Object... args)
    {
        return JResource.format(messages, key, args);
    }

    public static String getError(String key, Object[] args)
    {
        return JResource.format(messages, key, args);
    }

    public static String getDlgText(String dialog, String key)
    {
        return messages.getProperty(dialog + "." + key, key);
    }

    public static Image getImage(String name)
    {
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
}
