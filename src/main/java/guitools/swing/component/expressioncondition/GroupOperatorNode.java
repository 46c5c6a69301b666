package guitools.swing.component.expressioncondition;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tree cell of a group of conditions: a label with the logic operator that joins them. A
 * click on the label steps to the next operator (And, Or, And Not, Or Not).
 */
public class GroupOperatorNode extends JPanel {

	/**
	 * The cycle order is the order of OPERATORS; a click moves one step along it.
	 */
	private static final long serialVersionUID = 1L;

	private static final String[] OPERATORS = { "And", "Or", "And Not", "Or Not" };

	private JLabel opLabel = new JLabel("And");

	public GroupOperatorNode() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 3, 2));
		setOpaque(false);
		opLabel.setOpaque(true);
		opLabel.setBackground(Color.white);
		opLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
		add(opLabel);
		opLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				nextOperator();
			}
		});
	}

	public JLabel getOpLabel() {
		return opLabel;
	}

	private void nextOperator() {
		String text = opLabel.getText();
		// A label text that matches none of the operators goes back to "And" on the next click.
		// Case is ignored when matching.
		int next = 0;
		for (int i = 0; i < OPERATORS.length; i++) {
			if (OPERATORS[i].equalsIgnoreCase(text)) {
				// Wraps around: from "Or Not" (index 3), (3 + 1) % 4 gives 0, which is "And".
				next = (i + 1) % OPERATORS.length;
				break;
			}
		}
		opLabel.setText(OPERATORS[next]);
	}
}
