package com.mirevo.designer.formula.editor;

/**
 * Told of changes of a formula document, e.g. how many line breaks were inserted or removed.
 */
public interface DocumentChangeListener {

  /**
   * @param type the kind of change, as the document defines it
   * @param data what the change is about
   */
  public void documentChanged(int type, Object data);
}
