/*
 * Single callback with no arguments or result, named relationChange.
 */
package com.mirevo.designer.ui.dialogs.wizard;

public interface IRelationPageChange {
    public void relationChange();
}
