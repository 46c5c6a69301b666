/*
 * Edits the settings of a checkbox renderer in a form whose controls are fetched by element name
 * from d. The constructor runs initControls before setTip, because setTip uses the fields that
 * initControls assigns. initData copies the renderer's Name, Check_Condition and Disabled
 * properties into the controls. apply writes each value back into properties as a string, and
 * writes a matching Boolean into changeByother.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import javax.swing.JCheckBox;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEdCheckboxPanel extends AbstractRenderEditorPanel {
    /**
     * These keys are used both to read renderer properties in initData and to write them back in
     * apply, so both sides must use the same spelling.
     */
    private static final String DISABLED = "Disabled";
    private static final String NAME = "Name";
    private static final String TITLE = "rTitle";
    private static final String READ_ONLY = "ReadOnly";
    private static final String CHECK_CONDITION = "Check_Condition";

    private TextFieldPanel nameTextFieldPanel;
    private CustomComboBox nameFxChooser;
    private JCheckBox displayCheckBox;
    private BooleanComboBoxPanel checkedComboBoxPanel;
    private CustomComboBox checkedFxChooser;

    /**
     * The order matters: initControls must assign the fields before setTip reads them, or setTip
     * throws a NullPointerException.
     */
    public RenderEdCheckboxPanel(Container owner, boolean isNeedTip) {
        super(owner, isNeedTip);
        initControls();
        if (isNeedTip)
            setTip();

        this.panel.setVisible(true);
    }

    @Override
    public void setTip() {
        nameTextFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_Name_Formula_button"));
        nameTextFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_Name"));

        valueTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_Value_Formula_button"));
        valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_Value"));

        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Tooltip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextAreaPanel_Tooltip"));

        checkedComboBoxPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_InitiallyChecked_Formula_button"));
        checkedComboBoxPanel.setBoolChooserTip(JDesgResource.getComponentToolTip("RenderEditorCheckboxPanel_InitiallyChecked"));
    }

    private void initControls() {
        // Each control is looked up by its element name and cast to the expected type.
        // valueTFieldPanel and titleTFieldPanel are inherited fields that get their values here.
        nameTextFieldPanel = (TextFieldPanel) d.getElement("nameTextFieldPanel");
        nameTextFieldPanel.setNeedFormulaControl(needFormulaControl());
        nameFxChooser = nameTextFieldPanel.getFxChooser();
        valueTFieldPanel = (ValueInputField) d.getElement("valueTextFieldPanel");
        valueTFieldPanel.setNeedFormulaControl(needFormulaControl());
        titleTFieldPanel = (TextFieldPanel) d.getElement("titleTextFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
        displayCheckBox = (JCheckBox) d.getElement("displayCkBox");
        checkedComboBoxPanel = (BooleanComboBoxPanel) d.getElement("checkedCustCbBoxBtn");
        checkedComboBoxPanel.setNeedFormulaControl(needFormulaControl());
        // The checked state defaults to "false" and stays that way unless initData finds a
        // Check_Condition property.
        checkedComboBoxPanel.setCurrentValue("false");
        checkedFxChooser = checkedComboBoxPanel.getFxChooser();
    }

    @Override
    public void initData(RptRenderer currentRender, JRObjectTemplate renderTemplate) {
        super.initData(currentRender, renderTemplate);
        // The name field, the title field and the name chooser share the argument 6, while the
        // checked-state chooser gets 1.
        setFormulaToCombo(renderTemplate, 6, nameTextFieldPanel);
        setFormulaToCombo(renderTemplate, 6, titleTFieldPanel);
        setFormulaToCombo(renderTemplate, 6, nameFxChooser);
        setFormulaToCombo(renderTemplate, 1, checkedFxChooser);
        // With no renderer, only the formula lists are set and every field keeps its default.
        if (currentRender != null) {
            JetProperty pNname = currentRender.getRenderPropertyByName(NAME);
            if (pNname != null) {
                setPropertyFieldValue(nameTextFieldPanel, pNname);
            }
            // The cast assumes Check_Condition is stored as a JetBoolean; any other property type
            // throws a ClassCastException.
            JetBoolean checked = (JetBoolean) currentRender.getRenderPropertyByName(CHECK_CONDITION);
            if (checked != null) {
                setBooleanPropertyFieldValue(checkedComboBoxPanel, checked);
            }
            setExternalTitle();
            JetBoolean disabled = (JetBoolean) currentRender.getRenderPropertyByName(DISABLED);
            if (disabled != null) {
                // Here a selected displayCheckBox means the renderer is disabled, which is the
                // opposite of what its name suggests.
                displayCheckBox.setSelected(disabled.booleanValue());
            }
            setFieldText();
            // parameter control renderer
            if (currentRender.getRenderType() == 15) {
                valueTFieldPanel.setEnabled(false);
            }
        }
    }

    @Override
    protected boolean apply() {
        focusComponent = null;
        // Each key is written as a pair: the value goes into properties, and changeByother gets
        // TRUE only when the control's current state is 1. For example, a name panel in state 1
        // gives Name = TRUE.
        properties.put(NAME, nameTextFieldPanel.getCurrentValue());
        boolean isChcked = nameTextFieldPanel.getCurrentState() == 1;
        changeByother.put(NAME, new Boolean(isChcked));

        // The boolean is stored as a string, for example "false".
        properties.put(CHECK_CONDITION, String.valueOf(checkedComboBoxPanel.getCurrentValue()));
        isChcked = checkedComboBoxPanel.getCurrentState() == 1;
        changeByother.put(CHECK_CONDITION, new Boolean(isChcked));

        // Disabled and ReadOnly are always flagged FALSE, and ReadOnly gets a flag only, with no
        // value in properties.
        properties.put(DISABLED, String.valueOf(displayCheckBox.isSelected()));
        changeByother.put(DISABLED, new Boolean(false));

        changeByother.put(READ_ONLY, new Boolean(false));

        properties.put(TITLE, titleTFieldPanel.getCurrentValue());
        isChcked = titleTFieldPanel.getCurrentState() == 1;
        changeByother.put(TITLE, new Boolean(isChcked));
        getFieldText();
        return true;
    }

}
