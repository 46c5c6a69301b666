package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.FileControl;

import java.io.File;

import jet.controls.JetObject;

/**
 * File operations for catalogs and report sets.
 */
public interface CatalogManagerControl extends FileControl {
	public void saveCatalog();

	public boolean openCatalog(File f);

	public void newCatalog(File f, String name);

    /**
     * The justOpen flag is passed to implementations unchanged.
     */
    public void newCatalog(File f, String name, boolean justOpen);

	public boolean openAndShowCatalog(File f);

	public void saveAsCatalog();

	/**
	 * 
	 * @param file
	 *            String
	 * @param reportset
	 *            JetObject
	 */
	public void saveReportSet(String file, JetObject reportset);

	/**
	 * 
	 * @param file
	 *            String
	 * @return int
	 */
	public int openReportSet(String file);

	/**
	 * 
	 * @param file
	 *            String
	 * @param srcCharSet
	 *            String
	 * @return int
	 */
	public int openReportSet(String file, String srcCharSet);

	/**
	 * Shows or hides the catalog view.
	 */
	public void showCatalog(boolean display);
}
