package guitools.swing.component.checktree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders a CheckNode as a check box followed by its label; with showIcon the label also shows
 * the tree's leaf, open or closed icon.
 */
public class CheckRenderer extends JPanel implements TreeCellRenderer {

	private static final long serialVersionUID = 1L;

	protected JCheckBox check;

	protected JLabel label;

	private boolean showIcon;

	public CheckRenderer() {
		this(false);
	}

	public CheckRenderer(boolean showIcon) {
		this.showIcon = showIcon;
		// There is no layout manager; doLayout places the check box and the label itself.
		setLayout(null);
		add(check = new JCheckBox());
		add(label = new JLabel());
		check.setBackground(UIManager.getColor("Tree.textBackground"));
		label.setOpaque(true);
		// The panel is not opaque, so the selection color shows behind the label's text only.
		setOpaque(false);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		String stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus);
		setEnabled(tree.isEnabled());
		// A node that is not a CheckNode shows an unchecked box.
		check.setSelected(value instanceof CheckNode && ((CheckNode) value).isSelected());
		label.setFont(tree.getFont());
		label.setText(stringValue);
		label.setForeground(UIManager.getColor(isSelected ? "Tree.selectionForeground" : "Tree.textForeground"));
		label.setBackground(UIManager.getColor(isSelected ? "Tree.selectionBackground" : "Tree.textBackground"));
		// Without showIcon the label's icon is never set.
		if (showIcon) {
			Icon icon;
			if (leaf) {
				icon = UIManager.getIcon("Tree.leafIcon");
			}
			else if (expanded) {
				icon = UIManager.getIcon("Tree.openIcon");
			}
			else {
				icon = UIManager.getIcon("Tree.closedIcon");
			}
			label.setIcon(icon);
		}
		return this;
	}

	public Dimension getPreferredSize() {
		Dimension dCheck = check.getPreferredSize();
		Dimension dLabel = label.getPreferredSize();
		return new Dimension(dCheck.width + dLabel.width, Math.max(dCheck.height, dLabel.height));
	}

	public void doLayout() {
		Dimension dCheck = check.getPreferredSize();
		Dimension dLabel = label.getPreferredSize();
		int yCheck = 0;
		int yLabel = 0;
		// The shorter of the two is centred against the taller. For example, a 20 pixel check box
		// beside a 16 pixel label puts the label at y 2.
		if (dCheck.height < dLabel.height) {
			yCheck = (dLabel.height - dCheck.height) / 2;
		}
		else {
			yLabel = (dCheck.height - dLabel.height) / 2;
		}
		check.setLocation(0, yCheck);
		check.setBounds(0, yCheck, dCheck.width, dCheck.height);
		label.setLocation(dCheck.width, yLabel);
		label.setBounds(dCheck.width, yLabel, dLabel.width, dLabel.height);
	}

	public void setBackground(Color color) {
		// Colors from the UI defaults are dropped, so the panel keeps no look-and-feel background.
		// Colors set by code are kept.
		super.setBackground(color instanceof javax.swing.plaf.ColorUIResource ? null : color);
	}
}
