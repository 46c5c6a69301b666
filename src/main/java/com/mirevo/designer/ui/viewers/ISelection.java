package com.mirevo.designer.ui.viewers;

/**
 * A selection that can only report whether it holds anything.
 */
public interface ISelection {

	/**
	 * Returns <code>true</code> if this selection is empty.
	 * 
	 * @return <code>true</code> if there are no selected elements in this
	 *         selection
	 */
	public boolean isEmpty();
}
