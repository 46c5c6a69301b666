package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.options.mementoui.ICatalogUI;

import java.awt.Container;

import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessView;

/**
 * Edits a business view; it works on the view's tree like the business logic dialog, with its own
 * layout.
 */
public class DefineBusinessViewDialog extends DefineBusinessLogicDialog {

    public DefineBusinessViewDialog(Container container, JetUDatabase database, JetUQueriable queriable,
            JBusinessView businessView, ICatalogUI catalogUI) {
        // The super constructor builds the components and already shows the dialog. Statements
        // added after this call run only after that, so initComponents cannot rely on fields this
        // class sets.
        super(container, database, queriable, businessView, catalogUI);
    }
}
