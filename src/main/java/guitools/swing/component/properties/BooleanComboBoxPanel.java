/*
 * Property editor with two CustomComboBox choosers: a fixed true/false chooser (state 0) and the
 * formula chooser fxChooser, an inherited field (state 1). This panel listens to both. Only
 * selections in the boolean chooser call fireValueChanged, and only when the Boolean differs from
 * lastValue. The getters and setters without a state argument dispatch on getCurrentState().
 */
package guitools.swing.component.properties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;

/**
 * 布尔型： CustomComboBox控件。
 */
public class BooleanComboBoxPanel extends PropertyEditor implements ItemListener{

	private static final long serialVersionUID = -4724561963941486871L;

	/** Boolean Chooser */
	private CustomComboBox boolChooser;
	/** 之前值 */
	private Object lastValue = null;
	
	/** 构造函数 */
	public BooleanComboBoxPanel(){
		this(null, null, new Vector());
	}
	/** 构造函数 */
	public BooleanComboBoxPanel(Object[] s){
		this(null, null, s);
	}
	/** 构造函数 */
	public BooleanComboBoxPanel(Vector v){
		this(null, null, v);
	}
	
	/** 构造函数 */
	public BooleanComboBoxPanel(Icon icon, Icon icon2, Vector v){
		initComponents(icon, icon2);
		setFormulaBoxValues(v);
	}
	
	/** 构造函数 */
	public BooleanComboBoxPanel( Icon icon, Icon icon2, Object[] s){
		initComponents(icon, icon2);
		setFormulaBoxValues(s);
	}


	/** 初始化UI控件 */
	private void initComponents(Icon icon, Icon icon2){
		// The items are the strings "true" and "false", and getCurrentValue(0) turns the selected
		// string into a Boolean.
		boolChooser = new CustomComboBox(new Object[]{"true", "false"});
		lastValue = "true";
		boolChooser.addItemListener(this);
		
		fxChooser = new CustomComboBox();
		fxChooser.addItemListener(this);
		
		super.setComponents(boolChooser);
		// This replaces the string "true" set above with the Boolean from getCurrentValue(0). The
		// string would never equal the Boolean values compared in itemStateChanged.
		lastValue = getCurrentValue(0);
	}
	
	/** 设置Combo值 */
	public void setFormulaBoxValues(Object[] s) {
		// Items are appended, not replaced, so repeated calls accumulate entries.
		for(int i=0; i<s.length; i++)
			fxChooser.addItem(s[i]);
	}
	
	/** 设置Combo值 */
	public void setFormulaBoxValues(Vector v) {
		// The array is used only for its length. Vector elements are appended to fxChooser in
		// order, without clearing it.
		Object[] s = new Object[v.size()];
		for(int i=0; i<s.length; i++)
			fxChooser.addItem(v.get(i));
	}
	
	/** 设置控件是否可以输入 */
	public void setEditable(int state, boolean editable){
		// State 0 means the boolean chooser and state 1 the formula chooser. Any other state does
		// nothing here, and getCurrentValue returns null for it.
		switch(state){
		case 0:
			boolChooser.setEditable(editable);
			break;
		case 1:
			fxChooser.setEditable(editable);
			break;
		default:
			break;
		}
	}
	
	public void setCurrentValue(Object value){
		setCurrentValue(getCurrentState(), value);
	}

	public void setCurrentValue(int state, Object value){
		switch(state){
		case 0:
			boolChooser.setSelectedItem(value);
			break;
		case 1:
			fxChooser.setSelectedItem(value);
			break;
		default:
			break;
		}
	}
	
	public Object getCurrentValue(){
		return getCurrentValue(getCurrentState());
	}

	public Object getCurrentValue(int state){
		switch(state){
		case 0:
			// Only the exact string "true" yields Boolean true, and every other selection yields
			// false.
			if(boolChooser.getSelectedItem().equals("true")) //$NON-NLS-1$
				return new Boolean(true);
			else return new Boolean(false);
		case 1:
			return fxChooser.getSelectedItem();
		}
		return null;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object value = null;		
		// A selection change also sends a DESELECTED event for the old item. Skipping it gives at
		// most one notification per change.
		if(e.getStateChange() == ItemEvent.DESELECTED) return;
		// Selections in fxChooser reach this listener but never fire a value change.
		if(e.getSource() == boolChooser){
			value = getCurrentValue(0);
			// Example: lastValue is true and the user picks "false". The value is Boolean false
			// and unequal, so lastValue becomes false and the change fires. Picking "false" again
			// returns early.
			if(lastValue != null){
				if(value != null){
					if(lastValue.equals(value)) return;
					else lastValue = value;
				}
				else lastValue = null;
			} else {
				if(value == null) return;
				else lastValue = value;
			}
			fireValueChanged(this);
		}		
	}
	
	/** 设置布尔型弹出列表框的提示文字 */
	public void setBoolChooserTip(String tip){
		boolChooser.setToolTipText(tip);
	}
	
	/** 获取布尔型Chooser */
	public CustomComboBox getBoolChooser(){
		return boolChooser;
	}

}
