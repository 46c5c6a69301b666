/*
 * Exposes the Swing component that serves as a component's title.
 */
package com.mirevo.designer.jec;

import javax.swing.JComponent;

public interface IComponentWithTitleBar
{
  JComponent getTitle();
}
