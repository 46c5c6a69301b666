/*
 * A text-field property panel whose value card can be switched to a JComboBox. The
 * isComboBoxEditor flag routes value-state reads and writes to the combo box, while other states
 * and text-field mode go to the superclass. Each editor switch reinstalls the value card and
 * refreshes textValue from it.
 */
package guitools.swing.component.properties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class TextFieldComboBoxPanel extends TextFieldPanel
{
	private static final long serialVersionUID = 1L;

	protected JComponent comboBoxField;
	protected boolean isComboBoxEditor = false;

	/**
	 * A null vector gives an empty combo box. The stored textValue is refreshed from the new
	 * editor, and from each item the combo box selects, which is reported as a value change.
	 */
	public void setComboBoxEditor(Vector v)
	{
		isComboBoxEditor = true;

		if(v != null) {
			// Each call builds a new combo box with its own listener, replacing the previous one
			// as the value card.
			comboBoxField = new JComboBox(v);
		} else {
			comboBoxField = new JComboBox();
		}
		((JComboBox) comboBoxField).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					textValue = getCurrentValue(STATE_0);
					fireValueChanged(TextFieldComboBoxPanel.this);
				}
			}
		});

		super.setComponents(comboBoxField);
		textValue = getCurrentValue(STATE_0);
	}

	public void setTextFieldEditor()
	{
		isComboBoxEditor = false;
		super.setComponents(textField);
		textValue = getCurrentValue(STATE_0);
	}

	public void setCurrentValue(Object value)
	{
		setCurrentValue(getCurrentState(), value);
	}

	public void setCurrentValue(int num, Object value)
	{
		// The requested state is shown first, so writing a formula value also brings up the
		// formula card.
		if(getCurrentState() != num) {
			switchTo(num);
		}
		if(isComboBoxEditor) {
			switch(num) {
			case STATE_0:
				if(comboBoxField instanceof JComboBox) {
					// A null value leaves the combo selection unchanged, and the superclass is not
					// called in that case.
					if(value != null) {
						((JComboBox) comboBoxField).setSelectedItem(value);
					}
					return;
				}
				break;
			default:
				break;
			}
		}
		super.setCurrentValue(num, value);
	}

	public Object getCurrentValue(int num)
	{
		if(isComboBoxEditor) {
			switch(num) {
			case STATE_0:
				if(comboBoxField instanceof JComboBox) {
					return ((JComboBox) comboBoxField).getSelectedItem();
				}
				break;
			default:
				break;
			}
		}
		return super.getCurrentValue(num);
	}

	public Object getCurrentValue()
	{
		return getCurrentValue(getCurrentState());
	}
}
