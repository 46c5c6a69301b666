package guitools.swing.component.customtoolbar;

import guitools.swing.component.common.IntegerComboBox;

/**
 * The integer combo box of a tool bar (e.g. the font size).
 */
public class ToolBarIntegerComboBox extends IntegerComboBox {

	private static final long serialVersionUID = 1L;

	public ToolBarIntegerComboBox() {
		// Behaves exactly like IntegerComboBox; only the type differs.
		super();
	}
}
