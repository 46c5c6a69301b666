/*
 * Declares disposeModel, which ElementTreeSender inherits and PropertySheetSender declares with
 * the same signature.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface IDisposeMemory {

    public void disposeModel();
}
