/*
 * Edits a form button renderer: its name, value, tooltip title, disabled flag and kind (none,
 * submit or reset). initData picks the radio button from the template's current render type and
 * fills the fields from the renderer's properties. apply writes name, disabled flag and title into
 * the inherited properties and changeByother maps and passes the value field to getFieldText,
 * while getType reports the chosen kind. No listeners are attached, so reset and releaseResources
 * do nothing.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEdButtonPanel extends AbstractRenderEditorPanel {
    private TextFieldPanel nameFieldPanel;
    private JCheckBox disabledBox;
    /**
     * Kind codes returned by getType; they are not the render type numbers 11 to 13 that initData
     * reads.
     */
    public static final int NONE_BTN = 0;
    public static final int SUBMIT_BTN = 1;
    public static final int RESET_BTN = 2;

    /**
     * Renderer property names; initData reads Disabled and Name, and apply writes all three.
     */
    private static final String DISABLED_PROPERTY = "Disabled";
    private static final String TITLE_PROPERTY = "rTitle";
    private static final String NAME_PROPERTY = "Name";

    private JRadioButton noneButton;
    private JRadioButton submitButton;
    private JRadioButton resetButton;

    public RenderEdButtonPanel(Container parent, boolean isParameterControl) {
        super(parent, isParameterControl);
        // The panel is taken from the locator before its controls are fetched from it by name.
        panel = UiComponentLocator.getPanel();
        bindComponents();
        reset();
        if (isParameterControl) { setTip(); }
        panel.setVisible(true);
    }

    @Override
    public void setTip() {
        nameFieldPanel.getButton().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Name_Formula_button"));
        nameFieldPanel.getTextField().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Name"));
        valueTFieldPanel.getButton().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Value_Formula_button"));
        valueTFieldPanel.setShowTip(true, JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Value"));
        titleTFieldPanel.getButton().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Tooltip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource
                .getComponentToolTip("RenderEditorButtonPanel_Tooltip"));
    }

    private void bindComponents() {
        nameFieldPanel = (TextFieldPanel)UiComponentLocator.getElement("nameNumUDField");
        nameFieldPanel.setNeedFormulaControl(needFormulaControl());
        valueTFieldPanel = (ValueInputField)UiComponentLocator.getElement("valueNumUDField");
        valueTFieldPanel.setNeedFormulaControl(needFormulaControl());
        titleTFieldPanel = (TextFieldPanel)UiComponentLocator.getElement("titleNumUDField");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
        disabledBox = (JCheckBox)UiComponentLocator.getElement("disabledCkBox");

        // Grouping makes the three radio buttons exclusive, so getType sees at most one selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        noneButton = (JRadioButton)UiComponentLocator.getElement("noneRBtn");
        submitButton = (JRadioButton)UiComponentLocator.getElement("submitRBtn");
        resetButton = (JRadioButton)UiComponentLocator.getElement("resetRBtn");
        buttonGroup.add(noneButton);
        buttonGroup.add(submitButton);
        buttonGroup.add(resetButton);

        // Submit is the starting choice, matching getType's fallback.
        submitButton.setSelected(true);
     }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals("")) {
        }
    }

    @Override
    void reset() {
    }

    @Override
    void releaseResources() {
    }

    @Override
    protected boolean apply() {
        focusComponent = null;
        properties.put(NAME_PROPERTY, nameFieldPanel.getCurrentValue());
        // A state of 1 marks the name as changed by the user; the title uses the same test.
        boolean isByuser = nameFieldPanel.getCurrentState() == 1;
        changeByother.put(NAME_PROPERTY, new Boolean(isByuser));
        properties.put(DISABLED_PROPERTY, String.valueOf(disabledBox.isSelected()));
        changeByother.put(DISABLED_PROPERTY, new Boolean(false));
        properties.put(TITLE_PROPERTY, titleTFieldPanel.getCurrentValue());
        changeByother.put(TITLE_PROPERTY, new Boolean(titleTFieldPanel.getCurrentState() == 1));
        // The value field goes through the inherited getFieldText, the counterpart of setFieldText
        // in initData.
        getFieldText();
        return true;
    }

    public int getType() {
        // Starts from submit and is replaced only when none or reset is selected.
        int type = SUBMIT_BTN;
        if (noneButton.isSelected()) {
            type = NONE_BTN;
        }
        if (resetButton.isSelected()) {
            type = RESET_BTN;
        }
        return type;
    }

    @Override
    public void initData(RptRenderer renderer, JRObjectTemplate template) {
        super.initData(renderer, template);
        setFormulaToCombo(template, 6, nameFieldPanel);
        setFormulaToCombo(template, 6, titleTFieldPanel);
        // The type comes from the template's current render, not from the renderer argument; any
        // type other than 11, 12 or 13 leaves the current selection.
        int buttonType = template.getJetRptMode().getCurrentRender().getRenderType();
        switch (buttonType) {
            case 11:
                noneButton.setSelected(true);
                break;
            case 12:
                submitButton.setSelected(true);
                break;
            case 13:
                resetButton.setSelected(true);
                break;
            default:
                break;
        }

        // With no renderer, the name, disabled flag and value keep what bindComponents set up.
        if (renderer != null) {
            JetProperty prop = (JetProperty) renderer.getRenderPropertyByName(NAME_PROPERTY);
            if (prop != null) {
                setPropertyFieldValue(nameFieldPanel, prop);
            }
            setExternalTitle();
            JetBoolean disabled = (JetBoolean) renderer.getRenderPropertyByName(DISABLED_PROPERTY);
            if (disabled != null) {
                disabledBox.setSelected(disabled.booleanValue());
            }
            setFieldText();
        }
    }
}
