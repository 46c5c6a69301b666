/*
 * Tree cell editor whose editing component is the renderer's own component, requested with
 * hasFocus true. A cell being edited therefore looks the same as a rendered cell, instead of using
 * DefaultTreeCellEditor's text field.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.ui.catalogresource.CatalogConstants;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

public class CatalogDoctorCellEditor extends DefaultTreeCellEditor implements CatalogConstants {

  public CatalogDoctorCellEditor(JTree tree, CatalogDoctorCellEditorRenderer renderer)
  {
    super(tree, renderer);
  }

  public Component getTreeCellEditorComponent(JTree tree,
                                              Object value,
                                              boolean isSelected,
                                              boolean expanded,
                                              boolean leaf,
                                              int row)
  {
    return renderer.getTreeCellRendererComponent(tree, value, isSelected,
                                                 expanded, leaf, row, true);


  }


}
