/*
 * Declares access to the AWT container that hosts a catalog browser.
 */
package com.mirevo.designer.ui.catalogresource;

import java.awt.Container;

public interface CatalogBrowerContainer {
  public Container getContainer();
}
