/*
 * Edits a stock series' format, such as line and up/down bar colors, line weight and bar width,
 * through a dialog. initialPanels adds the stock options page ahead of the pages built by the
 * superclass. initialComponents then fetches the choosers and spinners from that page by element
 * path. Color edits reach colorChanged and spinner edits reach stateChanged, and both write into
 * graphProperties. setProperties pushes stored values back into the controls, with the listeners
 * still attached.
 */
package com.mirevo.designer.ui.dialogs.chart.series.stock;

import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;

import java.awt.Color;
import java.awt.Container;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatStockDialog extends AbstractChartGraphDialog implements ChangeListener, ColorChangeListener {

    private ChartStockOptionsFormatPanel optionsPanel;
    private ChartColorChooser lineColorChooser;
    private ChartColorChooser upBarColorChooser;
    private ChartColorChooser downBarColorChooser;
    private Spinner lineWeightSpinner;
    private Spinner barWidthSpinner;

    public ChartFormatStockDialog(Container container) {
        super(container, false);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Stock"));
        dialog.setHelp("Format_Stock_dialog_box");
    }

    /**
     * The fields used here are set by initialComponents, so it must have run first.
     */
    protected void initialActions() {
        lineColorChooser.addColorChangeListener(this);
        upBarColorChooser.addColorChangeListener(this);
        downBarColorChooser.addColorChangeListener(this);

        lineWeightSpinner.addChangeListener(this);
        barWidthSpinner.addChangeListener(this);
    }

    protected void initialComponents() {
        lineColorChooser = (ChartColorChooser) optionsPanel.simpleContainer.getElement("linePane1.fillLine");
        lineWeightSpinner = (Spinner) optionsPanel.simpleContainer.getElement("linePane1.spiLineWeight");

        // Element paths are keys into optionsPanel's simpleContainer and must match the names
        // defined for that page.
        upBarColorChooser = (ChartColorChooser) optionsPanel.simpleContainer.getElement("barPane1.fillUpBar");
        downBarColorChooser = (ChartColorChooser) optionsPanel.simpleContainer.getElement("barPane1.fillDownBar");
        barWidthSpinner = (Spinner) optionsPanel.simpleContainer.getElement("barPane1.spiBarWeight");

        lineWeightSpinner = (Spinner) optionsPanel.simpleContainer.getElement("linePane1.spiLineWeight");

        // Bar width is edited as a whole-number percentage, matching the ×100 in setProperties and
        // the ÷100 in stateChanged.
        barWidthSpinner.setValue(300, 0, 0, 10, "%");
        lineWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
    }

    /**
     * The options page is added before super.initialPanels, so it becomes the first page.
     * dataLabelPanel is used only after the superclass call.
     */
    public void initialPanels() {
        optionsPanel = new ChartStockOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());

        super.initialPanels();

        dataLabelPanel.disabledStaticDataLabelPanel();
    }

    protected java.util.List constructDataLabelPositionList() {
        return null;
    }

    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);

        lineColorChooser.setColor(graphProperties.getStockLineColor());
        upBarColorChooser.setColor(graphProperties.getStockUpBarColor());
        downBarColorChooser.setColor(graphProperties.getStockDownBarColor());
        lineWeightSpinner.setValue(String.valueOf((int) graphProperties.getLineThickness()) + " px");
        // The stored bar width is a fraction shown as a truncated percentage, so 0.755 displays as
        // "75 %".
        barWidthSpinner.setValue(String.valueOf((int) (graphProperties.getBarWidth() * 100)) + " %");
    }

    public void stateChanged(ChangeEvent event) {
        Object source = event.getSource();
        if (source == lineWeightSpinner) {
            int weight = Integer.parseInt(lineWeightSpinner.getValue());
            graphProperties.setLineThickness(weight);
        } else if (source == barWidthSpinner) {
            int width = Integer.parseInt(barWidthSpinner.getValue());
            // The float cast keeps the division fractional, so 80 stores 0.8. Integer division
            // would give 0.
            graphProperties.setBarWidth((float) width / 100);
        }
    }

    /**
     * The event source decides which of the three stock colors is replaced; an event from any
     * other source changes nothing.
     */
    public void colorChanged(ColorChangedEvent event) {
        Object source = event.getSource();
        Color color = event.getColor();

        if (source == lineColorChooser) {
            graphProperties.setStockLineColor(color);
        } else if (source == upBarColorChooser) {
            graphProperties.setStockUpBarColor(color);
        } else if (source == downBarColorChooser) {
            graphProperties.setStockDownBarColor(color);
        }
    }
}
