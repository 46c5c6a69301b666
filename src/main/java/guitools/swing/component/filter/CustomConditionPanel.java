package guitools.swing.component.filter;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * One condition row: a first operand, an operator and a second operand, each a combo box. The
 * firstOp map gives the key (e.g. the type) of each first operand item and the secondOp map the
 * second operand items for each key; when the first operand controls the second, picking a first
 * operand refills the second through updateSecondModel.
 */
public class CustomConditionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JComboBox firstOperand = new JComboBox();

	protected JComboBox operator = new JComboBox();

	protected JComboBox secondOperand = new JComboBox();

	protected Hashtable firstOp;

	protected Hashtable secondOp;

	private ItemListener firstOpListener;

	public CustomConditionPanel() {
		// Three equal columns with 4-pixel gaps between them.
		setLayout(new GridLayout(1, 3, 4, 0));
		add(firstOperand);
		add(operator);
		add(secondOperand);
	}

	public void setFirstOperandEditable(boolean editable) {
		firstOperand.setEditable(editable);
	}

	public void setSecondOperandEditable(boolean editable) {
		secondOperand.setEditable(editable);
	}

	public void setOperatorEditable(boolean editable) {
		operator.setEditable(editable);
	}

	public void setOperatorModel(Object[] operators) {
		operator.setModel(new DefaultComboBoxModel(operators));
	}

	public String getOperatorValue() {
		// An editable box reports the text in its editor, which may not be one of its items.
		// Otherwise the selected item is used.
		Object value = operator.isEditable() ? operator.getEditor().getItem() : operator.getSelectedItem();
		return value == null ? null : value.toString();
	}

	public void setFirstOperandModel(Vector items) {
		firstOperand.setModel(new DefaultComboBoxModel(items));
	}

	public void setFirstOperandModel(Object[] items) {
		firstOperand.setModel(new DefaultComboBoxModel(items));
	}

	/**
	 * Only stores the map; the first operand's items still come from the Vector or array
	 * overloads.
	 */
	public void setFirstOperandModel(Hashtable firstOp) {
		this.firstOp = firstOp;
	}

	public void setSecondOperandModel(Vector items) {
		secondOperand.setModel(new DefaultComboBoxModel(items));
	}

	public void setSecondOperandModel(Object[] items) {
		secondOperand.setModel(new DefaultComboBoxModel(items));
	}

	public void setSecondOperandModel(Hashtable secondOp) {
		this.secondOp = secondOp;
	}

	/**
	 * From now on a change of the first operand refills the second operand.
	 */
	public void setFirstOpControlSecondOp() {
		// The listener is added only once, so repeated calls do not stack listeners. Each call
		// still refills the second operand right away.
		if (firstOpListener == null) {
			firstOpListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// A change fires DESELECTED for the old item and SELECTED for the new one;
					// only the second refills, so each change refills once.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						updateSecondModel();
					}
				}
			};
			firstOperand.addItemListener(firstOpListener);
		}
		updateSecondModel();
	}

	/**
	 * Fills the second operand with the items of the first operand's key.
	 */
	public void updateSecondModel() {
		Vector items = null;
		Object first = firstOperand.getSelectedItem();
		// The lookup runs selected item → key in firstOp → Vector in secondOp. For example,
		// firstOp {"price" → "number"} and secondOp {"number" → [0, 100]} give [0, 100]. If any
		// step is missing, the second operand is left empty.
		if (first != null && firstOp != null && secondOp != null && firstOp.get(first) != null) {
			// The values of secondOp must be Vectors.
			items = (Vector) secondOp.get(firstOp.get(first));
		}
		// A new model drops whatever second operand was selected.
		secondOperand.setModel(items == null ? new DefaultComboBoxModel() : new DefaultComboBoxModel(items));
	}
}
