/*
 * Option dialog that opens as soon as it is constructed, since its constructor calls
 * uiComponentLocator.showDialog.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

public class FormatDBFieldOptionDialog extends CommonContainer {

    public FormatDBFieldOptionDialog(Container parent) {
        super(parent);
        uiComponentLocator.showDialog();
    }
}
