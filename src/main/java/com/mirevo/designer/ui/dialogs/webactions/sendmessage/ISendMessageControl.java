/*
 * Declares three control codes, 0 to 2, that are passed with a sort combo box to initValueColumn.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import guitools.swing.component.common.JSortComboBox;

public interface ISendMessageControl {
    int ALL_DATA = 0;
    int ONLY_STRING_DATA = 1;
    int NONE_DATA = 2;

    void initValueColumn(JSortComboBox comboBox, int control);
}
