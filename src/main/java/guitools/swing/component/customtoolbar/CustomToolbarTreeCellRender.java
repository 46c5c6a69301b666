/*
 * Renders tree nodes whose user objects are menu and toolbar components, showing the item's icon
 * on the left and its text, tooltip or resource message, padded with spaces, in the centre. One
 * panel and two labels are reused for every cell, so each call overwrites the icon, the text and
 * the colours before returning the same panel.
 */
package guitools.swing.component.customtoolbar;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

@SuppressWarnings("all")
public class CustomToolbarTreeCellRender implements TreeCellRenderer {

	private String indent = "  ";

	private JLabel iconLabel = new JLabel();

	private JLabel textLabel = new JLabel();

	private JPanel panel = new JPanel();

	public CustomToolbarTreeCellRender() {
		panel.setLayout(new BorderLayout());
		panel.setBackground(UIManager.getColor("Tree.textBackground"));
		// Only the text label is opaque, so selection colours fill the text area while the icon
		// area keeps the panel's tree background.
		textLabel.setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Object node = ((DefaultMutableTreeNode) value).getUserObject();

		// JMenu and JCheckBoxMenuItem are tested before their superclass JMenuItem, and
		// JToolBar.Separator before JSeparator, so the more specific branch wins.
		if (node instanceof JMenu) {
			iconLabel.setIcon(((JMenu) node).getIcon());
			textLabel.setText(indent + ((JMenu) node).getText() + indent);
		} else if (node instanceof JCheckBoxMenuItem) {
			iconLabel.setIcon(((JCheckBoxMenuItem) node).getIcon());
			textLabel.setText(indent + ((JCheckBoxMenuItem) node).getText() + indent);
		} else if (node instanceof JMenuItem) {
			iconLabel.setIcon(((JMenuItem) node).getIcon());
			textLabel.setText(indent + ((JMenuItem) node).getText() + indent);
		} else if (node instanceof ToolBarButton) {
			iconLabel.setIcon(((ToolBarButton) node).getIcon());
			textLabel.setText(indent + ((ToolBarButton) node).getToolTipText() + indent);
			// Control buttons drop the icon and show a message looked up by their upper-cased
			// name, replacing the tooltip set just above.
			if (node instanceof ControlToolBarButton) {
				iconLabel.setIcon(null);
				textLabel.setText(indent + JDesgResource.getMessage(((ControlToolBarButton) node).getName().toUpperCase()) + indent);
			}
		} else if (node instanceof ToolBarToggleButton) {
			iconLabel.setIcon(((ToolBarToggleButton) node).getIcon());
			textLabel.setText(indent + ((ToolBarToggleButton) node).getToolTipText() + indent);
		} else if (node instanceof JComboBox) {
			iconLabel.setIcon(null);
			// The name is shown without padding unless a tooltip exists, which then replaces it
			// with padding.
			String name = ((JComboBox) node).getName();
			if (((JComboBox) node).getToolTipText() != null) {
				name = indent + ((JComboBox) node).getToolTipText() + indent;
			}
			textLabel.setText(name);
		} else if (node instanceof JToolBar.Separator) {
			iconLabel.setIcon(null);
			textLabel.setText("");
		} else if (node instanceof JSeparator) {
			iconLabel.setIcon(null);
			textLabel.setText("--------------");
		} else {
			iconLabel.setIcon(null);
			textLabel.setText(node.toString());
		}

		if (selected) {
			textLabel.setForeground(UIManager.getColor("Tree.selectionForeground"));
			textLabel.setBackground(UIManager.getColor("Tree.selectionBackground"));
		} else {
			textLabel.setForeground(UIManager.getColor("Tree.textForeground"));
			textLabel.setBackground(UIManager.getColor("Tree.textBackground"));
		}

		textLabel.setFont(tree.getFont());
		// Re-adding the same labels keeps one copy of each, since AWT removes a component from its
		// current parent when it is added.
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(textLabel, BorderLayout.CENTER);
		return panel;
	}
}
