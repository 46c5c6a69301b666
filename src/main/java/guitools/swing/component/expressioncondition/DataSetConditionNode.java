package guitools.swing.component.expressioncondition;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The tree cell of a data set filter condition: the column chosen from a combo box, the
 * operator, and one or (for between, after "and") two value fields with "..." buttons. btnIndex
 * tells which button (2 or 3) opened the value dialog.
 */
public class DataSetConditionNode extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Never written in this class; the callers set it.
	 */
	public int btnIndex;

	private JPanel containerPanel = new JPanel();

	private JComboBox exp1 = new JComboBox();

	private JComboBox op = new JComboBox();

	private JTextField exp2 = new JTextField();

	private JButton expBtn2 = new JButton("...");

	private JLabel andLabel = new JLabel("and");

	private JTextField exp3 = new JTextField();

	private JButton expBtn3 = new JButton("...");

	public DataSetConditionNode() {
		setLayout(null);
		setOpaque(false);
		containerPanel.setLayout(null);
		containerPanel.setOpaque(false);
		// Each component starts 3 px after the one before: 3 + 140 + 3 = 146, 146 + 80 + 3 = 229,
		// and so on.
		exp1.setBounds(3, 2, 140, 23);
		op.setBounds(146, 2, 80, 23);
		exp2.setBounds(229, 2, 150, 23);
		expBtn2.setBounds(382, 2, 23, 23);
		andLabel.setBounds(408, 2, 30, 23);
		exp3.setBounds(441, 2, 150, 23);
		expBtn3.setBounds(594, 2, 23, 23);
		containerPanel.add(exp1);
		containerPanel.add(op);
		containerPanel.add(exp2);
		containerPanel.add(expBtn2);
		containerPanel.add(andLabel);
		containerPanel.add(exp3);
		containerPanel.add(expBtn3);
		// The 620 x 27 panel plus a 3 px and 2 px margin on each side gives the preferred 626 x
		// 31.
		containerPanel.setBounds(3, 2, 620, 27);
		add(containerPanel);
		setPreferredSize(new Dimension(626, 31));
	}

	public JPanel getContainerPanel() {
		return containerPanel;
	}

	public JComboBox getExp1Component() {
		return exp1;
	}

	public JComboBox getOpComponent() {
		return op;
	}

	public JTextField getExp2Component() {
		return exp2;
	}

	public JButton getExpBtn2() {
		return expBtn2;
	}

	public JLabel getAndLabel() {
		return andLabel;
	}

	public JTextField getExp3Component() {
		return exp3;
	}

	public JButton getExpBtn3() {
		return expBtn3;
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
	 * Adds the listener to the two "..." buttons.
	 */
	public void addActionListener(ActionListener l) {
		// Both buttons share the listener, which must tell them apart by the event source.
		expBtn2.addActionListener(l);
		expBtn3.addActionListener(l);
	}
}
