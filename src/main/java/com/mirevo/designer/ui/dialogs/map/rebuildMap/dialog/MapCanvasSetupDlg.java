/*
 * A dialog that edits a canvas width and height shown in inches, with an auto-fill option that
 * starts checked. Values arrive as ints, are converted to inches and truncated to the configured
 * number of display decimals for the text fields. They are read back by parsing the text and
 * converting from inches. isOk tells whether OK closed the dialog.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.common.JFloatField;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class MapCanvasSetupDlg extends CommonContainer implements ActionListener {
	private JTextField widthField;
	private JTextField heightField;
	
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	
	private JCheckBox autoFillCheckBox;
	
	private boolean ok = false;
	
    /**
     * The fields are filled after init creates them and before the dialog is made visible.
     */
    public MapCanvasSetupDlg(Container container, int w, int h) {
    	super(container);
        init();
        
        setWidth(w);
        setHeight(h);
        
        getDlg().setVisible(true);
    }
    
    private void init(){
    	widthField = (JFloatField)simpleContainer.getElement("widthTField");
    	heightField = (JFloatField)simpleContainer.getElement("heightTField");
    	
    	autoFillCheckBox = (JCheckBox)simpleContainer.getElement("autoFCkBox");
    	autoFillCheckBox.setSelected(true);//Default is selected
    	
        okButton = (JButton)simpleContainer.getElement("okBtn");
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.addActionListener(this);
        
        cancelButton = (JButton)simpleContainer.getElement("cBtn");
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(this);
        
        helpButton = (JButton)simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.addActionListener(this);
    }
    
    /**
     * Parses the field text as a double, so non-numeric text makes Double.valueOf throw
     * NumberFormatException.
     */
    public int getWidth(){
    	return Unit.convertInchToUnit(Double.valueOf(widthField.getText()));
    }
    
    public int getHeight(){
    	return Unit.convertInchToUnit(Double.valueOf(heightField.getText()));
    }
    
    public void setWidth(int w){
  
    	 ReportOption customOption = ReportOption.getOption();
 		double displayDecimal=customOption.getDisplayDecimal();
 		// Truncates rather than rounds to displayDecimal places: 2.3456 inches with 2 decimals
 		// gives (int)234.56 / 100 = 2.34.
 		double value = Unit.convertUnitToInch(w);
    
 		double math = Math.pow(10, displayDecimal);
 		value =(int)(value*math)/math;    
    	widthField.setText(value + "");
    }
    
    /**
     * Applies the same conversion and truncation as setWidth to the height field.
     */
    public void setHeight(int h){
    	ReportOption customOption = ReportOption.getOption();
		double displayDecimal=customOption.getDisplayDecimal();
		double value = Unit.convertUnitToInch(h);
   
		double math = Math.pow(10, displayDecimal);
		value =(int)(value*math)/math;    
   	
    	heightField.setText(value + "");
    }
    
    public JDialog getDlg(){
    	return simpleContainer.getDialog();
    }
    
    public boolean isAutoFilling(){
    	return autoFillCheckBox.isSelected();
    }
    
    public boolean isOk(){
    	return ok;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// ok is reset on every action, so it is true only when the last action came from OK; the
		// help button's action clears it and leaves the dialog open.
		ok = obj == okButton;
		if(obj == okButton || obj == cancelButton){
			getDlg().dispose();
		}
	}

}
