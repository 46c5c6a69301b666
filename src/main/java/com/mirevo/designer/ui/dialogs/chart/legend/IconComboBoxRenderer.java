package com.mirevo.designer.ui.dialogs.chart.legend;

import com.mirevo.designer.ui.dialogs.chart.NodeIcon;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders the node style combo boxes: each entry shows the node shape of the style at its index
 * (style 9 draws no node) beside the entry's text.
 */
public class IconComboBoxRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The closed combo box renders its selected entry with index -1.
		int style = index >= 0 ? index : (list != null ? list.getSelectedIndex() : -1);
		// With no selection the style is -1, and the entry gets no node icon.
		if (style >= 0) {
			NodeIcon icon = new NodeIcon();
			icon.setNodeStyle(style);
			// The shape is filled in the label's foreground, so it follows the selected and
			// unselected text colour.
			icon.setFillColor(label.getForeground(), true);
			label.setIcon(icon.getPaintedIcon());
		}
		return label;
	}
}
