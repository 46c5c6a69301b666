/*
 * Tabular options dialog that initializes its CommonContainer base from the parent and then calls
 * UiComponentLocator.showDialog.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

public class FormatTabularOptionDialog extends CommonContainer {


    public FormatTabularOptionDialog(Container parentContainer) {
        super(parentContainer);
        UiComponentLocator.showDialog();
    }


}
