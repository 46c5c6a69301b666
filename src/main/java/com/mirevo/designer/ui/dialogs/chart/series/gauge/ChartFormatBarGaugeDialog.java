/*
 * Edits the bar-gauge settings of a chart graph: bar layout, the bar's border pen (color, dash
 * style, transparency, thickness) and three value bands, each with a min, a max and a fill
 * pattern. setProperties copies graphProperties into the controls. The spinner, combo and color
 * listeners write pen and layout changes straight back into graphProperties as they happen. The
 * band table is read back only in prepareApply. initialActions must run after initialComponents,
 * because the layout combo it listens to is the one returned by the conversion there.
 */
package com.mirevo.designer.ui.dialogs.chart.series.gauge;

import chart.graphics.ChartFillPattern;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartNumericAxisProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.table.ColorTable;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatBarGaugeDialog extends AbstractChartGraphDialog implements ChangeListener, ColorChangeListener,ItemListener{

    /**
     * Options tab whose simpleContainer supplies every control below, each looked up by its
     * element key.
     */
    private ChartBarGaugeOptionsFormatPanel optionsPanel;

    private JComboBox layoutCombo;
    private ChartColorChooser colorChooser;
    private JComboBox styleCombo;
    private Spinner transparencySpinner;
    private Spinner thicknessSpinner;
    private ColorTable colorRangeTable;

    /**
     * Held only for callers of the accessor pair; nothing else in this class reads it.
     */
    private ChartNumericAxisProperties axisProperties;

    private CompProperty compProperty;

    public ChartFormatBarGaugeDialog(Container jfParent) {
        super(jfParent);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Bar_Gauge"));
        dialog.setHelp("Format_Bar_Guage_dialog_box");
    }

    /**
     * The options panel is added before the superclass panels, and the static data label part is
     * disabled only after those panels are set up.
     */
    public void initialPanels() {
        optionsPanel = new ChartBarGaugeOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());

        super.initialPanels();
        dataLabelPanel.disabledStaticDataLabelPanel();
    }

    protected void initialComponents() {
        // Items are added in index order, so index 0 is Horizontal and 1 is Vertical, matching the
        // integer passed to setGaugeBarLayout.
        layoutCombo = (JComboBox)optionsPanel.simpleContainer.getElement("optionPanel.cbLayout");
        layoutCombo.addItem("Horizontal");
        layoutCombo.addItem("Vertical");
        compProperty = new CompProperty();
        // The field is replaced by the returned combo, so listeners and selections must use this
        // reference, not the one fetched above.
        layoutCombo = compProperty.covertComboBoxWithObjectItem(layoutCombo);

        colorChooser = (ChartColorChooser)optionsPanel.simpleContainer.getElement("borderPanel.color");
        styleCombo = (JComboBox)optionsPanel.simpleContainer.getElement("borderPanel.cmbStyle");
        transparencySpinner = (Spinner)optionsPanel.simpleContainer.getElement("borderPanel.spiTransparency");
        transparencySpinner.setValue(100, 0, 0, 10, "%");
        thicknessSpinner = (Spinner)optionsPanel.simpleContainer.getElement("borderPanel.spiThickness");
        thicknessSpinner.setValue(Integer.MAX_VALUE, 0, 1, 1, "px");
        colorRangeTable = (ColorTable)optionsPanel.simpleContainer.getElement("colorPanel.colorRangeTable");
    }

    protected void initialActions() {
        colorChooser.addColorChangeListener(this);
        transparencySpinner.addChangeListener(this);
        thicknessSpinner.addChangeListener(this);

        layoutCombo.addItemListener(this);
        styleCombo.addItemListener(this);
    }

    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
        // Stored layout and dash pattern become combo indexes, and the alpha fraction becomes
        // spinner text; for example, alpha 0.5 becomes (int)(0.5*100f) = "50 %".
        layoutCombo.setSelectedIndex(graphProperties.getGaugeBarLayout());
        colorChooser.setColor(graphProperties.getGaugeBarPen().getPenColor().getColor());
        styleCombo.setSelectedIndex(graphProperties.getGaugeBarPen().getDashPattern());
        transparencySpinner.setValue(String.valueOf((int)(graphProperties.getGaugeBarPen().getPenColor().getAlpha() * 100f)) + " %");
        // Pen width is rounded for display, so 2.6 shows as "3 px".
        thicknessSpinner.setValue(Math.round(graphProperties.getGaugeBarPen().getPenWidth()) + " px");

        // Rows 0, 1 and 2 hold the normal, alert and error bands. Columns 0 and 1 hold min and max
        // as strings, and column 2 holds the fill pattern, which is the layout saveGaugeValues
        // reads back.
        colorRangeTable.setValueAt(graphProperties.getGaugeNormalValueMin() + "", 0, 0);
        colorRangeTable.setValueAt(graphProperties.getGaugeNormalValueMax() + "", 0, 1);
        colorRangeTable.setValueAt(graphProperties.getGaugeAlertValueMin() + "", 1, 0);
        colorRangeTable.setValueAt(graphProperties.getGaugeAlertValueMax() + "", 1, 1);
        colorRangeTable.setValueAt(graphProperties.getGaugeErrorValueMin() + "", 2, 0);
        colorRangeTable.setValueAt(graphProperties.getGaugeErrorValueMax() + "", 2, 1);
        colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[0], 0, 2);
        colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[1], 1, 2);
        colorRangeTable.setValueAt(graphProperties.getGuagePatterns()[2], 2, 2);
    }

    protected boolean prepareApply() {
        // Table edits are copied into graphProperties before the superclass apply step runs.
        saveGaugeValues();
        return super.prepareApply();
    }

    private void saveGaugeValues() {
        // Each min/max cell must still be a String holding a number. A cell of another type fails
        // the cast, and non-numeric text makes Double.parseDouble throw NumberFormatException,
        // which stops the save partway.
        graphProperties.setGaugeNormalValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(0, 0)));
        graphProperties.setGaugeNormalValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(0, 1)));
        graphProperties.setGaugeAlertValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(1, 0)));
        graphProperties.setGaugeAlertValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(1, 1)));
        graphProperties.setGaugeErrorValueMin(Double.parseDouble((String) colorRangeTable.getValueAt(2, 0)));
        graphProperties.setGaugeErrorValueMax(Double.parseDouble((String) colorRangeTable.getValueAt(2, 1)));

        graphProperties.setGuagePatterns((ChartFillPattern) colorRangeTable.getValueAt(0, 2),
            (ChartFillPattern) colorRangeTable.getValueAt(1, 2), (ChartFillPattern) colorRangeTable.getValueAt(2, 2));
    }

    public void setAxisProperties(ChartNumericAxisProperties axisProperties) {
        this.axisProperties = axisProperties;
    }

    public ChartNumericAxisProperties getAxisProperties() {
        return axisProperties;
    }

    protected List constructDataLabelPositionList() {
        return null;
    }

    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        // The spinner text is parsed as a whole percent and scaled to a fraction, so 40 becomes
        // alpha 0.4.
        if (source == transparencySpinner) {
            graphProperties.getGaugeBarPen().getPenColor().setAlpha((float)(Integer.parseInt(transparencySpinner.getValue()) / 100.0));
            // The listener is removed while the chooser is updated, so the resulting color event
            // does not reach colorChanged, which would reset alpha to 0 along with the spinner.
            colorChooser.removeColorChangeListener(this);
            colorChooser.setColor(graphProperties.getGaugeBarPen().getPenColor().getColor());
            colorChooser.addColorChangeListener(this);
        }
        else if (source == thicknessSpinner) {
            // Thickness is taken as whole pixels, matching the rounded value shown by
            // setProperties.
            graphProperties.getGaugeBarPen().setPenWidth(Integer.parseInt(thicknessSpinner.getValue()));
        }
    }

    public void colorChanged(ColorChangedEvent event) {
        // This is a reference comparison: an event carrying the very Color object the pen already
        // holds is ignored.
        if (event.getColor() == graphProperties.getGaugeBarPen().getPenColor().getColor()){
            return;
       }
        graphProperties.getGaugeBarPen().getPenColor().setColor(event.getColor());
        // Picking a new color resets alpha to 0 and puts the transparency spinner back to the same
        // settings used in initialComponents.
        graphProperties.getGaugeBarPen().getPenColor().setAlpha(0f);
        transparencySpinner.setValue(100, 0, 0, 10, "%");
    }

    /**
     * Swing fires this for both the deselected and the newly selected item. Each call writes the
     * combo's current index, so the second write only repeats the first.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source == layoutCombo) {
             graphProperties.setGaugeBarLayout(layoutCombo.getSelectedIndex());
        }
        else if (source == styleCombo) {
             graphProperties.getGaugeBarPen().setDashPattern(styleCombo.getSelectedIndex());
        }
    }
}
