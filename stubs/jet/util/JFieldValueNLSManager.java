// Stand-in for the report engine's translation bundles; the engine is not part of this project.
package jet.util;

import java.util.Locale;

public class JFieldValueNLSManager
{
    // No field value translations are loaded without the engine.
    public static JFieldValueNLSManager getFieldValueNLSManager(String catalogPath, Locale locale)
    {
        return null;
    }

    public void refreshFileValueContent(String filePath)
    {
    }
}
