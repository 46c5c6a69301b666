/*
 * Drops shapes into a report: the hash-based insert passes the shape, its parent container and the
 * table to DesignerAPI.insertShape, while the other overrides do nothing: insert by position
 * returns false, the post-validation step is empty, and the refused object name is null.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import java.awt.dnd.DropTargetDropEvent;
import java.util.Hashtable;

import jet.report.JetRptGeometryObject;
import jet.report.JetRptObject;

public abstract class AbstractTransferShape extends AbstractTransferObject {

    @Override
    public void insert(JetRptObject shape, JetRptGeometryObject parentContainer, Hashtable hash) {
        DesignerAPI.insertShape(shape, parentContainer, hash);
    }

    @Override
    void insertAfterValidate(DropTargetDropEvent dtde, ELayerContainer dropTarget) {

    }

    @Override
    protected String getInValidInsertObjectName() {
        return null;
    }

    @Override
    public boolean insert(ELayerContainer container, int x, int y) {
        return false;
    }
}
