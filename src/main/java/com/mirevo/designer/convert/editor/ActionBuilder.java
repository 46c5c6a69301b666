package com.mirevo.designer.convert.editor;

import guitools.api.ClientConstants;

/**
 * ActionBuilder is a builder to help you make DoAction,which can be Undo and Redo.
 * To use it, you just construct a modle, which is ActionBuilderModel, then you can modify the current modle, like
 * the property name and property value, then use the ActionBuilder to let DoAction do the work.
 * You don't need to care of the complexness of property, ActionBuilder will help you at this point.
 */

public interface ActionBuilder extends ClientConstants
{
  /**
   * Builds the atomic property changes for the current selection and hands them to the edit
   * manager as one undoable action.
   */
  public void doAction();
}
