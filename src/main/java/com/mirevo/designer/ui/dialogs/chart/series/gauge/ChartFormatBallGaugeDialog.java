/*
 * Dialog for formatting a ball gauge. Its options tab holds radius and margin spinners, grid check
 * boxes, min and max text fields and a three-row range color table, and the inherited fill tab is
 * removed. setProperties fills the controls from the graph properties and the Y, X and Z axis
 * properties, and caches the Y axis object. Spinners and check boxes write back on each change,
 * and text fields are normalized when focus leaves them. The axis bounds and the range table are
 * parsed and stored only in prepareApply, so setProperties must run before it.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartNumericAxisProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.table.ColorTable;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatBallGaugeDialog extends AbstractChartGraphDialog implements ChangeListener, FocusListener {
	private ChartBallGaugeOptionsFormatPanel optionsPanel;
	private Spinner 					 	 radiusSpinner;
	private Spinner				 		 	 leftMarginSpinner;
	private Spinner 					 	 topMarginSpinner;
	private JTextField 						 minTextField;
	private JTextField 						 maxTextField;
	private ColorTable						 rangeColorTable;
	private JCheckBox					 	 horizontalGridCheckBox;
	private JCheckBox						 verticalGridCheckBox;
	/**
	 * Y axis properties cached by setProperties; applyGaugeValues writes the min and max into this
	 * same object.
	 */
	private ChartNumericAxisProperties	 	 valueAxisProperties;


	public ChartFormatBallGaugeDialog(Container owner) {
		super(owner);
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bubble_Gauge"));
		dialog.setHelp("Format_Bubble_Gauge_dialog_box"); //$NON-NLS-1$
	}

	public void initialPanels() {
		this.optionsPanel = new ChartBallGaugeOptionsFormatPanel(dialog.getContainer());
		this.addPanel(this.optionsPanel.getPanel());
		super.initialPanels();
		// Removed after the base call because the base builds and adds the fill tab; the range
		// table carries the gauge patterns instead.
		this.dialog.tabPane.remove(this.formatFillPanel.getPanel());
		this.dataLabelPanel.disabledStaticDataLabelPanel();
	}


	/**
	 * Controls are looked up by key in the options tab, so initialPanels must have created
	 * optionsPanel. The radius starts at 80 % and both margins at 1 px until setProperties loads
	 * the stored values.
	 */
	protected void initialComponents() {
    	this.radiusSpinner = (Spinner) this.optionsPanel.simpleContainer.getElement("optionPanel.spiRadius");   //$NON-NLS-1$
    	this.radiusSpinner.setValue(100, 0, 80, 10, "%"); //$NON-NLS-1$
    	this.leftMarginSpinner = (Spinner) this.optionsPanel.simpleContainer.getElement("optionPanel.spiLeftMargin");   //$NON-NLS-1$
    	this.leftMarginSpinner.setValue(Integer.MAX_VALUE, 0, 1, 1, "px");  //$NON-NLS-1$
    	this.topMarginSpinner = (Spinner) this.optionsPanel.simpleContainer.getElement("optionPanel.spiTopMargin");   //$NON-NLS-1$
    	this.topMarginSpinner.setValue(Integer.MAX_VALUE, 0, 1, 1, "px");   //$NON-NLS-1$
    	this.horizontalGridCheckBox = (JCheckBox) this.optionsPanel.simpleContainer.getElement("optionPanel.ckShowHGrid");   //$NON-NLS-1$
    	this.verticalGridCheckBox = (JCheckBox) this.optionsPanel.simpleContainer.getElement("optionPanel.ckShowVGrid");   //$NON-NLS-1$
    	this.minTextField = (JTextField) this.optionsPanel.simpleContainer.getElement("valuePanel.textMin");   //$NON-NLS-1$    	
    	this.maxTextField = (JTextField) this.optionsPanel.simpleContainer.getElement("valuePanel.textMax");   //$NON-NLS-1$    	 	
    	this.rangeColorTable = (ColorTable) this.optionsPanel.simpleContainer.getElement("colorPanel.colorRangeTable");   //$NON-NLS-1$    	
	}

	protected void initialActions() {
		this.radiusSpinner.addChangeListener(this);
		this.leftMarginSpinner.addChangeListener(this);
		this.topMarginSpinner.addChangeListener(this);
		this.horizontalGridCheckBox.addActionListener(this);
		this.verticalGridCheckBox.addActionListener(this);
		// The text fields react only to focus loss; their values reach the properties in
		// prepareApply.
		this.maxTextField.addFocusListener(this);
		this.minTextField.addFocusListener(this);
	}
	


	public void setProperties(ChartCoordinatePaperProperties cdPaperProperties) {
		super.setProperties(cdPaperProperties);
    	this.valueAxisProperties = cdPaperProperties.getAxisYProperties();
    	
    	this.maxTextField.setText(String.valueOf(this.valueAxisProperties.getMaxValue()));
    	this.minTextField.setText(String.valueOf(this.valueAxisProperties.getMinValue()));
    	// Radius is stored as a fraction and shown as a percentage: 0.8 gives Math.round(80.0) and
    	// the text 80 %, and stateChanged divides by 100 on the way back.
    	this.radiusSpinner.setValue(Math.round(graphProperties.getRadiusRange()*100)+" %");   //$NON-NLS-1$
    	this.leftMarginSpinner.setValue(graphProperties.getHorizonalMargin()+" px");   //$NON-NLS-1$
    	this.topMarginSpinner.setValue(graphProperties.getVerticalMargin()+" px");   //$NON-NLS-1$
    	// The horizontal grid box tracks the Z axis grid and the vertical box the X axis grid;
    	// actionPerformed writes to the same axes.
    	this.horizontalGridCheckBox.setSelected(cdPaperProperties.getAxisZProperties().isShowGrid());
    	this.verticalGridCheckBox.setSelected(cdPaperProperties.getAxisXProperties().isShowGrid());
    	 	
    	// Rows 0, 1 and 2 hold the normal, alert and error ranges. Columns 0 and 1 take min and
    	// max as Strings, which applyGaugeValues casts back, and column 2 takes the pattern.
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeNormalValueMin()+"", 0, 0);    	 //$NON-NLS-1$
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeNormalValueMax()+"", 0, 1);   	 //$NON-NLS-1$
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeAlertValueMin()+"", 1, 0);    	 //$NON-NLS-1$
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeAlertValueMax()+"", 1, 1);    	 //$NON-NLS-1$
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeErrorValueMin()+"", 2, 0);    	 //$NON-NLS-1$
    	this.rangeColorTable.setValueAt(graphProperties.getGaugeErrorValueMax()+"", 2, 1);    	 //$NON-NLS-1$
    	// getGuagePatterns must return at least three entries, one per row.
    	this.rangeColorTable.setValueAt(graphProperties.getGuagePatterns()[0], 0, 2);
    	this.rangeColorTable.setValueAt(graphProperties.getGuagePatterns()[1], 1, 2);
    	this.rangeColorTable.setValueAt(graphProperties.getGuagePatterns()[2], 2, 2);
		
	}
	
	protected boolean prepareApply() {
		// Gauge values are stored before the base check, so they are written even when the base
		// returns false. Text that doesn't parse throws NumberFormatException out of this method.
		this.applyGaugeValues();
		if(super.prepareApply()) return true;
		return false;
	}

	/**
	 * Needs valueAxisProperties from setProperties. Table cells in columns 0 and 1 must be Strings
	 * and those in column 2 ChartFillPatterns, or the casts fail.
	 */
	private void applyGaugeValues() {
		this.valueAxisProperties.setMinValue(Double.parseDouble(this.minTextField.getText()));
    	this.valueAxisProperties.setMaxValue(Double.parseDouble(this.maxTextField.getText()));
    	graphProperties.setGaugeNormalValueMin(Double.parseDouble((String)this.rangeColorTable.getValueAt(0, 0)));
	   	graphProperties.setGaugeNormalValueMax(Double.parseDouble((String)this.rangeColorTable.getValueAt(0, 1)));
	   	graphProperties.setGaugeAlertValueMin(Double.parseDouble((String)this.rangeColorTable.getValueAt(1, 0)));
	   	graphProperties.setGaugeAlertValueMax(Double.parseDouble((String)this.rangeColorTable.getValueAt(1, 1)));
	   	graphProperties.setGaugeErrorValueMin(Double.parseDouble((String)this.rangeColorTable.getValueAt(2, 0)));
	   	graphProperties.setGaugeErrorValueMax(Double.parseDouble((String)this.rangeColorTable.getValueAt(2, 1)));
	   	graphProperties.setGuagePatterns((ChartFillPattern)this.rangeColorTable.getValueAt(0, 2),
	   			(ChartFillPattern)this.rangeColorTable.getValueAt(1, 2),(ChartFillPattern)this.rangeColorTable.getValueAt(2, 2));
  	
	}

	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();

		if (source == this.radiusSpinner) {
			// Spinner text 75 stores 0.75; dividing by 100f keeps the fraction instead of doing
			// integer division.
			graphProperties.setRadiusRange(Integer.parseInt(this.radiusSpinner.getValue())/100f);
		} 
		else if (source == this.leftMarginSpinner){
			graphProperties.setHorizonalMargin(Integer.parseInt(this.leftMarginSpinner.getValue()));
		}
		else if (source == this.topMarginSpinner) {
			graphProperties.setVerticalMargin(Integer.parseInt(this.topMarginSpinner.getValue()));
		}
	}
	/**
	 * Grid flags go straight into the paper's Z and X axis properties before the base handler
	 * runs.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == this.horizontalGridCheckBox) {
			paperProperties.getAxisZProperties().setShowGrid(this.horizontalGridCheckBox.isSelected());
		} 
		else if (source == this.verticalGridCheckBox){
			paperProperties.getAxisXProperties().setShowGrid(this.verticalGridCheckBox.isSelected());
		}
		super.actionPerformed(e);
	}
	
	protected List constructDataLabelPositionList() {
		return null;
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Re-parses the field and writes it back in Double form, so 7 becomes 7.0. Text that doesn't
	 * parse shows the double-format message naming the field and resets it to 0.0. For max the
	 * message comes before the reset, for min after it.
	 */
	public void focusLost(FocusEvent e) {
		Object source = e.getSource();
		if (source == this.maxTextField) {
			try {
				this.maxTextField.setText(String.valueOf(Double.parseDouble(this.maxTextField.getText())));
			}
			catch(NumberFormatException exc) {
				ShowMessageDialog.showMessageDialog(this.optionsPanel.getPanel(), JDesgResource.getMessage(
						"SPINNER_MESSAGE_DOUBLE", "textMax")); //$NON-NLS-1$ //$NON-NLS-2$
				this.maxTextField.setText("0.0"); //$NON-NLS-1$
			}
		} 
		else if (source == this.minTextField) {
			try {
				this.minTextField.setText(String.valueOf(Double.parseDouble(this.minTextField.getText())));
			}
			catch(NumberFormatException exc) {
				this.minTextField.setText("0.0"); //$NON-NLS-1$
				ShowMessageDialog.showMessageDialog(this.optionsPanel.getPanel(), JDesgResource.getMessage(
						"SPINNER_MESSAGE_DOUBLE", "textMin")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} 
	}

}
