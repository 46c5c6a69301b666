package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.ILibrary;
import com.mirevo.designer.core.runtime.model.LibraryModel;

/**
 * A runtime library of a plugin; its name is its path.
 */
public class Library extends LibraryModel implements ILibrary {

    /**
     * The name attribute of the library element, e.g. lib/x.jar.
     */
    public String getPath() {
        return getName();
    }
}
