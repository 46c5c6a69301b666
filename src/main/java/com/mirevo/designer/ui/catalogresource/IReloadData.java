package com.mirevo.designer.ui.catalogresource;

/**
 * Reloads what is shown after the catalog changed.
 */
public interface IReloadData {

    /**
     * Called after the catalog changed; implementations rebuild what they show from it.
     */
    public void ReloadData();
}
