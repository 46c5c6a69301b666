package guitools.toolkit;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Debug output of the toolkit: information and warnings are printed, by level, to standard error
 * or to a log file.
 */
public class JDebug {

    public static final int LEVEL_INFO = 1;

    public static final int LEVEL_WARNING = 2;

    /**
     * Levels are bits: 0 prints nothing, 3 (LEVEL_INFO | LEVEL_WARNING) prints both.
     */
    private static int debugLevel = 0;

    private static PrintStream out = System.err;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    /** Writes the output to the named file, appending; null writes to standard error. */
    public static void setLog(String fileName) {
        if (fileName == null) {
            out = System.err;
            return;
        }
        try {
            // Appends with auto-flush, so earlier runs are kept and each line reaches the file as
            // it is printed.
            out = new PrintStream(new FileOutputStream(fileName, true), true);
        } catch (IOException e) {
            // A file that cannot be opened falls back to standard error.
            out = System.err;
        }
    }

    public static void INFO(String message) {
        if ((debugLevel & LEVEL_INFO) != 0)
            out.println("INFO: " + message);
    }

    public static void WARNING(String message) {
        if ((debugLevel & LEVEL_WARNING) != 0)
            out.println("WARNING: " + message);
    }

    /**
     * The stack trace goes to the same output, under the warning bit.
     */
    public static void WARNING(Throwable t) {
        if ((debugLevel & LEVEL_WARNING) != 0)
            t.printStackTrace(out);
    }
}
