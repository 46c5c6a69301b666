/*
 * Returns a Vector of variable filter resources; the signature does not fix the element type.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import java.util.Vector;

public interface IFilterResource {
    public Vector getVariableFilterResource();
}
