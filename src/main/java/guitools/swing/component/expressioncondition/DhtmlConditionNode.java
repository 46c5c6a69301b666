package guitools.swing.component.expressioncondition;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tree cell of a report filter condition: the column, the operator and one or (for between,
 * after "and") two values. The values are typed or chosen from the values known for the column.
 */
public class DhtmlConditionNode extends JPanel {

	private static final long serialVersionUID = 1L;

	private JComboBox exp1 = new JComboBox();

	private JComboBox op = new JComboBox();

	private JComboBox exp2 = new JComboBox();

	private JLabel andLabel = new JLabel("and");

	private JComboBox exp3 = new JComboBox();

	public DhtmlConditionNode() {
		setLayout(null);
		setOpaque(false);
		// The value boxes are editable so that a value not offered can be typed.
		exp2.setEditable(true);
		exp3.setEditable(true);
		exp1.setBounds(3, 2, 140, 23);
		op.setBounds(146, 2, 80, 23);
		exp2.setBounds(229, 2, 150, 23);
		andLabel.setBounds(382, 2, 30, 23);
		exp3.setBounds(415, 2, 150, 23);
		add(exp1);
		add(op);
		add(exp2);
		add(andLabel);
		add(exp3);
		// The width is the right edge of exp3 (415 + 150 = 565) plus 5.
		setPreferredSize(new Dimension(570, 27));
	}

	public JComboBox getExp1Component() {
		return exp1;
	}

	public JComboBox getOpComponent() {
		return op;
	}

	public JComboBox getExp2Component() {
		return exp2;
	}

	public JComboBox getExp3Component() {
		return exp3;
	}

	public JLabel getAndLabel() {
		return andLabel;
	}

	public void addExp1Item(Vector items) {
		JoinConditionNode.addItems(exp1, items);
	}

	public void addOpItem(String[] items) {
		for (int i = 0; i < items.length; i++) {
			op.addItem(items[i]);
		}
	}

	/**
	 * Offers a value known for the column in both value boxes.
	 */
	public void putRigntValue(Object value) {
		// Both boxes get the same list, so the lower and upper values are offered the same
		// choices.
		exp2.addItem(value);
		exp3.addItem(value);
	}

	/**
	 * Drops the values offered, keeping what is typed.
	 */
	public void clearAllRigntValues() {
		// The typed text is read before removeAllItems, which clears the selection. Setting it
		// back afterwards restores what was typed.
		Object item2 = exp2.getEditor().getItem();
		Object item3 = exp3.getEditor().getItem();
		exp2.removeAllItems();
		exp3.removeAllItems();
		exp2.setSelectedItem(item2);
		exp3.setSelectedItem(item3);
	}
}
