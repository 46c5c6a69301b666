/*
 * Edits the format of a 3D area chart series with the same four pages as the 2D dialog, but
 * without depth or dropline controls. Three radio buttons pick the area type, which is stored in
 * the inherited type field. A contour checkbox, hidden in initialComponents but still wired,
 * mirrors the contour flag. initialPanels, initialComponents and initialActions must run in that
 * order, and setProperties loads values with listeners detached so they are not written back.
 */
package com.mirevo.designer.ui.dialogs.chart.series.area;

import chart.graphics.ChartBackground;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.conditionfill.ChartFormatConditionalFillPanel;
import com.mirevo.designer.ui.dialogs.chart.series.AbstractChart3DGraphDialog;
import com.mirevo.designer.ui.dialogs.chart.series.ChartFormatSeriesDataLabelPanel;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormatArea3DDialog extends AbstractChart3DGraphDialog
        implements ChangeListener {

    // Area types, used as the action commands of the radio buttons
    private static final int RB1_COMMAND = 4867;
    private static final int RB2_COMMAND = 4099;
    private final static int RB3_COMMAND = 4355;

    /**
     * Holds every control read in initialComponents; it is null until initialPanels runs.
     */
    private ChartArea3DOptionsFormatPanel optionsPanel;

    private JRadioButton rb1;
    private JRadioButton rb2;
    private JRadioButton rb3;
    private JCheckBox cbBorder;

    public ChartFormatArea3DDialog(Container owner) {
        super(owner);

        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Area"));
        dialog.setHelp("Format_Area_dialog_box");
    }

    /**
     * Only the radio buttons and the contour checkbox report to this dialog, and removeListeners
     * undoes exactly this set.
     */
    private void addListeners() {
        rb1.addActionListener(this);
        rb2.addActionListener(this);
        rb3.addActionListener(this);
        cbBorder.addChangeListener(this);
    }

    private void removeListeners() {
        rb1.removeActionListener(this);
        rb2.removeActionListener(this);
        rb3.removeActionListener(this);
        cbBorder.removeChangeListener(this);
    }

    /**
     * Each radio button carries its area type as decimal text, e.g. rb2 gets "4099", which
     * actionPerformed parses back into type.
     */
    protected void initialComponents() {
        rb1 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb1");
        rb1.setActionCommand(String.valueOf(RB1_COMMAND));
        rb2 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb2");
        rb2.setActionCommand(String.valueOf(RB2_COMMAND));
        rb3 = (JRadioButton) optionsPanel.simpleContainer.getElement("pagePane1.rb3");
        rb3.setActionCommand(String.valueOf(RB3_COMMAND));
        ButtonGroup group = new ButtonGroup();
        group.add(rb1);
        group.add(rb2);
        group.add(rb3);

        cbBorder = (JCheckBox) optionsPanel.simpleContainer.getElement("isContour");
        // The checkbox is hidden, but setProperties still loads it and stateChanged still reacts
        // to it.
        cbBorder.setVisible(false);
    }

    /**
     * Uses the same page order as the 2D dialog; the static data label part is disabled only after
     * the data label page is added.
     */
    public void initialPanels() {
        optionsPanel = new ChartArea3DOptionsFormatPanel(dialog.getContainer());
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

        dataLabelPanel.disabledStaticDataLabelPanel();
    }

    /**
     * Listeners are off while the radio selection and the contour flag are loaded, and a type that
     * matches no constant keeps the previous selection. The contour flag is read from the passed
     * properties' graph properties, not from the graphProperties field.
     */
    public void setProperties(ChartCoordinatePaperProperties properties) {
        super.setProperties(properties);
        removeListeners();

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

        cbBorder.setSelected(properties.getGraphProperties().isContour());
        addListeners();
    }

    /**
     * Only radio buttons change type here; any other source is left to the superclass call.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        if (e.getSource() instanceof JRadioButton) {
            type = Integer.parseInt(e.getActionCommand());
        }
    }

    /**
     * Copies the checkbox state into the contour flag of graphProperties; other change sources are
     * ignored.
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == cbBorder) {
            graphProperties.setContour(cbBorder.isSelected());
        }
    }

    /**
     * Attaches listeners once the components exist; setProperties detaches and reattaches the same
     * set.
     */
    protected void initialActions() {
        addListeners();
    }

    /**
     * Same placement as in the 2D dialog: x 262, y 56, width 103, height 25, applied right after
     * the fill page is added.
     */
    protected void addPatternListBtn() {
        super.addPatternListBtn();

        patternListBtn.setBounds(262, 56, 103, 25);
    }
}
