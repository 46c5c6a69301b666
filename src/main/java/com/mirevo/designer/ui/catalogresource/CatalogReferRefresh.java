package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import jet.universe.RefResourceException;

/**
 * Told when an edited property changes a catalog resource that report objects refer to.
 */
public interface CatalogReferRefresh {

    /**
     * @param objProperty the edited property
     * @param referObjTrace the report objects that refer to the resource
     */
    public void referRefresh(ObjProperty objProperty, Vector referObjTrace) throws RefResourceException;
}
