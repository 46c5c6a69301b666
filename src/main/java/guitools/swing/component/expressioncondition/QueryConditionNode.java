package guitools.swing.component.expressioncondition;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.share.AutoQuoteListener;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The tree cell of a query condition: up to three operand fields (the third, after "and", for
 * between), each with a "..." button, and an operator box. btnIndex tells which button opened the
 * expression dialog; a character column found through it clears isFirst or isSecond, which then
 * tells the editor which fields to quote when auto quote is on.
 */
public class QueryConditionNode extends JPanel implements AutoQuoteListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Only 1 and 2 have meaning in setCharTypeColumn: 1 clears isFirst and 2 clears isSecond.
	 */
	public int btnIndex;

	/**
	 * Read once, when the node is built; a later change of the report option does not reach this
	 * node.
	 */
	public boolean isAutoQuote = ReportOption.getOption().getAutoQuote();

	public boolean isChar;

	/**
	 * Both start true, and setCharTypeColumn only ever clears them.
	 */
	public boolean isFirst = true;

	public boolean isSecond = true;

	private JPanel containerPanel = new JPanel();

	private JTextField exp1 = new JTextField();

	private JButton exp1Btn = new JButton("...");

	private JComboBox op = new JComboBox();

	private JTextField exp2 = new JTextField();

	private JButton exp2Btn = new JButton("...");

	private JLabel andLabel = new JLabel("and");

	private JTextField exp3 = new JTextField();

	private JButton exp3Btn = new JButton("...");

	public QueryConditionNode() {
		// The fields have fixed bounds. The last button ends at 630 + 23 = 653, so containerPanel
		// is 656 wide; placed at x 3, it ends at 659, giving 662. It is 27 high at y 2, giving 31.
		setLayout(null);
		setOpaque(false);
		containerPanel.setLayout(null);
		containerPanel.setOpaque(false);
		exp1.setBounds(3, 2, 150, 23);
		exp1Btn.setBounds(156, 2, 23, 23);
		op.setBounds(182, 2, 80, 23);
		exp2.setBounds(265, 2, 150, 23);
		exp2Btn.setBounds(418, 2, 23, 23);
		andLabel.setBounds(444, 2, 30, 23);
		exp3.setBounds(477, 2, 150, 23);
		exp3Btn.setBounds(630, 2, 23, 23);
		containerPanel.add(exp1);
		containerPanel.add(exp1Btn);
		containerPanel.add(op);
		containerPanel.add(exp2);
		containerPanel.add(exp2Btn);
		containerPanel.add(andLabel);
		containerPanel.add(exp3);
		containerPanel.add(exp3Btn);
		containerPanel.setBounds(3, 2, 656, 27);
		add(containerPanel);
		setPreferredSize(new Dimension(662, 31));
	}

	public JPanel getContainerPanel() {
		return containerPanel;
	}

	public JTextField getExp1Component() {
		return exp1;
	}

	public JButton getExp1Btn() {
		return exp1Btn;
	}

	public JComboBox getOpComponent() {
		return op;
	}

	public JTextField getExp2Component() {
		return exp2;
	}

	public JButton getExp2Btn() {
		return exp2Btn;
	}

	public JLabel getAndLabel() {
		return andLabel;
	}

	public JTextField getExp3Component() {
		return exp3;
	}

	public JButton getExp3Btn() {
		return exp3Btn;
	}

	public void addOpItem(String[] items) {
		for (int i = 0; i < items.length; i++) {
			op.addItem(items[i]);
		}
	}

	/**
	 * Adds the listener to the three "..." buttons.
	 */
	public void addActionListener(ActionListener l) {
		// One listener serves all three buttons and has to tell them apart by the event source.
		// Adding the same listener twice registers it twice on each button.
		exp1Btn.addActionListener(l);
		exp2Btn.addActionListener(l);
		exp3Btn.addActionListener(l);
	}

	public void setCharTypeColumn(boolean charTypeColumn) {
		// isChar is replaced on every call, even when btnIndex is neither 1 nor 2.
		isChar = charTypeColumn;
		if (btnIndex == 1) {
			isFirst = false;
		}
		if (btnIndex == 2) {
			isSecond = false;
		}
	}
}
