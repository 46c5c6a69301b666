/*
 * Edits the settings of a radio-button renderer. The constructor binds the name, value, title,
 * display and checked controls through bindComponents before setTip runs, because setTip uses
 * those fields. initData loads the formula lists for the fields and then copies Name,
 * Check_Condition, the title and Disabled from the renderer. apply writes these values back into
 * properties and changeByother, and flags each field whose state is 1.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.BooleanComboBoxPanel;
import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

/**
 * Editor for the radio button renderer.
 *
 *
 */
public class RenderEdRadioButtonPanel extends AbstractRenderEditorPanel {
    /**
     * Keys shared by initData and apply for reading and writing renderer properties.
     */
    private static final String DISABLED = "Disabled";
    private static final String TITLE = "rTitle";
    private static final String CHECK_CONDITION = "Check_Condition";
    private static final String READ_ONLY = "ReadOnly";
    private static final String NAME = "Name";

    private TextFieldPanel nameTFieldPanel;
    private JCheckBox displayCkBox;
    private JButton formatButton;
    private BooleanComboBoxPanel checkedPanel;

    /**
     * bindComponents must run first, because setTip and every later method use the fields it
     * assigns.
     */
    public RenderEdRadioButtonPanel(Container parent, boolean isUp) {
        super(parent, isUp);
        bindComponents();
        if (isUp) {
            setTip();
        }
        panel.setVisible(true);
    }

    public void setTip() {
        nameTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Name_Formula_button"));
        nameTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Name"));
        valueTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Value_Formula_button"));
        valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Value"));
        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Tooltip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_Tooltip"));
        checkedPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_InitiallyChecked_Formula_button"));
        checkedPanel.setBoolChooserTip(JDesgResource.getComponentToolTip("RenderEditorRadioButtonPanel_InitiallyChecked"));
    }

    private void bindComponents() {
        nameTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("nameTextFieldPanel");
        nameTFieldPanel.setNeedFormulaControl(needFormulaControl());
        valueTFieldPanel = (ValueInputField) uiComponentLocator.getElement("valueTextFieldPanel");
        valueTFieldPanel.setNeedFormulaControl(needFormulaControl());
        titleTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("titleTextFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
        displayCkBox = (JCheckBox) uiComponentLocator.getElement("displayCkBox");
        formatButton = (JButton) uiComponentLocator.getElement("formatBtn");
        // The format button is bound but hidden.
        formatButton.setVisible(false);

        checkedPanel = (BooleanComboBoxPanel) uiComponentLocator.getElement("checkedCustCbBoxBtn");
        checkedPanel.setNeedFormulaControl(needFormulaControl());
        // "Initially checked" defaults to "false" until initData finds a Check_Condition property.
        checkedPanel.setCurrentValue("false");
    }

    protected boolean apply() {
        focusComponent = null;
        properties.put(NAME, nameTFieldPanel.getCurrentValue());
        // A state of 1 marks Name as changed by other. The check condition and the title below
        // follow the same rule.
        boolean b = nameTFieldPanel.getCurrentState() == 1;
        changeByother.put(NAME, new Boolean(b));

        properties.put(CHECK_CONDITION, String.valueOf(checkedPanel.getCurrentValue()));
        b = checkedPanel.getCurrentState() == 1;
        changeByother.put(CHECK_CONDITION, new Boolean(b));

        // Set the property Disabled.
        properties.put(DISABLED, String.valueOf(displayCkBox.isSelected()));
        changeByother.put(DISABLED, new Boolean(false));

        // Set the propety ReadOnly.
        changeByother.put(READ_ONLY, new Boolean(false));

        // Set rtitle property
        properties.put(TITLE, titleTFieldPanel.getCurrentValue());
        changeByother.put(TITLE, new Boolean(titleTFieldPanel.getCurrentState() == 1));

        getFieldText();

        return true;
    }

    public void initData(RptRenderer renderer, JRObjectTemplate obj) {
        super.initData(renderer, obj);
        // The formula lists are loaded even when renderer is null, before any property values are
        // read.
        setFormulaToCombo(obj, 6, nameTFieldPanel);
        setFormulaToCombo(obj, 1, checkedPanel);
        setFormulaToCombo(obj, 6, titleTFieldPanel);
        if (renderer != null) {
            JetProperty nameRender = renderer.getRenderPropertyByName(NAME);
            if (nameRender != null) {
                setPropertyFieldValue(nameTFieldPanel, nameRender);
            }
            // This variable is reused for Disabled below, and both properties are cast to
            // JetBoolean.
            JetBoolean beansRender = (JetBoolean) renderer.getRenderPropertyByName(CHECK_CONDITION);
            if (beansRender != null) {
                setBooleanPropertyFieldValue(checkedPanel, beansRender);
            }
            // The title is filled through setExternalTitle rather than setPropertyFieldValue.
            setExternalTitle();

            beansRender = (JetBoolean) renderer.getRenderPropertyByName(DISABLED);
            if (beansRender != null) {
                displayCkBox.setSelected(beansRender.booleanValue());
            }

            setFieldText();
        }
    }

}
