// Stand-in for the report engine's translation bundles; the engine is not part of this project.
package jet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class NLSResourceBundle
{
    // The number of replace-mapping slots a bundle holds.
    public static final int SLOTS = 9;

    private Locale locale;
    private Map[] mappings = new Map[SLOTS];

    public NLSResourceBundle(Locale locale)
    {
        this.locale = locale;
        clear();
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void clear()
    {
        for (int i = 0; i < SLOTS; i++)
            mappings[i] = new HashMap();
    }

    public Map getReplaceMapping(int slot)
    {
        return mappings[slot];
    }

    public void setReplaceMapping(int slot, Map mapping)
    {
        setReplaceMapping(slot, mapping, true);
    }

    // Replaces the slot's mapping, or adds to it when replace is false.
    public void setReplaceMapping(int slot, Map mapping, boolean replace)
    {
        if (replace)
            mappings[slot] = new HashMap();
        if (mapping != null)
            mappings[slot].putAll(mapping);
    }

    public void setText(int slot, String key, String text)
    {
        mappings[slot].put(key, text);
    }

    // Each entry is written as "slot.key=text" in properties form.
    public void store(OutputStream out) throws IOException
    {
        Properties props = new Properties();
        for (int i = 0; i < SLOTS; i++)
            for (Iterator it = mappings[i].entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                props.setProperty(i + "." + e.getKey(), String.valueOf(e.getValue()));
            }
        props.store(out, null);
    }

    void load(InputStream in) throws IOException
    {
        Properties props = new Properties();
        props.load(in);
        for (Iterator it = props.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            String key = (String) e.getKey();
            int dot = key.indexOf('.');
            if (dot > 0)
                setText(Integer.parseInt(key.substring(0, dot)), key.substring(dot + 1), (String) e.getValue());
        }
    }

    // A font text is "face,size".
    public static String buildFontValueText(String face, String size)
    {
        return face + "," + size;
    }

    public static String[] parseFontValueTexts(String text)
    {
        return text.split(",", 2);
    }
}
