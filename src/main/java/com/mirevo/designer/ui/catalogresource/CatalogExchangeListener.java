/*
 * Callback hooks for before and after a catalog opens or reloads.
 */
package com.mirevo.designer.ui.catalogresource;

public interface CatalogExchangeListener {
	boolean beforeOpenCatalog();

	void afterReloadCatalog();

	void afterOpenCatalog();
}
