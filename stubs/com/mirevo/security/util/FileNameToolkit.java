// Stand-in for the maker's security library; it is not part of this project.
package com.mirevo.security.util;

import java.io.File;

public class FileNameToolkit
{
    // The authorization file of the given kind beside a catalog file: <catalog folder>/<kind>.xml.
    public static String buildAuthFileName(String catalogPath, String kind)
    {
        File parent = new File(catalogPath).getAbsoluteFile().getParentFile();
        return new File(parent, kind + ".xml").getPath();
    }
}
