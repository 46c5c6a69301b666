package com.mirevo.designer.ui.viewers.document;

import java.util.Vector;

/**
 * Searches the report documents of the catalog for the search dialog.
 */
public interface DocumentListener {

    /**
     * @param key the text searched for
     * @param path the folder path searched in, with "/" between the folder names
     * @param isIgnoreCase true to ignore the case
     * @param isSubfolders true to search the subfolders too
     * @param isSearchFolder true to match folders
     * @param isSearchFile true to match reports
     * @param isTitle true to match the names
     * @param isDescription true to match the descriptions
     * @return the paths of the matching documents
     */
    public Vector searchInFolder(String key, String path, boolean isIgnoreCase, boolean isSubfolders,
                                 boolean isSearchFolder, boolean isSearchFile, boolean isTitle, boolean isDescription);

    /**
     * Shows the document of that path.
     */
    public void showCurDoc(String path);
}
