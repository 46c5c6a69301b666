/*
 * Callback for an accepted selection, given the source and the value held before it.
 */
package com.mirevo.designer.propconvert;

public interface SelChangedListener {
        public void selChanged(Object source , Object oldChoice);
}
