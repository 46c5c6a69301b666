package com.mirevo.designer.ui.viewers;

import java.util.Iterator;
import java.util.List;

/**
 * A selection whose elements are ordered and can be read in several forms.
 */
public interface IStructuredSelection extends ISelection {

	/**
	 * Returns the first selected element.
	 */
	public Object getFirstElement();

	/**
	 * Returns an iterator over the elements of this selection.
	 * 
	 * @return an iterator over the selected elements
	 */
	public Iterator iterator();

	/**
	 * Returns the number of selected elements.
	 * 
	 * @return the number of elements selected
	 */
	public int size();

	/**
	 * Returns the selected elements as an array.
	 * 
	 * @return the array of selected elements
	 */
	public Object[] toArray();

	/**
	 * Returns the elements in this selection as a <code>List</code>.
	 * 
	 * @return a list of the selected elements
	 */
	public List toList();
}
