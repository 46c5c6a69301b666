/*
 * Edits the plot area (paper) of a 3D chart through a rotation tab, a fill tab and a border tab.
 * setProperties stores the caller's ChartCoordinatePaperProperties and also hands it to the
 * rotation panel, so both edit one object. The width, height and depth sliders write the X, Y and
 * Z scale and push the same values to the rotation panel. The lock buttons pass a mode index from
 * 0 to 3 to that panel. The angle fields and the rotation panel keep each other in step: field
 * edits write the angles and ask the panel to relocate, and panel changes reload the fields
 * through the observer callback. prepareApply commits the field angles and the panel's rotation
 * matrix before wrapping the object.
 */
package com.mirevo.designer.ui.dialogs.chart.paper;

import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.IValueChangeListener;
import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.common.slider.CommonSliderPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.report.chart.JetRptChartPlatform;

public class ChartFormat3DPaperDialog extends AbstractChartDialog
        implements ChangeListener, IRotationPanelObserver, IValueChangeListener, FocusListener {

    private ChartRotationFormatPanel rotationPanel;
    private ChartFormatFillPanel fillPanel;
    private ChartFormatBorderPanel borderPanel;

    private ChartCoordinatePaperProperties paperProperties;

    private JToggleButton noLockButton;
    private JToggleButton xLockButton;
    private JToggleButton yLockButton;
    private JToggleButton zLockButton;
    private NumbericUpDownField angleXField;
    private NumbericUpDownField angleYField;
    private NumbericUpDownField angleZField;
    private ButtonGroup axisButtonGroup;
    private CommonSliderPanel heightSlider;
    private CommonSliderPanel widthSlider;
    private CommonSliderPanel depthSlider;
    private JCheckBox constrainCheckBox;

    /**
     * platform must be stored before initComponents, because initComponents ends in initRotation,
     * which hands it to the rotation panel.
     */
    public ChartFormat3DPaperDialog(Container parent, JetRptChartPlatform platform) {
        super(parent);

        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Paper_Title"));

        this.platform = platform;

        initComponents();
        addListeners();

        dialog.setHelp("Format_Plot_dialog");
    }

    private void addListeners() {

        // The sliders, checkbox and lock buttons all route to actionPerformed. The checkbox has no
        // branch of its own there and is only read when a slider moves.
        depthSlider.addActionListener(this);
        heightSlider.addActionListener(this);
        widthSlider.addActionListener(this);
        constrainCheckBox.addActionListener(this);

        noLockButton.addActionListener(this);
        xLockButton.addActionListener(this);
        yLockButton.addActionListener(this);
        zLockButton.addActionListener(this);

        // Each angle field commits through fieldValueChanged both on a value change and when it
        // loses focus.
        angleXField.setValueChangeListener(this);
        angleYField.setValueChangeListener(this);
        angleZField.setValueChangeListener(this);

        angleXField.addFocusListener(this);
        angleYField.addFocusListener(this);
        angleZField.addFocusListener(this);
    }

    private void initComponents() {

        noLockButton = (JToggleButton) rotationPanel.simpleContainer.getElement("noLockBtn");
        xLockButton = (JToggleButton) rotationPanel.simpleContainer.getElement("xLockBtn");
        yLockButton = (JToggleButton) rotationPanel.simpleContainer.getElement("yLockBtn");
        zLockButton = (JToggleButton) rotationPanel.simpleContainer.getElement("zLockBtn");
        angleXField = (NumbericUpDownField) rotationPanel.simpleContainer.getElement("roundxNumUDFieldt");
        angleYField = (NumbericUpDownField) rotationPanel.simpleContainer.getElement("roundyNumUDFieldt");
        angleZField = (NumbericUpDownField) rotationPanel.simpleContainer.getElement("roundzNumUDFieldt");
        noLockButton.setIcon(JDesgResource.getIcon("axisRotation"));
        xLockButton.setIcon(JDesgResource.getIcon("axisxRotation"));
        yLockButton.setIcon(JDesgResource.getIcon("axisyRotation"));
        zLockButton.setIcon(JDesgResource.getIcon("axiszRotation"));

        // The group keeps at most one lock button selected, and the doClick below selects the
        // no-lock button.
        axisButtonGroup = new ButtonGroup();
        axisButtonGroup.add(noLockButton);
        axisButtonGroup.add(xLockButton);
        axisButtonGroup.add(yLockButton);
        axisButtonGroup.add(zLockButton);
        // This click happens before addListeners runs, so it only selects the button and does not
        // reach setRotating through this dialog.
        noLockButton.doClick();

        widthSlider = (CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiWidth");
        // Percent sliders; actionPerformed and updateScale divide their values by 100.
        widthSlider.setValue(120, 0, 100, 1, "%");
        depthSlider = (CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiDepth");
        depthSlider.setValue(120, 0, 100, 1, "%");
        heightSlider = (CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiHeight");
        heightSlider.setValue(120, 0, 100, 1, "%");
        constrainCheckBox = (JCheckBox) rotationPanel.simpleContainer.getElement("scalePanel.constrainList");

        // Runs last, after every control is cached, and needs platform already set.
        initRotation();
    }

    @Override
    public void initialPanels() {
        rotationPanel = new ChartRotationFormatPanel(dialog.getContainer());
        // Registers this dialog so that changes in the panel call rotationPanelPropertyChanged.
        rotationPanel.addRotationPanelObserver(this);
        addPanel(rotationPanel.getPanel());

        fillPanel = new ChartFormatFillPanel(dialog.getContainer());
        fillPanel.setCanFillImage(true);
        addPanel(fillPanel.getPanel());

        borderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        addPanel(borderPanel.getPanel());
    }

    /**
     * Set the given properties to the paper bord dialog
     *
     * @param paperProperties paperProperties
     */
    public void setProperties(ChartCoordinatePaperProperties paperProperties) {

        this.paperProperties = paperProperties;
        // Loads the current angles into the fields; rotationPanelPropertyChanged repeats the same
        // calls to refresh them.
        angleXField.setValue(1000f, -1000f, paperProperties.getAngleX(), 10f);
        angleYField.setValue(1000f, -1000f, paperProperties.getAngleY(), 10f);
        angleZField.setValue(1000f, -1000f, paperProperties.getAngleZ(), 10f);
        borderPanel.setProperties(paperProperties.getBackground(), false);
        fillPanel.setProperties(paperProperties.getBackground());

        // The axes map width to X, height to Y and depth to Z. For example, scale Z 0.8 puts the
        // depth slider at 80, and any fraction of a percent is truncated.
        float sx = paperProperties.getScaleX();
        float sy = paperProperties.getScaleY();
        float sz = paperProperties.getScaleZ();
        depthSlider.setValue((int) (sz * 100));
        heightSlider.setValue((int) (sy * 100));
        widthSlider.setValue((int) (sx * 100));

        // The same object is shared, so rotation edits land directly in the caller's properties.
        rotationPanel.setProperties(paperProperties);
    }


    /**
     * Get the paper properties of this dialog.
     *
     * @return properties
     */

    public ChartCoordinatePaperProperties getProperties() {
        return this.paperProperties;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        Object src = e.getSource();
        // With constrain selected, moving width to 130 sets all three sliders to 130 and X, Y and
        // Z scale to 1.3; without it only X changes.
        if (src == widthSlider) {
            float scaleX = widthSlider.getValue();
            paperProperties.setScaleX(scaleX / 100f);
            if (constrainCheckBox.isSelected()) {
                heightSlider.setValue((int) scaleX);
                depthSlider.setValue((int) scaleX);
                paperProperties.setScaleY(scaleX / 100f);
                paperProperties.setScaleZ(scaleX / 100f);
            }
            // Refreshes the rotation panel's scale from the slider values after any scale change.
            updateScale();
        } else if (src == heightSlider) {
            float scaleY = heightSlider.getValue();
            paperProperties.setScaleY(scaleY / 100f);
            if (constrainCheckBox.isSelected()) {
                widthSlider.setValue((int) scaleY);
                depthSlider.setValue((int) scaleY);
                paperProperties.setScaleX(scaleY / 100f);
                paperProperties.setScaleZ(scaleY / 100f);
            }
            updateScale();
        } else if (src == depthSlider) {
            float scaleZ = depthSlider.getValue();
            paperProperties.setScaleZ(scaleZ / 100f);
            if (constrainCheckBox.isSelected()) {
                widthSlider.setValue((int) scaleZ);
                heightSlider.setValue((int) scaleZ);
                paperProperties.setScaleX(scaleZ / 100f);
                paperProperties.setScaleY(scaleZ / 100f);
            }
            updateScale();
        } else if (src == noLockButton) {
            rotationPanel.setRotating(0);
        } else if (src == xLockButton) {
            rotationPanel.setRotating(1);
        } else if (src == yLockButton) {
            rotationPanel.setRotating(2);
        } else if (src == zLockButton) {
            rotationPanel.setRotating(3);
        }

    }

    int label = 0;
    /**
     * Set in the constructor before initComponents.
     */
    private JetRptChartPlatform platform;

    @Override
    public synchronized void stateChanged(ChangeEvent e) {

    }

    private void initRotation() {
        rotationPanel.initRotationPanel(platform);
    }

    @Override
    protected boolean prepareApply() {
        // The angles are re-read from the field text rather than taken from earlier events;
        // non-numeric text throws NumberFormatException out of prepareApply.
        paperProperties.setAngleX(Float.parseFloat(angleXField.getValue()));
        paperProperties.setAngleY(Float.parseFloat(angleYField.getValue()));
        paperProperties.setAngleZ(Float.parseFloat(angleZField.getValue()));
        // Copies the panel's current rotation matrix into the properties, so it is stored
        // alongside the angles.
        paperProperties.setRotationMatrix(rotationPanel.getRotationMatrix());
        // Same fixed arguments as the 2D dialog, and apply always proceeds.
        formatInfos = new ChartFormatInfos(this.paperProperties, 0, null);
        return true;
    }

    private void updateScale() {
        // Reads the sliders, not the properties, so the panel gets the values that are displayed.
        rotationPanel.setScale(widthSlider.getValue() / 100f, heightSlider.getValue() / 100f,
                depthSlider.getValue() / 100f);
    }

    @Override
    public void rotationPanelPropertyChanged() {
        // Reloads the fields from the shared properties object, which the rotation panel was given
        // in setProperties, so panel changes show up as numbers.
        angleXField.setValue(1000f, -1000f, paperProperties.getAngleX(), 10f);
        angleYField.setValue(1000f, -1000f, paperProperties.getAngleY(), 10f);
        angleZField.setValue(1000f, -1000f, paperProperties.getAngleZ(), 10f);
    }

    @Override
    public void fieldValueChanged(Object source) {
        // The source is ignored: all three fields are parsed and written each time, then the panel
        // is told to relocate to the new angles. Non-numeric text throws NumberFormatException.
        paperProperties.setAngleX(Float.parseFloat(angleXField.getValue()));
        paperProperties.setAngleY(Float.parseFloat(angleYField.getValue()));
        paperProperties.setAngleZ(Float.parseFloat(angleZField.getValue()));
        rotationPanel.reLocateAngle();
    }

    @Override
    public void focusGained(FocusEvent e) {

    }

    @Override
    public void focusLost(FocusEvent e) {
        // Leaving a field commits its text through the same path as a value change.
        fieldValueChanged(e.getSource());
    }

}
