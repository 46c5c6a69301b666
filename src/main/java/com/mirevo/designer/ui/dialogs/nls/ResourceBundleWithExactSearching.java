package com.mirevo.designer.ui.dialogs.nls;

import java.util.ResourceBundle;

/**
 * Access to the cache of loaded NLS resource bundles, so rewritten language files are read again
 * on the next lookup.
 */
public class ResourceBundleWithExactSearching {

    public static void cleanCachListInfo() {
        // This clears bundles cached for the caller's class loader, so the next getBundle reads
        // the files again.
        ResourceBundle.clearCache();
    }
}
