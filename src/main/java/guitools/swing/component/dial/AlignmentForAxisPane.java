package guitools.swing.component.dial;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * The angle dial of axis labels, with an "Automatic" check box: while it is checked the labels
 * are oriented automatically and the dial is disabled. Each change of the check box goes to the
 * ChartAxisAlignmentListeners.
 */
public class AlignmentForAxisPane extends AlignmentPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JCheckBox autoCheckBox = new JCheckBox("Automatic");

	private Vector alignmentListeners = new Vector();

	public AlignmentForAxisPane() {
		setLayout(new BorderLayout());
		add(autoCheckBox, BorderLayout.SOUTH);
		autoCheckBox.setOpaque(false);
		autoCheckBox.addActionListener(this);
	}

	public boolean isAuto() {
		return autoCheckBox.isSelected();
	}

	public void setAuto(boolean auto) {
		autoCheckBox.setSelected(auto);
		setEnabled(!auto);
		repaint();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		autoCheckBox.setEnabled(true);
	}

	public void addChartAxisAlignmentListener(ChartAxisAlignmentListener listener) {
		if (!alignmentListeners.contains(listener)) {
			alignmentListeners.add(listener);
		}
	}

	public void removeChartAxisAlignmentListener(ChartAxisAlignmentListener listener) {
		alignmentListeners.remove(listener);
	}

	public void actionPerformed(ActionEvent e) {
		boolean auto = autoCheckBox.isSelected();
		setEnabled(!auto);
		repaint();
		Object[] all = alignmentListeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((ChartAxisAlignmentListener) all[i]).setLabelFontAutomaticOrientationf(auto);
		}
	}
}
