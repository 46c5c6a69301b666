/*
 * Callback that receives the component and its new text on each edit.
 */
package com.mirevo.designer.propconvert;

import java.awt.Component;

public interface ValueChangeListener {
    public void valueChanged(Component comp , String value);

}
