/*
 * Single-method callback that is handed the new selection as an untyped Object.
 */
package com.mirevo.designer.jec;

public interface TreeSelectedChangeListener {
     public void valueChanged(Object newSelected);

}
