/*
 * Renders each list cell with one reused panel: an icon label on the left and a text label in the
 * centre, whose text depends on the kind of item. Buttons show their icon and tooltip, or their
 * text when the tooltip is empty, while ControlToolBarButton and GroupBarInfo items show a message
 * looked up by their upper-cased name or idref. Combo boxes show their tooltip or name, separators
 * show a dashed line, and anything else shows its toString.
 */
package guitools.swing.component.customtoolbar;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.menu.GroupBarInfo;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * ToolBarItemsListCellRender renders toolbar items (buttons, combo boxes, separators and
 * groups) in a list.
 * 
 */
public class ToolBarItemsListCellRender implements ListCellRenderer {

	private JLabel iconLabel;
	private JLabel textLabel;
	private JLabel shortcutLabel;
	private JPanel panel;

	public ToolBarItemsListCellRender() {
		initComponents();
	}

	private void initComponents() {
		panel = new JPanel();
		panel.setLayout(new BorderLayout());

		iconLabel = new JLabel("  ");
		iconLabel.setOpaque(true);

		textLabel = new JLabel("");
		textLabel.setOpaque(true);

		shortcutLabel = new JLabel("");
		shortcutLabel.setOpaque(true);

		shortcutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		shortcutLabel.setVerticalAlignment(SwingConstants.BOTTOM);

		textLabel.setHorizontalAlignment(SwingConstants.LEFT);
		textLabel.setVerticalAlignment(SwingConstants.BOTTOM);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// Both labels are shared across cells, so the icon label is reset to blank padding on each
		// call; otherwise the previous cell's icon would stay.
		iconLabel.setText("      ");
		iconLabel.setIcon(null);
		if(value instanceof AbstractButton) {
			if((((AbstractButton)value).getIcon() != null)) {
				iconLabel.setText("");
				iconLabel.setIcon(((AbstractButton)value).getIcon());
			}
			String toolTips = ((AbstractButton)value).getToolTipText();
			if(toolTips != null && toolTips.length() > 0)
				textLabel.setText(" " + toolTips);
			else
				textLabel.setText(" " + ((AbstractButton)value).getText());

			// Checked after the generic button branch, so a control button's icon and tooltip are
			// replaced by padding and its looked-up message.
			if(value instanceof ControlToolBarButton) {
				iconLabel.setText("   ");
				iconLabel.setIcon(null);
				textLabel.setText("   " + JDesgResource.getMessage(((ControlToolBarButton)value).getName().toUpperCase()));
			}
		}// if
		else if(value instanceof JComboBox) {
			iconLabel.setIcon(null);
			String name = ((JComboBox)value).getName();
			if((((JComboBox)value).getToolTipText() != null)) {
				name = "  " + ((JComboBox)value).getToolTipText() + " ";
			}
			textLabel.setText(name);

		}// else if

		else if(value instanceof JSeparator) {
			textLabel.setText("-------------------------");
		} else if(value instanceof GroupBarInfo) {
			iconLabel.setText("   ");
			iconLabel.setIcon(null);
			textLabel.setText("   " + JDesgResource.getMessage(((GroupBarInfo)value).getidref().toUpperCase()));
		} else
			textLabel.setText("  " + value.toString() + " ");

		// Only the text label follows selection; the icon label always keeps the list background.
		if(isSelected) {
			textLabel.setBackground(list.getSelectionBackground());
			textLabel.setForeground(list.getSelectionForeground());
		} else {
			textLabel.setBackground(list.getBackground());
			textLabel.setForeground(list.getForeground());
		}
		iconLabel.setBackground(list.getBackground());
		iconLabel.setForeground(list.getForeground());
		textLabel.setEnabled(list.isEnabled());
		shortcutLabel.setEnabled(list.isEnabled());
		textLabel.setFont(list.getFont());
		shortcutLabel.setFont(list.getFont());
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(textLabel, BorderLayout.CENTER);
		// The shortcut label is added only when it has text; as created in initComponents it holds
		// an empty string.
		if(!shortcutLabel.getText().equals("")) {
			panel.add(shortcutLabel, BorderLayout.EAST);
		}
		return panel;
	}

}
