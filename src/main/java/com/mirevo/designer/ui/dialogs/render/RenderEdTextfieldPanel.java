/*
 * Edits the settings of a renderer with standard or password input: input type, name, tooltip,
 * value, disabled and read-only options, character width and maximum length. The constructor binds
 * widgets from the component locator and sets defaults, initData overwrites them from the template
 * and the renderer's properties, and apply writes them back under the same keys into the inherited
 * properties and changeByother tables. apply can stop early on an invalid number, leaving
 * focusComponent on the field to correct.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEdTextfieldPanel extends AbstractRenderEditorPanel {
    private JRadioButton standardRadioButton;
    private JRadioButton passwordRadioButton;

    private TextFieldPanel nameTFieldPanel;
    private NumbericUpDownField characterWidthField;
    private NumbericUpDownField maxLengthField;
    private JCheckBox readonlyCheckBox;
    private JCheckBox displayCheckBox;


    /**
     * Keys shared by initData, which reads them from the renderer, and apply, which writes them;
     * initData never reads rTitle by key.
     */
    private final static String TITLE_PROPERTY = "rTitle";
    private final static String MAX_LENGTH_PROPERTY = "Maxlength";
    private final static String NAME_PROPERTY = "Name";
    private final static String DISABLED_PROPERTY = "Disabled";
    private final static String READ_ONLY_PROPERTY = "ReadOnly";
    private final static String CHARACTER_WIDTH_PROPERTY = "CharactorWidth";
    private final static String TEXT_FIELD_TYPE_PROPERTY = "TextFieldType";

    public RenderEdTextfieldPanel(Container parent, boolean isSupportFormula) {
        super(parent, isSupportFormula);
        bindComponents();
        // bindComponents must come first, because setTip dereferences the name, value and title
        // panels it assigns.
        reset();
        if (isSupportFormula) setTip();
        panel.setVisible(true);
    }

    public void setTip() {
        //name
        nameTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Name_Formula_button"));
        nameTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Name"));
        //value
        valueTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Value_Formula_button"));
        valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_Value"));
        //tooltip
        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_ToolTip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextfieldPanel_ToolTip"));
    }

    private void bindComponents() {
        //Textfield Type
        ButtonGroup group = new ButtonGroup();
        standardRadioButton = (JRadioButton) uiComponentLocator.getElement("standardRBtn");
        passwordRadioButton = (JRadioButton) uiComponentLocator.getElement("passwordRBtn");
        group.add(standardRadioButton);
        group.add(passwordRadioButton);
        standardRadioButton.setSelected(true);
        //Options
        readonlyCheckBox = (JCheckBox) uiComponentLocator.getElement("readonlyCkBox");
        displayCheckBox = (JCheckBox) uiComponentLocator.getElement("displayCkBox");
        //Name
        nameTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("nameTFieldPanel");
        nameTFieldPanel.setNeedFormulaControl(needFormulaControl());
        //tip
        titleTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("titleTFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
        //Value
        valueTFieldPanel = (ValueInputField) uiComponentLocator.getElement("valueTFieldPanel");
        valueTFieldPanel.setNeedFormulaControl(needFormulaControl());
        //Character Width
        characterWidthField = (NumbericUpDownField) uiComponentLocator.getElement("characterwidthNumUDField");
        // Initial spinner setup; initData replaces the value only when the renderer has a
        // CharactorWidth property.
        characterWidthField.setValue(2000, 0, 5, 1);
        //Max Length
        maxLengthField = (NumbericUpDownField) uiComponentLocator.getElement("maxlengthNumUDField");
        // Likewise kept unless the renderer supplies Maxlength.
        maxLengthField.setValue(2000, 0, 15, 1);
    }

    @Override
    void reset() {
    }

    @Override
    void releaseResources() {
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void dispose() {
        releaseResources();
    }

    public void initData(RptRenderer renderer, JRObjectTemplate template) {
        super.initData(renderer, template);

        //set value
        setFormulaToCombo(template, 6, nameTFieldPanel);
        setFormulaToCombo(template, 6, titleTFieldPanel);

        if (renderer != null) {
            //tag
            boolean isStandardTag = true;
            // The casts here and below assume the renderer stores these properties as the named
            // Jet types, otherwise a ClassCastException follows.
            JetEnumeration tag = (JetEnumeration) renderer.getRenderPropertyByName(TEXT_FIELD_TYPE_PROPERTY);
            if (tag != null && tag.toString().equals("Password")) isStandardTag = false;
            standardRadioButton.setSelected(isStandardTag);
            passwordRadioButton.setSelected(!isStandardTag);
            //name
            JetProperty name = renderer.getRenderPropertyByName(NAME_PROPERTY);
            if (name != null) setPropertyFieldValue(nameTFieldPanel, name);
            //character width
            JetNumber cw = (JetNumber) renderer.getRenderPropertyByName(CHARACTER_WIDTH_PROPERTY);
            // Absent numeric properties leave the spinners at their bindComponents values.
            if (cw != null) characterWidthField.setValue(String.valueOf(cw.get()));
            //max length
            JetNumber maxLength = (JetNumber) renderer.getRenderPropertyByName(MAX_LENGTH_PROPERTY);
            if (maxLength != null) maxLengthField.setValue(String.valueOf(maxLength.get()));
            //disabled
            JetProperty disabled = renderer.getRenderPropertyByName(DISABLED_PROPERTY);
            // The Disabled flag is shown in displayCheckBox, and apply writes that box back under
            // Disabled.
            if (disabled != null) displayCheckBox.setSelected(((JetBoolean) disabled).get());
            //input by user
            JetProperty readOnly = renderer.getRenderPropertyByName(READ_ONLY_PROPERTY);
            if (readOnly != null) readonlyCheckBox.setSelected(((JetBoolean) readOnly).get());
            //tooltip
            setExternalTitle();
            //value
            setFieldText();
        }
    }

    protected boolean apply() {
        // Cleared first so a field flagged by an earlier rejected apply is not reported again.
        focusComponent = null;
        //tag
        String tag;
        if (standardRadioButton.isSelected()) {
            tag = "Standard";
        } else {
            tag = "Password";
        }
        // Stored as the text Standard or Password, the same words initData compares against.
        properties.put(TEXT_FIELD_TYPE_PROPERTY, tag);
        changeByother.put(TEXT_FIELD_TYPE_PROPERTY, new Boolean(false));
        //name
        properties.put(NAME_PROPERTY, nameTFieldPanel.getCurrentValue());
        // The change flag is true only when the field's current state equals 1, as for the tooltip
        // below.
        changeByother.put(NAME_PROPERTY, new Boolean(nameTFieldPanel.getCurrentState() == 1));
        //disabled
        properties.put(DISABLED_PROPERTY, String.valueOf(displayCheckBox.isSelected()));
        changeByother.put(DISABLED_PROPERTY, new Boolean(false));
        //input by user
        properties.put(READ_ONLY_PROPERTY, String.valueOf(readonlyCheckBox.isSelected()));
        changeByother.put(READ_ONLY_PROPERTY, new Boolean(false));
        //char width
        if (isPositiveInteger(characterWidthField.getValue().toString())) {
            properties.put(CHARACTER_WIDTH_PROPERTY, new Integer(getNumberUpDownFieldValue(characterWidthField)));
            changeByother.put(CHARACTER_WIDTH_PROPERTY, new Boolean(false));
        } else {
            focusComponent = characterWidthField;
            return false;
        }
        //max length
        if (isPositiveInteger(maxLengthField.getValue().toString())) {
            properties.put(MAX_LENGTH_PROPERTY, new Integer(getNumberUpDownFieldValue(maxLengthField)));
            changeByother.put(MAX_LENGTH_PROPERTY, new Boolean(false));
        } else {
            focusComponent = maxLengthField;
            return false;
        }
        //tooltip
        properties.put(TITLE_PROPERTY, String.valueOf(titleTFieldPanel.getCurrentValue()));
        changeByother.put(TITLE_PROPERTY, new Boolean(titleTFieldPanel.getCurrentState() == 1));
        //value
        getFieldText();
        return true;
    }
}
