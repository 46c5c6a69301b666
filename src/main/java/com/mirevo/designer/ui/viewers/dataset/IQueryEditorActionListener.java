/*
 * One callback, taking a QueryEditorActionEvent that names a mapping and a data type.
 */
package com.mirevo.designer.ui.viewers.dataset;

public interface IQueryEditorActionListener
{
	public void actionPerformed(QueryEditorActionEvent e);
}
