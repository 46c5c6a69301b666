/*
 * Edits a barcode renderer's settings and keeps a live preview in step with them. initData fills
 * one shared BarcodeConstraints object, either from a JetRptBarCodeRender or from fixed defaults,
 * and initPanelByData copies it into the controls. That same object is the preview pane's paper,
 * so the item, key and value-change callbacks write each edit into it and then redraw the preview.
 * apply checks the numeric fields and writes every setting as a string into the inherited
 * properties and changeByother maps. Three helpers convert between a combo index and the
 * constraints' pair of symbology and Code 128 subtype.
 */
package com.mirevo.designer.ui.dialogs.render;

import barcode.BarcodeConstants;
import barcode.linearBarcode.BarcodeConstraints;

import com.mirevo.designer.ui.dialogs.wizard.PreviewBarcodePane;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.IValueChangeListener;
import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import jet.controls.JetBoolean;
import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptBarCodeRender;

public class RenderEdBarcodePanel extends AbstractRenderEditorPanel
        implements KeyListener, IValueChangeListener, ItemListener {

    /**
     * The user select a symbology by name but not number, and the new
     * JetRptBarCodeRender has split the 128 into: Code 128A, Code 128B and
     * Code128C, so we cast the new symbology to old symbology and 128's type.
     */
    private BarcodeConstraints barcodeConstraints = new BarcodeConstraints();

    private JComboBox symbologyCombo;
    private JComboBox scaleModeCombo;
    private JTextField supplementField;
    private NumbericUpDownField quietZoneField;
    private NumbericUpDownField narrowWidthField;
    private NumbericUpDownField barHeightField;
    private NumbericUpDownField ratioField;
    private NumbericUpDownField orientationField;
    private JTextField messageField;
    private JCheckBox checkEnableBox;
    private JCheckBox useDefaultBox;
    private JCheckBox displayHrBox;
    /**
     * Draws from barcodeConstraints, which setupControls sets as its paper, so any change to that
     * object shows after the pane is revalidated or repainted.
     */
    private PreviewBarcodePane previewPane;

    /**
     * Renderer property read in initPanelByData and written in apply; useDefaultBox has no
     * listener, so its state only reaches the renderer through apply.
     */
    private static final String USE_DEFAULT_MESSAGE = "UseDefaultMessage";

    private static final int HR_DISPLAY_INDEX = 7;
    private static final int BAR_HEIGHT_INDEX = 8;
    private static final int BAR_MESSAGE_INDEX = 9;

    /**
     * The combo index is the "new" symbology number used by the conversion helpers: index 5 is the
     * combined Code 128 entry and indexes 7 to 9 are its subtypes.
     */
    private static final String SYMBOLOGY_NAMES[] = new String[] {
            "UPC A",
            "UPC E",
            "EAN 13",
            "EAN 8",
            "Code 39",
            "Code 128",
            "Codabar",
            "Code 128A",
            "Code 128B",
            "Code 128C" };

    /**
     * The selected index is stored as the scale mode, and initPanelByData selects by the stored
     * mode, so the list order decides which mode each name stands for.
     */
    private static final String SCALE_MODE_NAMES[] = new String[] {
            "Mils(0.001 inch)",
            "Metric(0.01 millimeter)",
            "Points(1/72 inch)" };

    /**
     * apply stores the title panel's current value under this looked-up name.
     */
    private static final String QUIET_ZONE_PROPERTY
            = PropertyNameConstant.getNameByID(1975);

    public RenderEdBarcodePanel(Container parent, boolean isParameterControl) {
        super(parent, isParameterControl);
        // Controls are fetched and the combos filled before reset attaches listeners, so filling
        // the combos fires no itemStateChanged here.
        setupControls();
        reset();
        if (isParameterControl) { setTip(); }
        panel.setVisible(true);
    }

    @Override
    public void setTip() {
        titleTFieldPanel.getButton().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorBarcodePanel_ToolTip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorBarcodePanel_ToolTip"));
    }

    /**
     * Looks up each control by its registered name, fills both combos and gives each number field
     * its starting setup.
     */
    private void setupControls() {

        symbologyCombo = (JComboBox) UiComponentLocator.getElement("symbologyCbBox");
        for (int i = 0; i < SYMBOLOGY_NAMES.length; i++) {
            symbologyCombo.addItem(SYMBOLOGY_NAMES[i]);
        }
        scaleModeCombo = (JComboBox) UiComponentLocator.getElement("scalemodeCbBox");
        for (int i = 0; i < SCALE_MODE_NAMES.length; i++) {
            scaleModeCombo.addItem(SCALE_MODE_NAMES[i]);
        }
        supplementField = (JTextField) UiComponentLocator.getElement("supplementTField");
        messageField = (JTextField) UiComponentLocator.getElement("defaultmessageTField");
        // Same sample message that initData uses as its default.
        messageField.setText("01234567890");
        quietZoneField = (NumbericUpDownField) UiComponentLocator.getElement("quietzoneNumUDField");
        quietZoneField.setValue(2000, 0, 1, 1);
        quietZoneField.setImmeChange(true);
        narrowWidthField = (NumbericUpDownField) UiComponentLocator.getElement("imageSizePanel.narrowwidthNumUDField");
        narrowWidthField.setValue(2000, 0, 1, 1);
        narrowWidthField.setImmeChange(true);
        barHeightField = (NumbericUpDownField) UiComponentLocator.getElement("imageSizePanel.heightNumUDField");
        barHeightField.setValue(2000, 0, 50, 1);
        barHeightField.setImmeChange(true);
        ratioField = (NumbericUpDownField) UiComponentLocator.getElement("imageSizePanel.ratioNumUDField");
        ratioField.setValue(2000, 0, 1, 1);
        ratioField.setImmeChange(true);
        orientationField = (NumbericUpDownField) UiComponentLocator.getElement("imageSizePanel.orientationNumUDField");
        orientationField.setValue(360, -360, 0, 1);
        orientationField.setImmeChange(true);

        checkEnableBox = (JCheckBox) UiComponentLocator.getElement("enableCheckCkBox");
        checkEnableBox.setSelected(true);
        displayHrBox = (JCheckBox) UiComponentLocator.getElement("displayHRCkBox");
        useDefaultBox = (JCheckBox) UiComponentLocator.getElement("useDefaultCkBox");
        previewPane = (PreviewBarcodePane) UiComponentLocator.getElement("previewList");
        // Sharing barcodeConstraints with the preview is what lets every later setter call show up
        // on screen without copying data.
        previewPane.setPaper(barcodeConstraints);

        titleTFieldPanel = (TextFieldPanel) UiComponentLocator.getElement("titleTFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
    }

    @Override
    void reset() {
        // Only the controls registered here feed the preview; supplementField and useDefaultBox
        // are read only in apply.
        symbologyCombo.addItemListener(this);
        scaleModeCombo.addItemListener(this);
        attachListeners(quietZoneField);
        attachListeners(narrowWidthField);
        attachListeners(barHeightField);
        attachListeners(ratioField);
        attachListeners(orientationField);
        displayHrBox.addItemListener(this);
        checkEnableBox.addItemListener(this);
        messageField.addKeyListener(this);
    }

    /**
     * Up and down buttons reach actionPerformed, which only repaints; value changes go to
     * fieldValueChanged; keys go to keyReleased, which also ends in fieldValueChanged.
     */
    private void attachListeners(NumbericUpDownField numericUpDownField) {
        numericUpDownField.getUpButton().addActionListener(this);
        numericUpDownField.getDownButton().addActionListener(this);
        numericUpDownField.setValueChangeListener(this);
        numericUpDownField.addKeyListener(this);
    }

    @Override
    void releaseResources() {
        symbologyCombo.removeItemListener(this);
        scaleModeCombo.removeItemListener(this);
        quietZoneField.removeActionListener(this);
        quietZoneField.removeKeyListener(this);
        narrowWidthField.removeActionListener(this);
        narrowWidthField.removeKeyListener(this);
        barHeightField.removeActionListener(this);
        barHeightField.removeKeyListener(this);
        ratioField.removeActionListener(this);
        ratioField.removeKeyListener(this);
        orientationField.removeActionListener(this);
        orientationField.removeKeyListener(this);
        displayHrBox.removeActionListener(this);
        checkEnableBox.removeActionListener(this);
        messageField.removeKeyListener(this);
    }

    /**
     * Used for update the graphic in design window which is component when user
     * change the properties of a barcode object, notice that the render is a
     * grammar render. The render is expected to be a JetRptBarCodeRender.
     * 
     * @see JetRptBarCodeRender
     * @param render
     *            JetRptBarCodeRender
     */
    public void updataBarcode(JetRptBarCodeRender render) {
        // The renderer keeps the combo index as an Integer; it is split into the symbology and
        // Code 128 subtype that BarcodeConstraints expects, as in initData.
        int newSymbology = ((Integer) render.symbology.get()).intValue();
        barcodeConstraints.setBarSymbology(getOldSymbologyByNew(newSymbology));
        barcodeConstraints.setBar128Type(getOldBar128TypeByNewSymbology(
                newSymbology));
        barcodeConstraints.setBarCheckEnable(render.checkenable.get());
        barcodeConstraints.setBarNarrowWidth(
                (short) render.narrowwidth.get());
        barcodeConstraints.setBarMessage(render.message.get());
        barcodeConstraints.setBarQuietZone(
                (short) render.quietzone.get());
        barcodeConstraints.setBarRatio(render.ratio.get());
        barcodeConstraints.setBarOrientation(
                render.orientation.get());
        barcodeConstraints.setBarScaleMode(
                ((Integer) render.scalemode.get()));
        barcodeConstraints.setBarSupplement(render.supplement.get());
        barcodeConstraints.setBarHeight((short) render.barheight.get());
        barcodeConstraints.setBarHRDisplay(render.hrdisplay.get());
    }

    protected void initPanelByData() {
        // Needs barcodeConstraints already filled by initData; because listeners are attached by
        // now, each setSelected or setSelectedIndex that changes a control fires itemStateChanged,
        // which writes the same value back.
        messageField.setText(barcodeConstraints.getBarMessage());
        displayHrBox.setSelected(barcodeConstraints.getBarHRDisplay());
        checkEnableBox.setSelected(barcodeConstraints.getBarCheckEnable());
        quietZoneField.setText(String.valueOf(barcodeConstraints.getBarQuietZone()));
        narrowWidthField.setText(
                String.valueOf(barcodeConstraints.getBarNarrowWidth()));
        ratioField.setText(String.valueOf(barcodeConstraints.getBarRatio()));
        orientationField.setText(
                String.valueOf(barcodeConstraints.getBarOrientation()));

        scaleModeCombo.setSelectedIndex(barcodeConstraints.getBarScaleMode());
        // The use-default flag lives only on the renderer, not in barcodeConstraints; when the
        // property is missing the box keeps its current state.
        JetBoolean useDefault = (JetBoolean) curRender.getRenderPropertyByName(
                USE_DEFAULT_MESSAGE);
        if (useDefault != null) {
            useDefaultBox.setSelected(useDefault.booleanValue());
        }
        supplementField.setText(barcodeConstraints.getBarSupplement());
        barHeightField.setText(String.valueOf(barcodeConstraints.getBarHeight()));

        // Example: symbology 5 with subtype 3 gives index 5 ("Code 128"); symbology 5 with subtype
        // 1 gives BUILTINTYPES.length + 1.
        int index = getNewSymbologyByOld(barcodeConstraints.getBarSymbology(),
                barcodeConstraints.getBar128Type());
        // Set last, so the item event it fires, which enables or disables the supplement field, HR
        // box and ratio field, runs after the other controls are filled.
        symbologyCombo.setSelectedIndex(index);
    }

    @Override
    public void initData(RptRenderer render, JRObjectTemplate template) {
        super.initData(render, template);
        setFormulaToCombo(template, 6, titleTFieldPanel);
        // Any renderer that is not a barcode renderer gets defaults: symbology 5 with subtype 3
        // (combo index 5, "Code 128"), scale mode 2 ("Points") and height 50; orientation and
        // supplement are not set here and keep their earlier values.
        if (render == null || !(render instanceof JetRptBarCodeRender)) {
            barcodeConstraints.setBarCheckEnable(true);
            barcodeConstraints.setBarNarrowWidth((short) 1);
            barcodeConstraints.setBarMessage("01234567890");
            barcodeConstraints.setBarQuietZone((short) 1);
            barcodeConstraints.setBarRatio(1.0f);
            barcodeConstraints.setBarScaleMode(2);
            barcodeConstraints.setBarSymbology(5);
            barcodeConstraints.setBar128Type(3);
            barcodeConstraints.setBarHeight((short) 50);
            barcodeConstraints.setBarHRDisplay(true);
        } else { /* render != null && render instanceof JetRptBarCodeRender */
            JetRptBarCodeRender barcodeRender = (JetRptBarCodeRender) render;
            barcodeConstraints.setBarCheckEnable(
                    barcodeRender.checkenable.get());
            barcodeConstraints.setBarNarrowWidth(
                    (short) barcodeRender.narrowwidth.get());
            barcodeConstraints.setBarMessage(barcodeRender.message.get());
            barcodeConstraints.setBarQuietZone(
                    (short) barcodeRender.quietzone.get());
            barcodeConstraints.setBarRatio(barcodeRender.ratio.get());
            barcodeConstraints.setBarOrientation(
                    barcodeRender.orientation.get());
            barcodeConstraints.setBarScaleMode(
                    ((Integer) barcodeRender.scalemode.get()).intValue());
            barcodeConstraints.setBarSupplement(barcodeRender.supplement.get());
            barcodeConstraints.setBarHeight((short) barcodeRender.barheight.get());
            barcodeConstraints.setBarHRDisplay(barcodeRender.hrdisplay.get());
            // Decoded last, with the same split as updataBarcode.
            int newSymbology = ((Integer) barcodeRender.symbology.get()).intValue();
            barcodeConstraints.setBarSymbology(getOldSymbologyByNew(newSymbology));
            barcodeConstraints.setBar128Type(getOldBar128TypeByNewSymbology(
                    newSymbology));
        }
        setExternalTitle();

        barcodeConstraints.setVisible(true);
        initPanelByData();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Toggling visibility makes the preview repaint from the current constraints.
        previewPane.setVisible(false);
        previewPane.setVisible(true);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();
        if (obj == symbologyCombo) {
            // The combo index is turned back into symbology and subtype at once, so the preview
            // always gets a consistent pair.
            int currentSymbology = symbologyCombo.getSelectedIndex();
            barcodeConstraints.setBarSymbology(getOldSymbologyByNew(currentSymbology));
            barcodeConstraints.setBar128Type(getOldBar128TypeByNewSymbology(
                    currentSymbology));
            // Start from the common state (no supplement, HR box and ratio field enabled); the
            // switch then narrows it for each symbology group.
            supplementField.setEnabled(false);
            displayHrBox.setEnabled(true);
            ratioField.setEnabled(true);
            switch (currentSymbology) {
                case 0: // UPCA;
                case 1: // UPCE;
                case 2: // EAN13;
                case 3: // EAN8;
                    supplementField.setEnabled(true);
                    // For UPC and EAN the human-readable text is forced on; when this changes the
                    // box, its item event stores true in barcodeConstraints before the box is
                    // disabled.
                    displayHrBox.setSelected(true);
                    // Always select the HR field.
                    displayHrBox.setEnabled(false);
                    ratioField.setEnabled(false);
                    break;
                case 4: // CODE39;
                case 6: // CODABAR;
                    // Shows the stored HR flag again, since the box was enabled above.
                    displayHrBox.setSelected(barcodeConstraints.getBarHRDisplay());
                    break;
                case 5: // CODE128;
                    ratioField.setEnabled(false);
                    displayHrBox.setSelected(barcodeConstraints.getBarHRDisplay());
                    break;
                // For the Code 128 subtypes the HR box is left as it was, only ratio is turned
                // off.
                case 7: // CODE 128A
                case 8: // Code 128B
                case 9: // Code 128C
                    ratioField.setEnabled(false);
                    break;
                default:
                    break;
            }
        } else if (obj == scaleModeCombo) {
            int currentScaleMode = scaleModeCombo.getSelectedIndex();
            barcodeConstraints.setBarScaleMode(currentScaleMode);
        } else if (obj == displayHrBox) {
            barcodeConstraints.setBarHRDisplay(
                    displayHrBox.isSelected());
        } else if (obj == checkEnableBox) {
            barcodeConstraints.setBarCheckEnable(
                    checkEnableBox.isSelected());
        }
        // Every branch, including an event from an unknown source, ends with a redraw.
        previewPane.validate();
        previewPane.repaint();
    }

    @Override
    public void fieldValueChanged(Object src) {
        // Each field's trimmed text is parsed; text that does not parse is logged and leaves the
        // earlier constraint value in place, and the preview is refreshed anyway.
        if (src.equals(barHeightField)) {
            try {
                // The cast to short keeps only the low 16 bits, so for example 40000 becomes
                // -25536; the same holds for narrow width and quiet zone.
                barcodeConstraints.setBarHeight(
                        (short) Integer.parseInt(barHeightField.getText().trim()));
            } catch (NumberFormatException nfe) {
                if (JWLog.isError(2))
                    JWLog.error(2, nfe);
            }
        } else if (src.equals(narrowWidthField)) {
            try {
                barcodeConstraints.setBarNarrowWidth(
                        (short) Integer.parseInt(narrowWidthField.getText().trim()));
            } catch (NumberFormatException nfe) {
                if (JWLog.isError(2))
                    JWLog.error(2, nfe);
            }
        } else if (src.equals(quietZoneField)) {
            try {
                barcodeConstraints.setBarQuietZone(
                        (short) Integer.parseInt(quietZoneField.getText().trim()));
            } catch (NumberFormatException nfe) {
                if (JWLog.isError(2))
                    JWLog.error(2, nfe);
            }
        } else if (src.equals(ratioField)) {
            try {
                // Ratio is the only field parsed as a float, so "1.5" is kept here while the
                // integer fields reject it.
                barcodeConstraints.setBarRatio(
                        Float.parseFloat(ratioField.getText().trim()));
            } catch (NumberFormatException nfe) {
                if (JWLog.isError(2))
                    JWLog.error(2, nfe);
            }
        } else if (src.equals(orientationField)) {
            try {
                barcodeConstraints.setBarOrientation(
                        Integer.parseInt(orientationField.getText().trim()));
            } catch (NumberFormatException nfe) {
                if (JWLog.isError(2))
                    JWLog.error(2, nfe);
            }
        }
        previewPane.setVisible(false);
        previewPane.setVisible(true);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // The message field has no value-change listener, so its text is copied here on each key
        // release; the call below then parses a number field or, for the message field, only
        // redraws.
        if (e.getSource().equals(messageField)) {
            barcodeConstraints.setBarMessage(messageField.getText().trim());
        }
        fieldValueChanged(e.getSource());
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * @see AbstractRenderEditorPanel#apply
     */
    @Override
    protected boolean apply() {
        // Cleared first so that a failed check can name the one field to focus.
        focusComponent = null;
        Object prop = null;
        JetRptBarCodeRender render;
        // The renderer is used only for its property names; when curRender is not a barcode
        // renderer a new one is made just to supply them.
        if (curRender != null && curRender instanceof JetRptBarCodeRender) {
            render = (JetRptBarCodeRender) curRender;
        } else {
            render = new JetRptBarCodeRender();
        }

        // Checks run in a fixed order and stop at the first bad field, returning false; entries
        // already put into properties for earlier fields stay there.
        if (isPositiveInteger(narrowWidthField.getValue())) {
            properties.put(render.narrowwidth.getName(),
                    String.valueOf(getNumberUpDownFieldValue(narrowWidthField)));
            changeByother.put(render.narrowwidth.getName(), new Boolean(false));
        } else {
            focusComponent = narrowWidthField;
            return false;
        }
        if (isPositiveInteger(quietZoneField.getValue())) {
            properties.put(render.quietzone.getName(),
                    String.valueOf(getNumberUpDownFieldValue(quietZoneField)));
            changeByother.put(render.quietzone.getName(), new Boolean(false));
        } else {
            focusComponent = quietZoneField;
            return false;
        }
        // Ratio and orientation only need to be numerals, while narrow width, quiet zone and bar
        // height must be positive integers.
        if (isNumeral(ratioField.getValue())) {
            properties.put(render.ratio.getName(),
                    String.valueOf(getNumberUpDownFieldValue(ratioField)));
            changeByother.put(render.ratio.getName(), new Boolean(false));
        } else {
            focusComponent = ratioField;
            return false;
        }
        if (isNumeral(orientationField.getValue())) {
            // Orientation is stored from getValue directly, while the other numbers go through
            // getNumberUpDownFieldValue.
            properties.put(render.orientation.getName(),
                    String.valueOf(orientationField.getValue()));
            changeByother.put(render.orientation.getName(), new Boolean(false));
        } else {
            focusComponent = orientationField;
            return false;
        }
        if (isPositiveInteger(barHeightField.getValue())) {
            properties.put(render.barheight.getName(),
                    String.valueOf(getNumberUpDownFieldValue(barHeightField)));
            changeByother.put(render.barheight.getName(), new Boolean(false));
        } else {
            focusComponent = barHeightField;
            return false;
        }

        // Symbology and scale mode are stored as the selected display names, not as indexes.
        properties.put(render.symbology.getName(),
                symbologyCombo.getSelectedItem());
        changeByother.put(render.symbology.getName(), new Boolean(false));
        properties.put(render.checkenable.getName(), String.valueOf(checkEnableBox.isSelected()));
        changeByother.put(render.checkenable.getName(), new Boolean(false));
        properties.put(render.hrdisplay.getName(), String.valueOf(displayHrBox.isSelected()));
        changeByother.put(render.hrdisplay.getName(), new Boolean(false));
        properties.put(USE_DEFAULT_MESSAGE, String.valueOf(useDefaultBox.isSelected()));
        changeByother.put(USE_DEFAULT_MESSAGE, new Boolean(false));
        // The message is trimmed before storing, but the supplement below is stored as typed.
        properties.put(render.message.getName(), messageField.getText().trim());
        changeByother.put(render.message.getName(), new Boolean(false));
        properties.put(render.scalemode.getName(), scaleModeCombo.getSelectedItem());
        changeByother.put(render.scalemode.getName(), new Boolean(false));
        properties.put(render.supplement.getName(), supplementField.getText());
        changeByother.put(render.supplement.getName(), new Boolean(false));
        properties.put(QUIET_ZONE_PROPERTY, String.valueOf(titleTFieldPanel.getCurrentValue()));
        // Marked as changed by the user when the title panel's state is 1.
        changeByother.put(QUIET_ZONE_PROPERTY, new Boolean(titleTFieldPanel.getCurrentState()
                == 1));
        return true;
    }

    /**
     * Get the new type symbology (include 128's types) by the old sysmbology
     * and 128's type.
     * @param   symbology
     *          the old version symbology type.
     * @param   bar128Type
     *          refer to 128's type.
     * @return  int
     *          Return the new version symbology type
     */
    protected int getNewSymbologyByOld(int symbology, int bar128Type) {
        // Subtype 3 marks the combined Code 128 entry at index 5; any other subtype is placed
        // after the built-in types, so subtype 0 gives BUILTINTYPES.length.
        if (symbology == 5) {
            if (bar128Type == 3) {
                return 5;
            } else {
                return bar128Type + BarcodeConstants.BUILTINTYPES.length;
            }
        } else {
            // Non-128 symbologies use the same number as combo index.
            return symbology;
        }
    }

    /**
     * Get the old type 128's type by the new version symbology type.
     * @param   symbology
     *          the new version symbology type.(include 128's types)
     * @return  int
     *          Return the type of 128.
     */
    protected int getOldBar128TypeByNewSymbology(int symbology) {
        // Inverse of getNewSymbologyByOld: index 5 gives 3, index BUILTINTYPES.length + k gives k,
        // and any other index gives 0.
        if (symbology == 5) {
            return 3;
        } else if (symbology >= BarcodeConstants.BUILTINTYPES.length) {
            return symbology - BarcodeConstants.BUILTINTYPES.length;
        } else {
            return 0;
        }
    }

    /**
     * Get the old type symbology by the new version symbology.
     * @param   symbology
     *          the new version symbology type.
     * @return  int
     *          the old version symbology.
     */
    protected int getOldSymbologyByNew(int symbology) {
        // Every index at or above BUILTINTYPES.length falls back to the single Code 128 symbology,
        // 5.
        if (symbology >= BarcodeConstants.BUILTINTYPES.length) {
            return 5;
        } else {
            return symbology;
        }
    }

}
