/*
 * A table cell editor whose committed value is whatever item is selected in the ImageComboBox
 * passed to the constructor.
 */
package guitools.swing.toolkit.editor;

import guitools.swing.component.common.ImageComboBox;

import javax.swing.DefaultCellEditor;

/**
 * A cell editor backed by an ImageComboBox.
 */
public class ImageComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -1457034068207119015L;

	ImageComboBox comboBox;

	public ImageComboBoxEditor(ImageComboBox comboBox) {
		super(comboBox);
		this.comboBox = comboBox;
	}

	public Object getCellEditorValue() {
		return comboBox.getSelectedItem();
	}
}
