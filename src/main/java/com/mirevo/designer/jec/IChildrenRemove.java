/*
 * Lets a container say whether its children may be removed, either all of them or a given one.
 */
package com.mirevo.designer.jec;

import java.awt.Component;

public interface IChildrenRemove
{
  boolean canbeRemoveChildren();

  boolean canbeRemoveChild(Component child);
}
