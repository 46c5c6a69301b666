/*
 * Supplies find and replace options: case sensitivity, whole-word matching, direction, and the
 * find and replace strings.
 */
package com.mirevo.designer.jec;

public interface IFindArgumentProducer {
  public boolean isCaseSensitive();

  public boolean matchWholeWord();

  public boolean getDirection();

  public String getFindString();

  public String getReplaceString();
}
