package com.mirevo.designer.ui.filter;

import guitools.swing.component.expressioncondition.IExpressionStingValueAction;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class FilterTreeCellEditor extends DefaultTreeCellEditor {
	public FilterTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	protected void startEditingTimer() {
		if (timer == null) {
			// This is a zero-delay, one-shot timer, so editing starts on the next event dispatch
			// instead of after the usual click delay. It is created once and reused.
			timer = new Timer(0, this);
			timer.setRepeats(false);
		}
		timer.start();
	}

	/**
	 * Editing starts only when the click lands inside the bounds of the selected row. evt must be
	 * null or a MouseEvent from a JTree; a null evt yields false.
	 */
	protected boolean canEditImmediately(EventObject evt) {
		if (evt == null) return false;
		JTree tree = (JTree) ((MouseEvent) evt).getSource();
		if (tree.getSelectionPath() == null)return false;
		if (tree.getPathBounds(tree.getSelectionPath()).contains(((MouseEvent) evt).getX(), ((MouseEvent) evt).getY()))
			return true;
		return false;

	}
	
	public abstract void setIExpressionStingValueAction(IExpressionStingValueAction action);
	public abstract void setParent(Container c);

}
