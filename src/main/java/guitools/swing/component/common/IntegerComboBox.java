package guitools.swing.component.common;

import guitools.swing.toolkit.editor.JIntegerComboBoxEditor;

/**
 * An editable combo box that takes integers only.
 */
public class IntegerComboBox extends ToolTipComboBox {

	private static final long serialVersionUID = 1L;

	public IntegerComboBox() {
		super();
		// This editor is what limits typed input to integers.
		setEditor(new JIntegerComboBoxEditor());
		setEditable(true);
	}
}
