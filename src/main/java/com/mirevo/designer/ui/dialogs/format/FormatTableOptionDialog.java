/*
 * Table options dialog: the constructor sets up the base container with the parent, then shows the
 * dialog through UiComponentLocator.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

public class FormatTableOptionDialog extends CommonContainer {


    public FormatTableOptionDialog(Container parentContainer) {
        super(parentContainer);
        UiComponentLocator.showDialog();
    }


}
