/*
 * Boolean editor with a formula button. The inherited constructor calls initValues here, which
 * builds a combo box from the given values (or an empty one) and a small button that does not
 * paint focus. initComponent then places both in a BorderLayout. Items can be selected or appended
 * directly on the combo box afterwards.
 */
package guitools.swing.component.properties;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * 可以通过公式改变的布尔型 ({@link Boolean})控件。
 * 它由一个{@link JComboBox JComboBox}(
 * 用于显示和选择布尔值)和一个{@link JButton JButton}控件组成。
 */
public class BoolChangeByFormulaButton 
extends AbstractComponentChangeByFormula 
implements ISupportComboBox,ISupportChangeByFormula{

	private static final long serialVersionUID = 8132280990112401529L;

	/**
	 * 默认构造函数
	 */
	public BoolChangeByFormulaButton(){
		// Passing null values leaves the combo box empty until items are added with
		// addComboBoxValue or setComboBoxValues.
		this(null);
	}
	
	/**
	 * @param combValues 布尔值数组 
	 */
	public BoolChangeByFormulaButton(Object[] combValues){
		this(combValues,null);
	}
	
	/** 构造函数 */
	public BoolChangeByFormulaButton(Object[] combValues, Icon icon){
		super(combValues, icon);
	}
	
	/**
	 * 创建按钮和组合框(combobox)组合的组件
	 */
	@Override
	protected void initValues(Object[] combValues,Icon icon){
		setLayout(new BorderLayout(2,0));
		// A null array cannot go to the JComboBox array constructor, so the empty constructor is
		// used instead.
		if (combValues != null)
			comboBox = new JComboBox(combValues);
		else 
			comboBox = new JComboBox();
		if (icon != null) 		
			button = new JButton(icon);
		else 
			button = new JButton();
		button.setPreferredSize(new Dimension(24, 16));
		button.setFocusPainted(false);
	}
	
	/**
	 * 按上面的变量顺序加入到容器.
	 * 
	 * @param setCompEnabled 是否加入按钮
	 */
	public void initComponent(boolean setCompEnabled) {
		// With true the button sits at the east edge. With false only the combo box is added, and
		// it fills the centre.
		if(setCompEnabled){
			add(button , BorderLayout.EAST);
		}
		add(comboBox , BorderLayout.CENTER);
		comboBox.doLayout();
	}
	
	/** 设置列表框中显示内容 */
	public void setComboBoxSelectItem(Object item){
		comboBox.setSelectedItem(item);
	}
	
	public void addComboBoxValue(Object item){
		comboBox.addItem(item);
	}
	
}
