// Stand-in for the report engine's translation bundles; the engine is not part of this project.
package jet.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

    // A report's translations in a locale are kept beside the report file, in
    // "<report file>_<language tag>.nls"; a report with no such file has none.
    public static NLSResourceBundle loadReportNLSBundle(String reportPath, Locale locale, Object options)
    {
        NLSResourceBundle bundle = new NLSResourceBundle(locale);
        File file = reportNLSFile(reportPath, locale);
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                bundle.load(in);
            }
            catch (IOException e)
            {
                bundle.clear();
            }
        }
        return bundle;
    }

    public static void saveReportNLSBundle(NLSResourceBundle bundle, String reportPath, Locale locale, boolean overwrite,
            boolean withDefault) throws IOException
    {
        File file = reportNLSFile(reportPath, locale);
        if (file.exists() && !overwrite)
            return;
        try (OutputStream out = new FileOutputStream(file))
        {
            bundle.store(out);
        }
    }

    public static void deleteReportNLSBundleFile(String reportPath, Locale locale)
    {
        reportNLSFile(reportPath, locale).delete();
    }

    private static File reportNLSFile(String reportPath, Locale locale)
    {
        return new File(reportPath + "_" + locale.toLanguageTag() + ".nls");
    }

    public static Vector getAvailableNLSResourceFilePrefix(String directory)
    {
        return new Vector();
    }

    // The locale of a file named as reportNLSFile names it; any other file's is the default one.
    public static Locale parseNLSBoundleFileLocale(String fileName)
    {
        int at = fileName.lastIndexOf('_');
        if (at < 0 || !fileName.endsWith(".nls"))
            return Locale.getDefault();
        return Locale.forLanguageTag(fileName.substring(at + 1, fileName.length() - 4));
    }
}
