/*
 * Editor panel for the Hidden Field render (type 14), with a Name field and the base class's value
 * field. initData fills both from the current render's properties, and apply stores the name and
 * whether it was entered as a formula into the base class's property tables, always reporting
 * success.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderHiddenPanel extends AbstractRenderEditorPanel{

    private TextFieldPanel nameFieldPanel;
    private static final String NAME = "Name";

    public RenderHiddenPanel(Container parent, boolean caseROLAP){
        super(parent,caseROLAP);
        initFields();
        if(caseROLAP)
            setTip();
        panel.setVisible(true);
    }
    public void setTip(){
        nameFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderHiddenPanel_Name_Formula_button"));
        nameFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderHiddenPanel_Name"));
        valueTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderHiddenPanel_Value_Formula_button"));
        valueTFieldPanel.setShowTip(true, JDesgResource.getComponentToolTip("RenderHiddenPanel_Value"));
    }
    private void initFields(){
        // Both fields get formula controls only when needFormulaControl allows it.
        nameFieldPanel = (TextFieldPanel)simpleContainer.getElement("nameTextFieldPanel");
        nameFieldPanel.setNeedFormulaControl(needFormulaControl());
        valueTFieldPanel = (ValueInputField)simpleContainer.getElement("valueTextFieldPanel");
        valueTFieldPanel.setNeedFormulaControl(needFormulaControl());
    }

    /**
     * Never refuses input, so the dialog always proceeds to changeRenderType for this kind.
     */
    protected boolean apply(){
        focusComponent = null;
        properties.put(NAME, nameFieldPanel.getCurrentValue());
        // State 1 marks the Name as a formula, and that flag is recorded in changeByother under
        // the same key.
        boolean bFormula = nameFieldPanel.getCurrentState()==1;
        changeByother.put(NAME,new Boolean(bFormula));
        getFieldText();
        return true;
    }

    public void initData(RptRenderer rendered, JRObjectTemplate template){
        super.initData(rendered, template);

        setFormulaToCombo(template, 6, nameFieldPanel);

        // With no current render only the formula choices are set up, and both fields keep their
        // defaults.
        if(rendered != null){
            JetProperty p = rendered.getRenderPropertyByName(NAME);
            if(p != null)
                setPropertyFieldValue(nameFieldPanel, p);
            setFieldText();
        }
        
    }
}
