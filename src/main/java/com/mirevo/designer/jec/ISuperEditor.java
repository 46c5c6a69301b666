/*
 * Places components into a container as block, relative or square items at an insert position or
 * page, and exposes the Flowable mediator.
 */
package com.mirevo.designer.jec;

import java.awt.Component;

import javax.swing.JComponent;

public interface ISuperEditor {
  //add a new component to the container
  public void insertBlockComponent(JComponent source, int type, int insertPosition);

  public Component add(Component source);

  public void insertRelativeComponent(JComponent source, int type, int pageNo);

  public void insertSquareComponent(JComponent component, int insertPosition);

  public Flowable getMediator();
}
