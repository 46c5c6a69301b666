// Stand-in for the report engine's translation bundles; the engine is not part of this project.
package jet.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class NLSResourceBundleManager
{
    public static NLSResourceBundle newNLSBundleInstance(Locale locale)
    {
        return new NLSResourceBundle(locale);
    }

    public static NLSResourceBundle newDataMappingNLSBundle(Locale locale)
    {
        return new NLSResourceBundle(locale);
    }

    public static NLSResourceBundle newDataMappingNLSBundle(Locale locale, InputStream in) throws IOException
    {
        NLSResourceBundle bundle = new NLSResourceBundle(locale);
        bundle.load(in);
        return bundle;
    }

    public static Map[] getReplaceMapping(NLSResourceBundle bundle)
    {
        Map[] maps = new Map[NLSResourceBundle.SLOTS];
        for (int i = 0; i < maps.length; i++)
            maps[i] = bundle.getReplaceMapping(i);
        return maps;
    }

    // The engine's report translation files are not part of this project: a report has none
    // and none are written or deleted.
    public static NLSResourceBundle loadReportNLSBundle(String reportPath, Locale locale, Object options)
    {
        return new NLSResourceBundle(locale);
    }

    public static void saveReportNLSBundle(NLSResourceBundle bundle, String reportPath, Locale locale, boolean overwrite,
            boolean withDefault) throws IOException
    {
    }

    public static void deleteReportNLSBundleFile(String reportPath, Locale locale)
    {
    }

    public static Vector getAvailableNLSResourceFilePrefix(String directory)
    {
        return new Vector();
    }

    public static Locale parseNLSBoundleFileLocale(String fileName)
    {
        return Locale.getDefault();
    }
}
