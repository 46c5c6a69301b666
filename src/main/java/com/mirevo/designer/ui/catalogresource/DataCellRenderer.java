package com.mirevo.designer.ui.catalogresource;

/**
 * Renders the nodes of the catalog tree with the icons of the DataBrowser XML; only the resource
 * entities show the selection colors.
 */
public class DataCellRenderer extends DataCellSelectRender {

    public DataCellRenderer() {
        super();
    }

    /**
     * Only resource entities keep the selection colors; any other selected node looks the same as
     * an unselected one.
     */
    protected boolean isHighlighted(Object obj) {
        return isResource(obj);
    }
}
