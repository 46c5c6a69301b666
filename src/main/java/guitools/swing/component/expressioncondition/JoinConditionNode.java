package guitools.swing.component.expressioncondition;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The tree cell of a join condition: the column of one table, the operator and the column of
 * the other table, each chosen from a combo box.
 */
public class JoinConditionNode extends JPanel {

	private static final long serialVersionUID = 1L;

	private JComboBox exp1 = new JComboBox();

	private JComboBox op = new JComboBox();

	private JComboBox exp2 = new JComboBox();

	public JoinConditionNode() {
		// The boxes have fixed bounds, so the preferred size must cover them: 219 + 150 + 3 = 372
		// wide, 2 + 23 + 2 = 27 high.
		setLayout(null);
		setOpaque(false);
		exp1.setBounds(3, 2, 150, 23);
		op.setBounds(156, 2, 60, 23);
		exp2.setBounds(219, 2, 150, 23);
		add(exp1);
		add(op);
		add(exp2);
		setPreferredSize(new Dimension(372, 27));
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

	public void addExp1Item(Vector items) {
		addItems(exp1, items);
	}

	public void addExp2Item(Vector items) {
		addItems(exp2, items);
	}

	public void addOpItem(String[] items) {
		for (int i = 0; i < items.length; i++) {
			op.addItem(items[i]);
		}
	}

	/**
	 * A null vector adds nothing. Items are appended, so a second call keeps the first set too.
	 */
	static void addItems(JComboBox box, Vector items) {
		for (int i = 0; items != null && i < items.size(); i++) {
			box.addItem(items.get(i));
		}
	}
}
