/*
 * Combo box whose editing follows its enabled state once made editable: after setEditable(true),
 * each setEnabled call also turns editing on or off to match.
 */
package guitools.swing.component.customtoolbar;

import guitools.swing.component.common.ToolTipComboBox;

@SuppressWarnings("all")
public class ToolBarComboBox extends ToolTipComboBox {

	private static final long serialVersionUID = 1140494073366933997L;
	/**
	 * Set by setEditable(true) and never reset.
	 */
	protected boolean prepareEditable = false;

	public ToolBarComboBox() {
		super();
	}

	@Override
	public void setEditable(boolean value) {
		if (value) {
			prepareEditable = true;
		}
		super.setEditable(value);
	}

	@Override
	public void setEnabled(boolean b) {
		if (prepareEditable) {
			super.setEditable(b);
		}
		super.setEnabled(b);
	}
}
