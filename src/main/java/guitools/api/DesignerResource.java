package guitools.api;

import java.awt.Rectangle;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import jet.Env;

/**
 * The designer's folders, its current perspective and the remembered dialog bounds.
 */
public class DesignerResource {

    /**
     * The folders are copied from Env when this class loads, so later assignments to Env's fields
     * do not reach them.
     */
    public static String homePath = Env.homePath;
    public static String binPath = Env.binPath;
    public static String helpPath = Env.helpPath;
    public static String templatePath = Env.templatePath;
    public static String stylePath = Env.stylePath;

    /** The dialog bounds file under the home folder, without its ".properties" extension. */
    public static final String dialogBoundFile = "dialogbounds";

    /** The JavaScript function file of the web actions, relative to the home folder. */
    public static final String JS_FUNCTION_FILE = "bin/jsfunctions.js";

    /** The current perspective, one of the IReportingMode modes. */
    public static int Perspective = IReportingMode.PrintingReortMode;

    /** Dialog bounds by dialog class name, each "x,y,width,height". */
    private static Hashtable hsBound = new Hashtable();

    /**
     * Returns the live table, so changes made through it are what saveHsBoundsToFile writes.
     */
    public static Hashtable getHsBound() {
        return hsBound;
    }

    public static void saveDialogBounds(String key, String bounds) {
        hsBound.put(key, bounds);
    }

    /**
     * Returns the remembered bounds of a dialog, or null if there are none or they are unreadable.
     */
    public static Rectangle getDialogBounds(String key) {
        Object value = hsBound.get(key);
        if (value == null)
            return null;
        // Only exactly four comma-separated numbers are read: "10,20,300,200" gives x 10, y 20,
        // width 300 and height 200. Any other count returns null rather than a partial rectangle.
        StringTokenizer st = new StringTokenizer(value.toString(), ",");
        if (st.countTokens() != 4)
            return null;
        try {
            return new Rectangle(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st
                    .nextToken().trim()), Integer.parseInt(st.nextToken().trim()), Integer
                    .parseInt(st.nextToken().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Writes the remembered bounds, one "key=value" line each, to the dialog bounds file.
     */
    public static void saveHsBoundsToFile() {
        PrintWriter out = null;
        // A failed write is dropped: the bounds stay unsaved, and the writer is closed on every
        // path.
        try {
            // Rewrites the whole file each time. homePath is joined with no separator, so it must
            // end with one.
            out = new PrintWriter(new FileWriter(homePath + dialogBoundFile + ".properties"));
            for (Iterator it = hsBound.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                out.println(key + "=" + hsBound.get(key));
            }
        } catch (IOException e) {
        } finally {
            if (out != null)
                out.close();
        }
    }

    public static String getFileName(String name, int mode) {
        return Env.getFileName(name, mode);
    }

    /** True on Java 1.4 and later. */
    public static boolean isJDK14() {
        // Only versions 1.0 to 1.3 count as older; "1.4", "1.8" and "9" all pass, as does a
        // missing property.
        return !System.getProperty("java.specification.version", "").matches("1\\.[0-3]");
    }
}
