package com.mirevo.designer.ui.viewers.catalogbrowser;

import com.mirevo.designer.ui.catalogresource.CatalogConstants;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * This class implements this cell editor.
 * 
 */
public class DataCellEditor extends DefaultTreeCellEditor implements
		CatalogConstants {
	/**
	 * Constructor of the CellEditor.
	 * 
	 * @param tree
	 *            specifies the catalog tree
	 * @param renderer
	 *            specifies the cell editor rendere
	 */
	public DataCellEditor(JTree tree, DataCellEditorRenderer renderer) {
		super(tree, renderer);
	}


	/**
	 * Implements the method of DefaultTreeCellEditor to configure how to set
	 * the editor.
	 * 
	 * @param value
	 *            the tree node to edit
	 * @param selected
	 *            boolean to indicate whether the item is selected
	 * @param expanded
	 *            boolean parameter to indicate the expanding state
	 * @param leaf
	 *            boolean parameter to indicate the item is leaf or not
	 * @param row
	 *            row number
	 * @return a Componet object
	 */
	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row) {
		// The renderer itself acts as the editor, so rendering and editing share one text field
		// and one state.
		Component editor = renderer.getTreeCellRendererComponent(tree, value,
				selected, expanded, leaf, row, true);
		editingComponent = editor;
		TreePath newPath = tree.getPathForRow(row);
		// Editing is allowed only when the edited row is the same path as the last one, so the
		// first click selects and a second click on the same node edits.
		canEdit = ((super.lastPath != null) && (newPath != null) && (super.lastPath
				.equals(newPath)));
		return editor;
	}

	/**
	 * get the value being edited for current node.
	 * 
	 * @return the edited object
	 */
	@Override
	public Object getCellEditorValue() {
		return ((DataCellEditorRenderer) renderer).getCellEditorValue();
	}

	/**
	 * cancel cell editing
	 */
	@Override
	public void cancelCellEditing() {
		((DataCellEditorRenderer) renderer).stopEdit();
		// stopEdit runs first, so a pending name is checked and may be saved even on cancel.
		super.cancelCellEditing();
	}
	
	public void updateValue(){
		((DataCellEditorRenderer) renderer).updateValue();
	}
	
}
