/*
 * A combo box that reports at least its preferred width when asked for its size outside layout,
 * while layout itself still sees the real size.
 */
package guitools.swing.component.common;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class WideComboBox extends JComboBox {

	private static final long serialVersionUID = -6908465011771435815L;

	public WideComboBox() {
		super();
	}

	public WideComboBox(Object items[]) {
		super(items);
	}

	public WideComboBox(Vector items) {
		super(items);
	}

	public WideComboBox(ComboBoxModel model) {
		super(model);
	}

	/**
	 * True only while doLayout runs, so child components are laid out against the actual size.
	 */
	private boolean doLayout = false;

	public void doLayout() {
		try {
			doLayout = true;
			super.doLayout();
		} finally {
			// Resetting in finally keeps a failed layout from leaving getSize stuck on the real
			// size.
			doLayout = false;
		}
	}

	// outside layout, report at least the preferred width so the popup is wide enough
	public Dimension getSize() {
		Dimension dim = super.getSize();
		// With an actual width of 80 and a preferred width of 140, callers outside layout see 140.
		if (!doLayout)
			dim.width = Math.max(dim.width, getPreferredSize().width);
		return dim;
	}
}
