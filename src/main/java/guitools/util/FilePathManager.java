/*
 * Returns the parent folder of a File or path string with a separator appended, and returns null
 * for a null File.
 */
package guitools.util;

import java.io.File;

/**
 * This class builds the directory paths of files.
 */


public abstract class FilePathManager {


    public static String getFilePath(File f) {
        if (f != null) {
            String parent = f.getParent();
            return parent + File.separator;
        }

        return null;

    }

    public static String getFilePath(String str) {
        return getFilePath(new File(str));
    }


}
