/*
 * Data browser resource for a universe whose setListener override has an empty body, so the
 * inherited listener setup is not run through this method.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.ui.catalogresource.DataBrowserResource;

import java.awt.Container;

import jet.universe.JetUUniverse;

public class ImportAllCatResource extends DataBrowserResource {

    public ImportAllCatResource(Container repContainer, JetUUniverse universe) {
        super(repContainer, universe);
    }

    public void setListener() {

    }

}
