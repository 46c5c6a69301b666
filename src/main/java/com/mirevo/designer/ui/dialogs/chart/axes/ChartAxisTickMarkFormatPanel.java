/*
 * Binds tick-mark controls, looked up by key from simpleContainer, to a ChartAxisProperties
 * object. setProperties copies the axis values into the controls with the listeners detached, then
 * reattaches them; after that, each user edit goes straight into the properties through
 * actionPerformed, stateChanged or colorChanged. The handlers use axisProperties, so setProperties
 * must run before the user can edit. The fit-axis check box swaps the tick-mark pen for the axis
 * pen and back, and while it is selected the line controls are disabled and their handlers skip
 * pen edits.
 */
package com.mirevo.designer.ui.dialogs.chart.axes;

import chart.graphics.ChartPenStyle;
import chart.properties.ChartAxisProperties;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel for Tick marks in the Axis properties dialog.
 * <p/>
 * You can set the line format of the tick marks and the type and length of
 * the major and minor tick marks.
 */
public class ChartAxisTickMarkFormatPanel
        extends CommonContainer
        implements ActionListener, ChangeListener, ColorChangeListener {
    private ChartColorChooser colorChooser;
    private Spinner weightSpinner;
    private Spinner transparencySpinner;
    private JComboBox styleCombo;
    private JCheckBox fitAxisCheck;
    private JRadioButton majorNoneRadio;
    private JRadioButton majorOutsideRadio;
    private JRadioButton majorInsideRadio;
    private JRadioButton majorCrossRadio;
    private Spinner majorLengthSpinner;
    private JRadioButton minorNoneRadio;
    private JRadioButton minorOutsideRadio;
    private JRadioButton minorInsideRadio;
    private JRadioButton minorCrossRadio;
    private Spinner minorLengthSpinner;
    /**
     * Set by setProperties; the handlers write every edit into this object.
     */
    private ChartAxisProperties axisProperties;
    /**
     * The tick-mark pen saved when fit-axis is checked; null until the box is first checked in
     * this panel.
     */
    private ChartPenStyle ownTickMarkPen;

    /**
     * initialPanels must run before addActions, since addActions registers on the fields that
     * initialPanels fills in.
     */
    public ChartAxisTickMarkFormatPanel(Container owner) {
        super(owner);
        initialPanels();
        addActions();
    }

    public void initialPanels() {
        // Each key must name a component of the cast type in simpleContainer's layout; a different
        // type throws ClassCastException.
        fitAxisCheck = (JCheckBox) simpleContainer.getElement("line.fitAxis");

        styleCombo = (JComboBox) simpleContainer.getElement("line.cmbStyle");
        colorChooser = (ChartColorChooser) simpleContainer.getElement("line.color");
        weightSpinner = (Spinner) simpleContainer.getElement("line.spiWeight");
        // The spinners here get the same unit suffixes, px and %, that setProperties appends to
        // the text it sets.
        weightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        transparencySpinner = (Spinner) simpleContainer.getElement("line.spiTransparency");
        transparencySpinner.setValue(100, 0, 0, 10, "%");


        majorLengthSpinner = (Spinner) simpleContainer.getElement("majorTickMarkPanel.spiMajorLength");
        majorLengthSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        majorNoneRadio = (JRadioButton) simpleContainer.getElement("majorTickMarkPanel.jrBtnMajorNone");
        majorOutsideRadio = (JRadioButton) simpleContainer.getElement("majorTickMarkPanel.jrBtnMajorOutside");
        majorInsideRadio = (JRadioButton) simpleContainer.getElement("majorTickMarkPanel.jrBtnMajorInside");
        majorCrossRadio = (JRadioButton) simpleContainer.getElement("majorTickMarkPanel.jrBtnMajorCross");
        // Each group makes its four radios mutually exclusive, so only one tick type is selected
        // at a time; the minor group below does the same.
        ButtonGroup majorButtonGroup = new ButtonGroup();
        majorButtonGroup.add(majorNoneRadio);
        majorButtonGroup.add(majorOutsideRadio);
        majorButtonGroup.add(majorInsideRadio);
        majorButtonGroup.add(majorCrossRadio);

        minorLengthSpinner = (Spinner) simpleContainer.getElement("minorTickMarkPanel.spiMinorLength");
        minorLengthSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        minorNoneRadio = (JRadioButton) simpleContainer.getElement("minorTickMarkPanel.jrBtnMinorNone");
        minorOutsideRadio = (JRadioButton) simpleContainer.getElement("minorTickMarkPanel.jrBtnMinorOutside");
        minorInsideRadio = (JRadioButton) simpleContainer.getElement("minorTickMarkPanel.jrBtnMinorInside");
        minorCrossRadio = (JRadioButton) simpleContainer.getElement("minorTickMarkPanel.jrBtnMinorCross");
        ButtonGroup minorButtonGroup = new ButtonGroup();
        minorButtonGroup.add(minorNoneRadio);
        minorButtonGroup.add(minorOutsideRadio);
        minorButtonGroup.add(minorInsideRadio);
        minorButtonGroup.add(minorCrossRadio);

        // Line controls are enabled only when the axis pen is not used
        colorChooser.setEnabled(!fitAxisCheck.isSelected());
        weightSpinner.setEditable(!fitAxisCheck.isSelected());
        weightSpinner.setEnable(!fitAxisCheck.isSelected());
        transparencySpinner.setEditable(!fitAxisCheck.isSelected());
        transparencySpinner.setEnable(!fitAxisCheck.isSelected());
        styleCombo.setEnabled(!fitAxisCheck.isSelected());
    }

    /**
     * Registers this panel once per call on every control; calling it twice without removeActions
     * would deliver each event twice.
     */
    public void addActions() {
        fitAxisCheck.addActionListener(this);

        styleCombo.addActionListener(this);
        weightSpinner.addChangeListener(this);
        colorChooser.addColorChangeListener(this);
        transparencySpinner.addChangeListener(this);

        majorCrossRadio.addActionListener(this);
        majorInsideRadio.addActionListener(this);
        majorNoneRadio.addActionListener(this);
        majorOutsideRadio.addActionListener(this);
        majorLengthSpinner.addChangeListener(this);

        minorInsideRadio.addActionListener(this);
        minorOutsideRadio.addActionListener(this);
        minorNoneRadio.addActionListener(this);
        minorCrossRadio.addActionListener(this);
        minorLengthSpinner.addChangeListener(this);
    }

    /**
     * Mirror of addActions, used by setProperties so that loading values into the controls does
     * not fire the handlers.
     */
    public void removeActions() {
        fitAxisCheck.removeActionListener(this);

        styleCombo.removeActionListener(this);
        weightSpinner.removeChangeListener(this);
        colorChooser.removeColorChangeListener(this);
        transparencySpinner.removeChangeListener(this);

        majorCrossRadio.removeActionListener(this);
        majorInsideRadio.removeActionListener(this);
        majorNoneRadio.removeActionListener(this);
        majorOutsideRadio.removeActionListener(this);
        majorLengthSpinner.removeChangeListener(this);

        minorInsideRadio.removeActionListener(this);
        minorOutsideRadio.removeActionListener(this);
        minorNoneRadio.removeActionListener(this);
        minorCrossRadio.removeActionListener(this);
        minorLengthSpinner.removeChangeListener(this);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public void setProperties(ChartAxisProperties axisProp) {
        // Listeners come off first, because the setSelectedIndex, setColor, setValue and
        // setSelected calls below would otherwise run the handlers and write values back into the
        // properties while they are still being read.
        removeActions();
        this.axisProperties = axisProp;

        // Set values based on the current properties.
        styleCombo.setSelectedIndex(axisProp.getTickMarkPen().getDashPattern());
        colorChooser.setColor(axisProp.getTickMarkPen().getPenColor().getColor());
        // The width is truncated to an int, so a 2.7 pen shows as "2 px".
        weightSpinner.setValue(String.valueOf((int) axisProp.getTickMarkPen().getPenWidth()) + " px");
        // Alpha in 0..1 becomes a whole percent, truncated: 0.5 gives "50 %", and stateChanged
        // divides by 100.0 to turn 50 back into 0.5.
        transparencySpinner.setValue(String.valueOf((int) (axisProp.getTickMarkPen().getPenColor().getAlpha() *
                100)) + " %");
        majorLengthSpinner.setValue(String.valueOf((int) axisProp.getTickMarkLength()) + " px");
        minorLengthSpinner.setValue(String.valueOf((int) axisProp.getMinorTickMarkLength()) + " px");
        // Both length spinners are unlocked first; the switches below lock one only for type 0. A
        // type outside 0 to 3 matches no case, so the spinner stays editable and the radio
        // selection is unchanged.
        majorLengthSpinner.setEditable(true);
        minorLengthSpinner.setEditable(true);

        // Tick mark types: 0 none, 1 outside, 2 inside, 3 cross
        switch (axisProp.getTickMarkType()) {
            case 0:
                majorLengthSpinner.setEditable(false);
                majorNoneRadio.setSelected(true);
                break;
            case 1:
                majorLengthSpinner.setEditable(true);
                majorOutsideRadio.setSelected(true);
                break;
            case 2:
                majorLengthSpinner.setEditable(true);
                majorInsideRadio.setSelected(true);
                break;
            case 3:
                majorLengthSpinner.setEditable(true);
                majorCrossRadio.setSelected(true);
                break;
        }

        switch (axisProp.getMinorTickMarkType()) {
            case 0:
                minorLengthSpinner.setEditable(false);
                minorNoneRadio.setSelected(true);
                break;
            case 1:
                minorLengthSpinner.setEditable(true);
                minorOutsideRadio.setSelected(true);
                break;
            case 2:
                minorLengthSpinner.setEditable(true);
                minorInsideRadio.setSelected(true);
                break;
            case 3:
                minorLengthSpinner.setEditable(true);
                minorCrossRadio.setSelected(true);
                break;
        }
        // Listeners go back on only after every control holds the new values.
        addActions();
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        Object source = event.getSource();

        // Spinner values are parsed as bare numbers, Float for the width and Integer for the rest,
        // so getValue must return digits without the unit; otherwise parsing throws
        // NumberFormatException.
        if (source == weightSpinner) {
            // Skipped while fit-axis is selected, because the tick pen is then the axis pen and
            // the edit would change the axis line too.
            if (!fitAxisCheck.isSelected()) {
                axisProperties.getTickMarkPen().setPenWidth(Float.parseFloat(weightSpinner.getValue()));
            }
        } else if (source == transparencySpinner) {
            if (!fitAxisCheck.isSelected()) {
                axisProperties.getTickMarkPen().getPenColor().setAlpha(
                        (float) (Integer.parseInt(transparencySpinner.getValue()) / 100.0));
            }
        } else if (source == majorLengthSpinner) {
            // The lengths are written even in fit-axis mode, since they belong to the properties
            // rather than to the pen.
            axisProperties.setTickMarkLength(Integer.parseInt(majorLengthSpinner.getValue()));
        } else if (source == minorLengthSpinner) {
            axisProperties.setMinorTickMarkLength(Integer.parseInt(minorLengthSpinner.getValue()));
        }
    }

    @Override
    public void colorChanged(ColorChangedEvent event) {
        // Same fit-axis guard as the weight and transparency spinners, for the same shared-pen
        // reason.
        if (!fitAxisCheck.isSelected()) {
            axisProperties.getTickMarkPen().getPenColor().setColor(event.getColor());
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // For fitAxisCheck events this already holds the new state, because Swing toggles the box
        // before notifying listeners.
        boolean isFitAxis = fitAxisCheck.isSelected();
        if (source == fitAxisCheck) {
            if (fitAxisCheck.isSelected()) {
                // The tick mark pen is replaced with the axis pen object itself, not a copy made
                // here, so later edits to either are seen through both. Unchecking gives the tick
                // marks back the pen they had before.
                ownTickMarkPen = axisProperties.getTickMarkPen();
                axisProperties.setTickMarkPen(axisProperties.getAxisPen());
            } else if (ownTickMarkPen != null) {
                axisProperties.setTickMarkPen(ownTickMarkPen);
            }
            // Enables the line controls exactly when the tick marks use their own pen, matching
            // initialPanels.
            colorChooser.setEnabled(!fitAxisCheck.isSelected());
            weightSpinner.setEditable(!fitAxisCheck.isSelected());
            weightSpinner.setEnable(!fitAxisCheck.isSelected());
            transparencySpinner.setEditable(!fitAxisCheck.isSelected());
            transparencySpinner.setEnable(!fitAxisCheck.isSelected());
            styleCombo.setEnabled(!fitAxisCheck.isSelected());
        } else if (source == styleCombo) {
            if (!isFitAxis) {
                axisProperties.getTickMarkPen().setDashPattern(styleCombo.getSelectedIndex());
            }
        } else if (source == majorCrossRadio) {
            majorLengthSpinner.setEditable(true);
            axisProperties.setTickMarkType(3);
        } else if (source == majorNoneRadio) {
            majorLengthSpinner.setEditable(false);
            axisProperties.setTickMarkType(0);
        } else if (source == majorInsideRadio) {
            majorLengthSpinner.setEditable(true);
            axisProperties.setTickMarkType(2);
        } else if (source == majorOutsideRadio) {
            majorLengthSpinner.setEditable(true);
            axisProperties.setTickMarkType(1);
        } else if (source == minorCrossRadio) {
            minorLengthSpinner.setEditable(true);
            axisProperties.setMinorTickMarkType(3);
        } else if (source == minorNoneRadio) {
            minorLengthSpinner.setEditable(false);
            axisProperties.setMinorTickMarkType(0);
        } else if (source == minorInsideRadio) {
            minorLengthSpinner.setEditable(true);
            axisProperties.setMinorTickMarkType(2);
        } else if (source == minorOutsideRadio) {
            minorLengthSpinner.setEditable(true);
            axisProperties.setMinorTickMarkType(1);
        }
    }

    /**
     * Only disables the minor controls; passing false leaves them as they are rather than
     * re-enabling them.
     */
    public void setGaugeType(boolean isGauge) {
        if (isGauge) {
            minorInsideRadio.setEnabled(false);
            minorOutsideRadio.setEnabled(false);
            minorNoneRadio.setEnabled(false);
            minorCrossRadio.setEnabled(false);
            minorLengthSpinner.setEnabled(false);
        }
    }
}
