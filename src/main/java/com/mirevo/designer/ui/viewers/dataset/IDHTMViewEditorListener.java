/*
 * Callbacks to show an editor view, give it the data set list and a current entry, and manage its
 * action listeners.
 */
package com.mirevo.designer.ui.viewers.dataset;

import java.util.List;

public interface IDHTMViewEditorListener
{
	public void show();

	public void setDataSetInfos(List dataSetInfos,
								DataSetInfo dataSetInfo);

	public void addActionListener(IDHTMLViewEditorActionListener listener);

	public void removeActionListener(IDHTMLViewEditorActionListener listener);
}
