/*
 * Edits the plot area (paper) of a 2D chart through three tabs: an options tab with X and Y scale
 * sliders and a link checkbox, a fill tab and a border tab. setProperties stores the caller's
 * ChartCoordinatePaperProperties and loads it into the controls. From then on, slider and spinner
 * events write straight into that same object, so edits land there before apply. prepareApply then
 * wraps the object in a ChartFormatInfos. setProperties must be called before any control is used,
 * because the handlers dereference paperProperties without a null check.
 */
package com.mirevo.designer.ui.dialogs.chart.paper;

import chart.properties.ChartCoordinatePaperProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.common.slider.CommonSliderPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartFormat2DPaperDialog extends AbstractChartDialog
        implements ActionListener, ChangeListener {

    private Chart2DPaperOptionsFormatPanel optionsPanel;
    private ChartFormatFillPanel fillPanel;
    private ChartFormatBorderPanel borderPanel;

    private ChartCoordinatePaperProperties paperProperties;


    private JCheckBox scaleLinkCheckBox;
    private CommonSliderPanel scaleXSlider;
    private CommonSliderPanel scaleYSlider;

    private Spinner leftMarginSpinner;
    private Spinner rightMarginSpinner;
    private Spinner topMarginSpinner;
    private Spinner bottomMarginSpinner;

    /**
     * Ratio of X scale to Y scale, recomputed in setProperties; it stays 1 until then.
     */
    float scaleRatio = 1f;

    /**
     * Order matters: initComponents looks up widgets inside optionsPanel, so that panel must
     * already exist, and addListeners needs the fields initComponents fills.
     */
    public ChartFormat2DPaperDialog(Container parent) {
        super(parent);

        dialog.setTitle(JDesgResource.getLabel("Chart_Format_Paper_Title"));

        initComponents();
        addListeners();
        dialog.setHelp("Format_Plot_dialog");
    }


    private void addListeners() {
        scaleLinkCheckBox.addActionListener(this);

        leftMarginSpinner.addChangeListener(this);
        rightMarginSpinner.addChangeListener(this);
        topMarginSpinner.addChangeListener(this);
        bottomMarginSpinner.addChangeListener(this);

        scaleXSlider.addActionListener(this);
        scaleYSlider.addActionListener(this);
    }

    private void initComponents() {
        // Controls are fetched by string key from the options panel's container and cast, so a key
        // mismatch or a different widget type breaks construction.
        scaleLinkCheckBox = (JCheckBox) optionsPanel.simpleContainer.getElement("scalePane.JCKBtn");
        scaleXSlider = (CommonSliderPanel) optionsPanel.simpleContainer.getElement("scalePane.JSldX");
        scaleYSlider = (CommonSliderPanel) optionsPanel.simpleContainer.getElement("scalePane.JSldY");

        leftMarginSpinner = (Spinner) optionsPanel.simpleContainer.getElement("marginPane.left");
        rightMarginSpinner = (Spinner) optionsPanel.simpleContainer.getElement("marginPane.right");
        topMarginSpinner = (Spinner) optionsPanel.simpleContainer.getElement("marginPane.top");
        bottomMarginSpinner = (Spinner) optionsPanel.simpleContainer.getElement("marginPane.bottom");
        // the margin settings are hidden
        ((JPanel) optionsPanel.simpleContainer.getElement("marginPane")).setVisible(false);
        // The hidden spinners are still configured and listened to, and setProperties still loads
        // the margins into them.
        leftMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        rightMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        topMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
        bottomMarginSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

        // Slider positions are percentages; the handlers divide by 100 to get the scale factor.
        scaleXSlider.setValue(120, 0, 100, 1, "%");
        scaleYSlider.setValue(120, 0, 100, 1, "%");
    }

    @Override
    public void initialPanels() {
        // All three panels share the dialog's container, and only the fill panel is allowed image
        // fills.
        optionsPanel = new Chart2DPaperOptionsFormatPanel(dialog.getContainer());
        addPanel(optionsPanel.getPanel());

        fillPanel = new ChartFormatFillPanel(dialog.getContainer());
        fillPanel.setCanFillImage(true);
        addPanel(fillPanel.getPanel());

        borderPanel = new ChartFormatBorderPanel(dialog.getContainer());
        addPanel(borderPanel.getPanel());
    }

    public void addActionListener(ActionListener action) {

    }

    public void removeActionListener(ActionListener action) {

    }


    /**
     * Set the given properties to the paper bord dialog
     *
     * @param paperProperties paperProperties
     */
    public void setProperties(ChartCoordinatePaperProperties paperProperties, boolean isBorderOnly) {

        this.paperProperties = paperProperties;
        // The border and fill panels both receive the same background object, so edits in either
        // tab act on one shared background.
        borderPanel.setProperties(paperProperties.getBackground(), false);
        fillPanel.setProperties(paperProperties.getBackground());

        // Margins are floats truncated to whole pixels for display, e.g. 12.7 shows as "12 px".
        leftMarginSpinner.setText(((int) paperProperties.getLeftMargin()) + " px");
        rightMarginSpinner.setText(((int) paperProperties.getRightMargin()) + " px");
        topMarginSpinner.setText(((int) paperProperties.getTopMargin()) + " px");
        bottomMarginSpinner.setText(((int) paperProperties.getBottomMargin()) + " px");

        // Scale factors become percentages with truncation: 1.25 gives 125, while 0.999 gives 99.
        scaleXSlider.setValue((int) (paperProperties.getScaleX() * 100));
        scaleYSlider.setValue((int) (paperProperties.getScaleY() * 100));

        // The scale controls and link checkbox are disabled whenever isBorderOnly is false, and
        // nothing in this class enables them again.
        if (!isBorderOnly) {
            scaleXSlider.setEnabled(false);
            scaleYSlider.setEnabled(false);
            scaleLinkCheckBox.setEnabled(false);
        }

        // This is float division, so a zero Y scale yields Infinity or NaN rather than an
        // exception.
        scaleRatio = paperProperties.getScaleX() / paperProperties.getScaleY();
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
        // The superclass handles its own events first; the source checks below then pick out the
        // two scale sliders.
        super.actionPerformed(e);

        Object src = e.getSource();
        if (src == scaleXSlider) {
            // Slider value 150 sets scale X to 1.5. With the link checkbox selected, scale Y also
            // becomes 1.5 and the Y slider moves to 150.
            float scaleX = scaleXSlider.getValue();
            paperProperties.setScaleX(scaleX / 100f);
            if (scaleLinkCheckBox.isSelected()) {
                paperProperties.setScaleY(scaleX / 100f);
                scaleYSlider.setValue((int) scaleX);
            }
        } else if (src == scaleYSlider) {
            // Mirror of the X branch: the Y value drives X when the sliders are linked.
            float scaleY = scaleYSlider.getValue();
            paperProperties.setScaleY(scaleY / 100f);
            if (scaleLinkCheckBox.isSelected()) {
                scaleXSlider.setValue((int) scaleY);
                paperProperties.setScaleX(scaleY / 100f);
            }
        }
    }


    @Override
    public synchronized void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        if (source == leftMarginSpinner) {
            // Each spinner's value must parse as a plain integer; anything else throws
            // NumberFormatException out of the listener and leaves the margin unchanged.
            paperProperties.setLeftMargin(Integer.parseInt(leftMarginSpinner.getValue()));
        } else if (source == rightMarginSpinner) {
            paperProperties.setRightMargin(Integer.parseInt(rightMarginSpinner.getValue()));
        } else if (source == topMarginSpinner) {
            paperProperties.setTopMargin(Integer.parseInt(topMarginSpinner.getValue()));
        } else if (source == bottomMarginSpinner) {
            paperProperties.setBottomMargin(Integer.parseInt(bottomMarginSpinner.getValue()));
        }
    }

    public static void main(String[] args) {
        // Standalone launch with no parent window; setProperties is not called here.
        new ChartFormat2DPaperDialog(null).show();
    }

    @Override
    protected boolean prepareApply() {
        // Wraps the already edited properties with the fixed arguments 0 and null, and returning
        // true lets the apply go ahead every time.
        formatInfos = new ChartFormatInfos(this.paperProperties, 0, null);
        return true;
    }

}
