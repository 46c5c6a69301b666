/*
 * Composite colour editor with a ColorComboBox in the centre and a button at the east edge, built
 * and laid out entirely in the constructor. The CellEditorValue methods, item listeners and popup
 * control all forward to the combo box. Text set here therefore goes through
 * ColorComboBox.setColor, and text read back is normalized by its getText.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 颜色：支持颜色的CustomComboBox控件。由两部分组成：
 * <ul>
 * <li>{@linkplain ColorComboBox 颜色组合框}</li>
 * <li>{@linkplain JButton javax.swing.JButton}</li>
 * </ul>
 */
public class ColorComboBoxButton extends JComponent 
								implements CellEditorValue,ISupportComboBox{

	private static final long serialVersionUID = -8664859504772899418L;
	
	protected ColorComboBox comboBox;
	protected JButton button;
	
	
	/** 构造函数 */
	public ColorComboBoxButton(Container parent, Object comp){
		// No icon is given, so the button shows the text "..." instead.
		this(parent, comp, null);
	}
	/** 构造函数 */
	public ColorComboBoxButton(Container parent, Object comp, Icon icon){
		
		// comp is passed on only when non-null. ColorComboBox keeps it only if it is a
		// ChartFillPattern and ignores parent either way.
		setLayout(new BorderLayout());
		//设置下拉列表
		if(comp != null)
			comboBox = new ColorComboBox(parent, comp);
		else 
			comboBox = new ColorComboBox();
		
		if(icon != null)
			button = new JButton(icon);
		else 
			button = new JButton("..."); //$NON-NLS-1$
		button.setFocusPainted(false);
		// The button is 16 by 16, narrower than the 24 by 16 buttons of the formula editors.
		button.setPreferredSize(new Dimension(16, 16));
		add(comboBox, BorderLayout.CENTER);
		add(button , BorderLayout.EAST);
	}
	
	
	/** 返回颜色组合框 */
	public ColorComboBox getComboBox(){
		return comboBox;
	}
	
	/** 返回列表框选定项 */
	public Object getSelectedValue(){
		return comboBox.getSelectedItem();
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
	
	@Override
	public String getText(){
		return comboBox.getText();
	}
	
	@Override
	public void setText(String text){
		comboBox.setText(text);
	}
	
	@Override
	public JTextComponent getComponent(){
		// This returns the combo's editor text field, which is the field getText reads.
		return comboBox.getComponent();
	}
	
	@Override
	public void addItemListener(ItemListener ic){
		comboBox.addItemListener(ic);
	}
	
	@Override
	public void removeItemListener(ItemListener ic){
		comboBox.removeItemListener(ic);
	}
	
	@Override
	public void showPopupMenu(boolean flag){
		// Shows or hides the popup list of the combo box.
		comboBox.setPopupVisible(flag);
	}
	
}
