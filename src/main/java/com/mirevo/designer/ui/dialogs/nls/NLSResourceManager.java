package com.mirevo.designer.ui.dialogs.nls;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Looks up global translations: the files GlobalNLS_<locale>.properties of the global NLS folder,
 * whose keys are the type prefix, "_" and the key. A locale without the key falls back to its
 * language, then to the file of the default language. Files are read once.
 */
public class NLSResourceManager {
    private static final String[] TYPE_PREFIXES = {GlobalNLSLanguage.LABEL, GlobalNLSLanguage.COLUMN,
            GlobalNLSLanguage.PROMPT, GlobalNLSLanguage.TOC, GlobalNLSLanguage.FONTNAME};

    /**
     * Cache by locale string, with "" for the default file. A missing file is cached as empty
     * Properties, so a file created later is not seen by this instance.
     */
    private Map filesByLocale = new HashMap();

    protected NLSResourceManager() {
    }

    /**
     * The key prefix of a type id (GlobalNLSLanguage.LABEL_ID ... FONTNAME_ID), or "".
     */
    public String setType(int type) {
        // The type id is an index into TYPE_PREFIXES; an out-of-range id gives "".
        return type >= 0 && type < TYPE_PREFIXES.length ? TYPE_PREFIXES[type] : "";
    }

    private Properties getFile(String localeString) {
        Properties properties = (Properties) filesByLocale.get(localeString);
        if (properties == null) {
            // For example, "fr_CA" reads DIRECTORYNAME + GLOBALNLS + "_fr_CA" + FILESUFFIX, and ""
            // reads the default file, with no underscore.
            File file = new File(GlobalNLSLanguage.DIRECTORYNAME + GlobalNLSLanguage.GLOBALNLS
                    + (localeString.length() > 0 ? "_" + localeString : "") + GlobalNLSLanguage.FILESUFFIX);
            properties = file.exists() ? NLSTools.getGlobalProperFile(file.getPath()) : new Properties();
            filesByLocale.put(localeString, properties);
        }
        return properties;
    }

    /**
     * The translation of the full key (prefix included) as {text, locale it was found for}, or
     * null when no file has it.
     */
    public Vector getObject(Locale locale, int type, String key) {
        // The full locale is tried first, then its language alone. For a language-only locale such
        // as "fr", both entries read the same cached file.
        Locale[] candidates = {locale, new Locale(locale.getLanguage())};
        for (int i = 0; i < candidates.length; i++) {
            String text = getFile(candidates[i].toString()).getProperty(key);
            if (text != null) {
                Vector v = new Vector();
                v.add(text);
                v.add(candidates[i]);
                return v;
            }
        }
        String text = getFile("").getProperty(key);
        if (text == null)
            return null;
        Vector v = new Vector();
        v.add(text);
        // A text from the default file is reported as belonging to the default locale.
        v.add(Locale.getDefault());
        return v;
    }
}
