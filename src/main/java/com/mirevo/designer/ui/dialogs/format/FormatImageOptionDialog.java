/*
 * Builds the container and shows its dialog from the constructor, so creating an instance displays
 * it at once.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

public class FormatImageOptionDialog extends CommonContainer {
    /**
     * @param parent java.awt.Container
     */
    public FormatImageOptionDialog(Container parent) {
        super(parent);

        simpleContainer.showDialog();
    }
}
