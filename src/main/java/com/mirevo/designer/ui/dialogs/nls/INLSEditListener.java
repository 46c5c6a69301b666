/*
 * Callbacks for adding or removing items and languages and for saving the model.
 */
package com.mirevo.designer.ui.dialogs.nls;

public interface INLSEditListener {

    public void addItem();

    public void removeItem();

    public void addLanguage();

    public void removeLanguage();

    public void saveModel();
}
