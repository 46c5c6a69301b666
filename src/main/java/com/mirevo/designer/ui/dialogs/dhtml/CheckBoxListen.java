/*
 * Declares a single callback, canCheck, that answers with a String rather than a boolean.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

public interface CheckBoxListen {
    public String canCheck();
}
