package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.catalogresource.CatalogReferRefresh;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

/**
 * Base of the property sheet change listeners: keeps the listeners told about refreshes and
 * whether the edited row is selected.
 */
public abstract class AbstractPropertySheetControl implements PropertyChangeListener {

    protected ObjProperty objProp;
    /**
     * May stay null; nothing here sets it but setRefresh.
     */
    protected RefreshListener refresh;
    protected CatalogReferRefresh referRefresh;
    /**
     * False until setSelected is called; subclasses read it to know whether the edited row is
     * selected.
     */
    protected boolean isSelected = false;

    public void setRefresh(RefreshListener refresh) {
        this.refresh = refresh;
    }

    public void setReferRefresh(CatalogReferRefresh referRefresh) {
        this.referRefresh = referRefresh;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
