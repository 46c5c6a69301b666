/*
 * Renders the toolbar customization list with one reused panel. A JCheckBox element becomes the
 * cell itself, while any other element is shown as blank padding plus its toString text. Each call
 * clears the panel before adding components, so nothing from the previous cell remains.
 */
package guitools.swing.component.customtoolbar;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * ToolBarListCellRender is responsible for render how to show the check boxes and text of the
 * toolbar customization list.
 * 
 */
public class ToolBarListCellRender implements ListCellRenderer {

	private JLabel iconLabel;
	private JLabel textLabel;

	private JPanel panel;

	public ToolBarListCellRender() {
		initComponents();
	}

	private void initComponents() {
		panel = new JPanel();
		panel.setLayout(new BorderLayout());

		iconLabel = new JLabel("  ");
		iconLabel.setOpaque(true);

		textLabel = new JLabel("");
		textLabel.setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// The check box is the list element itself, so its own colours are changed to match
		// selection, and the panel behind it gets the same background.
		if(value instanceof JCheckBox) {
			panel.removeAll();
			if(isSelected) {
				panel.setBackground(list.getSelectionBackground());
				((JCheckBox)value).setBackground(list.getSelectionBackground());
				((JCheckBox)value).setForeground(list.getSelectionForeground());
			} else {
				panel.setBackground(list.getBackground());
				((JCheckBox)value).setBackground(list.getBackground());
				((JCheckBox)value).setForeground(list.getForeground());
			}
			panel.add((JCheckBox)value, BorderLayout.WEST);
			// The text branch clears the panel as well before adding the same two labels back.
			return panel;
		} else {
			iconLabel.setText("      ");
			iconLabel.setIcon(null);
			textLabel.setText("  " + value.toString() + " ");

			if(isSelected) {
				textLabel.setBackground(list.getSelectionBackground());
				textLabel.setForeground(list.getSelectionForeground());
			} else {
				textLabel.setBackground(list.getBackground());
				textLabel.setForeground(list.getForeground());
			}
			// As in the check box case, only the text label reflects selection; the icon label is
			// blank padding kept on the list background.
			iconLabel.setBackground(list.getBackground());
			iconLabel.setForeground(list.getForeground());
			textLabel.setEnabled(list.isEnabled());
			textLabel.setFont(list.getFont());
			textLabel.setHorizontalAlignment(SwingConstants.LEFT);
			textLabel.setVerticalAlignment(SwingConstants.BOTTOM);

			panel.removeAll();
			panel.add(iconLabel, BorderLayout.WEST);
			panel.add(textLabel, BorderLayout.CENTER);
			return panel;
		}
	}
}
