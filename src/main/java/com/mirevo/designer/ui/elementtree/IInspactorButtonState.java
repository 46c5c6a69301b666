/*
 * Callback that sets the state of buttons from an integer level.
 */
package com.mirevo.designer.ui.elementtree;

public interface IInspactorButtonState {

	public abstract void setButtonState(int level);

}
