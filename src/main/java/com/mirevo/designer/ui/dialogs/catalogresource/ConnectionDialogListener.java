/*
 * Declares two boolean callbacks, one to enable an OK button and one to show options.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

public interface ConnectionDialogListener {
    void setOKBtnEnabled(boolean _tag);
    void setOptionShown(boolean _tag);
}
