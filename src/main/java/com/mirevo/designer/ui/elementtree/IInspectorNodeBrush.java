/*
 * Moves the tree's root home, or one level down or up.
 */
package com.mirevo.designer.ui.elementtree;

public interface IInspectorNodeBrush {

	public abstract void returnHome();

	public abstract void downOneLevel();

	public abstract void upOneLevel();
}
