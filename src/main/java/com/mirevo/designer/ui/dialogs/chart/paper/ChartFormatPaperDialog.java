/*
 * Edits the scale and background of a chart's coordinate paper in a dialog that holds a rotation
 * panel, a fill panel and a border panel. setProperties loads a ChartCoordinatePaperProperties
 * object and passes its background to the fill and border panels. It also shows the X, Y and Z
 * scales as whole percentages in the width, height and depth spinners. A spinner change outside an
 * update runs stateChanged and then updateScales, which writes all three scales back into that
 * same object. When the constrain box is ticked, updateScales first moves the other two spinners
 * to keep the ratios captured when the box was ticked. prepareApply wraps the object for the apply
 * step.
 */
package com.mirevo.designer.ui.dialogs.chart.paper;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.common.slider.CommonSliderPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.report.chart.JetRptChartPlatform;

public class ChartFormatPaperDialog extends AbstractChartDialog implements ChangeListener {
    /**
     * Its container also holds the scale spinners, the constrain box and the preview element,
     * which initSpinners and setupRotationPreview look up by name.
     */
    private ChartRotationFormatPanel rotationPanel;
    private ChartFormatFillPanel fillPanel;
    private ChartFormatBorderPanel borderPanel;

    /**
     * The edited object; setProperties must run before any spinner change reaches updateScales,
     * which writes into it.
     */
    private ChartCoordinatePaperProperties properties;

    private Spinner heightSpinner, widthSpinner, depthSpinner;
    private JCheckBox constrainCheckBox;
    /**
     * Ratios between the scales, captured in actionPerformed when the constrain box is ticked;
     * updateScales derives the two unchanged spinners from them.
     */
    private float widthPerHeight, widthPerDepth, heightPerDepth;
    private static final int WIDTH_CHANGED = 1, HEIGHT_CHANGED = 2, DEPTH_CHANGED = 3;
    /**
     * This flag is set and cleared around updateScales, and stateChanged ignores spinner events
     * while it is set, so the events that updateScales raises itself are not handled again.
     */
    private boolean updating = false;

    /**
     * initSpinners dereferences rotationPanel, which only initialPanels creates, so initialPanels
     * must have run before initSpinners is called here. Listeners are registered last, so the
     * default values set in initSpinners reach no handler.
     */
    public ChartFormatPaperDialog(Container container) {
        super(container);
        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Coordinate_Paper"));

        initSpinners();
        registerListeners();
    }

    private void registerListeners() {
        depthSpinner.addChangeListener(this);
        heightSpinner.addChangeListener(this);
        widthSpinner.addChangeListener(this);

        // The dialog itself is the action listener, so actionPerformed receives both the inherited
        // dialog events and toggles of the constrain box.
        constrainCheckBox.addActionListener(this);
    }

    private void initSpinners() {
        // Each spinner is taken from the slider panel stored under its name and starts at 150 with
        // a percent unit.
        widthSpinner = ((CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiWidth")).getSpinner();
        widthSpinner.setValue(150, 0, 0, 1, "%");
        depthSpinner = ((CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiDepth")).getSpinner();
        depthSpinner.setValue(150, 0, 0, 1, "%");
        heightSpinner = ((CommonSliderPanel) rotationPanel.simpleContainer.getElement("scalePanel.spiHeight")).getSpinner();
        heightSpinner.setValue(150, 0, 0, 1, "%");
        constrainCheckBox = (JCheckBox) rotationPanel.simpleContainer.getElement("scalePanel.constrainList");

        setupRotationPreview();
    }

    public void initialPanels() {
        rotationPanel = new ChartRotationFormatPanel(dialog.getContainer());
        addPanel(rotationPanel.getPanel());
        fillPanel = new ChartFormatFillPanel(dialog.getContainer());
        fillPanel.setCanFillImage(true);
        addPanel(fillPanel.getPanel());
        borderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        addPanel(borderPanel.getPanel());
    }

    /**
     * properties is assigned first because the setValue calls below raise change events, which
     * updateScales turns into writes on it. Example: scaleX 1.25 becomes round(125.0) = 125, shown
     * as 125 %.
     */
    public void setProperties(ChartCoordinatePaperProperties paperProperties) {
        this.properties = paperProperties;

        borderPanel.setProperties(paperProperties.getBackground(), false);
        fillPanel.setProperties(paperProperties.getBackground());

        float scaleX = paperProperties.getScaleX();
        float scaleY = paperProperties.getScaleY();
        float scaleZ = paperProperties.getScaleZ();

        String widthText = String.valueOf(Math.round(scaleX * 100));
        String heightText = String.valueOf(Math.round(scaleY * 100));
        String depthText = String.valueOf(Math.round(scaleZ * 100));

        depthSpinner.setValue(depthText + " %");
        heightSpinner.setValue(heightText + " %");
        widthSpinner.setValue(widthText + " %");
    }

    public ChartCoordinatePaperProperties getProperties() {
        return properties;
    }

    /**
     * Ticking the box snapshots the current ratios; unticking keeps them stored, but updateScales
     * stops using them. Example: width 150, height 100 and depth 50 give widthPerHeight 1.5,
     * widthPerDepth 3 and heightPerDepth 2.
     */
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        if (event.getSource() == constrainCheckBox && constrainCheckBox.isSelected()) {
            // Spinner values must be bare integer strings here, or parseInt throws
            // NumberFormatException.
            float widthScale = (float) (Integer.parseInt(widthSpinner.getValue()) / 100.0);
            float heightScale = (float) (Integer.parseInt(heightSpinner.getValue()) / 100.0);
            float depthScale = (float) (Integer.parseInt(depthSpinner.getValue()) / 100.0);

            widthPerHeight = widthScale / heightScale;
            widthPerDepth = widthScale / depthScale;
            heightPerDepth = heightScale / depthScale;
        }
    }

    int heightValue = 0;

    /**
     * When constrained, every spinner change leads to setValue calls on the other spinners; any
     * change event those raise while updating is set is ignored.
     */
    public synchronized void stateChanged(ChangeEvent event) {
        if (updating) {
            return;
        }
        Object source = event.getSource();
        if (source == depthSpinner) {
            updateScales(depthSpinner.getValue(), DEPTH_CHANGED);
        } else if (source == widthSpinner) {
            updateScales(widthSpinner.getValue(), WIDTH_CHANGED);
        } else if (source == heightSpinner) {
            updateScales(heightSpinner.getValue(), HEIGHT_CHANGED);
        }
    }

    /**
     * Runs with updating set, so stateChanged ignores the events from its own setValue calls. With
     * the ratios 1.5, 3 and 2, a width of 180 gives height round(180 / 1.5) = 120 and depth
     * round(180 / 3) = 60. A height of 120 gives width 180 and depth 60, and a depth of 60 gives
     * width 180 and height 120.
     */
    private synchronized void updateScales(String value, int kind) {
        updating = true;

        if (constrainCheckBox.isSelected()) {
            String widthText = null;
            String heightText = null;
            String depthText = null;

            switch (kind) {
                case WIDTH_CHANGED:
                    widthText = value;
                    heightText = String.valueOf(Math.round(Integer.parseInt(widthText) / widthPerHeight));
                    depthText = String.valueOf(Math.round(Integer.parseInt(widthText) / widthPerDepth));
                    break;
                case HEIGHT_CHANGED:
                    heightText = value;
                    widthText = String.valueOf(Math.round(Integer.parseInt(heightText) * widthPerHeight));
                    depthText = String.valueOf(Math.round(Integer.parseInt(heightText) / heightPerDepth));
                    break;
                case DEPTH_CHANGED:
                    depthText = value;
                    widthText = String.valueOf(Math.round(Integer.parseInt(depthText) * widthPerDepth));
                    heightText = String.valueOf(Math.round(Integer.parseInt(depthText) * heightPerDepth));
                    break;
            }

            // All three spinners are reset, including the one that changed, with the same percent
            // suffix that setProperties uses.
            depthSpinner.setValue(depthText + " %");
            widthSpinner.setValue(widthText + " %");
            heightSpinner.setValue(heightText + " %");
        }

        // Scales are read back from the spinners, so the unconstrained path also stores the
        // changed value; 120 becomes 1.2.
        float depthScale = (float) (Integer.parseInt(depthSpinner.getValue()) / 100.0);
        float widthScale = (float) (Integer.parseInt(widthSpinner.getValue()) / 100.0);
        float heightScale = (float) (Integer.parseInt(heightSpinner.getValue()) / 100.0);

        properties.setScaleX(widthScale);
        properties.setScaleY(heightScale);
        properties.setScaleZ(depthScale);

        // Reached only when no parse above has thrown; if one throws, updating stays true and
        // stateChanged returns early for later events.
        updating = false;
    }

    public static void main(String[] args) {
        (new ChartFormatPaperDialog(null)).show();
    }

    /**
     * Builds a separate 3D chart for the preview element. It has no legend, sits at the origin and
     * is sized to the element's width and its height less 10. Tick marks and tick labels are
     * hidden on the X and Y axes, and it is then wrapped in a ChartEditPlatform in rotate mode and
     * added under a null layout.
     */
    private void setupRotationPreview() {
        JPanel element = (JPanel) rotationPanel.simpleContainer.getElement("rotationPreviewPanel");
        element.setBackground(Color.white);
        element.setBorder(BorderFactory.createLoweredBevelBorder());

        ChartDefinition definition = ChartEditPlatform.construct3DCharDefinition();

        JetRptChartPlatform platform = new JetRptChartPlatform(definition);
        platform.showLegend.set(false);
        platform.x.set(0);
        platform.y.set(0);
        platform.width.set(element.getWidth());
        platform.height.set(element.getHeight() - 10);

        platform.getPaper().axisX.showTickMarkLabels.set(false);
        platform.getPaper().axisX.tickMarkType.set("None");
        platform.getPaper().axisY.showTickMarkLabels.set(false);
        platform.getPaper().axisY.tickMarkType.set("None");

        ChartEditPlatform platform1 = new ChartEditPlatform(platform);
        platform1.initializeForRotationPreview();
        platform1.setRotateMode(true);
        element.setLayout(null);
        element.add(platform1);
    }

    /**
     * Always returns true after wrapping the edited object, with 0 and null, into formatInfos for
     * the inherited apply step.
     */
    protected boolean prepareApply() {
        formatInfos = new ChartFormatInfos(properties, 0, null);
        return true;
    }
}
