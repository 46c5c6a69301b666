/*
 * Implemented by components that expose a combo box whose selection and item list can be set from
 * outside.
 */
package guitools.swing.component.properties;

import java.util.Vector;

import javax.swing.JComboBox;

public interface ISupportChangeByFormula {
	
	JComboBox getComboBox();
	void setComboBoxSelectIndex(int index);
	void setComboBoxValues(Vector itemList);
	Object getSelectedValue();

}
