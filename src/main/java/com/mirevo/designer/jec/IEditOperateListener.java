/*
 * Bound to an EEditor, it handles indenting, adding tabs and deleting tabs over a start and end
 * range.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EEditor;

public interface IEditOperateListener {
  public void setEEditor(EEditor ee);

  public void setIndent(int start, int end);

  public void addTab(int start, int end);

  public void deleteTab(int start, int end);
}
