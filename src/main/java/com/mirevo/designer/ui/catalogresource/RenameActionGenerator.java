package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import jet.universe.JetUUniverse;

/**
 * Renames catalog objects and tells the catalog views about it.
 */
public class RenameActionGenerator {

    /**
     * Created eagerly, so getGenerator needs no locking.
     */
    private static RenameActionGenerator generator = new RenameActionGenerator();

    private RenameActionGenerator() {
    }

    public static RenameActionGenerator getGenerator() {
        return generator;
    }

    /**
     * Gives the object its new name, marks the catalog modified and notifies the observers of the
     * catalog with a RENAME operation. An unchanged name does nothing.
     *
     * @param catMngControl the catalog manager, may be null
     */
    public void setItemName(CatalogManagerControl catMngControl, Object item, String oldName, String newName) {
        // A null item or new name, or an unchanged name, returns before anything is renamed,
        // marked or notified.
        if (item == null || newName == null || newName.equals(oldName))
            return;
        DesignerWrapAPI.setItemName(item, newName);
        JetUUniverse universe = DataInfo.getCurUniverse();
        if (universe != null)
            universe.setModified(true);
        // Observers receive the new name; oldName serves only the unchanged check, and
        // catMngControl is not read.
        CatalogOperation.getHandler().notifyToCatalog(item, newName, CatalogOperation.RENAME);
    }
}
