/*
 * Dialog for formatting a chart title, built from five panels in this order: title options, fill,
 * border, font and alignment. setProperties binds one ChartLabelProperties instance and loads
 * every panel from it, so it needs initialPanels to have run first. The alignment dial reports
 * angles in degrees to setDegree, which stores them as radians on the label's text style and
 * refreshes the font panel. prepareApply wraps the edited label in a ChartFormatInfos.
 */
package com.mirevo.designer.ui.dialogs.chart.title;

import chart.properties.ChartLabelProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFontPanel;
import com.mirevo.designer.ui.dialogs.chart.component.Alignment;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.dial.AlignmentPane;
import guitools.swing.component.dial.IAlignment;
import guitools.swing.component.dial.Listener;

import java.awt.Container;

public class ChartFormatTitleDialog extends AbstractChartDialog implements Listener {

    private ChartTitleOptionFormatPanel titleOptionPanel;

    private ChartFormatFillPanel fillPanel;

    private ChartFormatBorderPanel borderPanel;

    private ChartFormatFontPanel fontPanel;

    private chart.properties.ChartLabelProperties labelProperties;

    private Alignment alignment;

    private IAlignment alignmentControl;

    public ChartFormatTitleDialog(Container parent) {
        super(parent);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Title_Format_Label"));
        dialog.setHelp("Format_Title_dialog");
    }

    /**
     * initAlignment runs last because it hands the alignment control to fontPanel, so fontPanel
     * must already exist.
     */
    public void initialPanels() {
        // title option panel
        titleOptionPanel = new ChartTitleOptionFormatPanel(dialog.getContainer());
        addPanel(titleOptionPanel.getPanel());
        // fill panel
        fillPanel = new ChartFormatFillPanel(dialog.getContainer());
        addPanel(fillPanel.getPanel());
        // border panel
        borderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        addPanel(borderPanel.getPanel());
        // font panel
        fontPanel = new ChartFormatFontPanel(dialog.getContainer());
        addPanel(fontPanel.getPanel());
        initAlignment();
    }

    /**
     * init alignment
     */
    private void initAlignment() {

        alignment = new Alignment(dialog.getContainer());
        addPanel(alignment.getPanel());
        // The element named "alignmentPanel" is cast to AlignmentPane. Registering this dialog as
        // its angle listener routes dial turns to setDegree.
        alignmentControl = (AlignmentPane) alignment.simpleContainer.getElement("alignmentPanel");
        alignmentControl.addAngleListener(this);
        fontPanel.setAlignment(alignmentControl);
    }

    /**
     * The title option panel and setDegree write into this same instance, which getProperties
     * later returns. The border and fill panels both take the label's background.
     */
    public void setProperties(ChartLabelProperties properties) {
        this.labelProperties = properties;
        fontPanel.setProperties(properties.getTextStyle());
        // background and border initial
        borderPanel.setProperties(properties.getBackground(), false);
        fillPanel.setProperties(properties.getBackground());
        // title option panel
        titleOptionPanel.setProperties(properties);
        // The stored rotation is in radians and is converted to whole degrees, truncating the
        // fraction: PI/4 gives 45, and 0.5 rad gives 28.64, which becomes 28.
        alignmentControl.setDegree((int) (properties.getTextStyle().getRotation() * 180 / Math.PI));
    }

    public ChartLabelProperties getProperties() {
        return this.labelProperties;
    }

    /**
     * set degree to property
     * 
     * @param degree
     *            int
     */
    public void setDegree(int degree) {
        // Degrees become radians, so 90 gives PI/2, about 1.5708. The font panel is then reloaded
        // from the same text style so it shows the new rotation. setProperties must have run
        // before the dial fires, or labelProperties is null.
        labelProperties.getTextStyle().setRotation(degree * Math.PI / 180);
        fontPanel.setProperties(labelProperties.getTextStyle());
    }

    /**
     * Always succeeds. It wraps the current label properties with 0 and null; the edits were
     * already written into that object while the dialog was open.
     */
    protected boolean prepareApply() {
        // set properties to ChartFormatInfos.

        formatInfos = new ChartFormatInfos(labelProperties, 0, null);
        return true;
    }
}
