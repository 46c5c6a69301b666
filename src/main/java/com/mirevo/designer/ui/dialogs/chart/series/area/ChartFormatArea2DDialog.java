/*
 * Edits the format of a 2D area chart series on four pages: options, conditional fill, border and
 * data labels. initialPanels builds the pages, initialComponents then pulls the controls out of
 * the options page, and initialActions wires them, so the three must run in that order.
 * setProperties loads a properties object into the controls with listeners detached. Afterwards
 * the radio buttons write the area type into the inherited type field, while the dropline checkbox
 * and the depth and direction spinners write straight into graphProperties. The depth chooser and
 * its button decide which of the spinners and the dropline checkbox can be used.
 */
package com.mirevo.designer.ui.dialogs.chart.series.area;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChartGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.ui.dialogs.chart.series.DataLabelPositionObject;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.properties.BooleanComboBoxPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatArea2DDialog extends AbstractChartGraphDialog
        implements ChangeListener {

    // Area types, used as the action commands of the radio buttons
    private static final int RB1_COMMAND = 771;
    private static final int RB2_COMMAND = 3;
    private static final int RB3_COMMAND = 259;

    /**
     * Source of every control below; it stays null until initialPanels runs.
     */
    private ChartArea2DOptionsFormatPanel optionsPanel;
    private JRadioButton rb1;
    private JCheckBox cbFit;
    private JRadioButton rb2;
    private JRadioButton rb3;
    private Spinner spiDepth;
    private Spinner spiDirection;

    public ChartFormatArea2DDialog(Container owner) {
        super(owner);

        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Area"));
        dialog.setHelp("Format_Area_dialog_box");
    }

    /**
     * Paired with removeListeners so that setProperties can load values without each setter
     * echoing back into the properties.
     */
    private void addListeners() {
        rb1.addActionListener(this);
        rb2.addActionListener(this);
        rb3.addActionListener(this);
        cbFit.addChangeListener(this);
        spiDepth.addChangeListener(this);
        spiDirection.addChangeListener(this);
    }

    private void removeListeners() {
        rb1.removeActionListener(this);
        rb2.removeActionListener(this);
        rb3.removeActionListener(this);
        cbFit.removeChangeListener(this);
        spiDepth.removeChangeListener(this);
        spiDirection.removeChangeListener(this);
    }

    /**
     * Looks the controls up by name in the options page, so optionsPanel must already exist. Each
     * radio button carries its area type as decimal text, e.g. rb3 gets "259", which
     * actionPerformed parses back into type.
     */
    protected void initialComponents() {

        rb1 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb1");
        rb1.setActionCommand(String.valueOf(RB1_COMMAND));
        rb2 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb2");
        rb2.setActionCommand(String.valueOf(RB2_COMMAND));
        rb3 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb3");
        rb3.setActionCommand(String.valueOf(RB3_COMMAND));
        // Grouping makes the three area types mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(rb1);
        group.add(rb2);
        group.add(rb3);

        cbFit = (JCheckBox) optionsPanel.simpleContainer.getElement("cbFit");
        // paneDepth is inherited rather than declared in this class.
        paneDepth = (BooleanComboBoxPanel) optionsPanel.simpleContainer.getElement("depthPane1.paneDepth");
        paneDepth.setButtonIcon(JDesgResource.getIcon("valuebyfun_n"), 1);

        spiDepth = (Spinner) optionsPanel.simpleContainer.getElement("depthPane1.spiDepth");
        // The depth spinner starts in pixels and the direction spinner below in degrees;
        // setProperties replaces both values when depth is allowed.
        spiDepth.setValue(500, 0, 0, 1, "px");
        spiDirection = (Spinner) optionsPanel.simpleContainer.getElement("depthPane1.spiDirection");
        spiDirection.setValue(90, 0, 0, 1, "deg");
    }

    /**
     * Adds the pages in tab order: options, fill, border, data labels. The pattern list button is
     * added right after the fill page, and the border checkbox on the border page is disabled.
     */
    public void initialPanels() {
        optionsPanel = new ChartArea2DOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());

        formatFillPanel = new ChartFormatConditionalFillPanel(dialog.getContainer());
        addPanel(formatFillPanel.getPanel());
        addPatternListBtn();

        formatBorderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        formatBorderPanel.cbBorder.setEnabled(false);
        addPanel(formatBorderPanel.getPanel());

        dataLabelPanel = new ChartFormatSeriesDataLabelPanel(dialog.getContainer());
        addPanel(dataLabelPanel.getPanel());

        bkground = new ChartBackground();
    }

    /**
     * type and graphProperties are read only after the superclass call. Listeners are detached
     * first so that programmatic selection and spinner updates do not flow back through
     * actionPerformed or stateChanged.
     */
    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
        removeListeners();

        // A type that matches none of the three constants leaves the previous radio selection
        // untouched.
        switch (type) {
            case RB1_COMMAND:
                rb1.setSelected(true);
                break;
            case RB2_COMMAND:
                rb2.setSelected(true);
                break;
            case RB3_COMMAND:
                rb3.setSelected(true);
                break;
        }

        // The depth chooser's own listeners are off while the dropline flag is copied into cbFit,
        // and they are back on before the depth state below is applied.
        paneDepth.getBoolChooser().removeItemListener(this);
        paneDepth.getButton().removeActionListener(this);

        cbFit.setSelected(graphProperties.isUseDropline());

        paneDepth.getBoolChooser().addItemListener(this);
        paneDepth.getButton().addActionListener(this);

        if (properties.isCanUseDepth()) {
            paneDepth.setEnabled(true);
            // Values go in as text with their unit, e.g. a depth of 12.6 rounds to 13 and becomes
            // "13 px".
            spiDepth.setValue(Math.round(graphProperties.getDepth()) + " px");
            spiDirection.setValue(graphProperties.getDepthDirection() + " deg");

            // In state 0 the remembered depth flag rules: with depth on, both spinners are
            // editable and the dropline checkbox is disabled, and with it off, the reverse. Any
            // other state makes all three usable.
            if (paneDepth.getCurrentState() == 0) {
                spiDirection.setEditable(bOldUseDepth.get());
                spiDepth.setEditable(bOldUseDepth.get());
                cbFit.setEnabled(!bOldUseDepth.get());
            } else {
                spiDirection.setEditable(true);
                spiDepth.setEditable(true);
                cbFit.setEnabled(true);
            }
        } else {
            // Without depth support the spinners are locked, but droplines stay available.
            paneDepth.setEnabled(false);
            spiDirection.setEditable(false);
            spiDepth.setEditable(false);
            cbFit.setEnabled(true);
        }
        addListeners();
    }

    /**
     * Deselection events are ignored, so a change of the chooser is handled once, on the newly
     * selected item.
     */
    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);

        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        if (e.getSource() == paneDepth.getBoolChooser()) {
            // Boolean.valueOf accepts "true" in any case and maps everything else to false. The
            // result is kept in bOldUseDepth and then drives the same rule as state 0 in
            // setProperties.
            bOldUseDepth.set(Boolean.valueOf(paneDepth.getCurrentValue().toString()).booleanValue());
            spiDirection.setEditable(bOldUseDepth.get());
            spiDepth.setEditable(bOldUseDepth.get());
            cbFit.setEnabled(!bOldUseDepth.get());
        }
    }

    /**
     * Radio buttons turn their action command back into the area type, e.g. rb2 sends "3" and type
     * becomes 3.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object source = e.getSource();

        if (source instanceof JRadioButton) {
            type = Integer.parseInt(e.getActionCommand());
        } else if (source == paneDepth.getButton()) {
            // Clicking the depth button in state 0 frees all three controls. In any other state
            // they follow bOldUseDepth again, and the chooser is reset from bUseDepth: a value
            // reading "true" in any case gives "true", and null or anything else gives "false".
            if (paneDepth.getCurrentState() == 0) {
                spiDirection.setEditable(true);
                spiDepth.setEditable(true);
                cbFit.setEnabled(true);
            } else {
                spiDirection.setEditable(bOldUseDepth.get());
                spiDepth.setEditable(bOldUseDepth.get());
                cbFit.setEnabled(!bOldUseDepth.get());

                if (bUseDepth.getValue() != null) {
                    paneDepth.setCurrentValue(0, bUseDepth.getValue().toString().equalsIgnoreCase("true") ? "true" : "false");
                } else {
                    paneDepth.setCurrentValue(0, "false");
                }
            }
        }
    }

    /**
     * Writes each change straight into graphProperties. The spinner text is parsed with
     * Integer.parseInt, so it must be a plain integer with no unit or fraction.
     */
    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();

        if (source == cbFit) {
            graphProperties.setUseDropline(cbFit.isSelected());
        } else if (source == spiDepth) {
            graphProperties.setDepth(Integer.parseInt(spiDepth.getValue()));
        } else if (source == spiDirection) {
            graphProperties.setDepthDirection(Integer.parseInt(spiDirection.getValue()));
        }
    }

    /**
     * Listeners are attached once the components exist; setProperties later detaches and
     * reattaches the same set.
     */
    protected void initialActions() {
        addListeners();
    }

    /**
     * Offers seven positions in this order, with AutoFit first under -1; each code is passed
     * unchanged to DataLabelPositionObject.
     */
    protected List constructDataLabelPositionList() {
        List list = new ArrayList();

        list.add(new DataLabelPositionObject("AutoFit", -1));
        list.add(new DataLabelPositionObject("Top_Center", 32));
        list.add(new DataLabelPositionObject("Top_Left", 33));
        list.add(new DataLabelPositionObject("Top_Right", 34));
        list.add(new DataLabelPositionObject("Bottom_Left", 35));
        list.add(new DataLabelPositionObject("Bottom_Center", 36));
        list.add(new DataLabelPositionObject("Bottom_Right", 37));

        return list;
    }

    /**
     * Moves the button the superclass created to x 262, y 56, width 103, height 25. It is called
     * from initialPanels just after the fill page is added.
     */
    protected void addPatternListBtn() {
        super.addPatternListBtn();

        patternListBtn.setBounds(262, 56, 103, 25);
    }
}
