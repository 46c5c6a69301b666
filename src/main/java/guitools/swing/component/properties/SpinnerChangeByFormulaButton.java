/*
 * Presents a property field with a Spinner in the center, or a JComboBox of formulas when in
 * formula mode, and a button on the east side. The doLayout flag records which of the two occupies
 * the center. setIsFormulaFlag presets that flag before initComponent builds the layout, and
 * setComponet later swaps the two while keeping the flag in step.
 */
package guitools.swing.component.properties;

import guitools.swing.component.common.Spinner;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * 如果设置值为公式则显示COMBOBOX组件，否则显示SPINNER组件。
 */
public class SpinnerChangeByFormulaButton extends AbstractComponentChangeByFormula implements ISupportComboBox,
		ISupportChangeByFormula {
	private static final long serialVersionUID = 8132280990112401529L;
	private Spinner spinner = new Spinner();

	private boolean doLayout = false;
	
	public SpinnerChangeByFormulaButton() {
		this(null,null);
	}
	
	public SpinnerChangeByFormulaButton(Object[] comboBoxItems){
		this(comboBoxItems,null);
	}
	public SpinnerChangeByFormulaButton(Object[] comboBoxItems,Icon buttonIcon) {
		super(comboBoxItems,buttonIcon);
	}
	
	/**
	 * 默认只创建组件，没有进行布局，初始化组件时布局
	 */
	protected void initValues(Object[] comboBoxItems,Icon buttonIcon) {
		// A 2-pixel horizontal gap separates the center component from the button.
		this.setLayout(new BorderLayout(2,0));
		if (comboBoxItems != null)
			comboBox = new JComboBox(comboBoxItems);
		else 
			comboBox = new JComboBox();
		
		if(buttonIcon != null)
			button = new JButton(buttonIcon);
		else 
			button = new JButton();
		button.setPreferredSize(new Dimension(24, 16));
		button.setFocusPainted(false);
	}
	
	/**
	 * 初始化组件
	 */
	public void initComponent(boolean isFormula){
		// Non-formula mode adds only the spinner, so the button is never placed. In formula mode
		// doLayout picks the center component: after setIsFormulaFlag(true), the combo box starts
		// in the center.
		if(isFormula) {
			// if the button show the calculator icon, so has add to the
			// container now
			if(doLayout) add(comboBox, BorderLayout.CENTER);
			else add(spinner, BorderLayout.CENTER);
			
			add(button, BorderLayout.EAST);
		} else {
			add(spinner, BorderLayout.CENTER);
		}
	}
	

	public JComboBox getComboBox() {
		return comboBox;
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public String getSpinnerValue() {
		return spinner.getValue();
	}

	public void setSpinnerValue(String value) {
		spinner.setValue(value);
	}

	public void setComponet(boolean isFormula){
		if(isFormula) {
			// The doLayout guard makes a repeated call with the same flag do nothing except
			// repaint.
			if(!doLayout) {
				this.remove(spinner);
				
				// A combo box that has not been laid out yet is given the spinner's bounds, so it
				// does not come in at zero size.
				if(comboBox.getWidth()==0||comboBox.getHeight()==0)
					comboBox.setBounds(0, 0, spinner.getWidth(), spinner.getHeight());
				
				this.add(comboBox, BorderLayout.CENTER);
				comboBox.doLayout();
				this.setVisible(true);
				
				doLayout = true;
			}
		} else {
			if(doLayout) {
				this.remove(comboBox);
				
				if(spinner.getWidth()==0||spinner.getHeight()==0)
					spinner.setBounds(0, 0, comboBox.getWidth(), comboBox.getHeight());
				
				this.add(spinner, BorderLayout.CENTER);
				this.setVisible(true);
				doLayout = false;
			}
		}
		this.repaint();
	}

	public void setIsFormulaFlag(boolean isFormula) {
		// Changes only the flag, not the layout. Call it before initComponent; after that, a
		// mismatched flag makes setComponet skip the next swap.
		doLayout = isFormula;
	}
}
