/*
 * Keeps global NLS text for every language in memory, loaded from the files named
 * GlobalNLS…properties in one directory under the reporthome system property. Each language maps
 * to an array of five maps, one per text type, whose keys have their type prefix and divider
 * stripped. Edits change only the languages list, langMaps and removedLanguages. save then runs
 * saveAll in a background progress dialog, which writes one properties file per current language
 * and deletes the files of removed languages.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowScheduleDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class GlobalNLSLanguage {

    /**
     * Joined directly with no separator added, and file paths below are built as this plus the
     * file name.
     */
    public static final String DIRECTORYNAME = System.getProperty("reporthome") +
            JDesgResource.getMessage("GLOBALNLSPROPERTIES");

    /**
     * Property-key prefixes, each followed by DIVISION in stored keys; for example LBL_TXT_title
     * holds the label text for key title.
     */
    public static final String LABEL = "LBL_TXT";
    public static final String COLUMN = "COL_TXT";
    public static final String PROMPT = "PARAM_PROMPTTXT";
    public static final String TOC = "TOC_TXT";
    public static final String FONTNAME = "FONT_TXT";

    /**
     * Indexes into each language's Map array; typeNum is that array's length.
     */
    public static final int LABEL_ID = 0;
    public static final int COLUMN_ID = 1;
    public static final int PROMPT_ID = 2;
    public static final int TOC_ID = 3;
    public static final int FONTNAME_ID = 4;
    public static final int typeNum = 5;

    public static final String DIVISION = "_";
    public static final String DIVISIONCOMMA = ",";
    public static final String TRUE = "true";

    private File directory = null;

    public static final String FILESUFFIX = ".properties";
    public static final String GLOBALNLS = "GlobalNLS";

    /**
     * Language names kept sorted, with per-language data held in langMaps as Map[typeNum].
     */
    private ArrayList languages = new ArrayList();
    /**
     * Languages whose files saveAll deletes; addLang takes a language off this list again.
     */
    private ArrayList removedLanguages = new ArrayList();
    private HashMap langMaps = new HashMap();

    public GlobalNLSLanguage() throws IOException {

        directory = new File(DIRECTORYNAME);

        if (!directory.exists())
            directory.mkdirs();

        // With no matching files there is nothing to load or sort, so the constructor ends here
        // with empty state.
        if (!loadLanguages()) return;

        sortList(languages);
    }

    public static Vector getGlobalLangNameFromDirectory() {
        Vector result = new Vector();
        File directory = new File(DIRECTORYNAME);
        if (!directory.exists()) {
            return result;
        }
        // The order returned by listFiles is not defined, so unlike the constructor this result is
        // left unsorted.
        File[] files = directory.listFiles(new GlobalNLSExtensionFilter());
        if (files == null || files.length == 0) {
            return result;
        }
        for (int i = 0; i < files.length; i++) {
            result.add(getLangName(files[i].getName()));
        }
        return result;
    }

    private boolean loadLanguages() {
        String lang;
        Map[] maps;
        GlobalNLSExtensionFilter extensionFilter = new GlobalNLSExtensionFilter();
        File[] files = directory.listFiles(extensionFilter);
        if (files == null || files.length == 0) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            lang = getLangName(files[i].getName());
            languages.add(lang);
            maps = transformProperInfoToMap(NLSTools.getGlobalProperFile(files[i].getPath()));
            langMaps.put(lang, maps);
        }
        return true;
    }

    /**
     * Each key is routed by its prefix to one of the five maps, stripped of prefix and divider;
     * for example LBL_TXT_title=Name becomes maps[0].put("title", "Name"). Keys with no known
     * prefix are dropped.
     */
    public Map[] transformProperInfoToMap(Properties proper) {
        HashMap[] maps = new HashMap[typeNum];
        String key, value;

        for (int i = 0; i < maps.length; i++) {
            maps[i] = new HashMap();
        }
        for (Iterator it = proper.entrySet().iterator(); it.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) it.next();

            key = (String) mapEntry.getKey();
            value = (String) mapEntry.getValue();

            if (key.startsWith(LABEL)) {
                maps[getIndexFromType(LABEL)].put(removePrefix(key, LABEL), value);

            } else if (key.startsWith(COLUMN)) {
                maps[getIndexFromType(COLUMN)].put(removePrefix(key, COLUMN), value);

            } else if (key.startsWith(PROMPT)) {
                maps[getIndexFromType(PROMPT)].put(removePrefix(key, PROMPT), value);

            } else if (key.startsWith(TOC)) {
                maps[getIndexFromType(TOC)].put(removePrefix(key, TOC), value);

            } else if (key.startsWith(FONTNAME)) {
                maps[getIndexFromType(FONTNAME)].put(removePrefix(key, FONTNAME), value);
            }
        }

        return maps;
    }

    /**
     * Sorts in place by natural order, which needs mutually comparable elements such as the
     * language strings.
     */
    private void sortList(ArrayList list) {
        Object[] objects = list.toArray();

        if (objects.length == 0)
            return;

        Arrays.sort(objects);
        list.clear();

        for (int i = 0; i < objects.length; i++) {
            list.add(objects[i]);
        }
    }

    public String removePrefix(String key, String prefix) {
        String reg = "";
        // Skips the prefix plus one character for the divider, so removePrefix("COL_TXT_name",
        // COLUMN) gives "name".
        return key.substring(prefix.length() + 1);
    }

    /**
     * The check ignores case, so "fr" becomes GlobalNLS_fr while "globalnls_fr" is returned
     * unchanged.
     */
    private String withPrefix(String name) {
        if (!name.toLowerCase().startsWith(GLOBALNLS.toLowerCase())) {
            name = GLOBALNLS + "_" + name;
        }

        return name;
    }

    /**
     * Takes the text between the first underscore and the last dot; for example
     * GlobalNLS_fr_FR.properties gives fr_FR. A matching name with no underscore maps to the
     * default locale string. A name without the GlobalNLS prefix gives an empty string.
     */
    public static String getLangName(String fileName) {
        String lang = "";
        if (fileName.toLowerCase().startsWith(GLOBALNLS.toLowerCase())) {
            int index = fileName.indexOf("_");
            int lastIndex = fileName.lastIndexOf(".");

            if (index == -1)
                return NLSTools.defaultLocaleString();
            lang = fileName.substring(index + 1, lastIndex);                 // the suffix is  ".properties"

        }
        return lang;
    }

    public File getGlobalNLSFile(String name) {
        name = withPrefix(name);
        return new File(DIRECTORYNAME + name + FILESUFFIX);

    }


    /**
     * Returns -1 for an unknown prefix, which getMap turns into null so that callers ignore the
     * request.
     */
    public static int getIndexFromType(String type) {
        if (type.equals(LABEL))
            return LABEL_ID;
        if (type.equals(COLUMN))
            return COLUMN_ID;
        if (type.equals(PROMPT))
            return PROMPT_ID;
        if (type.equals(TOC))
            return TOC_ID;
        if (type.equals(FONTNAME))
            return FONTNAME_ID;
        return -1;
    }

    public static String getTypeFromIndex(int id) {
        if (id == LABEL_ID)
            return LABEL;
        if (id == COLUMN_ID)
            return COLUMN;
        if (id == PROMPT_ID)
            return PROMPT;
        if (id == TOC_ID)
            return TOC;
        if (id == FONTNAME_ID)
            return FONTNAME;
        return null;
    }

    /**
     * Maps 0, 1, 5, 6 and 4 to the label, column, prompt, TOC and font indexes respectively; any
     * other value gives -1.
     */
    public static int changeTypeIndex(int id) {
        if (id == 0)
            return LABEL_ID;
        if (id == 1)
            return COLUMN_ID;
        if (id == 5)
            return PROMPT_ID;
        if (id == 6)
            return TOC_ID;
        if (id == 4)
            return FONTNAME_ID;
        return -1;

    }

    /**
     * Only four display names are known here: font and unknown names give null, and equals is
     * case-sensitive.
     */
    public static String getKeyprefixtypeFromNametype(String type) {
        String result = null;
        if (type.equals("Label")) {
            result = LABEL;
        } else if (type.equals("Column")) {
            result = COLUMN;
        } else if (type.equals("Prompt")) {
            result = PROMPT;
        } else if (type.equals("TOC")) {
            result = TOC;
        }
        return result;
    }

    public static String getNametypeFromKeyprefixtype(String type) {
        String result = null;
        if (type.equals(LABEL)) {
            result = "Label";
        } else if (type.equals(COLUMN)) {
            result = "Column";
        } else if (type.equals(PROMPT)) {
            result = "Prompt";
        } else if (type.equals(TOC)) {
            result = "TOC";
        }
        return result;
    }

    private Map getMap(String lang, String type) {
        Map[] maps = (Map[]) langMaps.get(lang);
        int id;

        if (maps == null)
            return null;
        if ((id = getIndexFromType(type)) == -1)
            return null;

        return maps[id];
    }

    public Object getMapArrayFromLang(String lang) {
        return langMaps.get(lang);
    }

    /**
     * A new language gets five empty maps and the list is re-sorted. Adding a removed language
     * takes it off removedLanguages, so saveAll will not delete its file.
     */
    public void addLang(String lang) {

        if (lang == null || lang.equals("")) return;

        if (!languages.contains(lang)) {
            languages.add(lang);
            sortList(languages);
            HashMap[] maps = new HashMap[typeNum];
            for (int i = 0; i < maps.length; i++) {
                maps[i] = new HashMap();
            }
            langMaps.put(lang, maps);
        }
        if (removedLanguages.contains(lang))
            removedLanguages.remove(lang);

    }

    /**
     * The language is recorded for deletion even when it was never loaded, and its in-memory
     * entries are discarded.
     */
    public void removeLang(String lang) {
        if (lang == null || lang.equals("")) return;

        if (languages.contains(lang)) {
            languages.remove(lang);
            langMaps.remove(lang);
        }
        if (!removedLanguages.contains(lang))
            removedLanguages.add(lang);
    }

    /**
     * Only replaces data of a language already present; the given array is stored as is, so later
     * changes to it show up here.
     */
    public void changeMapOfSpecialLanguage(String lang, Map[] maps) {
        if (lang == null || lang.equals("")) return;

        if (langMaps.get(lang) == null) return;

        langMaps.put(lang, maps);
    }

    public void addElement(String lang, String type, String key, String value) {
        if (lang == null || lang.equals("")) return;

        // Because this runs before the type and key checks, a rejected entry still leaves its
        // language registered.
        addLang(lang);                              // run firstly to make sure langMaps have the language.

        if (type == null || type.equals("")) return;
        if (key == null || key.equals("")) return;

        Map map = getMap(lang, type);
        if (map == null) return;

        map.put(key, value);

    }

    /**
     * Keys are stored with the prefix stripped, as in transformProperInfoToMap.
     */
    public void addElementByPropertiesFile(Properties proper, String lang) {
        String key, value;
        for (Iterator it = proper.entrySet().iterator(); it.hasNext();) {

            Map.Entry mapEntry = (Map.Entry) it.next();
            key = (String) mapEntry.getKey();
            value = (String) mapEntry.getValue();

            // The prefixes share no common start, so the order of these tests does not change
            // which type a key goes to.
            if (key.startsWith(LABEL)) {
                addElement(lang, LABEL, removePrefix(key, LABEL), value);
            } else if (key.startsWith(COLUMN)) {
                addElement(lang, COLUMN, removePrefix(key, COLUMN), value);
            } else if (key.startsWith(PROMPT)) {
                addElement(lang, PROMPT, removePrefix(key, PROMPT), value);
            } else if (key.startsWith(TOC)) {
                addElement(lang, TOC, removePrefix(key, TOC), value);
            } else if (key.startsWith(FONTNAME)) {
                addElement(lang, FONTNAME, removePrefix(key, FONTNAME), value);
            }
        }
    }

    public void removeElement(String lang, String type, String key) {
        if (lang == null || lang.equals("")) return;
        if (type == null || type.equals("")) return;
        if (key == null || key.equals("")) return;

        Map map = getMap(lang, type);
        if (map == null) return;

        map.remove(key);
    }

    /**
     * Clears every entry of one type for the language while keeping the map itself.
     */
    public void removeType(String lang, String type) {
        if (lang == null || lang.equals("")) return;
        if (type == null || type.equals("")) return;

        Map map = getMap(lang, type);
        if (map == null) return;
        map.clear();
    }

    public Vector getLanguages() {
        // Returns a copy, so changes to the Vector do not alter the sorted language list.
        return new Vector(languages);
    }

    /**
     * StringTokenizer skips empty tokens, so "a__b" adds two tokens. The tokens are appended to v,
     * and v itself is returned.
     */
    public static Vector splitDivision(String division, String line, Vector v) {
        for (StringTokenizer st = new StringTokenizer(line, division); st.hasMoreTokens();) {
            v.add(st.nextToken());
        }

        return v;
    }

    /**
     * Key and value are split on underscores into one token list read as key face, key size, value
     * face, value size and relation. For example key Arial_12 with value Times_2_true gives
     * relation true and a value size of 14 once adjustSize runs. Fewer than five tokens makes
     * v.get throw ArrayIndexOutOfBoundsException.
     */
    public FontDataModel parseFontData(String key, String value) {
        Vector v = new Vector();
        splitDivision(DIVISION, key, v);
        splitDivision(DIVISION, value, v);

        String keyFaceName = (String) v.get(0);
        String keySizeName = (String) v.get(1);
        String valueFaceName = (String) v.get(2);
        String valueSizeName = (String) v.get(3);
        String relationName = (String) v.get(4);

        return new FontDataModel(keyFaceName, valueFaceName, keySizeName, valueSizeName, relationName);
    }

    public boolean hasCurrKey(String lang, String type, String key) {
        if (lang == null || lang.equals("")) return false;
        if (type == null || type.equals("")) return false;
        if (key == null || key.equals("")) return false;

        Map map = getMap(lang, type);
        if (map == null) return false;

        return map.containsKey(key);
    }

    public boolean  hasValuesByType(String lang, String type) {
        if (lang == null || lang.equals("")) return false;
        if (type == null || type.equals("")) return false;

        Map map = getMap(lang, type);
        if (map == null) return false;

        if (map.size() > 0)
            return true;
        else
            return false;
    }

    public String getElementValue(String lang, String type, String key) {
        if (lang == null || lang.equals("")) return null;
        if (type == null || type.equals("")) return null;
        if (key == null || key.equals("")) return null;

        Map map = getMap(lang, type);
        if (map == null) return null;

        return (String) map.get(key);
    }

    /**
     * Reverses the key stripping of transformProperInfoToMap: map key title under LBL_TXT is
     * written as LBL_TXT_title.
     */
    private void putEntries(Properties proper, Map map, String type) {
        String prefixString = type + DIVISION;

        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) it.next();
            proper.put(prefixString + mapEntry.getKey(), mapEntry.getValue());
        }
    }

    private void saveAll() {
        ResourceBundleWithExactSearching.cleanCachListInfo();
        Object[] langs = languages.toArray();
        // One Properties object is reused for every language and cleared after each write, so
        // entries never carry over between files.
        Properties proper = new Properties();
        for (int i = 0; i < langs.length; i++) {
            Map[] maps = (Map[]) langMaps.get(langs[i]);
            if (maps == null) return;

            for (int j = 0; j < typeNum; j++) {
                putEntries(proper, maps[j], getTypeFromIndex(j));
            }

            NLSTools.saveGlobalProperFile(DIRECTORYNAME + withPrefix((String) langs[i]) + FILESUFFIX, proper);
            proper.clear();
        }

        // Deletion runs after all writes, for every name in removedLanguages.
        langs = removedLanguages.toArray();

        for (int i = 0; i < langs.length; i++) {
            NLSTools.removeGlobalProperFile(DIRECTORYNAME + withPrefix((String) langs[i]) + FILESUFFIX);
        }
    }

    /**
     * The actual writing runs in Doing.doing through the schedule dialog rather than on the
     * calling thread.
     */
    public void save(Window window) {
        // start the popup window and let the action do background
        ShowScheduleDialog.getDialog(window, false, true, JDesgResource.getMessage("SAVE_NLS_INFO"), new Doing());
    }

    /**
     * Inner class so that doing can call saveAll on this instance; cancel does nothing, so a
     * started save is not interrupted.
     */
    class Doing implements DoingObject {

        public Component getContent() {
            return null;
        }

        public void doing() throws Exception {
            saveAll();
        }

        public void cancel() {

        }
    }

    public static class GlobalNLSExtensionFilter implements FileFilter {

        /** Test whether specified file should be included in a file list. */
        public boolean accept(File file) {
            String name = file.getName();

            if (name.toLowerCase().endsWith(FILESUFFIX.toLowerCase())
                    && name.toLowerCase().startsWith(GLOBALNLS.toLowerCase()))
                return true;

            return false;
        }
    }

    public class FontDataModel {
        private String keyFace;
        private String valueFace;

        private String keySize;
        private String valueSize;

        private String relation;

        /**
         * A key size of STAR skips the offset, so valueSize stays as written.
         */
        public static final String STAR = "*";

        public FontDataModel(String keyFace, String valueFace, String keySize, String valueSize, String relation) {

            this.keyFace = keyFace;
            this.valueFace = valueFace;

            this.keySize = keySize;
            this.valueSize = valueSize;

            this.relation = relation;

            adjustSize();
        }

        public String getKeyFace() {
            return keyFace;
        }

        public String getValueFace() {
            return valueFace;
        }

        public String getKeySize() {
            return keySize;
        }

        public String getValueSize() {
            return valueSize;
        }

        public String getRelation() {
            return relation;
        }

        // when the relation is "true", the value size is an offset added to the key size.
        private void adjustSize() {
            if (relation.toLowerCase().equals(TRUE) && !keySize.equals(STAR)) {
                // For keySize 12 and valueSize 2 the stored value size becomes 14; non-numeric
                // sizes throw NumberFormatException.
                valueSize = String.valueOf(Integer.parseInt(valueSize) + Integer.parseInt(keySize));
            }
        }
    }
}
