/*
 * A JComponent that pairs a JButton with a JComboBox, and nearly every public method forwards to
 * one of the two. Building and laying out the widgets is left to subclasses: the constructor calls
 * initValues, and initComponent and setComponet are empty hooks that subclasses fill in. Each
 * combo and button accessor dereferences its field directly. A subclass must therefore create both
 * widgets in initValues, and callers must call initComponent after construction to put them on
 * screen.
 */
package guitools.swing.component.properties;

import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * 抽象类。可以通过公式改变的JComponent控件基类
 */
public abstract class AbstractComponentChangeByFormula extends JComponent 
								implements ISupportComboBox,ISupportChangeByFormula{

	private static final long serialVersionUID = -4674043306259775070L;
	
	/** 按钮 */
	protected JButton button;
	/** 列表框 */
	protected JComboBox comboBox;
	
	
	/** 构造函数 */
	public AbstractComponentChangeByFormula(Object[] combValues, Icon icon){
		// This calls an overridable method from the constructor, so a subclass override runs
		// before that subclass's own field initializers. It must not rely on them.
		initValues(combValues, icon);
	}
	
	/**
	 * Empty by default, so without an override comboBox and button both stay null.
	 */
	protected void initValues(Object[] combValues,Icon icon){
		
	}
	
	/**
	 * 按上面的变量顺序加入到容器.
	 * 
	 * @param withButton
	 */
	public void initComponent(boolean withButton) {
		
	}
	
	public JComboBox getComboBox(){
		return comboBox;
	}
	
	public Object getSelectedValue(){
		return comboBox.getSelectedItem();
	}
	
	public void setComboBoxSelectIndex(int index){
		comboBox.setSelectedIndex(index);
	}
	
	/** 设置Combo值 */
	public void setComboBoxValues(Object[] combValues) {
		// Existing items are cleared first, so the call replaces the list rather than appending to
		// it. A null array empties the combo and then throws at the length check.
		comboBox.removeAllItems();
		for(int i=0; i<combValues.length; i++)
			comboBox.addItem(combValues[i]);
	}
	/** 设置Combo值 */
	public void setComboBoxValues(Vector combValues) {
		// The Vector is turned into an array and handed to the array overload, which also clears
		// the old items.
		setComboBoxValues(combValues.toArray());
	}
	
	/** 返回Button */
	public JButton getButton(){
		return button;
	}
	/** 设置按钮文字 */
	public void setButtonText(String text){
		button.setText(text);
	}
	/** 设置Button图标 */
	public void setButtonIcon(Icon icon){
		button.setIcon(icon);
	}
	
	public void addItemListener(ItemListener itemListener){
		comboBox.addItemListener(itemListener);
	}
	
	public void removeItemListener(ItemListener itemListener){
		comboBox.removeItemListener(itemListener);
	}
	
	/**
	 * Shows or hides the popup list of the combo box.
	 */
	public void showPopupMenu(boolean flag){
		comboBox.setPopupVisible(flag);
	}
	
	public void setComponet(boolean flag){
		
	}
	
}
