/*
 * Edits a security type: the value card is a combo box of "JKS" and "PKCS12", and the formula card
 * is the inherited chooser. getValue and setValue read and write the selected index in value
 * state, or the formula text in formula state.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * 本类功能为提供类型选择，下拉框包含的值为：jks,pkcs12
 */
public class SecurityTypeComboBox extends PropertyEditor {

	private static final long serialVersionUID = 7063513855050717493L;

	private JComboBox comboBox = null;
	public SecurityTypeComboBox() {
		build();
	}

	private void build(){
		comboBox = new CustomComboBox(new Object[]{"JKS","PKCS12"});
		this.setComponents(comboBox);
		this.setButtonIcon(JDesgResource.getIcon("valuebyfun_n"),STATE_1);
	}
	
	public void setFormulaBoxValues(Vector value) {
		super.setFormulaBoxValues(value);
		// With no formula choices the toggle button is disabled, so the user cannot click over to
		// the formula card.
		if (value == null || value.size() == 0)
			this.getButton().setEnabled(false);
	}

	/**
	 * 获取当前组件的值
	 * @return 值状态下为当前选择项的索引，公式状态下为当前选择的公式
	 */
	public String getValue() {
		// Value state returns the index as text, e.g. "1" when PKCS12 is selected.
		if (this.getCurrentState() == STATE_0)
			return String.valueOf(comboBox.getSelectedIndex());
		else
			return fxChooser.getSelectedItem().toString();
	}

	/**
	 * 根据是否公式设置当前组件的值
	 * @param gs boolean true为公式，false为值
	 * @param used String 为当前组件设置的值
	 */
	public void setValue(boolean gs, String used) {
		if (gs) {
			this.switchTo(STATE_1);
			fxChooser.setSelectedItem(used);
		} else {
			// The state is not switched here. The text must parse as an int index, e.g. "0"
			// selects JKS; non-numeric text throws NumberFormatException.
			comboBox.setSelectedIndex(Integer.valueOf(used));
		}
	}

}
