package guitools.swing.component.filter;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The controls of one filter condition: column, operator, value and logic. In TEXT_MODE the
 * value is typed; in LIST_MODE it is also offered from the values the FilterListener knows for
 * the column.
 */
public class FilterValuePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final int TEXT_MODE = 0;

	public static final int LIST_MODE = 1;

	private FilterListener listener;

	private int mode;

	private JComboBox column = new JComboBox();

	private JComboBox operator = new JComboBox();

	private JComboBox value = new JComboBox();

	private JComboBox logic = new JComboBox();

	public FilterValuePanel(FilterListener listener, int mode) {
		this.listener = listener;
		this.mode = mode;
		setLayout(new GridLayout(1, 4));
		// The value box is editable so any text can be typed; in TEXT_MODE typing is the only way
		// to enter a value.
		value.setEditable(true);
		add(column);
		add(operator);
		add(value);
		add(logic);
		// The choices load before the column listener is added, so the value list stays empty
		// until the column changes.
		refreshChoices();
		column.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					refreshValues();
				}
			}
		});
	}

	/**
	 * Takes effect at the next column change; the current value list is not refreshed.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Reads the columns, operators and logics from the listener again.
	 */
	public void refreshChoices() {
		Vector columns = listener.getLeftControl();
		column.setModel(new DefaultComboBoxModel(columns == null ? new Vector() : columns));
		operator.setModel(new DefaultComboBoxModel(listener.getOperators()));
		logic.setModel(new DefaultComboBoxModel(listener.getLogics()));
	}

	private void refreshValues() {
		// The typed text is saved and put back, because the new model would otherwise replace it.
		Object typed = value.getEditor().getItem();
		Vector values = null;
		if (mode == LIST_MODE && column.getSelectedItem() != null) {
			values = listener.getRightControl(column.getSelectedItem().toString());
		}
		value.setModel(new DefaultComboBoxModel(values == null ? new Vector() : values));
		value.getEditor().setItem(typed);
	}

	/**
	 * Shows a condition {column, operator, value, logic}.
	 */
	public void setValue(String[] condition) {
		// A non-editable box rejects an item that is not in its list, so an unknown column keeps
		// the previous one. A column change refills the value list, so the value is set after the
		// column.
		column.setSelectedItem(at(condition, 0));
		operator.setSelectedItem(at(condition, 1));
		value.getEditor().setItem(at(condition, 2));
		value.setSelectedItem(at(condition, 2));
		logic.setSelectedItem(at(condition, 3));
	}

	public String[] getValue() {
		// The editor text is read, so typed text counts even if it was never committed as a
		// selection.
		Object typed = value.getEditor().getItem();
		return new String[] { text(column.getSelectedItem()), text(operator.getSelectedItem()), text(typed),
				text(logic.getSelectedItem()) };
	}

	/**
	 * A null condition, one that is too short or one with a null part gives "" for that part.
	 */
	private static String at(String[] condition, int i) {
		return condition != null && i < condition.length && condition[i] != null ? condition[i] : "";
	}

	private static String text(Object o) {
		return o == null ? "" : o.toString();
	}
}
