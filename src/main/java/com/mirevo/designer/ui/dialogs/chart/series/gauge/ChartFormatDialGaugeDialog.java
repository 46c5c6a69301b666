/*
 * Edits the dial-gauge settings of a chart graph: arc start and stop angles, radius share, the gap
 * between the outer and inner curves, curve fill and style, pointer line and arrow style, and
 * three value bands held in a table. The constructor sets up controls and listeners once the
 * superclass is built. setProperties copies graphProperties into the controls, and prepareApply
 * writes every control back through saveGaugeValues, so edits reach graphProperties only on apply.
 * Angles, gap and radius are shown with unit text and read back as whole numbers.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.table.ColorTable;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class ChartFormatDialGaugeDialog extends AbstractChartGraphDialog {
    private ChartDialGaugeOptionsFormatPanel optionsPanel;

    private ColorTable colorRangeTable;
    private Spinner startAngleSpinner;
    private Spinner stopAngleSpinner;
    private Spinner radiusRangeSpinner;
    private JCheckBox fillCheckBox;
    private Spinner outerInnerGapSpinner;
    private JComboBox curveStyleCombo;
    private JComboBox lineStyleCombo;
    private JComboBox arrowStyleCombo;
    private JComboBox positionTypeCombo;
    private CompProperty curveStyleProperty;
    private CompProperty lineStyleProperty;
    private CompProperty arrowStyleProperty;


    public ChartFormatDialGaugeDialog(Container jfParent) {
        super(jfParent);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Dial_Gauge"));

        // initialComponents must run first, because the listener added in initialActions goes on
        // the converted line style combo created there.
        initialComponents();
        initialActions();
        dialog.setHelp("Format_Dail_Guage_dialog_box");
    }

    public void initialPanels() {
        optionsPanel = new ChartDialGaugeOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());
         super.initialPanels();
        dataLabelPanel.disabledStaticDataLabelPanel();
    }

    protected void initialComponents() {
        this.colorRangeTable = (ColorTable)this.optionsPanel.simpleContainer.getElement("fillPane.colorRangeTable");
        this.colorRangeTable.isTableCellEnable(0,0);
        this.colorRangeTable.setDisEditableCellBackgroundColor();

    	startAngleSpinner = (Spinner)optionsPanel.simpleContainer.getElement("circularPane.spiStart");
    	stopAngleSpinner = (Spinner)optionsPanel.simpleContainer.getElement("circularPane.spiStop");
    	fillCheckBox = (JCheckBox)optionsPanel.simpleContainer.getElement("fillPane.isFillGaugeCurve");
    	outerInnerGapSpinner = (Spinner)optionsPanel.simpleContainer.getElement("circularPane.spiOuterInnerGap");
    	curveStyleCombo = (JComboBox)optionsPanel.simpleContainer.getElement("circularPane.cbCurveStyle");
    	lineStyleCombo = (JComboBox)optionsPanel.simpleContainer.getElement("pointerPane.cbLineStyle");
    	arrowStyleCombo = (JComboBox)optionsPanel.simpleContainer.getElement("pointerPane.cbArrowStyle");
    	radiusRangeSpinner = (Spinner)optionsPanel.simpleContainer.getElement("circularPane.radiusRange");
    	// Radius range is shown in percent and stored as a fraction, so 80 % corresponds to 0.8.
    	radiusRangeSpinner.setValue(100, 0, 80, 10, "%");


        // Existing items are cleared so that each item's index is fixed by the order of the
        // additions below, which setProperties and saveGaugeValues rely on.
        curveStyleCombo.removeAllItems();
        lineStyleCombo.removeAllItems();
        arrowStyleCombo.removeAllItems();

        startAngleSpinner.setValue(Integer.MAX_VALUE, Integer.MIN_VALUE, -45, 1, "deg");
        stopAngleSpinner.setValue(Integer.MAX_VALUE, Integer.MIN_VALUE, 225, 1, "deg");
        outerInnerGapSpinner.setValue(Integer.MAX_VALUE, 0, 12, 1, "px");

        // Index 0 is Out-In, 1 is Middle and 2 is None; stored style numbers are mapped onto these
        // indexes in setProperties and saveGaugeValues.
        curveStyleCombo.addItem("Out-In");
        curveStyleCombo.addItem("Middle");
        curveStyleCombo.addItem("None");
        this.curveStyleProperty = new CompProperty();
        this.curveStyleCombo = this.curveStyleProperty.covertComboBoxWithObjectItem(this.curveStyleCombo);

        // Index 2, Arrow, is the only line style that enables the arrow style combo.
        lineStyleCombo.addItem("Triangle");
        lineStyleCombo.addItem("Diamond");
        lineStyleCombo.addItem("Arrow");
        this.lineStyleProperty = new CompProperty();
        this.lineStyleCombo = this.lineStyleProperty.covertComboBoxWithObjectItem(this.lineStyleCombo);

        arrowStyleCombo.addItem("None");
        arrowStyleCombo.addItem("Sharp");
        arrowStyleCombo.addItem("Round");
        arrowStyleCombo.addItem("Plain");
        this.arrowStyleProperty = new CompProperty();
        this.arrowStyleCombo = this.arrowStyleProperty.covertComboBoxWithObjectItem(this.arrowStyleCombo);
        // This combo belongs to the data label panel, so that panel must already exist when this
        // runs.
        positionTypeCombo = (JComboBox) dataLabelPanel.simpleContainer.getElement("showPanel.positionType");
        positionTypeCombo.setEnabled(false);

    }

    protected void initialActions() {
   	 // The arrow style combo is enabled and editable only while the line style index is 2 (Arrow);
   	 // any other selection disables it.
   	 lineStyleCombo.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent e) {
    			 if (lineStyleCombo.getSelectedIndex() == 2) {
    				 arrowStyleCombo.setEnabled(true);
       	    		 arrowStyleCombo.setEditable(true);

      		   } else {
      			  arrowStyleCombo.setEnabled(false);
      			  arrowStyleCombo.setEditable(false);
      		   }
    		}
        });
    }

    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
        // Angles and gap are cast to int for display, so a gap of 12.7 shows as "12 px".
        startAngleSpinner.setText((int)(graphProperties.getGaugeDialStartAngle()) + " deg");
        stopAngleSpinner.setText((int)(graphProperties.getGaugeDialStopAngle()) + " deg");
        fillCheckBox.setSelected(graphProperties.isGaugeDialCurveIsFill());
        outerInnerGapSpinner.setText((int)(graphProperties.getGaugeDialOuterInnerGap()) + " px");
        // Stored curve styles above 2 all show as index 2, None. A stored 3 shows as None and is
        // saved back as 3, while a stored 2 also shows as None but is then saved as 3.
        if(graphProperties.getGaugeDialCurveStyle() > 2) {
      	  curveStyleCombo.setSelectedIndex(2);
        } else {
      	  curveStyleCombo.setSelectedIndex(graphProperties.getGaugeDialCurveStyle());
        }
        lineStyleCombo.setSelectedIndex(graphProperties.getGaugeDialLineStyle());
        arrowStyleCombo.setSelectedIndex(graphProperties.getGaugeDialLineArrowStyle());
        // A stored radius of 0.5 shows as "50 %".
        radiusRangeSpinner.setValue((int)(graphProperties.getRadiusRange() * 100) + " %");

        // Rows 0 to 2 are the normal, alert and error bands. Columns 0 and 1 hold min and max as
        // strings, and column 2 holds the fill pattern.
        colorRangeTable.setValueAt(graphProperties.getGaugeNormalValueMin()+"", 0, 0);
    	colorRangeTable.setValueAt(graphProperties.getGaugeNormalValueMax()+"", 0, 1);
    	colorRangeTable.setValueAt(graphProperties.getGaugeAlertValueMin()+"", 1, 0);
    	colorRangeTable.setValueAt(graphProperties.getGaugeAlertValueMax()+"", 1, 1);
    	colorRangeTable.setValueAt(graphProperties.getGaugeErrorValueMin()+"", 2, 0);
    	colorRangeTable.setValueAt(graphProperties.getGaugeErrorValueMax()+"", 2, 1);

    	colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[0], 0, 2);
    	colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[1], 1, 2);
    	colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[2], 2, 2);
    }

    protected boolean prepareApply() {
        // All controls are written into graphProperties before the superclass apply step.
        saveGaugeValues();
        return super.prepareApply();
    }

    private void saveGaugeValues() {
        // Min/max cells must hold numeric strings; otherwise Double.parseDouble throws
        // NumberFormatException and the values after it are not saved.
        graphProperties.setGaugeNormalValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(0, 0)));
        graphProperties.setGaugeNormalValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(0, 1)));
        graphProperties.setGaugeAlertValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(1, 0)));
        graphProperties.setGaugeAlertValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(1, 1)));
        graphProperties.setGaugeErrorValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(2, 0)));
        graphProperties.setGaugeErrorValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(2, 1)));

        graphProperties.setGuagePatterns((ChartFillPattern) colorRangeTable.getValueAt(0, 2),
            (ChartFillPattern)colorRangeTable.getValueAt(1, 2), (ChartFillPattern)colorRangeTable.getValueAt(2, 2));

        // Spinner values are parsed as whole numbers with no unit text.
        graphProperties.setGaugeDialStartAngle(Integer.parseInt(startAngleSpinner.getValue()));
        graphProperties.setGaugeDialStopAngle(Integer.parseInt(stopAngleSpinner.getValue()));
        graphProperties.setGaugeDialCurveIsFill(fillCheckBox.isSelected());
        graphProperties.setGaugeDialOuterInnerGap(Integer.parseInt(outerInnerGapSpinner.getValue()));
        // Combo index 2 (None) is stored as style 3, and indexes 0 and 1 are stored unchanged.
        if(curveStyleCombo.getSelectedIndex() == 2) {
      	  graphProperties.setGaugeDialCurveStyle(curveStyleCombo.getSelectedIndex()+1);
        } else {
      	  graphProperties.setGaugeDialCurveStyle(curveStyleCombo.getSelectedIndex());
        }
        graphProperties.setGaugeDialLineStyle(lineStyleCombo.getSelectedIndex());
        graphProperties.setGaugeDialLineArrowStyle(arrowStyleCombo.getSelectedIndex());
        // Dividing by 100f turns the percent back into a fraction, so 80 becomes 0.8.
        graphProperties.setRadiusRange(Integer.parseInt(radiusRangeSpinner.getValue())/100f);
    }

    protected List constructDataLabelPositionList() {
        return null;
    }
}
