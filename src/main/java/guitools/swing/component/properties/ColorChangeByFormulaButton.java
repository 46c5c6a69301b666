/*
 * Colour editor with a formula button. Its centre slot shows either a ChartColorChooser or the
 * inherited combo box, with the button at the east edge. The field add is true while comboBox
 * occupies the centre and false while colorChooser does. initComponent reads add once to place the
 * starting widget, and setComponet later swaps the two. colorChooser comes from a field
 * initializer that runs after the superclass constructor has called initValues, so initValues must
 * not touch it. setIsFormulaFlag changes only the flag. Called before initComponent, it picks the
 * starting widget. Called afterwards, it changes what setComponet believes is shown without moving
 * anything.
 */
package guitools.swing.component.properties;

import guitools.swing.component.color.popup.ChartColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * 可以通过公式改变的颜色（{@link Color}）控件。
 * 可在{@link ChartColorChooser}与{@link JComboBox}之间切换显示。
 */
public class ColorChangeByFormulaButton 
extends AbstractComponentChangeByFormula 
implements ISupportComboBox,ISupportChangeByFormula{

	private static final long serialVersionUID = 8132280990112401529L;

	/** 颜色字段 */
	private ChartColorChooser colorChooser = new ChartColorChooser();
	
	/** 是否添加的是Combo控件 */
	private boolean add = false;
	
	/**
	 * 默认构造函数
	 */
	public ColorChangeByFormulaButton(){
		this(null, null);
	}
	
	/**
	 * @param combValues 字符串数组
	 */
	public ColorChangeByFormulaButton(Object[] combValues){
		this(combValues, null);
	}
	
	/** 构造函数 */
	public ColorChangeByFormulaButton(Object[] combValues, Icon icon){
		super(combValues, icon);
	}
	
	/**
	 * 创建按钮和组合框(combobox)组合的组件
	 */
	@Override
	protected void initValues(Object[] combValues,Icon icon){
		setLayout(new BorderLayout(2,0));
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
		if(setCompEnabled){
			// The chooser's text field is 44 px wide when the button shares the row and 60 px when
			// the chooser is alone.
			colorChooser.setColorTextFieldBounds(40, 1, 44, 20);
			if(add)
				add(comboBox, BorderLayout.CENTER);
			else add(colorChooser, BorderLayout.CENTER);
			add(button , BorderLayout.EAST);
		}
		else {
			colorChooser.setColorTextFieldBounds(40, 1, 60, 20);
			// Without a constraint BorderLayout puts the chooser in the centre. In this branch the
			// combo box and button are never added, and the add flag is not consulted.
			add(colorChooser);
			// The preferred size is the chooser's current size plus 24 by 16. A chooser not yet
			// laid out has size zero, so the result is just 24 by 16.
			colorChooser.setPreferredSize(new Dimension(colorChooser.getWidth()+24, colorChooser.getHeight()+16));
		}
	}
	
	/** 返回ChartColorChooser控件 */
	public ChartColorChooser getChartFillChooser(){
		return colorChooser;
	}
	
	/** 返回颜色字段的值 */
	public Color getFillColorValue(){
		// The colour is read from the chooser's colour button background, not from a stored value.
		return colorChooser.getColorButton().getBackground();
	}
	
	/** 设置颜色字段的值 */
	public void setColorFillValue(Color c){
		colorChooser.setColor(c);
	}
	
	/** 设置颜色字段的默认值 */
	public void setColorDefalultValue(Color c){
		colorChooser.setDefaultColor(c);
	}
	
	/** 设置是否显示的是Combo控件 */
	public void setComponet(boolean add){
		if(add){
			// Swapping happens only when the other widget is showing, so a repeated call with the
			// same argument only repaints.
			if(!this.add){
				remove(colorChooser);
				// A combo box that has never been laid out has zero size. Borrowing the chooser's
				// bounds gives it a visible size straight away, and the reverse branch does the
				// same for the chooser.
				if(comboBox.getWidth() == 0 || comboBox.getHeight() == 0){
					comboBox.setBounds(0,0,colorChooser.getWidth(), colorChooser.getHeight());
				}
				add(comboBox, BorderLayout.CENTER);
				comboBox.doLayout();
				this.add = true;
			}
		} else {
			if(this.add){
				remove(comboBox);
				if(colorChooser.getWidth() == 0 || colorChooser.getHeight() == 0){
					colorChooser.setBounds(0,0,comboBox.getWidth(),comboBox.getHeight());
				}
				add(colorChooser, BorderLayout.CENTER);
				this.add = false;
			}
		}
		repaint();
	}
	
	/** 设置是否显示Combo控件的标志 */
	public void setIsFormulaFlag(boolean b){
		this.add = b;
	}
	
}
