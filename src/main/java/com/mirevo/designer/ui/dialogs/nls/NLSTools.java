package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.util.FilePathManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import jet.util.NLSResourceBundleManager;

/**
 * Helpers of the NLS dialogs. A language is shown by its display name, e.g. "French (Canada)";
 * a locale string is the locale's toString, e.g. "fr_CA". A report's translations are kept in
 * bundle files beside the report file, named after it.
 */
public class NLSTools {
    /**
     * The languages of the system by display name, sorted; null until initSysLocales has run.
     */
    public static Map sysLocales = null;

    private NLSTools() {
    }

    /**
     * Collects the languages of all locales the system offers; this takes a while.
     */
    public static synchronized void initSysLocales() {
        // The TreeMap sorts by display name. A later locale with the same name replaces an earlier
        // one, and locales with an empty name, such as the root locale, are left out.
        Map locales = new TreeMap();
        Locale[] available = Locale.getAvailableLocales();
        for (int i = 0; i < available.length; i++)
            if (available[i].getDisplayName().length() > 0)
                locales.put(available[i].getDisplayName(), available[i]);
        // The map is assigned only once filled, so a reader never sees a partly filled map.
        sysLocales = locales;
    }

    /**
     * The display names of all system languages, sorted.
     */
    public static Object[] getLanguageList() {
        if (sysLocales == null)
            initSysLocales();
        return sysLocales.keySet().toArray();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getDisplayName();
    }

    public static String defaultLocaleString() {
        return Locale.getDefault().toString();
    }

    /**
     * The locale of a language given by display name, a locale string or the default language
     * ("<Default>" appended).
     */
    public static Locale languageToLocale(Object language) {
        return languageToLocale(language == null ? null : language.toString());
    }

    public static Locale languageToLocale(String language) {
        if (language == null)
            return Locale.getDefault();
        // For example, "English (United States)<Default>" becomes "English (United States)".
        if (language.endsWith("<Default>"))
            language = language.substring(0, language.length() - "<Default>".length());
        if (sysLocales == null)
            initSysLocales();
        Locale locale = (Locale) sysLocales.get(language);
        // A name that is not a known display name is read as a locale string, such as "fr_CA".
        return locale != null ? locale : localeStringToLocale(language);
    }

    private static Locale localeStringToLocale(String localeString) {
        // At most three parts, so a variant keeps its own underscores. "ja_JP_JP" gives ("ja",
        // "JP", "JP") and "de" gives Locale("de").
        String[] parts = localeString.split("_", 3);
        if (parts.length == 1)
            return new Locale(parts[0]);
        if (parts.length == 2)
            return new Locale(parts[0], parts[1]);
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static String localeToLanguage(Locale locale) {
        return locale.getDisplayName();
    }

    /**
     * The locale string of a language given by display name.
     */
    public static String coverDisplayLangToLocalStr(String language) {
        return languageToLocale(language).toString();
    }

    /**
     * The display names of the languages given by locale strings.
     */
    public static Object[] localeStringToLanguage(Vector localeStrings) {
        Object[] languages = new Object[localeStrings.size()];
        for (int i = 0; i < languages.length; i++)
            languages[i] = localeStringToLocale(localeStrings.get(i).toString()).getDisplayName();
        return languages;
    }

    /**
     * The folder of the current report file; templates live in the home folder.
     */
    private static String getCurReportFolder() {
        String modelFileName = DataInfo.getCurModelFileName();
        // A template (.tpl) lives in the home folder whatever the current catalog is.
        if (modelFileName != null && modelFileName.toLowerCase().endsWith(".tpl"))
            return DesignerResource.homePath;
        return FilePathManager.getFilePath(DataInfo.getCurCatFile());
    }

    /**
     * The full path of the current report file, beside which its translations are kept.
     */
    public static String getCurReportPath() {
        // The folder is joined to the file name with no separator added, so it must already end
        // with one.
        return getCurReportFolder() + DataInfo.getCurModelFileName();
    }

    /**
     * The languages the current report has translations for, the default language not included.
     */
    public static Object[] getAvailLangfReportWithoutDef() {
        Vector languages = new Vector();
        String modelFileName = DataInfo.getCurModelFileName();
        String folder = getCurReportFolder();
        if (modelFileName == null || folder == null)
            return languages.toArray();
        // Bundle files start with the report's file name, without its folder, followed by "_".
        String prefix = new File(modelFileName).getName() + "_";
        File[] files = new File(folder).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().startsWith(prefix))
                continue;
            Locale locale = NLSResourceBundleManager.parseNLSBoundleFileLocale(files[i].getName());
            // The default locale is left out, and a language with several files is listed once.
            if (locale != null && !locale.equals(Locale.getDefault()) && !languages.contains(locale.getDisplayName()))
                languages.add(locale.getDisplayName());
        }
        return languages.toArray();
    }

    /**
     * The languages of the current report: the default one first, then those it has translations
     * for.
     */
    public static Object[] getAvailLanguageOfReport() {
        Object[] others = getAvailLangfReportWithoutDef();
        Object[] languages = new Object[others.length + 1];
        // The default language comes first, by its display name.
        languages[0] = getSystemLanguage();
        System.arraycopy(others, 0, languages, 1, others.length);
        return languages;
    }

    public static boolean hasNLS() {
        return getAvailLangfReportWithoutDef().length > 0;
    }

    /**
     * The items of all that are not in part, in the order of all.
     */
    public static Object[] getMinus(Object[] all, Object[] part) {
        // Matching uses equals. A null part removes nothing, and a null all gives an empty array.
        List partList = Arrays.asList(part == null ? new Object[0] : part);
        Vector result = new Vector();
        for (int i = 0; all != null && i < all.length; i++)
            if (!partList.contains(all[i]))
                result.add(all[i]);
        return result.toArray();
    }

    /**
     * The entries of all whose keys part lacks.
     */
    public static Map getMinus(Map all, Map part) {
        // all must not be null; with a null part, every entry is kept.
        Map result = new HashMap();
        for (Iterator it = all.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (part == null || !part.containsKey(entry.getKey()))
                result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * The entries of values whose keys keys has too.
     */
    public static Map getIntersection(Map values, Map keys) {
        Map result = new HashMap();
        if (values == null || keys == null)
            return result;
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (keys.containsKey(entry.getKey()))
                result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * A map from each of the values to itself, in order, without repeats.
     */
    public static Map createMap(List<String> values) {
        // The LinkedHashMap keeps first-seen order. Null values are skipped and repeats collapse
        // into one entry.
        Map map = new LinkedHashMap();
        for (int i = 0; i < values.size(); i++)
            if (values.get(i) != null)
                map.put(values.get(i), values.get(i));
        return map;
    }

    /**
     * Reads a file of global translations; a file that cannot be read gives no entries.
     */
    public static Properties getGlobalProperFile(String path) {
        // Errors, including a missing file, are logged and not thrown.
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(path);
            try {
                properties.load(in);
            } finally {
                // Closed in finally, so a failed load does not leave the file open.
                in.close();
            }
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
        return properties;
    }

    public static void saveGlobalProperFile(String path, Properties properties) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                // With a null comment, store writes only the date line it always adds.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    public static void removeGlobalProperFile(String path) {
        // The result of delete is ignored, so a missing file is no error.
        new File(path).delete();
    }
}
