/*
 * Declares modification tracking: a boolean check, a Vector from existModified, clearing, and
 * forcing the modified state on.
 */
package com.mirevo.designer.ui.viewers.strategy;

import java.util.Vector;

public interface IModifyControl {

    public boolean isModified();

    public Vector existModified();

    public void clearModified();

    public void setModifiedTrue();
}
